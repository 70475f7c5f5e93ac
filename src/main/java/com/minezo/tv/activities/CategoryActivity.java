/*
 * Shows a grid of categories for one of three content types and lets the user switch types from a
 * tab row, filter through a search field, and unlock entries through a code dialog. onCreate wires
 * the views, sets up the grid for TV or touch devices, then calls updateTabColors and loadItems.
 * Both of those read the shared LTVApp.dataVersion, which onClick rewrites before rebuilding the
 * grid. On TV, dispatchKeyEvent moves D-pad focus between the tab row and the grid. It does this
 * by toggling the row's focusability, so the grid keeps focus while the row is not focusable.
 */
package com.minezo.tv.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.CategoryAdapter;
import app.adapters.CategoryAdapter2;
import app.dialogs.LockDialogFragment;
import app.init.AppInitializer;
import com.minezo.tv.R;
import com.minezo.tv.apps.LTVApp;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.CategoryModel;
import com.minezo.tv.models.WordModels;
import com.minezo.tv.view.LiveVerticalGridView;
import config.ApiConfig;
import enums.EnumUnboxing;
import listeners.LockResultListener;

import java.util.ArrayList;

public class CategoryActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener {

    public LiveVerticalGridView categoryGrid;

    /**
     * Set by loadItems to one of the lists held on LTVApp. It is the same list object, not a copy,
     * so indexOfCategory searches whatever that shared list holds now.
     */
    public ArrayList categories;
    /**
     * Replaced in onCreate by the words loaded through AppHelper; this initial instance only
     * avoids null before then.
     */
    public WordModels words = new WordModels();
    
    public static final int DEFAULT_CODE = 0;
    
    /**
     * Registered as a field initializer so registration happens before the activity is created,
     * which the activity result API requires.
     */
    public final androidx.activity.result.ActivityResultLauncher lockLauncher = registerForActivityResult(
            new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
            new ActivityResultHandler(this)
    );
    
    public int selectedIndex = 0;
    /**
     * Read by the D-pad UP handling to decide where focus goes when leaving the grid.
     */
    public int gridRow = 0;
    public SessionHelper appPrefs;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        AppInitializer.initialize(this);
        appPrefs = new SessionHelper(this);
        words = AppHelper.loadWords(this);
        // The tab and search views must be looked up before the setText and listener calls below
        // use them.
        txt_home = findViewById(R.id.txt_home);
        
        txt_live = findViewById(R.id.txt_live);
        txt_movie = findViewById(R.id.txt_movie);
        txt_series = findViewById(R.id.txt_series);
        et_search = findViewById(R.id.et_search);
        
        txt_home.setText(words.getHome());
        
        txt_live.setText(words.getLive_tv());
        txt_movie.setText(words.getMovies());
        txt_series.setText(words.getSeries());
        
        txt_home.setOnClickListener(this);
        txt_live.setOnClickListener(this);
        txt_movie.setOnClickListener(this);
        txt_series.setOnClickListener(this);
        categoryGrid = findViewById(R.id.recycler_category);
        
