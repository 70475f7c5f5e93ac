/*
 * Receives LiveChannelMobileActivity's results from other screens, the network and Cast, and acts
 * directly on the activity's public fields: channels, channelIndex, categoryIndex, currentChannel,
 * its adapter, recycler and handler. Searching moves the selection to a channel found by name,
 * returning from search reloads the category saved in preferences, the EPG answer fills the
 * catch-up view, and Cast session events move the stream or resume local playback.
 */
package livechannel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.dialogs.OnChannelSelectedListener;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.minezo.tv.activities.LockCallback;
import com.minezo.tv.activities.mobile.LiveChannelMobileActivity;
import com.minezo.tv.helper.ChannelSelectionListener;
import com.minezo.tv.models.CatchUpEpgResponse;
import com.minezo.tv.models.EPGChannel;

import repository.ChannelRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * LiveChannelMobileActivity's callbacks in one object, as LiveChannelListener is LiveActivity's:
 * the return from catch-up or search, the Cast session, the short EPG, the channel marked as
 * watched, and the channel picked in the search dialog.
 */
public final class LiveChannelCallbacks implements ActivityResultCallback<ActivityResult>,
        SessionManagerListener<CastSession>, Callback<CatchUpEpgResponse>, ChannelSelectionListener,
        OnChannelSelectedListener {

    /**
     * The callbacks dereference the activity's views and lists without null checks, so these must
     * be set up before this object is registered anywhere.
     */
    public final LiveChannelMobileActivity activity;

    public LiveChannelCallbacks(LiveChannelMobileActivity activity) {
        this.activity = activity;
    }

    /* ── OnChannelSelectedListener ── */

    @Override
    public void onChannelSelected(EPGChannel channel) {
        // Clearing the search text reloads the whole list (TextFilterWatcher), where the channel is
        // found by name; with no match the first row plays.
        if (!activity.searchEditText.getText().toString().isEmpty()) {
            activity.searchEditText.setText("");
        }
        // Starts at 0 so that a name with no match selects the first row; the match ignores case
        // and takes the first row with that name.
        int index = 0;
        for (int i = 0; i < activity.channels.size(); i++) {
            if (((EPGChannel) activity.channels.get(i)).getName().equalsIgnoreCase(channel.getName())) {
                index = i;
                break;
            }
        }
        activity.channelAdapter.setSelectedPosition(index);
        // Calls LockCallback's unlocked path directly, with no PIN dialog shown, to play the row
        // at index.
        new LockCallback(activity, 1, index, channel, 2).onUnlocked();
    }

    /* ── ChannelSelectionListener ── */

    @Override
    public void refreshFromCache() {
        // The channel was marked as watched: the "resume_id" list, when open, starts at it.
        if (activity.categories.get(activity.categoryIndex).getId().equalsIgnoreCase("resume_id")) {
            // Position 0 holds the newest watched channel, because ChannelRepository sorts the
            // resume set by recent_time, newest first.
            activity.channelAdapter.refreshSelection(0);
            activity.channelRecycler.scrollToPosition(0);
            activity.channelIndex = 0;
        }
    }

    /* ── ActivityResultCallback ── */

    @Override
    public void onActivityResult(ActivityResult result) {
        // A cancelled result, or one without an intent, leaves playback untouched.
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) return;
        Intent data = result.getData();
        // Only a return from search changes the category and channel; any other OK result goes
        // straight to the replay at the end.
        if ("from_search".equalsIgnoreCase(data.getStringExtra("is_changed"))) {
            // The old player is released before the channel list and the current channel are
            // replaced.
            activity.releasePlayer();
            activity.categoryIndex = activity.preferences.getCategoryPosition();
            activity.channelIndex = activity.preferences.getChannelPosition();
            activity.channels = ChannelRepository.getInstance().getChannelsByCategory(activity.categories.get(activity.categoryIndex), "", activity.preferences.isM3u(), activity.preferences.getChannelSort());
            // Example: a saved index of 12 in a category of 5 channels resets to 0; in an empty
            // category size minus one is -1, so any index resets to 0.
            if (activity.channelIndex > activity.channels.size() - 1) {
                activity.channelIndex = 0;
            }
            activity.channelAdapter.setDataAndSelection(activity.channelIndex, activity.channels);
            // An empty category has no channel to take: the one that played stays.
            if (!activity.channels.isEmpty()) {
                activity.currentChannel = (EPGChannel) activity.channels.get(activity.channelIndex);
                if (activity.preferences.isM3u()) {
                    activity.showCatchUp(null);
                } else {
                    // Cancels a pending delayed load first, so it cannot replace the channel
                    // started here.
                    activity.mainHandler.removeCallbacks(activity.loadChannelTask);
                    activity.startChannelLoad(activity.currentChannel.getStream_id());
                }
                activity.currentChannelName = activity.currentChannel.getName();
                activity.nameText.setText(activity.currentChannelName);
                activity.showChannelInfo(activity.channelIndex);
            }
        }
        // Every OK result with data plays the current channel again.
        activity.selectChannel(activity.currentChannel);
        activity.channelRecycler.scrollToPosition(activity.channelIndex);
    }

    /* ── Retrofit Callback<CatchUpEpgResponse> ── */

    @Override
    public void onResponse(Call<CatchUpEpgResponse> call, Response<CatchUpEpgResponse> response) {
        // A missing body and missing listings both show the catch-up view with null; programList
        // changes only when a real list arrives, so a bad answer keeps the earlier programs.
        if (response.body() != null && response.body().getEpg_listings() != null) {
            activity.programList = response.body().getEpg_listings();
            activity.showCatchUp(response.body().getEpg_listings());
        } else {
            activity.showCatchUp(null);
        }
    }

    @Override
    public void onFailure(Call<CatchUpEpgResponse> call, Throwable t) {
        // A failed request is treated like an answer with no listings.
        activity.showCatchUp(null);
    }

    /* ── SessionManagerListener<CastSession> ── */

    @Override
    public void onSessionStarted(CastSession session, String sessionId) {
        castStarted();
    }

    @Override
    public void onSessionResumed(CastSession session, boolean wasSuspended) {
        castStarted();
    }

    /** The stream moves to the Cast device, and the controls stay up while casting. */
    private void castStarted() {
        // After restarting the stream, the pending hide task is removed so that a countdown
        // started before casting cannot hide the controls.
        LiveChannelMobileActivity.restartStream(activity);
        activity.mainHandler.removeCallbacks(activity.hideControlsTask);
        activity.controlLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSessionEnded(CastSession session, int error) {
        // Whether the session ended normally or with an error, local playback resumes.
        activity.resumePlayback();
    }

    /**
     * The remaining session events need no action.
     */
    @Override
    public void onSessionStarting(CastSession session) {
    }

    @Override
    public void onSessionStartFailed(CastSession session, int error) {
    }

    @Override
    public void onSessionEnding(CastSession session) {
    }

    @Override
    public void onSessionResuming(CastSession session, String sessionId) {
    }

    @Override
    public void onSessionResumeFailed(CastSession session, int error) {
    }

    @Override
    public void onSessionSuspended(CastSession session, int reason) {
    }
}
