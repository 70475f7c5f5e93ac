package com.minezo.tv.models;

import java.io.Serializable;
import java.util.List;

/**
 * The short or full EPG of one channel: {"epg_listings": [...]}.
 */
public class CatchUpEpgResponse implements Serializable {
    private List<CatchUpEpg> epg_listings;

    public List<CatchUpEpg> getEpg_listings() {
        return epg_listings;
    }
}
