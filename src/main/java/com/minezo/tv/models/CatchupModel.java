package com.minezo.tv.models;

import java.io.Serializable;

/**
 * One day of the catch-up date list: name is the date as shown (e.g. "Mar 5") and dayofweek the
 * weekday (e.g. "Tuesday").
 */
public class CatchupModel implements Serializable {
    private String name;
    private String dayofweek;

    public CatchupModel(String name, String dayofweek) {
        this.name = name;
        this.dayofweek = dayofweek;
    }

    public String getName() {
        return name;
    }

    public String getDayofweek() {
        return dayofweek;
    }
}
