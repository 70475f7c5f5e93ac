package com.minezo.tv.activities;

import com.minezo.tv.helper.ChannelSelectionListener;

/**
 * LiveActivity's callback once the favourite (kind 0) or the lock (kind 1) of the channel at row
 * index was written: the channel rows and the category counts are drawn again.
 */
public final class ToggleCallback implements ChannelSelectionListener {
    public final LiveActivity activity;
    public final int kind;

    public ToggleCallback(LiveActivity activity, int index, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void refreshFromCache() {
        // The list is live: in the favourite or locked category the row may have left it, so the
        // whole list is bound again.
        activity.channelAdapter.notifyDataSetChanged();
        activity.categoryAdapter.notifyDataSetChanged();
    }
}
