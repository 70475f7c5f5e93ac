/*
 * Shows a grid of series for one category, picked from LTVApp.favoriteItems by the intent extra
 * "category_pos", along with a sort spinner, a search field and navigation labels. onCreate loads
 * the UI words, sets up a 6-column grid, queries ChannelRepository using the saved "series_order",
 * and wires the adapter and listeners. dispatchKeyEvent moves D-pad focus between the top controls
 * and the grid, and fast-forward and rewind jump 12 items at a time. The home, live and movie
 * labels finish with RESULT_OK and an "is_changed" extra naming the target; back and series simply
 * finish.
 */
package com.minezo.tv.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.SeriesAdapter;
import app.adapters.SortAdapter;
import base.LiveChannelHost;
import config.ApiConfig;
import repository.ChannelRepository;
import app.init.AppInitializer;
import com.minezo.tv.R;
import com.minezo.tv.apps.LTVApp;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.CategoryModel;
import com.minezo.tv.models.WordModels;
import com.minezo.tv.view.CustomSpinner;
import com.minezo.tv.view.LiveVerticalGridView;

import java.util.ArrayList;

public class SeriesSecondActivity extends LiveChannelHost implements View.OnClickListener {

    public SeriesAdapter seriesAdapter;
    public SessionHelper sessionHelper;
    /**
     * Word set from AppHelper.loadWords that supplies the label texts and sort option names.
     */
    public WordModels fromSearch;
    public TextView setSelection, liveText, setDefaultShortcutIconRes, seriesText, channelAdapter, finalizeAddResult;
    public EditText setEvent;
    public CustomSpinner infoView;
    public LiveVerticalGridView addEventObserver;
    /**
     * Series for the chosen category. Its size feeds the count label and bounds fast-forward.
     */
    public io.realm.RealmResults prevVisible;
    /**
     * categoryPos indexes saveAppWidget, and seriesOrder is both the query sort and the spinner
     * position. options is the grid position moved by fast-forward and rewind; plain D-pad moves
     * in this class never update it.
     */
    public int categoryPos = 0, seriesOrder = 0, options = 0;
    public ArrayList<CategoryModel> saveAppWidget;
    /**
     * Holds the sort option labels once onCreate has run.
     */
    public ArrayList onCreate = new ArrayList<>();

