package com.minezo.tv.activities.mobile;

import static com.minezo.tv.activities.MoviePlayerActivityTest.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import app.dialogs.ExitFragment;

import com.minezo.tv.R;
import com.minezo.tv.TestSupport;
import com.minezo.tv.activities.SeasonActivity;
import com.minezo.tv.activities.SeriesPlayerActivity;
import com.minezo.tv.models.EpisodeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SeriesMobilePlayerTest {

    /** City Lights' seasons as its info screen opens them, and the first episode's row clicked. */
    static Intent playIntent() {
        TestSupport.connect();
        Intent seasons = new Intent(RuntimeEnvironment.getApplication(), SeasonActivity.class);
        seasons.putExtra("series_name", "City Lights");
        seasons.putExtra("series_id", "301");
        SeasonActivity screen = Robolectric.buildActivity(SeasonActivity.class, seasons).setup().get();
        TestSupport.waitFor(() -> !screen.episodes.isEmpty());
        row(screen.episodeList, 0).performClick();
        return TestSupport.nextStarted(screen);
    }

    /** Picks an episode in the strip that the down button opens. */
    static void pick(SeriesMobilePlayer a, int index) {
        a.episodeGroupButton.performClick();
        TestSupport.idle();
        row(a.episodeGroupDialog.episodesList, index).performClick();
        TestSupport.idle();
    }

    static String title(SeriesMobilePlayer a, int index) {
        return ((EpisodeModel) a.episodes.get(index)).getTitle();
    }

    @Test
    public void playsEpisodesSwitchesFromTheStripAndOffersEachOnesPosition() throws Exception {
        TestSupport.tv();
        Intent intent = playIntent();
        assertEquals(SeriesPlayerActivity.class.getName(), intent.getComponent().getClassName());
        SeriesMobilePlayer a = (SeriesMobilePlayer) start(intent).get();
        assertEquals(TestSupport.server() + "series/demo/demo123/3011.mp4", uri(a.exoPlayer));
        assertEquals(title(a, 0), a.nameText.getText().toString());
        silence(a.exoPlayer);
        a.exoPlayer.seekTo(120000);

        // another episode plays from its start; the first one keeps its position
        pick(a, 1);
        assertTrue(uri(a.exoPlayer).endsWith("/3012.mp4"));
        assertEquals(title(a, 1), a.nameText.getText().toString());
        assertEquals(0, a.exoPlayer.getCurrentPosition());
        // back on the first one, the prompt offers to start over or to resume there
        pick(a, 0);
        assertNull(a.exoPlayer);
        assertEquals(a.strings.getResume(), a.resumeDialog.titleView.getText().toString());
        a.resumeDialog.cancelButton.performClick();
        assertTrue(uri(a.exoPlayer).endsWith("/3011.mp4"));
        assertEquals(0, a.exoPlayer.getCurrentPosition());
        pick(a, 1);
        pick(a, 0);
        a.resumeDialog.okButton.performClick();
        assertEquals(120000, a.exoPlayer.getCurrentPosition());
        // watched to its last seconds, the first episode is no longer offered
        silence(a.exoPlayer);
        a.exoPlayer.seekTo(595000);
        pick(a, 1);
        pick(a, 0);
        assertEquals(0, a.exoPlayer.getCurrentPosition());
    }

    /** Plays the episode to its end and returns the prompt that asks what next. */
    static ExitFragment end(SeriesMobilePlayer a) throws Exception {
        silence(a.exoPlayer);
        a.exoPlayer.seekTo(599500);
        a.exoPlayer.play();
        TestSupport.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("fragment_end") != null);
        return (ExitFragment) a.getSupportFragmentManager().findFragmentByTag("fragment_end");
    }

    @Test
    public void theEndOfAnEpisodeOffersTheNextOneButOnlyExitAfterTheLast() throws Exception {
        SeriesMobilePlayer a = (SeriesMobilePlayer) start(playIntent()).get();
        ExitFragment prompt = end(a);
        assertEquals(View.VISIBLE, prompt.playNextButton.getVisibility());
        prompt.playNextButton.performClick();
        TestSupport.idle();
        assertTrue(uri(a.exoPlayer).endsWith("/3012.mp4"));
        assertEquals(title(a, 1), a.nameText.getText().toString());
        pick(a, 2);
        prompt = end(a);
        assertEquals(View.GONE, prompt.playNextButton.getVisibility());
        prompt.exitButton.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void withNoCastDeviceTheEpisodePlaysHereAndHomeKeepsItsPosition() throws Exception {
        Intent intent = playIntent();
        assertEquals(SeriesMobilePlayer.class.getName(), intent.getComponent().getClassName());
        ActivityController<SeriesMobilePlayer> c = start(intent);
        SeriesMobilePlayer a = c.get();
        // the cast button finds no device: the controls act on the player here
        a.castButton.performClick();
        assertNotNull(a.castManager.sessionManager);
        assertFalse(a.isCasting());
        assertTrue(a.exoPlayer.getPlayWhenReady());
        a.playButton.performClick();
        assertFalse(a.exoPlayer.getPlayWhenReady());
        silence(a.exoPlayer);
        a.forwardButton.performClick();
        a.forwardButton.performClick();
        a.rewindButton.performClick();
        assertEquals(10000, a.exoPlayer.getCurrentPosition());
        // a tap hides and shows the controls
        View tap = a.findViewById(R.id.view_click);
        tap.performClick();
        assertEquals(View.GONE, a.controlLayout.getVisibility());
        tap.performClick();
        assertEquals(View.VISIBLE, a.controlLayout.getVisibility());

        // Home and back: the player is built again where it was
        a.exoPlayer.seekTo(60000);
        c.userLeaving().pause().stop();
        assertNull(a.exoPlayer);
        c.restart().resume();
        assertTrue(uri(a.exoPlayer).endsWith("/3011.mp4"));
        assertEquals(60000, a.exoPlayer.getCurrentPosition());
        // opened again, the episode waits for the resume prompt's answer
        c.pause().stop();
        SeriesMobilePlayer again = (SeriesMobilePlayer) start(intent).get();
        assertNull(again.exoPlayer);
        again.resumeDialog.okButton.performClick();
        assertEquals(60000, again.exoPlayer.getCurrentPosition());
    }
}
