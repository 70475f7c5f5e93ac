package com.minezo.tv.activities;

import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.minezo.tv.R;
import com.minezo.tv.activities.mobile.LiveChannelMobileActivity;
import com.minezo.tv.activities.mobile.SeriesMobilePlayer;

/**
 * Player events of the players, by kind: 1 LiveActivity and 5 LiveChannelMobileActivity show
 * their channel placeholder image when a stream fails; 3 MoviePlayerActivity and 8
 * SeriesMobilePlayer show their controls with the play icon at the end and report a failure in a
 * toast (8 also keeps the playback state and at the end asks Exit or Play Next).
 */
public final class PlayerEventListener implements Player.Listener {
    public final Object owner;
    public final int kind;

    public PlayerEventListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        switch (kind) {
            case 3: {
                MoviePlayerActivity activity = (MoviePlayerActivity) owner;
                if (playbackState == Player.STATE_ENDED) {
                    showEnd(activity.handler, activity.hideControlsTask, activity.controlsLayout, activity.playButton);
                }
                break;
            }
            case 8: {
                SeriesMobilePlayer player = (SeriesMobilePlayer) owner;
                player.playbackState = playbackState;
                if (playbackState == Player.STATE_ENDED) {
                    showEnd(player.uiHandler, player.hideControlsTask, player.controlLayout, player.playButton);
                    player.showEndDialog();
                }
                break;
            }
        }
    }

    /** At the end the controls stay shown, with the play icon on the focused play button. */
    private static void showEnd(Handler handler, Runnable hideTask, View controls, ImageButton playButton) {
        handler.removeCallbacks(hideTask);
        controls.setVisibility(View.VISIBLE);
        playButton.setImageResource(R.drawable.ic_play);
        playButton.requestFocus();
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        switch (kind) {
            case 1:
                ((LiveActivity) owner).defaultLogo.setVisibility(View.VISIBLE);
                break;
            case 5:
                ((LiveChannelMobileActivity) owner).defaultImageView.setVisibility(View.VISIBLE);
                break;
            default:
                Toast.makeText((android.content.Context) owner, error.getMessage(), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
