/*
 * Follows a movie's cast to an actor's credits and back to a movie. It reaches the info screen
 * through MovieInfoActivityTest.open, clicks the first cast member, and starts the resulting
 * intent as MovieCreditActivity. From there its play button leads into SearchActivity and then to
 * a movie info intent. Each screen is built from the intent the previous one started, so the steps
 * must run in this order.
 */
package com.minezo.tv.activities;

import static org.junit.Assert.*;

import android.content.Intent;

import com.minezo.tv.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MovieCreditActivityTest {

    @After
    public void close() {
        BrowseSteps.close();
    }

    @Test
    public void anActorsCreditsAndACreditsMovie() {
        MovieInfoActivity info = MovieInfoActivityTest.open("Action", "The Long Road");
        // The cast list fills after the screen starts, so the row click waits until the adapter
        // has items.
        TestSupport.waitFor(() -> info.castAdapter.getItemCount() > 0);
        BrowseSteps.row(info.castList, 0).performClick();
        MovieCreditActivity a = BrowseSteps.start(MovieCreditActivity.class, TestSupport.nextStarted(info));
        // Ana Reyes plays in The Long Road and Laugh Out; the first is shown
        TestSupport.waitFor(() -> a.creditAdapter.getItemCount() == 2);
        assertEquals("The Long Road", a.nameText.getText().toString());
        assertEquals("Laugh Out", BrowseSteps.name(a.vodRecycler, 1));
        BrowseSteps.row(a.vodRecycler, 1).performClick();
        assertEquals("Laugh Out", a.nameText.getText().toString());
        assertEquals("2020-02-20", a.yearText.getText().toString());
        // "Find movie" searches the title, and the search opens the movie
        a.playButton.performClick();
        Intent search = TestSupport.nextStarted(a);
        assertEquals("Laugh Out", search.getStringExtra("search_key"));
        SearchActivity s = BrowseSteps.start(SearchActivity.class, search);
        BrowseSteps.row(s.vodList, 0).performClick();
        Intent movie = TestSupport.nextStarted(s);
        assertEquals(MovieInfoActivity.class.getName(), movie.getComponent().getClassName());
        // Stream 203 is Laugh Out's id, the same one MovieInfoActivityTest's phone case plays.
        assertEquals("203", movie.getStringExtra("stream_id"));
    }
}
