/*
 * Robolectric tests drive the phone live player. They cover channel taps and next/previous
 * zapping, play/pause, aspect cycling, full screen and BACK, favourites and the PIN lock, now/next
 * EPG, catch-up and search, recreation, volume and brightness, and the cast button. open saves the
 * category position before building the screen, because the screen starts on the saved category,
 * then idles so the channels and player are ready. URL, time and preference helpers are shared
 * from LiveActivityTest and MoviePlayerActivityTest.
 */
package com.minezo.tv.activities.mobile;

import static com.minezo.tv.activities.LiveActivityTest.NEWS_24;
import static com.minezo.tv.activities.LiveActivityTest.liveUrl;
import static com.minezo.tv.activities.LiveActivityTest.prefs;
import static com.minezo.tv.activities.MoviePlayerActivityTest.seconds;
import static com.minezo.tv.activities.MoviePlayerActivityTest.uri;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.LockDialogFragment;
import app.dialogs.SearchFragment;
import com.minezo.tv.R;
import com.minezo.tv.TestSupport;
import com.minezo.tv.activities.CatchUpActivity;
import com.minezo.tv.activities.SearchActivity;
import com.minezo.tv.apps.LTVApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** LiveChannelMobileActivity (phone) against the stand-in: category 5 News (101, 102), 6 Sports. */
@RunWith(RobolectricTestRunner.class)
public class LiveChannelMobileActivityTest {

    /** Connects, saves the category position and opens the screen as Home does on a phone. */
    static LiveChannelMobileActivity open(int category) {
        TestSupport.connect();
        prefs().setCategoryPosition(category);
        LiveChannelMobileActivity a = Robolectric.buildActivity(LiveChannelMobileActivity.class).setup().get();
        TestSupport.idle();
        return a;
    }

