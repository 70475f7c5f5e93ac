/*
 * Robolectric tests of the second movie list screen, opened through BrowseSteps.fromCategories for
 * the "All" category. They check the header count, the sort order stored in vod_order, and text
 * filtering. They also cover the long-press favourite with its row icon, the info launch, the PIN
 * gate on the adult entry, and the series link that finishes the screen with a result.
 * BrowseSteps.close runs after each test.
 */
package com.minezo.tv.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.minezo.tv.R;
import com.minezo.tv.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import repository.ChannelRepository;

@RunWith(RobolectricTestRunner.class)
public class MovieSecondActivityTest {

    @After
    public void close() {
        BrowseSteps.close();
    }

    static MovieSecondActivity open(String name) {
        // Opens the screen for the named category through BrowseSteps.fromCategories; both tests
        // pass the "All" label.
        return BrowseSteps.fromCategories(2, name, MovieSecondActivity.class);
    }

    @Test
    public void listsTheCategorySortedAndFiltered() {
        // The label comes from the application's resources, because the activity does not exist
        // yet.
        MovieSecondActivity a = open(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.start_all));
        assertEquals(a.getString(R.string.start_all) + "(4)", a.categoryText.getText().toString());
        assertEquals("Late Show", BrowseSteps.name(a.movieList, 0));
        a.sortSpinner.setSelection(2);
        TestSupport.idle();
        assertEquals("Fast Lane", BrowseSteps.name(a.movieList, 0));
        assertEquals(2, a.prefHelper.preferences.getInt("vod_order", 1));
        // Matching ignores case and looks anywhere in the title. Of the four movies, Late Show,
        // Laugh Out and Fast Lane contain "la" and The Long Road does not. With sort 2 active,
        // Late Show is second.
        a.searchInput.setText("la");
        assertEquals(3, a.movieAdapter.getItemCount());
        assertEquals("Late Show", BrowseSteps.name(a.movieList, 1));
    }

    @Test
    public void longPressClickPinAndTheTopBar() {
        MovieSecondActivity a = open(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.start_all));
        BrowseSteps.row(a.movieList, "Fast Lane").performLongClick();
        TestSupport.idle();
        assertTrue(ChannelRepository.getInstance().getMovieByName("Fast Lane").isIs_favorite());
        // After the idle, the favourite icon on that row is visible.
        assertEquals(View.VISIBLE, BrowseSteps.row(a.movieList, "Fast Lane").findViewById(R.id.image_fav).getVisibility());
        BrowseSteps.row(a.movieList, "Fast Lane").performClick();
        Intent info = TestSupport.nextStarted(a);
        assertEquals(MovieInfoActivity.class.getName(), info.getComponent().getClassName());
        // Even when opened from "All", the info intent carries the movie's own category, Action.
        assertEquals("Action", info.getStringExtra("category_name"));
        BrowseSteps.row(a.movieList, "Late Show").performClick();
        // Nothing starts until BrowseSteps.pin returns true; then stream 204 opens.
        assertNull(TestSupport.nextStarted(a));
        assertTrue(BrowseSteps.pin(a, "0000"));
        assertEquals("204", TestSupport.nextStarted(a).getStringExtra("stream_id"));
        // The series label sets RESULT_OK with is_changed set to "series" and finishes the screen.
        a.seriesText.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("series", shadowOf(a).getResultIntent().getStringExtra("is_changed"));
        assertTrue(a.isFinishing());
    }
}
