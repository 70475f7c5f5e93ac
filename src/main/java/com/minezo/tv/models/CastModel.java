package com.minezo.tv.models;

import java.io.Serializable;

/**
 * One cast member of a movie's credits in the movie database ({id}/credits): id is the person
 * id that person credits are asked for, profile_path is appended to the image base address.
 */
public class CastModel implements Serializable {
    private int id;
    private String name;
    private String profile_path;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProfile_path() {
        return profile_path;
    }
}
