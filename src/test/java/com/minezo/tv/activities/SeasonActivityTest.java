/*
 * Robolectric tests of the seasons screen for two sources of episodes. The first uses series data
 * from the server and checks seasons, episodes, resume marks, the series player launch and the
 * state saved for it. The second uses a playlist-style session, where episodes inserted into Realm
 * are grouped by season name. Both reach SeasonActivity through the series info screen's Play
 * button, and both read the results from the started intents and the session.
 */
package com.minezo.tv.activities;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.minezo.tv.R;
import com.minezo.tv.TestSupport;
import com.minezo.tv.activities.mobile.SeriesMobilePlayer;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.EpisodeModel;
import com.minezo.tv.models.ResumeModel;
import com.minezo.tv.models.ResumeSeriesModel;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import repository.ChannelRepository;

@RunWith(RobolectricTestRunner.class)
public class SeasonActivityTest {

    @After
    public void close() {
        BrowseSteps.close();
    }

    /** The seasons of a series, opened from its info screen. */
    static SeasonActivity open(String category, String name) {
        // Reaches the info screen for the named series in the named category through
        // SeriesInfoActivityTest.open.
        SeriesInfoActivity info = SeriesInfoActivityTest.open(category, name);
        info.playButton.performClick();
        return BrowseSteps.start(SeasonActivity.class, TestSupport.nextStarted(info));
    }

    static TextView text(View row, int id) {
        // Casts the view to TextView for reading its text.
        return (TextView) row.findViewById(id);
    }

    @Test
    public void seasonsFromThePanelEpisodesWithResumeAndPlay() {
        TestSupport.tv();
        // the series player has kept 40% of the second episode
        ResumeModel resume = new ResumeModel();
        // The resume key joins series name, season name and episode title with no separator. This
        // exact string is what ties the entry to the second episode of season 1.
        resume.setName("City Lights" + "Season 1" + "City Lights - S01E02 - Rain");
        resume.setPro(40);
        // Saved through SessionHelper before the screen opens, so the episode rows can show it.
        new SessionHelper(RuntimeEnvironment.getApplication()).setResumeList(new ArrayList<>(Collections.singletonList(resume)));
        SeasonActivity a = open("Drama", "City Lights");
        // Seasons load after start, so the test waits until both are present.
        TestSupport.waitFor(() -> a.seasons.size() == 2);
        assertEquals("Season 1", text(BrowseSteps.row(a.seasonList, 0), R.id.txt_name).getText().toString());
        assertEquals(3, a.episodeAdapter.getItemCount());
        // The 40 percent mark appears twice on row 1: as text and as the progress bar value.
        assertEquals("Resume 40%", text(BrowseSteps.row(a.episodeList, 1), R.id.txt_description).getText().toString());
        assertEquals(40, ((android.widget.ProgressBar) BrowseSteps.row(a.episodeList, 1).findViewById(R.id.seekbar)).getProgress());
        // an episode with no resume mark shows its plot
        assertEquals("The first night.", text(BrowseSteps.row(a.episodeList, 0), R.id.txt_description).getText().toString());
        assertEquals(View.VISIBLE, text(BrowseSteps.row(a.episodeList, 0), R.id.txt_description).getVisibility());
        // the second season, its second episode plays in the series player
        BrowseSteps.row(a.seasonList, 1).performClick();
        assertEquals(2, a.episodeAdapter.getItemCount());
        assertEquals("City Lights - S02E02 - Bridges", text(BrowseSteps.row(a.episodeList, 1), R.id.txt_name).getText().toString());
        BrowseSteps.row(a.episodeList, 1).performClick();
        TestSupport.idle();
        // The position and season_pos extras are zero-based, so 1 and 1 mean the second episode of
        // the second season. The screen also stores that season's episodes in prefHelper, where
        // index 1 has id 3022. It records a series resume entry with the same two positions.
        Intent play = TestSupport.nextStarted(a);
        assertEquals(SeriesPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("position", -1));
        assertEquals(1, play.getIntExtra("season_pos", -1));
        assertEquals("Season 2", play.getStringExtra("season_name"));
        assertEquals("3022", a.prefHelper.getEpisodes().get(1).getId());
        ResumeSeriesModel saved = a.prefHelper.getResumeSeries().get(0);
        assertEquals("City Lights", saved.getName());
        assertEquals(1, saved.getSeason_pos());
        assertEquals(1, saved.getEpisode_pos());
    }

    @Test
    public void aPlaylistLoginGroupsTheStoredEpisodes() {
        TestSupport.connect();
        SessionHelper prefs = new SessionHelper(RuntimeEnvironment.getApplication());
        // Rewrites the session with the same server, username and password and the last argument
        // true. With that, the seasons below come from the episodes inserted next.
        prefs.setSession(prefs.getServerUrl(), prefs.getUsername(), prefs.getPassword(), true);
        // a playlist's episodes, as its loader stores them
        ChannelRepository.getInstance().realm.executeTransaction((Realm r) -> {
            for (String[] e : new String[][] {{"S2", "B1"}, {"S1", "A1"}, {"S1", "A2"}}) {
                EpisodeModel episode = new EpisodeModel();
                episode.setSeries_name("Little Robots");
                episode.setSeason_name(e[0]);
                episode.setTitle(e[1]);
                episode.setUrl("http://127.0.0.1/" + e[1]);
                r.insert(episode);
            }
        });
        SeriesActivity grid = BrowseSteps.start(SeriesActivity.class, null);
        BrowseSteps.row(grid.categoryGrid, "Animation").performClick();
        BrowseSteps.row(grid.seriesGrid, "Little Robots").performClick();
        SeriesInfoActivity info = BrowseSteps.start(SeriesInfoActivity.class, TestSupport.nextStarted(grid));
        info.playButton.performClick();
        SeasonActivity a = BrowseSteps.start(SeasonActivity.class, TestSupport.nextStarted(info));
        // Two distinct season names give two seasons. S1 is listed first although S2 was inserted
        // first, and it holds A1 and A2.
        assertEquals(2, a.seasons.size());
        assertEquals("S1", text(BrowseSteps.row(a.seasonList, 0), R.id.txt_name).getText().toString());
        assertEquals(2, a.episodeAdapter.getItemCount());
        // Without TestSupport.tv, the second S1 episode starts SeriesMobilePlayer, and the intent
        // names its season S1.
        BrowseSteps.row(a.episodeList, 1).performClick();
        TestSupport.idle();
        Intent play = TestSupport.nextStarted(a);
        assertEquals(SeriesMobilePlayer.class.getName(), play.getComponent().getClassName());
        assertEquals("S1", play.getStringExtra("season_name"));
    }
}
