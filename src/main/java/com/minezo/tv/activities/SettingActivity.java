/*
 * Shows the settings entries and opens a dialog fragment for each, through one click handler that
 * switches on the view id. Each dialog gets its inputs as fields or arguments before show: this
 * activity as context, the SettingController built in onCreate, the saved value to preselect, and
 * texts from the word list. The live sort dialog reports back through onSort, which stores the
 * chosen order in the session.
 */
package com.minezo.tv.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.dialogs.ExternalPlayerFragment;
import app.dialogs.HideCategoriesFragment;
import app.dialogs.LanguageFragment;
import app.dialogs.LiveSortFragment;
import app.dialogs.ParentPasswordFragment;
import app.dialogs.SortCallback;
import app.dialogs.SubtitleFragment;
import app.dialogs.UpdateFragment;
import app.init.AppInitializer;

import com.minezo.tv.R;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.AppInfoModel;
import com.minezo.tv.models.WordModels;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The settings list; each entry opens its dialog: subtitles, language, live channel order,
 * external player, parental password, clearing continue watching (movies, series) and update.
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener, SortCallback {
    /**
     * Read once in onCreate from the session; it may be null, which the language and update
     * entries check for.
     */
    public AppInfoModel appInfo;
    public SessionHelper sessionHelper;
    public WordModels words;
    /**
     * Built before any dialog opens, since the player and update dialogs are given it.
     */
    public SettingController controller;
    public Button subtitleButton, languageButton, sortButton, playerButton, parentButton, moviesButton, seriesButton, updateButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        AppInitializer.init(this);
        sessionHelper = new SessionHelper(this);
        appInfo = sessionHelper.getAppInfo();
        controller = new SettingController(this);
        subtitleButton = findViewById(R.id.btn_setting_subtitle);
        languageButton = findViewById(R.id.btn_setting_language);
        sortButton = findViewById(R.id.btn_setting_sort);
        playerButton = findViewById(R.id.btn_setting_player);
        parentButton = findViewById(R.id.btn_setting_parent);
        moviesButton = findViewById(R.id.btn_setting_movies);
        seriesButton = findViewById(R.id.btn_setting_series);
        updateButton = findViewById(R.id.btn_setting_update);
        // All eight entries share onClick, which tells them apart by id.
        for (View entry : new View[]{subtitleButton, languageButton, sortButton, playerButton, parentButton, moviesButton, seriesButton, updateButton}) {
            entry.setOnClickListener(this);
        }
        // Labels are set after the listeners, and focus starts on the subtitle entry.
        loadEntries();
        subtitleButton.requestFocus();
    }

    /**
     * Labels the entries in the chosen language.
     */
    public final void loadEntries() {
        // words is re-read on every call, so calling this again after a language change relabels
        // the entries. Only five entries get labels here; the sort, player, update and other
        // buttons keep their layout text.
        words = AppHelper.getWordModels(this);
        subtitleButton.setText(words.getSubtitle_settings());
        languageButton.setText(words.getChange_language());
        parentButton.setText(words.getParent_control());
        moviesButton.setText(words.getClear_movie_header());
        seriesButton.setText(words.getClear_series_header());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_setting_subtitle) {
            SubtitleFragment fragment = new SubtitleFragment();
            fragment.context = this;
            fragment.show(getSupportFragmentManager(), "fragment_subtitle");
        } else if (id == R.id.btn_setting_language) {
            LanguageFragment fragment = new LanguageFragment();
            fragment.context = this;
            // Without app info or its language list, the dialog gets an empty list.
            List<AppInfoModel.LanguageModel> languages = appInfo == null || appInfo.getLanguages() == null
                    ? new ArrayList<>() : appInfo.getLanguages();
            fragment.languages = languages;
            // The saved language code preselects its row; without a match selectedIndex keeps the
            // fragment's own value, and with duplicate codes the last one wins.
            for (int i = 0; i < languages.size(); i++) {
                if (sessionHelper.getLanguageCode().equals(languages.get(i).getCode())) {
                    fragment.selectedIndex = i;
                }
            }
            fragment.show(getSupportFragmentManager(), "fragment_language");
        } else if (id == R.id.btn_setting_sort) {
            // This activity is passed as the SortCallback, so the choice comes back through
            // onSort; the saved sort is preselected.
            LiveSortFragment.newInstance(this, AppHelper.getSortOptions(words), sessionHelper.getChannelSort(),
                    getString(R.string.dialogs_live_sort), this).show(getSupportFragmentManager(), "fragment_live_sort");
        } else if (id == R.id.btn_setting_player) {
            ExternalPlayerFragment fragment = new ExternalPlayerFragment();
            fragment.context = this;
            fragment.settings = controller;
            fragment.title = getString(R.string.dialogs_external_player);
            fragment.items = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.external_players)));
            // The saved player type is used directly as an index into the external_players array,
            // so the two must keep the same order.
            fragment.selectedIndex = sessionHelper.getPlayerType();
            fragment.show(getSupportFragmentManager(), "fragment_external_player");
        } else if (id == R.id.btn_setting_parent) {
            new ParentPasswordFragment().show(getSupportFragmentManager(), "fragment_parent");
        } else if (id == R.id.btn_setting_movies || id == R.id.btn_setting_series) {
            HideCategoriesFragment fragment = new HideCategoriesFragment();
            fragment.settingActivity = this;
            // mode 1 is sent for the movies entry and 2 for the series entry.
            fragment.mode = id == R.id.btn_setting_movies ? 1 : 2;
            fragment.show(getSupportFragmentManager(), "fragment_hide_categories");
        } else if (id == R.id.btn_setting_update) {
            UpdateFragment fragment = new UpdateFragment();
            fragment.settings = controller;
            String link = appInfo == null ? null : appInfo.getApk_link();
            // A null or empty APK link picks the no-update text; otherwise the link is formatted
            // into the update-available text.
            fragment.hasApkLink = link != null && !link.isEmpty();
            fragment.description = fragment.hasApkLink ? getString(R.string.dialogs_update_available, link)
                    : getString(R.string.dialogs_update_none);
            // The dialog's buttons use the word list loaded in loadEntries.
            fragment.okText = words.getOk();
            fragment.cancelText = words.getCancel();
            fragment.show(getSupportFragmentManager(), "fragment_update");
        }
    }

    @Override
    public void onSort(int index) {
        // Stores the index the sort dialog returns, counted in the order of the options from
        // AppHelper.getSortOptions.
        sessionHelper.setChannelSort(index);
    }
}
