/*
 * Robolectric tests of the movie browser screen. Each test connects, starts MovieActivity through
 * the BrowseSteps helpers, and drives the category grid, sort spinner, search box and movie grid.
 * It then checks the header label, the adapter counts, the favourite flags in ChannelRepository
 * and the intents the clicks start. BrowseSteps.close runs after every test.
 */
package com.minezo.tv.activities;

import static org.junit.Assert.*;

import android.content.Intent;

import com.minezo.tv.R;
import com.minezo.tv.TestSupport;
import com.minezo.tv.activities.mobile.MovieMobilePlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import repository.ChannelRepository;

@RunWith(RobolectricTestRunner.class)
public class MovieActivityTest {

    @After
    public void close() {
        BrowseSteps.close();
    }

    /**
     * Calls TestSupport.connect before starting the activity with a null intent, so the screen
     * gets no extras. MovieInfoActivityTest.open also uses this to reach the movie grid.
     */
    static MovieActivity open() {
        TestSupport.connect();
        return BrowseSteps.start(MovieActivity.class, null);
    }

    static String movie(MovieActivity a, int position) {
        return BrowseSteps.name(a.movieGrid, position);
    }

    @Test
    public void listsCategoriesAndMoviesSortedAndFiltered() {
        MovieActivity a = open();
        // "All" is the first category with movies; newest first by default
        assertEquals(a.getString(R.string.start_all) + "(4)", a.categoryText.getText().toString());
        assertEquals("Late Show", movie(a, 0));
        BrowseSteps.row(a.categoryGrid, "Action").performClick();
        assertEquals("Action(2)", a.categoryText.getText().toString());
        assertEquals(2, a.movieAdapter.getItemCount());
        assertEquals("Fast Lane", movie(a, 0));
        // Spinner index 2 is written to the vod_order preference, whose default is 1 when absent.
        // With it, Fast Lane still leads the two Action movies.
        a.sortSpinner.setSelection(2);
        // The idle lets the spinner's selection callback run before the preference and the grid
        // are read.
        TestSupport.idle();
        assertEquals(2, a.prefHelper.preferences.getInt("vod_order", 1));
        assertEquals("Fast Lane", movie(a, 0));
        // Index 3 puts The Long Road first, so indexes 2 and 3 order the same two Action movies
        // differently.
        a.sortSpinner.setSelection(3);
        TestSupport.idle();
        assertEquals("The Long Road", movie(a, 0));
        // Filtering applies without an idle, and the lowercase "fast" still matches Fast Lane, so
        // the match ignores case.
        a.searchInput.setText("fast");
        assertEquals(1, a.movieAdapter.getItemCount());
        assertEquals("Fast Lane", movie(a, 0));
    }

    @Test
    public void longPressClickAndThePin() {
        // The repository singleton is read directly to check the favourite flags that the screen's
        // long presses write.
        ChannelRepository repo = ChannelRepository.getInstance();
        MovieActivity a = open();
        BrowseSteps.row(a.categoryGrid, "Comedy").performClick();
        // long press marks the favourite and again removes it
        BrowseSteps.row(a.movieGrid, 0).performLongClick();
        // The flag and the toast are checked only after TestSupport.idle runs the main looper.
        TestSupport.idle();
        assertTrue(repo.getMovieByName("Laugh Out").isIs_favorite());
        assertEquals(a.words.getAdd_to_favorite(), ShadowToast.getTextOfLatestToast());
        // The favourites category then holds just Laugh Out. A second long press there clears the
        // flag, so the press toggles.
        BrowseSteps.row(a.categoryGrid, a.words.getFavorite()).performClick();
        assertEquals(1, a.movieAdapter.getItemCount());
        BrowseSteps.row(a.movieGrid, 0).performLongClick();
        TestSupport.idle();
        assertFalse(repo.getMovieByName("Laugh Out").isIs_favorite());
        // no favourites are taken from the adult category
        BrowseSteps.row(a.categoryGrid, "For adults").performClick();
        BrowseSteps.row(a.movieGrid, 0).performLongClick();
        TestSupport.idle();
        assertFalse(repo.getMovieByName("Late Show").isIs_favorite());

        // a movie opens its info
        BrowseSteps.row(a.categoryGrid, "Action").performClick();
        BrowseSteps.row(a.movieGrid, "The Long Road").performClick();
        Intent info = TestSupport.nextStarted(a);
        assertEquals(MovieInfoActivity.class.getName(), info.getComponent().getClassName());
        // The stream id and the category name travel as string extras.
        assertEquals("201", info.getStringExtra("stream_id"));
        assertEquals("Action", info.getStringExtra("category_name"));
        // an adult one in "All" only after the PIN
        BrowseSteps.row(a.categoryGrid, a.getString(R.string.start_all)).performClick();
        BrowseSteps.row(a.movieGrid, "Late Show").performClick();
        // Nothing starts until BrowseSteps.pin returns true for the entry. Only then does the info
        // intent for stream 204 appear.
        assertNull(TestSupport.nextStarted(a));
        assertTrue(BrowseSteps.pin(a, "0000"));
        assertEquals("204", TestSupport.nextStarted(a).getStringExtra("stream_id"));
        // a movie being watched plays at once from the resume row
        repo.updateMovieResume("Fast Lane", "9002", true, 60000L, 40, null);
        TestSupport.idle();
        BrowseSteps.row(a.categoryGrid, a.words.getResume()).performClick();
        BrowseSteps.row(a.movieGrid, "Fast Lane").performClick();
        // Without TestSupport.tv, a click from the resume row skips the info screen and starts
        // MovieMobilePlayer with stream 202.
        Intent play = TestSupport.nextStarted(a);
        assertEquals(MovieMobilePlayer.class.getName(), play.getComponent().getClassName());
        assertEquals("202", play.getStringExtra("stream_id"));
    }
}
