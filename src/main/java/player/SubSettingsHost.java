package player;

import android.content.Context;

import androidx.media3.common.Player;

/**
 * Project stand-in for the parts of media3's PlayerControlView that its settings lists use (media3
 * keeps them private): the player, the view's context, the speed setter and the settings popup.
 * MultiTypeAdapter's speed list (viewType 6) and SelectionAdapter mode 1 are copies of those lists.
 */
public abstract class SubSettingsHost {
    public Player player;

    public abstract Context getContext();

    public abstract void setPlaybackSpeed(float speed);

    public abstract void dismissSettingsWindow();
}
