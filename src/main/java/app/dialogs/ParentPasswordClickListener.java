package app.dialogs;

import android.view.View;

import com.google.gson.JsonObject;

import org.json.JSONObject;

import api.MovieApiService;
import config.ApiConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ParentPasswordFragment's buttons. 0 OK: when the current password is the stored one and the
 * new password is given twice alike, the relay is asked to change it; on its yes the new
 * password becomes storedPassword, which the fragment then keeps. Otherwise nothing changes.
 * 1 Cancel closes the dialog.
 */
public final class ParentPasswordClickListener implements View.OnClickListener, Callback<JsonObject> {
    public final ParentPasswordFragment fragment;
    public final int kind;
    public String newPassword;

    public ParentPasswordClickListener(ParentPasswordFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind != 0) {
            fragment.dismiss();
            return;
        }
        String current = fragment.passwordInput.getText().toString();
        newPassword = fragment.newPasswordInput.getText().toString();
        if (!current.equals(fragment.storedPassword) || newPassword.isEmpty()
                || !newPassword.equals(fragment.confirmPasswordInput.getText().toString())) {
            return;
        }
        MovieApiService.create(ApiConfig.relayBaseUrl)
                .changeParentPassword(fragment.prefsHelper.getMacAddress(), current, newPassword)
                .enqueue(this);
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        try {
            JSONObject result = new JSONObject(String.valueOf(response.body()));
            if (result.optBoolean("status")) {
                fragment.storedPassword = newPassword;
            }
            fragment.onPasswordSaved(result, 0);
        } catch (Exception e) {
            // no answer to read: the password stays
        }
    }

    @Override
    public final void onFailure(Call<JsonObject> call, Throwable t) {
    }
}
