/*
 * Plays one season's episodes full-screen, either on a local ExoPlayer or on a cast device through
 * castManager, and remembers where each episode was left. onCreate binds the views, loads the
 * episode list from Realm or from SessionHelper, builds the data source and track parameters, and
 * then calls playEpisode. playEpisode picks the URL and either shows a resume prompt or starts
 * playback; playVideo rebuilds the whole player each time it is called. saveResumePosition writes
 * the stored position and releases the player on the way out, and onResume rebuilds the player
 * from resumePosition. Most routing goes through isCasting, so each seek, duration and play action
 * has a cast branch and a local branch.
 */
package com.minezo.tv.activities.mobile;

import repository.ChannelRepository;
import data.SdkCompat;

import android.content.Context;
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
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.mediarouter.app.MediaRouteButton;

import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import callbacks.SettingsObserver;
import callbacks.CallbackListener;
import callbacks.ClickListener;
import callbacks.ControlTask;

import com.minezo.tv.R;
import com.minezo.tv.activities.ExitDialogListener;
import com.minezo.tv.activities.PlayerEventListener;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.EpisodeModel;
import com.minezo.tv.models.ResumeModel;
import com.minezo.tv.models.WordModels;

import androidx.appcompat.app.AppCompatActivity;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import app.dialogs.ExitFragment;
import app.dialogs.ExitFragment2;

import com.google.android.gms.cast.framework.SessionManager;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaItem.LiveConfiguration;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.util.Util;
import androidx.media3.common.MediaItem.RequestMetadata;
import androidx.media3.common.TrackSelectionParameters;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import androidx.media3.common.util.Log;

import androidx.media3.datasource.DataSource;

import androidx.media3.exoplayer.util.EventLogger;
import com.google.common.collect.ImmutableList;

import androidx.media3.exoplayer.ExoPlayer;

import androidx.media3.ui.CaptionStyleCompat;

import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;

import app.dialogs.EpisodesFragment;
import app.init.AppInitializer;
import app.init.MimeTypeResolver;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector.MappedTrackInfo;
import androidx.media3.ui.TrackSelectionDialogBuilder;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastSession;
import media.SyncManager;

