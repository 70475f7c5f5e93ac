/*
 * Lists the movies of one category in a six-column grid and lets the user page through, sort,
 * search and leave toward other sections. onCreate picks the category by the "category_pos" extra
 * as an index into LTVApp.pendingItems, queries ChannelRepository with the saved "vod_order", and
 * binds the results to a SeriesAdapter; the sort spinner and search box are wired to listener
 * objects. dispatchKeyEvent moves focus between the header controls and the grid, and
 * setFocusableAll keeps the header out of the focus order while the grid is browsed. Navigation
 * clicks close the screen, and some return an "is_changed" extra naming the section to open.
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
import androidx.appcompat.app.AlertDialog;
import base.LiveChannelHost;
import com.minezo.tv.R;
import com.minezo.tv.apps.LTVApp;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.CategoryModel;
import com.minezo.tv.models.WordModels;
import com.minezo.tv.view.CustomSpinner;
import com.minezo.tv.view.LiveVerticalGridView;
import config.ApiConfig;
import app.init.AppInitializer;
import repository.ChannelRepository;

import java.util.ArrayList;

public class MovieSecondActivity extends LiveChannelHost implements View.OnClickListener {
    /**
     * Fallback category index used when the starting intent carries no "category_pos".
     */
    public static final int DEFAULT_POS = 0;
    public TextView homeText, liveText, movieText, seriesText, backText, categoryText;
    public ArrayList sortOptions = new ArrayList<>();
    public EditText searchInput;
    public SessionHelper prefHelper;
    public io.realm.RealmResults movies;
    public WordModels words;
    public SeriesAdapter movieAdapter;
    public LiveVerticalGridView movieList;
    public ArrayList categories;
    public CustomSpinner sortSpinner;
    /**
     * categoryPos indexes the category list, vodOrder is both the repository sort order and the
     * spinner index, and selectedPos is the grid position that the page and up keys read.
     */
    public int categoryPos = 0, vodOrder = 0, selectedPos = 0;

    /**
     * Scans LTVApp.pendingItems in order and returns the name of the first category whose id
     * matches catId, ignoring case, or "UnNamed Category" when none matches; catId must be
     * non-null, and every entry must be a CategoryModel or the cast throws.
     */
    public static String getCategoryName(String catId) {
        for (Object item : LTVApp.pendingItems) {
            CategoryModel category = (CategoryModel) item;
            if (catId.equalsIgnoreCase(category.getId())) {
                return category.getName();
            }
        }
        return "UnNamed Category";
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        if (action == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // The break still lets the event reach super.dispatchKeyEvent after finish is
                    // requested.
                    finish();
                    break;
                // Rewind and fast forward page through the grid twelve items at a time
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    if (movieList.hasFocus()) {
                        // Steps back only while more than twelve items lie before the position:
                        // from 20 it lands on 8, while at 12 or below nothing moves.
                        if (selectedPos > 12) {
                            selectedPos = selectedPos - 12;
                            movieList.setSelectedPosition(selectedPos);
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    if (movieList.hasFocus()) {
                        // Jumps only when the target stays inside the list: with 50 movies
                        // selectedPos must be below 37, so 36 moves to 48.
                        if (selectedPos < (movies.size() - 13)) {
                            selectedPos = selectedPos + 12;
                            movieList.setSelectedPosition(selectedPos);
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Leaving the spinner downward first makes every header control unfocusable so
                    // focus stays in the grid, then consumes the key.
                    if (sortSpinner.hasFocus()) {
                        setFocusableAll(false);
                        movieList.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Consuming the key here keeps focus from moving left off the back label or
                    // spinner; the right key below does the same for the spinner and search box.
                    if (backText.hasFocus() || sortSpinner.hasFocus()) {
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (sortSpinner.hasFocus() || searchInput.hasFocus()) {
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Positions 0 to 5 form the first row of the six-column grid, and only from
                    // that row does up make the header focusable again and move focus to the
                    // spinner.
                    if (movieList.hasFocus() && selectedPos < 6) {
                        setFocusableAll(true);
                        sortSpinner.requestFocus();
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View view) {
        // Back and Movies just close the screen without setting a result, while Home, Live and
        // Series return RESULT_OK with "is_changed" set to "home", "live" or "series".
        if (view.getId() == R.id.txt_back) {
            finish();
        } else if (view.getId() == R.id.txt_home) {
            Intent intent = new Intent();
            intent.putExtra("is_changed", "home");
            setResult(RESULT_OK, intent);
            finish();
        } else if (view.getId() == R.id.txt_live) {
            Intent intent = new Intent();
            intent.putExtra("is_changed", "live");
            setResult(RESULT_OK, intent);
            finish();
        } else if (view.getId() == R.id.txt_movie) {
            finish();
        } else if (view.getId() == R.id.txt_series) {
            Intent intent = new Intent();
            intent.putExtra("is_changed", "series");
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_second);
        AppInitializer.init(this);
        prefHelper = new SessionHelper(this);
        words = AppHelper.getWordModels(this);
        homeText = findViewById(R.id.txt_home);
        liveText = findViewById(R.id.txt_live);
        movieText = findViewById(R.id.txt_movie);
        seriesText = findViewById(R.id.txt_series);
        backText = findViewById(R.id.txt_back);
        categoryText = findViewById(R.id.txt_category);
        searchInput = findViewById(R.id.et_search);
        movieList = findViewById(R.id.recycler_movie);
        sortSpinner = findViewById(R.id.sort_spinner);
        // On TV the custom grid gets six columns, looping turned off and focus kept across
        // relayouts; on other devices a six-span GridLayoutManager gives the same column count.
        if (AppHelper.isTvDevice(this)) {
            movieList.setNumColumns(6);
            movieList.setLoop(false);
            movieList.setPreserveFocusAfterLayout(true);
            View[] childView = {null};
            movieList.setOnChildViewHolderSelectedListener(new ViewHolderListener(13, childView));
        } else {
            movieList.setLayoutManager(new GridLayoutManager(this, 6));
            movieList.setHasFixedSize(true);
        }
        homeText.setText(words.getHome());
        liveText.setText(words.getLive_tv());
        movieText.setText(words.getMovies());
        seriesText.setText(words.getSeries());
        backText.setText(words.getBack());
        backText.setOnClickListener(this);
        homeText.setOnClickListener(this);
        movieText.setOnClickListener(this);
        liveText.setOnClickListener(this);
        seriesText.setOnClickListener(this);
        sortOptions = AppHelper.getSortOptions(words);
        ApiConfig.configure(prefHelper.getLoginModel(), this);
        categories = LTVApp.pendingItems;
        // The index must be valid for LTVApp.pendingItems; without the extra it is 0, the first
        // category.
        categoryPos = getIntent().getIntExtra("category_pos", DEFAULT_POS);
        vodOrder = prefHelper.preferences.getInt("vod_order", 1);
        movies = ChannelRepository.getInstance().getMoviesByCategory((CategoryModel) categories.get(categoryPos), "", prefHelper.isLocalPlaylist(), vodOrder);
        // Shows the category name followed by the result count, e.g. "Drama(42)" for 42 movies.
        categoryText.setText(((CategoryModel) categories.get(categoryPos)).getName() + "(" + movies.size() + ")");
        movieAdapter = new SeriesAdapter(this, movies, true, 1);
        movieAdapter.repository = new RepositoryCallback(10, this);
        movieList.setAdapter(movieAdapter);
        sortSpinner.setAdapter(new SortAdapter(this, sortOptions));
        // vodOrder doubles as the spinner position, so the spinner opens on the order the list was
        // loaded with.
        sortSpinner.setSelection(vodOrder);
        sortSpinner.setOnItemSelectedListener(new SortSelectedListener(1, this));
        searchInput.addTextChangedListener(new TextFilterWatcher(4, this));
        // On TV the header starts unfocusable so that initial focus lands in the grid; the up key
        // on the first row re-enables it.
        if (AppHelper.isTvDevice(this)) {
            setFocusableAll(false);
        }
    }

    /**
     * Toggles all seven header controls together and leaves the grid untouched.
     */
    public final void setFocusableAll(boolean focusable) {
        homeText.setFocusable(focusable);
        liveText.setFocusable(focusable);
        movieText.setFocusable(focusable);
        seriesText.setFocusable(focusable);
        searchInput.setFocusable(focusable);
        backText.setFocusable(focusable);
        sortSpinner.setFocusable(focusable);
    }

    /**
     * Asks whether to install an external player in a dialog that closes only through its buttons;
     * OK hands the item position to ExternalPlayerListener, and Cancel goes to DismissListener.
     */
    public final void showExternalPlayerDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MovieSecondActivity.this);
        builder.setTitle(words.getInstall_external_player());
        String external_message = words.getWant_external_player();
        builder.setMessage(external_message);
        builder.setCancelable(false);
        String positiveButton = words.getOk();
        ExternalPlayerListener listener = new ExternalPlayerListener(this, position, 2);
        builder.setPositiveButton(positiveButton, listener);
        String negativeButton = words.getCancel();
        DismissListener listener1 = new DismissListener(2);
        builder.setNegativeButton(negativeButton, listener1);
        builder.create().show();
    }
}
