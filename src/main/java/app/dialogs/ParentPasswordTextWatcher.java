package app.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing aid of ParentPasswordFragment: once the current password (kind 0) matches the stored
 * one, focus moves on to the new password; once the confirmation (kind 1) matches the new
 * password, focus moves on to OK.
 */
public final class ParentPasswordTextWatcher implements TextWatcher {
    public final ParentPasswordFragment fragment;
    public final int kind;

    public ParentPasswordTextWatcher(ParentPasswordFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (kind == 0) {
            if (text.equals(fragment.storedPassword)) {
                fragment.newPasswordInput.requestFocus();
            }
        } else if (!text.isEmpty() && text.equals(fragment.newPasswordInput.getText().toString())) {
            fragment.okButton.requestFocus();
        }
    }
}
