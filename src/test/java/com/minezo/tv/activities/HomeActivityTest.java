/*
 * Checks the home screen's buttons and its account dialog after TestSupport.connect(). opened()
 * clicks one button and reads the class of the next intent the home screen started, so each
 * assertion sees only that click's screen. The live button opens LiveChannelMobileActivity until
 * TestSupport.tv() is set, and LiveActivity after that. The account dialog is found by its
 * fragment tag, checked field by field, and then closed by a click on its area.
 */
package com.minezo.tv.activities;

import static org.junit.Assert.*;

import android.view.View;

import app.dialogs.AccountFragment;

import com.minezo.tv.R;
import com.minezo.tv.TestSupport;
import com.minezo.tv.activities.mobile.LiveChannelMobileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    static HomeActivity open() {
        TestSupport.connect();
        // The screen is built directly rather than through BrowseSteps, so close() does not
        // destroy it after the test.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    static String opened(HomeActivity home, int button) {
        home.findViewById(button).performClick();
        // If the click started nothing, nextStarted gives null and getComponent throws.
        return TestSupport.nextStarted(home).getComponent().getClassName();
    }

    @Test
    public void eachButtonOpensItsScreen() {
        HomeActivity home = open();
        assertEquals(LiveChannelMobileActivity.class.getName(), opened(home, R.id.btn_home_live));
        assertEquals(MovieActivity.class.getName(), opened(home, R.id.btn_home_movies));
        assertEquals(SeriesActivity.class.getName(), opened(home, R.id.btn_home_series));
        assertEquals(CategoryActivity.class.getName(), opened(home, R.id.btn_home_categories));
        assertEquals(SearchActivity.class.getName(), opened(home, R.id.btn_home_search));
        assertEquals(SettingActivity.class.getName(), opened(home, R.id.btn_home_settings));
        assertEquals(AddGroupActivity.class.getName(), opened(home, R.id.btn_home_groups));
        // The switch takes effect on the next click, without rebuilding the home screen.
        TestSupport.tv();
        assertEquals(LiveActivity.class.getName(), opened(home, R.id.btn_home_live));
        home.exitButton.performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void theAccountShowsTheDevicesStateAndExpiry() {
        HomeActivity home = open();
        home.accountButton.performClick();
        TestSupport.idle();
        AccountFragment account = (AccountFragment) home.getSupportFragmentManager().findFragmentByTag("fragment_account");
        // the stand-in: trial, expired on 2024-01-31, never activated
        assertEquals("Free Trial", account.stateText.getText().toString());
        assertEquals("2024-01-31", account.expireText.getText().toString());
        assertEquals(View.GONE, account.payButton.getVisibility());
        // The device key shown must equal the one in appInfo, and the username and connection
        // limit must come from the logged-in account.
        assertEquals(account.appInfo.getDevice_key(), account.deviceKeyText.getText().toString());
        assertEquals("demo", account.usernameText.getText().toString());
        assertEquals("2", account.maxConnectionsText.getText().toString());
        // Clicking the area closes the dialog, so its tag no longer finds a fragment.
        account.clickArea.performClick();
        TestSupport.idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("fragment_account"));
    }
}
