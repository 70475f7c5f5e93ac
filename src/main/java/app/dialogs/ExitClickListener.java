package app.dialogs;

import android.view.View;

/**
 * ExitFragment's buttons: kind 0 is Play Next (the cancel button), kind 1 is Exit (the OK
 * button), answered as ExitFragment2's buttons are.
 */
public final class ExitClickListener implements View.OnClickListener {
    public final ExitFragment fragment;
    public final int kind;

    public ExitClickListener(ExitFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ButtonClickListener.answer(fragment, fragment.listener, kind);
    }
}
