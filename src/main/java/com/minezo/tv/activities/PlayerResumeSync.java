/*
 * Saves the repository's current resume movies into the MoviePlayerActivity's settings whenever
 * refreshFromCache is called; both modes do the same thing, so mode does not change the result.
 */
package com.minezo.tv.activities;

import com.minezo.tv.helper.ChannelSelectionListener;

import repository.ChannelRepository;

public final class PlayerResumeSync implements ChannelSelectionListener {
    public final MoviePlayerActivity activity;
    public final int mode;

    public PlayerResumeSync(MoviePlayerActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void refreshFromCache() {
        switch (mode) {
            case 0:
                activity.settings.saveResumeMovies(ChannelRepository.getInstance().getResumeMovies());
                break;
            default:
                activity.settings.saveResumeMovies(ChannelRepository.getInstance().getResumeMovies());
                break;
        }
    }
}
