/*
 * Exercises the TV live screen: opening on saved positions, zapping by key and by number,
 * PIN-locked categories and channels, favourites, track dialogs, catch-up, search and leaving.
 * open() sets TV mode, connects, saves the category and channel positions in SessionHelper, then
 * builds the screen, which starts from those positions. Assertions compare the current channel
 * name and the player's URI, the URI against liveUrl of the channel id. Key presses and clock
 * moves come from MoviePlayerActivityTest, and dialogs are found by fragment tag after idling. The
 * category indices used are 1 recently watched, 2 All, 5 News, 6 Sports, 7 Kids and 8 For adults.
 */
package com.minezo.tv.activities;

import static com.minezo.tv.activities.MoviePlayerActivityTest.key;
import static com.minezo.tv.activities.MoviePlayerActivityTest.seconds;
import static com.minezo.tv.activities.MoviePlayerActivityTest.uri;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.LockDialogFragment;
import app.dialogs.SearchFragment;
import com.minezo.tv.TestSupport;
import com.minezo.tv.apps.LTVApp;
import com.minezo.tv.helper.SessionHelper;

import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.RendererCapabilities;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.TrackGroupArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** LiveActivity (TV) against the stand-in: categories 5 News (101, 102), 6 Sports, 8 For adults. */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    /** The programmes of News 24 in the stand-in's data. */
    public static final java.util.List<String> NEWS_24 = java.util.Arrays.asList(
            "Morning Headlines", "Business Today", "World Report", "Weather", "Talk of the Day");

    public static SessionHelper prefs() {
        // Each call makes a new instance on the application, and the tests save through one
        // instance and read through another.
        return new SessionHelper(RuntimeEnvironment.getApplication());
    }

    /** Connects, saves the category and channel positions and opens the screen as Home does. */
    static LiveActivity open(int category, int channel) {
        TestSupport.tv();
        TestSupport.connect();
        prefs().setCategoryPosition(category);
        prefs().setChannelPosition(channel);
        // Built without an intent, so the screen opens on the saved positions.
        LiveActivity a = Robolectric.buildActivity(LiveActivity.class).setup().get();
        TestSupport.idle();
        return a;
    }

    static View row(RecyclerView grid, int position) {
        // Idling before and after the scroll lets rows rebuilt by a preceding click be laid out
        // before the holder is looked up.
        TestSupport.idle();
        grid.scrollToPosition(position);
        TestSupport.idle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String liveUrl(String id) {
        // For id 102 this yields the server address followed by live/demo/demo123/102.ts.
        return TestSupport.server() + "live/demo/demo123/" + id + ".ts";
    }

    static DialogFragment dialog(LiveActivity a, String tag) {
        // Idling first commits a dialog shown by the last click; the result is null when no
        // fragment has the tag.
        TestSupport.idle();
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void opensOnSavedChannelThenPlaysChosenCategoryAndChannel() {
        LiveActivity a = open(5, 1);
        // Channel position 1 of News is World News, which plays 102.
        assertEquals("World News", a.currentChannelName);
        assertEquals(liveUrl("102"), uri(a.player));
        // Category row 6 is Sports, with two channels. Its second channel, Sport Two, plays 104,
        // and both positions are saved.
        row(a.categoryGrid, 6).performClick();
        assertEquals(2, a.channelList.size());
        row(a.channelGrid, 1).performClick();
        assertEquals("Sport Two", a.currentChannelName);
        assertEquals(liveUrl("104"), uri(a.player));
        assertEquals(6, prefs().getCategoryPosition());
        assertEquals(1, prefs().getChannelPosition());
        // A saved category behind the PIN opens "recently watched" instead.
        prefs().setCategoryPosition(8);
        // Rebuilt with the locked category 8 saved, the screen falls back to category 1, which has
        // two channels.
        a = Robolectric.buildActivity(LiveActivity.class).setup().get();
        assertEquals(1, a.category_index);
        assertEquals(2, a.channelList.size());
    }

    @Test
    public void zapsWithWrapAroundAndByNumber() {
        LiveActivity a = open(5, 0);
        row(a.channelGrid, 0).performClick();
        // Clicking the playing channel's row goes full screen, where the channel keys zap.
        assertTrue(a.full_screen);
        // News has two channels, so up from News 24 goes to World News and up again wraps to News
        // 24. Down then wraps back to World News.
        key(a, KeyEvent.KEYCODE_CHANNEL_UP);
        assertEquals("World News", a.currentChannelName);
        key(a, KeyEvent.KEYCODE_CHANNEL_UP);
        assertEquals("News 24", a.currentChannelName);
        key(a, KeyEvent.KEYCODE_CHANNEL_DOWN);
        assertEquals("World News", a.currentChannelName);
        assertEquals(liveUrl("102"), uri(a.player));
        // A digit shows in the number label and is applied after a pause; three seconds later,
        // channel 1, News 24, plays.
        key(a, KeyEvent.KEYCODE_1);
        assertEquals("1", a.channelNumberText.getText().toString());
        seconds(3);
        assertEquals("News 24", a.currentChannelName);
        key(a, KeyEvent.KEYCODE_9);
        // Nine is beyond the last number, six, so no input is kept.
        assertEquals("", a.channelNumberInput);
    }

    @Test
    public void playsNumberOfAnotherCategoryInAllUpToTheLastNumber() {
        LiveActivity a = open(5, 0);
        // Number 3 is not in News, so the screen switches to All, index 2, where 3 is Sport One.
        key(a, KeyEvent.KEYCODE_3);
        seconds(3);
        assertEquals(2, a.category_index);
        assertEquals("Sport One", a.currentChannelName);
        assertEquals(liveUrl("103"), uri(a.player));
        // 6 of 6 channels: the adult channel asks the PIN, then plays.
        key(a, KeyEvent.KEYCODE_6);
        seconds(3);
        // The channel lock dialog is found by the tag fragment_channel_lock, and the saved lock
        // PIN lets the number play.
        LockDialogFragment pin = (LockDialogFragment) dialog(a, "fragment_channel_lock");
        pin.passwordField.setText(prefs().getLockPin());
        pin.okButton.performClick();
        TestSupport.idle();
        assertEquals("Night Club TV", a.currentChannelName);
    }

    @Test
    public void opensLockedCategoryChosenWithPinOnCategoryScreen() {
        // Kids, id 3, is locked before the category screen opens.
        prefs().setLockedCategories(java.util.Collections.singletonList("3"));
        TestSupport.tv();
        CategoryActivity c = CategoryActivityTest.open();
        assertNull(CategoryActivityTest.click(c, "Kids"));
        assertTrue(BrowseSteps.pin(c, prefs().getLockPin()));
        // The intent the category screen started after the PIN opens this screen on category 7
        // with Cartoon Time playing.
        LiveActivity a = Robolectric.buildActivity(LiveActivity.class, TestSupport.nextStarted(c)).setup().get();
        assertEquals(7, a.category_index);
        assertEquals("Cartoon Time", a.currentChannelName);
        // This test starts the category screen through BrowseSteps but has no @After, so it closes
        // that screen itself.
        BrowseSteps.close();
    }

    @Test
    public void showsNowNextEpgAndLeavesFullScreenStepByStep() {
        LiveActivity a = open(5, 0);
        // The now and next lines fill asynchronously, so the clock is advanced and then the text
        // is polled.
        seconds(2);
        TestSupport.waitFor(() -> a.currentProgramText.getText().toString().startsWith("\u25cf ON NOW  "));
        assertTrue(a.nextProgramText.getText().toString().startsWith("UP NEXT  "));
        // substring(10) drops the 10-character ON NOW prefix and must leave a News 24 programme
        // title.
        assertTrue(NEWS_24.contains(a.currentProgramText.getText().toString().substring(10)));
        assertTrue(a.epgAdapter.getItemCount() > 1);
        row(a.channelGrid, 0).performClick();
        assertEquals(View.GONE, a.channelGrid.getVisibility());
        assertEquals(View.VISIBLE, a.controlPanel.getVisibility());
        // The first back hides the control panel but stays full screen. The second back leaves
        // full screen and shows the grid, without finishing.
        key(a, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, a.controlPanel.getVisibility());
        assertTrue(a.full_screen);
        key(a, KeyEvent.KEYCODE_BACK);
        assertFalse(a.full_screen);
        assertEquals(View.VISIBLE, a.channelGrid.getVisibility());
        assertFalse(a.isFinishing());
    }

    @Test
    public void togglesFavouriteAndLocksWithPin() {
        LiveActivity a = open(5, 0);
        // Row 8, For adults, asks for the category PIN. A wrong PIN keeps the previous two
        // channels and the dialog, and the saved PIN loads Night Club TV.
        row(a.categoryGrid, 8).performClick();
        LockDialogFragment categoryPin = (LockDialogFragment) dialog(a, "fragment_lock");
        categoryPin.passwordField.setText("1234");
        categoryPin.okButton.performClick();
        assertEquals(2, a.channelList.size());
        categoryPin.passwordField.setText(prefs().getLockPin());
        categoryPin.okButton.performClick();
        assertEquals("Night Club TV", a.channelList.get(0).getName());
        row(a.categoryGrid, 5).performClick();
        // On News, the current channel is added to favourites and the button label turns to Remove
        // favorites.
        a.favButton.performClick();
        assertEquals(a.strings.getChannel_added_to_fav(), ShadowToast.getTextOfLatestToast());
        TestSupport.idle();
        assertTrue(a.currentChannel.is_favorite());
        assertEquals(a.strings.getRemove_favorites(), a.favButton.getText().toString());
        // Locking needs no PIN. Unlocking opens the channel lock dialog, which stays added after a
        // wrong PIN and goes away after the right one.
        a.lockButton.performClick();
        TestSupport.idle();
        assertTrue(a.currentChannel.is_locked());
        a.lockButton.performClick();
        LockDialogFragment pin = (LockDialogFragment) dialog(a, "fragment_channel_lock");
        pin.passwordField.setText("1234");
        pin.okButton.performClick();
        TestSupport.idle();
        assertTrue(a.currentChannel.is_locked());
        assertTrue(pin.isAdded());
        pin.passwordField.setText(prefs().getLockPin());
        pin.okButton.performClick();
        TestSupport.idle();
        assertFalse(a.currentChannel.is_locked());
        assertNull(dialog(a, "fragment_channel_lock"));
    }

    @Test
    public void showsTrackDialogsOrNoTrackToasts() throws Exception {
        LiveActivity a = open(5, 0);
        // The stream plays with no tracks, so both buttons only toast.
        a.audioButton.performClick();
        assertEquals(a.strings.getNo_audio(), ShadowToast.getTextOfLatestToast());
        a.subtitleButton.performClick();
        assertEquals(a.strings.getNo_subtitle(), ShadowToast.getTextOfLatestToast());
        // The stand-in's stream has no tracks; the selector is handed a mapping of an audio track.
        RendererCapabilities[] caps = new RendererCapabilities[a.player.getRendererCount()];
        for (int i = 0; i < caps.length; i++) {
            caps[i] = a.player.getRenderer(i).getCapabilities();
        }
        Format audio = new Format.Builder().setSampleMimeType(MimeTypes.AUDIO_AAC).build();
        a.trackSelector.onSelectionActivated(a.trackSelector.selectTracks(caps, new TrackGroupArray(new TrackGroup(audio)),
                new MediaSource.MediaPeriodId(new Object()), Timeline.EMPTY).info);
        a.audioButton.performClick();
        // The latest dialog is the one the audio button just showed; dismissing it lets the
        // subtitle check see a new one.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        a.subtitleButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void opensCatchUpSearchAndPicksChannelInSearchDialog() {
        LiveActivity a = open(5, 0);
        a.catchUpButton.performClick();
        Intent next = TestSupport.nextStarted(a);
        assertEquals(CatchUpActivity.class.getName(), next.getComponent().getClassName());
        // Opening catch-up stores the current channel name in LTVApp.sessionId and releases the
        // player.
        assertEquals("News 24", LTVApp.sessionId);
        assertNull(a.player);
        a.searchButton.performClick();
        next = TestSupport.nextStarted(a);
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        // Search is started with is_live set to true.
        assertTrue(next.getBooleanExtra("is_live", false));
        // a pick saved in a category with no channels comes back to All, as a start does
        prefs().setCategoryPosition(3);
        // from_search reloads the way a start does. The saved category 3 has no channels, so index
        // 2, All, is chosen and its first channel plays.
        shadowOf(a).receiveResult(next, android.app.Activity.RESULT_OK, new Intent().putExtra("is_changed", "from_search"));
        assertEquals(2, a.category_index);
        assertEquals(a.channelList.get(0).getName(), a.currentChannelName);
        a.searchImageButton.performClick();
        // The in-screen search dialog filters by "world", and its first hit plays World News.
        SearchFragment search = (SearchFragment) dialog(a, "fragment_search");
        search.searchInput.setText("world");
        TestSupport.idle();
        row(search.channelGrid, 0).performClick();
        assertEquals("World News", a.currentChannelName);
        assertEquals(liveUrl("102"), uri(a.player));
    }

    @Test
    public void leavesToMoviesSeriesOrHomeSavingPosition() {
        LiveActivity a = open(5, 1);
        // Category 1, recently watched, lists World News first.
        row(a.categoryGrid, 1).performClick();
        assertEquals("World News", a.channelList.get(0).getName());
        // The VOD button starts movies and finishes the screen. It keeps the saved category 5 and
        // channel 1, not the browsed category 1.
        a.vodButton.performClick();
        assertEquals(MovieActivity.class.getName(), TestSupport.nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals(5, prefs().getCategoryPosition());
        assertEquals(1, prefs().getChannelPosition());
        a = Robolectric.buildActivity(LiveActivity.class).setup().get();
        // Key code 184 starts SeriesActivity and finishes the screen.
        key(a, 184);
        assertEquals(SeriesActivity.class.getName(), TestSupport.nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
        a = Robolectric.buildActivity(LiveActivity.class).setup().get();
        // The home label finishes the screen and releases the player.
        a.homeLabel.performClick();
        assertTrue(a.isFinishing());
        assertNull(a.player);
    }
}
