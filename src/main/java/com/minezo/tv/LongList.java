package com.minezo.tv;

import app.dialogs.LockListener;

import com.minezo.tv.activities.CatchUpCallback;
import com.minezo.tv.activities.LiveActivity;
import com.minezo.tv.activities.mobile.LiveChannelMobileActivity;
import com.minezo.tv.helper.ChannelSelectionListener;

/**
 * Callback of a row or step, by kind: 0 the favourite of row mode was written and 4 its lock was
 * written (LiveChannelMobileActivity: the row is drawn again), 1 the PIN of category mode was
 * accepted (LiveActivity: the category opens), 5 MainActivity's playlist dialog (DescriptionFragment
 * keeps it as host and calls nothing on it).
 */
public final class LongList implements ChannelSelectionListener, LockListener {
    public final int mode;
    public final int kind;
    public final Object activity;

    public LongList(int mode, int kind, Object activity) {
        this.mode = mode;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void refreshFromCache() {
        switch (kind) {
            case 0:
            case 4: {
                LiveChannelMobileActivity owner = (LiveChannelMobileActivity) activity;
                // The list is live: in the favourite or locked category the row may have left it,
                // so the whole list is bound again.
                owner.channelAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public final void onUnlocked() {
        switch (kind) {
            case 1:
                CatchUpCallback.openLiveCategory((LiveActivity) activity, mode);
                break;
        }
    }
}
