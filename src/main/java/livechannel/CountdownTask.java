/*
 * Ticks one of two countdowns kept in LiveChannelMobileActivity's fields. Each run either uses up
 * one unit of the counter and posts the activity's matching task one second later on mainHandler,
 * or hides the view once the counter is below one. The counters are shared with the activity, so
 * raising one while a chain is running makes the view stay up longer.
 */
package livechannel;

import android.os.SystemClock;
import android.view.View;

import com.minezo.tv.activities.mobile.LiveChannelMobileActivity;

/**
 * LiveChannelMobileActivity's once-a-second countdowns, by kind: 0 counts resolutionTimeout down
 * and then hides the aspect-ratio label; 1 counts controlsTimeout down and then hides the controls
 * unless a Cast session is connected.
 */
public final class CountdownTask implements Runnable {
    public final LiveChannelMobileActivity activity;
    public final int kind;

    public CountdownTask(LiveChannelMobileActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        LiveChannelMobileActivity activity = this.activity;
        switch (kind) {
            case 0:
                // Example: resolutionTimeout 3 reposts three times, one second apart (3 to 2 to 1
                // to 0), and the fourth run hides the label about three seconds after the first.
                if (activity.resolutionTimeout < 1) {
                    activity.resolutionText.setVisibility(View.GONE);
                } else {
                    activity.resolutionTimeout--;
                    activity.mainHandler.postAtTime(activity.hideResolutionTask, SystemClock.uptimeMillis() + 1000);
                }
                break;
            default:
                if (activity.controlsTimeout < 1) {
                    // While casting, the chain stops at zero without reposting, so the controls
                    // stay up until something posts the task again.
                    if (activity.syncManager == null || !activity.syncManager.isConnected()) {
                        activity.controlLayout.setVisibility(View.GONE);
                    }
                } else {
                    activity.controlsTimeout--;
                    activity.mainHandler.postAtTime(activity.hideControlsTask, SystemClock.uptimeMillis() + 1000);
                }
                break;
        }
    }
}
