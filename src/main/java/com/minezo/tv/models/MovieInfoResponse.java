package com.minezo.tv.models;

import java.io.Serializable;
import java.util.List;

/**
 * A movie's details from the panel (get_vod_info): {"info": {...}, "movie_data": {...}}.
 */
public class MovieInfoResponse implements Serializable {
    private Info info;
    private MovieData movie_data;

    public static class Info implements Serializable {
        private String tmdb_id;
        private String name;
        private String movie_image;
        private List<String> backdrop_path;
        private String youtube_trailer;
        private String director;
        private String cast;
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

        public String getYoutube_trailer() {
            return youtube_trailer;
        }

        public String getDirector() {
            return director;
        }

        public String getCast() {
            return cast;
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

    public static class MovieData implements Serializable {
        private String stream_id;
        private String name;
        private String category_id;
        private String container_extension;

        public String getStream_id() {
            return stream_id;
        }

        public String getName() {
            return name;
        }

        public String getCategory_id() {
            return category_id;
        }

        public String getContainer_extension() {
            return container_extension;
        }
    }

    public Info getInfo() {
        return info;
    }

    public MovieData getMovie_data() {
        return movie_data;
    }
}
