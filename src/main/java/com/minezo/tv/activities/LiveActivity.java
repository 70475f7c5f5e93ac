/*
 * Runs the live-TV screen. It has a category list, a channel list, a now/next EPG strip and a
 * Media3 ExoPlayer, and it switches between a split layout and full screen. onCreate restores the
 * saved category and channel positions from SessionHelper, loads channels from ChannelRepository
 * and starts the first playable channel. _play_next, _play_previous, onCreate and showChannel all
 * go through playChannel, which records positions, builds the stream URL and rebuilds the player
 * via releasePlayer and preparePlayer. Listener objects built with this read and change the shared
 * fields, such as channelList, channelIndex, category_index, currentChannel and player, so those
 * fields must stay consistent between calls.
 */
package com.minezo.tv.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CategoryAdapter;
import app.adapters.InfoListAdapter;
import app.adapters.MultiTypeAdapter;
import app.dialogs.LockDialogFragment;
import app.dialogs.SearchFragment;
import app.init.AppInitializer;
import app.init.MimeTypeResolver;
import app.init.XorStringDecoder;
import com.minezo.tv.LongList;
import com.minezo.tv.R;
import com.minezo.tv.apps.LTVApp;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.CatchUpEpg;
import com.minezo.tv.models.CategoryModel;
import com.minezo.tv.models.EPGChannel;
import com.minezo.tv.models.WordModels;
import com.minezo.tv.view.LiveVerticalGridView;

