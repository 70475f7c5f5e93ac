/*
 * Robolectric tests of the search screen. Text set in searchInput filters three lists: live
 * channels, movies and series. Adult movies are left out, while adult series are kept. Opened with
 * no intent, a channel click starts the phone live activity, stores positions in the session and
 * finishes. Opened from LiveActivity's search button, it instead returns a result that the live
 * screen applies.
 */
package com.minezo.tv.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.minezo.tv.TestSupport;
import com.minezo.tv.activities.mobile.LiveChannelMobileActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @After
    public void close() {
        BrowseSteps.close();
    }

    @Test
    public void aQueryFillsThreeRowsWithoutAdultEntriesAndOpensThem() {
        TestSupport.connect();
        SearchActivity a = BrowseSteps.start(SearchActivity.class, null);
        // The single letter "O", matched regardless of case, already fills all three lists.
        a.searchInput.setText("O");
        assertEquals(4, a.channelAdapter.getItemCount());
        assertEquals("World News", BrowseSteps.name(a.channelList, 0));
        // the adult "Late Show" stays out of the movies
        assertEquals(2, a.vodList.getAdapter().getItemCount());
        assertEquals("Laugh Out", BrowseSteps.name(a.vodList, 1));
        assertEquals(1, a.seriesList.getAdapter().getItemCount());
        assertEquals("Little Robots", BrowseSteps.name(a.seriesList, 0));
        // With no channel or movie matching "club", those lists and the live label are hidden
        // rather than shown empty.
        a.searchInput.setText("club");
        assertEquals(View.GONE, a.channelList.getVisibility());
        assertEquals(View.GONE, a.vodList.getVisibility());
        assertEquals(View.GONE, a.liveLabel.getVisibility());
        // the series search keeps adult entries
        a.searchInput.setText("after");
        assertEquals(View.VISIBLE, a.seriesList.getVisibility());
        assertEquals("After Dark", BrowseSteps.name(a.seriesList, 0));
        BrowseSteps.row(a.seriesList, 0).performClick();
        Intent series = TestSupport.nextStarted(a);
        assertEquals(SeriesInfoActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("303", series.getStringExtra("series_id"));
        assertEquals("For adults", series.getStringExtra("category_name"));
        a.searchInput.setText("road");
        BrowseSteps.row(a.vodList, 0).performClick();
        Intent movie = TestSupport.nextStarted(a);
        assertEquals("201", movie.getStringExtra("stream_id"));
        assertEquals("Action", movie.getStringExtra("category_name"));
        // from home a channel opens the live screen on it
        a.searchInput.setText("sport two");
        // Opened from home, the click starts LiveChannelMobileActivity. It saves category position
        // 6 and channel position 1 in the session, then finishes the search screen.
        BrowseSteps.row(a.channelList, 0).performClick();
        assertEquals(LiveChannelMobileActivity.class.getName(), TestSupport.nextStarted(a).getComponent().getClassName());
        assertEquals(6, a.sessionHelper.getCategoryPosition());
        assertEquals(1, a.sessionHelper.getChannelPosition());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aChannelReturnsToTheLiveScreenWithIt() {
        // The search is opened from a live screen, so a channel click returns a result instead of
        // starting an activity.
        LiveActivity live = CatchUpActivityTest.live();
        live.searchButton.performClick();
        Intent intent = TestSupport.nextStarted(live);
        SearchActivity a = BrowseSteps.start(SearchActivity.class, intent);
        // on a TV each of the three rows takes its own height
        a.searchInput.setText("o");
        TestSupport.idle();
        assertTrue(a.channelList.getHeight() > 0 && a.vodList.getHeight() > 0 && a.seriesList.getHeight() > 0);
        a.searchInput.setText("cartoon");
        BrowseSteps.row(a.channelList, 0).performClick();
        // Only a result is set: is_changed carries "from_search" and nothing starts.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("from_search", result.getStringExtra("is_changed"));
        assertNull(TestSupport.nextStarted(a));
        // receiveResult hands the result to the live screen as onActivityResult would. The live
        // screen then switches to Cartoon Time in category 7.
        shadowOf(live).receiveResult(intent, Activity.RESULT_OK, result);
        TestSupport.idle();
        assertEquals("Cartoon Time", live.currentChannelName);
        assertEquals(7, live.category_index);
    }
}
