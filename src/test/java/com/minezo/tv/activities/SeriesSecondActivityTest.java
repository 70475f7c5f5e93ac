/*
 * Tests the per-category series list opened from the categories screen. The test reads the grid
 * through addEventObserver, sorts through infoView, filters through setEvent and reads the header
 * from channelAdapter. It checks the series count, sort order, saved preference, favourite write,
 * the info intent and the result the screen returns when it is closed through
 * setDefaultShortcutIconRes.
 */
package com.minezo.tv.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.minezo.tv.R;
import com.minezo.tv.TestSupport;
import com.minezo.tv.models.SeriesModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import repository.ChannelRepository;

@RunWith(RobolectricTestRunner.class)
public class SeriesSecondActivityTest {

    @After
    public void close() {
        BrowseSteps.close();
    }

    static SeriesSecondActivity open(String name) {
        // BrowseSteps.fromCategories opens the screen for the given category name.
        return BrowseSteps.fromCategories(3, name, SeriesSecondActivity.class);
    }

    @Test
    public void listsTheCategorySortedAndFiltered() {
        // The all-categories name is read from the app resources, so the test follows whichever
        // language is active.
        SeriesSecondActivity a = open(RuntimeEnvironment.getApplication().getString(R.string.start_all));
        assertEquals(3, a.seriesAdapter.getItemCount());
        assertEquals("After Dark", BrowseSteps.name(a.addEventObserver, 0));
        // Selecting position 3 puts Little Robots first, and the choice is saved as 3 under
        // series_order.
        a.infoView.setSelection(3);
        TestSupport.idle();
        assertEquals("Little Robots", BrowseSteps.name(a.addEventObserver, 0));
        assertEquals(3, a.sessionHelper.preferences.getInt("series_order", 1));
        // Lower-case "robot" still matches Little Robots, so matching ignores case here too.
        a.setEvent.setText("robot");
        assertEquals(1, a.seriesAdapter.getItemCount());
        assertEquals("Little Robots", BrowseSteps.name(a.addEventObserver, 0));
    }

    @Test
    public void longPressClickAndTheTopBar() {
        SeriesSecondActivity a = open("Animation");
        assertEquals("Animation(1)", a.channelAdapter.getText().toString());
        BrowseSteps.row(a.addEventObserver, 0).performLongClick();
        TestSupport.idle();
        // The long press writes the favourite flag to the Realm record, which is read back by
        // name.
        assertTrue(ChannelRepository.getInstance().realm.where(SeriesModel.class).equalTo("name", "Little Robots").findFirst().is_favorite());
        BrowseSteps.row(a.addEventObserver, 0).performClick();
        Intent info = TestSupport.nextStarted(a);
        assertEquals(SeriesInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("302", info.getStringExtra("series_id"));
        assertEquals("Animation", info.getStringExtra("category_name"));
        // This click sets the result extra is_changed to "movie" and finishes the screen.
        a.setDefaultShortcutIconRes.performClick();
        assertEquals("movie", shadowOf(a).getResultIntent().getStringExtra("is_changed"));
        assertTrue(a.isFinishing());
    }
}
