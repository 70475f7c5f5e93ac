package com.minezo.tv.models;

import java.io.Serializable;
import java.util.List;

/**
 * A movie's credits in the movie database: {"cast": [...], ...}.
 */
public class CastResponse implements Serializable {
    private List<CastModel> cast;

    public List<CastModel> getCast() {
        return cast;
    }
}
