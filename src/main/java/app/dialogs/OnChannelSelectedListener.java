/*
 * Callback that receives the EPG channel the user picked in a dialog.
 */
package app.dialogs;

import com.minezo.tv.models.EPGChannel;

public interface OnChannelSelectedListener {
    void onChannelSelected(EPGChannel channel);
}
