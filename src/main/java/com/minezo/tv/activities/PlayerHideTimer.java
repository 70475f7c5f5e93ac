/*
 * Counts down in one-second steps before hiding a MoviePlayerActivity overlay: field 0 drives the
 * controls through controlsTimeout and hideControlsTask, and any other value drives the resolution
 * label through resolutionDelay and hideResolutionTask. Each run hides the view when its counter
 * is below 1; otherwise it decrements the counter and reposts the task stored on the activity one
 * second later on the activity's handler. A counter of 3 therefore hides the view about three
 * seconds after the first run, and raising the counter from elsewhere extends the wait.
 */
package com.minezo.tv.activities;

import android.os.SystemClock;
import android.view.View;

public final class PlayerHideTimer implements Runnable {
    public final int field;
    public final MoviePlayerActivity activity$ActivityWithIndex;

    public PlayerHideTimer(MoviePlayerActivity checkNotNullParameter, int i) {
        this.field = i;
        this.activity$ActivityWithIndex = checkNotNullParameter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (field) {
            case 0: {
                MoviePlayerActivity moviePlayerActivity = this.activity$ActivityWithIndex;
                int nBShadowsTouch = moviePlayerActivity.controlsTimeout;
                if (nBShadowsTouch < 1) {
                    moviePlayerActivity.controlsLayout.setVisibility(View.GONE);
                } else {
                    moviePlayerActivity.controlsTimeout = nBShadowsTouch - 1;
                    moviePlayerActivity.handler.postAtTime(moviePlayerActivity.hideControlsTask, SystemClock.uptimeMillis() + 1000);
                }
                break;
            }
            default: {
                MoviePlayerActivity moviePlayerActivity = this.activity$ActivityWithIndex;
                int nBShadowsTouch = moviePlayerActivity.resolutionDelay;
                if (nBShadowsTouch < 1) {
                    moviePlayerActivity.resolutionText.setVisibility(View.GONE);
                } else {
                    moviePlayerActivity.resolutionDelay = nBShadowsTouch - 1;
                    moviePlayerActivity.handler.postAtTime(moviePlayerActivity.hideResolutionTask, SystemClock.uptimeMillis() + 1000);
                }
                break;
            }
        }
    }
}
