/*
 * Holds one live channel both as parsed panel or M3U data and as a stored Realm row, so one object
 * carries the server's fields and the user's marks. Parsing fills the text fields; the repository
 * later sets category_name and flips the mark fields through the setters, which on a managed Realm
 * object must run inside a write transaction.
 */
package com.minezo.tv.models;

import java.io.Serializable;

import io.realm.RealmObject;

/**
 * A live channel as the panel lists it (get_live_streams), or an M3U entry with its own url.
 * category_name is filled when the list is stored; the repository writes the user's marks
 * (is_favorite, is_locked, is_recent with recent_time).
 */
public class EPGChannel extends RealmObject implements Serializable {
    private String num;
    private String name;
    private String stream_id;
    private String stream_icon;
    private String added;
    private String category_id;
    /**
     * Starts as "" and tv_archive as "0", so both hold a value even when the parsed data has no
     * such key.
     */
    private String category_name = "";
    private String tv_archive = "0";
    private String url;
    private boolean is_favorite;
    private boolean is_locked;
    /**
     * is_recent and recent_time are set by separate setters and neither changes the other, so both
     * must be written to mark a channel as recently watched.
     */
    private boolean is_recent;
    private long recent_time;

    public String getNum() {
        return num;
    }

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

    public String getTv_archive() {
        return tv_archive;
    }

    public String getUrl() {
        return url;
    }

    public boolean is_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public boolean is_locked() {
        return is_locked;
    }

    public void setIs_locked(boolean is_locked) {
        this.is_locked = is_locked;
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
}
