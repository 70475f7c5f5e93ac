/*
 * Tests the series info screen, reached the same way a user reaches it. SeriesActivityTest.open
 * builds the grid, a category and a series are clicked, and the intent that click recorded starts
 * SeriesInfoActivity. The test waits until the description is filled, checks the shown details,
 * and checks that play opens the seasons with the series id and name.
 */
package com.minezo.tv.activities;

import static org.junit.Assert.*;

import android.content.Intent;

import com.minezo.tv.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeriesInfoActivityTest {

    @After
    public void close() {
        BrowseSteps.close();
    }

    /** The info screen of a series of category, as a click in the series grid opens it. */
    static SeriesInfoActivity open(String category, String name) {
        SeriesActivity grid = SeriesActivityTest.open();
        BrowseSteps.row(grid.categoryGrid, category).performClick();
        BrowseSteps.row(grid.seriesGrid, name).performClick();
        // nextStarted returns the intent the grid click started, so the info screen gets the same
        // series_id and category_name extras a real click passes.
        return BrowseSteps.start(SeriesInfoActivity.class, TestSupport.nextStarted(grid));
    }

    @Test
    public void showsTheSeriesAndOpensItsSeasons() {
        SeriesInfoActivity a = open("Drama", "City Lights");
        // Polls until the description is non-empty, because the details are not yet shown right
        // after start.
        TestSupport.waitFor(() -> a.descriptionText.getText().length() > 0);
        assertEquals("City Lights", a.nameText.getText().toString());
        assertEquals("Drama", a.categoryText.getText().toString());
        assertEquals("Lives of a city's night workers.", a.descriptionText.getText().toString());
        assertEquals("Lena Ortiz", a.directorText.getText().toString());
        assertEquals("4.05", a.ratingText.getText().toString());
        // Play passes on the id it received and the name it shows, as the asserted extras check.
        a.playButton.performClick();
        Intent seasons = TestSupport.nextStarted(a);
        assertEquals(SeasonActivity.class.getName(), seasons.getComponent().getClassName());
        assertEquals("301", seasons.getStringExtra("series_id"));
        assertEquals("City Lights", seasons.getStringExtra("series_name"));
    }
}
