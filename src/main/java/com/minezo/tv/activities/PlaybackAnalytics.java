package com.minezo.tv.activities;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * Analytics listener of the live players (kind 0 LiveActivity, kind 2 LiveChannelMobileActivity).
 * It has no owner to report to, so it keeps the listener defaults; the EventLogger beside it logs.
 */
public final class PlaybackAnalytics implements AnalyticsListener {
    public final int kind;

    public PlaybackAnalytics(int kind) {
        this.kind = kind;
    }
}
