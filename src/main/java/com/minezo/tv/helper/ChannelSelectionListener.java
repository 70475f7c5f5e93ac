package com.minezo.tv.helper;

/**
 * Called by the repository once one of its writes has been stored.
 */
public interface ChannelSelectionListener {
    void refreshFromCache();
}
