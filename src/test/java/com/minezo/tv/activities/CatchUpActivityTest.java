/*
 * Tests the catch-up screen as it is reached from the TV live screen's catch-up button. Screens
 * are started through BrowseSteps, so close() destroys them after each test. live() saves category
 * 5 and channel 0 so the live screen opens on News 24, and open() follows the intent that the
 * button starts. Days and programmes arrive asynchronously, so each test waits on dateItems or
 * programs before asserting.
 */
package com.minezo.tv.activities;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.minezo.tv.R;
import com.minezo.tv.TestSupport;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.CatchUpEpg;
import com.minezo.tv.models.CatchupModel;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CatchUpActivityTest {

    @After
    public void close() {
        // Destroying the started screens keeps their later layout passes out of the next test.
        BrowseSteps.close();
    }

    /** The TV live screen on News 24 (News, the first portal category). */
    static LiveActivity live() {
        TestSupport.tv();
        TestSupport.connect();
        SessionHelper prefs = new SessionHelper(RuntimeEnvironment.getApplication());
        // Category position 5 with channel 0 puts the live screen on News 24.
        prefs.setCategoryPosition(5);
        prefs.setChannelPosition(0);
        LiveActivity live = BrowseSteps.start(LiveActivity.class, null);
        TestSupport.idle();
        return live;
    }

    /** Catch-up as the live screen's button opens it. */
    static CatchUpActivity open() {
        LiveActivity live = live();
        live.findViewById(R.id.btn_catch_up).performClick();
        Intent intent = TestSupport.nextStarted(live);
        assertEquals(CatchUpActivity.class.getName(), intent.getComponent().getClassName());
        // The intent the live screen started is passed on, so the catch-up screen sees the extras
        // the live screen put in it.
        return BrowseSteps.start(CatchUpActivity.class, intent);
    }

    @Test
    public void listsDaysAndProgrammesAndPlaysTheArchive() throws Exception {
        CatchUpActivity a = open();
        // dateItems is set asynchronously, so the test polls until it is non-null.
        TestSupport.waitFor(() -> a.dateItems != null);
        assertTrue(a.channelName.getText().toString().endsWith("News 24"));
        // three past days, today and tomorrow; today is chosen
        assertEquals(5, a.dateItems.size());
        // Of five days, index 3 is today, since three past days come before it.
        assertEquals(3, a.selectedDateIndex);
        assertEquals(a.dateFormat.format(new java.util.Date()), ((TextView) BrowseSteps.row(a.dateGrid, 3).findViewById(R.id.txt_date)).getText().toString());
        BrowseSteps.row(a.dateGrid, 0).performClick();
        assertEquals(0, a.selectedDateIndex);
        assertFalse(a.programs.isEmpty());
        assertEquals(a.programs.size(), a.epgAdapter.getItemCount());
        for (Object p : a.programs) {
            // Each start timestamp is in seconds and is scaled by 1000 to milliseconds. It must
            // format to day 0's name, so the list holds only that day.
            assertEquals(((CatchupModel) a.dateItems.get(0)).getName(), a.dateFormat.format(new java.util.Date(((CatchUpEpg) p).getStart_timestamp() * 1000L)));
        }
        // a past programme is in the archive and plays its timeshift address
        assertEquals(1, ((CatchUpEpg) a.programs.get(0)).getHas_archive());
        BrowseSteps.row(a.epgGrid, 0).performClick();
        Intent play = TestSupport.nextStarted(a);
        assertEquals(MoviePlayerActivity.class.getName(), play.getComponent().getClassName());
        String url = play.getStringExtra("url");
        // The address must carry the timeshift path for the logged-in account and end with 101.ts.
        // Opening it must then answer HTTP 200.
        assertTrue(url, url.contains("/timeshift/demo/demo123/") && url.endsWith("/101.ts"));
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        // a programme not yet over plays nothing
        BrowseSteps.row(a.dateGrid, 4).performClick();
        BrowseSteps.row(a.epgGrid, 0).performClick();
        assertNull(TestSupport.nextStarted(a));
    }

    @Test
    public void withoutEpgTheToastShows() {
        LiveActivity live = live();
        SessionHelper prefs = new SessionHelper(RuntimeEnvironment.getApplication());
        // the portal no longer accepts the login: it answers no programmes
        prefs.setSession(prefs.getServerUrl(), prefs.getUsername(), "changed", false);
        live.findViewById(R.id.btn_catch_up).performClick();
        CatchUpActivity a = BrowseSteps.start(CatchUpActivity.class, TestSupport.nextStarted(live));
        // programs becomes non-null once the empty answer is handled, so the toast is checked only
        // after that.
        TestSupport.waitFor(() -> a.programs != null);
        assertEquals(a.words.getNo_epg_avaliable(), ShadowToast.getTextOfLatestToast());
        // With no programmes to list, focus is on the back button.
        assertTrue(a.backButton.isFocused());
    }
}
