/*
 * Routes four kinds of events into one LiveActivity by reading and writing its public fields
 * directly: a channel picked from a list, a cache refresh, a result returned from a launched
 * screen, and a catch-up EPG network reply. The selection paths first bring category_index,
 * channelIndex and channelList into agreement, set the current channel, and only then call the
 * display methods (showChannel, updateSelection, setFavoriteState) that depend on them. The EPG
 * reply paths touch only showEpg and epgList.
 */
package com.minezo.tv.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.minezo.tv.helper.ChannelSelectionListener;
import com.minezo.tv.models.CatchUpEpgResponse;
import com.minezo.tv.models.EPGChannel;

import app.dialogs.OnChannelSelectedListener;
import repository.ChannelRepository;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Single object implementing all listener interfaces.
 */
public final class LiveChannelListener
        implements
        ChannelSelectionListener,
        OnChannelSelectedListener,
        ActivityResultCallback,
        Callback<CatchUpEpgResponse> {

    /**
     * All state lives in this activity; the listener keeps none of its own.
     */
    public final LiveActivity activity;

    public LiveChannelListener(LiveActivity activity) {
        this.activity = activity;
    }

    /* ── ChannelSelectionListener ── */

    @Override
    public void onChannelSelected(EPGChannel channel) {
        activity.resetState();

        // With search text present, channelList is rebuilt for the current category with an empty
        // second argument and the field is cleared, so the name lookup below runs on that rebuilt
        // list.
        if (!activity.searchField.getText().toString().isEmpty()) {
            // Indices 5 through 4 + groupNames.size() map to user groups at category_index - 5.
            // For example, with 3 groups, indices 5, 6 and 7 map to groups 0, 1 and 2, while index
            // 8 takes the else branch and reads categories.get(8).
            if (activity.category_index > 4
                && activity.category_index < activity.prefs.getGroupNames().size() + 5) {
                if (activity.prefs.getGroupNames().size() > 0) {
                    activity.channelList = ChannelRepository.getInstance().getChannelsByGroup("", activity.prefs.getGroupChannels(activity.prefs.getGroupNames().get(activity.category_index - 5)));
                }
            } else {
                activity.channelList = ChannelRepository.getInstance().getChannelsByCategory(activity.categories.get(activity.category_index), "", activity.prefs.isM3u(), ChannelRepository.SORT_DEFAULT);
            }
            activity.searchField.setText("");
        }

        List<EPGChannel> channelList = new ArrayList<>(activity.channelList);

        // Falls back to 0 when no name matches. The match ignores case and stops at the first hit,
        // so the first of any duplicate names wins.
        activity.channelIndex = 0;
        for (int i = 0; i < channelList.size(); i++) {
            if (channelList.get(i).getName().equalsIgnoreCase(channel.getName())) {
                activity.channelIndex = i;
                break;
            }
        }

        activity.channelGrid.setSelectedPosition(activity.channelIndex);
        activity.showChannel(channel);

        // M3U sources clear the EPG. Other sources schedule a load for the activity's
        // currentStreamId.
        if (activity.prefs.isM3u()) {
            activity.showEpg(null);
        } else {
            activity.scheduleStreamLoad(activity.currentStreamId);
        }
        activity.updateSelection(activity.channelIndex);
        activity.setFavoriteState(activity.currentChannel.is_favorite());
        activity.controlPanel.setVisibility(View.VISIBLE);
        // Drops any pending hideRunnable before _hide_timer is called, so an earlier timer cannot
        // hide the panel that was just shown.
        activity.handler.removeCallbacks(activity.hideRunnable);
        activity._hide_timer();
    }

    /* ── OnChannelSelectedListener ── */

    @Override
    public void refreshFromCache() {
        // Acts only when the current category's id is "resume_id": it redraws the list and moves
        // the selection and scroll back to the top.
        if (activity.categories.get(activity.category_index).getId()
                .equalsIgnoreCase("resume_id")) {
            activity.channelAdapter.notifyDataSetChanged();
            activity.channelAdapter.refreshSelection(0);
            activity.channelGrid.scrollToPosition(0);
            activity.channelGrid.setSelectedPosition(0);
            activity.channelIndex = 0;
        }
    }

    /* ── ActivityResultCallback ── */

    @Override
    public void onActivityResult(Object result) {
        // The callback is raw, so the result arrives as Object; anything other than an
        // ActivityResult throws ClassCastException here.
        ActivityResult activityResult = (ActivityResult) result;
        // Cancelled results and results without data are ignored entirely, including the focus
        // steps at the end.
        if (activityResult.getResultCode() != Activity.RESULT_OK || activityResult.getData() == null) return;
        Intent data = activityResult.getData();

        // Only "from_search" reloads the category and channel from saved positions. Any other
        // value goes straight to re-showing the current channel.
        if (data.getStringExtra("is_changed").equalsIgnoreCase("from_search")) {
            activity.fromSearch = true;
            activity.resetChannels();
            activity.category_index = activity.prefs.getCategoryPosition();
            activity.channelIndex = activity.prefs.getChannelPosition();
            activity.channelList = ChannelRepository.getInstance().getChannelsByCategory(activity.categories.get(activity.category_index), "", activity.prefs.isM3u(), activity.prefs.getChannelSort());
            // As at start, a saved category with no channels falls back to category 2 and its first
            // channel.
            if (activity.channelList.isEmpty()) {
                activity.category_index = 2;
                activity.channelIndex = 0;
                activity.channelList = ChannelRepository.getInstance().getChannelsByCategory(activity.categories.get(activity.category_index), "", activity.prefs.isM3u(), activity.prefs.getChannelSort());
            }
            // Clamps a saved position that is out of range. For example, a saved index of 10 with
            // 4 channels becomes 0.
            if (activity.channelIndex > activity.channelList.size() - 1) {
                activity.channelIndex = 0;
            }
            activity.channelAdapter.setDataAndSelection(activity.channelIndex, activity.channelList);
            activity.currentChannel = activity.channelList.get(activity.channelIndex);
            if (activity.prefs.isM3u()) {
                activity.showEpg(null);
            } else {
                // Cancels a pending playback before scheduling the new stream, so the two loads do
                // not overlap.
                activity.handler.removeCallbacks(activity.playbackRunnable);
                activity.scheduleStreamLoad(activity.currentChannel.getStream_id());
            }
            activity.currentChannelName = activity.currentChannel.getName();
            activity.nameLabel.setText(activity.currentChannelName);
            activity.setFavoriteState(activity.currentChannel.is_favorite());
            activity.updateSelection(activity.channelIndex);
        }

        // Runs for every accepted result: it returns focus to the channel grid, with the action
        // buttons made unfocusable.
        activity.showChannel(activity.currentChannel);
        activity.setActionButtonsFocusable(false);
        activity.channelGrid.requestFocus();
        activity.channelGrid.setSelectedPosition(activity.channelIndex);
    }

    /* ── Retrofit Callback<CatchUpEpgResponse> ── */

    @Override
    public void onResponse(Call<CatchUpEpgResponse> call, Response<CatchUpEpgResponse> response) {
        // Non-empty listings are shown and stored in epgList. A null body, or null or empty
        // listings, show no EPG and leave epgList unchanged.
        if (response.body() != null
            && response.body().getEpg_listings() != null
            && response.body().getEpg_listings().size() > 0) {
            activity.showEpg(response.body().getEpg_listings());
            activity.epgList = response.body().getEpg_listings();
        } else {
            activity.showEpg(null);
        }
    }

    @Override
    public void onFailure(Call<CatchUpEpgResponse> call, Throwable t) {
        // A network failure is handled the same way as an empty reply.
        activity.showEpg(null);
    }
}
