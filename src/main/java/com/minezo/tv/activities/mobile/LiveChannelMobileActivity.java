/*
 * Plays a live TV channel list on the phone with ExoPlayer, or hands the stream to a Cast receiver
 * while syncManager reports a connection, and shows the channel list, a short EPG and on-screen
 * controls beside the video. onCreate reads the saved category and channel positions from
 * preferences, builds the channel list from ChannelRepository and passes the chosen channel to
 * selectChannel, which saves the positions, builds streamUrl and rebuilds the player through
 * releasePlayer and startPlayer. The next and previous buttons take the same path after their lock
 * checks, and each selection starts a ChannelLoadTask unless the source is an M3U list.
 * channelIndex, categoryIndex, currentChannel, streamUrl and player are shared by every method;
 * lifecycle callbacks release the player on stop (on pause for API 23 and below) and
 * resumePlayback rebuilds it from streamUrl.
 */
package com.minezo.tv.activities.mobile;

import repository.ChannelRepository;

import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import media.SyncManager;

import livechannel.CountdownTask;
import livechannel.LiveChannelCallbacks;
import callbacks.SettingsObserver;

import com.google.android.gms.cast.MediaInfo;
import com.minezo.tv.LongList;
import com.minezo.tv.R;
import com.minezo.tv.activities.CatchUpActivity;
import com.minezo.tv.activities.ChannelSelectListener;
import com.minezo.tv.activities.ChannelLoadTask;
import com.minezo.tv.activities.LockCallback;
import com.minezo.tv.activities.PlaybackAnalytics;
import com.minezo.tv.activities.PlayerEventListener;
import com.minezo.tv.activities.SearchActivity;
import com.minezo.tv.activities.TextFilterWatcher;
import com.minezo.tv.apps.LTVApp;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.CatchUpEpg;
import com.minezo.tv.models.CategoryModel;
import com.minezo.tv.models.EPGChannel;
import com.minezo.tv.models.WordModels;

import app.adapters.InfoListAdapter;
import app.adapters.MultiTypeAdapter;

import config.ApiConfig;

import base.LiveChannelHost;

import com.google.android.gms.cast.MediaLoadRequestData;

import app.dialogs.LockDialogFragment;
import app.dialogs.SearchFragment;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.TrackSelectionParameters;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import io.realm.RealmResults;

import api.MovieApiService;

import app.init.AppInitializer;
import app.init.MimeTypeResolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.media3.datasource.DataSource;

import com.google.common.collect.ImmutableList;

import androidx.media3.exoplayer.ExoPlayer;

import androidx.media3.common.Player;

import androidx.media3.ui.CaptionStyleCompat;

import com.google.android.gms.common.images.WebImage;

import com.google.android.gms.common.internal.Preconditions;

import androidx.media3.exoplayer.util.EventLogger;

import androidx.constraintlayout.widget.ConstraintSet;

import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentTransaction;
import app.dialogs.ViewClickListener;
import app.extractor.DefaultExtractorsFactory;
import com.bumptech.glide.Glide;

