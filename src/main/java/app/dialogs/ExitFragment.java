/*
 * Dialog with a title, a message, an Exit button and a Play Next button, normally built through
 * newInstance. The factory puts its three values in plain fields, and onCreateView copies them
 * into the views. Play Next clicks go to ExitClickListener type 0 and Exit clicks to type 1. The
 * hide flag removes Play Next and moves initial focus to Exit.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.minezo.tv.R;
import com.minezo.tv.activities.ExitDialogListener;

public class ExitFragment extends DialogFragment {

    public Button exitButton;
    public Button playNextButton;

    public TextView titleView;
    public TextView messageView;

    public String title;
    public String message;

    public boolean hideNextButton = false;

    public ExitDialogListener listener;

    public ExitFragment() {

    }

    // Static factory method to create a new instance of ExitFragment
    public static ExitFragment newInstance(String title, String message, boolean hideButton) {
        ExitFragment fragment = new ExitFragment();
        fragment.title = title;
        fragment.message = message;
        fragment.hideNextButton = hideButton;
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_exit, container, false);

        titleView = rootView.findViewById(R.id.txt_quit);
        messageView = rootView.findViewById(R.id.txt_description);

        titleView.setText(title);
        messageView.setText(message);

        exitButton = rootView.findViewById(R.id.btn_ok);
        playNextButton = rootView.findViewById(R.id.btn_cancel);
        // These labels are fixed English text, unlike the other dialogs here, which take theirs
        // from WordModels.
        exitButton.setText("Exit");
        playNextButton.setText("Play Next");

        titleView.setAllCaps(true);

        // GONE also frees the button's layout space. Focus then goes to Exit, since the focus
        // default would otherwise land on a hidden view.
        if (hideNextButton) {
            playNextButton.setVisibility(View.GONE);
            exitButton.requestFocus();
        } else {
            playNextButton.requestFocus();
        }

        // The listener type picks the action: 0 for Play Next, 1 for Exit.
        playNextButton.setOnClickListener(new ExitClickListener(this, 0));

        exitButton.setOnClickListener(new ExitClickListener(this, 1));

        return rootView;
    }
}
