/*
 * Robolectric tests walk from the home screen into settings, open a settings dialog by its
 * fragment tag and change a choice. They then check that the choice is saved in SessionHelper and
 * takes effect on the screen that uses it: player subtitles, home words, live channel order, the
 * external player, the parental password, continue watching and the update download. The helpers
 * chain screens: open clicks a view and starts the intent it recorded, start builds the activity
 * class named in an intent, and dialog and entry idle the main looper before looking up a fragment
 * by tag. watch and playResumedMovie set up two resumed movies and click the first one on the
 * movie screen.
 */
package com.minezo.tv.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.media3.common.C;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.*;

import com.google.gson.JsonObject;
import com.minezo.tv.R;
import com.minezo.tv.TestSupport;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.CategoryModel;
import com.minezo.tv.models.EPGChannel;
import com.minezo.tv.models.MovieModel;

import api.MovieApiService;
import config.ApiConfig;
import repository.ChannelRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** Connects as the app does and opens the home screen the launcher asks for. */
    static HomeActivity home() {
        TestSupport.connect();
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be clicked.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Clicks a view of the screen and starts the screen it asks for. */
    static Activity open(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        // The click only records the intent. start turns it into a running screen with the same
        // extras.
        return start(TestSupport.nextStarted(from));
    }

    static Activity start(Intent intent) {
        try {
            // The component's class name chooses the activity type, and asSubclass rejects a class
            // that is not an Activity. A missing class is rethrown as an AssertionError, so
            // callers need no throws clause.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Fragment> T dialog(FragmentManager fm, String tag) {
        // A click commits the fragment transaction on the main looper, so the looper is drained
        // before the tag lookup. The unchecked cast lets each caller assign the dialog type it
        // expects.
        TestSupport.idle();
        return (T) fm.findFragmentByTag(tag);
    }

    /** Opens the dialog behind a settings entry. */
    static <T extends Fragment> T entry(SettingActivity settings, int viewId, String tag) {
        settings.findViewById(viewId).performClick();
        return dialog(settings.getSupportFragmentManager(), tag);
    }

    /** A list row, laid out so that it exists. */
    static View row(RecyclerView list, int position) {
        // Measuring to 1000 by 2000 pixels and laying out creates the visible view holders.
        // Without it, findViewHolderForAdapterPosition returns null and itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
        TestSupport.idle();
    }

    /** Presses BACK in a dialog. */
    static void back(DialogFragment dialog) {
        // A Dialog starts tracking BACK on the down event and acts on the up event, so both events
        // are sent.
        dialog.requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        TestSupport.idle();
    }

    /** Marks two movies as being watched, as the movie player does, newest last. */
    static List<String> watch(SessionHelper session) {
        List<String> names = new ArrayList<>();
        // Takes the first two movies of the all-movies category. subList throws if fewer than two
        // exist.
        for (MovieModel movie : ChannelRepository.getInstance().getMoviesByCategory(new CategoryModel(ChannelRepository.ALL_ID, ""), "", false, 0).subList(0, 2)) {
            names.add(movie.getName());
        }
        for (String name : names) {
            // The updates are written and idled one at a time, so their order is the order of
            // names.
            ChannelRepository.getInstance().updateMovieResume(name, "", true, 60000, 10, null);
            TestSupport.idle();
        }
        // The session keeps its own resume list, so it is refreshed from the repository for the
        // movie screen to use.
        session.setResumeMovies(ChannelRepository.getInstance().getResumeMovies());
        return names;
    }

    /** Opens the movie screen from home and clicks the first continue-watching movie. */
    static Intent playResumedMovie(HomeActivity home) {
        MovieActivity movies = (MovieActivity) open(home, R.id.btn_home_movies);
        // With resumed movies present, the movie screen opens on the resume category, so grid
        // position 0 is a watched movie.
        assertEquals(ChannelRepository.RESUME_ID, ((CategoryModel) movies.categories.get(movies.selectedCategory)).getId());
        clickRow(movies.movieGrid, 0);
        return TestSupport.nextStarted(movies);
    }

    @Test
    public void subtitleChoicesAreSavedAndStyleThePlayer() {
        TestSupport.tv();
        HomeActivity home = home();
        SettingActivity settings = (SettingActivity) open(home, R.id.btn_home_settings);
        SessionHelper session = settings.sessionHelper;
        SubtitleFragment subtitle = entry(settings, R.id.btn_setting_subtitle, "fragment_subtitle");
        // The size is read before plus is pressed, so the check below expects exactly one sizeStep
        // more.
        int size = session.getSubtitleSize();
        subtitle.plusButton.performClick();
        // The enable row flips the setting, and subtitles are expected to be off afterwards.
        subtitle.enableRow.performClick();
        subtitle.textColorRow.performClick();
        // The colour picker is a child of the subtitle dialog, so it is found in that dialog's
        // child fragment manager.
        SelectColorFragment colors = dialog(subtitle.getChildFragmentManager(), "fragment_subtitle_color");
        // Grid position 2 stands for the third string of subtitle_colors. That string itself is
        // what the session stores, as compared below.
        clickRow(colors.colorGrid, 2);
        // BACK closes the picker, so the background row can open a new one under the same tag.
        back(colors);
        subtitle.bgColorRow.performClick();
        colors = dialog(subtitle.getChildFragmentManager(), "fragment_subtitle_color");
        clickRow(colors.colorGrid, 1);
        back(colors);
        String text = settings.getResources().getStringArray(R.array.subtitle_colors)[2];
        String background = settings.getResources().getStringArray(R.array.subtitle_background_colors)[1];
        assertEquals(Color.parseColor(background), ((ColorDrawable) subtitle.bgColorPreview.getBackground()).getColor());
        assertEquals(size + subtitle.sizeStep, session.getSubtitleSize());
        assertFalse(session.isSubtitleEnabled());
        assertEquals(text, session.getSubtitleColor());
        assertEquals(background, session.getSubtitleBackground());

        watch(session);
        // The player started from the resumed movie reads the saved colour, background, size and
        // enabled flag.
        MoviePlayerActivity player = (MoviePlayerActivity) start(playResumedMovie(home));
        assertEquals(Color.parseColor(text), player.subtitleView.getCurrentTextColor());
        assertEquals(Color.parseColor(background), ((ColorDrawable) player.subtitleView.getBackground()).getColor());
        // The size is stored in points and applyDimension converts it to pixels for this display.
        // The 0.5 tolerance absorbs rounding.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, session.getSubtitleSize(), player.getResources().getDisplayMetrics()), player.subtitleView.getTextSize(), 0.5f);
        // With subtitles off, the text track type is in the player's disabled track types.
        assertTrue(player.trackParams.disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
    }

    @Test
    public void languageChoiceChangesTheWords() {
        TestSupport.connect();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        SettingActivity settings = (SettingActivity) open(home.get(), R.id.btn_home_settings);
        // Home is paused while settings change, so the resume below runs as it would when
        // returning to it.
        home.pause();
        LanguageFragment language = entry(settings, R.id.btn_setting_language, "fragment_language");
        // Row 1 selects the language whose words the two checks below expect.
        clickRow(language.groupsView, 1);
        language.okButton.performClick();
        TestSupport.idle();
        assertEquals("Untertitel", settings.subtitleButton.getText().toString());
        // back on Home: its words follow the new language
        home.resume();
        assertEquals("Fernsehen", home.get().liveButton.getText().toString());
    }

    @Test
    public void liveSortOrderChangesTheChannelOrder() {
        HomeActivity home = home();
        SettingActivity settings = (SettingActivity) open(home, R.id.btn_home_settings);
        LiveSortFragment sort = entry(settings, R.id.btn_setting_sort, "fragment_live_sort");
        // The SORT_NAME_DESC constant is also used as the row position of that option.
        clickRow(sort.optionsList, ChannelRepository.SORT_NAME_DESC);
        sort.okButton.performClick();
        TestSupport.idle();
        TestSupport.tv();
        LiveActivity live = (LiveActivity) open(home, R.id.btn_home_live);
        List<String> shown = new ArrayList<>();
        for (Object channel : live.channelList) {
            shown.add(((EPGChannel) channel).getName());
        }
        List<String> sorted = new ArrayList<>(shown);
        // The expected order is a copy sorted case-insensitively in descending order. Requiring
        // more than one channel keeps the comparison from passing trivially.
        sorted.sort(String.CASE_INSENSITIVE_ORDER.reversed());
        assertTrue(shown.size() > 1);
        assertEquals(sorted, shown);
    }

    @Test
    public void externalPlayerChoiceIsUsedByTheMovieClick() {
        TestSupport.tv();
        HomeActivity home = home();
        SettingActivity settings = (SettingActivity) open(home, R.id.btn_home_settings);
        ExternalPlayerFragment players = entry(settings, R.id.btn_setting_player, "fragment_external_player");
        // Row 1 is the player whose package the started intent is expected to target.
        clickRow(players.groupList, 1);
        players.okButton.performClick();
        TestSupport.idle();
        PackageInfo vlc = new PackageInfo();
        vlc.packageName = "org.videolan.vlc";
        // The package is installed in the shadow package manager, so the movie click finds the
        // chosen player.
        shadowOf(home.getPackageManager()).installPackage(vlc);
        watch(settings.sessionHelper);
        Intent started = playResumedMovie(home);
        assertEquals("org.videolan.vlc", started.getPackage());
        // The data URI is the movie stream, on the server saved in the session.
        assertTrue(started.getData().toString().startsWith(settings.sessionHelper.getServerUrl()));
    }

    static void type(ParentPasswordFragment parent, String current, String first, String second) {
        parent.passwordInput.setText(current);
        parent.newPasswordInput.setText(first);
        parent.confirmPasswordInput.setText(second);
        parent.okButton.performClick();
    }

    @Test
    public void parentalPasswordChangesOnlyWhenCurrentMatchesAndNewOnesAgree() throws Exception {
        HomeActivity home = home();
        SettingActivity settings = (SettingActivity) open(home, R.id.btn_home_settings);
        SessionHelper session = settings.sessionHelper;
        String current = session.getParentPassword();
        ParentPasswordFragment parent = entry(settings, R.id.btn_setting_parent, "fragment_parent");
        // The first change gives the saved password and two matching new ones. The test polls
        // until the session holds the new value.
        type(parent, current, "1234", "1234");
        TestSupport.waitFor(() -> "1234".equals(session.getParentPassword()));
        assertEquals(parent.wordModels.getParent_pass_changed(), ShadowToast.getTextOfLatestToast());
        parent = entry(settings, R.id.btn_setting_parent, "fragment_parent");
        // Refused twice: here the current password is right but the new ones differ. In the next
        // call the current password is the old one, which no longer matches.
        type(parent, "1234", "4321", "9999");
        type(parent, current, "5678", "5678");
        // the relay holds the new password: a change from it is taken, the refused ones were never sent
        JsonObject answer = MovieApiService.create(ApiConfig.relayBaseUrl)
                .changeParentPassword(session.getMacAddress(), "1234", "1234").execute().body();
        assertTrue(answer.get("status").getAsBoolean());
        TestSupport.idle();
        assertEquals("1234", session.getParentPassword());
        // Only the first successful change showed a toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void clearingContinueWatchingTakesEffect() {
        HomeActivity home = home();
        SettingActivity settings = (SettingActivity) open(home, R.id.btn_home_settings);
        List<String> watched = watch(settings.sessionHelper);
        HideCategoriesFragment clear = entry(settings, R.id.btn_setting_movies, "fragment_hide_categories");
        // Selecting row 0 and confirming removes one resumed movie, and the other is then the
        // single one in both the session and the repository.
        clickRow(clear.groupsList, 0);
        clear.okButton.performClick();
        TestSupport.idle();
        CategoryModel resume = new CategoryModel(ChannelRepository.RESUME_ID, "");
        String kept = settings.sessionHelper.getResumeMovies().get(0).getName();
        assertEquals(1, settings.sessionHelper.getResumeMovies().size());
        assertEquals(kept, ChannelRepository.getInstance().getMoviesByCategory(resume, "", false, 0).get(0).getName());
        assertEquals(1, ChannelRepository.getInstance().getMoviesByCategory(resume, "", false, 0).size());
        // Select all checks every row at the first press
        clear = entry(settings, R.id.btn_setting_movies, "fragment_hide_categories");
        clear.selectAllButton.performClick();
        assertTrue(clear.selectedNames.isEmpty());
        clear.okButton.performClick();
        TestSupport.idle();
        // After select all and OK, neither the session nor the repository keeps any resumed movie.
        assertTrue(settings.sessionHelper.getResumeMovies().isEmpty());
        assertTrue(ChannelRepository.getInstance().getMoviesByCategory(resume, "", false, 0).isEmpty());
    }

    @Test
    public void updateOffersTheRelayDownloadLink() {
        HomeActivity home = home();
        SettingActivity settings = (SettingActivity) open(home, R.id.btn_home_settings);
        UpdateFragment update = entry(settings, R.id.btn_setting_update, "fragment_update");
        // The link comes from the app info the settings screen loaded, and it points at the test
        // server.
        String link = settings.appInfo.getApk_link();
        assertTrue(link.startsWith(TestSupport.server()));
        assertTrue(update.descriptionView.getText().toString().contains(link));
        update.okButton.performClick();
        // The one-element array lets the lambda keep the intent it finds while waitFor polls for
        // it.
        Intent[] install = new Intent[1];
        TestSupport.waitFor(() -> (install[0] = TestSupport.nextStarted(settings)) != null);
        // The started intent carries the Android package archive MIME type, as an install needs.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }
}