import androidx.media3.exoplayer.util.EventLogger;
import android.util.TypedValue;
import api.MovieApiService;
import base.LiveChannelHost;
import androidx.media3.ui.CaptionStyleCompat;
import com.google.common.collect.ImmutableList;
import config.ApiConfig;
import repository.ChannelRepository;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector.MappedTrackInfo;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.TrackSelectionDialogBuilder;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.media3.common.C;
import androidx.media3.common.util.Util;
import app.extractor.DefaultExtractorsFactory;
import com.bumptech.glide.Glide;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LiveActivity extends LiveChannelHost implements View.OnFocusChangeListener, View.OnClickListener {

    //region Fields & Declarations

    public static final int DEFAULT_STATE = 0;

    /** Store of user preferences. */
    public SessionHelper prefs;

    /** Player instance for live TV playback. */
    public ExoPlayer player;
    public EPGChannel pendingChannel;

    public ConstraintLayout fullContainer;
    public ConstraintLayout buttonsPanel;
    public ConstraintLayout actionsPanel;
    public ConstraintLayout controlPanel;
    public PlayerView playerView;
    public TextView vodLabel, searchLabel, bottomSeriesLabel, favLabel, subtitleLabel, groupLabel, lockLabel;
    /**
     * Channel list. _play_next and _play_previous move its selection to channelIndex after every
     * channel change.
     */
    public LiveVerticalGridView channelGrid;
    /**
     * Realm results for the selected category or custom group. channelIndex and channelGridPos are
     * indexes into it, and every lookup through them assumes the list is non-empty.
     */
    public RealmResults<EPGChannel> channelList;
    /**
     * channelNumberInput collects the digits typed on the remote. currentStreamId and currentUrl
     * describe the channel now playing. currentUrl is what onStart and onResume replay after the
     * player has been released.
     */
    public String channelNumberInput = "", currentStreamId = "", currentChannelName, currentUrl, groupName = "";
    public DataSource.Factory dataSourceFactory;      // Data source factory for the player
    public TrackSelectionParameters trackParameters;          // Track selection parameters; text tracks follow the subtitle preference

    public LiveVerticalGridView categoryGrid;

    /**
     * Recreated on every preparePlayer call. The audio and subtitle dialogs read its mapped track
     * info, so it stays null until the first channel has been prepared.
     */
    public DefaultTrackSelector trackSelector;

    /**
     * Set only by playChannel. It is null until a channel has played, which is why several
     * handlers check it before use.
     */
    public EPGChannel currentChannel;

    /**
     * Main-looper handler for the hide, number-entry and stream-load runnables. Each runnable is
     * removed by reference before a new one replaces it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * category_index and channelIndex locate the playing channel. categoryGridPos and
     * channelGridPos are the rows read by the page-jump keys and the favourite key and button.
     * hide_delay is set to 10 by _hide_timer, and playbackState is set to 1 by scheduleStreamLoad.
     */
    public int category_index = 0, hide_delay, channelIndex = 0, categoryGridPos = 0, channelGridPos = 0, channelNumberIndex = 0, playbackState;

    /**
     * True when the video fills the screen with the lists hidden. It starts from the is_full extra
     * and is cleared by the back or center key.
     */
    public boolean full_screen = false;

    /** Set when SearchActivity returned a channel to play ("from_search"). */
    public boolean fromSearch;

    public CategoryAdapter categoryAdapter;

    public ImageView defaultLogo;

    public SeekBar progressBar;
    public TextView channelNumberText, nextTimeText, currentProgramText, currentTimeText, nextProgramText, nameLabel, seriesLabel, liveLabel, homeLabel, movieLabel, previousChannelLabel, nextChannelLabel, audioTrackLabel, epgLabel, channelNameLabel;
    public EditText searchField;
    public Button catchUpButton, favButton, searchButton;

    public MultiTypeAdapter channelAdapter;
    /**
     * Fed only through refreshEpg, which always passes a non-null list.
     */
    public InfoListAdapter epgAdapter;
    public List epgList;
    public List<CategoryModel> categories;
    public RecyclerView epgRecycler;

    /**
     * Registered in a field initializer, so registration happens before the activity starts, as
     * the Activity Result API requires. Results from the catch-up and search screens come back
     * through LiveChannelListener.
     */
    public final ActivityResultLauncher<Intent> activityLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LiveChannelListener(this));

    /**
     * numberState is set to 2 when a typed number is accepted. focusArea starts at 2. In full
     * screen the up and down keys move it between 1, 2 and 3, and the button panel is shown when
     * it reaches 3.
     */
    public int numberState, pendingIndex = 0, focusArea = 2;
    public ImageButton epgButton, vodButton, seriesButton, favImageButton, lockButton, audioButton, subtitleButton, searchImageButton;
    public WordModels strings;
    public ImageView channelLogo;
    /**
     * Kept as fields so the handler can remove the exact instance before a replacement is
     * scheduled.
     */
    public ChannelLoadTask playbackRunnable;
    public SeekPoints numberRunnable, hideRunnable;
    public ConstraintLayout surfaceLayout;
    //endregion

    public static void showLockDialog(LiveActivity liveActivity, int step) {
        FragmentManager supportFragmentManager = liveActivity.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        Fragment findFragmentByTag = supportFragmentManager.findFragmentByTag("fragment_lock");
        if (findFragmentByTag != null) {
            transaction.remove(findFragmentByTag).commit();
            return;
        }
        LockDialogFragment newInstance = LockDialogFragment.newInstance(liveActivity.prefs.getLockPin());
        newInstance.listener = new LongList(step, 1, liveActivity);
        newInstance.show(supportFragmentManager, "fragment_lock");
    }

    /**
     * Requests the short EPG for streamId from ApiConfig.relayBaseUrl using the stored username
     * and password. LiveChannelListener handles the response asynchronously. If building or
     * enqueuing the call throws, the EPG strip is cleared through refreshEpg(null) instead.
     */
    public final void _short_epg_get(String streamId) {
        try {
            prefs.getServerUrl();
            MovieApiService.create(ApiConfig.relayBaseUrl).get_short_epg(prefs.getUsername(), prefs.getPassword(), streamId).enqueue(new LiveChannelListener(this));
        } catch (Exception unused) {
            refreshEpg(null);
        }
    }

    /**
     * Releases the player before opening the series screen. When the selected category has id
     * resume_id, the playing channel's real category and row are saved first. That way the
     * positions onCreate restores next time point at that channel and not into the resume list.
     * Requires categories to be loaded.
     */
    public final void _go_series() {
        releasePlayer();
        Intent intent = new Intent(this, SeriesActivity.class);
        startActivity(intent);
        if (categories.get(category_index).getId().equalsIgnoreCase("resume_id") && currentChannel != null) {
            saveChannelPosition();
        }
        finish();
    }

    /**
     * Same departure as _go_series, but to the movie screen.
     */
    public final void _go_movies() {
        releasePlayer();
        Intent intent = new Intent(this, MovieActivity.class);
        startActivity(intent);
        if (categories.get(category_index).getId().equalsIgnoreCase("resume_id") && currentChannel != null) {
            saveChannelPosition();
        }
        finish();
    }

    /** Playlist logins are matched by category name; otherwise by the configured category ids. */
    public final boolean _is_lock(String categoryId, String categoryName) {
        // Example: for a playlist login, a category named "adult films" counts as locked. For an
        // API login only ids in ApiConfig.lockedCategoryIds count. The match uses String.contains,
        // so it is case-sensitive.
        if (!prefs.isM3u()) {
            return ApiConfig.lockedCategoryIds.contains(categoryId);
        }
        return categoryName.contains("adult") || categoryName.contains("xxx") || categoryName.contains("porn");
    }

    /**
     * Sets hide_delay to 10 and runs a new SeekPoints runnable (mode 0) straight away on the
     * calling thread. Every caller removes the previous hideRunnable from the handler before
     * calling this.
     */
    public final void _hide_timer() {
        hide_delay = 10;
        hideRunnable = new SeekPoints(this, 0);
        hideRunnable.run();
    }

    /**
     * Advances channelIndex with wrap-around; with 5 channels, index 4 goes to 0. A locked target
     * opens the PIN dialog in state 1 and stops, leaving channelIndex on that channel. Otherwise
     * the channel plays, the EPG is cleared or a stream load is scheduled, the info bar is
     * refreshed and shown, and the hide countdown restarts.
     */
    public final void _play_next() {
        if (channelIndex < channelList.size() - 1) {
            channelIndex++;
        } else {
            channelIndex = 0;
        }

        // In the all_id category, a channel whose own category counts as locked needs the PIN,
        // because its category is not the one selected.
        if (categories.get(category_index).getId().equalsIgnoreCase("all_id")
                && _is_lock(((EPGChannel) channelList.get(channelIndex)).getCategory_id(), ((EPGChannel) channelList.get(channelIndex)).getCategory_name())) {
            showChannelLockDialog((EPGChannel) channelList.get(channelIndex), channelIndex, 1);
            return;
        }
        // An individually locked channel needs the PIN unless the selected category is in
        // lockedCategoryIds or has id lock_id.
        if (!ApiConfig.lockedCategoryIds.contains(categories.get(category_index).getId())
                && !categories.get(category_index).getId().equalsIgnoreCase("lock_id")
                && ((EPGChannel) channelList.get(channelIndex)).is_locked()) {
            showChannelLockDialog((EPGChannel) channelList.get(channelIndex), channelIndex, 1);
            return;
        }
        playChannel((EPGChannel) channelList.get(channelIndex));
        // Playlist logins get an empty EPG strip, just as onClick shows them a no-EPG toast. For
        // API logins any pending stream-load task is dropped before a new one starts for the new
        // stream id.
        if (prefs.isM3u()) {
            refreshEpg(null);
        } else {
            handler.removeCallbacks(playbackRunnable);
            scheduleStreamLoad(currentStreamId);
        }
        updateChannelInfo(channelIndex);
        // 8 is View.GONE and 0 is View.VISIBLE; the bar is shown so the new channel's info is
        // visible.
        if (controlPanel.getVisibility() == 8) {
            controlPanel.setVisibility(0);
        }
        handler.removeCallbacks(hideRunnable);
        _hide_timer();
        nameLabel.setText(currentChannelName);
        channelGrid.setSelectedPosition(channelIndex);
    }

    /**
     * Mirror of _play_next. From index 0 it wraps to the last channel; with 5 channels that is 4.
     * The lock checks, playback and UI refresh steps are the same.
     */
    public final void _play_previous() {
        if (channelIndex > 0) {
            int index = channelIndex - 1;
            channelIndex = index;
        } else {
            channelIndex = channelList.size() - 1;
        }
        if (categories.get(category_index).getId().equalsIgnoreCase("all_id")
                && _is_lock(((EPGChannel) channelList.get(channelIndex)).getCategory_id(), ((EPGChannel) channelList.get(channelIndex)).getCategory_name())) {
            showChannelLockDialog((EPGChannel) channelList.get(channelIndex), channelIndex, 1);
            return;
        }
        if (!ApiConfig.lockedCategoryIds.contains(categories.get(category_index).getId())
                && !categories.get(category_index).getId().equalsIgnoreCase("lock_id")
                && ((EPGChannel) channelList.get(channelIndex)).is_locked()) {
            showChannelLockDialog((EPGChannel) channelList.get(channelIndex), channelIndex, 1);
            return;
        }
        playChannel((EPGChannel) channelList.get(channelIndex));
        if (prefs.isM3u()) {
            refreshEpg(null);
        } else {
            handler.removeCallbacks(playbackRunnable);
            scheduleStreamLoad(currentStreamId);
        }
        updateChannelInfo(channelIndex);
        nameLabel.setText(currentChannelName);
        if (controlPanel.getVisibility() == 8) {
            controlPanel.setVisibility(0);
        }
        handler.removeCallbacks(hideRunnable);
        _hide_timer();
        channelGrid.setSelectedPosition(channelIndex);
    }

    /**
     * Fetches the channel's EPG first, then stores the category and channel positions and makes
     * the channel current. It updates the favourite and lock indicators and builds currentUrl.
     * That URL is the playlist entry for M3U logins, or one built from the server, credentials,
     * stream id and stream format. Finally it rebuilds the player for that URL. A null channel
     * does nothing.
     */
    public final void playChannel(EPGChannel channel) {
        if (channel != null) {
            _short_epg_get(channel.getStream_id());
        }
        if (channel == null) {
            return;
        }
        // Saves the fields' current values, so callers set channelIndex and category_index before
        // calling.
        prefs.setCategoryPosition(category_index);
        prefs.setChannelPosition(channelIndex);
        currentChannel = channel;
        currentStreamId = channel.getStream_id();
        currentChannelName = currentChannel.getName();
        updateFavoriteButton(currentChannel.is_favorite());
        updateLockIcon(channel.is_locked());
        if (prefs.isM3u()) {
            currentUrl = currentChannel.getUrl();
        } else {
            currentUrl = AppHelper.buildLiveUrl(prefs.getServerUrl(), prefs.getUsername(), prefs.getPassword(), currentStreamId, prefs.getStreamFormat());
        }
        // A channel in a locked category always shows the locked icon. Otherwise the stored
        // channel is marked as recently watched, and LiveChannelListener refreshes that list.
        if (ApiConfig.lockedCategoryIds.contains(categories.get(category_index).getId())
                || _is_lock(currentChannel.getCategory_id(), currentChannel.getCategory_name())) {
            updateLockIcon(true);
        } else {
            ChannelRepository.getInstance().setChannelRecent(currentChannel.getName(), true, new LiveChannelListener(this));
        }
        categoryAdapter.notifyItemChanged(1);
        // preparePlayer also releases any old player. Releasing here as well clears the view's
        // reference and nulls the field before the rebuild.
        releasePlayer();
        preparePlayer(currentUrl);
    }

    /**
     * Builds a fresh ExoPlayer for url on every call. The MediaItem carries a MIME type inferred
     * from the URL, no stream keys or subtitle configs, and default clipping and live settings. A
     * new DefaultTrackSelector is seeded with trackParameters. The media source factory uses
     * dataSourceFactory and the extractors, plus a DRM provider whose HTTP requests send the
     * stored user agent. Playback starts once prepare has buffered enough.
     */
    public final void preparePlayer(String url) {
        MediaItem.Builder playbackConfig;
        ExoPlayer currentPlayer = player;
        if (currentPlayer != null) {
            currentPlayer.release();
        }
        // Hides the placeholder image once a stream starts loading.
        if (defaultLogo.getVisibility() == 0) {
            defaultLogo.setVisibility(8);
        }
        // Util maps an HLS, DASH or SmoothStreaming URL to its MIME type. For any other URL the
        // result is null, and the source factory decides from the URI itself.
        String contentType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(Uri.parse(url)));
        MediaItem.ClippingConfiguration.Builder clipBuilder = new MediaItem.ClippingConfiguration.Builder();
        List emptyList = Collections.EMPTY_LIST;
        ImmutableList subtitleConfigurations = ImmutableList.of();
        MediaItem.LiveConfiguration.Builder liveBuilder = new MediaItem.LiveConfiguration.Builder();
        MediaItem.RequestMetadata requestInfo = MediaItem.RequestMetadata.EMPTY;
        Uri parse = Uri.parse(url);
        MediaMetadata metadata = new MediaMetadata.Builder().setTitle("title").build();
        if (parse != null) {
            playbackConfig = new MediaItem.Builder().setUri(parse).setMimeType(contentType).setStreamKeys(emptyList).setSubtitleConfigurations(subtitleConfigurations).setImageDurationMs(C.TIME_UNSET);
        } else {
            playbackConfig = null;
        }
        MediaItem mediaItem = playbackConfig.setMediaId("").setClippingConfiguration(clipBuilder.build()).setLiveConfiguration(liveBuilder.build()).setMediaMetadata(metadata).setRequestMetadata(requestInfo).build();
        DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector(this);
        this.trackSelector = defaultTrackSelector;
        // The selector and the player both receive trackParameters, so the subtitle on/off
        // preference from onCreate applies to both.
        defaultTrackSelector.setParameters(trackParameters);
        ExoPlayer.Builder randomBaseUrl = new ExoPlayer.Builder(this);
        DefaultDrmSessionManagerProvider drmProvider = new DefaultDrmSessionManagerProvider();
        drmProvider.setDrmHttpDataSourceFactory(MimeTypeResolver.buildHttpDataSourceFactory(this, prefs.getUserAgent()));
        // DefaultExtractorsFactory here is the app.extractor class, not the Media3 one.
        DefaultMediaSourceFactory sourceFactory = new DefaultMediaSourceFactory(this, new DefaultExtractorsFactory());
        sourceFactory.setDataSourceFactory(dataSourceFactory);
        sourceFactory.setDrmSessionManagerProvider(drmProvider);
        randomBaseUrl.setMediaSourceFactory(sourceFactory);
        randomBaseUrl.setTrackSelector(trackSelector);
        randomBaseUrl.setRenderersFactory(MimeTypeResolver.buildRenderersFactory(this, true));
        player = randomBaseUrl.build();
        player.setTrackSelectionParameters(trackParameters);
        player.addAnalyticsListener(new PlaybackAnalytics(0));
        player.addListener(new PlayerEventListener(this, 1));
        player.addAnalyticsListener(new EventLogger());
        // Passing true lets the player handle audio focus, pausing or ducking when another app
        // takes it.
        player.setAudioAttributes(AudioAttributes.DEFAULT, true);
        player.setPlayWhenReady(true);
        // Attaches the new player to the view; releasePlayer detaches it again.
        playerView.setPlayer(player);
        player.setMediaItem(mediaItem);
        player.prepare();
        player.play();
    }

    /**
     * Does nothing when there is no player. Otherwise it stops and releases the player, and nulls
     * the field so onStart and onResume know to rebuild. It also detaches the view so it keeps no
     * reference to the released instance.
     */
    public final void releasePlayer() {
        if (player == null) {
            return;
        }
        player.stop();
        player.release();
        player = null;
        playerView.setPlayer(null);
    }

    /** Stops playback before a channel picked in the search dialog is looked up and played. */
    public final void resetState() {
        releasePlayer();
    }

    /** Stops the channel rebuilt on the return from search before the one it chose plays. */
    public final void resetChannels() {
        releasePlayer();
    }

    /**
     * Finds where the current channel lives outside the resume list and stores those positions.
     * Playlist logins match the category by name and stop at the first match. API logins match by
     * id, and with no break the last match wins. With no match the category stays 0. The row is
     * the first channel with an equal name, ignoring case, or 0. Requires currentChannel to be
     * non-null.
     */
    public final void saveChannelPosition() {
        int categoryPos;
        int channelPos = 0;
        if (prefs.isM3u()) {
            String category_name = currentChannel.getCategory_name();
            categoryPos = 0;
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).getName().equalsIgnoreCase(category_name)) {
                    categoryPos = i;
                    break;
                }
            }
        } else {
            String category_id = currentChannel.getCategory_id();
            categoryPos = 0;
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).getId().equalsIgnoreCase(category_id)) {
                    categoryPos = i;
                }
            }
        }
        // Looks up the channels of the found category with an empty search filter and the stored
        // channel sort.
        RealmResults<EPGChannel> channels = ChannelRepository.getInstance().getChannelsByCategory(categories.get(categoryPos), "", prefs.isM3u(), prefs.getChannelSort());
        for (int i = 0; i < channels.size(); i++) {
            if (currentChannel.getName().equalsIgnoreCase(((EPGChannel) channels.get(i)).getName())) {
                channelPos = i;
                break;
            }
        }
        prefs.setCategoryPosition(categoryPos);
        prefs.setChannelPosition(channelPos);
    }

    /**
     * Dispatches every click by view id. The catch-up and EPG buttons open CatchUpActivity for a
     * result, and the favourite, lock, audio and subtitle buttons act on a channel or the player.
     * Search opens the search screen or dialog, and series, movies and home leave this screen.
     */
    @Override
    public void onClick(View view) {
        int id2 = view.getId();
        if (id2 == R.id.btn_catch_up || id2 == R.id.image_epg) {
            if (prefs.isM3u()) {
                // Playlist logins have no catch-up guide, so they only see a short toast (0 is
                // Toast.LENGTH_SHORT).
                Toast.makeText(this, strings.getNo_epg_avaliable(), 0).show();
                return;
            }
            if (currentChannel != null) {
                releasePlayer();
                // The channel name is passed through LTVApp.sessionId, not through an intent
                // extra. The player is released because the catch-up screen plays its own stream.
                LTVApp.sessionId = currentChannel.getName();
                activityLauncher.launch(new Intent(this, CatchUpActivity.class));
                return;
            }
            return;
        }
        if (id2 == R.id.btn_fav) {
            EPGChannel channelAtCurrentPosition;
            // btn_fav acts on the highlighted row channelGridPos, not on the playing channel. An
            // empty list is ignored.
            if (channelList.size() <= 0 || (channelAtCurrentPosition = (EPGChannel) channelList.get(channelGridPos)) == null) {
                return;
            }
            toggleFavorite(channelAtCurrentPosition, channelGridPos);
            // is_favorite is read as the state before the toggle, so false means the channel was
            // just added and the button switches to its remove text.
            updateFavoriteButton(!channelAtCurrentPosition.is_favorite());
            if (!channelAtCurrentPosition.is_favorite()) {
                Toast.makeText(this, strings.getChannel_added_to_fav(), 0).show();
                return;
            } else {
                Toast.makeText(this, strings.getChannel_removed_from_fav(), 0).show();
                return;
            }
        }
        if (id2 == R.id.btn_search) {
            releasePlayer();
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("is_live", true);
            activityLauncher.launch(intent);
            return;
        }
        if (id2 == R.id.image_audio) {
            // Audio selection needs a track selector and a prepared player's mapped track info.
            // With no mapped info the user is told there is no audio; with no selector nothing
            // happens.
            MappingTrackSelector defaultTrackSelector = trackSelector;
            if (defaultTrackSelector != null) {
                MappedTrackInfo currentMappedTrackInfo = defaultTrackSelector.getCurrentMappedTrackInfo();
                if (currentMappedTrackInfo != null) {
                    String audioTrack = strings.getAudio_track();
                    // getRendererType(1) returns the type of renderer index 1; the 1 is a renderer
                    // index, not a track type. Because && binds tighter than ||, the disable
                    // option shows when that renderer is video, or when it is audio and no video
                    // tracks are mapped.
                    int rendererType = currentMappedTrackInfo.getRendererType(1);
                    boolean showDisable = rendererType == C.TRACK_TYPE_VIDEO || rendererType == C.TRACK_TYPE_AUDIO && currentMappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO) == MappedTrackInfo.RENDERER_SUPPORT_NO_TRACKS;
                    // The dialog applies the chosen audio track to player directly.
                    TrackSelectionDialogBuilder player_track = new TrackSelectionDialogBuilder(this, audioTrack, player, C.TRACK_TYPE_AUDIO);
                    player_track.setShowDisableOption(showDisable);
                    player_track.build().show();
                    return;
                }
                Toast.makeText(getApplicationContext(), strings.getNo_audio(), 1).show();
                return;
            }
            return;
        }
        if (id2 == R.id.image_fav) {
            if (currentChannel != null) {
                toggleFavorite(currentChannel, channelIndex);
                updateFavoriteButton(!currentChannel.is_favorite());
                if (!currentChannel.is_favorite()) {
                    Toast.makeText(this, strings.getChannel_added_to_fav(), 0).show();
                    return;
                } else {
                    Toast.makeText(this, strings.getChannel_removed_from_fav(), 0).show();
                    return;
                }
            }
            return;
        }
        // A channel whose category counts as locked cannot be changed here and only gets a toast.
        // An unlocked channel is locked at once. A locked one is handed to the PIN dialog in state
        // 4 before anything changes.
        if (id2 == R.id.image_lock) {
            if (currentChannel != null) {
                if (_is_lock(currentChannel.getCategory_id(), currentChannel.getCategory_name())) {
                    Toast.makeText(this, strings.getChannel_locked_default(), 0).show();
                    return;
                } else if (!currentChannel.is_locked()) {
                    toggleLock(currentChannel, channelIndex);
                    updateLockIcon(!currentChannel.is_locked());
                    if (!currentChannel.is_locked()) {
                        Toast.makeText(this, strings.getChannel_locked(), 0).show();
                        return;
                    } else {
                        Toast.makeText(this, strings.getChannel_unlocked(), 0).show();
                        return;
                    }
                } else {
                    showChannelLockDialog(currentChannel, channelIndex, 4);
                    return;
                }
            }
            return;
        }
        // Search from the full-screen control bar hides the bar, resets focusArea to 2 and brings
        // back the actions panel before the dialog opens.
        if (id2 == R.id.image_search) {
            controlPanel.setVisibility(8);
            focusArea = 2;
            setButtonPanelVisible(false);
            showSearch();
            return;
        }
        if (id2 == R.id.image_series || id2 == R.id.txt_series) {
            _go_series();
            return;
        }
        // Subtitle counterpart of the audio branch. It uses renderer index 3 and text tracks, and
        // shows a short toast when no tracks are mapped.
        if (id2 == R.id.image_subtitle) {
            MappingTrackSelector defaultTrackSelector2 = trackSelector;
            if (defaultTrackSelector2 != null) {
                MappedTrackInfo currentMappedTrackInfo2 = defaultTrackSelector2.getCurrentMappedTrackInfo();
                if (currentMappedTrackInfo2 != null) {
                    String subtitle = strings.getSubtitle();
                    int rendererType = currentMappedTrackInfo2.getRendererType(3);
                    boolean showDisable = rendererType == C.TRACK_TYPE_VIDEO || rendererType == C.TRACK_TYPE_TEXT && currentMappedTrackInfo2.getTypeSupport(C.TRACK_TYPE_VIDEO) == MappedTrackInfo.RENDERER_SUPPORT_NO_TRACKS;
                    TrackSelectionDialogBuilder player_track2 = new TrackSelectionDialogBuilder(this, subtitle, player, C.TRACK_TYPE_TEXT);
                    player_track2.setShowDisableOption(showDisable);
                    player_track2.build().show();
                    return;
                }
                Toast.makeText(getApplicationContext(), strings.getNo_subtitle(), 0).show();
                return;
            }
            return;
        }
        if (id2 == R.id.image_vod || id2 == R.id.txt_movie) {
            _go_movies();
            return;
        }
        // Home leaves the same way as series and movies, but only finishes this activity without
        // starting another.
        if (id2 == R.id.txt_home) {
            releasePlayer();
            if (categories.get(category_index).getId().equalsIgnoreCase("resume_id") && currentChannel != null) {
                saveChannelPosition();
            }
            finish();
        }
    }

    /**
     * Order matters. Views and the subtitle style come first, then the data source and track
     * parameters that preparePlayer reads. Locked categories are loaded before the first _is_lock
     * call, and only after that are the category, channel list and first channel chosen.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.minezo.tv.R.layout.activity_live);
        AppInitializer.initialize(this);

        prefs = new SessionHelper(this);
        strings = AppHelper.getWordModels(this);
        fullContainer = (ConstraintLayout) findViewById(com.minezo.tv.R.id.fullContainer);
        playerView = (PlayerView) findViewById(com.minezo.tv.R.id.player_view);
        // 4 is the Media3 zoom resize mode, which fills the view and crops the excess video.
        playerView.setResizeMode(4);
        // Embedded caption styles are ignored, so the stored colour, background and size always
        // apply.
        playerView.getSubtitleView().setApplyEmbeddedStyles(false);
        // Color.parseColor throws IllegalArgumentException when a stored colour string cannot be
        // parsed.
        int parsedColor = Color.parseColor(prefs.getSubtitleColor());
        int parsedColor2 = Color.parseColor(prefs.getSubtitleBackground());
        CaptionStyleCompat cVar = new CaptionStyleCompat(parsedColor, parsedColor2, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_NONE, Color.TRANSPARENT, null);
        // Subtitle size is applied in points, taken from the stored preference.
        playerView.getSubtitleView().setFixedTextSize(TypedValue.COMPLEX_UNIT_PT, prefs.getSubtitleSize());
        playerView.getSubtitleView().setStyle(cVar);
        channelNumberText = (TextView) findViewById(com.minezo.tv.R.id.txt_num);
        homeLabel = (TextView) findViewById(com.minezo.tv.R.id.txt_home);
        liveLabel = (TextView) findViewById(com.minezo.tv.R.id.txt_live);
        movieLabel = (TextView) findViewById(com.minezo.tv.R.id.txt_movie);
        seriesLabel = (TextView) findViewById(com.minezo.tv.R.id.txt_series);
        nameLabel = (TextView) findViewById(com.minezo.tv.R.id.txt_name);
        searchField = (EditText) findViewById(com.minezo.tv.R.id.et_search);
        categoryGrid = (LiveVerticalGridView) findViewById(com.minezo.tv.R.id.recycler_category);
        channelGrid = (LiveVerticalGridView) findViewById(com.minezo.tv.R.id.recycler_channel);
        surfaceLayout = (ConstraintLayout) findViewById(com.minezo.tv.R.id.ly_surface);
        epgRecycler = (RecyclerView) findViewById(com.minezo.tv.R.id.recycler_epg);
        favButton = (Button) findViewById(com.minezo.tv.R.id.btn_fav);
        catchUpButton = (Button) findViewById(com.minezo.tv.R.id.btn_catch_up);
        searchButton = (Button) findViewById(com.minezo.tv.R.id.btn_search);
        previousChannelLabel = (TextView) findViewById(com.minezo.tv.R.id.txt_left);
        nextChannelLabel = (TextView) findViewById(com.minezo.tv.R.id.txt_right);
        audioTrackLabel = (TextView) findViewById(com.minezo.tv.R.id.txt_audio);
        epgLabel = (TextView) findViewById(com.minezo.tv.R.id.txt_epg);
        vodLabel = (TextView) findViewById(com.minezo.tv.R.id.txt_vod);
        searchLabel = (TextView) findViewById(com.minezo.tv.R.id.txt_search);
        bottomSeriesLabel = (TextView) findViewById(com.minezo.tv.R.id.txt_bottom_series);
        favLabel = (TextView) findViewById(com.minezo.tv.R.id.txt_fav);
        subtitleLabel = (TextView) findViewById(com.minezo.tv.R.id.txt_subtitle);
        lockLabel = (TextView) findViewById(com.minezo.tv.R.id.txt_lock);
        previousChannelLabel.setText(strings.getPrevious_channel());
        nextChannelLabel.setText(strings.getNext_channel());
        homeLabel.setText(strings.getHome());
        liveLabel.setText(strings.getLive_tv());
        movieLabel.setText(strings.getMovies());
        seriesLabel.setText(strings.getSeries());
        audioTrackLabel.setText(strings.getAudio_track());
        catchUpButton.setText(strings.getCatch_up());
        searchButton.setText(strings.getSearch());
        favButton.setText(strings.getAdd_to_favorite());
        epgLabel.setText(strings.getEpg());
        vodLabel.setText(strings.getMovies());
        searchLabel.setText(strings.getSearch());
        bottomSeriesLabel.setText(strings.getSeries());
        favLabel.setText(strings.getFavorite());
        subtitleLabel.setText(strings.getSubtitle());
        lockLabel.setText(strings.getLock());
        categoryGrid.setNumColumns(1);
        categoryGrid.setLoop(false);
        categoryGrid.setPreserveFocusAfterLayout(true);
        // A one-element array is handed to the selection listener as a mutable holder for a view.
        final View[] categoryView = new View[1];
        categoryGrid.setOnChildViewHolderSelectedListener(new ViewHolderListener(6, categoryView));
        channelGrid.setNumColumns(1);
        channelGrid.setLoop(false);
        channelGrid.setPreserveFocusAfterLayout(true);
        final View[] channelView = new View[1];
        channelGrid.setOnChildViewHolderSelectedListener(new ViewHolderListener(7, channelView));
        controlPanel = (ConstraintLayout) findViewById(com.minezo.tv.R.id.ly_control);
        buttonsPanel = (ConstraintLayout) findViewById(com.minezo.tv.R.id.ly_buttons);
        actionsPanel = (ConstraintLayout) findViewById(com.minezo.tv.R.id.ly_actions);
        epgButton = (ImageButton) findViewById(com.minezo.tv.R.id.image_epg);
        lockButton = (ImageButton) findViewById(com.minezo.tv.R.id.image_lock);
        vodButton = (ImageButton) findViewById(com.minezo.tv.R.id.image_vod);
        seriesButton = (ImageButton) findViewById(com.minezo.tv.R.id.image_series);
        subtitleButton = (ImageButton) findViewById(com.minezo.tv.R.id.image_subtitle);
        audioButton = (ImageButton) findViewById(com.minezo.tv.R.id.image_audio);
        favImageButton = (ImageButton) findViewById(com.minezo.tv.R.id.image_fav);
        searchImageButton = (ImageButton) findViewById(com.minezo.tv.R.id.image_search);
        progressBar = (SeekBar) findViewById(com.minezo.tv.R.id.seekBar);
        currentTimeText = (TextView) findViewById(com.minezo.tv.R.id.txt_current_time);
        currentProgramText = (TextView) findViewById(com.minezo.tv.R.id.txt_current_program);
        nextTimeText = (TextView) findViewById(com.minezo.tv.R.id.txt_next_time);
        nextProgramText = (TextView) findViewById(com.minezo.tv.R.id.txt_next_program);
        groupLabel = (TextView) findViewById(com.minezo.tv.R.id.txt_group);
        channelNameLabel = (TextView) findViewById(com.minezo.tv.R.id.txt_channel_name);
        TextView resolutionText = (TextView) findViewById(com.minezo.tv.R.id.txt_resolution);
        channelLogo = (ImageView) findViewById(com.minezo.tv.R.id.channel_image);
        defaultLogo = (ImageView) findViewById(com.minezo.tv.R.id.image_def);
        epgButton.setOnFocusChangeListener(this);
        vodButton.setOnFocusChangeListener(this);
        seriesButton.setOnFocusChangeListener(this);
        favImageButton.setOnFocusChangeListener(this);
        searchImageButton.setOnFocusChangeListener(this);
        subtitleButton.setOnFocusChangeListener(this);
        audioButton.setOnFocusChangeListener(this);
        lockButton.setOnFocusChangeListener(this);
        epgButton.setOnClickListener(this);
        vodButton.setOnClickListener(this);
        seriesButton.setOnClickListener(this);
        favImageButton.setOnClickListener(this);
        searchImageButton.setOnClickListener(this);
        subtitleButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        liveLabel.setOnClickListener(this);
        homeLabel.setOnClickListener(this);
        seriesLabel.setOnClickListener(this);
        movieLabel.setOnClickListener(this);
        favButton.setOnClickListener(this);
        catchUpButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        searchField.addTextChangedListener(new TextFilterWatcher(1, this));
        dataSourceFactory = MimeTypeResolver.buildDataSourceFactory(this, this.prefs.getUserAgent());
        TrackSelectionParameters.Builder paramsBuilder = new TrackSelectionParameters.Builder(this);
        // Text tracks are disabled unless subtitles are enabled in the preferences. Every
        // preparePlayer call reuses the resulting trackParameters.
        paramsBuilder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !this.prefs.isSubtitleEnabled());
        trackParameters = paramsBuilder.build();
        // The is_full extra picks full screen at start; without it the split view is used.
        full_screen = getIntent().getBooleanExtra("is_full", false);
        // Must run before the first _is_lock call, which reads ApiConfig.lockedCategoryIds for API
        // logins.
        ApiConfig.loadLockedCategories(this, this.prefs.getLockedCategories());
        // Categories come from LTVApp.recentItems, which must already be filled. The field points
        // at that same list, not a copy.
        List<CategoryModel> list = LTVApp.recentItems;
        categories = list;
        this.category_index = this.prefs.getCategoryPosition();
        // An out-of-range saved position falls back to 1. For example, with 8 categories (indexes
        // 0 to 7) a stored 9 becomes 1.
        if (category_index > list.size() - 1) {
            this.category_index = 1;
        }
        // A saved category that counts as locked is not reopened without a PIN; index 1 is used
        // instead.
        // The category screen passes "unlocked": it has asked the PIN of a locked category.
        boolean categoryLocked = _is_lock(this.categories.get(this.category_index).getId(), this.categories.get(this.category_index).getName());
        if (categoryLocked && !getIntent().getBooleanExtra("unlocked", false)) {
            this.category_index = 1;
        }
        CategoryAdapter categoryAdapter = new CategoryAdapter(this, this.categories, this.prefs.isM3u(), false, this.category_index, new CatchUpCallback(1, this));
        this.categoryAdapter = categoryAdapter;
        this.categoryGrid.setAdapter(categoryAdapter);
        this.categoryGrid.setSelectedPosition(this.category_index);
        int categoryPos = this.category_index;
        // Indexes 5 up to 4 plus the group count are custom groups. With 3 groups, indexes 5, 6
        // and 7 load the channels of group names 0, 1 and 2. Any other index loads the category's
        // channels with the stored sort.
        if (categoryPos > 4 && categoryPos < this.prefs.getCustomGroups().size() + 5) {
            if (this.prefs.getCustomGroups().size() > 0) {
                ChannelRepository repository = ChannelRepository.getInstance();
                SessionHelper sessionHelper = this.prefs;
                this.channelList = repository.getChannelsByGroup("", sessionHelper.getGroupChannels(sessionHelper.getGroupNames().get(this.category_index - 5)));
            }
        } else {
            this.channelList = ChannelRepository.getInstance().getChannels(this.categories.get(this.category_index), "", this.prefs.isM3u(), this.prefs.getChannelSort());
        }
        // An empty list is marked with -1. A saved row past the end resets to 0; for example, row
        // 12 in a 10-channel list becomes 0.
        this.channelIndex = this.prefs.getChannelPosition();
        if (this.channelList.size() <= 0) {
            this.channelIndex = -1;
        } else if (this.channelIndex > this.channelList.size() - 1) {
            this.channelIndex = 0;
        }
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(this, this.channelList, this.channelIndex, new ChannelSelectListener(0, this));
        this.channelAdapter = multiTypeAdapter;
        this.channelGrid.setAdapter(multiTypeAdapter);
        // The header labels and action buttons start unfocusable, so D-pad focus stays in the
        // lists. dispatchKeyEvent enables them when the user moves up or right into them.
        setInfoFocusable(false);
        setActionButtonsFocusable(false);
        this.epgAdapter = new InfoListAdapter(this, new ArrayList());
        this.epgRecycler.setLayoutManager(new LinearLayoutManager(this));
        this.epgRecycler.setAdapter(this.epgAdapter);
        this.epgRecycler.setFocusable(false);
        // With channels present, a channel from a locked category falls back to row 0. An
        // individually locked channel opens the PIN dialog in state 3 instead of playing.
        if (!this.channelList.isEmpty()) {
            applyLayoutMode();
            if (_is_lock(((EPGChannel) this.channelList.get(this.channelIndex)).getCategory_id(), ((EPGChannel) this.channelList.get(this.channelIndex)).getCategory_name())) {
                this.channelIndex = 0;
            }
            if (((EPGChannel) this.channelList.get(this.channelIndex)).is_locked()) {
                showChannelLockDialog((EPGChannel) this.channelList.get(this.channelIndex), this.channelIndex, 3);
                return;
            }
            playChannel((EPGChannel) this.channelList.get(this.channelIndex));
            // playChannel already set this from the same channel; the value is assigned again
            // here.
            this.currentStreamId = ((EPGChannel) this.channelList.get(this.channelIndex)).getStream_id();
            if (this.prefs.isM3u()) {
                refreshEpg(null);
            } else {
                this.handler.removeCallbacks(this.playbackRunnable);
                scheduleStreamLoad(this.currentStreamId);
            }
            nameLabel.setText(this.currentChannelName);
            updateChannelInfo(this.channelIndex);
            // Focus and selection go to the playing row, and the list scrolls there.
            channelGrid.requestFocus();
            channelGrid.setSelectedPosition(channelIndex);
            channelGrid.scrollToPosition(channelIndex);
            return;
        }
        // With no channels in the saved category, category index 2 is loaded and its first row is
        // used. If that row's category counts as locked, nothing plays and focus goes to the
        // category list.
        this.category_index = 2;
        this.channelIndex = 0;
        applyLayoutMode();
        RealmResults<EPGChannel> questions = ChannelRepository.getInstance().getChannelsByCategory(this.categories.get(this.category_index), "", this.prefs.isM3u(), this.prefs.getChannelSort());
        this.channelList = questions;
        this.channelAdapter.setChannels(0, questions);
        if (_is_lock(((EPGChannel) this.channelList.get(this.channelIndex)).getCategory_id(), ((EPGChannel) this.channelList.get(this.channelIndex)).getCategory_name())) {
            this.categoryGrid.requestFocus();
            return;
        }
        playChannel((EPGChannel) this.channelList.get(this.channelIndex));
        this.currentStreamId = ((EPGChannel) this.channelList.get(this.channelIndex)).getStream_id();
        if (this.prefs.isM3u()) {
            refreshEpg(null);
        } else {
            this.handler.removeCallbacks(this.playbackRunnable);
            scheduleStreamLoad(this.currentStreamId);
        }
        nameLabel.setText(this.currentChannelName);
        updateChannelInfo(this.channelIndex);
        channelGrid.requestFocus();
        channelGrid.setSelectedPosition(channelIndex);
        channelGrid.scrollToPosition(channelIndex);
    }

    /**
     * Any control registered here restarts the hide countdown when it gains focus. Losing focus
     * has no effect.
     */
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            handler.removeCallbacks(hideRunnable);
            _hide_timer();
        }
    }

    /**
     * On API 23 and below the player is torn down in onPause; above that, onStop does it. This
     * follows the usual Media3 pattern, since from API 24 a paused activity can still be visible
     * in multi-window.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT <= 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    /**
     * Rebuilds the player from currentUrl whenever none exists and a URL has been played. The
     * condition reduces to player == null, so above API 23 it also rebuilds here if onStart did
     * not. Before the first channel, currentUrl is null and nothing happens.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT <= 23 || player == null) {
            if (player == null) {
                String str = currentUrl;
                if (str != null && !str.isEmpty()) {
                    releasePlayer();
                    preparePlayer(currentUrl);
                }
            }
        }
        if (playerView != null) {
            playerView.onResume();
        }
    }

    /**
     * Counterpart for API levels above 23: rebuilds from currentUrl after onStop has released the
     * player.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (Build.VERSION.SDK_INT > 23 && player == null) {
            String str = currentUrl;
            if (str != null && !str.isEmpty()) {
                releasePlayer();
                preparePlayer(currentUrl);
            }
        }
    }

    /**
     * Above API 23 the player is released here, when the activity is no longer visible.
     */
    @Override
    public final void onStop() {
        super.onStop();
        if (Build.VERSION.SDK_INT > 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    /**
     * Shows groupName, then the channel number and name, and the logo loaded with Glide. A null or
     * empty icon URL loads the home logo instead. position must be a valid index into channelList.
     */
    public final void updateChannelInfo(int position) {
        groupLabel.setText(groupName);
        channelNameLabel.setText(((EPGChannel) channelList.get(position)).getNum() + " " + ((EPGChannel) channelList.get(position)).getName());
        String stream_icon = ((EPGChannel) channelList.get(position)).getStream_icon();
        if (stream_icon != null && !stream_icon.isEmpty()) {
            Glide.with(this).load(stream_icon)
                    .placeholder(R.drawable.home_logo).into(channelLogo);
        } else {
            Glide.with(this).load(R.drawable.home_logo)
                    .placeholder(R.drawable.home_logo).into(channelLogo);
        }
    }

    /**
     * isFav true shows the remove text; false shows the add text.
     */
    public final void updateFavoriteButton(boolean isFav) {
        if (isFav) {
            favButton.setText(strings.getRemove_favorites());
        } else {
            favButton.setText(strings.getAdd_to_favorite());
        }
    }

    /**
     * The locked icon shows for true and the open lock icon for false.
     */
    public final void updateLockIcon(boolean isLocked) {
        if (isLocked) {
            lockButton.setImageResource(com.minezo.tv.R.drawable.ic_locked);
        } else {
            lockButton.setImageResource(com.minezo.tv.R.drawable.ic_lock);
        }
    }

    /**
     * Toggles the channel PIN dialog like showLockDialog, but under the tag fragment_channel_lock
     * and with a LockCallback carrying channel, its index and state. This class uses state 1 from
     * next/previous, 3 from onCreate and 4 from the lock button.
     */
    public final void showChannelLockDialog(EPGChannel channel, int channelIndex, int state) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        final Fragment findFragmentByTag = fragmentManager.findFragmentByTag("fragment_channel_lock");
        if (findFragmentByTag != null) {
            transaction.remove(findFragmentByTag).commit();
            return;
        }
        final LockDialogFragment newInstance = LockDialogFragment.newInstance(prefs.getLockPin());
        newInstance.listener = new LockCallback(this, state, channelIndex, channel, 0);
        newInstance.show(fragmentManager, "fragment_channel_lock");
    }

    /**
     * Turns null or empty input into a fresh empty list, so the adapter and updateEpg always
     * receive a non-null list.
     */
    public final void refreshEpg(List newEpgList) {
        if (newEpgList != null && !newEpgList.isEmpty()) {
            epgAdapter.setEpg(newEpgList);
            updateEpg(newEpgList);
        } else {
            epgAdapter.setEpg(new ArrayList());
            updateEpg(new ArrayList());
        }
    }

    /**
     * Fills the now/next strip from the first two entries, which must be CatchUpEpg. Start times
     * are parsed, shifted by LTVApp.startTime and formatted with the user's time format. The
     * progress bar takes the first entry's progress. With one entry the next slot shows no
     * information; with none the whole strip is reset.
     */
    public final void updateEpg(List list) {
        if (list != null && list.size() > 0) {
            currentProgramText.setText("\u25cf ON NOW  " + AppInitializer.formatTitle(((CatchUpEpg) list.get(0)).getTitle()));
            currentTimeText.setText(AppInitializer.formatTime(AppInitializer.parseDate(((CatchUpEpg) list.get(0)).getStart()).getTime() + LTVApp.startTime, AppHelper.getTimeFormat(this)));
            progressBar.setProgress(((CatchUpEpg) list.get(0)).getProgress());
            if (list.size() > 1) {
                nextProgramText.setText("UP NEXT  " + AppInitializer.formatTitle(((CatchUpEpg) list.get(1)).getTitle()));
                nextTimeText.setText(AppInitializer.formatTime(AppInitializer.parseDate(((CatchUpEpg) list.get(1)).getStart()).getTime() + LTVApp.startTime, AppHelper.getTimeFormat(this)));
                return;
            }
            nextTimeText.setText("");
            nextProgramText.setText(strings.getNo_information());
            return;
        }
        currentTimeText.setText(strings.getNo_information());
        currentProgramText.setText("");
        progressBar.setProgress(0);
        nextTimeText.setText("");
        nextProgramText.setText(strings.getNo_information());
    }

    /**
     * Toggles the search dialog under the tag fragment_search. It is scoped to the current
     * category and its index, and its results come back through LiveChannelListener.
     */
    public final void showSearch() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        final Fragment findFragmentByTag = fragmentManager.findFragmentByTag("fragment_search");
        if (findFragmentByTag != null) {
            transaction.remove(findFragmentByTag).commit();
            return;
        }
        SearchFragment newInstance = SearchFragment.newInstance(this, categories.get(category_index), category_index, prefs.isM3u());
        newInstance.listener = new LiveChannelListener(this);
        newInstance.show(fragmentManager, "fragment_search");
    }

    /**
     * dispatchKeyEvent turns this on when up is pressed on the first row of a list, and off when
     * down leaves the header row.
     */
    public final void setInfoFocusable(boolean value) {
        homeLabel.setFocusable(value);
        liveLabel.setFocusable(value);
        movieLabel.setFocusable(value);
        seriesLabel.setFocusable(value);
        searchField.setFocusable(value);
    }

    /**
     * Turned on when right is pressed in the channel list and off when left is pressed on the
     * catch-up button.
     */
    public final void setActionButtonsFocusable(boolean value) {
        catchUpButton.setFocusable(value);
        favButton.setFocusable(value);
        searchButton.setFocusable(value);
    }

    /**
     * Full screen hides the side buttons and both lists, zeroes the surface margins, shows the
     * control bar and restarts the hide countdown. The split view shows the buttons and lists,
     * cancels the countdown, hides the control bar, resets focusArea to 2 and focuses the playing
     * row. Both modes then move the guidelines.
     */
    public final void applyLayoutMode() {
        if (full_screen) {
            catchUpButton.setVisibility(8);
            favButton.setVisibility(8);
            searchButton.setVisibility(8);
            channelGrid.setVisibility(8);
            categoryGrid.setVisibility(8);
            ConstraintLayout constraintLayout = surfaceLayout;
            if (constraintLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) constraintLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
                constraintLayout.requestLayout();
            }
            if (controlPanel.getVisibility() == 8) {
                controlPanel.setVisibility(0);
            }
            handler.removeCallbacks(hideRunnable);
            _hide_timer();
        } else {
            ConstraintLayout constraintLayout2 = surfaceLayout;
            if (constraintLayout2.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) constraintLayout2.getLayoutParams()).setMargins(0, 0, 0, 0);
                constraintLayout2.requestLayout();
            }
            catchUpButton.setVisibility(0);
            favButton.setVisibility(0);
            searchButton.setVisibility(0);
            handler.removeCallbacks(hideRunnable);
            controlPanel.setVisibility(8);
            setButtonPanelVisible(false);
            focusArea = 2;
            channelGrid.setVisibility(0);
            categoryGrid.setVisibility(0);
            channelAdapter.setSelectedPosition(channelIndex);
            channelGrid.requestFocus();
        }
        // Move the layout guidelines to switch between full screen and the split view
        ConstraintSet constraintEditor = new ConstraintSet();
        constraintEditor.clone(fullContainer);
        if (full_screen) {
            // Full screen puts vertical_line1 at the negative fraction -0.23 and the others at the
            // container edges. The split view places them at 23%, 50%, 10% and 60%.
            constraintEditor.setGuidelinePercent(R.id.vertical_line1, -0.23f);
            constraintEditor.setGuidelinePercent(R.id.vertical_line2, 0.0f);
            constraintEditor.setGuidelinePercent(R.id.horizontal_line1, 0.0f);
            constraintEditor.setGuidelinePercent(R.id.horizontal_line2, 1.0f);
        } else {
            constraintEditor.setGuidelinePercent(R.id.vertical_line1, 0.23f);
            constraintEditor.setGuidelinePercent(R.id.vertical_line2, 0.5f);
            constraintEditor.setGuidelinePercent(R.id.horizontal_line1, 0.1f);
            constraintEditor.setGuidelinePercent(R.id.horizontal_line2, 0.6f);
        }
        // Nothing set on the ConstraintSet takes effect until applyTo writes it back to the
        // container.
        constraintEditor.applyTo(fullContainer);
    }

    /**
     * Only one of the two panels is shown at a time. Showing the button panel also moves focus to
     * the EPG button.
     */
    public final void setButtonPanelVisible(boolean visible) {
        if (!visible) {
            buttonsPanel.setVisibility(8);
            actionsPanel.setVisibility(0);
        } else {
            buttonsPanel.setVisibility(0);
            actionsPanel.setVisibility(8);
            epgButton.requestFocus();
        }
    }

    /**
     * Flips the channel's stored lock by name through ChannelRepository, with a ToggleCallback
     * (mode 1) for channelIndex. Nothing happens when channel is null or the selected category is
     * in lockedCategoryIds.
     */
    public final void toggleLock(EPGChannel channel, int channelIndex) {
        boolean is_lock;
        if (channel != null && !ApiConfig.lockedCategoryIds.contains(categories.get(category_index).getId())) {
            if (!channel.is_locked()) {
                is_lock = true;
            } else {
                is_lock = false;
            }
            ChannelRepository.getInstance().setLocked(channel.getName(), is_lock, new ToggleCallback(this, channelIndex, 1));
        }
    }

    /**
     * Flips the stored favourite by name, with a ToggleCallback (mode 0). It is skipped under the
     * same conditions as toggleLock.
     */
    public final void toggleFavorite(EPGChannel channel, int channelIndex) {
        boolean is_favorite;
        if (channel != null && !ApiConfig.lockedCategoryIds.contains(categories.get(category_index).getId())) {
            if (!channel.is_favorite()) {
                is_favorite = true;
            } else {
                is_favorite = false;
            }
            ChannelRepository.getInstance().setFavorite(channel.getName(), is_favorite, new ToggleCallback(this, channelIndex, 0));
        }
    }

    /**
     * Sets playbackState to 1 and runs a new ChannelLoadTask for streamId at once, on the calling
     * thread. Callers remove the previous playbackRunnable from the handler first.
     */
    public final void scheduleStreamLoad(String streamId) {
        playbackState = 1;
        playbackRunnable = new ChannelLoadTask(this, 0, streamId);
        playbackRunnable.run();
    }

    /**
     * The typed number is accepted only up to the total count of stored channels. With 300
     * channels, 1 to 300 are shown and 301 clears the input.
     */
    public final void applyChannelNumber() {
        int currentIndex = channelNumberIndex;
        // Counts every stored EPGChannel, across all categories, each time a digit is typed.
        int size = ChannelRepository.getInstance().realm.where(EPGChannel.class).findAll().size();
        Handler handler = this.handler;
        // Accepted input is shown and a new SeekPoints runnable (mode 1) runs with numberState set
        // to 2. Rejected input clears the text, the typed digits and the index.
        if (currentIndex <= size) {
            channelNumberText.setText(channelNumberInput);
            handler.removeCallbacks(numberRunnable);
            numberState = 2;
            numberRunnable = new SeekPoints(this, 1);
            numberRunnable.run();
            return;
        }
        channelNumberText.setText("");
        channelNumberInput = "";
        channelNumberIndex = 0;
        handler.removeCallbacks(numberRunnable);
    }

    /**
     * Handles key-down only (action 0); every other action goes to the default dispatch. Keys
     * handled here return true. Others fall through to super, so normal focus movement still
     * happens.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getAction() != 0) {
            return super.dispatchKeyEvent(keyEvent);
        }
        int keyCode = keyEvent.getKeyCode();
        // Back (4) first hides the control bar, then leaves full screen. Only after that does it
        // release the player, save the position and close the screen.
        if (keyCode == 4) {
            if (controlPanel.getVisibility() == 0) {
                controlPanel.setVisibility(8); setButtonPanelVisible(false); focusArea = 2; return true;
            }
            if (full_screen) { full_screen = false; applyLayoutMode(); return true; }
            releasePlayer();
            if (currentChannel != null) saveChannelPosition();
            finish();
            return true;
        } else if (keyCode == 89) {
            if (!full_screen) {
                if (categoryGrid.hasFocus()) {
                    if (categoryGridPos > 10) { categoryGridPos -= 10; categoryGrid.setSelectedPosition(categoryGridPos); }
                } else if (channelGrid.hasFocus()) {
                    if (channelGridPos > 10) { channelGridPos -= 10; channelGrid.setSelectedPosition(channelGridPos); }
                }
            }
            return super.dispatchKeyEvent(keyEvent);
        } else if (keyCode == 90) {
            if (!full_screen) {
                if (categoryGrid.hasFocus()) {
                    if (categoryGridPos < categories.size() - 11) { categoryGridPos += 10; categoryGrid.setSelectedPosition(categoryGridPos); }
                } else if (channelGrid.hasFocus() && channelGridPos < channelList.size() - 11) {
                    channelGridPos += 10; channelGrid.setSelectedPosition(channelGridPos);
                }
            }
            return super.dispatchKeyEvent(keyEvent);
        } else if (keyCode == 166) {
            if (full_screen) _play_next();
            return true;
        } else if (keyCode == 167) {
            if (full_screen) _play_previous();
            return true;
        } else if (keyCode == 136) { showSearch(); return true; }
        else if (keyCode == 135) {
            if (full_screen) {
                if (currentChannel != null) {
                    toggleFavorite(currentChannel, channelIndex);
                    updateFavoriteButton(!currentChannel.is_favorite());
                    if (!currentChannel.is_favorite()) Toast.makeText(this, strings.getChannel_added_to_fav(), Toast.LENGTH_SHORT).show();
                    else Toast.makeText(this, strings.getChannel_removed_from_fav(), 0).show();
                }
            } else {
                EPGChannel channel = (EPGChannel) channelList.get(channelGridPos);
                if (channel != null) {
                    toggleFavorite(channel, channelGridPos);
                    updateFavoriteButton(!channel.is_favorite());
                    if (!channel.is_favorite()) Toast.makeText(this, strings.getChannel_added_to_fav(), Toast.LENGTH_SHORT).show();
                    else Toast.makeText(this, strings.getChannel_removed_from_fav(), 0).show();
                }
            }
            return true;
        }
        switch (keyCode) {
            case 7:
                // A leading zero is ignored when typing a channel number
                if (channelNumberText.getVisibility() == 8) channelNumberText.setVisibility(0);
                if (channelNumberInput == null) channelNumberInput = "";
                if (!channelNumberInput.isEmpty()) {
                    channelNumberInput = channelNumberInput + "0";
                    try {
                        channelNumberIndex = Integer.parseInt(channelNumberInput);
                        applyChannelNumber();
                    } catch (NumberFormatException e) {
                        channelNumberInput = "";
                    }
                }
                return true;
            case 8: case 9: case 10: case 11: case 12: case 13: case 14: case 15: case 16:
                if (channelNumberText.getVisibility() == 8) channelNumberText.setVisibility(0);
                if (channelNumberInput == null) channelNumberInput = "";
                // keyCode - 7 turns KEYCODE_1 to KEYCODE_9 (8 to 16) into the digits 1 to 9.
                // Pressing 1 then 2 builds "12", so channelNumberIndex becomes 12.
                channelNumberInput = channelNumberInput + (keyCode - 7);
                try {
                    channelNumberIndex = Integer.parseInt(channelNumberInput);
                    applyChannelNumber();
                } catch (NumberFormatException e) {
                    channelNumberInput = "";
                }
                return true;
            // 183 and 184 are the red and green programme keys, used as shortcuts to movies and
            // series.
            case 183:
                _go_movies();
                return true;
            case 184:
                _go_series();
                return true;
            // Up in full screen hides the control bar from focusArea 1 or 2, and moves focus from
            // the button panel (3) back to 2. In split view, up from the first row of either list
            // enters the header row, and the action buttons swallow up.
            case 19:
                if (full_screen) {
                    if (focusArea == 1 || focusArea == 2) { controlPanel.setVisibility(8); return true; }
                    if (focusArea == 3) { focusArea = 2; setButtonPanelVisible(false); }
                    return super.dispatchKeyEvent(keyEvent);
                }
                if (categoryGrid.hasFocus() && categoryGridPos == 0) { setInfoFocusable(true); homeLabel.requestFocus(); return true; }
                if (channelGrid.hasFocus() && channelGridPos == 0) { setInfoFocusable(true); seriesLabel.requestFocus(); return true; }
                if (catchUpButton.hasFocus() || favButton.hasFocus() || searchButton.hasFocus()) return true;
                return super.dispatchKeyEvent(keyEvent);
            // Down in full screen first shows the control bar. Later presses move focusArea from 1
            // to 2 and from 2 to 3, which reveals the button panel. In split view, down leaves the
            // header for the list under the focused label.
            case 20:
                if (full_screen) {
                    if (controlPanel.getVisibility() == 8) {
                        controlPanel.setVisibility(0); handler.removeCallbacks(hideRunnable); _hide_timer();
                        return super.dispatchKeyEvent(keyEvent);
                    }
                    if (focusArea == 1) { focusArea = 2; return true; }
                    if (focusArea == 2) { focusArea = 3; setButtonPanelVisible(true); return true; }
                    if (focusArea == 3) return true;
                    return super.dispatchKeyEvent(keyEvent);
                }
                if (homeLabel.hasFocus() || liveLabel.hasFocus() || movieLabel.hasFocus()) { setInfoFocusable(false); categoryGrid.requestFocus(); return true; }
                if (seriesLabel.hasFocus() || searchField.hasFocus()) { setInfoFocusable(false); channelGrid.requestFocus(); return true; }
                return super.dispatchKeyEvent(keyEvent);
            // Left in full screen at focusArea 2 plays the previous channel and still lets super
            // move focus. The EPG button, at the panel's left end, swallows it. In split view,
            // left from catch-up returns to the channel list.
            case 21:
                if (!full_screen) {
                    if (catchUpButton.hasFocus()) { setActionButtonsFocusable(false); channelGrid.requestFocus(); return true; }
                    return super.dispatchKeyEvent(keyEvent);
                }
                if (focusArea == 2) { _play_previous(); return super.dispatchKeyEvent(keyEvent); }
                if (epgButton.hasFocus()) return true;
                return super.dispatchKeyEvent(keyEvent);
            // Right mirrors left. In full screen at focusArea 2 it plays the next channel, and the
            // audio button swallows it at the right end. In split view, right from the channel
            // list enters the action buttons.
            case 22:
                if (!full_screen) {
                    if (channelGrid.hasFocus()) { setActionButtonsFocusable(true); catchUpButton.requestFocus(); return true; }
                    return super.dispatchKeyEvent(keyEvent);
                }
                if (focusArea == 2) { _play_next(); return super.dispatchKeyEvent(keyEvent); }
                if (audioButton.hasFocus()) return true;
                return super.dispatchKeyEvent(keyEvent);
            // Center (23) in full screen with the control bar hidden returns to the split view.
            // Otherwise it goes to the focused view.
            case 23:
                if (full_screen && controlPanel.getVisibility() == 8) { full_screen = false; applyLayoutMode(); return true; }
                return super.dispatchKeyEvent(keyEvent);
            default:
                return super.dispatchKeyEvent(keyEvent);
        }
    }

    /* The names LiveChannelListener calls these by. */

    public final void showEpg(List newEpgList) {
        refreshEpg(newEpgList);
    }

    /**
     * Plays the channel through playChannel directly, without the lock checks _play_next applies.
     */
    public final void showChannel(EPGChannel channel) {
        playChannel(channel);
    }

    public final void updateSelection(int position) {
        updateChannelInfo(position);
    }

    public final void setFavoriteState(boolean isFav) {
        updateFavoriteButton(isFav);
    }
}
