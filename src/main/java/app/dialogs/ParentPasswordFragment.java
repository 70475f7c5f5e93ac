/*
 * Dialog for changing the parental-control password, with current, new and confirm fields and OK
 * and cancel buttons. onCreateView wires the buttons to ParentPasswordClickListener types 0 and 1
 * and the current and confirm fields to ParentPasswordTextWatcher types 0 and 1. It also routes
 * keys to DelegatingListener type 8 and loads the stored password from SessionHelper. As a
 * JsonResultListener it receives the server reply in onPasswordSaved. On success it writes
 * storedPassword under the parent_control preference, clears the fields and closes.
 */
package app.dialogs;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.api.JsonResultListener;

import com.minezo.tv.R;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.WordModels;

import org.json.JSONObject;

public class ParentPasswordFragment extends DialogFragment implements JsonResultListener {

    public TextView nameLabel;
    public TextView passwordLabel;
    public TextView newPasswordLabel;
    public TextView confirmPasswordLabel;
    public EditText passwordInput;
    public EditText newPasswordInput;
    public EditText confirmPasswordInput;
    public Button okButton;
    public Button cancelButton;

    public SessionHelper prefsHelper;
    /**
     * This starts as the saved password. onPasswordSaved persists whatever this field holds when
     * the reply arrives.
     */
    public String storedPassword = "";

    public WordModels wordModels = new WordModels();

    public ParentPasswordFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_parent, container, false);

        nameLabel = rootView.findViewById(R.id.txt_name);
        passwordLabel = rootView.findViewById(R.id.str_password);
        newPasswordLabel = rootView.findViewById(R.id.str_new_password);
        confirmPasswordLabel = rootView.findViewById(R.id.str_confirm_password);

        passwordInput = rootView.findViewById(R.id.et_password);
        newPasswordInput = rootView.findViewById(R.id.et_new_password);
        confirmPasswordInput = rootView.findViewById(R.id.et_confirm_password);

        okButton = rootView.findViewById(R.id.btn_ok);
        cancelButton = rootView.findViewById(R.id.btn_cancel);

        okButton.setOnClickListener(new ParentPasswordClickListener(this, 0));

        cancelButton.setOnClickListener(new ParentPasswordClickListener(this, 1));

        // getContext is non-null during onCreateView, so SessionHelper and WordModels get a live
        // context.
        prefsHelper = new SessionHelper(getContext());
        prefsHelper.init();
        storedPassword = prefsHelper.getParentPassword();

        wordModels = AppHelper.getWordModels(getContext());

        nameLabel.setText(wordModels.getParent_control());
        passwordLabel.setText(wordModels.getPassword());
        newPasswordLabel.setText(wordModels.getNet_pass());
        confirmPasswordLabel.setText(wordModels.getConfirm_password());

        okButton.setText(wordModels.getOk());
        cancelButton.setText(wordModels.getCancel());

        // The new-password field gets no watcher; only the current (type 0) and confirm (type 1)
        // fields do.
        passwordInput.addTextChangedListener(new ParentPasswordTextWatcher(this, 0));

        confirmPasswordInput.addTextChangedListener(new ParentPasswordTextWatcher(this, 1));

        requireDialog().setOnKeyListener(new DelegatingListener(this, 8));

        return rootView;
    }

    @Override
    public final void onPasswordSaved(JSONObject jsonObj, int requestCode) {
        try {
            // A null reply or a false status leaves the fields and the dialog untouched. A missing
            // status key makes getBoolean throw a JSONException, which is swallowed like any other
            // exception.
            if (jsonObj != null) {
                if (jsonObj.getBoolean("status")) {
                    SessionHelper sessionHelper = prefsHelper;
                    String strPassword = this.storedPassword;
                    SharedPreferences sharedPreferences = sessionHelper.preferences;
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("parent_control", strPassword);
                    // apply commits to memory at once and writes to disk in the background.
                    editor.apply();
                    Toast.makeText(getContext(), wordModels.getParent_pass_changed(), Toast.LENGTH_SHORT).show();
                    passwordInput.setText("");
                    newPasswordInput.setText("");
                    confirmPasswordInput.setText("");
                    // The inputs are cleared first, so no typed password stays in the views after
                    // the dialog closes.
                    dismiss();
                }
            }
        } catch (Exception e) {

        }
    }
}
