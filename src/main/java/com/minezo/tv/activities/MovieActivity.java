/*
 * Shows the movie (VOD) browser: a category list on one side, a five-column grid of that
 * category's movies, a sort spinner and a top navigation bar. onCreate loads the shared category
 * list from LTVApp.pendingItems and picks the first category that has movies. It then queries
 * ChannelRepository for that category with the saved sort order and binds the results to the
 * grids. On TV devices dispatchKeyEvent routes D-pad focus by hand between the navigation bar, the
 * category list, the sort spinner and the movie grid. setNavFocusable switches the bar's views on
 * or off so that default focus search cannot wander into them.
 */
package com.minezo.tv.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minezo.tv.R;
import com.minezo.tv.activities.mobile.LiveMobileActivity;
import com.minezo.tv.apps.LTVApp;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.CategoryModel;
import com.minezo.tv.models.WordModels;
import com.minezo.tv.view.CustomSpinner;
import com.minezo.tv.view.LiveVerticalGridView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import app.adapters.CategoryAdapter2;
import app.adapters.SeriesAdapter;
import app.adapters.SortAdapter;
import config.ApiConfig;
import repository.ChannelRepository;
import app.init.AppInitializer;
import sync.SyncManager;

public class MovieActivity extends AppCompatActivity implements View.OnClickListener {


    public TextView liveText, movieText, seriesText, backText, searchText, categoryText;
    public LinearLayout backLayout, searchLayout;
    public TextView homeText;
    public EditText searchInput;
    public LiveVerticalGridView movieGrid, categoryGrid;
    public WordModels words;
    /**
     * Movies of the currently selected category in the current sort order; its size appears in the
     * category label and limits fast-forward in the movie grid.
     */
    public io.realm.RealmResults movies;
    /**
     * Taken straight from the static LTVApp.pendingItems list; the same list that categoryNameById
     * searches.
     */
    public ArrayList categories;
    /**
     * Used both as the order argument in the emptiness check in onCreate and as the adapter
     * position refreshed in onResume.
     */
    public static final int DEFAULT_POSITION = 0;

    public ArrayList sortOptions = new ArrayList();
    public CustomSpinner sortSpinner;
    public int selectedCategory = 0;
    /**
     * Read from the "vod_order" preference (default 1) and also used as the spinner selection, so
     * it doubles as an index into sortOptions.
     */
    public int sortOrder = 0;
    /**
     * The focused category and movie; fast-forward and rewind move them 10 rows at a time.
     */
    public int categoryOffset = 0;
    public int movieOffset = 0;
    public SessionHelper prefHelper;
    public SeriesAdapter movieAdapter;
    public SyncManager adHelper;

