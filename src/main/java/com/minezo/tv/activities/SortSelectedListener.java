/*
 * Turns a sort spinner pick into a new order for one movie or series screen. The position is
 * written into that screen's order field and its preferences, the shown category is fetched from
 * ChannelRepository in that order, and the result goes to the screen's adapter. The listener reads
 * and writes the screen's public fields directly, so the activity passed in must be the class that
 * kind names, or the cast fails.
 */
package com.minezo.tv.activities;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.minezo.tv.models.CategoryModel;

import repository.ChannelRepository;

/**
 * The sort spinner of a movie or series screen; kind picks it: 0 MovieActivity, 1
 * MovieSecondActivity (saved as vod_order), 2 SeriesActivity, 3 SeriesSecondActivity (saved as
 * series_order). The position is the repository's sort code; the shown category is read again in
 * that order.
 */
public final class SortSelectedListener implements AdapterView.OnItemSelectedListener {
    /**
     * Picks the branch and so the cast of activity; any value other than 0, 1 or 2 takes the
     * SeriesSecondActivity branch.
     */
    public final int kind;
    public final Activity activity;

    public SortSelectedListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ChannelRepository repository = ChannelRepository.getInstance();
        switch (kind) {
            case 0: {
                MovieActivity a = (MovieActivity) activity;
                // Picking the order already in force returns before any preference write or
                // reload.
                if (a.sortOrder == position) {
                    return;
                }
                a.sortOrder = position;
                a.prefHelper.preferences.edit().putInt("vod_order", position).apply();
                // The list is fetched again for the category at the screen's current index, with
                // an empty search text, the saved M3U flag and the new position as the sort code;
                // for example, position 2 asks for A-Z.
                a.movies = repository.getMoviesByCategory((CategoryModel) a.categories.get(a.selectedCategory), "", a.prefHelper.isM3u(), position);
                a.movieAdapter.setItems(a.movies);
                break;
            }
            case 1: {
                MovieSecondActivity a = (MovieSecondActivity) activity;
                if (a.vodOrder == position) {
                    return;
                }
                a.vodOrder = position;
                a.prefHelper.preferences.edit().putInt("vod_order", position).apply();
                a.movies = repository.getMoviesByCategory((CategoryModel) a.categories.get(a.categoryPos), "", a.prefHelper.isM3u(), position);
                a.movieAdapter.setItems(a.movies);
                break;
            }
            case 2: {
                SeriesActivity a = (SeriesActivity) activity;
                if (a.sortOrder == position) {
                    return;
                }
                a.sortOrder = position;
                a.sessionHelper.preferences.edit().putInt("series_order", position).apply();
                a.seriesList = repository.getSeriesByCategory(a.categories.get(a.categoryIndex), "", a.sessionHelper.isM3u(), position);
                a.seriesAdapter.setItems(a.seriesList);
                break;
            }
            default: {
                SeriesSecondActivity a = (SeriesSecondActivity) activity;
                if (a.seriesOrder == position) {
                    return;
                }
                a.seriesOrder = position;
                a.sessionHelper.preferences.edit().putInt("series_order", position).apply();
                // This screen keeps its categories in saveAppWidget and its list in prevVisible;
                // both are used as in the other branches.
                a.prevVisible = repository.getSeriesByCategory(a.saveAppWidget.get(a.categoryPos), "", a.sessionHelper.isM3u(), position);
                a.seriesAdapter.setItems(a.prevVisible);
                break;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
