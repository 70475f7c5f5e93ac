/*
 * Receives the panel's get_series_info answer and routes it by kind, which the constructor used
 * sets from the owner's type. For the season screen, buildSeasons turns the episode map into
 * Season objects sorted by season number. The series' saved season and episode positions then pick
 * the initial selection. For the info screen the whole body goes to showInfo.
 */
package com.minezo.tv.activities;

import com.minezo.tv.models.EpisodeModel;
import com.minezo.tv.models.Season;
import com.minezo.tv.models.SeriesInfoResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The panel's get_series_info answer; kind 0 fills SeasonActivity's season and episode lists, kind
 * 1 shows the series on SeriesInfoActivity.
 */
public final class SeriesInfoCallback implements Callback {
    public final Object owner;
    public final int kind;

    public SeriesInfoCallback(SeasonActivity activity) {
        this.owner = activity;
        this.kind = 0;
    }

    public SeriesInfoCallback(SeriesInfoActivity activity) {
        this.owner = activity;
        this.kind = 1;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // The body is read before the check, so the null test covers an empty body alongside the
        // error test.
        SeriesInfoResponse body = (SeriesInfoResponse) response.body();
        if (!response.isSuccessful() || body == null) {
            return;
        }
        if (kind == 1) {
            ((SeriesInfoActivity) owner).showInfo(body);
            return;
        }
        SeasonActivity activity = (SeasonActivity) owner;
        ArrayList seasons = buildSeasons(body, activity.series.getCategory_name());
        // activity.seasons is replaced even by an empty list, but the adapters and selection
        // change only when there is at least one season.
        activity.seasons = seasons;
        // As for a playlist login: the saved season and episode, or the first one when out of range
        if (!seasons.isEmpty()) {
            activity.seasonPos = activity.series.getSeason_pos();
            // Only values above the last index fall back: a saved season 5 with 3 seasons (indexes
            // 0 to 2) becomes 0.
            activity.seasonPos = activity.seasonPos > (seasons.size() - 1) ? 0 : activity.seasonPos;
            activity.seasonAdapter.data = seasons;
            activity.seasonAdapter.notifyDataSetChanged();
            Season season = (Season) seasons.get(activity.seasonPos);
            activity.episodes = season.getEpisodeModels();
            activity.episodeAdapter.episodes = season.getEpisodeModels();
            activity.episodeAdapter.seriesName = season.getName();
            activity.episodeAdapter.notifyDataSetChanged();
            activity.episodePos = activity.series.getEpisode_pos();
            // The same holds for episodes: a saved 7 with 4 episodes becomes 0.
            activity.episodePos = activity.episodePos > (activity.episodes.size() - 1) ? 0 : activity.episodePos;
            // Adapters are filled before the scroll and selection, so the positions point at rows
            // that exist.
            activity.episodeList.scrollToPosition(activity.episodePos);
            activity.seasonAdapter.setSelectedPosition(activity.seasonPos);
            activity.seasonList.setSelectedPosition(activity.seasonPos);
            activity.seasonList.requestFocus();
        }
    }

    /**
     * A failed call leaves the season lists as they were.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
    }

    /**
     * One Season per episode list, in season-number order, named as the panel names that season
     * ("Season N" when it does not).
     */
    static ArrayList buildSeasons(SeriesInfoResponse body, String categoryName) {
        ArrayList seasons = new ArrayList();
        if (body.getEpisodes() == null) {
            return seasons;
        }
        // Keys are sorted by numeric value, not as text: 10, 2, 1 give 1, 2, 10, where string
        // order would give 1, 10, 2. Collections.sort is stable, so keys that are not numbers go
        // last in their map order.
        ArrayList<String> keys = new ArrayList<>(body.getEpisodes().keySet());
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Integer.compare(number(a), number(b));
            }
        });
        for (String key : keys) {
            List<EpisodeModel> episodes = body.getEpisodes().get(key);
            // A season key without episodes gets no Season.
            if (episodes == null || episodes.isEmpty()) {
                continue;
            }
            String name = "Season " + key;
            if (body.getSeasons() != null) {
                // The loop does not stop at a match, so when several entries share the number the
                // last non-empty name wins.
                for (Season info : body.getSeasons()) {
                    if (info.getSeason_number() == number(key) && info.getName() != null && !info.getName().isEmpty()) {
                        name = info.getName();
                    }
                }
            }
            Season season = new Season();
            season.setName(name);
            season.setCategory_name(categoryName);
            season.setEpisodeModels(episodes);
            seasons.add(season);
        }
        return seasons;
    }

    /**
     * Whitespace is trimmed before parsing, so " 3" gives 3; a key that is not an integer maps to
     * Integer.MAX_VALUE.
     */
    static int number(String key) {
        try {
            return Integer.parseInt(key.trim());
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }
}