    @Override

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie);

        adHelper = new SyncManager(this);
        AppInitializer.initialize(this);
        prefHelper = new SessionHelper(this);
        words = AppHelper.getWords(this);

        backLayout = findViewById(R.id.ly_back);
        searchLayout = findViewById(R.id.ly_search);
        homeText = findViewById(R.id.txt_home);
        liveText = findViewById(R.id.txt_live);
        movieText = findViewById(R.id.txt_movie);
        seriesText = findViewById(R.id.txt_series);
        searchText = findViewById(R.id.txt_search);
        backText = findViewById(R.id.txt_back);

        categoryText = findViewById(R.id.txt_category);

        searchInput = findViewById(R.id.et_search);
        movieGrid = findViewById(R.id.recycler_movie);
        categoryGrid = findViewById(R.id.recycler_category);
        sortSpinner = findViewById(R.id.sort_spinner);

        // TV builds use the grid view's own column and focus settings; other devices fall back to
        // a plain RecyclerView layout manager.
        if (AppHelper.isTv(this)) {
            categoryGrid.setNumColumns(1);
            categoryGrid.setLoop(false);
            categoryGrid.setPreserveFocusAfterLayout(true);
            categoryGrid.setOnChildViewHolderSelectedListener(new ViewHolderListener(9, new View[]{null}));
        } else {
            categoryGrid.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            categoryGrid.setHasFixedSize(true);
        }


        if (AppHelper.isTv(this)) {
            // Five columns on both branches; the D-pad UP handler relies on this when it treats
            // movieOffset below 5 as the first row.
            movieGrid.setNumColumns(5);
            movieGrid.setLoop(false);
            movieGrid.setPreserveFocusAfterLayout(true);

            movieGrid.setOnChildViewHolderSelectedListener(new ViewHolderListener(10, new View[]{null}));

        } else {
            movieGrid.setLayoutManager(new GridLayoutManager(this, 5));
            movieGrid.setHasFixedSize(true);
        }

        homeText.setText(words.getHome());
        liveText.setText(words.getLive_tv());
        movieText.setText(words.getMovies());
        seriesText.setText(words.getSeries());
        backText.setText(words.getBack());
        searchText.setText(words.getSearch());

        backLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        homeText.setOnClickListener(this);
        liveText.setOnClickListener(this);
        seriesText.setOnClickListener(this);


        // Sort labels come from the localized words, so they must be built after words is set.
        sortOptions = AppHelper.getSortOptions(words);
        ApiConfig.configure(prefHelper.getLoginInfo(), this);

        categories = LTVApp.pendingItems;
        // select the first category that has any movies, otherwise the first one
        for (int i = 0, categoriesSize = categories != null ? categories.size() : 0; i < categoriesSize; i++) {
            // Each category is probed with an empty search string and order DEFAULT_POSITION; if
            // none has movies, selectedCategory stays 0.
            if (!ChannelRepository.getInstance().getMovies((CategoryModel) categories.get(i), "", prefHelper.getContentFilter(), DEFAULT_POSITION).isEmpty()) {
                selectedCategory = i;
                break;
            }
        }
        sortOrder = prefHelper.preferences.getInt("vod_order", 1);
        movies = ChannelRepository.getInstance().getMovies((CategoryModel) categories.get(selectedCategory), "", prefHelper.getContentFilter(), sortOrder);
        // Label is the name followed by the count, e.g. a category "Action" with 12 movies shows
        // "Action(12)".
        categoryText.setText(((CategoryModel)categories.get(selectedCategory)).getName() + "(" + movies.size() + ")");
        categoryGrid.setAdapter(new CategoryAdapter2(this, categories, selectedCategory, false, prefHelper.getContentFilter(),true, new CatchUpCallback(2, this)));
        categoryGrid.setSelectedPosition(selectedCategory);

        // The series adapter is reused for movies, fed the RealmResults loaded above.
        movieAdapter = new SeriesAdapter(this, movies, false, 1);
        movieAdapter.repository= new RepositoryCallback(9, this);
        movieGrid.setAdapter(movieAdapter);
        sortSpinner.setAdapter(new SortAdapter(this, sortOptions));
        sortSpinner.setSelection(sortOrder);
        sortSpinner.setOnItemSelectedListener(new SortSelectedListener(0, this));
        searchInput.addTextChangedListener(new TextFilterWatcher(3,this));

        // On TV the navigation bar starts unfocusable, so the first D-pad press stays inside the
        // category list that takes focus next.
        if (AppHelper.isTv(this)) {
            setNavFocusable(false);
        }
        categoryGrid.requestFocus();


        HashMap mSendJsonMap = new HashMap();
        mSendJsonMap.put("username", ApiConfig.username);
        mSendJsonMap.put("password", ApiConfig.password);
        new JSONObject(mSendJsonMap);

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs the sync only when the helper reports that one is needed, each time the screen
        // returns to the foreground.
        if (adHelper != null && adHelper.needsSync()) {
            adHelper.sync();
        }

        if (categoryGrid != null) {
            RecyclerView.Adapter adapter = categoryGrid.getAdapter();
            if (adapter != null) {
                // Only the first category row is redrawn on resume, not the whole list.
                adapter.notifyItemChanged(DEFAULT_POSITION);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Back and Home both just close this screen. Switching to Live or Series also closes it,
        // so Back from that section does not return here.
        if (view.getId() == R.id.ly_back || view.getId() == R.id.txt_home) {
            finish();
        } else if (view.getId() == R.id.ly_search) {
            Intent intent = new Intent(MovieActivity.this, SearchActivity.class);
            // The search screen is opened with is_live=false.
            intent.putExtra("is_live", false);
            startActivity(intent);
        } else if (view.getId() == R.id.txt_live) {
            if (AppHelper.isTv(MovieActivity.this)) {
                startActivity(new Intent(MovieActivity.this, LiveActivity.class));
            } else {
                startActivity(new Intent(MovieActivity.this, LiveMobileActivity.class));
            }
            finish();
        } else if (view.getId() == R.id.txt_series) {
            startActivity(new Intent(MovieActivity.this, SeriesActivity.class));
            finish();
        }

    }

    /**
     * Turns focusability of the whole top bar on or off together; the key handler turns it on only
     * when focus moves up into the bar and off again when it moves back into the content.
     */
    public final void setNavFocusable(boolean focusable) {
        homeText.setFocusable(focusable);
        liveText.setFocusable(focusable);
        movieText.setFocusable(focusable);
        seriesText.setFocusable(focusable);
        searchInput.setFocusable(focusable);
        backLayout.setFocusable(focusable);
        searchLayout.setFocusable(focusable);
    }

    /**
     * Linear, case-insensitive match of the id against each category's id; the first match wins,
     * e.g. "abc" matches a category with id "ABC". If nothing matches, the fixed name "UnNamed
     * Category" is returned.
     */
    public static String categoryNameById(String str2) {
        ArrayList<CategoryModel> integerStringHashMap = LTVApp.pendingItems;
        for (CategoryModel category : integerStringHashMap) {
            if (str2.equalsIgnoreCase(category.getId())) {

                return category.getName();
            }

        }

        return "UnNamed Category";
    }



    /**
     * The dialog cannot be dismissed by Back or by touching outside it, so the user must pick OK
     * or Cancel; type is passed on to the OK listener.
     */
    public final void showExternalPlayerDialog(int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(words.getInstall_external_player());
        builder.setMessage(words.getWant_external_player());
        builder.setCancelable(false);
        builder.setPositiveButton(words.getOk(), new ExternalPlayerListener(this,type,0));
        builder.setNegativeButton(words.getCancel(), new DismissListener(0));
        builder.create().show();

    }




    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (categoryGrid.hasFocus()) {
                        // Leaves the list upward only from the first category.
                        if (categoryOffset == 0) {
                            setNavFocusable(true);
                            backLayout.requestFocus();
                            return true;
                        }
                    } else if (backLayout.hasFocus()) {
                        homeText.requestFocus();
                        return true;
                    } else if (searchLayout.hasFocus()) {
                        liveText.requestFocus();
                        return true;
                    } else if (movieGrid.hasFocus()) {
                        // Offsets 0 to 4 are the top row of the five-column grid, so UP from there
                        // jumps to the sort spinner.
                        if (movieOffset < 5) {
                            sortSpinner.requestFocus();
                            return true;
                        }
                    } else if (sortSpinner.hasFocus()) {
                        // From the spinner, UP re-enables the bar and lands on the Series tab
                        // above it.
                        setNavFocusable(true);
                        seriesText.requestFocus();
                        return true;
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
                        // Leaving the bar's right half for the content disables the bar again
                        // before focusing the spinner.
                        setNavFocusable(false);
                        sortSpinner.requestFocus();
                        return true;
                    } else if (backLayout.hasFocus() || searchLayout.hasFocus()) {
                        setNavFocusable(false);
                        categoryGrid.requestFocus();
                        return true;
                    } else if (sortSpinner.hasFocus()) {
                        movieGrid.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (sortSpinner.hasFocus()) {
                        setNavFocusable(true);
                        searchLayout.requestFocus();
                        return true;
                    } else if (homeText.hasFocus() || categoryGrid.hasFocus() || backLayout.hasFocus()) {
                        // LEFT is swallowed at the left edge, so focus cannot leave these views
                        // sideways.
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (categoryGrid.hasFocus()) {
                        movieGrid.requestFocus();
                        return true;
                    } else if (searchLayout.hasFocus()) {
                        setNavFocusable(false);
                        movieGrid.requestFocus();
                        return true;
                    } else if (sortSpinner.hasFocus() || searchInput.hasFocus()) {
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    if (categoryGrid.hasFocus()) {
                        // Jumps 10 rows while at least 11 more items remain. With 25 categories,
                        // the offset goes 0 to 10 to 20 and then stops, since 20 < 14 is false.
                        if (categoryOffset < categories.size() - 11) {
                            categoryOffset = categoryOffset + 10;
                            categoryGrid.setSelectedPosition(categoryOffset);
                        }
                    } else if (movieGrid.hasFocus() && (movieOffset < movies.size() - 11)) {
                        movieOffset = movieOffset + 10;
                        movieGrid.setSelectedPosition(movieOffset);
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    if (categoryGrid.hasFocus()) {
                        // Steps back 10 only while the offset is above 10. From 20 it goes to 10,
                        // and at 10 it stays, since 10 > 10 is false.
                        if (categoryOffset > 10) {
                            categoryOffset = categoryOffset - 10;
                            categoryGrid.setSelectedPosition(categoryOffset);
                        }
                    } else if (movieGrid.hasFocus() && (movieOffset > 10)) {
                        movieOffset = movieOffset - 10;
                        movieGrid.setSelectedPosition(movieOffset);
                    }
                    break;
                case KeyEvent.KEYCODE_BACK:
                    // The screen is finished, and the event still reaches the default dispatch
                    // below.
                    finish();
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }


}
