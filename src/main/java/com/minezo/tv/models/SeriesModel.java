/*
 * Holds one series both as parsed panel or M3U data and as a stored Realm row, so one object
 * carries the catalogue fields and the user's state. The repository writes category_name, the
 * favourite mark and the resume fields through the setters, which on a managed Realm object must
 * run inside a write transaction.
 */
package com.minezo.tv.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import io.realm.RealmObject;

/**
 * A series as the panel lists it (get_series; its picture comes as "cover"), or one built from
 * M3U entries. category_name is filled when the list is stored; the repository writes
 * is_favorite and the resume state (is_recent, recent_time, season_pos, episode_pos).
 */
public class SeriesModel extends RealmObject implements Serializable {
    private String name;
    private String series_id;
    /**
     * Gson fills stream_icon from either "stream_icon" or "cover", the key read last winning when
     * both appear, and writes it back as "stream_icon".
     */
    @SerializedName(value = "stream_icon", alternate = {"cover"})
    private String stream_icon;
    private String last_modified;
    private String category_id;
    private String category_name = "";
    private boolean is_favorite;
    private boolean is_recent;
    private long recent_time;
    /**
     * season_pos and episode_pos are 0 until set, and nothing here checks them against the series'
     * real season or episode counts.
     */
    private int season_pos;
    private int episode_pos;

    public String getName() {
        return name;
    }

    public String getSeries_id() {
        return series_id;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public boolean is_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public boolean is_recent() {
        return is_recent;
    }

    public long getRecent_time() {
        return recent_time;
    }

    public void setIs_recent(boolean is_recent) {
        this.is_recent = is_recent;
    }

    public void setRecent_time(long recent_time) {
        this.recent_time = recent_time;
    }

    public int getSeason_pos() {
        return season_pos;
    }

    public void setSeason_pos(int season_pos) {
        this.season_pos = season_pos;
    }

    public int getEpisode_pos() {
        return episode_pos;
    }

    public void setEpisode_pos(int episode_pos) {
        this.episode_pos = episode_pos;
    }
}
