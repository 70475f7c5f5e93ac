/*
 * Finishes a live-screen action once the PIN dialog reports success. onUnlocked casts the stored
 * activity by kind: kind 2 is the phone screen and any other value is LiveActivity. State 4
 * toggles the channel's lock, updates the icon and shows a toast, then returns. Any other state
 * switches to the channel at index. It selects or plays the channel, starts either the catch-up
 * path for a playlist login or a fresh stream load, then updates the info, name and list position.
 */
package com.minezo.tv.activities;

import android.view.View;
import android.widget.Toast;

import app.dialogs.LockListener;

import com.minezo.tv.activities.mobile.LiveChannelMobileActivity;
import com.minezo.tv.models.EPGChannel;

/**
 * What a live screen does once the channel PIN matched (a click on an unlocked channel runs the
 * same steps). Kind 0 is LiveActivity, by state: 1 zap (plays row index with the control panel),
 * 2 channel grid click, 3 the channel the screen opens on, 4 lock button (unlocks the channel).
 * Kind 2 is LiveChannelMobileActivity, by state: 1 plays row index, 4 unlocks the channel.
 */
public final class LockCallback implements LockListener {
    /**
     * Held as Object because it can be either live screen; if kind does not match the real
     * activity class, the cast in onUnlocked throws ClassCastException.
     */
    public final Object activity;
    public final int state;
    /**
     * The channel's row in the screen's channel list; it becomes channelIndex and is used to
     * scroll to and select that row.
     */
    public final int index;
    public final EPGChannel channel;
    /**
     * Only the value 2 picks the phone screen; 0 and every other value take the LiveActivity
     * branch.
     */
    public final int kind;

    public LockCallback(Object activity, int state, int index, EPGChannel channel, int kind) {
        this.activity = activity;
        this.state = state;
        this.index = index;
        this.channel = channel;
        this.kind = kind;
    }

    @Override
    public final void onUnlocked() {
        switch (kind) {
            case 2: {
                LiveChannelMobileActivity owner = (LiveChannelMobileActivity) activity;
                if (state == 4) {
                    // The icon is given the negation of is_locked() as read after toggleLock has
                    // run; the toast always says unlocked.
                    owner.toggleLock(channel, index);
                    owner.updateLockIcon(!channel.is_locked());
                    Toast.makeText(owner, owner.wordModels.getChannel_unlocked(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The index is recorded on the screen before the channel is selected and its info
                // is shown.
                owner.channelIndex = index;
                owner.selectChannel(channel);
                if (owner.preferences.isM3u()) {
                    owner.showCatchUp(null);
                } else {
                    // The queued load is removed before a new one starts, so only one load stays
                    // pending and an older one cannot start a different channel afterwards.
                    owner.mainHandler.removeCallbacks(owner.loadChannelTask);
                    owner.startChannelLoad(owner.currentStreamId);
                }
                owner.showChannelInfo(index);
                // The controls are only made visible here; the hide task is removed and then
                // scheduled again, so the one pending hide counts from this moment.
                if (owner.controlLayout.getVisibility() == View.GONE) {
                    owner.controlLayout.setVisibility(View.VISIBLE);
                }
                owner.mainHandler.removeCallbacks(owner.hideControlsTask);
                owner.scheduleHideControls();
                owner.nameText.setText(owner.currentChannelName);
                owner.channelRecycler.scrollToPosition(index);
                break;
            }
            default: {
                LiveActivity owner = (LiveActivity) activity;
                if (state == 4) {
                    owner.toggleLock(channel, index);
                    owner.updateLockIcon(!channel.is_locked());
                    Toast.makeText(owner, owner.strings.getChannel_unlocked(), Toast.LENGTH_SHORT).show();
                    return;
                }
                owner.channelIndex = index;
                owner.playChannel(channel);
                // As on the phone screen, a playlist login takes the EPG refresh with null, and a
                // panel login replaces any pending playback runnable with a new stream load.
                if (owner.prefs.isM3u()) {
                    owner.refreshEpg(null);
                } else {
                    owner.handler.removeCallbacks(owner.playbackRunnable);
                    owner.scheduleStreamLoad(owner.currentStreamId);
                }
                owner.updateChannelInfo(index);
                owner.nameLabel.setText(owner.currentChannelName);
                // Only a zap (state 1) shows the control panel and restarts its hide timer, and
                // only the opening channel (state 3) moves focus to the grid and scrolls. A grid
                // click (state 2) does neither.
                if (state == 1) {
                    if (owner.controlPanel.getVisibility() == View.GONE) {
                        owner.controlPanel.setVisibility(View.VISIBLE);
                    }
                    owner.handler.removeCallbacks(owner.hideRunnable);
                    owner._hide_timer();
                } else if (state == 3) {
                    owner.channelGrid.requestFocus();
                    owner.channelGrid.scrollToPosition(index);
                }
                // Every state except 4 ends with the grid's selected row on index.
                owner.channelGrid.setSelectedPosition(index);
                break;
            }
        }
    }
}
