/*
 * A chain of Runnables posted on the series player's uiHandler, each running again one second
 * later by posting itself or the player's hide task. Kind 0 keeps running for as long as the
 * player is casting or has an ExoPlayer. Kinds 1 and 2 count down the player's shared
 * controlTimeout and overlayMode fields, which other code sets, and stop once the count reaches
 * zero.
 */
package callbacks;

import android.os.SystemClock;
import android.view.View;

import app.init.AppInitializer;

import com.minezo.tv.activities.mobile.SeriesMobilePlayer;

/**
 * The series player's timed tasks, by kind: 0 shows the position, duration and progress once a
 * second (from the receiver while casting, keeping castPosition); 1 counts controlTimeout down
 * and then hides the controls unless casting; 2 counts overlayMode down and then hides the
 * aspect-ratio label.
 */
public final class ControlTask implements Runnable {
    public final SeriesMobilePlayer player;
    public final int kind;

    public ControlTask(SeriesMobilePlayer player, int kind) {
        this.player = player;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                long position;
                long duration;
                // Casting is checked first, so the receiver's position wins over the local player;
                // castPosition is saved because onSessionEnded resumes local playback from it.
                if (player.isCasting()) {
                    position = player.castManager.getPosition();
                    duration = player.castManager.getDuration();
                    player.castPosition = position;
                } else if (player.exoPlayer != null) {
                    position = player.exoPlayer.getCurrentPosition();
                    duration = player.exoPlayer.getDuration();
                } else {
                    // Returns without posting again, so the progress loop stays stopped until
                    // something posts it anew.
                    return;
                }
                player.startTimeText.setText(AppInitializer.formatTime(position));
                // A duration that is zero or negative (unknown) leaves the end time and the bar
                // unchanged, so no percentage is worked out from it.
                if (duration > 0) {
                    player.endTimeText.setText(AppInitializer.formatTime(duration));
                    player.progressSeekBar.setProgress(AppInitializer.getProgressPercentage(position, duration));
                }
                player.uiHandler.postDelayed(this, 1000);
                break;
            }
            case 1:
                // With controlTimeout at 3, three runs count it down to 0 one second apart, and
                // the fourth run hides the controls, about three seconds after the first run.
                // While casting, the controls stay shown and the loop ends.
                if (player.controlTimeout < 1) {
                    if (!player.isCasting()) player.controlLayout.setVisibility(View.GONE);
                } else {
                    player.controlTimeout--;
                    // Posts the player's hideControlsTask rather than this task; uptimeMillis plus
                    // 1000 gives the same one-second delay as postDelayed.
                    player.uiHandler.postAtTime(player.hideControlsTask, SystemClock.uptimeMillis() + 1000);
                }
                break;
            default:
                if (player.overlayMode < 1) {
                    player.resolutionText.setVisibility(View.GONE);
                } else {
                    player.overlayMode--;
                    player.uiHandler.postAtTime(player.hideResolutionTask, SystemClock.uptimeMillis() + 1000);
                }
                break;
        }
    }
}
