package com.minezo.tv.models;

import java.io.Serializable;
import java.util.List;

/**
 * A person's movie credits in the movie database: {"cast": [...], ...}.
 */
public class MovieCreditResponse implements Serializable {
    private List<MovieCreditModel> cast;

    public List<MovieCreditModel> getCast() {
        return cast;
    }
}
