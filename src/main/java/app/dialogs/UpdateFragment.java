/*
 * Shows an update prompt with caller-supplied description and button labels. Cancel dismisses; ok
 * dismisses when hasApkLink is false, otherwise starts an update through the SettingActivity held
 * by settings, either a direct APK download via ApkDownloadTask or the store listing for this
 * app's package, as UpdateHelper.useDirectDownload() decides. Fields must be set before the view
 * is created.
 */
package app.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.util.UpdateHelper;

import com.minezo.tv.R;
import com.minezo.tv.activities.ApkDownloadTask;
import com.minezo.tv.activities.SettingActivity;
import com.minezo.tv.activities.SettingController;

public class UpdateFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener {
    /**
     * Empty defaults keep setText from receiving null when the caller leaves a label unset.
     */
    public String okText = "";
    public String cancelText = "";
    public SettingController settings;
    public TextView descriptionView;
    public String description = "";
    public Button okButton;
    public Button cancelButton;
    /**
     * False unless the caller sets it, in which case ok just closes the dialog.
     */
    public boolean hasApkLink = false;

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_ok) {
            // When an update is started, the dialog is left open. Only the no-link case reaches
            // dismiss() below.
            if (this.hasApkLink) {
                SettingController settingController = this.settings;
                SettingActivity activity = settingController.activity;
                if (UpdateHelper.useDirectDownload()) {
                    // The download URL comes from the activity's appInfo and is passed as the
                    // task's only argument.
                    new ApkDownloadTask(activity).execute(new String[]{activity.appInfo.getApk_link()});
                    return;
                }
                // open the store listing, falling back to the web page when no store app is installed
                String packageName = activity.getPackageName();
                // The market scheme opens the installed store app; if none handles it,
                // ActivityNotFoundException leads to the web listing with the same package id.
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                return;
            }
            dismiss();
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update, container, false);
        this.descriptionView = (TextView) view.findViewById(R.id.txt_description);
        this.okButton = (Button) view.findViewById(R.id.btn_ok);
        this.cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        this.okButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        // Texts are applied once here; changing the fields after the view exists does not update
        // the screen.
        this.descriptionView.setText(this.description);
        this.okButton.setText(this.okText);
        this.cancelButton.setText(this.cancelText);
        return view;
    }
}
