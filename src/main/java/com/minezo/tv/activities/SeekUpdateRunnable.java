package com.minezo.tv.activities;

/**
 * The movie player's position update (kind 8): shows the position and duration of the playing
 * movie and runs again a second later, as long as there is a player.
 */
public final class SeekUpdateRunnable implements Runnable {
    public final int kind;
    public final MoviePlayerActivity activity;

    public SeekUpdateRunnable(int kind, MoviePlayerActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.player == null) return;
        activity.updateTimeDisplay(activity.player.getCurrentPosition(), activity.player.getDuration());
        activity.handler.postDelayed(this, 1000);
    }
}
