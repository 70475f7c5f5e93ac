package com.minezo.tv.activities;

import app.dialogs.ExitListener;

/**
 * The movie player's stop prompt (kind 0): OK saves the position, releases the player and closes
 * the screen; Cancel keeps playing.
 */
public final class ExitDialogListener implements ExitListener {
    public final MoviePlayerActivity activity;
    public final int kind;

    public ExitDialogListener(MoviePlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onOk() {
        activity.releasePlayer();
        activity.finish();
    }

    @Override
    public final void onCancel() {
    }
}