    static View row(RecyclerView list, int position) {
        // Idling first lets pending adapter updates lay out before the view holder is looked up.
        TestSupport.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int icon(View button) {
        // Reports the resource id the button's drawable was created from, so the play and pause
        // icons can be compared by id.
        return shadowOf(((android.widget.ImageButton) button).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensOnSavedCategoryTapsAndZapsChannels() {
        LiveChannelMobileActivity a = open(6);
        // Opening on Sports starts its first channel, 103, playing.
        assertEquals("Sport One", a.currentChannelName);
        assertEquals(liveUrl("103"), uri(a.player));
        row(a.channelRecycler, 1).performClick();
        assertEquals("Sport Two", a.currentChannelName);
        assertEquals(liveUrl("104"), uri(a.player));
        // Next from Sport Two, the last of two channels, wraps to Sport One, and previous wraps
        // back. The saved positions follow: category 6, channel 1.
        a.nextButton.performClick();
        assertEquals("Sport One", a.currentChannelName);
        a.previousButton.performClick();
        assertEquals("Sport Two", a.currentChannelName);
        assertEquals(liveUrl("104"), uri(a.player));
        assertEquals(6, prefs().getCategoryPosition());
        assertEquals(1, prefs().getChannelPosition());
    }

    @Test
    public void pausesCyclesAspectAndSwitchesFullScreen() {
        LiveChannelMobileActivity a = open(5);
        a.playButton.performClick();
        assertFalse(a.player.getPlayWhenReady());
        assertEquals(R.drawable.ic_play, icon(a.playButton));
        a.playButton.performClick();
        assertTrue(a.player.getPlayWhenReady());
        assertEquals(R.drawable.ic_pause, icon(a.playButton));
        // Each press steps to the next aspect mode and shows its name, in this order.
        String[] names = {"16:9", "4:3", "Fill", "Fit"};
        for (String name : names) {
            a.resolutionButton.performClick();
            assertEquals(name, a.resolutionText.getText().toString());
        }
        assertEquals(View.VISIBLE, a.resolutionText.getVisibility());
        // Three seconds later the aspect label is hidden.
        seconds(3);
        assertEquals(View.GONE, a.resolutionText.getVisibility());
        // Tapping the row of the channel already playing switches to full screen and hides the
        // list.
        row(a.channelRecycler, 0).performClick();
        assertTrue(a.fullScreen);
        assertEquals(View.GONE, a.channelRecycler.getVisibility());
        a.backButton.performClick();
        assertFalse(a.fullScreen);
        assertEquals(View.VISIBLE, a.channelRecycler.getVisibility());
        row(a.channelRecycler, 0).performClick();
        // In full screen, BACK leaves full screen instead of finishing the screen.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(a.fullScreen);
        assertFalse(a.isFinishing());
    }

    @Test
    public void togglesFavouriteAndLocksWithPin() {
        LiveChannelMobileActivity a = open(5);
        a.favButton.performClick();
        assertEquals(a.wordModels.getChannel_added_to_fav(), ShadowToast.getTextOfLatestToast());
        // The toast shows at once, but the favourite flag is read only after idling.
        TestSupport.idle();
        assertTrue(a.currentChannel.is_favorite());
        assertEquals(a.wordModels.getRemove_favorites(), a.favButton.getText().toString());
        // The first lock press locks the channel without asking for a PIN, and playback is not
        // released.
        a.lockButton.performClick();
        TestSupport.idle();
        assertTrue(a.currentChannel.is_locked());
        assertNotNull(a.player);
        // Unlocking asks for the PIN in a dialog. A wrong PIN keeps the lock, and the saved lock
        // PIN removes it.
        a.lockButton.performClick();
        TestSupport.idle();
        LockDialogFragment pin = (LockDialogFragment) a.getSupportFragmentManager().findFragmentByTag("fragment_channel_lock");
        pin.passwordField.setText("1234");
        pin.okButton.performClick();
        TestSupport.idle();
        assertTrue(a.currentChannel.is_locked());
        pin.passwordField.setText(prefs().getLockPin());
        pin.okButton.performClick();
        TestSupport.idle();
        assertFalse(a.currentChannel.is_locked());
        assertNull(a.getSupportFragmentManager().findFragmentByTag("fragment_search"));
    }

    @Test
    public void showsNowNextEpgAndOpensCatchUpAndSearch() {
        LiveChannelMobileActivity a = open(5);
        // Two seconds are advanced before polling, so the EPG request has time to fill the texts.
        seconds(2);
        TestSupport.waitFor(() -> !a.currentProgramText.getText().toString().isEmpty());
        // Both the now and the next titles come from the NEWS_24 programme list.
        assertTrue(NEWS_24.contains(a.currentProgramText.getText().toString()));
        assertTrue(NEWS_24.contains(a.nextProgramText.getText().toString()));
        a.fullSearchButton.performClick();
        TestSupport.idle();
        SearchFragment search = (SearchFragment) a.getSupportFragmentManager().findFragmentByTag("fragment_search");
        // Searching "world" and tapping the first result plays World News.
        search.searchInput.setText("world");
        TestSupport.idle();
        row(search.channelGrid, 0).performClick();
        assertEquals("World News", a.currentChannelName);
        // Catch-up stores the channel name in LTVApp.sessionId and releases the player before
        // leaving.
        a.catchUpButton.performClick();
        Intent next = TestSupport.nextStarted(a);
        assertEquals(CatchUpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("World News", LTVApp.sessionId);
        assertNull(a.player);
        a.searchButton.performClick();
        next = TestSupport.nextStarted(a);
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_live", false));
        // a pick saved in a category with no channels keeps the channel that played
        prefs().setCategoryPosition(3);
        // receiveResult hands the search result back as if the search screen had finished with
        // RESULT_OK.
        shadowOf(a).receiveResult(next, android.app.Activity.RESULT_OK, new Intent().putExtra("is_changed", "from_search"));
        assertEquals("World News", a.currentChannelName);
        assertEquals(liveUrl("102"), uri(a.player));
    }

    @Test
    public void theSearchDialogClosesWhenTheScreenIsBuiltAgain() {
        TestSupport.connect();
        prefs().setCategoryPosition(5);
        ActivityController<LiveChannelMobileActivity> c = Robolectric.buildActivity(LiveChannelMobileActivity.class).setup();
        c.get().fullSearchButton.performClick();
        TestSupport.idle();
        // Recreating destroys and rebuilds the screen. No search dialog comes back, and the screen
        // plays the first News channel again.
        c.recreate();
        TestSupport.idle();
        assertNull(c.get().getSupportFragmentManager().findFragmentByTag("fragment_search"));
        assertEquals("News 24", c.get().currentChannelName);
    }

    @Test
    public void movesVolumeAndBrightnessAndCastButtonKeepsLocalPlayback() {
        LiveChannelMobileActivity a = open(5);
        a.volumeSeekBar.setProgress(3);
        // onProgressChanged is called directly with fromUser true, as a user's drag reports it.
        a.onProgressChanged(a.volumeSeekBar, 3, true);
        assertEquals(3, a.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The player volume is the stream level over the maximum: 3 divided by the maximum.
        assertEquals(3f / a.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), a.player.getVolume(), 0.001f);
        a.onProgressChanged(a.brightnessSeekBar, 51, true);
        // Brightness progress 51 becomes 51 / 255 = 0.2 for the window.
        assertEquals(0.2f, a.getWindow().getAttributes().screenBrightness, 0.001f);
        a.castButton.performClick();
        a.nextButton.performClick();
        // With no cast session connected, next plays channel 102 locally and keeps playing.
        assertFalse(a.syncManager.isConnected());
        assertEquals(liveUrl("102"), uri(a.player));
        assertTrue(a.player.getPlayWhenReady());
        // a cast stream keeps its host and query, only the path's extension becomes .m3u8
        assertEquals("http://h.tv:8080/live/u/p/1.m3u8?t=a.b", LiveChannelMobileActivity.toHlsUrl("http://h.tv:8080/live/u/p/1.ts?t=a.b"));
        // A path with no extension gets .m3u8 appended to its last segment, and the query stays.
        assertEquals("http://h.tv/live/u/p/1.m3u8?t=a.b", LiveChannelMobileActivity.toHlsUrl("http://h.tv/live/u/p/1?t=a.b"));
    }
}
