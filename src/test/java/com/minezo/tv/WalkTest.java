/*
 * Walks the app screen by screen from a connected launcher. After each click, the intent queued on
 * the previous screen is used to build and set up the next activity. That screen must not be
 * finishing and must contain its main view. Phone screens run first. TestSupport.tv then makes the
 * package manager report leanback, and the same buttons on the home, info and season screens lead
 * to the TV screens. Screens opened during the phone walk are reused after the switch.
 */
package com.minezo.tv;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.minezo.tv.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The walk of issue 14: from the start, every screen once, each opened with the intent the screen
 * before it gives (phone screens first, then the TV ones).
 */
@RunWith(RobolectricTestRunner.class)
public class WalkTest {

    /** Asserts the screen is up with its main view, and returns it. */
    static <T extends Activity> T shown(T screen, int mainView) {
        // Idles first so work posted during setup runs before the checks; the class name labels
        // each failure.
        TestSupport.idle();
        assertFalse(screen.getClass().getSimpleName(), screen.isFinishing());
        assertNotNull(screen.getClass().getSimpleName(), screen.findViewById(mainView));
        return screen;
    }

    /** Clicks the view of from, then opens the screen it asks for. */
    static Activity open(Activity from, View click, String expected, int mainView) {
        // Clicks, idles so the start request is queued, then takes it; getNextStartedActivity
        // consumes the intent, so each one is used once.
        click.performClick();
        TestSupport.idle();
        Intent intent = TestSupport.nextStarted(from);
        assertNotNull(expected, intent);
        // Matches on the name after the last dot, e.g. com.minezo.tv.activities.MovieActivity ends
        // with ".MovieActivity".
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().endsWith("." + expected));
        try {
            // Builds the started class with the same intent, so its extras reach the new screen.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return shown(Robolectric.buildActivity(type, intent).setup().get(), mainView);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Same as above, with the clicked view found by id on the source screen.
     */
    static Activity open(Activity from, int click, String expected, int mainView) {
        return open(from, from.findViewById(click), expected, mainView);
    }

    /** The row of the list (id) whose name is name. */
    static View row(Activity screen, int list, String name) {
        // Scrolls to each position in turn so its holder exists; a null name takes the first row,
        // and rows without txt_name never match a name.
        RecyclerView grid = screen.findViewById(list);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            TestSupport.idle();
            View row = grid.findViewHolderForAdapterPosition(i).itemView;
            TextView text = row.findViewById(R.id.txt_name);
            if (name == null || text != null && name.equals(text.getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void walksEveryScreenOnce() {
        // connect has already consumed the HomeActivity intent, so home is built directly from a
        // fresh intent.
        MainActivity start = shown(TestSupport.connect(), R.id.recycler_portal);
        HomeActivity home = shown(Robolectric.buildActivity(HomeActivity.class, new Intent(start, HomeActivity.class)).setup().get(), R.id.btn_home_live);

        // phone: live, the movie grid's live tab, the phone players
        open(home, R.id.btn_home_live, "LiveChannelMobileActivity", R.id.player_view);
        Activity movies = open(home, R.id.btn_home_movies, "MovieActivity", R.id.recycler_movie);
        // Picking a category fills the grid before the movie row is searched for.
        row(movies, R.id.recycler_category, "Action").performClick();
        Activity info = open(movies, row(movies, R.id.recycler_movie, "The Long Road"), "MovieInfoActivity", R.id.btn_play);
        open(movies, R.id.txt_live, "LiveMobileActivity", R.id.recycler_channel);
        // Waits for the cast list loaded from the server; the TV part later clicks one of its
        // rows.
        TestSupport.waitFor(() -> ((RecyclerView) info.findViewById(R.id.recycler_cast)).getAdapter().getItemCount() > 0);
        open(info, R.id.btn_play, "MovieMobilePlayer", R.id.player_view);
        Activity series = open(home, R.id.btn_home_series, "SeriesActivity", R.id.recycler_series);
        row(series, R.id.recycler_category, "Drama").performClick();
        Activity seriesInfo = open(series, row(series, R.id.recycler_series, "City Lights"), "SeriesInfoActivity", R.id.btn_play);
        Activity seasons = open(seriesInfo, R.id.btn_play, "SeasonActivity", R.id.episode_list);
        TestSupport.waitFor(() -> ((RecyclerView) seasons.findViewById(R.id.episode_list)).getAdapter().getItemCount() > 0);
        // A null name takes the first episode row.
        open(seasons, row(seasons, R.id.episode_list, null), "SeriesMobilePlayer", R.id.player_view);

        // TV: live and catch-up, the TV players, and the screens both share
        TestSupport.tv();
        Activity live = open(home, R.id.btn_home_live, "LiveActivity", R.id.player_view);
        open(live, R.id.btn_catch_up, "CatchUpActivity", R.id.epg_list);
        // The phone walk's info and season screens are reused; the same play click now opens the
        // TV players.
        open(info, R.id.btn_play, "MoviePlayerActivity", R.id.player_view);
        open(info, row(info, R.id.recycler_cast, "Ana Reyes"), "MovieCreditActivity", R.id.recycler_vod);
        open(seasons, row(seasons, R.id.episode_list, null), "SeriesPlayerActivity", R.id.player_view);
        Activity categories = open(home, R.id.btn_home_categories, "CategoryActivity", R.id.recycler_category);
        // Switches the category screen to movies before picking Comedy; txt_series later switches
        // it to series for Drama.
        categories.findViewById(R.id.txt_movie).performClick();
        open(categories, row(categories, R.id.recycler_category, "Comedy"), "MovieSecondActivity", R.id.recycler_movie);
        categories.findViewById(R.id.txt_series).performClick();
        open(categories, row(categories, R.id.recycler_category, "Drama"), "SeriesSecondActivity", R.id.recycler_series);
        open(home, R.id.btn_home_search, "SearchActivity", R.id.recycler_vod);
        open(home, R.id.btn_home_settings, "SettingActivity", R.id.btn_setting_player);
        open(home, R.id.btn_home_groups, "AddGroupActivity", R.id.channel_list);
        // Account opens a fragment rather than an activity, so it is looked up by tag after
        // idling.
        home.findViewById(R.id.btn_home_account).performClick();
        TestSupport.idle();
        Fragment account = home.getSupportFragmentManager().findFragmentByTag("fragment_account");
        assertNotNull(account.getView().findViewById(R.id.txt_state));
    }
}
