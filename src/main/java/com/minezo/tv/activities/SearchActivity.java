/*
 * Presents search results in three horizontal rows for live channels, movies and series, with a
 * search box and a back button above them. onCreate configures each row for TV or touch input,
 * labels the rows from the word model and attaches a text watcher to the search box. A
 * "search_key" extra pre-fills the box and moves focus into the movie row. dispatchKeyEvent routes
 * focus among the back button, the search box and the channel row, and the back button becomes
 * focusable only when the user moves left onto it.
 */
package com.minezo.tv.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.MediaListAdapter;
import base.LiveChannelHost;
import com.minezo.tv.R;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.WordModels;
import com.minezo.tv.view.LiveHorizontalGridView;
import app.init.AppInitializer;

public class SearchActivity extends LiveChannelHost {
    public static final int DEFAULT_POS = 0;
    public ImageButton backButton;
    public WordModels words = new WordModels();
    public TextView liveLabel, moviesLabel, seriesLabel;
    public boolean isLive = false;
    /**
     * Holds the "search_key" extra, which is null when the intent carries none.
     */
    public String searchKey = "";
    public EditText searchInput;
    public SessionHelper sessionHelper;
    public io.realm.RealmResults channelResults;
    public io.realm.RealmResults searchResults;
    public io.realm.RealmResults seriesResults;
    public MediaListAdapter channelAdapter;
    public MediaListAdapter seriesAdapter;
    public LiveHorizontalGridView vodList, seriesList, channelList;

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        if (action == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            switch (keyCode) {
                // The result is set before finish so the caller receives RESULT_OK with an empty
                // "is_changed"; the event still reaches the superclass afterwards.
                case KeyEvent.KEYCODE_BACK:
                    Intent intent = new Intent();
                    intent.putExtra("is_changed", "");
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // From the channel row, up goes to the search box and the key is consumed.
                    if (channelList.hasFocus()) {
                        searchInput.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Leaving the back button to the right makes it unfocusable again, so ordinary
                    // navigation cannot land on it.
                    if (backButton.hasFocus()) {
                        backButton.setFocusable(false);
                        searchInput.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Left from the search box puts the back button back into the focus order and
                    // focuses it.
                    if (searchInput.hasFocus()) {
                        backButton.setFocusable(true);
                        backButton.requestFocus();
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        AppInitializer.init(this);
        sessionHelper = new SessionHelper(this);
        words = AppHelper.getWordModels(this);
        backButton = findViewById(R.id.btn_back);
        searchInput = findViewById(R.id.et_search);
        liveLabel = findViewById(R.id.str_live);
        moviesLabel = findViewById(R.id.str_movies);
        seriesLabel = findViewById(R.id.str_series);
        backButton.setOnClickListener(new app.dialogs.ViewClickListener(3, this));
        channelList = findViewById(R.id.recycler_channels);
        vodList = findViewById(R.id.recycler_vod);
        seriesList = findViewById(R.id.recycler_series);
        // Each of the three rows gets the same setup: on TV the custom grid with looping off and
        // focus kept across relayouts, otherwise a horizontal LinearLayoutManager with fixed size.
        if (AppHelper.isTvDevice(this)) {
            channelList.setLoop(false);
            channelList.setPreserveFocusAfterLayout(true);
            View[] childView = {null};
            channelList.setOnChildViewHolderSelectedListener(new ViewHolderListener(14, childView));
        } else {
            channelList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            channelList.setHasFixedSize(true);
        }
        if (AppHelper.isTvDevice(this)) {
            vodList.setLoop(false);
            vodList.setPreserveFocusAfterLayout(true);
            View[] childView = {null};
            vodList.setOnChildViewHolderSelectedListener(new ViewHolderListener(15, childView));
        } else {
            vodList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            vodList.setHasFixedSize(true);
        }
        if (AppHelper.isTvDevice(this)) {
            seriesList.setLoop(false);
            seriesList.setPreserveFocusAfterLayout(true);
            View[] childView = {null};
            seriesList.setOnChildViewHolderSelectedListener(new ViewHolderListener(16, childView));
        } else {
            seriesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            seriesList.setHasFixedSize(true);
        }
        isLive = getIntent().getBooleanExtra("is_live", false);
        searchKey = getIntent().getStringExtra("search_key");
        liveLabel.setText(words.getLive_tv());
        moviesLabel.setText(words.getMovies());
        seriesLabel.setText(words.getSeries());
        searchInput.setHint(words.getSearch_by_title());
        // The watcher is attached before any text is set, so a preset search key below also passes
        // through it.
        searchInput.addTextChangedListener(new TextFilterWatcher(5, this));
        // The back button starts unfocusable, and only the left key from the search box brings it
        // into the focus order.
        backButton.setFocusable(false);
        // With no preset key the user starts typing in the box; with one, the box is filled, focus
        // goes to the movie row, and the box is taken out of the focus order.
        if (searchKey == null || searchKey.isEmpty()) {
            searchInput.requestFocus();
        } else {
            searchInput.setText(searchKey);
            vodList.requestFocus();
            searchInput.setFocusable(false);
        }
    }
}
