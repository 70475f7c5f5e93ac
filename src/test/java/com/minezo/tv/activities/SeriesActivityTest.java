/*
 * Robolectric tests for the series browse screen. They drive its category grid, sort spinner and
 * search field, then check the names in the series grid, the saved sort order and the intents that
 * clicks start. Each test connects through TestSupport and starts the screen with BrowseSteps, and
 * the After hook calls BrowseSteps.close after every test. SeriesInfoActivityTest reuses open and
 * series to reach its info screen through a grid click.
 */
package com.minezo.tv.activities;

import static org.junit.Assert.*;

import android.content.Intent;

import com.minezo.tv.R;
import com.minezo.tv.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import repository.ChannelRepository;

@RunWith(RobolectricTestRunner.class)
public class SeriesActivityTest {

    @After
    public void close() {
        BrowseSteps.close();
    }

    static SeriesActivity open() {
        TestSupport.connect();
        // A null intent starts the screen with no extras, as it is opened from home.
        return BrowseSteps.start(SeriesActivity.class, null);
    }

    static String series(SeriesActivity a, int position) {
        return BrowseSteps.name(a.seriesGrid, position);
    }

    @Test
    public void listsCategoriesAndSeriesSortedAndFiltered() {
        SeriesActivity a = open();
        // The all-categories row is selected at start, and its label carries the series count in
        // brackets: three here.
        assertEquals(a.getString(R.string.start_all) + "(3)", a.categoryText.getText().toString());
        assertEquals("After Dark", series(a, 0));
        BrowseSteps.row(a.categoryGrid, "Animation").performClick();
        assertEquals("Animation(1)", a.categoryText.getText().toString());
        assertEquals("Little Robots", series(a, 0));
        BrowseSteps.row(a.categoryGrid, a.getString(R.string.start_all)).performClick();
        // Spinner position 2 is saved under series_order. The getInt default of 1 differs from 2,
        // so the check fails if nothing was stored.
        a.sortSpinner.setSelection(2);
        // Idling lets the spinner's selection callback run and re-sort the grid before it is read.
        TestSupport.idle();
        assertEquals(2, a.sessionHelper.preferences.getInt("series_order", 1));
        assertEquals("City Lights", series(a, 1));
        a.sortSpinner.setSelection(3);
        TestSupport.idle();
        assertEquals("Little Robots", series(a, 0));
        // The filter ignores case: the upper-case "LIGHT" keeps only City Lights.
        a.searchInput.setText("LIGHT");
        assertEquals(1, a.seriesAdapter.getItemCount());
        assertEquals("City Lights", series(a, 0));
    }

    @Test
    public void longPressTogglesTheFavouriteAndASeriesOpens() {
        ChannelRepository repo = ChannelRepository.getInstance();
        SeriesActivity a = open();
        BrowseSteps.row(a.categoryGrid, "Drama").performClick();
        // A long press on the first Drama series marks it favourite. The idle lets that write
        // finish before the favourite category is opened.
        BrowseSteps.row(a.seriesGrid, 0).performLongClick();
        TestSupport.idle();
        BrowseSteps.row(a.categoryGrid, a.words.getFavorite()).performClick();
        assertEquals(1, a.seriesAdapter.getItemCount());
        assertEquals("City Lights", series(a, 0));
        BrowseSteps.row(a.seriesGrid, 0).performLongClick();
        TestSupport.idle();
        // A second long press on the same series clears the flag, so the favourite category, still
        // selected, now returns no series.
        assertEquals(0, repo.getSeriesByCategory(a.categories.get(a.categoryIndex), "", false, 0).size());
        // a series opens its info
        BrowseSteps.row(a.categoryGrid, "Drama").performClick();
        BrowseSteps.row(a.seriesGrid, 0).performClick();
        Intent info = TestSupport.nextStarted(a);
        assertEquals(SeriesInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("301", info.getStringExtra("series_id"));
        assertEquals("Drama", info.getStringExtra("category_name"));
        // one being watched opens its seasons from the resume row
        repo.updateSeriesResume("Little Robots", true, 0, 1, null);
        TestSupport.idle();
        BrowseSteps.row(a.categoryGrid, a.words.getResume()).performClick();
        BrowseSteps.row(a.seriesGrid, 0).performClick();
        Intent seasons = TestSupport.nextStarted(a);
        assertEquals(SeasonActivity.class.getName(), seasons.getComponent().getClassName());
        assertEquals("302", seasons.getStringExtra("series_id"));
    }
}
