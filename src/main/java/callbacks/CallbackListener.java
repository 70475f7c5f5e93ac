package callbacks;

import android.view.View;

import app.dialogs.ExitListener;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.minezo.tv.activities.mobile.SeriesMobilePlayer;

/**
 * The series player's callbacks, by kind: 0 the resume prompt (OK plays the episode from the
 * saved position, Cancel from the start), 1 the Cast session (a started or resumed session takes
 * over playback, an ended one hands it back to the local player at the cast position), 2 the stop
 * prompt (OK saves the position and closes the player), 4 the episode strip's link to the player.
 */
public final class CallbackListener implements ExitListener, SessionManagerListener<CastSession> {
    public final SeriesMobilePlayer player;
    public final int kind;

    public CallbackListener(SeriesMobilePlayer player, int kind) {
        this.player = player;
        this.kind = kind;
    }

    @Override
    public final void onOk() {
        switch (kind) {
            case 0:
                play(player.resumePosition);
                break;
            case 2:
                player.saveResumePosition();
                player.finish();
                break;
        }
    }

    @Override
    public final void onCancel() {
        switch (kind) {
            case 0:
                play(0);
                break;
        }
    }

    /** As playEpisode does without a saved position, but from the given one. */
    private void play(long position) {
        player.controlLayout.setVisibility(View.VISIBLE);
        player.playButton.requestFocus();
        if (player.isCasting()) {
            player.startCast(position, player.streamUrl);
        } else {
            player.playVideo(position, player.streamUrl);
        }
        player.uiHandler.removeCallbacks(player.hideControlsTask);
        player.showControls();
        player.scheduleProgressUpdate();
    }

    @Override
    public final void onSessionStarted(CastSession session, String sessionId) {
        SeriesMobilePlayer.startCasting(player);
    }

    @Override
    public final void onSessionResumed(CastSession session, boolean wasSuspended) {
        SeriesMobilePlayer.startCasting(player);
    }

    @Override
    public final void onSessionEnded(CastSession session, int error) {
        player.playVideo(player.castPosition, player.streamUrl);
    }

    @Override
    public final void onSessionStarting(CastSession session) {
    }

    @Override
    public final void onSessionStartFailed(CastSession session, int error) {
    }

    @Override
    public final void onSessionEnding(CastSession session) {
    }

    @Override
    public final void onSessionResuming(CastSession session, String sessionId) {
    }

    @Override
    public final void onSessionResumeFailed(CastSession session, int error) {
    }

    @Override
    public final void onSessionSuspended(CastSession session, int reason) {
    }
}
