package com.minezo.tv.models;

import java.io.Serializable;

/**
 * One video of a movie in the movie database ({id}/videos, "results" list): on site "YouTube"
 * the key is the video id; type tells "Trailer", "Teaser", ...
 */
public class TmdbVideoModel implements Serializable {
    private String key;
    private String site;
    private String type;

    public String getKey() {
        return key;
    }

    public String getSite() {
        return site;
    }

    public String getType() {
        return type;
    }
}
