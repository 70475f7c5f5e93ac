package com.minezo.tv.activities;

import android.os.SystemClock;

import com.minezo.tv.activities.mobile.LiveChannelMobileActivity;

/**
 * Asks the short EPG of streamId once its countdown ends (one second after the last zap, as a new
 * zap removes the pending task): kind 0 for LiveActivity (counter playbackState), kind 5 for
 * LiveChannelMobileActivity (counter loadMode).
 */
public final class ChannelLoadTask implements Runnable {
    public final Object activity;
    public final int kind;
    public final String streamId;

    public ChannelLoadTask(Object activity, int kind, String streamId) {
        this.activity = activity;
        this.kind = kind;
        this.streamId = streamId;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                LiveChannelMobileActivity owner = (LiveChannelMobileActivity) activity;
                if (owner.loadMode < 1) {
                    LiveChannelMobileActivity.loadShortEpg(owner, streamId);
                } else {
                    owner.loadMode--;
                    owner.mainHandler.postAtTime(owner.loadChannelTask, SystemClock.uptimeMillis() + 1000);
                }
                break;
            }
            default: {
                LiveActivity owner = (LiveActivity) activity;
                if (owner.playbackState < 1) {
                    owner._short_epg_get(streamId);
                } else {
                    owner.playbackState--;
                    owner.handler.postAtTime(owner.playbackRunnable, SystemClock.uptimeMillis() + 1000);
                }
                break;
            }
        }
    }
}
