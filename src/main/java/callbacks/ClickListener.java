package callbacks;

import android.view.View;

import com.minezo.tv.activities.MoviePlayerActivity;
import com.minezo.tv.activities.mobile.SeriesMobilePlayer;

/**
 * A tap on the picture shows or hides the player's controls: kinds 0 (the tap area) and 1 (the
 * video surface) of SeriesMobilePlayer, kind 2 of the movie player on a phone. Shown controls get
 * a new hide countdown and focus on play.
 */
public final class ClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2: {
                MoviePlayerActivity activity = (MoviePlayerActivity) owner;
                if (activity.controlsLayout.getVisibility() == View.VISIBLE) {
                    activity.controlsLayout.setVisibility(View.GONE);
                } else {
                    activity.controlsLayout.setVisibility(View.VISIBLE);
                    activity.playButton.requestFocus();
                    activity.handler.removeCallbacks(activity.hideControlsTask);
                    activity.resetHideTimer();
                }
                break;
            }
            default: {
                SeriesMobilePlayer player = (SeriesMobilePlayer) owner;
                if (player.controlLayout.getVisibility() == View.VISIBLE) {
                    player.controlLayout.setVisibility(View.GONE);
                } else {
                    player.controlLayout.setVisibility(View.VISIBLE);
                    player.playButton.requestFocus();
                    player.uiHandler.removeCallbacks(player.hideControlsTask);
                    player.showControls();
                }
                break;
            }
        }
    }
}
