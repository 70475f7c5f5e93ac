/*
 * Builds the home menu. onCreate finds nine buttons, sends every click to the one onClick, and
 * gives live TV the first focus. onResume relabels six of the buttons from the language word set
 * each time the screen comes back. onClick branches on the view id: it starts the matching screen,
 * opens AccountFragment with a link back to this activity, or closes the task.
 */
package com.minezo.tv.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.dialogs.AccountFragment;
import app.init.AppInitializer;

import com.minezo.tv.R;
import com.minezo.tv.activities.mobile.LiveChannelMobileActivity;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.models.WordModels;

/**
 * The home screen after connecting: one button per screen (live TV, movies, series, categories,
 * search, settings, groups), the account dialog and exit.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Replaced on every onResume, so it holds the word set read at the latest resume; it is null
     * until the first onResume runs.
     */
    public WordModels words;
    /**
     * The categories, settings and exit buttons keep their layout text, because onResume labels
     * only the other six.
     */
    public Button liveButton, movieButton, seriesButton, categoryButton, searchButton, settingButton, groupButton, accountButton, exitButton;
    /**
     * A new AccountFragment is made on each account click, so this holds only the one opened last.
     */
    public AccountFragment accountDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        AppInitializer.init(this);
        liveButton = findViewById(R.id.btn_home_live);
        movieButton = findViewById(R.id.btn_home_movies);
        seriesButton = findViewById(R.id.btn_home_series);
        categoryButton = findViewById(R.id.btn_home_categories);
        searchButton = findViewById(R.id.btn_home_search);
        settingButton = findViewById(R.id.btn_home_settings);
        groupButton = findViewById(R.id.btn_home_groups);
        accountButton = findViewById(R.id.btn_home_account);
        exitButton = findViewById(R.id.btn_home_exit);
        // One listener serves all nine buttons, so their order in this array does not matter;
        // onClick tells them apart by view id.
        for (View button : new View[]{liveButton, movieButton, seriesButton, categoryButton, searchButton, settingButton, groupButton, accountButton, exitButton}) {
            button.setOnClickListener(this);
        }
        // Live TV gets the first focus, so the D-pad starts from the first entry.
        liveButton.requestFocus();
    }

    /** Labels the buttons in the chosen language, again when the user comes back from settings. */
    @Override
    protected void onResume() {
        super.onResume();
        words = AppHelper.getWordModels(this);
        // Only live, movies, series, search, groups and account get words from the word set here.
        liveButton.setText(words.getLive_tv());
        movieButton.setText(words.getMovies());
        seriesButton.setText(words.getSeries());
        searchButton.setText(words.getSearch());
        groupButton.setText(words.getStr_my_group());
        accountButton.setText(words.getAccount());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_home_live) {
            // Live TV depends on the device: TV devices open LiveActivity and all others open
            // LiveChannelMobileActivity.
            startActivity(new Intent(this, AppHelper.isTvDevice(this) ? LiveActivity.class : LiveChannelMobileActivity.class));
        } else if (id == R.id.btn_home_movies) {
            startActivity(new Intent(this, MovieActivity.class));
        } else if (id == R.id.btn_home_series) {
            startActivity(new Intent(this, SeriesActivity.class));
        } else if (id == R.id.btn_home_categories) {
            startActivity(new Intent(this, CategoryActivity.class));
        } else if (id == R.id.btn_home_search) {
            startActivity(new Intent(this, SearchActivity.class));
        } else if (id == R.id.btn_home_settings) {
            startActivity(new Intent(this, SettingActivity.class));
        } else if (id == R.id.btn_home_groups) {
            startActivity(new Intent(this, AddGroupActivity.class));
        } else if (id == R.id.btn_home_account) {
            accountDialog = new AccountFragment();
            // The activity is set on the dialog before show, so it is already in place when the
            // fragment first runs.
            accountDialog.homeActivity = this;
            accountDialog.show(getSupportFragmentManager(), "fragment_account");
        } else if (id == R.id.btn_home_exit) {
            // finishAffinity closes this activity and every activity below it in the task, not
            // only the home screen.
            finishAffinity();
        }
    }
}
