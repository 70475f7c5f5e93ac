package com.minezo.tv.models;

import java.io.Serializable;
import java.util.List;

/**
 * A movie's videos in the movie database: {"results": [...], ...}.
 */
public class TmdbVideoResponse implements Serializable {
    private List<TmdbVideoModel> results;

    public List<TmdbVideoModel> getResults() {
        return results;
    }
}
