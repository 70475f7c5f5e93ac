/*
 * Holds one movie both as parsed panel or M3U data and as a stored Realm row. Parsing fills the
 * catalogue fields, and the repository fills category_name and the user's state through the
 * setters, which on a managed Realm object must run inside a write transaction; getExtension
 * exposes container_extension under a different name.
 */
package com.minezo.tv.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import io.realm.RealmObject;

/**
 * A movie as the panel lists it (get_vod_streams), or an M3U entry with its own url.
 * category_name is filled when the list is stored; the repository writes is_favorite and the
 * resume state (is_recent, recent_time, time = position in ms, pro = percent watched).
 */
public class MovieModel extends RealmObject implements Serializable {
    private String name;
    private String stream_id;
    private String stream_icon;
    private String added;
    private String category_id;
    /**
     * Starts as "" so a movie not yet given a category name reads as empty text rather than null.
     */
    private String category_name = "";
    private String container_extension;
    /**
     * Gson reads this field from either "tmdb_id" or "tmdb" and writes it back as "tmdb_id"; if an
     * answer has both keys, the one read last wins. setTmdb_id lets it be filled after parsing.
     */
    @SerializedName(value = "tmdb_id", alternate = {"tmdb"})
    private String tmdb_id;
    private String url;
    private boolean is_favorite;
    private boolean is_recent;
    private long recent_time;
    /**
     * time and pro stay 0 until the repository writes them.
     */
    private long time;
    private int pro;

    public String getName() {
        return name;
    }

    public String getStream_id() {
        return stream_id;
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

    public String getExtension() {
        return container_extension;
    }

    public String getTmdb_id() {
        return tmdb_id;
    }

    public void setTmdb_id(String tmdb_id) {
        this.tmdb_id = tmdb_id;
    }

    public String getUrl() {
        return url;
    }

    public boolean isIs_favorite() {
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getPro() {
        return pro;
    }

    public void setPro(int pro) {
        this.pro = pro;
    }
}
