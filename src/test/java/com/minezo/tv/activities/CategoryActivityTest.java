/*
 * Tests the category screen across its sections, which are chosen by LTVApp.dataVersion (1 live, 2
 * movies, 3 series) and switched by the txt_ labels. Each grid size is compared with one of
 * LTVApp's lists, and the search field filters the visible section without regard to case. click()
 * returns the next intent started, so a null result shows that a locked category stopped for the
 * PIN. The answer a started screen returns through is_changed either switches the section or
 * finishes the screen.
 */
package com.minezo.tv.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.minezo.tv.R;
import com.minezo.tv.TestSupport;
import com.minezo.tv.activities.mobile.LiveChannelMobileActivity;
import com.minezo.tv.apps.LTVApp;
import com.minezo.tv.helper.SessionHelper;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    @After
    public void close() {
        // Destroys the screens started, so a later test's layout passes do not reach their grids.
        BrowseSteps.close();
    }

    static CategoryActivity open() {
        TestSupport.connect();
        // Section 1 is live, so the screen opens on the live categories.
        LTVApp.dataVersion = 1;
        return BrowseSteps.start(CategoryActivity.class, null);
    }

    static int count(CategoryActivity a) {
        return a.categoryGrid.getAdapter().getItemCount();
    }

    /** Clicks the category row called name and returns the screen asked for (null for none). */
    static Intent click(CategoryActivity a, String name) {
        BrowseSteps.row(a.categoryGrid, name).performClick();
        TestSupport.idle();
        // nextStarted gives null when the click only opened a dialog.
        return TestSupport.nextStarted(a);
    }

    @Test
    public void switchesSectionsAndTheFieldFiltersThem() {
        CategoryActivity a = open();
        // In the live section, the grid has one row per entry of LTVApp.recentItems.
        assertEquals(LTVApp.recentItems.size(), count(a));
        a.txt_movie.performClick();
        assertEquals(LTVApp.pendingItems.size(), count(a));
        assertEquals(a.getColor(R.color.yellow), a.txt_movie.getCurrentTextColor());
        a.txt_series.performClick();
        assertEquals(LTVApp.favoriteItems.size(), count(a));
        a.et_search.setText("DRA");
        // "DRA" matches Drama regardless of case and leaves one row.
        assertEquals(1, count(a));
        assertEquals("Drama", BrowseSteps.name(a.categoryGrid, 0));
        a.et_search.setText("");
        assertEquals(LTVApp.favoriteItems.size(), count(a));
        // After switching back to live, the field filters the new section: "sport" matches only
        // Sports.
        a.txt_live.performClick();
        a.et_search.setText("sport");
        assertEquals(1, count(a));
        assertEquals("Sports", BrowseSteps.name(a.categoryGrid, 0));
    }

    @Test
    public void opensCategoriesAfterThePinAndTakesTheAnswer() {
        // Category id 3 is saved as locked before the screen opens; its row is Kids.
        new SessionHelper(org.robolectric.RuntimeEnvironment.getApplication()).setLockedCategories(Collections.singletonList("3"));
        CategoryActivity a = open();
        // live: a category opens the live screen on it; a locked one asks for the PIN first
        Intent live = click(a, "News");
        assertEquals(LiveChannelMobileActivity.class.getName(), live.getComponent().getClassName());
        // Opening News saves its position, 5, for the live screen to open on.
        assertEquals(5, a.appPrefs.getCategoryPosition());
        assertNull(click(a, "Kids"));
        // A wrong PIN starts nothing and leaves the dialog, so the second pin call still finds it.
        // The PIN 0000 then opens Kids and saves position 7.
        assertTrue(BrowseSteps.pin(a, "1234"));
        assertNull(TestSupport.nextStarted(a));
        assertTrue(BrowseSteps.pin(a, "0000"));
        assertEquals(7, a.appPrefs.getCategoryPosition());
        assertNotNull(TestSupport.nextStarted(a));
        Intent groups = click(a, a.words.getStr_my_group());
        assertEquals(AddGroupActivity.class.getName(), groups.getComponent().getClassName());

        // movies: the category's own grid; an adult one after the PIN
        a.txt_movie.performClick();
        Intent comedy = click(a, "Comedy");
        assertEquals(MovieSecondActivity.class.getName(), comedy.getComponent().getClassName());
        // category_pos is the row's index in the grid, so the name at that index must be Comedy.
        assertEquals("Comedy", BrowseSteps.name(a.categoryGrid, comedy.getIntExtra("category_pos", -1)));
        // For adults stops for the PIN even though only id 3 was saved as locked.
        assertNull(click(a, "For adults"));
        assertTrue(BrowseSteps.pin(a, "0000"));
        assertEquals(MovieSecondActivity.class.getName(), TestSupport.nextStarted(a).getComponent().getClassName());

        // the grid's answer switches the section, or closes the screen for home
        shadowOf(a).receiveResult(comedy, Activity.RESULT_OK, new Intent().putExtra("is_changed", "series"));
        assertEquals(3, LTVApp.dataVersion);
        assertEquals(LTVApp.favoriteItems.size(), count(a));
        assertEquals(SeriesSecondActivity.class.getName(), click(a, "Drama").getComponent().getClassName());
        // add_group returns the screen to the live section, 1.
        shadowOf(a).receiveResult(groups, Activity.RESULT_OK, new Intent().putExtra("is_changed", "add_group"));
        assertEquals(1, LTVApp.dataVersion);
        assertEquals(LTVApp.recentItems.size(), count(a));
        // The value home finishes the category screen.
        shadowOf(a).receiveResult(live, Activity.RESULT_OK, new Intent().putExtra("is_changed", "home"));
        assertTrue(a.isFinishing());
    }
}
