package com.minezo.tv.models;

import java.io.Serializable;

/**
 * Where watching stopped: a movie (name, tmdb_id) or an episode (name = series + season +
 * title), with the position in ms and the percent watched.
 */
public class ResumeModel implements Serializable {
    private String name;
    private String tmdb_id;
    private long last_position;
    private int pro;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTmdb_id() {
        return tmdb_id;
    }

    public void setTmdb_id(String tmdb_id) {
        this.tmdb_id = tmdb_id;
    }

    public long getLast_position() {
        return last_position;
    }

    public void setLast_position(long last_position) {
        this.last_position = last_position;
    }

    public int getPro() {
        return pro;
    }

    public void setPro(int pro) {
        this.pro = pro;
    }
}
