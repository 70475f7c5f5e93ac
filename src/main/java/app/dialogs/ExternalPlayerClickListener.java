package app.dialogs;

import android.view.View;

import com.minezo.tv.helper.SessionHelper;

/**
 * ExternalPlayerFragment's buttons: 0 OK stores the chosen row as the player type (0 built-in,
 * 1 VLC, 2 another player), 1 Cancel. Both close the dialog.
 */
public final class ExternalPlayerClickListener implements View.OnClickListener {
    public final ExternalPlayerFragment fragment;
    public final int kind;

    public ExternalPlayerClickListener(ExternalPlayerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            new SessionHelper(fragment.settings.activity).setPlayerType(fragment.selectedIndex);
        }
        fragment.dismiss();
    }
}
