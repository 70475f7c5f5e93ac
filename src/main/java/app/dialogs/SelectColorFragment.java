/*
 * Shows a five-column grid of preset subtitle colors, either text colors or background colors as
 * isTextColor chooses, above a sample subtitle styled with the current saved settings. The saved
 * color is read from SharedPreferences and matched case-insensitively against the chosen resource
 * array to find selectedIndex, which OptionsAdapter highlights; picks go to a SearchTextWatcher
 * tagged 6. The caller must set context and isTextColor before the view is built, as
 * SubtitleFragment does.
 */
package app.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.OptionsAdapter;

import com.google.gson.Gson;
import com.minezo.tv.R;
import com.minezo.tv.activities.ViewHolderListener;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.WordModels;
import com.minezo.tv.view.LiveVerticalGridView;

public class SelectColorFragment extends androidx.fragment.app.DialogFragment {
    public String[] backgroundValues;
    public int selectedIndex = 0;
    /**
     * Chooses both the header text and which array and preference key are used; true unless the
     * caller sets it.
     */
    public boolean isTextColor = true;
    public WordModels words = new WordModels();
    public TextView subtitleText;
    public TextView headerText;
    public String[] colorValues;
    public Context context;
    public SessionHelper styleHelper;
    public SubtitleColorListener colorListener;
    public LiveVerticalGridView colorGrid;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_color, container, false);
        this.styleHelper = new SessionHelper(this.context);
        this.words = AppHelper.loadWords(this.context);
        this.headerText = (TextView) view.findViewById(R.id.txt_header);
        this.subtitleText = (TextView) view.findViewById(R.id.txt_subtitle);
        this.colorGrid = (LiveVerticalGridView) view.findViewById(R.id.recycler_colors);
        // TV devices use the grid's own five-column mode with focus preserved; other devices get a
        // five-span GridLayoutManager with fixed size.
        if (AppHelper.isTvDevice(this.context)) {
            this.colorGrid.setNumColumns(5);
            this.colorGrid.setLoop(false);
            this.colorGrid.setPreserveFocusAfterLayout(true);
            final View[] selectedView = {null};
            this.colorGrid.setOnChildViewHolderSelectedListener(new ViewHolderListener(27, selectedView));
        } else {
            this.colorGrid.setLayoutManager(new GridLayoutManager(this.context, 5));
            this.colorGrid.setHasFixedSize(true);
        }
        if (this.isTextColor) {
            this.headerText.setText(this.words.getSubtitel_color());
        } else {
            this.headerText.setText(this.words.getSubtitel_background());
        }
        // Both arrays are loaded whichever mode is active; only one feeds the search and the
        // adapter.
        this.colorValues = getResources().getStringArray(R.array.subtitle_colors);
        this.backgroundValues = getResources().getStringArray(R.array.subtitle_background_colors);
        // A single counter serves whichever search loop runs below, starting at the first entry.
        int i = 0;
        if (this.isTextColor) {
            this.selectedIndex = 0;
            new Gson();
            SharedPreferences prefs = this.context.getSharedPreferences("PREF", 0);
            // "#ffffff" stands when the key is absent or the read throws.
            String themeName = "#ffffff";
            try {
                themeName = prefs.getString("subtitle_color", "#ffffff");
            } catch (Exception e) {
                // keep the default
            }
            // Linear search; with no match selectedIndex stays 0, and a stored "#FFFFFF" still
            // matches a "#ffffff" entry because the comparison ignores case.
            while (true) {
                if (i >= this.colorValues.length) {
                    break;
                } else if (themeName.equalsIgnoreCase(this.colorValues[i])) {
                    this.selectedIndex = i;
                    break;
                } else  {
                    i++;
                }
            }
        } else {
            this.selectedIndex = 0;
            new Gson();
            SharedPreferences prefs = this.context.getSharedPreferences("PREF", 0);
            // "#00ffffff" stands when the key is absent or the read throws.
            String themeName2 = "#00ffffff";
            try {
                themeName2 = prefs.getString("subtitle_bg_color", "#00ffffff");
            } catch (Exception e) {
                // keep the default
            }
            while (true) {
                if (i >= this.backgroundValues.length) {
                    break;
                } else if (themeName2.equalsIgnoreCase(this.backgroundValues[i])) {
                    this.selectedIndex = i;
                    break;
                } else {
                    i++;
                }
            }
        }

        // The sample uses styleHelper's current colors, not the grid entry; Color.parseColor
        // throws IllegalArgumentException on a string it cannot parse.
        this.subtitleText.setBackgroundColor(Color.parseColor(this.styleHelper.getBackgroundColor()));
        this.subtitleText.setTextColor(Color.parseColor(this.styleHelper.getTextColor()));
        // Unit 3 is TypedValue.COMPLEX_UNIT_PT, matching the "pt" values SubtitleFragment shows.
        this.subtitleText.setTextSize(3, this.styleHelper.getTextSize());
        LiveVerticalGridView grid = this.colorGrid;
        String[] colors = this.isTextColor ? this.colorValues : this.backgroundValues;
        int selected = this.selectedIndex;
        SearchTextWatcher callback = new SearchTextWatcher(this, 6);
        // Values, selection and callback are assigned as fields after construction, so they must
        // all be set before setAdapter binds rows.
        OptionsAdapter adapter = new OptionsAdapter(3);
        adapter.values = colors;
        adapter.selectedPosition = selected;
        adapter.callback = callback;
        grid.setAdapter(adapter);
        // Key code 10 routes this dialog's key presses through DelegatingListener.
        requireDialog().setOnKeyListener(new DelegatingListener(this, 10));
        return view;
    }
}
