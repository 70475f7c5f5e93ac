/*
 * Robolectric tests of the movie info screen, opened the way the movie grid opens it. On a TV
 * setup the tests check the title, category, description, rating and cast. They also check which
 * player the Play button starts: the app's own player, or the external org.videolan.vlc package
 * when the settings pick player type 1. The favourite button and the cast rows are covered too. A
 * second test shows that without TestSupport.tv the phone player is started instead.
 */
package com.minezo.tv.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.appcompat.app.AlertDialog;

import com.minezo.tv.TestSupport;
import com.minezo.tv.activities.mobile.MovieMobilePlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import repository.ChannelRepository;

@RunWith(RobolectricTestRunner.class)
public class MovieInfoActivityTest {

    @After
    public void close() {
        BrowseSteps.close();
    }

    /** The info screen of a movie of category, as a click in the movie grid opens it. */
    static MovieInfoActivity open(String category, String name) {
        MovieActivity movies = MovieActivityTest.open();
        BrowseSteps.row(movies.categoryGrid, category).performClick();
        BrowseSteps.row(movies.movieGrid, name).performClick();
        return BrowseSteps.start(MovieInfoActivity.class, TestSupport.nextStarted(movies));
    }

    @Test
    public void showsTheMovieWithItsCastAndPlaysIt() {
        // With TestSupport.tv set first, the Play button below starts MoviePlayerActivity rather
        // than the phone player.
        TestSupport.tv();
        MovieInfoActivity a = open("Action", "The Long Road");
        TestSupport.waitFor(() -> a.castAdapter.getItemCount() > 0);
        assertEquals("The Long Road", a.nameText.getText().toString());
        assertEquals("Action", a.categoryText.getText().toString());
        assertEquals("Two strangers cross a continent together.", a.descriptionText.getText().toString());
        assertEquals("3.7", a.ratingText.getText().toString());
        // The same rating appears as text and on the bar; the float comparison allows a 0.01
        // tolerance.
        assertEquals(3.7f, a.ratingBar.getRating(), 0.01f);
        assertEquals("Ana Reyes", BrowseSteps.name(a.castList, 0));
        assertEquals("Tom Hale", BrowseSteps.name(a.castList, 1));
        // the own player on TV
        a.playButton.performClick();
        Intent play = TestSupport.nextStarted(a);
        assertEquals(MoviePlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("201", play.getStringExtra("stream_id"));
        // VLC when the settings choose it: missing, the install dialog; installed, it plays
        a.prefHelper.setPlayerType(1);
        a.playButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertTrue(TestSupport.nextStarted(a).getDataString().endsWith("org.videolan.vlc"));
        // Registering a PackageInfo with Robolectric's package manager makes the package count as
        // installed, so the next click sends the stream straight to it.
        PackageInfo vlc = new PackageInfo();
        vlc.packageName = "org.videolan.vlc";
        shadowOf(a.getPackageManager()).installPackage(vlc);
        a.playButton.performClick();
        Intent external = TestSupport.nextStarted(a);
        assertEquals("org.videolan.vlc", external.getPackage());
        // The URL is the server address followed by movie/demo/demo123/ and the stream id 201 with
        // an .mp4 suffix.
        assertEquals(TestSupport.server() + "movie/demo/demo123/201.mp4", external.getDataString());
        // the favourite mark
        a.favButton.performClick();
        TestSupport.idle();
        assertTrue(ChannelRepository.getInstance().getMovieByName("The Long Road").isIs_favorite());
        // Once the movie is flagged, the button text switches to the remove label.
        assertEquals(a.words.getRemove_favorites(), a.favButton.getText().toString());
        // an actor opens their credits
        BrowseSteps.row(a.castList, 1).performClick();
        Intent credits = TestSupport.nextStarted(a);
        assertEquals(MovieCreditActivity.class.getName(), credits.getComponent().getClassName());
        // Cast row 1 is Tom Hale; his person id 502 is read as an int extra, with 0 when it is
        // missing.
        assertEquals(502, credits.getIntExtra("person_id", 0));
    }

    @Test
    public void onAPhoneThePhonePlayerPlays() {
        MovieInfoActivity a = open("Comedy", "Laugh Out");
        // The test waits until movieInfo is loaded before clicking Play.
        TestSupport.waitFor(() -> a.movieInfo != null);
        a.playButton.performClick();
        Intent play = TestSupport.nextStarted(a);
        assertEquals(MovieMobilePlayer.class.getName(), play.getComponent().getClassName());
        assertEquals("203", play.getStringExtra("stream_id"));
    }
}
