/*
 * Opens a clicked search result, chosen by the kind fixed for the row list: a live channel, a
 * movie or a series. For a channel it finds the channel's category in LTVApp.recentItems and the
 * channel's row within it, and saves both as the session's positions. It then either hands a
 * result back to a live screen that opened the search or starts the live screen. Movies and series
 * go to their info screens with the extras those screens read.
 */
package com.minezo.tv.activities;

import android.app.Activity;
import android.content.Intent;

import com.minezo.tv.activities.mobile.LiveChannelMobileActivity;
import com.minezo.tv.apps.LTVApp;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.CategoryModel;
import com.minezo.tv.models.EPGChannel;
import com.minezo.tv.models.MovieModel;
import com.minezo.tv.models.SeriesModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.listeners.OnChannelSelectListener;
import repository.ChannelRepository;

/**
 * A result row of SearchActivity; kind picks the row: 0 live channel, 1 movie, 2 series. A click
 * (flag true) opens it: the channel on the live screen, the movie or series on its info screen.
 */
public final class SearchItemClickListener implements OnChannelSelectListener {
    public final SearchActivity activity;
    public final int kind;

    public SearchItemClickListener(SearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object onSelect(Object item, Serializable pos, Serializable flag) {
        // Focus calls (flag false) do nothing; only a click opens the item.
        if (!(Boolean) flag) {
            return null;
        }
        SessionHelper prefs = activity.sessionHelper;
        switch (kind) {
            case 0: {
                EPGChannel channel = (EPGChannel) item;
                // The live screen opens on the channel's category with the channel chosen
                ArrayList categories = LTVApp.recentItems;
                // With no matching category, position 0 (the first category) is kept. A playlist
                // (M3U) login matches by category name, a panel login by category id.
                int categoryPos = 0;
                for (int i = 0; i < categories.size(); i++) {
                    CategoryModel category = (CategoryModel) categories.get(i);
                    if (prefs.isM3u() ? category.getName().equalsIgnoreCase(channel.getCategory_name()) : category.getId().equalsIgnoreCase(channel.getCategory_id())) {
                        categoryPos = i;
                        break;
                    }
                }
                // Within the category the channel is matched by exact name, not by number; no
                // match, or an empty category list, leaves row 0. The list is fetched with an
                // empty filter and the saved channel sort, so row numbers follow that order.
                int channelPos = 0;
                if (!categories.isEmpty()) {
                    List channels = ChannelRepository.getInstance().getChannelsByCategory((CategoryModel) categories.get(categoryPos), "", prefs.isM3u(), prefs.getChannelSort());
                    for (int i = 0; i < channels.size(); i++) {
                        if (((EPGChannel) channels.get(i)).getName().equals(channel.getName())) {
                            channelPos = i;
                            break;
                        }
                    }
                }
                // Both positions are stored before either path below, so they are in place
                // whichever screen reads them next.
                prefs.setCategoryPosition(categoryPos);
                prefs.setChannelPosition(channelPos);
                // When the search was opened from the live screen (isLive), a result with
                // is_changed = from_search goes back to it; otherwise a new live screen starts,
                // the TV or the mobile one by device. The search screen finishes in both cases.
                if (activity.isLive) {
                    Intent intent = new Intent();
                    intent.putExtra("is_changed", "from_search");
                    activity.setResult(Activity.RESULT_OK, intent);
                } else {
                    activity.startActivity(new Intent(activity, AppHelper.isTvDevice(activity) ? LiveActivity.class : LiveChannelMobileActivity.class));
                }
                activity.finish();
                break;
            }
            case 1: {
                MovieModel movie = (MovieModel) item;
                Intent intent = new Intent(activity, MovieInfoActivity.class);
                intent.putExtra("name", movie.getName());
                intent.putExtra("stream_id", movie.getStream_id());
                // A panel movie is sent with the name looked up from its category id through
                // MovieActivity.categoryNameById; a playlist movie sends its own category name.
                intent.putExtra("category_name", prefs.isM3u() ? movie.getCategory_name() : MovieActivity.categoryNameById(movie.getCategory_id()));
                activity.startActivity(intent);
                break;
            }
            default: {
                SeriesModel series = (SeriesModel) item;
                String categoryName = series.getCategory_name();
                // For a panel login the name comes from the series' category id matched
                // case-insensitively in LTVApp.favoriteItems; with no match the literal UnNamed
                // Category is sent.
                if (!prefs.isM3u()) {
                    categoryName = "UnNamed Category";
                    for (Object category : LTVApp.favoriteItems) {
                        if (series.getCategory_id().equalsIgnoreCase(((CategoryModel) category).getId())) {
                            categoryName = ((CategoryModel) category).getName();
                            break;
                        }
                    }
                }
                Intent intent = new Intent(activity, SeriesInfoActivity.class);
                intent.putExtra("series_id", series.getSeries_id());
                intent.putExtra("name", series.getName());
                intent.putExtra("category_name", categoryName);
                activity.startActivity(intent);
                break;
            }
        }
        // Every path returns null.
        return null;
    }
}
