package com.minezo.tv.activities;

import android.os.SystemClock;
import android.view.View;

import com.minezo.tv.models.EPGChannel;

import java.util.List;

import repository.ChannelRepository;

/**
 * LiveActivity's once-a-second countdowns, by kind: 0 counts hide_delay down and then hides the
 * control panel; 1 counts numberState down and then hides the typed number and plays the channel
 * of that number, in the open list or else in "All".
 */
public final class SeekPoints implements Runnable {
    public final LiveActivity activity;
    public final int kind;

    public SeekPoints(LiveActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        LiveActivity activity = this.activity;
        switch (kind) {
            case 0:
                if (activity.hide_delay < 1) {
                    activity.controlPanel.setVisibility(View.GONE);
                } else {
                    activity.hide_delay--;
                    activity.handler.postAtTime(activity.hideRunnable, SystemClock.uptimeMillis() + 1000);
                }
                break;
            default:
                if (activity.numberState < 1) {
                    activity.channelNumberText.setVisibility(View.GONE);
                    activity.channelNumberText.setText("");
                    String number = activity.channelNumberInput;
                    activity.channelNumberInput = "";
                    activity.channelNumberIndex = 0;
                    int i = indexOf(activity.channelList, number);
                    // A number of another category opens "All" (row 2) and plays it there.
                    if (i < 0 && indexOf(ChannelRepository.getInstance().getChannelsByCategory(
                            activity.categories.get(2), "", activity.prefs.isM3u(), activity.prefs.getChannelSort()), number) >= 0) {
                        CatchUpCallback.openLiveCategory(activity, 2);
                        activity.categoryGrid.setSelectedPosition(2);
                        i = indexOf(activity.channelList, number);
                    }
                    if (i >= 0) {
                        // The zap to the next row lands on i, with its PIN checks.
                        activity.channelIndex = i - 1;
                        activity._play_next();
                    }
                } else {
                    activity.numberState--;
                    activity.handler.postAtTime(activity.numberRunnable, SystemClock.uptimeMillis() + 1000);
                }
                break;
        }
    }

    /** The row of the channel with that number, or -1. */
    static int indexOf(List<?> channels, String number) {
        for (int i = 0; i < channels.size(); i++) {
            if (number.equals(((EPGChannel) channels.get(i)).getNum())) {
                return i;
            }
        }
        return -1;
    }
}
