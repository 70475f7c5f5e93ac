/*
 * Handles the select callbacks of three row lists, casting owner to the activity that kind names.
 * A catch-up programme click plays its archive through playArchive. playArchive builds the panel's
 * timeshift URL and hands it to the built-in movie player or an external one, by the saved player
 * type. A season row swaps the episode list shown beside it, and a series category row reloads
 * that category's series into the grid and its header.
 */
package com.minezo.tv.activities;

import android.content.Intent;

import com.minezo.tv.activities.mobile.MovieMobilePlayer;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.CatchUpEpg;
import com.minezo.tv.models.CategoryModel;
import com.minezo.tv.models.Season;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;

import app.init.AppInitializer;
import app.listeners.OnChannelSelectListener;
import repository.ChannelRepository;

/**
 * A row callback; kind picks the owner and the row: 1 CatchUpActivity programmes, 2 SeasonActivity
 * seasons, 3 SeriesActivity categories. flag is true for a click and false for a focus.
 */
public final class SeasonCallback implements OnChannelSelectListener {
    public final Object owner;
    public final int kind;

    public SeasonCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object onSelect(Object item, Serializable pos, Serializable flag) {
        // pos and flag must be an Integer and a Boolean; any other type throws ClassCastException.
        int position = (Integer) pos;
        boolean clicked = (Boolean) flag;
        switch (kind) {
            case 1: {
                CatchUpActivity activity = (CatchUpActivity) owner;
                // The row is recorded on focus as well as on click.
                activity.selectedEpgPosition = position;
                CatchUpEpg epg = (CatchUpEpg) item;
                // Only a programme kept in the archive plays
                if (clicked && epg.getHas_archive() == 1) {
                    playArchive(activity, epg);
                }
                break;
            }
            case 2: {
                SeasonActivity activity = (SeasonActivity) owner;
                Season season = (Season) item;
                // This branch never reads flag, so focus alone switches the episode list.
                activity.seasonFocus = position;
                // Compared by reference: when the adapter already holds this season's very list,
                // nothing reloads and seasonPos keeps its value; only seasonFocus moved.
                if (activity.episodeAdapter.episodes == season.getEpisodeModels()) {
                    break;
                }
                activity.seasonPos = position;
                activity.episodes = season.getEpisodeModels();
                activity.episodeAdapter.episodes = season.getEpisodeModels();
                activity.episodeAdapter.seriesName = season.getName();
                activity.episodeAdapter.notifyDataSetChanged();
                break;
            }
            default: {
                SeriesActivity activity = (SeriesActivity) owner;
                activity.categoryPosition = position;
                // Moving focus back onto the category already loaded skips the reload; a click
                // always reloads, even on the same row.
                if (!clicked && position == activity.categoryIndex) {
                    break;
                }
                CategoryModel category = (CategoryModel) item;
                activity.categoryIndex = position;
                activity.seriesList = ChannelRepository.getInstance().getSeriesByCategory(category, "", activity.sessionHelper.isM3u(), activity.sortOrder);
                activity.seriesAdapter.setItems(activity.seriesList);
                // The header shows the name and the count, e.g. Drama with 12 series reads
                // Drama(12).
                activity.categoryText.setText(category.getName() + "(" + activity.seriesList.size() + ")");
                break;
            }
        }
        return null;
    }

    /**
     * Plays the programme from the panel's archive of the channel:
     * {server}/timeshift/{user}/{pass}/{minutes}/{yyyy-MM-dd:HH-mm}/{stream_id}.ts.
     */
    static void playArchive(CatchUpActivity activity, CatchUpEpg epg) {
        SessionHelper prefs = activity.sessionHelper;
        String server = prefs.getServerUrl();
        // One trailing slash is dropped so the join below does not produce a double slash.
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        // Length in whole minutes, rounded down: start 1000 and stop 4600 (seconds) give 3600 / 60
        // = 60.
        long minutes = (epg.getStop_timestamp() - epg.getStart_timestamp()) / 60L;
        // Locale.US keeps the digits ASCII whatever the device language is.
        String start = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US).format(AppInitializer.parseDate(epg.getStart()));
        String url = server + "/timeshift/" + prefs.getUsername() + "/" + prefs.getPassword() + "/" + minutes + "/" + start
                + "/" + activity.currentChannel.getStream_id() + ".ts";
        String title = AppInitializer.formatTitle(epg.getTitle());
        int playerType = prefs.getPlayerType();
        // Player type 0 selects the built-in player, the TV or the mobile activity by device; any
        // other type goes to ExternalPlayerListener with the URL and title.
        if (playerType == 0) {
            Intent intent = new Intent(activity, AppHelper.isTvDevice(activity) ? MoviePlayerActivity.class : MovieMobilePlayer.class);
            intent.putExtra("name", title);
            intent.putExtra("url", url);
            intent.putExtra("description", AppInitializer.formatTitle(epg.getDescription()));
            activity.startActivity(intent);
        } else {
            ExternalPlayerListener.play(activity, playerType, url, title);
        }
    }
}
