package app.dialogs;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * ExitFragment2's buttons: kind 0 is Cancel, kind 1 is OK. The prompt closes, then its listener
 * hears the answer.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final ExitFragment2 fragment;
    public final int kind;

    public ButtonClickListener(ExitFragment2 fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        answer(fragment, fragment.listener, kind);
    }

    /** Closes a two-button prompt and tells its listener: kind 1 is OK, any other Cancel. */
    static void answer(DialogFragment prompt, ExitListener listener, int kind) {
        prompt.dismiss();
        switch (kind) {
            case 1:
                listener.onOk();
                break;
            default:
                listener.onCancel();
                break;
        }
    }
}
