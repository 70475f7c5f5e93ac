/*
 * Shows a password dialog whose field accepts at most four characters. A click on OK goes to
 * ViewClickListener with code 11. newInstance sets initialValue directly on the new fragment, and
 * the view only wires the field and the button.
 */
package app.dialogs;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.minezo.tv.R;

public class LockDialogFragment extends DialogFragment {

    public EditText passwordField;
    public Button okButton;
    public LockListener listener;
    public String initialValue;

    public static LockDialogFragment newInstance(String initialValue) {
        LockDialogFragment fragment = new LockDialogFragment();
        fragment.initialValue = initialValue;
        return fragment;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme, without a title bar.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lock, viewGroup, false);
        passwordField = view.findViewById(R.id.et_pass);
        okButton = view.findViewById(R.id.btn_ok);

        // setFilters replaces any filters from the layout, and LengthFilter cuts off input past
        // four characters.
        passwordField.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)});
        okButton.setOnClickListener(new ViewClickListener(11, this));

        return view;
    }
}
