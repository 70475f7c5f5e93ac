/*
 * Types into the search fields of the phone and TV live screens and checks that their adapters
 * narrow to the matching channels and recover when the text is cleared. A SessionHelper saves the
 * category position before each screen starts, because both screens open on the saved category.
 */
package com.minezo.tv.activities;

import static org.junit.Assert.*;

import com.minezo.tv.TestSupport;
import com.minezo.tv.activities.mobile.LiveChannelMobileActivity;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.EPGChannel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The filter fields of the live screens (the other screens' fields are checked with them). */
@RunWith(RobolectricTestRunner.class)
public class TextFilterWatcherTest {

    @After
    public void close() {
        BrowseSteps.close();
    }

    @Test
    public void theLiveFieldsNarrowTheirChannels() {
        TestSupport.connect();
        SessionHelper prefs = new SessionHelper(RuntimeEnvironment.getApplication());
        // Sports on the phone
        prefs.setCategoryPosition(6);
        LiveChannelMobileActivity phone = BrowseSteps.start(LiveChannelMobileActivity.class, null);
        TestSupport.idle();
        assertEquals(2, phone.channels.size());
        // "two" keeps only Sport Two, and the channel list itself is narrowed, not just the
        // adapter count.
        phone.searchEditText.setText("two");
        assertEquals(1, phone.channelAdapter.getItemCount());
        assertEquals("Sport Two", ((EPGChannel) phone.channels.get(0)).getName());
        // every channel on TV, and an empty text gives them back
        TestSupport.tv();
        prefs.setCategoryPosition(2);
        LiveActivity tv = BrowseSteps.start(LiveActivity.class, null);
        TestSupport.idle();
        // "news" matches two channels, with World News second.
        tv.searchField.setText("news");
        assertEquals(2, tv.channelAdapter.getItemCount());
        assertEquals("World News", ((EPGChannel) tv.channelList.get(1)).getName());
        // An empty text restores every channel, six here.
        tv.searchField.setText("");
        assertEquals(6, tv.channelAdapter.getItemCount());
    }
}
