/*
 * Carries the panel's detail answer for one series: the season list, an Info block and the
 * episodes grouped in a map. The map's keys are season numbers as text, so pairing a Season with
 * its episodes means turning its int season_number into text, e.g. season_number 2 looks up key
 * "2".
 */
package com.minezo.tv.models;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A series' details from the panel (get_series_info): {"seasons": [...], "info": {...},
 * "episodes": {"1": [...], "2": [...]}} with the episodes keyed by season number.
 */
public class SeriesInfoResponse implements Serializable {
    private List<Season> seasons;
    private Info info;
    /**
     * Stays null if the answer has no "episodes" object, and a season with no entry in the map
     * gets null from it.
     */
    private Map<String, List<EpisodeModel>> episodes;

    public static class Info implements Serializable {
        private String name;
        private String cover;
        private String plot;
        private String cast;
        private String director;
        private String genre;
        /**
         * The key is "releaseDate" here, not "releasedate" as in the movie info, and cast is one
         * text rather than a list.
         */
        private String releaseDate;
        private String rating;
        private List<String> backdrop_path;

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getPlot() {
            return plot;
        }

        public String getCast() {
            return cast;
        }

        public String getDirector() {
            return director;
        }

        public String getGenre() {
            return genre;
        }

        public String getReleaseDate() {
            return releaseDate;
        }

        public String getRating() {
            return rating;
        }

        public List<String> getBackdrop_path() {
            return backdrop_path;
        }
    }

    public List<Season> getSeasons() {
        return seasons;
    }

    public Info getInfo() {
        return info;
    }

    public Map<String, List<EpisodeModel>> getEpisodes() {
        return episodes;
    }
}
