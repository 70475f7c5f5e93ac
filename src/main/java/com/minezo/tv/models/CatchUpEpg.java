package com.minezo.tv.models;

import java.io.Serializable;

/**
 * One programme of the short or full EPG (get_short_epg, get_simple_data_table). title and
 * description come base64-encoded; start is a "yyyy-MM-dd HH:mm:ss" text and the timestamps are
 * Unix seconds.
 */
public class CatchUpEpg implements Serializable {
    private String title;
    private String description;
    private String start;
    private long start_timestamp;
    private long stop_timestamp;
    private int has_archive;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStart() {
        return start;
    }

    public long getStart_timestamp() {
        return start_timestamp;
    }

    public long getStop_timestamp() {
        return stop_timestamp;
    }

    public int getHas_archive() {
        return has_archive;
    }

    /**
     * How far the programme has run now, 0 to 100.
     */
    public int getProgress() {
        long length = stop_timestamp - start_timestamp;
        if (length <= 0) {
            return 0;
        }
        long done = System.currentTimeMillis() / 1000L - start_timestamp;
        return (int) Math.max(0, Math.min(100, done * 100 / length));
    }
}
