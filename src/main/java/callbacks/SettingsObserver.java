/*
 * A ContentObserver whose onChange runs on the Handler given to the constructor. Each notification
 * reads the music stream volume and the screen brightness again and writes both into the owner's
 * seek bars. The kind only decides which player class owner is cast to, so owner must match its
 * kind or the cast throws.
 */
package callbacks;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.widget.SeekBar;

import com.minezo.tv.activities.mobile.LiveChannelMobileActivity;
import com.minezo.tv.activities.mobile.SeriesMobilePlayer;

/**
 * Watches the system settings while a phone player is in front and moves its volume and
 * brightness bars to the current values: kind 0 LiveChannelMobileActivity, kind 3
 * SeriesMobilePlayer.
 */
public final class SettingsObserver extends ContentObserver {
    public final Object owner;
    public final int kind;

    public SettingsObserver(Object owner, Handler handler, int kind) {
        super(handler);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onChange(boolean selfChange) {
        // Every kind other than 0 is treated as SeriesMobilePlayer.
        switch (kind) {
            case 0: {
                LiveChannelMobileActivity activity = (LiveChannelMobileActivity) owner;
                refresh(activity, activity.audioManager, activity.volumeSeekBar, activity.brightnessSeekBar);
                break;
            }
            default: {
                SeriesMobilePlayer player = (SeriesMobilePlayer) owner;
                refresh(player, player.audioManager, player.volumeSeekBar, player.brightnessSeekBar);
                break;
            }
        }
    }

    private static void refresh(Context context, AudioManager audioManager, SeekBar volumeBar, SeekBar brightnessBar) {
        // Without an AudioManager the volume bar is left as it is, but the brightness bar is still
        // updated.
        if (audioManager != null) {
            volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
        // The raw setting value is used, falling back to 0 when it is missing, so the bar's
        // maximum must match the brightness range.
        brightnessBar.setProgress(Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
    }
}
