package com.minezo.tv.activities;

import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * The movie player's analytics (kind 0): keeps the size of the playing video as "widthxheight"
 * in screenSize, which the info overlay shows.
 */
public final class PlaybackAnalyticsListener implements AnalyticsListener {
    public final MoviePlayerActivity activity;
    public final int kind;

    public PlaybackAnalyticsListener(MoviePlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onVideoSizeChanged(EventTime eventTime, VideoSize videoSize) {
        if (videoSize.width > 0 && videoSize.height > 0) {
            activity.screenSize = videoSize.width + "x" + videoSize.height;
        }
    }
}
