/*
 * Shows a TV-and-phone screen for browsing series, with a category list on the left and a grid of
 * series on the right. onCreate picks the first category that has any series and loads that
 * category's series in the saved sort order. It then wires the adapters, the sort spinner and the
 * search box, whose listeners receive this activity. On TV, dispatchKeyEvent moves D-pad focus
 * between the top bar, the category list, the sort spinner and the series grid. It uses
 * setFocusableViews so the top bar can only take focus when it is entered on purpose.
 */
package com.minezo.tv.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import repository.ChannelRepository;
import sync.SyncManager;
import com.minezo.tv.R;
import com.minezo.tv.activities.mobile.LiveMobileActivity;
import com.minezo.tv.apps.LTVApp;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.CategoryModel;
import com.minezo.tv.models.WordModels;
import com.minezo.tv.view.CustomSpinner;
import com.minezo.tv.view.LiveVerticalGridView;
import app.adapters.CategoryAdapter2;
import app.adapters.SeriesAdapter;
import app.adapters.SortAdapter;
import config.ApiConfig;
import app.init.AppInitializer;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class SeriesActivity extends base.LiveChannelHost implements View.OnClickListener {
    public static final int INITIAL_SELECTION = 0;
    public LinearLayout backLayout, searchLayout;
    public TextView homeText, liveText, movieText, seriesText, categoryText, searchText, backText;
    public SessionHelper sessionHelper;
    public WordModels words;
    public LiveVerticalGridView seriesGrid, categoryGrid;
    public CustomSpinner sortSpinner;
    public ArrayList<CategoryModel> categories;
    public io.realm.RealmResults seriesList;
    public SeriesAdapter seriesAdapter;
    public EditText searchInput;
    public ArrayList<String> sortOptions = new ArrayList<>();
    /**
     * Index of the category loaded at start, chosen by the scan in onCreate; it also becomes the
     * selected row of the category list.
     */
    public int categoryIndex = 0;
    /**
     * Doubles as the sort spinner's selected index and the order value passed to the repository,
     * so the spinner entries must be listed in order-value order.
     */
    public int sortOrder = 0;
    public SyncManager syncManager;
    /**
     * Focus positions read by dispatchKeyEvent to choose moves; within this class only the rewind
     * and fast-forward keys write them.
     */
    public int categoryPosition = 0;
    public int seriesPosition = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series);
        syncManager = new SyncManager(this);

        AppInitializer.setup(this);
        sessionHelper = new SessionHelper(this);
        words = AppHelper.getWordModels(this);


        backLayout = findViewById(R.id.ly_back);
        searchLayout = findViewById(R.id.ly_search);
        homeText = findViewById(R.id.txt_home);
        liveText = findViewById(R.id.txt_live);
        movieText = findViewById(R.id.txt_movie);
        seriesText = findViewById(R.id.txt_series);
        categoryText = findViewById(R.id.txt_category);
        searchText = findViewById(R.id.txt_search);
        backText = findViewById(R.id.txt_back);
        searchInput = findViewById(R.id.et_search);
        seriesGrid = findViewById(R.id.recycler_series);
        categoryGrid = findViewById(R.id.recycler_category);
        sortSpinner = findViewById(R.id.sort_spinner);

        // TV builds use the leanback-style grid API for column count and focus, while phones use a
        // plain RecyclerView layout manager.
        if (AppHelper.isTv(this)){
            categoryGrid.setNumColumns(1);
            categoryGrid.setLoop(false);
            categoryGrid.setPreserveFocusAfterLayout(true);
            View[] pre = {null};
            categoryGrid.setOnChildViewHolderSelectedListener(new ViewHolderListener(19, pre));
        }else{
            categoryGrid.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            categoryGrid.setHasFixedSize(true);
        }
        if (AppHelper.isTv(this)){
            // Five columns matches the seriesPosition < 5 test in dispatchKeyEvent, which treats
            // the first five items as the top row.
            seriesGrid.setNumColumns(5);
            seriesGrid.setLoop(false);
            seriesGrid.setPreserveFocusAfterLayout(true);
            View[] pre = {null};
            seriesGrid.setOnChildViewHolderSelectedListener(new ViewHolderListener(20, pre));
        }else{
            seriesGrid.setLayoutManager(new GridLayoutManager(this, 5));
            seriesGrid.setHasFixedSize(true);
        }


        homeText.setText(words.getHome());
        searchText.setText(words.getSearch());
        backText.setText(words.getBack());
        liveText.setText(words.getLive_tv());
        movieText.setText(words.getMovies());
        seriesText.setText(words.getSeries());

        backLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        homeText.setOnClickListener(this);
        liveText.setOnClickListener(this);
        movieText.setOnClickListener(this);

        sortOptions = AppHelper.getSortOptions(words);

        ApiConfig.configure(sessionHelper.getLoginModel(), this);

        categories = LTVApp.favoriteItems;
        // Start on the first category that has any series
        int pos = 0;
        if (categories != null && !categories.isEmpty()) {
            for (int i = 0; i < categories.size(); i++) {
                io.realm.RealmResults c = ChannelRepository.getInstance().getSeriesByCategory(
                        categories.get(i),
                        "",
                        sessionHelper.getFilter(),
                        0
                );
                if (!c.isEmpty()) {
                    pos = i;
                    break;
                }
            }
        }
        categoryIndex = pos;
        // The stored order defaults to 1 when no "series_order" preference has been saved.
        sortOrder = sessionHelper.preferences.getInt("series_order", 1);
        seriesList = ChannelRepository.getInstance().getSeries(categories.get(categoryIndex),
                "", sessionHelper.getFilter(), sortOrder);
        // The header shows the category name with its series count, e.g. a category named Drama
        // holding 12 series reads "Drama(12)".
        categoryText.setText(categories.get(categoryIndex).getName() + "(" + seriesList.size()+ ")");

        CategoryAdapter2 categoryAdapter = new CategoryAdapter2(this, categories, categoryIndex, false, sessionHelper.getFilter(), false, new SeasonCallback(this,3));
        categoryGrid.setAdapter(categoryAdapter);
        categoryGrid.setSelectedPosition(categoryIndex);

        seriesAdapter = new SeriesAdapter(this, seriesList, false, 0);
        seriesAdapter.repository = new RepositoryCallback(11, this);
        seriesGrid.setAdapter(seriesAdapter);

        SortAdapter sortAdapter = new SortAdapter(this, sortOptions);
        sortSpinner.setAdapter(sortAdapter);
        sortSpinner.setSelection(sortOrder);
        sortSpinner.setOnItemSelectedListener(new SortSelectedListener(2, this));
        searchInput.addTextChangedListener(new TextFilterWatcher(6, this));
        // On TV the top bar starts unfocusable so initial focus lands in the category list and
        // D-pad moves stay inside the grids. dispatchKeyEvent turns it back on only for the moves
        // that leave for the top bar.
        if (AppHelper.isTv(this)) {
            setFocusableViews(false);
        }

        categoryGrid.requestFocus();


        // The request body is built but never sent
        String username = ApiConfig.username;
        String password = ApiConfig.password;
        HashMap<String, String> body = new HashMap<>();
        body.put("username", username);
        body.put("password", password);
        JSONObject jsonBody = new JSONObject(body);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled. A case that returns true consumes the key, and one
        // that breaks hands it on to the default focus search in super.dispatchKeyEvent.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (categoryGrid.hasFocus()) {
                        // Up from the first category row leaves the list for the back button. The
                        // top bar is made focusable first, or requestFocus on it would fail.
                        if (this.categoryPosition == 0) {
                            setFocusableViews(true);
                            backLayout.requestFocus();
                            return true;
                        }
                    } else if (backLayout.hasFocus()) {
                        homeText.requestFocus();
                        return true;
                    } else if (searchLayout.hasFocus()) {
                        liveText.requestFocus();
                        return true;
                    }  else if (seriesGrid.hasFocus()) {
                        if (this.seriesPosition < 5) {
                            sortSpinner.requestFocus();
                            return true;
                        }
                    } else if (sortSpinner.hasFocus()) {
                        // Leaving the spinner upward re-enables the top bar and lands on the
                        // series tab.
                        setFocusableViews(true);
                        seriesText.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Right from the category list always jumps into the series grid, whatever the
                    // row.
                    if (categoryGrid.hasFocus()) {
                        seriesGrid.requestFocus();
                        return true;
                    } else if (searchLayout.hasFocus()) {
                        setFocusableViews(false);
                        seriesGrid.requestFocus();
                        return true;
                    } else if (sortSpinner.hasFocus() || searchInput.hasFocus()) {
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (sortSpinner.hasFocus()) {
                        setFocusableViews(true);
                        searchLayout.requestFocus();
                        return true;
                    } else if (homeText.hasFocus() || categoryGrid.hasFocus() || backLayout.hasFocus()) {
                        return true;
                    }
                    break;
                // Rewind: page back by 10 items
                case 89:
                    if (categoryGrid.hasFocus()) {
                        if (this.categoryPosition > 10) {
                            this.categoryPosition -= 10;
                            categoryGrid.setSelectedPosition(this.categoryPosition);
                        }
                    } else if (seriesGrid.hasFocus()) {
                        if (this.seriesPosition > 10) {
                            this.seriesPosition -= 10;
                            seriesGrid.setSelectedPosition(this.seriesPosition);
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (homeText.hasFocus()) {
                        backLayout.requestFocus();
                        return true;
                    } else if (liveText.hasFocus() || movieText.hasFocus()) {
                        searchLayout.requestFocus();
                        return true;
                    } else if (seriesText.hasFocus() || searchInput.hasFocus()) {
                        // Going down from the series tab or search field into the spinner, and
                        // from the back or search button into the category list, makes the top bar
                        // unfocusable again.
                        setFocusableViews(false);
                        sortSpinner.requestFocus();
                        return true;
                    } else if (backLayout.hasFocus() || searchLayout.hasFocus()) {
                        setFocusableViews(false);
                        categoryGrid.requestFocus();
                        return true;
                    } else if (sortSpinner.hasFocus()) {
                        seriesGrid.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_BACK:
                    // After finish() the event still reaches super.dispatchKeyEvent, because this
                    // case breaks instead of returning.
                    finish();
                    break;
                // Fast forward: page ahead by 10 items
                case 90:
                    if (categoryGrid.hasFocus()) {
                        if (this.categoryPosition < categories.size() - 11) {
                            this.categoryPosition += 10;
                            categoryGrid.setSelectedPosition(this.categoryPosition);
                        }
                    } else if (seriesGrid.hasFocus()) {
                        if (this.seriesPosition < seriesList.size() - 11) {
                            this.seriesPosition += 10;
                            seriesGrid.setSelectedPosition(this.seriesPosition);
                        }
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Toggles every top-bar control, including the search field, as one group, so the D-pad
     * reaches either all of them or none.
     */
    public final void setFocusableViews(boolean isFocusable) {
        homeText.setFocusable(isFocusable);
        liveText.setFocusable(isFocusable);
        movieText.setFocusable(isFocusable);
        seriesText.setFocusable(isFocusable);
        searchInput.setFocusable(isFocusable);
        backLayout.setFocusable(isFocusable);
        searchLayout.setFocusable(isFocusable);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A new SyncManager is made on each resume, and a sync runs only when needsSync reports
        // one is due, e.g. when returning from another screen.
        syncManager = new SyncManager(this);
        if (syncManager.needsSync()) {
            syncManager.sync();
        }
    }

    @Override
    public void onClick(View v) {
       int id = v.getId();

        // Back and Home both close this screen, returning to whatever activity launched it.
        if (id == R.id.ly_back || id == R.id.txt_home) {
            finish();
        } else if (id == R.id.ly_search) {
            Intent intent = new Intent(SeriesActivity.this, SearchActivity.class);
            // The flag tells the search screen to search non-live content.
            intent.putExtra("is_live", false);
            startActivity(intent);
        } else if (id == R.id.txt_live) {
            // Live TV opens the TV or the mobile live screen depending on the device. This
            // activity then finishes, so the tabs replace one another instead of stacking.
            if (AppHelper.isTv(SeriesActivity.this)) {
                startActivity(new Intent(SeriesActivity.this, LiveActivity.class));
            } else {
                Intent intent = new Intent(SeriesActivity.this, LiveMobileActivity.class);
                startActivity(intent);
            }
            finish();
        } else if (id == R.id.txt_movie) {
            startActivity(new Intent(SeriesActivity.this, MovieActivity.class));
            finish();
        }
    }

}
