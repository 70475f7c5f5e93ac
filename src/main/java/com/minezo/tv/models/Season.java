package com.minezo.tv.models;

import java.io.Serializable;
import java.util.List;

/**
 * A season with its episodes: an entry of get_series_info's "seasons" (name,
 * season_number), or one grouped from stored M3U episodes by season_name.
 */
public class Season implements Serializable {
    private String name;
    private int season_number;
    private String category_name;
    private List<EpisodeModel> episodeModels;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSeason_number() {
        return season_number;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public List<EpisodeModel> getEpisodeModels() {
        return episodeModels;
    }

    public void setEpisodeModels(List<EpisodeModel> episodeModels) {
        this.episodeModels = episodeModels;
    }
}