        // TV grids get a fixed three-column, non-looping layout that keeps focus across relayouts.
        // Touch devices get a plain three-column GridLayoutManager instead.
        if (AppHelper.isTvDevice(this)) {
            categoryGrid.setNumColumns(3);
            categoryGrid.setLoop(false);
            categoryGrid.setPreserveFocusAfterLayout(true);
            // A one-element array gives the listener a mutable slot for the last focused view,
            // shared across selection callbacks.
            final View[] lastFocused = {null};
            categoryGrid.setOnChildViewHolderSelectedListener(new ViewHolderListener(4, lastFocused));
        } else {
            categoryGrid.setLayoutManager(new GridLayoutManager(this, 3));
            categoryGrid.setHasFixedSize(true);
        }
        et_search.addTextChangedListener(new TextFilterWatcher(DEFAULT_CODE, this));
        if (AppHelper.isTvDevice(CategoryActivity.this)) {
            // With the tab row unfocusable at start, initial D-pad focus can only land in the
            // grid.
            setNavFocusable(false);
        }
        updateTabColors();
        loadItems(selectedIndex);
    }
    /**
     * Matching is case-sensitive substring search: "xxx movies" matches, but "XXX Movies" does
     * not.
     */
    public static boolean isAdultName(CategoryActivity activity, String name) {
        return name.contains("xxx") || name.contains("porn") || name.contains("adult");
    }
    public final void loadItems(int index) {
        // Map the current content type to its switch case
        int type = EnumOrdinalMap.ordinalMap[EnumUnboxing.ordinal(LTVApp.dataVersion)];
        switch (type) {
            case 1: {
                ApiConfig.configure(appPrefs.getLoginModel(), CategoryActivity.this);
                categories = LTVApp.pendingItems;
                CategoryAdapter2 mAdapter = new CategoryAdapter2(this, categories, index, true, appPrefs.isM3u(), true, new ItemSelectionListener(this, 3));
                categoryGrid.setAdapter(mAdapter);
                break;

            }
            case 2: {
                ApiConfig.configure(appPrefs.getLoginModel(), CategoryActivity.this);
                categories = LTVApp.favoriteItems;
                CategoryAdapter2 mAdapter = new CategoryAdapter2(this, categories, index, true, appPrefs.isM3u(), false, new ItemSelectionListener(this, 4));
                categoryGrid.setAdapter(mAdapter);
                break;
            }
            default: {
                ApiConfig.loadLockedCategories(CategoryActivity.this, appPrefs.getLockedCategories());
                categories = LTVApp.recentItems;
                CategoryAdapter mAdapter = new CategoryAdapter(this, categories, appPrefs.isParentalEnabled(), true, index, new ItemSelectionListener(this, 5));
                categoryGrid.setAdapter(mAdapter);
                categoryGrid.setSelectedPosition(index);
            }
        }
    }
    /**
     * Returns the first position whose name equals the item's name ignoring case, e.g. "news"
     * finds "News" at 2. A missing name or an empty list also returns 0, which cannot be told
     * apart from a real match at position 0.
     */
    public static int indexOfCategory(CategoryActivity activity, CategoryModel item) {
        if (!activity.categories.isEmpty()) {
            for( int i=0; i < activity.categories.size();i++) {
                if( item.getName().equalsIgnoreCase(((CategoryModel)activity.categories.get(i)).getName() ) ) {
                    return i;
                }
            }
        }
        // Return a default index if not found
        return 0;
    }
    
    public static void showLockDialog(CategoryActivity activity, CategoryModel model) {
        androidx.fragment.app.FragmentManager fm = activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        
        // If a dialog with this tag is already showing, the call only removes it and shows nothing
        // new, so a second call closes the first dialog.
        androidx.fragment.app.Fragment existing = fm.findFragmentByTag("fragment_lock");
        if (existing != null) {
            ft.remove(existing).commit();
            return;
        }
        
        LockDialogFragment dialog = LockDialogFragment.newInstance(activity.appPrefs.getLockCode());
        // The listener carries the model so the result of the code entry can be applied to that
        // category.
        dialog.listener = new LockResultListener(activity, model);
        dialog.show(fm, "fragment_lock");
    }
    
    public final void setNavFocusable(boolean focusable) {
        txt_home.setFocusable(focusable);
        txt_live.setFocusable(focusable);
        txt_movie.setFocusable(focusable);
        txt_series.setFocusable(focusable);
        et_search.setFocusable(focusable);
    }
    
    
    
    public TextView txt_home,txt_live, txt_movie, txt_series;
    public EditText et_search;
    
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled here; key-up and other actions pass straight to the
        // default dispatch.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // After finishing, the break still lets the default dispatch see the BACK event.
                this.finish();
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if( (txt_home.hasFocus() || txt_live.hasFocus() || txt_movie.hasFocus() || txt_series.hasFocus() || et_search.hasFocus())) {
                    // Making the row unfocusable before requesting grid focus keeps later D-pad
                    // moves from jumping back into the row.
                    setNavFocusable(false);
                    categoryGrid.requestFocus();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                // Rows below 2 send focus to the live tab and row 2 sends it to search. Higher
                // rows fall through to normal in-grid navigation.
                if( categoryGrid.hasFocus() && gridRow < 2) {
                    setNavFocusable(true);
                    txt_live.requestFocus();
                    return true;
                }
                if( categoryGrid.hasFocus() && gridRow == 2 ) {
                    setNavFocusable(true);
                    et_search.requestFocus();
                    return true;
                }
                break;
        }
        
        
        return super.dispatchKeyEvent(event);
    }
    
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.txt_home) {
            this.finish();
        } else if (id == R.id.txt_live) {
            // Each tab sets the shared type, recolors the tabs, clears the search text and reloads
            // from position 0, in that order, so the new grid starts unfiltered at its top.
            LTVApp.dataVersion = 1;
            updateTabColors();
            et_search.setText("");
            loadItems(0);
        } else if (id == R.id.txt_movie) {
            LTVApp.dataVersion = 2;
            updateTabColors();
            et_search.setText("");
            loadItems(0);
        } else if (id == R.id.txt_series) {
            LTVApp.dataVersion = 3;
            updateTabColors();
            et_search.setText("");
            loadItems(0);
        }
    }
    
    public final void updateTabColors() {
        // Uses the same mapping as loadItems. Mapped value 1 highlights the movie tab, 2 the
        // series tab and 3 the live tab, and any other value leaves the colors unchanged.
        int type = EnumOrdinalMap.ordinalMap[EnumUnboxing.ordinal(LTVApp.dataVersion)];
        if (type == 1) {
            txt_live.setTextColor(getColor(R.color.white));
            
            txt_movie.setTextColor(getColor(R.color.yellow));
            txt_series.setTextColor(getColor(R.color.white));
        } else if (type == 2) {
            txt_live.setTextColor(getColor(R.color.white));
            
            txt_movie.setTextColor(getColor(R.color.white));
            txt_series.setTextColor(getColor(R.color.yellow));
        } else if (type == 3) {
            txt_live.setTextColor(getColor(R.color.yellow));
            
            txt_movie.setTextColor(getColor(R.color.white));
            txt_series.setTextColor(getColor(R.color.white));
        }
    }
    
    
}
