package com.minezo.tv.activities;

import app.dialogs.ExitListener;

import com.minezo.tv.activities.mobile.SeriesMobilePlayer;

/**
 * The players' prompts, by kind: 0 the movie player's stop prompt (OK saves the position, releases
 * the player and closes the screen; Cancel keeps playing); 1 the series player's end of an episode
 * (ExitFragment: Exit saves and closes as the stop prompt does, Play Next plays the next episode
 * as picking it in the episode strip does).
 */
public final class ExitDialogListener implements ExitListener {
    public final Object owner;
    public final int kind;

    public ExitDialogListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onOk() {
        switch (kind) {
            case 1: {
                SeriesMobilePlayer player = (SeriesMobilePlayer) owner;
                player.saveResumePosition();
                player.finish();
                break;
            }
            default: {
                MoviePlayerActivity activity = (MoviePlayerActivity) owner;
                activity.releasePlayer();
                activity.finish();
                break;
            }
        }
    }

    @Override
    public final void onCancel() {
        switch (kind) {
            case 1: {
                SeriesMobilePlayer player = (SeriesMobilePlayer) owner;
                player.saveResumePosition();
                player.playEpisode(player.episodeIndex + 1);
                break;
            }
        }
    }
}
