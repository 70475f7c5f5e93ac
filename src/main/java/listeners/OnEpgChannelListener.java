package listeners;

import com.minezo.tv.models.EPGChannel;

/**
 * Channel row callback: focus (false, false), click (true, false) or long press (false, true).
 */
public interface OnEpgChannelListener {
    void onEpgChannelSelected(EPGChannel channel, int position, boolean clicked, boolean longPressed);
}