    @Override
    public final boolean dispatchKeyEvent(KeyEvent dispatched) {
        // Only key-down events are handled. Returning true consumes the key; every other path
        // falls through to super, including BACK after finish().
        if (dispatched.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = dispatched.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    finish();
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Horizontal navigation stops at the outer controls — keep focus in place
                    if (setSelection.hasFocus() || infoView.hasFocus()) return true;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Right is blocked at the spinner and the search field, the right-hand end of
                    // the top row.
                    if (infoView.hasFocus() || setEvent.hasFocus()) return true;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Pressing down from the spinner makes the top controls unfocusable before
                    // moving into the grid, so later D-pad moves cannot drift back up to them.
                    if (infoView.hasFocus()) {
                        setControlsFocusable(false);
                        addEventObserver.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up returns to the spinner only while options < 6, which is the first row of
                    // the 6-column grid.
                    if (addEventObserver.hasFocus() && options < 6) {
                        setControlsFocusable(true);
                        infoView.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    // Jumps two rows. For example, with 40 series the jump is allowed while
                    // options < 27, so the furthest it reaches is 26 + 12 = 38, still within
                    // 0..39.
                    if (addEventObserver.hasFocus() && options < prevVisible.size() - 13) {
                        options = options + 12;
                        addEventObserver.setSelectedPosition(options);
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    // Requires options > 12, so 13 goes to 1, while positions 0 to 12 do not move.
                    if (addEventObserver.hasFocus() && options > 12) {
                        options = options - 12;
                        addEventObserver.setSelectedPosition(options);
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(dispatched);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_second);
        AppInitializer.init(this);
        sessionHelper = new SessionHelper(this);
        fromSearch = AppHelper.loadWords(this);

        finalizeAddResult = findViewById(R.id.txt_home);
        liveText = findViewById(R.id.txt_live);
        setDefaultShortcutIconRes = findViewById(R.id.txt_movie);
        seriesText = findViewById(R.id.txt_series);
        channelAdapter = findViewById(R.id.txt_category);
        setSelection = findViewById(R.id.txt_back);
        setEvent = findViewById(R.id.et_search);
        addEventObserver = findViewById(R.id.recycler_series);
        infoView = findViewById(R.id.sort_spinner);

        // TV grids are configured directly with 6 columns and no looping; phones get a 6-column
        // GridLayoutManager. Both layouts match the 6-per-row assumption in the DPAD_UP check.
        if (AppHelper.isTv(this)) {
            addEventObserver.setNumColumns(6);
            addEventObserver.setLoop(false);
            addEventObserver.setPreserveFocusAfterLayout(true);
            final View[] holder = new View[1];
            addEventObserver.setOnChildViewHolderSelectedListener(new ViewHolderListener(21, holder));
        } else {
            addEventObserver.setLayoutManager(new GridLayoutManager(this, 6));
            addEventObserver.setHasFixedSize(true);
        }
        finalizeAddResult.setText(fromSearch.getHome());
        setSelection.setText(fromSearch.getBack());
        liveText.setText(fromSearch.getLive_tv());
        setDefaultShortcutIconRes.setText(fromSearch.getMovies());
        seriesText.setText(fromSearch.getSeries());
        finalizeAddResult.setOnClickListener(this);
        liveText.setOnClickListener(this);
        setDefaultShortcutIconRes.setOnClickListener(this);
        seriesText.setOnClickListener(this);
        setSelection.setOnClickListener(this);

        onCreate = AppHelper.getSortOptions(fromSearch);
        ApiConfig.configure(sessionHelper.getLoginModel(), this);
        saveAppWidget = LTVApp.favoriteItems;
        categoryPos = getIntent().getIntExtra("category_pos", 0);
        // Defaults to 1 when nothing is saved. The same value selects the spinner item below, so
        // the list order and the spinner agree.
        seriesOrder = sessionHelper.prefs.getInt("series_order", 1);
        prevVisible = ChannelRepository.getInstance().getSeriesByCategory(saveAppWidget.get(categoryPos), "", sessionHelper.isResumeMode(), seriesOrder);
        // Category name followed by the count, for example "Drama(40)".
        channelAdapter.setText(saveAppWidget.get(categoryPos).getName() + "(" + prevVisible.size() + ")");
        seriesAdapter = new SeriesAdapter(this, prevVisible, true, 0);
        seriesAdapter.repository = new RepositoryCallback(12, this);
        addEventObserver.setAdapter(seriesAdapter);

        infoView.setAdapter(new SortAdapter(this, onCreate));
        infoView.setSelection(seriesOrder);
        infoView.setOnItemSelectedListener(new SortSelectedListener(3, this));

        setEvent.addTextChangedListener(new TextFilterWatcher(7, this));

        // On TV the top controls start unfocusable; moving up from the grid's first row re-enables
        // them.
        if (AppHelper.isTv(this)) setControlsFocusable(false);
    }


    /**
     * Switches all seven top controls together; dispatchKeyEvent and onCreate call it.
     */
    public final void setControlsFocusable(boolean focusable) {
        finalizeAddResult.setFocusable(focusable);
        liveText.setFocusable(focusable);
        setDefaultShortcutIconRes.setFocusable(focusable);
        seriesText.setFocusable(focusable);
        setSelection.setFocusable(focusable);
        setEvent.setFocusable(focusable);
        infoView.setFocusable(focusable);
    }

    @Override
    public void onClick(View v) {
        // Home, live and movie each return RESULT_OK with an "is_changed" extra for the caller.
        // Back and series finish without setting a result.
        int id = v.getId();
        if (id == R.id.txt_home) {
            Intent intent = new Intent();
            intent.putExtra("is_changed", "home");
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.txt_live) {

            Intent intent = new Intent();
            intent.putExtra("is_changed", "live");
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.txt_movie) {

            Intent intent = new Intent();
            intent.putExtra("is_changed", "movie");
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.txt_back || id == R.id.txt_series) {
            finish();
        }
    }
}
