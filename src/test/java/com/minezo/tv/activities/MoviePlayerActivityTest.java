/*
 * Robolectric tests of the movie player. playIntent reaches the player through the info screen's
 * Play button, and start builds whatever activity class an intent names and runs it to resumed.
 * The tests drive the player with remote keys, clicks and main-looper time, and check seek
 * positions, control visibility, aspect ratio, the info overlay, the exit and resume prompts, and
 * catch-up playback. The served stream bodies are not playable media, so tests either wait for the
 * parsing error or swap in a silent source before checking anything that needs tracks.
 */
package com.minezo.tv.activities;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.SilenceMediaSource;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.ExitFragment2;
import app.dialogs.MovieInfoFragment;

import com.minezo.tv.R;
import com.minezo.tv.TestSupport;
import com.minezo.tv.activities.mobile.MovieMobilePlayer;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.ResumeModel;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoviePlayerActivityTest {

    /**
     * The title of stream 201 in the Action category; it is checked as the player title, the
     * overlay name and the saved resume name.
     */
    static final String NAME = "The Long Road";

    /** The movie's info screen as the movie grid opens it, and the intent of its Play button. */
    static Intent playIntent() {
        // Builds the info screen directly with the extras a movie grid click passes, then returns
        // the intent its Play button starts. That intent names MoviePlayerActivity or
        // MovieMobilePlayer depending on whether TestSupport.tv was called first.
        TestSupport.connect();
        Intent info = new Intent(RuntimeEnvironment.getApplication(), MovieInfoActivity.class);
        info.putExtra("name", NAME);
        info.putExtra("stream_id", "201");
        info.putExtra("category_name", "Action");
        MovieInfoActivity screen = Robolectric.buildActivity(MovieInfoActivity.class, info).setup().get();
        screen.findViewById(R.id.btn_play).performClick();
        return TestSupport.nextStarted(screen);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> start(Intent intent) throws Exception {
        // Loads the class named in the intent's component by reflection and runs setup (create,
        // start, resume), then idles so posted work runs. The unchecked cast relies on the
        // caller's T matching that class.
        ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        TestSupport.idle();
        return c;
    }

    public static String uri(ExoPlayer player) {
        // The URI of the media item the player currently holds, used to compare against the
        // expected stream URL.
        return player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    public static void key(Activity a, int code) {
        // Sends only the ACTION_DOWN half of a key press, then idles so the activity's reaction
        // runs before any assertion.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        TestSupport.idle();
    }

    public static void seconds(int n) {
        // Advances the main looper clock by n seconds and runs whatever was scheduled in that
        // time, such as the hide timers.
        ShadowLooper.idleMainLooper(n, TimeUnit.SECONDS);
    }

    /**
     * The stand-in's stream bodies hold no media: once the player has given up on one, a paused
     * silent track of 10 minutes stands in.
     */
    public static void silence(ExoPlayer player) {
        // Waits until the original load has failed before replacing the source.
        TestSupport.waitFor(() -> player.getPlayerError() != null);
        player.setPlayWhenReady(false);
        // SilenceMediaSource takes microseconds, so 600_000_000 is 600 seconds, the 10 minutes.
        // Keeping playback paused holds the position where the tests seek.
        player.setMediaSource(new SilenceMediaSource(600_000_000L));
        player.prepare();
        // Once tracks are known, the track buttons have something to list.
        TestSupport.waitFor(() -> !player.getCurrentTracks().isEmpty());
    }

    public static View row(RecyclerView grid, int position) {
        // The row is scrolled into place first, because findViewHolderForAdapterPosition returns
        // null for positions that are not laid out.
        grid.scrollToPosition(position);
        TestSupport.idle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    static int heightAtSquare(View view, int side) {
        // Measures the view with both sides fixed to side. With a fixed aspect ratio the measured
        // height follows the width: a 1600 side gives 1600 × 9 / 16 = 900 at 16:9 and 1600 × 3 / 4
        // = 1200 at 4:3.
        int spec = View.MeasureSpec.makeMeasureSpec(side, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }

    @Test
    public void playsTheMovieUrlAndSeeksShowsTracksAspectAndInfoByRemote() throws Exception {
        TestSupport.tv();
        Intent intent = playIntent();
        assertEquals(MoviePlayerActivity.class.getName(), intent.getComponent().getClassName());
        MoviePlayerActivity a = (MoviePlayerActivity) start(intent).get();
        assertEquals(TestSupport.server() + "movie/demo/demo123/201.mp4", uri(a.player));
        assertEquals(NAME, a.titleText.getText().toString());
        // the stand-in answers the URL; its body holds no media, so the app's extractors give up
        TestSupport.waitFor(() -> a.player.getPlayerError() != null);
        assertEquals(PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED, a.player.getPlayerError().errorCode);

        // the controls hide after 10 s; then right and left seek 10 s each way
        assertEquals(View.VISIBLE, a.controlsLayout.getVisibility());
        // Eleven seconds passes the 10-second hide delay.
        seconds(11);
        assertEquals(View.GONE, a.controlsLayout.getVisibility());
        // Two right presses from 0 reach 20000 ms and one left returns to 10000, even after the
        // load failed. Only the indicator for the last direction stays visible.
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(20000, a.player.getCurrentPosition());
        key(a, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(10000, a.player.getCurrentPosition());
        assertEquals(View.VISIBLE, a.rewindIndicator.getVisibility());
        assertEquals(View.GONE, a.forwardIndicator.getVisibility());
        // centre shows the controls; their rewind and forward buttons seek too
        key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, a.controlsLayout.getVisibility());
        // Rewind from 10000 lands on 0 and forward returns to 10000, the same 10 s step the keys
        // use.
        a.rewindButton.performClick();
        assertEquals(0, a.player.getCurrentPosition());
        a.forwardButton.performClick();
        assertEquals(10000, a.player.getCurrentPosition());

        // no tracks known: the track buttons say so
        a.subtitleButton.performClick();
        assertEquals(a.words.getNo_subtitle(), ShadowToast.getTextOfLatestToast());
        a.audioButton.performClick();
        assertEquals(a.words.getNo_audio(), ShadowToast.getTextOfLatestToast());

        // the aspect ratio cycles 16:9, 4:3, Fill, Fit; its label goes after 2 s
        a.resolutionButton.performClick();
        assertEquals("16:9", a.resolutionText.getText().toString());
        assertEquals(900, heightAtSquare(a.aspectRatioLayout, 1600));
        a.resolutionButton.performClick();
        assertEquals("4:3", a.resolutionText.getText().toString());
        assertEquals(1200, heightAtSquare(a.aspectRatioLayout, 1600));
        a.resolutionButton.performClick();
        assertEquals("Fill", a.resolutionText.getText().toString());
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, a.playerView.getResizeMode());
        a.resolutionButton.performClick();
        assertEquals("Fit", a.resolutionText.getText().toString());
        assertEquals(View.VISIBLE, a.resolutionText.getVisibility());
        // After the last click the label hides on a 2 s timer, and 3 s of looper time passes it.
        seconds(3);
        assertEquals(View.GONE, a.resolutionText.getVisibility());

        // the info overlay shows the movie; back closes it
        a.infoButton.performClick();
        TestSupport.idle();
        MovieInfoFragment info = (MovieInfoFragment) a.getSupportFragmentManager().findFragmentByTag("fragment_info");
        assertEquals(NAME, info.nameView.getText().toString());
        // The overlay's resolution line is the activity's screenSize string.
        assertEquals(a.screenSize, info.resolutionView.getText().toString());
        key(a, KeyEvent.KEYCODE_BACK);
        assertFalse(info.isAdded());
    }

    @Test
    public void stoppingSavesThePositionThatThePromptOffersAgainAndHomeKeeps() throws Exception {
        // Without TestSupport.tv the Play button names MovieMobilePlayer. The cast to
        // MoviePlayerActivity succeeding shows it extends that class.
        Intent intent = playIntent();
        assertEquals(MovieMobilePlayer.class.getName(), intent.getComponent().getClassName());
        MoviePlayerActivity a = (MoviePlayerActivity) start(intent).get();
        // on a phone a tap hides and shows the controls
        a.findViewById(R.id.view_click).performClick();
        assertEquals(View.GONE, a.controlsLayout.getVisibility());
        a.findViewById(R.id.view_click).performClick();
        assertEquals(View.VISIBLE, a.controlsLayout.getVisibility());
        // The silent source gives the player a known 600000 ms duration and tracks, so the seek
        // holds and the audio button has a track to show.
        silence(a.player);
        // 300000 ms into the 600000 ms track is the 50 percent saved below.
        a.player.seekTo(300000);
        // a known track opens the track dialog
        a.audioButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // back hides the controls, then asks; No keeps playing, Yes saves and closes
        key(a, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, a.controlsLayout.getVisibility());
        // With the controls already hidden, a second back opens exitDialog.
        key(a, KeyEvent.KEYCODE_BACK);
        ExitFragment2 ask = a.exitDialog;
        assertEquals(a.words.getStop_playback(), ask.titleView.getText().toString());
        // Cancel removes the prompt and leaves the player in place.
        ask.cancelButton.performClick();
        TestSupport.idle();
        assertFalse(ask.isAdded());
        assertNotNull(a.player);
        key(a, KeyEvent.KEYCODE_BACK);
        a.exitDialog.okButton.performClick();
        assertTrue(a.isFinishing());
        // A fresh SessionHelper reads the saved resume list. The save can land after finish, so
        // the test waits until the list is non-empty.
        SessionHelper settings = new SessionHelper(a);
        TestSupport.waitFor(() -> !settings.getResumeMovies().isEmpty());
        ResumeModel saved = settings.getResumeMovies().get(0);
        assertEquals(NAME, saved.getName());
        assertEquals(300000, saved.getLast_position());
        // Progress is 300000 / 600000 = 50 percent.
        assertEquals(50, saved.getPro());

        // the next start asks: resume goes there, and Home and back keep it there
        ActivityController<MoviePlayerActivity> c = start(intent);
        MoviePlayerActivity b = c.get();
        assertNull(b.player);
        assertEquals(b.words.getResume(), b.resumeDialog.titleView.getText().toString());
        // Accepting the prompt creates the player at the saved 300000 ms.
        b.resumeDialog.okButton.performClick();
        assertEquals(300000, b.player.getCurrentPosition());
        // Stop releases the player to null. Restart and resume rebuild it at the same position on
        // the same URL, as after Home.
        c.pause().stop();
        assertNull(b.player);
        c.restart().resume();
        assertEquals(300000, b.player.getCurrentPosition());
        assertTrue(uri(b.player).endsWith("/movie/demo/demo123/201.mp4"));
        // start over plays from the beginning
        MoviePlayerActivity d = (MoviePlayerActivity) start(intent).get();
        d.resumeDialog.cancelButton.performClick();
        assertEquals(0, d.player.getCurrentPosition());
    }

    @Test
    public void catchUpPlaysTheProgrammesArchive() throws Exception {
        // News 24's catch-up as the live screen's button opens it, and a programme of 3 days ago
        LiveActivity live = LiveActivityTest.open(5, 0);
        live.findViewById(R.id.btn_catch_up).performClick();
        CatchUpActivity catchUp = (CatchUpActivity) start(TestSupport.nextStarted(live)).get();
        // The dates load after start, so the date grid click waits for dateItems.
        TestSupport.waitFor(() -> catchUp.dateItems != null);
        // The first date row and then the first programme row. The resulting intent carries the
        // url, name and description extras the player reads.
        row(catchUp.dateGrid, 0).performClick();
        row(catchUp.epgGrid, 0).performClick();
        Intent intent = TestSupport.nextStarted(catchUp);
        MoviePlayerActivity a = (MoviePlayerActivity) start(intent).get();
        assertEquals(intent.getStringExtra("url"), uri(a.player));
        assertEquals(intent.getStringExtra("name"), a.titleText.getText().toString());
        // the archive is there (no HTTP error); the stand-in's body holds no media
        TestSupport.waitFor(() -> a.player.getPlayerError() != null);
        assertEquals(PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED, a.player.getPlayerError().errorCode);
        a.infoButton.performClick();
        TestSupport.idle();
        MovieInfoFragment info = (MovieInfoFragment) a.getSupportFragmentManager().findFragmentByTag("fragment_info");
        // The info overlay shows the programme's description extra.
        assertEquals(intent.getStringExtra("description"), info.descriptionView.getText().toString());
    }
}
