/*
 * Checks that SessionHelper makes a MAC-style device id once and keeps it, and that group names
 * and per-group channel lists written by one instance are read back by a new one from the "PREF"
 * preferences file.
 */
package com.minezo.tv.helper;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SessionHelperTest {

    @Test
    public void deviceMacAndStoredListsLastInThePrefFile() {
        Context context = RuntimeEnvironment.getApplication();
        SessionHelper first = new SessionHelper(context);
        first.init();
        String mac = first.getMacAddress();
        assertTrue(mac.matches("[0-9a-f]{2}(:[0-9a-f]{2}){5}"));
        // The low two bits of the first byte must be 2: locally administered and unicast. First
        // byte 0x7e passes (0x7e & 3 = 2), while 0x03 fails.
        assertEquals(2, Integer.parseInt(mac.substring(0, 2), 16) & 3);
        // A second init must keep the stored id.
        first.init();
        assertEquals(mac, first.getMacAddress());

        List<String> groups = first.getGroupNames();
        assertTrue(groups.isEmpty());
        groups.add("Mine");
        first.setGroupNames(groups);
        first.setGroupChannels("Mine", Arrays.asList("News 24", "Sport One"));
        // A fresh instance holds nothing from first, so equal values show they were stored in
        // preferences.
        SessionHelper second = new SessionHelper(context);
        assertEquals(mac, second.getMacAddress());
        assertEquals(groups, second.getGroupNames());
        assertEquals(Arrays.asList("News 24", "Sport One"), second.getGroupChannels("Mine"));
        assertTrue(context.getSharedPreferences("PREF", 0).contains("Mine" + second.getKeySuffix()));
        // A group never stored gives an empty list.
        assertTrue(second.getGroupChannels("Other").isEmpty());
    }
}
