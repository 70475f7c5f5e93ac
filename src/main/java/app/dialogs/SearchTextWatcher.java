/*
 * Routes item and checkbox events from list adapters to the dialog that owns them, chosen by kind,
 * by casting owner to that dialog's type and updating its fields. Kinds 0 and 3 keep a name or
 * value list in step with check changes, and kind 1 switches the episode being played. Kinds 2, 4
 * and 5 record a single selected position, and any other kind applies and saves a subtitle color.
 * Except for kind 1, which receives the episode and its position, a is the row position and b its
 * checked state. owner must have the type its kind expects, or the cast throws ClassCastException.
 */
package app.dialogs;

import android.content.SharedPreferences;
import android.graphics.Color;

import com.minezo.tv.activities.mobile.SeriesMobilePlayer;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.EpisodeModel;

import functions.PairCallback;
import callbacks.CallbackListener;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Item callback shared by several dialogs; {@code kind} selects which owner it reports to.
 */
public final class SearchTextWatcher implements PairCallback {
    /**
     * Values 0 through 5 each name one dialog type, and any other value is treated as the color
     * picker.
     */
    public final int kind;
    public final androidx.fragment.app.DialogFragment owner;

    public SearchTextWatcher(androidx.fragment.app.DialogFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        switch (kind) {
            case 0: {
                Integer position = (Integer) a;
                Boolean isChecked = (Boolean) b;
                HideCategoriesFragment hcf = (HideCategoriesFragment) owner;
                // Checked entries are removed from the names that are kept
                if (isChecked.booleanValue()) {
                    // removeAll takes out every copy of the name. Unchecking adds the name back
                    // only when it is absent, so the list holds no duplicates of it.
                    if (hcf.selectedNames.contains(hcf.names[position.intValue()])) {
                        ArrayList arrayList = hcf.selectedNames;
                        arrayList.removeAll(Collections.singletonList(hcf.names[position.intValue()]));
                    }
                } else if (!hcf.selectedNames.contains(hcf.names[position.intValue()])) {
                    hcf.selectedNames.add(hcf.names[position.intValue()]);
                }
                return null;
            }
            case 1: {
                EpisodeModel episodeModel = (EpisodeModel) a;
                Integer position = (Integer) b;
                CallbackListener listener = ((EpisodesFragment) owner).episodeListener;
                int index = position.intValue();
                SeriesMobilePlayer seriesMobilePlayer = listener.player;
                // The episode dialog closes on every pick. The resume position is saved before the
                // episode index is used to start playback, and picking the episode already playing
                // only closes the dialog.
                seriesMobilePlayer.episodeGroupDialog.dismiss();
                if (seriesMobilePlayer.episodeIndex != index) {
                    seriesMobilePlayer.episodeIndex = index;
                    seriesMobilePlayer.saveResumePosition();
                    seriesMobilePlayer.playEpisode(seriesMobilePlayer.episodeIndex);
                }
                return null;
            }
            case 2: {
                Integer position = (Integer) a;
                Boolean isChecked = (Boolean) b;
                // Unchecks are ignored, so selectedIndex holds the last checked position; kinds 4
                // and 5 work the same way.
                if (isChecked.booleanValue()) {
                    ((ExternalPlayerFragment) owner).selectedIndex = position;
                }
                return null;
            }
            case 3: {
                Integer position = (Integer) a;
                Boolean isChecked = (Boolean) b;
                MultiSelectFragment multiSelectFragment = (MultiSelectFragment) owner;
                // Works the reverse of kind 0: a checked value is added to selected once, and an
                // unchecked one is removed with every copy.
                if (isChecked.booleanValue()) {
                    if (!multiSelectFragment.selected.contains(multiSelectFragment.values[position.intValue()])) {
                        multiSelectFragment.selected.add(multiSelectFragment.values[position.intValue()]);
                    }
                } else if (multiSelectFragment.selected.contains(multiSelectFragment.values[position.intValue()])) {
                    ArrayList arrayList2 = multiSelectFragment.selected;
                    arrayList2.removeAll(Collections.singletonList(multiSelectFragment.values[position.intValue()]));
                }
                return null;
            }
            case 4: {
                Integer position = (Integer) a;
                Boolean isChecked = (Boolean) b;
                if (isChecked.booleanValue()) {
                    ((LanguageFragment) owner).selectedIndex = position;
                }
                return null;
            }
            case 5: {
                Integer position = (Integer) a;
                Boolean isChecked = (Boolean) b;
                if (isChecked.booleanValue()) {
                    ((LiveSortFragment) owner).selectedIndex = position;
                }
                return null;
            }
            default: {
                Integer position = (Integer) a;
                Boolean isChecked = (Boolean) b;
                SelectColorFragment selectColorFragment = (SelectColorFragment) owner;
                // Only a check applies a color: the preview text shows it at once, and the color
                // string is stored in preferences, which apply writes in the background.
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                if (isChecked.booleanValue()) {
                    selectColorFragment.selectedIndex = position;
                    // isTextColor selects the text color values and the subtitle_color key;
                    // otherwise the background values and the subtitle_bg_color key are used.
                    if (selectColorFragment.isTextColor) {
                        selectColorFragment.subtitleText.setTextColor(Color.parseColor(selectColorFragment.colorValues[position.intValue()]));
                        SessionHelper helper = selectColorFragment.styleHelper;
                        String color = selectColorFragment.colorValues[position.intValue()];
                        SharedPreferences.Editor editor = helper.prefs.edit();
                        editor.putString("subtitle_color", color);
                        editor.apply();
                    } else {
                        selectColorFragment.subtitleText.setBackgroundColor(Color.parseColor(selectColorFragment.backgroundValues[position.intValue()]));
                        SessionHelper helper = selectColorFragment.styleHelper;
                        String color = selectColorFragment.backgroundValues[position.intValue()];
                        SharedPreferences.Editor editor = helper.prefs.edit();
                        editor.putString("subtitle_bg_color", color);
                        editor.apply();
                    }
                }
                return null;
            }
        }
    }
}
