/*
 * Drives the mobile live-TV channel list under Robolectric, from a saved category through search
 * to opening a channel. A category position of 2 saved before setup shows six channels, the text
 * "sport" leaves two, and tapping the second row starts LiveChannelMobileActivity on that channel
 * while the list finishes.
 */
package com.minezo.tv.activities.mobile;

import static org.junit.Assert.*;

import android.widget.EditText;

import com.minezo.tv.TestSupport;
import com.minezo.tv.helper.SessionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveMobileActivityTest {

    @Test
    public void filtersSavedCategoryBySearchTextAndOpensTappedChannel() {
        TestSupport.connect();
        // The position is saved before the activity is built, so it is read on creation.
        new SessionHelper(RuntimeEnvironment.getApplication()).setCategoryPosition(2);
        LiveMobileActivity a = Robolectric.buildActivity(LiveMobileActivity.class).setup().get();
        assertEquals(6, a.channelAdapter.getItemCount());
        ((EditText) a.findViewById(com.minezo.tv.R.id.et_search)).setText("sport");
        // The text change is processed before the counts are read.
        TestSupport.idle();
        assertEquals(2, a.channelAdapter.getItemCount());
        assertEquals("Sport One", a.channels.get(0).getName());
        // Row 1 of the filtered list is Sport Two, so the player must open on it rather than on
        // row 0.
        a.channelList.findViewHolderForAdapterPosition(1).itemView.performClick();
        android.content.Intent next = TestSupport.nextStarted(a);
        assertEquals(LiveChannelMobileActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        // The player opens on the tapped channel, not on the category's first one.
        assertEquals("Sport Two", Robolectric.buildActivity(LiveChannelMobileActivity.class, next).setup().get().currentChannelName);
    }
}
