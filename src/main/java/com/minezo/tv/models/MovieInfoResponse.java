/*
 * Carries the panel's detail answer for one movie, parsed into the nested Info object that the
 * getters hand out as is. All values stay as the panel's text, so numbers such as tmdb_id,
 * duration and rating need converting before use.
 */
package com.minezo.tv.models;

import java.io.Serializable;
import java.util.List;

/**
 * A movie's details from the panel (get_vod_info): {"info": {...}, ...}.
 */
public class MovieInfoResponse implements Serializable {
    private Info info;

    /**
     * Field names match the keys inside "info"; a key the answer lacks leaves its field null.
     */
    public static class Info implements Serializable {
        private String tmdb_id;
        private String name;
        private String movie_image;
        /**
         * Unlike movie_image, backdrop_path is a list of texts rather than one text, and may be
         * null or empty.
         */
        private List<String> backdrop_path;
        private String director;
        private String plot;
        private String genre;
        private String releasedate;
        private String duration;
        private String rating;

        public String getTmdb_id() {
            return tmdb_id;
        }

        public String getName() {
            return name;
        }

        public String getMovie_image() {
            return movie_image;
        }

        public List<String> getBackdrop_path() {
            return backdrop_path;
        }

        public String getDirector() {
            return director;
        }

        public String getPlot() {
            return plot;
        }

        public String getGenre() {
            return genre;
        }

        public String getReleasedate() {
            return releasedate;
        }

        public String getDuration() {
            return duration;
        }

        public String getRating() {
            return rating;
        }
    }

    public Info getInfo() {
        return info;
    }
}
