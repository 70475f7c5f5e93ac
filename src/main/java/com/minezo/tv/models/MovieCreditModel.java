package com.minezo.tv.models;

import java.io.Serializable;

/**
 * One movie of a person's credits in the movie database ({person_id}/movie_credits, "cast"
 * list). The paths are appended to the image base address; vote_average is out of 10.
 */
public class MovieCreditModel implements Serializable {
    private int id;
    private String title;
    private String overview;
    private String release_date;
    private String poster_path;
    private String backdrop_path;
    private float vote_average;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getOverview() {
        return overview;
    }

    public String getRelease_date() {
        return release_date;
    }

    public String getPoster_path() {
        return poster_path;
    }

    public String getBackdrop_path() {
        return backdrop_path;
    }

    public float getVote_average() {
        return vote_average;
    }
}
