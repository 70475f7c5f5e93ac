package com.minezo.tv.activities;

import android.view.KeyEvent;
import android.view.View;

import callbacks.ClickListener;

import com.minezo.tv.activities.mobile.SeriesMobilePlayer;

/**
 * The series player on a TV: SeriesMobilePlayer driven by the remote. A D-pad key that no control
 * takes shows the hidden controls as a tap does on a phone (the first press does only that), or
 * restarts their countdown.
 */
public class SeriesPlayerActivity extends SeriesMobilePlayer {

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_DPAD_UP && keyCode <= KeyEvent.KEYCODE_DPAD_CENTER) {
            if (controlLayout.getVisibility() != View.VISIBLE) {
                new ClickListener(this, 0).onClick(controlLayout);
                return true;
            }
            uiHandler.removeCallbacks(hideControlsTask);
            showControls();
        }
        return super.onKeyDown(keyCode, event);
    }
}
