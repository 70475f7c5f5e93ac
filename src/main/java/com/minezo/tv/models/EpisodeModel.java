package com.minezo.tv.models;

import java.io.Serializable;

import io.realm.RealmObject;

/**
 * One episode: an entry of get_series_info's "episodes" (keyed there by season number), or an
 * M3U entry with its own url, stream_icon, series_name, season_name and category_name, stored
 * in the Realm for local playlists.
 */
public class EpisodeModel extends RealmObject implements Serializable {
    private String id;
    private String episode_num;
    private String title;
    private String container_extension;
    private EpisodeInfo info;
    private String stream_icon;
    private String url;
    private String series_name;
    private String season_name;
    private String category_name;

    /**
     * The "info" object of an episode.
     */
    public static class EpisodeInfo implements Serializable {
        private String movie_image;
        private String plot;

        public String getMovie_image() {
            return movie_image;
        }

        public String getPlot() {
            return plot;
        }
    }

    public String getId() {
        return id;
    }

    public String getEpisode_num() {
        return episode_num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContainer_extension() {
        return container_extension;
    }

    public EpisodeInfo getInfo() {
        return info;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public String getSeason_name() {
        return season_name;
    }

    public void setSeason_name(String season_name) {
        this.season_name = season_name;
    }

    public String getCategory_name() {
        return category_name;
    }
}