public class LiveChannelMobileActivity extends LiveChannelHost implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public static final int DEFAULT_INT = 0;


    public ExoPlayer player;
    public PlayerView playerView;
    public SessionHelper preferences;
    public WordModels wordModels;
    public RecyclerView epgRecycler;
    /**
     * channelIndex points into channels and categoryIndex into categories; selectChannel writes
     * both back to preferences, so the next launch reopens the same position.
     */
    public int channelIndex = 0, categoryIndex = 0, extraIndex = 0, extraCount = 0;
    public String currentStreamId = "", currentChannelName;
    public TextView groupText, channelNameText, nameText, liveText, homeText, movieText, seriesText,
            backText, resolutionText, currentTimeText, currentProgramText, nextTimeText, nextProgramText;
    public ImageButton lockButton, fullCatchButton, fullFavButton, resolutionButton, backButton,
            fullSearchButton, nextButton, previousButton,playButton;;
    /**
     * Starts from the "is_full" intent extra; the back button, the back key and the home link set
     * it to false before calling updateFullScreenLayout.
     */
    public boolean fullScreen = false;
    public InfoListAdapter epgAdapter;
    public AudioManager audioManager;
    public RealmResults<EPGChannel> channels;
    public List programList;
    public MultiTypeAdapter channelAdapter;
    public Button favButton, catchUpButton, searchButton;
    public MediaRouteButton castButton;
    public RecyclerView channelRecycler;
    public CastContext castManager;
    public EPGChannel currentChannel;
    public ConstraintLayout surfaceLayout, containerLayout, controlLayout;
    public ArrayList<CategoryModel> categories;
    public SyncManager syncManager;
    /**
     * Used by showChannelInfo to clear the group label each time a channel is shown.
     */
    public final String blankText = "";
    /**
     * Bound to the main looper; the removeCallbacks calls on it drop a pending countdown or load
     * task before a new one is started, so an older instance cannot fire after its replacement.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public SettingsObserver settingsObserver;
    public SessionManager sessionManager;
    /**
     * Set by selectChannel (the channel's own URL for M3U, otherwise built from server
     * credentials); resumePlayback uses it to rebuild a released player.
     */
    public String streamUrl;
    public SeekBar progressSeekBar;
    public EditText searchEditText;
    /**
     * The data source factory built in onCreate from the preference user agent; startPlayer gives
     * it to every media source factory it creates.
     */
    public DataSource.Factory mediaRouteHelper;
    public ImageView channelImageView, defaultImageView;
    public AspectRatioFrameLayout aspectRatioLayout;

    /**
     * Set to 2 just before the hide-resolution countdown starts, each time the aspect mode
     * changes.
     */
    public int resolutionTimeout;
    /**
     * Reset to 10 each time scheduleHideControls starts a new hide-controls countdown.
     */
    public int controlsTimeout;
    public int aspectMode = 1; // 0: Fill, 1: Fit, 2: 16:9, 3: 4:3
    public int loadMode;
    public ChannelLoadTask loadChannelTask;

    /**
     * Each CountdownTask field is replaced with a new instance per countdown, so callers remove
     * the previous one from mainHandler first.
     */
    public CountdownTask hideResolutionTask;
    public CountdownTask hideControlsTask;
    public SeekBar brightnessSeekBar;
    public SeekBar volumeSeekBar;
    /**
     * Built once in onCreate from the subtitle preference and applied to every player startPlayer
     * creates, since each new ExoPlayer starts with default parameters.
     */
    public TrackSelectionParameters trackParams;
    public View clickView;
    /**
     * Registered while the activity is being constructed, as registerForActivityResult requires it
     * before the activity starts; results of the catch-up and search screens go to a
     * LiveChannelCallbacks.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LiveChannelCallbacks(this));
    /**
     * Kept as one instance so the listener added to the session manager in onResume is the same
     * object removed in onPause.
     */
    public final LiveChannelCallbacks sessionListenerField = new LiveChannelCallbacks(this);;

    // Replaces the file extension with .m3u8 so the stream can be cast as HLS
    public static String toHlsUrl(String url) {
        // Traced: "/live/7.ts?k=1" keeps "?k=1" apart, cuts the path at its last dot and gives
        // "/live/7.m3u8?k=1".
        if (url == null) return null;
        // The check is case-insensitive and looks at the whole string, so a URL whose query
        // mentions .m3u8 is also returned unchanged.
        if (url.toLowerCase().contains(".m3u8")) return url;
        // The query is kept apart, so only the path's extension is replaced.
        String query = url.indexOf('?') != -1 ? url.substring(url.indexOf('?')) : "";
        url = url.substring(0, url.length() - query.length());

        // A dot only counts as an extension when it comes after the last slash; for "/a.b/live/7"
        // q is -1 and the result is "/a.b/live/7.m3u8".
        int q = url.lastIndexOf(".") > url.lastIndexOf("/") ? url.lastIndexOf(".") : -1;
        String path = (q != -1) ? url.substring(0, q) : url;
        return path + ".m3u8" + query;
    }

    /**
     * Requests the short EPG for one stream with the saved server URL, username and password; the
     * response is handled by a LiveChannelCallbacks. If building or queueing the call throws, the
     * EPG panel and list are cleared through showCatchUp(null).
     */
    public static void loadShortEpg(LiveChannelMobileActivity self, String streamId) {
        try {
            MovieApiService.create(self.preferences.getServerUrl()).get_short_epg(self.preferences.getUsername(), self.preferences.getPassword(), streamId).enqueue(new LiveChannelCallbacks(self));
        } catch (Exception e) {
            self.showCatchUp(null);
        }
    }

    /**
     * Pauses the local player without releasing it and sends the HLS form of the current streamUrl
     * to the Cast receiver; does nothing for a null or empty URL, and any exception is only
     * printed.
     */
    public static void restartStream(LiveChannelMobileActivity self) {
        try {
            String url = self.streamUrl;
            if (url != null && !url.isEmpty()) {
                ExoPlayer currentPlayer = self.player;
                if (currentPlayer != null) {
                    currentPlayer.setPlayWhenReady(false);
                }
                self.castUrl(toHlsUrl(self.streamUrl));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks loadMode as 1 and runs a new ChannelLoadTask for the stream at once; callers remove
     * the previous task from mainHandler before calling this.
     */
    public final void startChannelLoad(String streamId) {
        loadMode = 1;
        loadChannelTask = new ChannelLoadTask(this, 5, streamId);
        loadChannelTask.run();
    }

    /**
     * While casting, the local player stays paused so only the receiver plays. Otherwise the view
     * is resumed and an existing player plays; if the player was released (player is null) it is
     * rebuilt from streamUrl, and with no URL nothing starts.
     */
    public final void resumePlayback() {
        if (syncManager != null && syncManager.isConnected()) {
            if (player != null) {
                player.setPlayWhenReady(false);
            }
        } else {
            if (playerView != null) {
                playerView.onResume();
            }
            Player currentPlayer = player;
            if (currentPlayer != null) {
                currentPlayer.play();
            } else if (streamUrl != null && !streamUrl.isEmpty()) {
                startPlayer(streamUrl);
            }
        }
    }

    /**
     * For M3U lists the category name decides: it is restricted when it contains "adult", "xxx" or
     * "porn", matched case-sensitively. For other sources only the category id matters, looked up
     * in ApiConfig.lockedCategoryIds.
     */
    public final boolean isRestricted(String categoryId, String categoryName) {
        if (preferences.isM3u()) {
            return categoryName.contains("adult") || categoryName.contains("xxx") || categoryName.contains("porn");
        }
        return ApiConfig.lockedCategoryIds.contains(categoryId);
    }

    public final void scheduleHideControls() {
        // While casting, the controls stay visible and no countdown is started, so they never hide
        // on their own.
        if (syncManager != null && syncManager.isConnected()) {
            mainHandler.removeCallbacks(hideControlsTask);
            controlLayout.setVisibility(View.VISIBLE);
            return;
        }
        controlsTimeout = 10;
        hideControlsTask = new CountdownTask(this, 1);
        hideControlsTask.run();
    }


    /**
     * Order matters: positions and current-channel fields are set before streamUrl is built from
     * them, and the player is rebuilt only after streamUrl is known. A null channel leaves
     * everything unchanged.
     */
    public final void selectChannel(EPGChannel channel) {
        if (channel != null) {
            preferences.setCategoryPosition(categoryIndex);
            preferences.setChannelPosition(channelIndex);
            currentChannel = channel;
            currentStreamId = channel.getStream_id();
            currentChannelName = currentChannel.getName();
            updateFavoriteButton(currentChannel.is_favorite());
            updateLockIcon(channel.is_locked());
            if (preferences.isM3u()) {
                this.streamUrl = currentChannel.getUrl();
            } else {
                this.streamUrl = AppHelper.buildLiveUrl(preferences.getServerUrl(), preferences.getUsername(), preferences.getPassword(), currentStreamId, preferences.getStreamFormat());
            }

            // A channel in a locked or restricted category only gets the locked icon and skips the
            // repository load; the stream still starts below.
            if (ApiConfig.lockedCategoryIds.contains(categories.get(categoryIndex).getId()) || isRestricted(currentChannel.getCategory_id(), currentChannel.getCategory_name())) {
                updateLockIcon(true);
            } else {
                ChannelRepository.getInstance().loadChannel(currentChannel.getName(), true, new LiveChannelCallbacks(this));
            }

            // releasePlayer also stops the old player and detaches it from the view before
            // startPlayer builds the new one.
            releasePlayer();
            startPlayer(streamUrl);
            // When a Cast session is connected the new local player is paused at once and the
            // receiver is given the HLS form of the URL.
            if (syncManager != null && syncManager.isConnected()) {
                if (streamUrl != null && !streamUrl.trim().isEmpty()) {
                    if (player != null) {
                        player.setPlayWhenReady(false);
                    }
                    castUrl(toHlsUrl(streamUrl));
                }
            }

        }
    }

    /**
     * Builds a fresh ExoPlayer for each URL: any existing player is released, a MediaItem is made
     * with no stream keys, no subtitle tracks and default clipping and live settings, and the
     * player is wired to the view, prepared and started.
     */
    public final void startPlayer(String url) {
        ExoPlayer currentPlayer = player;
        if (currentPlayer != null) {
            currentPlayer.release();
        }
        // The default image is hidden as soon as playback is requested, so the video surface
        // shows.
        if (defaultImageView.getVisibility() == View.VISIBLE) {
            defaultImageView.setVisibility(View.GONE);
        }
        MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();
        List headers = Collections.EMPTY_LIST;
        ImmutableList subtitleConfigs = ImmutableList.of();
        MediaItem.LiveConfiguration.Builder liveSettingsBuilder = new MediaItem.LiveConfiguration.Builder();
        MediaItem.RequestMetadata requestMetadata = MediaItem.RequestMetadata.EMPTY;
        Uri urL = Uri.parse(url);
        MediaMetadata.Builder metadataBuilder = new MediaMetadata.Builder();
        // Every item carries the fixed title "title" in its metadata.
        metadataBuilder.setTitle("title");
        MediaMetadata itemMetadata = metadataBuilder.build();
        MediaItem.Builder itemBuilder = null;
        if (urL != null) {
            itemBuilder = new MediaItem.Builder().setUri(urL).setStreamKeys(headers).setSubtitleConfigurations(subtitleConfigs).setImageDurationMs(C.TIME_UNSET);
        }
        MediaItem mediaEntry = itemBuilder.setMediaId("").setClippingConfiguration(clippingBuilder.build()).setLiveConfiguration(liveSettingsBuilder.build()).setMediaMetadata(itemMetadata).setRequestMetadata(requestMetadata).build();
        ExoPlayer.Builder builder = new ExoPlayer.Builder(this);
        DefaultDrmSessionManagerProvider drmProvider = new DefaultDrmSessionManagerProvider();
        // DRM license requests use an HTTP data source carrying the preference user agent, like
        // the media requests.
        drmProvider.setDrmHttpDataSourceFactory(MimeTypeResolver.buildHttpDataSourceFactory(this, this.preferences.getUserAgent()));
        // Media is read through mediaRouteHelper and parsed with the DefaultExtractorsFactory
        // imported from app.extractor, not the one in media3.
        DefaultMediaSourceFactory drmSessionManagerProvider = new DefaultMediaSourceFactory(this, new DefaultExtractorsFactory());
        drmSessionManagerProvider.setDataSourceFactory(mediaRouteHelper);
        drmSessionManagerProvider.setDrmSessionManagerProvider(drmProvider);
        builder.setMediaSourceFactory(drmSessionManagerProvider);
        builder.setRenderersFactory(MimeTypeResolver.buildRenderersFactory(this, true));
        player = builder.build();
        // The track parameters built in onCreate are applied here, so a subtitle preference
        // disabled there stays off for every channel.
        player.setTrackSelectionParameters(trackParams);
        player.addAnalyticsListener(new PlaybackAnalytics(2));
        player.addListener(new PlayerEventListener(this, 5));
        player.addAnalyticsListener(new EventLogger());
        // The second argument makes the player manage audio focus itself, pausing when another app
        // takes it.
        player.setAudioAttributes(AudioAttributes.DEFAULT, true);
        player.setPlayWhenReady(true);
        playerView.setPlayer(player);
        player.setMediaItem(mediaEntry);
        player.prepare();
        player.play();
    }


    /**
     * Safe to call repeatedly: it returns at once when there is no player. Setting player to null
     * is what makes resumePlayback rebuild it later from streamUrl.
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

    /**
     * Finds the current channel by case-insensitive name in the category's list sorted by
     * getChannelSort and saves its index as the channel position; with no match, position 0 is
     * saved. Example: if "News" is fourth in that list, 3 is stored.
     */
    public final void restoreChannelIndex() {
        RealmResults<EPGChannel> channelList = ChannelRepository.getInstance().getChannelsByCategory(categories.get(categoryIndex), "", preferences.isM3u(), preferences.getChannelSort());
        int index = 0;
        for (int i = 0; i < channelList.size(); i++) {
            if (currentChannel.getName().equalsIgnoreCase(((EPGChannel) channelList.get(i)).getName())) {
                index = i;
                break;
            }
        }
        preferences.setChannelPosition(index);
    }



    /**
     * The first entry is taken as the current programme and the second as the next one. Start
     * times are parsed and shifted by LTVApp.startTime before formatting; the seek bar's progress
     * is on the 0 to 100 scale set in onCreate. With one entry the next row shows the
     * no-information text; with none, every row is cleared.
     */
    public final void showEpg(List<CatchUpEpg> epgList) {
        if (epgList != null && epgList.size() > 0) {
            currentProgramText.setText(AppInitializer.decodeText(epgList.get(0).getTitle()));
            currentTimeText.setText(AppInitializer.formatTime(AppInitializer.parseDate(epgList.get(0).getStart()).getTime() + LTVApp.startTime, AppHelper.getTimeFormat(this)));
            progressSeekBar.setProgress(epgList.get(0).getProgress());
            if (epgList.size() > 1) {
                nextProgramText.setText(AppInitializer.decodeText(epgList.get(1).getTitle()));
                nextTimeText.setText(AppInitializer.formatTime(AppInitializer.parseDate(epgList.get(1).getStart()).getTime() + LTVApp.startTime, AppHelper.getTimeFormat(this)));
            } else {
                nextTimeText.setText("");
                nextProgramText.setText(wordModels.getNo_information());
            }
        } else {
            currentTimeText.setText(wordModels.getNo_information());
            currentProgramText.setText("");
            progressSeekBar.setProgress(0);
            nextTimeText.setText("");
            nextProgramText.setText(wordModels.getNo_information());
        }
    }

    /**
     * Full screen hides the side buttons and channel list, shows the controls and restarts their
     * hide countdown; windowed mode cancels the countdown, hides the controls and reselects the
     * current channel in the list.
     */
    public final void updateFullScreenLayout() {
        if (fullScreen) {
            catchUpButton.setVisibility(View.GONE);
            favButton.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
            channelRecycler.setVisibility(View.GONE);
            if (controlLayout.getVisibility() == View.GONE) {
                controlLayout.setVisibility(View.VISIBLE);
            }
            mainHandler.removeCallbacks(hideControlsTask);
            scheduleHideControls();
        } else {
            catchUpButton.setVisibility(View.VISIBLE);
            favButton.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
            mainHandler.removeCallbacks(hideControlsTask);
            controlLayout.setVisibility(View.GONE);
            channelRecycler.setVisibility(View.VISIBLE);
            channelAdapter.setSelectedPosition(channelIndex);
            channelRecycler.requestFocus();
        }

        // The guidelines are moved on a clone of the container's constraints: full screen puts
        // them at 0, 0 and 1, and windowed mode at 0.5, 0.1 and 0.6.
        ConstraintSet full_screen_set = new ConstraintSet();
        full_screen_set.clone(containerLayout);
        if (fullScreen) {
            full_screen_set.setGuidelinePercent(R.id.vertical_line2, 0.0f);
            full_screen_set.setGuidelinePercent(R.id.horizontal_line1, 0.0f);
            full_screen_set.setGuidelinePercent(R.id.horizontal_line2, 1f);
        } else {
            full_screen_set.setGuidelinePercent(R.id.vertical_line2, 0.5f);
            full_screen_set.setGuidelinePercent(R.id.horizontal_line1, 0.1f);
            full_screen_set.setGuidelinePercent(R.id.horizontal_line2, 0.6f);
        }
        full_screen_set.applyTo(containerLayout);
    }

    /**
     * Acts as a toggle: if the lock dialog is already shown it is removed and no new one opens.
     * The dialog is built with the saved PIN, and the channel, index and mode go to its
     * LockCallback; this file passes mode 1 when moving to a channel and mode 4 from the lock
     * button.
     */
    public final void showLockDialog(EPGChannel channel, int index, int mode) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment existingDialog = fragmentManager.findFragmentByTag("fragment_channel_lock");
        if (existingDialog != null) {
            transaction.remove(existingDialog).commit();
            return;
        }
        LockDialogFragment dialog = LockDialogFragment.newInstance(this.preferences.getPin());
        dialog.listener = new LockCallback(this, mode, index, channel, 2);
        dialog.show(fragmentManager, "fragment_channel_lock");
    }

    /**
     * A null or empty list resets the adapter to an empty list and lets showEpg show the
     * no-information texts.
     */
    public final void showCatchUp(List<CatchUpEpg> epgList) {
        if (epgList == null || epgList.isEmpty()) {
            epgAdapter.setItems(new ArrayList<>());
            showEpg(new ArrayList<>());
        } else {
            epgAdapter.setItems(epgList);
            showEpg(epgList);
        }
    }

    /**
     * The text button and the full-screen star change together, so both screens show the same
     * favorite state.
     */
    public final void updateFavoriteButton(boolean isFavorite) {
        if (isFavorite) {
            favButton.setText(wordModels.getRemove_favorites());
            fullFavButton.setColorFilter(getColor(R.color.yellow));
        } else {
            favButton.setText(wordModels.getAdd_to_favorite());
            fullFavButton.setColorFilter(getColor(R.color.white));
        }
    }

    public final void updateLockIcon(boolean isLocked) {
        if (isLocked) {
            lockButton.setImageResource(R.drawable.ic_locked);
        } else {
            lockButton.setImageResource(R.drawable.ic_lock);
        }
    }

    /**
     * The down event of key code 4 is consumed here: in full screen it only returns to the
     * windowed layout; otherwise the player is released, a connected Cast session is ended with
     * casting stopped, and the activity finishes. Returning true skips the default handling of
     * that event.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == 0 && event.getKeyCode() == 4) {
            if (fullScreen) {
                fullScreen = false;
                updateFullScreenLayout();
            } else {
                releasePlayer();
                if (syncManager != null && syncManager.isConnected()) {
                    try {
                        SessionManager cSeManager = this.sessionManager;
                        if (cSeManager != null) {
                            cSeManager.endCurrentSession(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                finish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * One handler for every view registered in onCreate, picked by view id; the links back, live,
     * home, movies and series all close the activity.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            fullScreen = false;
            updateFullScreenLayout();
            return;
        }

        if (id == R.id.btn_catch_up || id == R.id.btn_full_catch) {
            // M3U lists have no EPG, so catch-up only shows a message for them.
            if (preferences.isM3u()) {
                Toast.makeText(this, wordModels.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
                return;
            }
            if (currentChannel != null) {
                // The player is released before the catch-up screen opens, and the channel name is
                // handed over through LTVApp.sessionId.
                releasePlayer();
                LTVApp.sessionId = currentChannel.getName();
                resultLauncher.launch(new Intent(this, CatchUpActivity.class));
            }
        } else if (id == R.id.btn_fav || id == R.id.btn_full_fav) {
            if (currentChannel == null) {
                return;
            }
            // The button text and toast use the negation of the flag read after the call, so they
            // show the state the toggle asks for; toggleFavorite does nothing in a locked
            // category.
            toggleFavorite(currentChannel, channelIndex);
            updateFavoriteButton(!currentChannel.is_favorite());
            if (!currentChannel.is_favorite()) {
                Toast.makeText(this, wordModels.getChannel_added_to_fav(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, wordModels.getChannel_removed_from_fav(), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.btn_full_search) {
            // The controls are hidden first; a second tap while the search dialog is shown removes
            // it instead of opening another.
            controlLayout.setVisibility(View.GONE);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment prevFragment = fragmentManager.findFragmentByTag("fragment_search");
            if (prevFragment != null) {
                fragmentTransaction.remove(prevFragment).commit();
                return;
            }
            SearchFragment searchFragment = SearchFragment.newInstance(this, this.categories.get(categoryIndex), categoryIndex, this.preferences.isM3u());
            searchFragment.listener = new LiveChannelCallbacks(this);
            searchFragment.show(fragmentManager, "fragment_search");

        } else if (id == R.id.btn_lock) {
            if (currentChannel != null) {
                // Channels of restricted categories cannot be changed here; a locked channel needs
                // the PIN dialog (mode 4) to unlock, while an unlocked one is locked at once and
                // the icon and toast show the requested state.
                if (isRestricted(currentChannel.getCategory_id(), currentChannel.getCategory_name())) {
                    Toast.makeText(this, wordModels.getChannel_locked_default(), Toast.LENGTH_SHORT).show();
                } else if (currentChannel.is_locked()) {
                    showLockDialog(currentChannel, channelIndex, 4);
                } else {
                    toggleLock(currentChannel, channelIndex);
                    updateLockIcon(!currentChannel.is_locked());
                    if (currentChannel.is_locked()) {
                        Toast.makeText(this, wordModels.getChannel_unlocked(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, wordModels.getChannel_locked(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else {
            Handler handler = mainHandler;
            if (id == R.id.btn_next) {
                // Wraps around: with 5 channels, index 4 becomes 0. With an empty list the index
                // becomes 0 and the size check below skips everything.
                channelIndex = (channelIndex < channels.size() - 1) ? channelIndex + 1 : 0;
                if (channels.size() > 0 && channelIndex < channels.size()) {
                    // In the "all_id" category a restricted channel asks for the PIN; elsewhere a
                    // channel the user locked asks for it too, except inside the "lock_id"
                    // category. Either way playback waits for the dialog.
                    if (categories.get(categoryIndex).getId().equalsIgnoreCase("all_id") &&
                            isRestricted(((EPGChannel) channels.get(channelIndex)).getCategory_id(), ((EPGChannel) channels.get(channelIndex)).getCategory_name())) {
                        showLockDialog((EPGChannel) channels.get(channelIndex), channelIndex, 1);
                        return;
                    } else if (!isRestricted(((EPGChannel) channels.get(channelIndex)).getCategory_id(), ((EPGChannel) channels.get(channelIndex)).getCategory_name()) &&
                            !categories.get(categoryIndex).getId().equalsIgnoreCase("lock_id") &&
                            ((EPGChannel) channels.get(channelIndex)).is_locked()) {
                        showLockDialog((EPGChannel) channels.get(channelIndex), channelIndex, 1);
                        return;
                    }

                    selectChannel((EPGChannel) channels.get(channelIndex));

                    // M3U sources clear the EPG; other sources drop any pending load task and
                    // start one for the new stream id.
                    if (preferences.isM3u()) {
                        showCatchUp(null);
                    } else {
                        handler.removeCallbacks(loadChannelTask);
                        startChannelLoad(currentStreamId);
                    }
                    showChannelInfo(channelIndex);

                    // The controls are shown and their hide countdown restarted, so they stay
                    // visible for a full period after a channel change.
                    if (controlLayout.getVisibility() == View.GONE) {
                        controlLayout.setVisibility(View.VISIBLE);
                    }
                    handler.removeCallbacks(hideControlsTask);
                    scheduleHideControls();

                    nameText.setText(currentChannelName);
                    channelRecycler.scrollToPosition(channelIndex);
                }
            } else if (id == R.id.btn_play) {
                // While casting, the button drives the receiver through the connected session's
                // RemoteMediaClient; with no connected session nothing happens. Cast session
                // objects are fetched lazily in case onCreate's were lost.
                if (syncManager != null && syncManager.isConnected()) {
                    if (castManager == null) {
                        castManager = CastContext.getSharedInstance(getApplicationContext());
                    }
                    if (sessionManager == null) {
                        Preconditions.checkMainThread();
                        sessionManager = castManager.getSessionManager();
                    }
                    CastSession currentSession = sessionManager.getCurrentCastSession();
                    RemoteMediaClient remoteMediaClient = null;
                    if (currentSession != null && currentSession.isConnected()) {
                        Preconditions.checkMainThread();
                        remoteMediaClient = currentSession.getRemoteMediaClient();
                    }
                    if (remoteMediaClient != null) {
                        int mediaStatus = remoteMediaClient.getPlayerState();
                        // Player states 2 and 4 are treated as active and paused; any other state
                        // is sent play. The icon shows the action the next tap will take.
                        if (mediaStatus == 2 || mediaStatus == 4) {
                            remoteMediaClient.pause();
                            playButton.setImageResource(R.drawable.ic_play);
                        } else {
                            remoteMediaClient.play();
                            playButton.setImageResource(R.drawable.ic_pause);
                        }
                    }
                } else if (player != null) {
                    // Locally only playWhenReady is flipped, so the player keeps its buffer while
                    // paused.
                    if (!player.getPlayWhenReady()) {
                        player.setPlayWhenReady(true);
                        playButton.setImageResource(R.drawable.ic_pause);
                    } else {
                        player.setPlayWhenReady(false);
                        playButton.setImageResource(R.drawable.ic_play);
                    }
                }
            } else if (id == R.id.btn_previous) {
                // Wraps backwards: index 0 becomes the last channel. With an empty list the index
                // becomes -1 and the size check skips the rest.
                channelIndex = (channelIndex > 0) ? channelIndex - 1 : channels.size() - 1;
                if (channels.size() > 0 && channelIndex < channels.size()) {
                    if (categories.get(categoryIndex).getId().equalsIgnoreCase("all_id") &&
                            isRestricted(((EPGChannel) channels.get(channelIndex)).getCategory_id(), ((EPGChannel) channels.get(channelIndex)).getCategory_name())) {
                        showLockDialog((EPGChannel) channels.get(channelIndex), channelIndex, 1);
                        return;
                    } else if (!isRestricted(((EPGChannel) channels.get(channelIndex)).getCategory_id(), ((EPGChannel) channels.get(channelIndex)).getCategory_name()) &&
                            !categories.get(categoryIndex).getId().equalsIgnoreCase("lock_id") &&
                            ((EPGChannel) channels.get(channelIndex)).is_locked()) {
                        showLockDialog((EPGChannel) channels.get(channelIndex), channelIndex, 1);
                        return;
                    }

                    selectChannel((EPGChannel) channels.get(channelIndex));

                    if (preferences.isM3u()) {
                        showCatchUp(null);
                    } else {
                        handler.removeCallbacks(loadChannelTask);
                        startChannelLoad(currentStreamId);
                    }
                    showChannelInfo(channelIndex);
                    nameText.setText(currentChannelName);

                    if (controlLayout.getVisibility() == View.GONE) {
                        controlLayout.setVisibility(View.VISIBLE);
                    }
                    handler.removeCallbacks(hideControlsTask);
                    scheduleHideControls();

                    channelRecycler.scrollToPosition(channelIndex);
                }
            } else if (id == R.id.btn_resolution) {
                if (player != null) {
                    // Cycles 0 to 3. aspectMode starts at 1 while the view starts in zoom mode, so
                    // the first tap gives 16:9 (mode 2), then 4:3, Fill, Fit. Nothing changes
                    // while there is no player.
                    aspectMode = (aspectMode + 1) % 4;

                    switch (aspectMode) {
                        case 0: // Fill
                            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                            if (aspectRatioLayout != null) {
                                // A ratio of 0 lets the frame follow the resize mode without a
                                // forced ratio.
                                aspectRatioLayout.setAspectRatio(0f);
                            }
                            resolutionText.setText("Fill");
                            break;

                        case 1: // Fit
                            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                            if (aspectRatioLayout != null) {
                                aspectRatioLayout.setAspectRatio(0f);
                            }
                            resolutionText.setText("Fit");
                            break;

                        case 2: // 16:9
                            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                            if (aspectRatioLayout != null) {
                                aspectRatioLayout.setAspectRatio(16f / 9f);
                            }
                            resolutionText.setText("16:9");
                            break;

                        case 3: // 4:3
                            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                            if (aspectRatioLayout != null) {
                                aspectRatioLayout.setAspectRatio(4f / 3f);
                            }
                            resolutionText.setText("4:3");
                            break;
                    }

                    // The mode label is shown and a two-step countdown restarted to hide it,
                    // dropping any pending one first.
                    resolutionText.setVisibility(View.VISIBLE);
                    mainHandler.removeCallbacks(hideResolutionTask);
                    resolutionTimeout = 2;
                    hideResolutionTask = new CountdownTask(this, 0);
                    hideResolutionTask.run();
                }
            } else if (id == R.id.btn_search) {
                // The player is released before the search screen opens; the result comes back
                // through resultLauncher.
                releasePlayer();
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("is_live", true);
                resultLauncher.launch(intent);
            } else if (id != R.id.txt_back && id != R.id.txt_live) {
                if (id == R.id.txt_home) {
                    releasePlayer();
                    // In the "resume_id" category the saved position is rewritten to the channel's
                    // index in its list before leaving. The "is_changed" extra tells the caller
                    // which section to open.
                    if (categories.get(categoryIndex).getId().equalsIgnoreCase("resume_id") && currentChannel != null) {
                        restoreChannelIndex();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("is_changed", "home");
                    setResult(RESULT_OK, intent);
                    finish();
                    fullScreen = false;
                    updateFullScreenLayout();
                } else if (id == R.id.txt_movie) {
                    if (categories.get(categoryIndex).getId().equalsIgnoreCase("resume_id") && currentChannel != null) {
                        restoreChannelIndex();
                    }
                    releasePlayer();
                    Intent intent = new Intent();
                    intent.putExtra("is_changed", "movie");
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (id == R.id.txt_series) {
                    if (categories.get(categoryIndex).getId().equalsIgnoreCase("resume_id") && currentChannel != null) {
                        restoreChannelIndex();
                    }
                    releasePlayer();
                    Intent intent = new Intent();
                    intent.putExtra("is_changed", "series");
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (id == R.id.view_click) {
                    // Tapping the video hides the controls locally; while casting it forces them
                    // visible, as scheduleHideControls does.
                    if (syncManager == null || !syncManager.isConnected()) {
                        if (controlLayout.getVisibility() == View.VISIBLE) {
                            mainHandler.removeCallbacks(hideControlsTask);
                            controlLayout.setVisibility(View.GONE);
                        }
                    } else {
                        controlLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // The back and live links only restore the resume position when needed and finish,
                // without a result.
                if (categories.get(categoryIndex).getId().equalsIgnoreCase("resume_id") && currentChannel != null) {
                    restoreChannelIndex();
                }
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_channel_mobile);

        syncManager = new SyncManager(this);
        syncManager.init();
        CastContext castManagerInstance = CastContext.getSharedInstance(getApplicationContext());
        this.castManager = castManagerInstance;
        Preconditions.checkMainThread();
        this.sessionManager = castManagerInstance.getSessionManager();
        this.settingsObserver = new SettingsObserver(this, new Handler(Looper.getMainLooper()), 0);
        // Back presses go to a BackPressedCallback registered with the dispatcher; the key-down
        // path in dispatchKeyEvent handles the back key itself.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 3));
        AppInitializer.init(this);
        this.preferences = new SessionHelper(this);
        this.wordModels = AppHelper.getWords(this);
        ConstraintLayout findViewById = findViewById(R.id.fullContainer);
        this.containerLayout = findViewById;
        playerView = findViewById(R.id.player_view);
        aspectRatioLayout = playerView.findViewById(R.id.exo_content_frame);
        // The view starts in zoom mode; the aspect button cycle replaces it from the first tap.
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);

        // Styles embedded in the stream are ignored so the colors and size from preferences apply.
        // Color.parseColor throws on a color string it cannot parse.
        playerView.getSubtitleView().setApplyEmbeddedStyles(false);
        int textColor = Color.parseColor(preferences.getSubtitleColor());
        int typeFace = Color.parseColor(preferences.getSubtitleBackground());
        CaptionStyleCompat captionStyle = new CaptionStyleCompat(textColor, typeFace, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_NONE, Color.TRANSPARENT, null);

        // The subtitle size from preferences is read as points.
        playerView.getSubtitleView().setFixedTextSize(TypedValue.COMPLEX_UNIT_PT, preferences.getSubtitleSize());
        playerView.getSubtitleView().setStyle(captionStyle);

        this.castButton = findViewById(R.id.btn_cast);
        this.resolutionText = findViewById(R.id.view_txt_resolution);
        this.homeText = findViewById(R.id.txt_home);
        this.liveText = findViewById(R.id.txt_live);
        this.movieText = findViewById(R.id.txt_movie);
        this.seriesText = findViewById(R.id.txt_series);
        this.backText = findViewById(R.id.txt_back);
        this.nameText = findViewById(R.id.txt_name);
        this.searchEditText = findViewById(R.id.et_search);
        this.channelRecycler = findViewById(R.id.recycler_channel);
        this.surfaceLayout = findViewById(R.id.ly_surface);
        this.epgRecycler = findViewById(R.id.recycler_epg);
        this.favButton = findViewById(R.id.btn_fav);
        this.catchUpButton = findViewById(R.id.btn_catch_up);
        this.searchButton = findViewById(R.id.btn_search);

        this.homeText.setText(this.wordModels.getHome());
        this.liveText.setText(this.wordModels.getLive_tv());
        this.movieText.setText(this.wordModels.getMovies());
        this.seriesText.setText(this.wordModels.getSeries());
        this.backText.setText(this.wordModels.getBack());
        this.catchUpButton.setText(this.wordModels.getCatch_up());
        this.searchButton.setText(this.wordModels.getSearch());
        this.favButton.setText(this.wordModels.getAdd_to_favorite());
        this.controlLayout = findViewById(R.id.ly_control);
        this.progressSeekBar = findViewById(R.id.seekBar);
        this.progressSeekBar.setMax(100);
        this.currentTimeText = findViewById(R.id.txt_current_time);
        this.currentProgramText = findViewById(R.id.txt_current_program);
        this.nextTimeText = findViewById(R.id.txt_next_time);
        this.nextProgramText = findViewById(R.id.txt_next_program);
        this.groupText = findViewById(R.id.txt_group);
        this.channelNameText = findViewById(R.id.txt_channel_name);
        this.channelImageView = findViewById(R.id.channel_image);
        this.defaultImageView = findViewById(R.id.image_def);
        this.fullCatchButton = findViewById(R.id.btn_full_catch);
        this.backButton = findViewById(R.id.btn_back);
        this.fullFavButton = findViewById(R.id.btn_full_fav);
        this.fullSearchButton = findViewById(R.id.btn_full_search);
        this.lockButton = findViewById(R.id.btn_lock);
        this.resolutionButton = findViewById(R.id.btn_resolution);
        this.clickView = findViewById(R.id.view_click);
        this.nextButton = findViewById(R.id.btn_next);
        this.playButton = findViewById(R.id.btn_play);
        this.previousButton = findViewById(R.id.btn_previous);

        this.brightnessSeekBar = findViewById(R.id.bright_seekbar);
        this.volumeSeekBar = findViewById(R.id.volume_seekbar);
        this.volumeSeekBar.setOnSeekBarChangeListener(this);
        this.audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The volume bar covers the device's music-stream range, so its progress maps one-to-one
        // to volume steps.
        volumeSeekBar.setMax(maxVolume);
        volumeSeekBar.setProgress(currentVolume);
        brightnessSeekBar.setOnSeekBarChangeListener(this);
        brightnessSeekBar.setMax(255);
        // Brightness uses 0 to 255 and starts from the system setting, or 0 when the setting
        // cannot be read.
        brightnessSeekBar.setProgress(Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));

        surfaceLayout.setOnClickListener(this);
        liveText.setOnClickListener(this);
        homeText.setOnClickListener(this);
        seriesText.setOnClickListener(this);
        movieText.setOnClickListener(this);
        favButton.setOnClickListener(this);
        catchUpButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        backText.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        fullCatchButton.setOnClickListener(this);
        fullSearchButton.setOnClickListener(this);
        fullFavButton.setOnClickListener(this);
        resolutionButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        clickView.setOnClickListener(this);


        searchEditText.addTextChangedListener(new TextFilterWatcher(8, this));

        playerView.getVideoSurfaceView().setOnClickListener(new ViewClickListener(5, this));

        CastButtonFactory.setUpMediaRouteButton(this, this.castButton);
        String userAgent = this.preferences.getUserAgent();
        this.mediaRouteHelper = MimeTypeResolver.buildDataSourceFactory(this, userAgent);
        TrackSelectionParameters.Builder i = new TrackSelectionParameters.Builder(this);
        // Track type 3 is disabled whenever subtitles are turned off in preferences; startPlayer
        // applies these parameters to each player.
        i.setTrackTypeDisabled(3, !this.preferences.isSubtitleEnabled());
        TrackSelectionParameters trackSelectionParameters = i.build();
        this.trackParams = trackSelectionParameters;
        this.fullScreen = getIntent().getBooleanExtra("is_full", false);
        // Runs before any lock check below, which consults ApiConfig.lockedCategoryIds.
        ApiConfig.loadLockedCategories(this, this.preferences.getLockedCategories());

        this.categories = LTVApp.recentItems;

        this.categoryIndex = this.preferences.getCategoryPosition();
        // A saved category past the end of the list falls back to index 1.
        if (this.categoryIndex > this.categories.size() - 1) {
            this.categoryIndex = 1;
        }
        // Indices up to 4, and those from the custom-group count plus 5 on, are regular categories
        // loaded by id; the indices between map to custom groups at categoryIndex - 5. Example:
        // with 2 custom groups, index 5 is the first group, 6 the second and 7 a regular category.
        if (this.categoryIndex <= 4 || this.categoryIndex >= this.preferences.getCustomGroups().size() + 5) {
            this.channels = ChannelRepository.getInstance().getChannels(this.categories.get(this.categoryIndex), "", this.preferences.isM3u(), this.preferences.getSortOrder());
        } else if (!this.preferences.getCustomGroups().isEmpty()) {
            this.channels = ChannelRepository.getInstance().getChannelsFromList("", this.preferences.getGroupChannels((String) this.preferences.getCustomGroups().get(this.categoryIndex - 5)));
        }
        this.channelIndex = 0;
        // The saved channel (the one tapped in LiveMobileActivity, or the last played) opens when
        // it is in the list.
        if (this.preferences.getChannelPosition() < this.channels.size()) {
            this.channelIndex = this.preferences.getChannelPosition();
        }
        // The adapter reports taps through a ChannelSelectListener built with this activity.
        this.channelAdapter = new MultiTypeAdapter(this, this.channels, 0, new ChannelSelectListener(2, this));
        this.channelRecycler.setLayoutManager(new LinearLayoutManager(this));
        this.channelRecycler.setAdapter(this.channelAdapter);
        this.channelRecycler.requestFocus();
        this.channelRecycler.scrollToPosition(this.channelIndex);
        this.epgAdapter = new InfoListAdapter(this, new ArrayList());
        this.epgRecycler.setLayoutManager(new LinearLayoutManager(this));
        this.epgRecycler.setAdapter(this.epgAdapter);
        this.epgRecycler.setFocusable(false);
        // With an empty channel list nothing is selected and no player starts.
        if (!this.channels.isEmpty()) {
            updateFullScreenLayout();
            // A restricted saved channel is replaced by the first channel, which then faces only
            // the user-lock check.
            if (isRestricted(((EPGChannel) this.channels.get(channelIndex)).getCategory_id(), ((EPGChannel) this.channels.get(channelIndex)).getCategory_name())) {
                channelIndex = 0;
            }
            // A channel the user locked, outside the "lock_id" category, opens the PIN dialog and
            // returns before playback; the name and info panel are then not filled in here.
            if (!this.categories.get(this.categoryIndex).getId().equalsIgnoreCase("lock_id") &&
                    ((EPGChannel) this.channels.get(this.channelIndex)).is_locked()) {
                showLockDialog((EPGChannel) this.channels.get(this.channelIndex), this.channelIndex, 1);
                return;
            }
            selectChannel((EPGChannel) this.channels.get(this.channelIndex));
            this.currentStreamId = ((EPGChannel) this.channels.get(this.channelIndex)).getStream_id();
            if (this.preferences.isM3u()) {
                showCatchUp(null);
            } else {
                this.mainHandler.removeCallbacks(this.loadChannelTask);
                startChannelLoad(currentStreamId);
            }
            this.currentChannelName = ((EPGChannel) this.channels.get(this.channelIndex)).getName();
            this.nameText.setText(this.currentChannelName);
            updateFavoriteButton(((EPGChannel) this.channels.get(this.channelIndex)).is_favorite());
            showChannelInfo(this.channelIndex);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        SessionManager cSeManager = this.sessionManager;
        if (cSeManager != null) {
            cSeManager.removeSessionManagerListener(this.sessionListenerField, CastSession.class);
        }
        if (this.settingsObserver != null) {
            getContentResolver().unregisterContentObserver(this.settingsObserver);
        }
        // On API 23 and below the player is released here and rebuilt in onResume; newer versions
        // release in onStop and rebuild in onStart, since from API 24 an activity can stay visible
        // while paused in multi-window mode.
        if (Build.VERSION.SDK_INT <= 23) {
            if (this.playerView != null) {
                this.playerView.onPause();
            }
            releasePlayer();
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only changes made by the user act; changes set from code, as in onResume, are ignored.
        if (fromUser && seekBar.getId() == R.id.bright_seekbar) {
            if ((seekBar.getId() == R.id.bright_seekbar) && fromUser) {
                Window window = getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // Only this window's brightness changes, not the system setting: progress 128
                // gives about 0.50.
                layoutParams.screenBrightness = (float) progress / 255.0f;
                window.setAttributes(layoutParams);
            }
        } else if (fromUser && seekBar.getId() == R.id.volume_seekbar) {
            // Flags 0 change the device volume without showing the system volume panel. The player
            // volume is also set to the fraction of the maximum: 5 of 15 gives about 0.33.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            if (player != null && maxVolume > 0) {
                float volume = (float) progress / maxVolume;
                player.setVolume((volume));
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The same listener instance removed in onPause is added back here.
        SessionManager cSeManager = this.sessionManager;
        if (cSeManager != null) {
            cSeManager.addSessionManagerListener(this.sessionListenerField, CastSession.class);
        }
        if (Build.VERSION.SDK_INT <= 23 && (syncManager == null || !syncManager.isConnected())) {
            resumePlayback();
        }
        // The volume bar is read again from the device, since the volume may have changed while
        // the activity was away.
        if (audioManager != null && volumeSeekBar != null) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumeSeekBar.setMax(maxVolume);
            volumeSeekBar.setProgress(currentVolume);
        }
        // Registered with descendants included, so changes under any system setting notify the
        // observer.
        getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI,
                true,
                settingsObserver
        );
    }

    @Override
    public final void onStart() {
        super.onStart();
        // On API 24 and up playback resumes here, pairing with the release in onStop; while
        // casting the local player is left alone.
        if (Build.VERSION.SDK_INT > 23 && (syncManager == null || !syncManager.isConnected())) {
            resumePlayback();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Releasing here frees the decoder once the activity is hidden; onStart rebuilds the
        // player from streamUrl.
        if (Build.VERSION.SDK_INT > 23) {
            if (this.playerView != null) {
                this.playerView.onPause();
            }
            releasePlayer();
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Loads a URL on the connected Cast receiver as a live stream. A blank URL or a missing
     * connection only shows a toast, and the Cast context and session manager are fetched lazily
     * if unset.
     */
    public final void castUrl(String url) {
        if (url == null || url.trim().isEmpty()) {
            Toast.makeText(this, "Invalid URL", Toast.LENGTH_SHORT).show();
            return;
        }

        if (castManager == null) {
            castManager = CastContext.getSharedInstance(getApplicationContext());
        }
        if (sessionManager == null) {
            Preconditions.checkMainThread();
            sessionManager = castManager.getSessionManager();
        }
        CastSession currentSession = sessionManager.getCurrentCastSession();

        if (currentSession != null && currentSession.isConnected()) {
            // Connection is active
        } else {
            Toast.makeText(this, "Please select a Cast device first using the Cast button.", Toast.LENGTH_SHORT).show();
            return;
        }

        String lowerUrl = url.toLowerCase();
        String mimeType;
        // The first matching extension wins, so "/x.m3u8?f=.ts" is sent as HLS; a URL matching
        // none is sent as MP4.
        if (lowerUrl.contains(".m3u8")) {
            mimeType = "application/x-mpegURL";
        } else if (lowerUrl.contains(".mpd")) {
            mimeType = "application/dash+xml";
        } else if (lowerUrl.contains(".mp4")) {
            mimeType = "video/mp4";
        } else if (lowerUrl.contains(".mkv")) {
            mimeType = "video/x-matroska";
        } else if (lowerUrl.contains(".ts")) {
            mimeType = "video/MP2T";
        } else if (lowerUrl.contains(".webm")) {
            mimeType = "video/webm";
        } else if (lowerUrl.contains(".avi")) {
            mimeType = "video/x-msvideo";
        } else {
            mimeType = "video/mp4";
        }
        com.google.android.gms.cast.MediaMetadata castMetadata = new com.google.android.gms.cast.MediaMetadata(com.google.android.gms.cast.MediaMetadata.MEDIA_TYPE_TV_SHOW);

        // The title falls back to "Live Channel" when no channel name is set; the channel icon is
        // added only when present, and a bad icon URL is skipped.
        String title = currentChannelName != null ? currentChannelName : "Live Channel";
        castMetadata.putString(com.google.android.gms.cast.MediaMetadata.KEY_TITLE, title);

        if (currentChannel != null && currentChannel.getStream_icon() != null && !currentChannel.getStream_icon().isEmpty()) {
            try {
                WebImage image = new WebImage(Uri.parse(currentChannel.getStream_icon()), 0, 0);
                castMetadata.addImage(image);
            } catch (Exception e) {
                // Ignore
            }
        }

        // Stream type live with duration -1 marks the stream as having no known length.
        MediaInfo mediaInfo = new MediaInfo.Builder(url).setStreamType(MediaInfo.STREAM_TYPE_LIVE).setContentType(mimeType).setMetadata(castMetadata).setStreamDuration(-1L).build();

        Preconditions.checkMainThread();
        RemoteMediaClient remoteMediaClient = currentSession.getRemoteMediaClient();
        // A session without a media client only shows a toast, and nothing is loaded.
        if (remoteMediaClient == null) {
            Toast.makeText(this, "Unable to access the Cast device.", Toast.LENGTH_SHORT).show();
            return;
        }

        Boolean autoplay = Boolean.TRUE;
        double playbackRate = 1.0;
        if (Double.compare(playbackRate, 2.0) > 0 || Double.compare(playbackRate, 0.5) < 0) {
            throw new IllegalArgumentException("playbackRate must be between PLAYBACK_RATE_MIN and PLAYBACK_RATE_MAX");
        }
        // The load request plays at once at normal speed; the rate check before it throws only for
        // a rate outside 0.5 to 2.0.
        MediaLoadRequestData loadRequestData = new MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).setAutoplay(autoplay).setCurrentTime(-1L).setPlaybackRate(playbackRate).build();

        Preconditions.checkMainThread();
        remoteMediaClient.load(loadRequestData);
    }

    /**
     * The index must be valid for channels. The label is the channel number and name, e.g. "12
     * News", and the app logo stands in while the icon loads or when the channel has none.
     */
    public final void showChannelInfo(int index) {
        groupText.setText(blankText);
        channelNameText.setText(((EPGChannel) channels.get(index)).getNum() + " " + ((EPGChannel) channels.get(index)).getName());
        String iconUrl = ((EPGChannel) channels.get(index)).getStream_icon();
        if (iconUrl != null && !iconUrl.isEmpty()) {
            Glide.with(this).load(iconUrl)
                    .placeholder(R.drawable.home_logo).into(channelImageView);
        } else {
            Glide.with(this).load(R.drawable.home_logo)
                    .placeholder(R.drawable.home_logo).into(channelImageView);
        }
    }

    /**
     * Does nothing for a null channel or while the current category is in the locked set.
     * Otherwise it asks the repository to store the opposite of the channel's current favorite
     * flag, with the list position passed to the callback.
     */
    public final void toggleFavorite(EPGChannel channel, int position) {
        if (channel == null || ApiConfig.lockedCategoryIds.contains(categories.get(categoryIndex).getId())) {
            return;
        }

        ChannelRepository.getInstance().setFavorite(channel.getName(), !channel.is_favorite(), new LongList(position, 0, this));
    }

    /**
     * Follows the same rules as toggleFavorite, asking the repository to flip the channel's locked
     * flag instead.
     */
    public final void toggleLock(EPGChannel channel, int position) {
        if (channel == null || ApiConfig.lockedCategoryIds.contains(categories.get(categoryIndex).getId())) {
            return;
        }

        ChannelRepository.getInstance().setLocked(channel.getName(), !channel.is_locked(), new LongList(position, 4, this));
    }
}
