package app.dialogs;

import android.view.View;

import com.minezo.tv.activities.SettingActivity;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.AppInfoModel;

/**
 * LanguageFragment's buttons: 0 OK stores the chosen language, whose words the screens show from
 * then on, and relabels the settings screen; 1 Cancel. Both close the dialog.
 */
public final class LanguageClickListener implements View.OnClickListener {
    public final LanguageFragment fragment;
    public final int kind;

    public LanguageClickListener(LanguageFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        fragment.dismiss();
        if (kind == 0 && !fragment.languages.isEmpty()) {
            new SessionHelper(fragment.context).setLanguage((AppInfoModel.LanguageModel) fragment.languages.get(fragment.selectedIndex));
            ((SettingActivity) fragment.context).loadEntries();
        }
    }
}