public class SeriesMobilePlayer extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Sentinel returned by findResumePosition when no stored position exists; playEpisode compares
     * against it to decide whether to prompt.
     */
    public static final int NO_VALUE = 0;

    public int playbackState = 0;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    private static final int HIDE_DELAY = 10;// الوقت قبل اختفاء الأزرار
    public int controlTimeout;

    /**
     * Last known playback position in milliseconds, set by saveResumePosition and
     * findResumePosition and passed to playVideo when onResume rebuilds a released player.
     */
    public long resumePosition = 0;
    /**
     * Cast position preferred over castManager.getPosition() in saveResumePosition whenever it is
     * above zero.
     */
    public long castPosition = 0;
    public int seasonIndex, episodeIndex, overlayMode;
    /**
     * resumeKey is the lookup name for stored positions, built in playEpisode by joining series,
     * season and episode title.
     */
    public String episodeTitle, resumeKey, seriesName, seasonName, streamUrl;
    public ImageButton playButton, rewindButton, forwardButton, subtitleButton, audioButton, resolutionButton, episodeGroupButton, backButton;
    public MediaRouteButton castButton;
    public ConstraintLayout controlLayout;
    public PlayerView playerView;
    public ExoPlayer exoPlayer;
    /**
     * Registered with the cast SessionManager in onResume and removed in onPause, so it is
     * attached only while the activity is in the foreground.
     */
    public final CallbackListener playerListener = new CallbackListener(this, 1);
    public DataSource.Factory dataSourceFactory;
    public SessionHelper appSettings;
    public EpisodesFragment episodeGroupDialog;
    public SeekBar progressSeekBar, brightnessSeekBar, volumeSeekBar;
    public TextView startTimeText, endTimeText, nameText, resolutionText;
    public WordModels strings = new WordModels();//اللغه
    public AspectRatioFrameLayout aspectRatioFrameLayout;
    public ExitFragment2 exitDialog;
    public ExitFragment2 resumeDialog;
    /**
     * Built once in onCreate and applied to every new track selector and player in playVideo, so
     * the subtitle on/off preference survives each player rebuild.
     */
    public TrackSelectionParameters trackSelectionParameters;
    public DefaultTrackSelector defaultTrackSelector;
    public AudioManager audioManager;
    public SettingsObserver settingsObserver;

    public List episodes;// قائمة الحلقات
    /**
     * Starts at 1 (Fit), so the first tap on the resolution button moves to 16:9.
     */
    public int resizeMode = 1;
    public ControlTask hideControlsTask,  hideResolutionTask;
    public SyncManager castManager;

    /**
     * A single final instance, so removeCallbacks in scheduleProgressUpdate and
     * onStartTrackingTouch can always cancel the pending post.
     */
    public final ControlTask progressTask = new ControlTask(this, 0);

    /**
     * Out-of-range or empty input returns without touching the UI. Otherwise the method records
     * the episode, builds its key and URL, and then either asks about resuming or starts from
     * zero.
     */
    public final void playEpisode(int pos) {
        if (episodes == null || episodes.isEmpty()) return;
        if (pos < 0 || pos >= episodes.size()) return;

        progressSeekBar.setProgress(0);

        EpisodeModel episode = (EpisodeModel) episodes.get(pos);
        episodeIndex = pos;
        episodeTitle = episode.getTitle();
        // Plain concatenation with no separator: series "A", season "S1" and title "E1" give
        // "AS1E1". A null part becomes the text "null" by Java string rules.
        resumeKey = seriesName + seasonName + episodeTitle;
        nameText.setText(episodeTitle);

        // A local playlist stores the full episode URL; otherwise the URL is assembled from the
        // server credentials, the episode id and its container extension.
        streamUrl = appSettings.isLocalPlaylist()
                ? episode.getUrl()
                : AppHelper.buildSeriesUrl(appSettings.getServerUrl(), appSettings.getUsername(), appSettings.getPassword(), episode.getId(), episode.getContainer_extension());

        resumePosition = findResumePosition(resumeKey);

        // When a position is stored, nothing is started here; controls are hidden and the resume
        // prompt is shown instead.
        if (resumePosition != NO_VALUE) {
            controlLayout.setVisibility(View.GONE);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // If a prompt with this tag already exists, it is removed and the method returns
            // without showing a new prompt or starting playback.
            Fragment prev = fm.findFragmentByTag("fragment_resume");
            if (prev != null) {
                ft.remove(prev).commit();
                return;
            }

            resumeDialog = ExitFragment2.newInstance(strings.getResume(),
                    strings.getResume_plyaback_from_ast_position(),
                    strings.getStr_yes(), strings.getNo());
            resumeDialog.listener = new CallbackListener(this,0);
            resumeDialog.show(fm, "fragment_resume");
        } else {
            controlLayout.setVisibility(View.VISIBLE);
            playButton.requestFocus();
            // Starting from zero goes to the cast device when a session is connected, otherwise to
            // the local player.
            if (isCasting()) {
                startCast(0, streamUrl);
            } else {
                playVideo(0, streamUrl);
            }
            // ربط المؤقت بالواجهة
            uiHandler.removeCallbacks(hideControlsTask);
            showControls();
            scheduleProgressUpdate();
        }
    }


    /**
     * Tears down any existing player and builds a new one from scratch, then seeks to position
     * when it is above zero. Any exception is logged and swallowed, so callers get no failure
     * signal.
     */
    public final void playVideo(long position, String url) {
        try {
            // Releasing first keeps two players from decoding at once, because the field is about
            // to be overwritten.
            if (exoPlayer != null) {
                exoPlayer.release();
            }
            // The MIME type is inferred from the URL alone; an URL with no recognisable extension
            // or pattern yields no adaptive type.
            String mimeType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(Uri.parse(url)));
            MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();
            List subtitles = Collections.EMPTY_LIST;
            ImmutableList emptyConfigs = ImmutableList.of();
            LiveConfiguration.Builder liveBuilder = new LiveConfiguration.Builder();
            RequestMetadata requestMetadata = RequestMetadata.EMPTY;
            Uri uri = Uri.parse(url);
            // إنشاء عنصر العنوان والمسار
            MediaMetadata.Builder metadataBuilder = new MediaMetadata.Builder();
            metadataBuilder.setTitle(episodeTitle);
            MediaMetadata metadata = metadataBuilder.build();
            MediaItem.Builder itemBuilder = new MediaItem.Builder().setUri(uri).setMimeType(mimeType)
                    .setStreamKeys(subtitles).setSubtitleConfigurations(emptyConfigs).setImageDurationMs(C.TIME_UNSET);
            MediaItem mediaItem = itemBuilder.setMediaId("").setClippingConfiguration(clippingBuilder.build())
                    .setLiveConfiguration(liveBuilder.build()).setMediaMetadata(metadata).setRequestMetadata(requestMetadata).build();
            // A fresh selector per player, seeded with the stored parameters so the text-track
            // setting carries over.
            defaultTrackSelector = new DefaultTrackSelector(this);
            defaultTrackSelector.setParameters(trackSelectionParameters);
            ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this);
            // إعداد التحميل
            DefaultDrmSessionManagerProvider drmProvider = new DefaultDrmSessionManagerProvider();
            drmProvider.setDrmHttpDataSourceFactory(MimeTypeResolver.buildHttpDataSourceFactory(this, appSettings.getUserAgent()));

            // Extraction, data fetching and DRM requests all use the configured user agent through
            // MimeTypeResolver-built factories.
            DefaultMediaSourceFactory sourceFactory = new DefaultMediaSourceFactory(this, new app.extractor.DefaultExtractorsFactory());
            sourceFactory.setDataSourceFactory(dataSourceFactory);
            sourceFactory.setDrmSessionManagerProvider(drmProvider);
            playerBuilder.setMediaSourceFactory(sourceFactory);
            playerBuilder.setTrackSelector(defaultTrackSelector);
            playerBuilder.setRenderersFactory(MimeTypeResolver.buildRenderersFactory(this, true));

            exoPlayer = playerBuilder.build();
            exoPlayer.setTrackSelectionParameters(trackSelectionParameters);

            exoPlayer.addListener(new PlayerEventListener(this, 8));
            exoPlayer.addAnalyticsListener(new EventLogger());

            // Passing true lets ExoPlayer handle audio focus, so it pauses or ducks when another
            // app takes focus.
            exoPlayer.setAudioAttributes(AudioAttributes.DEFAULT, true);
            exoPlayer.setPlayWhenReady(true);
            playerView.setPlayer(exoPlayer);
            exoPlayer.setMediaItem(mediaItem);
            exoPlayer.prepare();
            exoPlayer.play();
            // The seek happens after prepare and play, so a non-zero resume point is applied to
            // the media that was just set.
            if (position > 0) exoPlayer.seekTo(position);

            // Restarts the progress updates for the new player; scheduleProgressUpdate itself also
            // removes any pending post.
            uiHandler.removeCallbacks(progressTask);
            scheduleProgressUpdate();

        } catch (Exception e) {
            // Failure only logs; the previous player is not restored and the screen keeps whatever
            // the view last showed.
            Log.e("SeriesMobilePlayer", "playVideo error: " + e.getMessage());
        }
    }


    /**
     * While a cast session is connected, the controls stay visible and no hide task is scheduled.
     * Otherwise a new hide task is created and run immediately.
     */
    public final void showControls() {
        if (castManager != null && castManager.isConnected()) {
            uiHandler.removeCallbacks(hideControlsTask);
            controlLayout.setVisibility(View.VISIBLE);
        } else {
            // Reset on every call, so each tap or seek restarts the timeout from the full value.
            controlTimeout = HIDE_DELAY;
            hideControlsTask = new ControlTask(this, 1);
            hideControlsTask.run();
        }
    }
    /**
     * Captures position and duration from whichever player is active, replaces this episode's
     * stored entry, and then, when not casting, stops and releases the local player. onResume
     * relies on exoPlayer being null afterwards to rebuild it.
     */
    public final void saveResumePosition() {
        long position = 0;
        long duration = 0;

        if (isCasting()) {
            // A cached cast position wins when above zero; otherwise the value is read live from
            // the cast device.
            position = castPosition > 0 ? castPosition : castManager.getPosition();
            duration = castManager.getDuration();
        } else if (exoPlayer != null) {
            position = exoPlayer.getCurrentPosition();
            duration = exoPlayer.getDuration();
        }

        // resumePosition is updated even when the position is not stored, so onResume can rebuild
        // at the same spot.
        if (isCasting() || exoPlayer != null) resumePosition = position;

        // With an unknown or zero duration, nothing in the stored list is touched. Otherwise every
        // entry with the same key is removed first, so at most one entry per key remains after an
        // insert.
        if (resumeKey != null && duration > 0) {
            // حذف القديم إذا موجود
            List<ResumeModel> stored = appSettings.getResumeList(); Iterator<ResumeModel> iterator = stored.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getName().equals(resumeKey)) {
                    iterator.remove();
                }
            }
            appSettings.setResumeList(stored);

            // إضافة العنصر الجديد إذا هو بين 10 ثوانٍ والحد الأقصى
            if (position > 10 * 1000 && position + 10 * 1000 < duration) {
                // Example: position 600000 in a 2400000 ms episode passes both bounds (above
                // 10000, and 610000 < 2400000) and is stored with pro 25. At 5000 ms, or within
                // the last 10 s, the old entry is only removed.
                ResumeModel model = new ResumeModel();
                model.setName(resumeKey);
                model.setLast_position(position);
                // The product is computed in long before the cast, so position * 100 cannot
                // overflow for any realistic media length.
                model.setPro((int) (position * 100 / duration));

                List resumes = stored;
                resumes.add(0, model); // إضافته في بداية القائمة
                appSettings.setResumeList(resumes);
            }
        }

        // stop and release are each guarded separately, so a failure in stop still lets release
        // run and the field is always cleared.
        if (!isCasting() && exoPlayer != null) {
            try {
                exoPlayer.stop();
            } catch (Exception ignored) {}
            try {
                exoPlayer.release();
            } catch (Exception ignored) {}
            exoPlayer = null;
        }
    }

    /**
     * Moves relative to the current position of whichever player is active, clamped to the media.
     * Nothing happens when the duration is unknown.
     */
    public final void seekBy(long deltaMs) {
        long pos = isCasting() ? castManager.getPosition() : (exoPlayer != null ? exoPlayer.getCurrentPosition() : 0);
        long dur = getDuration();
        if (dur <= 0) return;

        long newPos = pos + deltaMs;
        if (newPos < 0) newPos = 0;
        // Overshooting the end lands one second before it: pos 2395000 + 10000 with dur 2400000
        // gives 2399000. Going below zero gives 0, e.g. 5000 - 10000.
        if (newPos > dur) newPos = Math.max(0, dur - 1000);

        if (isCasting()) {
            castManager.seek(newPos);
        } else if (exoPlayer != null) {
            exoPlayer.seekTo(newPos);
        }

        scheduleProgressUpdate();
    }

    /**
     * Acts as a toggle: when an exit prompt is already attached, it is removed and no new one is
     * shown.
     */
    public final void showExitDialog() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("fragment_exit");
        if (prev != null) {
            ft.remove(prev).commit();
            return;
        }
        exitDialog = ExitFragment2.newInstance(strings.getStop_playback(),
                strings.getPlayback_description(), strings.getStr_yes(), strings.getNo());
        exitDialog.listener = new CallbackListener(this,2);
        exitDialog.show(fm, "fragment_exit");
    }

    /** At the end of an episode: Exit, or Play Next unless it was the season's last episode. */
    public final void showEndDialog() {
        // The last flag is true only at the final index; with 10 episodes, index 9 gives true and
        // index 8 gives false.
        ExitFragment endDialog = ExitFragment.newInstance(seriesName, episodeTitle, episodeIndex >= episodes.size() - 1);
        endDialog.listener = new ExitDialogListener(this, 1);
        endDialog.show(getSupportFragmentManager(), "fragment_end");
    }

    /**
     * Removing before posting keeps at most one progress post pending, however often this is
     * called.
     */
    public final void scheduleProgressUpdate() {
        uiHandler.removeCallbacks(progressTask);
        uiHandler.postDelayed(progressTask, 100);
    }

    /**
     * BACK on key-down is consumed here and opens the exit prompt, so the key never reaches the
     * default handling; other keys and key-up events pass through.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                showExitDialog();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * One handler for all control buttons, dispatched by view id. Seek buttons also restart the
     * hide timeout, and the resize button shows the mode label with its own hide task.
     */
    @Override
    public void onClick(View v) {
        Handler handler = uiHandler;
        int id = v.getId();
        // The audio dialog needs a local player and a mapped track set; when tracks are not mapped
        // yet, a toast is shown instead.
        if (id == R.id.btn_audio) {
            if (defaultTrackSelector == null || exoPlayer == null) return;
            MappedTrackInfo mp = defaultTrackSelector.getCurrentMappedTrackInfo();
            if (mp == null) {
                Toast.makeText(getApplicationContext(), strings.getNo_audio(), Toast.LENGTH_LONG).show();
                return;
            }
            // Adaptive choices are allowed when the renderer at index 1 reports audio, or reports
            // video while the renderer count is 0.
            boolean allowAdaptive = mp.getRendererType(1) == C.TRACK_TYPE_AUDIO ||
                    (mp.getRendererType(1) == C.TRACK_TYPE_VIDEO && mp.getRendererCount() == 0);
            // The last argument is the track type listed by the dialog; 1 matches
            // C.TRACK_TYPE_AUDIO.
            TrackSelectionDialogBuilder dialogBuilder = new TrackSelectionDialogBuilder(this, strings.getAudio_track(),
                    exoPlayer, 1);
            dialogBuilder.setAllowAdaptiveSelections(allowAdaptive);
            dialogBuilder.build().show();
        } else if (id == R.id.btn_back) {
            showExitDialog();
        } else if (id == R.id.btn_down) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment prev = fm.findFragmentByTag("episode_group");
            if (prev != null) {
                ft.remove(prev).commit();
                return;
            }
            episodeGroupDialog = new EpisodesFragment();
            episodeGroupDialog.episodes = episodes;
            episodeGroupDialog.seasonNumber = seasonIndex;
            episodeGroupDialog.initialPosition = episodeIndex;
            episodeGroupDialog.episodeListener = new CallbackListener(this,4);
            episodeGroupDialog.show(fm, "episode_group");
        } else if (id == R.id.btn_forward) {
            // إضافة +10 ثواني
            handler.removeCallbacks(hideControlsTask);
            showControls();
            seekBy(10_000);
        } else if (id == R.id.btn_play) {
            // مع CAST
            if (castManager != null && castManager.isConnected()) {
                // When the remote player state equals 2, this pauses; any other state, including a
                // missing client, is treated as a request to play, and the icon is flipped either
                // way.
                if (castManager.getRemoteMediaClient() != null
                        && castManager.getRemoteMediaClient().getPlayerState() == 2) {
                    RemoteMediaClient client = castManager.getRemoteMediaClient();
                    if (client != null) {
                        client.pause();
                    }
                    playButton.setImageResource(R.drawable.ic_play);
                } else {
                    RemoteMediaClient client = castManager.getRemoteMediaClient();
                    if (client != null) {
                        client.play();
                    }
                    playButton.setImageResource(R.drawable.ic_pause);
                }
                return;
            }
            // بدون CAST
            if (exoPlayer != null) {
                // Toggles playWhenReady rather than calling play or pause, and sets the icon to
                // the new state.
                boolean willPlay = !exoPlayer.getPlayWhenReady();
                exoPlayer.setPlayWhenReady(willPlay);
                if (!willPlay) {
                    playButton.setImageResource(R.drawable.ic_play);
                } else {
                    playButton.setImageResource(R.drawable.ic_pause);
                }
            }
        } else if (id == R.id.btn_resolution) {
            // Cycles 1 → 2 → 3 → 0 → 1, mapping to Fit, 16:9, 4:3 and Fill.
            resizeMode = (resizeMode + 1) % 4;
            switch (resizeMode) {
                case 0: // FILL
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                    if (aspectRatioFrameLayout != null) {
                        aspectRatioFrameLayout.setAspectRatio(0f); // يمكن وضع قيمة مناسبة للملء
                    }
                    resolutionText.setText("Fill");
                    break;
                case 1: // Fit => ORIGINAL
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                    if (aspectRatioFrameLayout != null) {
                        aspectRatioFrameLayout.setAspectRatio(0f);
                    }
                    resolutionText.setText("Fit");
                    break;
                case 2: // 16:9
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                    if (aspectRatioFrameLayout != null) {
                        aspectRatioFrameLayout.setAspectRatio(16f / 9f);
                    }
                    resolutionText.setText("16:9");
                    break;
                case 3: // 4:3
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                    if (aspectRatioFrameLayout != null) {
                        aspectRatioFrameLayout.setAspectRatio(4f / 3f);
                    }
                    resolutionText.setText("4:3");
                    break;
            }
            resolutionText.setVisibility(View.VISIBLE);
            // Any pending hide of the label is cancelled before a new hide task is created, so
            // rapid taps restart its timeout.
            handler.removeCallbacks(hideResolutionTask);
            overlayMode = 2;
            hideResolutionTask = new ControlTask(this, 2);
            hideResolutionTask.run();
        } else if (id == R.id.btn_rewind) {
            handler.removeCallbacks(hideControlsTask);
            showControls();
            seekBy(-10_000);

        } else if (id == R.id.btn_sub) {
            // Subtitle selection is local only and does nothing while casting.
            if (isCasting()) return;
            if (defaultTrackSelector == null || exoPlayer == null) return;
            MappedTrackInfo mp = defaultTrackSelector.getCurrentMappedTrackInfo();
            if (mp == null) {
                Toast.makeText(getApplicationContext(), strings.getNo_subtitle(), Toast.LENGTH_LONG).show();
                return;
            }
            // Mirrors the audio check for renderer index 3: adaptive is allowed when it reports
            // text, or video while the renderer count is 3.
            boolean ph
                    = mp.getRendererType(3) == C.TRACK_TYPE_TEXT
                    || (mp.getRendererType(3) == C.TRACK_TYPE_VIDEO && mp.getRendererCount() == 3);

            // Track type 3 matches C.TRACK_TYPE_TEXT, so the dialog lists text tracks.
            TrackSelectionDialogBuilder dialogBuilder = new TrackSelectionDialogBuilder(this, strings.getSubtitle(),
                    exoPlayer, 3);
            dialogBuilder.setAllowAdaptiveSelections(ph);
            dialogBuilder.build().show();
        }
    }


    /**
     * Order matters: settings and words load first, views and listeners are bound next, and the
     * episode list, data source factory and track parameters are built before playEpisode, which
     * uses all of them.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_mobile_player);
        castManager = new SyncManager(this);
        settingsObserver = new SettingsObserver(this, new Handler(Looper.getMainLooper()), 3);
        AppInitializer.init(this);

        appSettings = new SessionHelper(this);

        strings = AppHelper.getWords(this);

        // Runs only on API 26 and above.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            SdkCompat.configure();
        }

        // الربط
        playerView = findViewById(R.id.player_view);
        // Looked up inside the player view, so it may be null; every use in onClick is
        // null-checked.
        aspectRatioFrameLayout = playerView.findViewById(R.id.exo_content_frame); // أو ID الخاص بالإطار إن كان مخصصًا

        androidx.media3.ui.SubtitleView subtitleView = playerView.getSubtitleView();
        // Embedded styles are turned off so the colours and size below are not overridden by the
        // stream.
        subtitleView.setApplyEmbeddedStyles(false); // يسمح بتخصيص خارجي
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so the
        // stored colour settings must be valid colour strings.
        int foregroundColor = Color.parseColor(appSettings.getSubtitleColor());
        int backgroundColor = Color.parseColor(appSettings.getSubtitleBackground());

        // The window and edge colours are 0, which as an ARGB int is fully transparent.
        CaptionStyleCompat userStyle = new CaptionStyleCompat(
                foregroundColor,
                backgroundColor,
                0,
                0,
                0,
                null
        );

        subtitleView.setStyle(userStyle);

        float subtitleScale = appSettings.getSubtitleSize();
        // The stored size is applied in points, a fixed size that does not scale with the view.
        playerView.getSubtitleView().setFixedTextSize(TypedValue.COMPLEX_UNIT_PT, subtitleScale);

        castButton = findViewById(R.id.btn_cast);

        controlLayout = findViewById(R.id.ly_control);

        backButton = findViewById(R.id.btn_back);
        rewindButton = findViewById(R.id.btn_rewind);
        playButton = findViewById(R.id.btn_play);
        forwardButton = findViewById(R.id.btn_forward);
        subtitleButton = findViewById(R.id.btn_sub);
        audioButton = findViewById(R.id.btn_audio);
        resolutionButton = findViewById(R.id.btn_resolution);
        episodeGroupButton = findViewById(R.id.btn_down);
        startTimeText = findViewById(R.id.txt_start_time);
        endTimeText = findViewById(R.id.txt_end_time);
        nameText = findViewById(R.id.txt_name);
        resolutionText = findViewById(R.id.txt_resolution);
        progressSeekBar = findViewById(R.id.seekBar);

        // Progress is a percentage 0–100 and is mapped to milliseconds in onProgressChanged and
        // onStopTrackingTouch.
        progressSeekBar.setMax(100);
        progressSeekBar.setOnSeekBarChangeListener(this);

        backButton.setOnClickListener(this);
        rewindButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        subtitleButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        episodeGroupButton.setOnClickListener(this);
        resolutionButton.setOnClickListener(this);
        // The tap-catching view and the video surface get their own listeners, separate from the
        // button handler.
        findViewById(R.id.view_click).setOnClickListener(new ClickListener(this,0));

        // getVideoSurfaceView can return null, so the listener is attached only when a surface
        // exists.
        if (playerView.getVideoSurfaceView() != null)
            playerView.getVideoSurfaceView().setOnClickListener(new ClickListener(this,1));

        volumeSeekBar = findViewById(R.id.volume_seekbar);
        volumeSeekBar.setOnSeekBarChangeListener(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The volume bar range follows the music stream's own maximum, so progress maps directly
        // to stream volume steps.
        if (audioManager != null) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumeSeekBar.setMax(maxVolume);
            volumeSeekBar.setProgress(currentVolume);
        }
        brightnessSeekBar = findViewById(R.id.bright_seekbar);
        brightnessSeekBar.setMax(255);
        // Falls back to 0 when the system setting cannot be read; the 0–255 range matches
        // setMax(255).
        int currentBrightness = Settings.System.getInt(getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 0);
        brightnessSeekBar.setProgress(currentBrightness);
        brightnessSeekBar.setOnSeekBarChangeListener(this);

        CastButtonFactory.setUpMediaRouteButton(this, castButton);

        // Missing extras default to the first episode and season and to null names.
        episodeIndex = getIntent().getIntExtra("position", 0);
        seasonIndex = getIntent().getIntExtra("season_pos", 0);
        seriesName = getIntent().getStringExtra("series_name");
        seasonName = getIntent().getStringExtra("season_name");

        // Local playlists filter Realm episodes by series and season name; the results are copied
        // into an ArrayList so the list can be used like the remote one.
        if (appSettings.isLocalPlaylist()) {
            ChannelRepository repository = ChannelRepository.getInstance();
            RealmQuery query = repository.realm.where(EpisodeModel.class);
            query.equalTo("series_name", seriesName);
            query.equalTo("season_name", seasonName);
            RealmResults results = query.findAll();
            // Copying detaches the list from the live RealmResults, so later Realm changes do not
            // reorder it during playback.
            episodes = new ArrayList<>(results);
        } else {
            episodes = appSettings.getEpisodes();
        }

        // إعداد المصدر
        dataSourceFactory = MimeTypeResolver.buildDataSourceFactory(this, appSettings.getUserAgent());

        // إعداد الترجمة
        TrackSelectionParameters.Builder parametersBuilder = new TrackSelectionParameters.Builder();
        // Text tracks are disabled when subtitles are off; the result is applied to every player
        // playVideo builds.
        parametersBuilder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !appSettings.isSubtitleEnabled());
        trackSelectionParameters = parametersBuilder.build();

        // ابدأ التشغيل
        playEpisode(episodeIndex);

        // Registered after playback starts; back keys that reach dispatchKeyEvent are already
        // consumed there.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 6));
    }

    /**
     * Pairs with onResume: the cast session listener and the settings observer are removed here
     * and added there.
     */
    @Override
    public final void onPause() {
        super.onPause();

        // The cast session listener is removed here and added back in onResume.
        if (castManager != null) {
            SessionManager holder = castManager.sessionManager;
            if (holder != null && playerListener != null) {
                holder.removeSessionManagerListener(playerListener, CastSession.class);
            }
        }

        // On API 23 and below, saving and releasing happen here; newer versions do it in onStop,
        // so each version saves once.
        if (!isCasting() && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.M) {
            if (playerView != null) playerView.onPause();
            saveResumePosition();
        }

        // Unregisters the observer that onResume registers, so it only receives changes while the
        // activity is visible.
        if (settingsObserver != null)
            getContentResolver().unregisterContentObserver(settingsObserver);
    }

    /**
     * Only user drags are handled, so programmatic setProgress calls, such as the reset in
     * playEpisode, have no effect here.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int id = seekBar.getId();
        if (!fromUser) return;

        if (id == R.id.bright_seekbar) {
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Sets brightness only for this window, as a fraction: progress 128 gives about 0.502.
            // The system brightness setting is unchanged.
            lp.screenBrightness = progress / 255f;
            window.setAttributes(lp);

        } else if (id == R.id.volume_seekbar) {
            if (audioManager == null) return;
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            if (exoPlayer != null && max > 0) {
                // Player volume follows the same fraction as the stream: progress 7 of max 15
                // gives about 0.467. The max > 0 check avoids dividing by zero.
                float volumeLevel = (float) progress / max;
                exoPlayer.setVolume(volumeLevel);
            }

        } else if (id == R.id.seekBar) {
            long total = getDuration();
            if (total <= 0) return;

            // During a drag, only the start-time label moves: progress 25 of a 2400000 ms episode
            // shows 600000 ms. The actual seek waits for onStopTrackingTouch.
            long seekTo = total * progress / 100;
            startTimeText.setText(AppInitializer.formatTime(seekTo));
        }
    }

    /**
     * Reattaches cast and observer listeners and refreshes the volume bar. It then either keeps
     * cast progress updates going, waits for the resume prompt, rebuilds a released player at
     * resumePosition, or resumes the existing one.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (castManager != null) {
            // تأكد أن انستانس CastHolder موجود
            if (castManager.sessionManager == null) castManager.init();
            // init runs first when the session manager is missing, so the listener can be added on
            // the first resume.
            SessionManager holder = castManager.sessionManager;
            if (holder != null && playerListener != null) {
                holder.addSessionManagerListener(playerListener, CastSession.class);
            }
        }

        if (audioManager != null && volumeSeekBar != null) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumeSeekBar.setMax(maxVolume);
            volumeSeekBar.setProgress(currentVolume);
        }
        // notifyForDescendants is true, so changes under any system setting URI reach the
        // observer.
        getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, settingsObserver);
        // While casting, only progress updates are restarted; the local player is left as it is.
        if(isCasting()){
            uiHandler.removeCallbacks(progressTask);
            scheduleProgressUpdate();
            return;
        }
        // While the resume prompt is open, its answer starts playback.
        if (resumeDialog != null && resumeDialog.isAdded()) return;
        // A null player with a known URL means saveResumePosition released it, so playback is
        // rebuilt at the saved position.
        if (exoPlayer == null && streamUrl != null) {
            playVideo(resumePosition, streamUrl);
        } else if (exoPlayer != null) {
            playerView.onResume();
            exoPlayer.setPlayWhenReady(true);
        }
    }

    /**
     * Stops the periodic progress updates during a drag so they do not move the thumb under the
     * user's finger.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.seekBar) {
            uiHandler.removeCallbacks(progressTask);
        }
    }

    /**
     * While casting, the local player is only paused and kept. Otherwise, on API 24 and up, the
     * position is saved and the player is released here.
     */
    @Override
    public final void onStop() {
        super.onStop();

        if (isCasting()) {
            if (playerView != null) playerView.onPause();
            if (exoPlayer != null) exoPlayer.setPlayWhenReady(false);
        } else {
            // الإصدارات 23 وما دونها تُعالج في onPause
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                if (playerView != null) playerView.onPause();
                saveResumePosition();
            }
        }
    }

    /**
     * Seeks once when the drag ends, to the same percentage mapping used in onProgressChanged,
     * then restarts the progress updates that onStartTrackingTouch stopped.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.seekBar) {
            long duration = getDuration();
            if (duration <= 0) return;

            // Example: progress 50 of 2400000 ms gives 1200000. Computed in long, so the product
            // cannot overflow.
            long newPosition = duration * seekBar.getProgress() / 100;

            if (isCasting()) {
                castManager.seek(newPosition);
            } else if (exoPlayer != null) {
                exoPlayer.seekTo(newPosition);
            }

            startTimeText.setText(AppInitializer.formatTime(newPosition));
            scheduleProgressUpdate();
        }
    }

    /**
     * Saves when the user leaves the app, e.g. with the home button; while casting, the cast
     * session keeps the position.
     */
    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (!isCasting()) saveResumePosition();
    }

    /**
     * Sends the current episode to the cast device with a title and image built from the episode
     * list; an index outside the list still casts with the series name alone.
     */
    public final void startCast(long position, String streamUrl) {
        if (castManager == null) return;

        EpisodeModel ep = null;
        if (episodes != null && episodeIndex >= 0 && episodeIndex < episodes.size()) {
            ep = (EpisodeModel) episodes.get(episodeIndex);
        }

        // Example: series "A" and episode "E1" give "A - E1"; a null series name becomes "Series",
        // and without an episode the suffix is dropped.
        String title = (seriesName != null ? seriesName : "Series") + (ep != null ? (" - " + ep.getTitle()) : "");
        String image = ep != null ? ep.getStream_icon() : null;
        castManager.load(streamUrl, title, image, position);
    }
    /**
     * Follows the active player. ExoPlayer reports C.TIME_UNSET, a negative value, when the
     * duration is unknown, and 0 is returned with no player; callers treat any value <= 0 as
     * unknown.
     */
    public final long getDuration(){
        if(isCasting()) return castManager.getDuration();
        return exoPlayer != null ? exoPlayer.getDuration() : 0;
    }
    /**
     * Returns the first entry whose name matches ignoring case, or 0 (NO_VALUE) when none does.
     * Because saving requires more than 10 s, a stored value is never 0.
     */
    public final long findResumePosition(String name) {
        for (ResumeModel resume : (List<ResumeModel>) appSettings.getResumeList()) {
            if (resume.getName().equalsIgnoreCase(name)) return resume.getLast_position();
        }
        return 0;
    }
    /**
     * True only when a cast manager exists and reports a connected session; every cast-or-local
     * branch in the class depends on this.
     */
    public final boolean isCasting() {
        return castManager != null && castManager.isConnected();
    }
    /**
     * Hands the current local position to the cast device and pauses the local player without
     * releasing it. Any exception is logged and shown as a short toast.
     */
    public static void startCasting(SeriesMobilePlayer player) {
        try {
            long pos = 0;
            if (player.exoPlayer != null) {
                pos = player.exoPlayer.getCurrentPosition();
                player.exoPlayer.setPlayWhenReady(false);
            }
            player.startCast(pos, player.streamUrl);
        } catch (Exception e) {
            Log.e("CAST_ERROR", "فشل بدء الكاست: " + e.getMessage());
            Toast.makeText(player, "تعذّر الإرسال إلى الكاست", Toast.LENGTH_SHORT).show();
        }
    }
}
