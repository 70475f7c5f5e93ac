package app.dialogs;

import android.view.View;

/**
 * LiveSortFragment's buttons: 0 OK passes the chosen index to the callback, 1 Cancel; both close
 * the dialog.
 */
public final class SortClickListener implements View.OnClickListener {
    public final LiveSortFragment fragment;
    public final int kind;

    public SortClickListener(LiveSortFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            fragment.callback.onSort(fragment.selectedIndex);
        }
        fragment.dismiss();
    }
}
