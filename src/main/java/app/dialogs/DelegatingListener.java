package app.dialogs;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

/**
 * BACK key of several dialogs; kind selects the owner: 3 ExitFragment2 (answers Cancel), 9
 * SearchChannelFragment (hands the selection back, as its back button does), 10
 * SelectColorFragment (refreshes the subtitle previews, then closes), and 2 Episodes, 5 Language,
 * 6 Search, 8 ParentPassword (close the dialog). Other keys pass on.
 */
public final class DelegatingListener implements DialogInterface.OnKeyListener {
    public final Object owner;
    public final int kind;

    public DelegatingListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        switch (kind) {
            case 3: {
                ExitFragment2 fragment = (ExitFragment2) owner;
                fragment.dismiss();
                fragment.listener.onCancel();
                break;
            }
            case 9: {
                SearchChannelFragment fragment = (SearchChannelFragment) owner;
                fragment.onClick(fragment.backButton);
                break;
            }
            case 10: {
                SelectColorFragment fragment = (SelectColorFragment) owner;
                fragment.colorListener.run();
                fragment.dismiss();
                break;
            }
            default:
                ((DialogFragment) owner).dismiss();
                break;
        }
        return true;
    }
}
