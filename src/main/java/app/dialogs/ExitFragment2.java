/*
 * Shows a two-button confirmation dialog whose title, description and button labels are supplied
 * through newInstance and copied into the inflated layout when the view is built. Both button
 * clicks go to ButtonClickListener and dialog key presses to DelegatingListener, each holding this
 * fragment plus a numeric code that picks the action.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.minezo.tv.R;

public class ExitFragment2 extends androidx.fragment.app.DialogFragment {
    public String cancelText;
    public String okText;
    public String titleText;
    public Button okButton;
    public Button cancelButton;
    public TextView titleView;
    public ExitListener listener;
    public String description;
    public TextView descriptionText;

    /**
     * The four strings are kept in plain fields, not an arguments Bundle, so they exist only on
     * this instance and must be set here before onCreateView reads them.
     */
    public static ExitFragment2 newInstance(
            String title,
            String description,
            String okText,
            String cancelText) {
        ExitFragment2 fragment = new ExitFragment2();
        fragment.titleText = title;
        fragment.description = description;
        fragment.okText = okText;
        fragment.cancelText = cancelText;
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's own title bar; the layout's txt_quit view carries
        // the title instead.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exit, container, false);
        this.titleView = (TextView) view.findViewById(R.id.txt_quit);
        this.descriptionText = (TextView) view.findViewById(R.id.txt_description);
        this.titleView.setText(this.titleText);
        this.descriptionText.setText(this.description);
        this.okButton = (Button) view.findViewById(R.id.btn_ok);
        this.cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        // One listener class serves both buttons; code 0 marks cancel and code 1 marks ok.
        this.cancelButton.setOnClickListener(new ButtonClickListener(this, 0));
        this.okButton.setOnClickListener(new ButtonClickListener(this, 1));
        this.okButton.setText(this.okText);
        this.cancelButton.setText(this.cancelText);
        // requireDialog throws if no dialog exists, so this relies on the fragment being shown as
        // a dialog; key code 3 selects this dialog's key handling.
        requireDialog().setOnKeyListener(new DelegatingListener(this, 3));
        // Initial focus is on cancel, so an immediate select press on a remote picks cancel rather
        // than ok.
        this.cancelButton.requestFocus();
        return view;
    }
}
