/*
 * Tests the launcher against the local StandInServer. The device's playlists are listed with one
 * address shown as Protected and an add row last. Connecting fills ChannelRepository and starts
 * HomeActivity. Favourite and resume marks survive a reconnect. A wrong password shows a toast and
 * starts nothing. Each test begins from TestSupport.launch or connect, which clear stored data
 * first, so no test depends on another's run.
 */
package com.minezo.tv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.PortalOptionsFragment;

import com.google.gson.Gson;
import com.minezo.tv.activities.HomeActivity;
import com.minezo.tv.apps.LTVApp;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.AppInfoModel;
import com.minezo.tv.models.CategoryModel;
import com.minezo.tv.models.MovieModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import repository.ChannelRepository;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Idles the main looper first so the list has laid out its rows;
     * findViewHolderForAdapterPosition gives null for a row not laid out, and the dereference
     * would then throw.
     */
    static View row(RecyclerView list, int position) {
        TestSupport.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Searches a raw list by exact category name and fails with that name when nothing matches.
     */
    static CategoryModel category(List list, String name) {
        for (Object item : list) {
            if (name.equals(((CategoryModel) item).getName())) {
                return (CategoryModel) item;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void theDevicesPlaylistsShowWithTheProtectedOneHidden() {
        MainActivity a = TestSupport.launch().get();
        // Two playlists from the server plus the add row.
        assertEquals(3, a.portalAdapter.getItemCount());
        assertEquals("Home portal", text(row(a.portalList, 0), R.id.txt_name));
        // The row shows the address without the trailing slash that server() returns.
        assertEquals(TestSupport.server(), text(row(a.portalList, 0), R.id.txt_url) + "/");
        assertEquals("Family portal", text(row(a.portalList, 1), R.id.txt_name));
        assertEquals("Protected", text(row(a.portalList, 1), R.id.txt_url));
        assertEquals(a.words.getAdd_playlist(), text(row(a.portalList, 2), R.id.txt_name));
        assertEquals(a.appInfo.getDevice_key(), a.deviceKeyText.getText().toString());
        // the panel QR of the device's mac and key comes from the stand-in
        TestSupport.waitFor(() -> a.qrImage.getDrawable() != null);
        // a playlist opens its options; the add row sends the user to the website
        row(a.portalList, 1).performClick();
        // Idles so the fragment transaction posted by the click is committed before the lookup by
        // tag.
        TestSupport.idle();
        PortalOptionsFragment options = (PortalOptionsFragment) a.getSupportFragmentManager().findFragmentByTag("fragment_connect");
        assertEquals("Family portal", ((TextView) options.getView().findViewById(R.id.txt_portal_name)).getText().toString());
        assertEquals(3, options.recyclerView.getAdapter().getItemCount());
        options.dismiss();
        row(a.portalList, 2).performClick();
        TestSupport.idle();
        assertEquals(-1, a.descriptionDialog.playlistSize);
    }

    @Test
    public void connectingFillsTheRepositoryAndOpensHome() {
        MainActivity a = TestSupport.launch().get();
        row(a.portalList, 0).performClick();
        TestSupport.idle();
        PortalOptionsFragment options = (PortalOptionsFragment) a.getSupportFragmentManager().findFragmentByTag("fragment_connect");
        row(options.recyclerView, 0).performClick();
        // Starting HomeActivity happens only after the server answers on another thread, so the
        // test polls instead of idling once.
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), TestSupport.nextStarted(a).getComponent().getClassName());
        assertEquals("demo", new SessionHelper(a).getUsername());
        ChannelRepository repository = ChannelRepository.getInstance();
        // Live categories are read from LTVApp.recentItems, movie ones from pendingItems and
        // series from favoriteItems, as the connect filled them; the all-channels category counts
        // all six channels, News two.
        assertEquals(2, repository.getChannelsByCategory(category(LTVApp.recentItems, "News"), "", false, 0).size());
        assertEquals(6, repository.getChannelsByCategory(category(LTVApp.recentItems, a.getString(R.string.start_all)), "", false, 0).size());
        assertEquals(2, repository.getMoviesByCategory(category(LTVApp.pendingItems, "Action"), "", false, 0).size());
        assertEquals("Laugh Out", repository.getMoviesByCategory(category(LTVApp.pendingItems, "Comedy"), "", false, 0).get(0).getName());
        assertEquals("City Lights", repository.getSeriesByCategory(category(LTVApp.favoriteItems, "Drama"), "", false, 0).get(0).getName());
        assertEquals("Drama", repository.getSeriesByCategory(category(LTVApp.favoriteItems, "Drama"), "", false, 0).get(0).getCategory_name());
    }

    @Test
    public void connectingAgainKeepsTheMarksOfTheUser() {
        MainActivity a = TestSupport.connect();
        ChannelRepository repository = ChannelRepository.getInstance();
        // Sets a favourite and a resume mark of time 120000 with progress 20 before reconnecting.
        repository.setMovieFavorite("The Long Road", true, null);
        repository.updateMovieResume("Laugh Out", "", true, 120000, 20, null);
        TestSupport.idle();
        // Reconnects to the first playlist; the assertions then show the marks were kept, not
        // replaced by the server's fresh lists.
        a.onPortalAction(0);
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(repository.getMovieByName("The Long Road").isIs_favorite());
        // The resume category is found by the name taken from a.words.
        List<MovieModel> resumed = repository.getMoviesByCategory(category(LTVApp.pendingItems, a.words.getResume()), "", false, 0);
        assertEquals("Laugh Out", resumed.get(0).getName());
        assertEquals(120000, resumed.get(0).getTime());
        assertEquals(20, resumed.get(0).getPro());
    }

    @Test
    public void aWrongPasswordShowsTheLoginErrorAndStaysOnThePlaylists() {
        MainActivity a = TestSupport.launch().get();
        // Same name and address as the device's first playlist, but password "wrong"; it is
        // selected at index 0 and then connected through onPortalAction(0).
        AppInfoModel.UrlModel stale = new Gson().fromJson("{\"name\":\"Home portal\",\"url\":\"" + TestSupport.server()
                + "\",\"username\":\"demo\",\"password\":\"wrong\"}", AppInfoModel.UrlModel.class);
        a.onChannelSelected(stale, 0, true);
        TestSupport.idle();
        a.onPortalAction(0);
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(a.getString(R.string.start_login_failed), ShadowToast.getTextOfLatestToast());
        // After the failure no screen is queued and login stays null.
        assertNull(TestSupport.nextStarted(a));
        assertNull(a.login);
    }
}
