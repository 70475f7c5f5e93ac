package com.minezo.tv.activities.mobile;

import android.app.Activity;
import android.view.KeyEvent;

import androidx.activity.OnBackPressedCallback;

/**
 * Back reaching the dispatcher of a phone player: kind 6 asks SeriesMobilePlayer's stop prompt,
 * kind 3 does what the BACK key does in LiveChannelMobileActivity.
 */
public final class BackPressedCallback extends OnBackPressedCallback {
    public final Object owner;
    public final int kind;

    public BackPressedCallback(Object owner, int kind) {
        super(true);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (kind) {
            case 6:
                ((SeriesMobilePlayer) owner).showExitDialog();
                break;
            default:
                ((Activity) owner).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                break;
        }
    }
}
