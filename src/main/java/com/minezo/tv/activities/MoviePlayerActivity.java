/*
 * Plays one movie or catch-up stream full-screen with Media3 ExoPlayer and drives it from a TV
 * remote through an on-screen control bar. onCreate reads the intent, finds the movie record and
 * stream URL, then either starts playback at once or shows a resume prompt whose listener starts
 * it later. startPlayback builds a fresh player each time, and releasePlayer tears it down and
 * reports the resume point to the repository. Key presses, clicks and focus changes restart the
 * auto-hide countdown through resetHideTimer, and the position is also kept per stream id in a
 * private preferences file that onResume reads back.
 */
package com.minezo.tv.activities;

import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import app.dialogs.ExitFragment2;
import app.dialogs.MovieInfoFragment;
import app.init.AppInitializer;
import app.init.MimeTypeResolver;

import com.minezo.tv.R;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.MovieModel;
import com.minezo.tv.models.WordModels;
import com.minezo.tv.view.SubtitleView;

import java.util.Collections;
import java.util.List;

import androidx.media3.exoplayer.util.EventLogger;
import base.LiveChannelHost;
import callbacks.LazyFactory;
import androidx.media3.ui.CaptionStyleCompat;
import com.google.common.collect.ImmutableList;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem.LiveConfiguration;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.MediaItem.RequestMetadata;
import androidx.media3.common.util.Util;
import repository.ChannelRepository;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector.MappedTrackInfo;
import androidx.media3.ui.TrackSelectionDialogBuilder;

/**
 * The activity is its own click, focus and seek-bar listener. Helper objects such as
 * PlayerHideTimer, SeekUpdateRunnable and the player listeners are built with this instance, and
 * the fields are public.
 */
public class MoviePlayerActivity extends LiveChannelHost implements View.OnClickListener, View.OnFocusChangeListener, SeekBar.OnSeekBarChangeListener {

    public PlayerView playerView;
    public ExoPlayer player;
    public DataSource.Factory dataSourceFactory;
    public DefaultTrackSelector trackSelector;
    public SessionHelper settings;
    public String description;
    public String movieName = "";
    public String tmdbId = "";
    public String streamId = "";
    public AspectRatioFrameLayout aspectRatioLayout;
    /**
     * Start point chosen in onCreate from saved preferences or the movie record. onResume passes
     * it as the fallback when it rebuilds a released player.
     */
    public long resumePosition = 0;
    /**
     * Name of the private SharedPreferences file shared by the continue-watching helpers at the
     * end of the class.
     */
    private static final String RESUME_PREFS = "trend_continue_watch";
    public SubtitleView subtitleView;

    public ConstraintLayout controlsLayout;
    public ImageButton backButton, rewindButton, playButton, forwardButton, infoButton, subtitleButton, audioButton, resolutionButton;
    public TextView startTimeText, endTimeText, titleText, resolutionText;
    public ExitFragment2 exitDialog;
    public SeekBar seekBar;
    public int counter = 0;
    /**
     * Bound to the main looper, so the hide timers and seek updates posted on it run on the UI
     * thread and may touch views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public PlayerHideTimer hideControlsTask;
    public PlayerHideTimer hideResolutionTask;
    public int controlsTimeout, resolutionDelay;
    /**
     * Built once in onCreate, with text tracks disabled when subtitles are off in settings, and
     * applied to every new track selector and player.
     */
    public TrackSelectionParameters trackParams;
    /**
     * Posted by startPlayback and removed there and in onStopTrackingTouch, so at most one chain
     * of it is pending.
     */
    public final SeekUpdateRunnable seekUpdateTask = new SeekUpdateRunnable(8, this);
    public MovieInfoFragment infoDialog;
    /**
     * Passed unchanged to the info overlay as its resolution text.
     */
    public String screenSize = "1920x1080";
    public MovieModel movie;
    public ImageView forwardIndicator, rewindIndicator;
    public WordModels words = new WordModels();
    public String streamUrl = "";

    /**
     * Assigned only by startPlayback. While it is null no playback has begun, and onResume uses
     * that to tell an open resume prompt from a released player.
     */
    public MediaItem mediaSource;
    /**
     * Index of the display mode that btn_resolution cycles: 0 Fill, 1 Fit, 2 16:9, 3 4:3. Starting
     * at 1 makes the first press select 16:9.
     */
    public int resolutionMode = 1;
    public ExitFragment2 resumeDialog;

    /**
     * Refreshes the elapsed time, total time and seek-bar position for a given playback position.
     */
    public final void updateTimeDisplay(long currentPosition, long totalDuration) {
        // For live or not-yet-known durations only the elapsed time changes. The end time and seek
        // bar keep their old values, which avoids dividing by an unknown total.
        if (totalDuration <= 0 || totalDuration == androidx.media3.common.C.TIME_UNSET) {
            startTimeText.setText(AppInitializer.formatTime(currentPosition));
            return;
        }
        startTimeText.setText(AppInitializer.formatTime(currentPosition));
        endTimeText.setText(AppInitializer.formatTime(totalDuration));
        // The seek bar's maximum is set to 100 in onCreate, so this value is taken as a percentage
        // of the total.
        int progressVal = AppInitializer.getProgressPercentage(currentPosition, totalDuration);
        seekBar.setProgress(progressVal);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    // The first centre press while the controls are hidden only reveals them and
                    // focuses play, without triggering the hidden button under focus.
                    if (controlsLayout.getVisibility() == View.GONE) {
                        controlsLayout.setVisibility(View.VISIBLE);
                        playButton.requestFocus();
                        handler.removeCallbacks(hideControlsTask);
                        resetHideTimer();
                        return true;
                    }

                    if (rewindButton.hasFocus()) {
                        rewind();
                        if (rewindIndicator.getVisibility() == View.GONE) {
                            rewindIndicator.setVisibility(View.VISIBLE);
                        }
                        if(forwardIndicator.getVisibility()==View.VISIBLE){
                            forwardIndicator.setVisibility(View.GONE);
                        }
                        handler.removeCallbacks(hideControlsTask);
                        resetHideTimer();
                        return true;
                    }

                    if (forwardButton.hasFocus()) {
                        fastForward();
                        if (forwardIndicator.getVisibility() == View.GONE) {
                            forwardIndicator.setVisibility(View.VISIBLE);
                        }
                        if(rewindIndicator.getVisibility()==View.VISIBLE){
                            rewindIndicator.setVisibility(View.GONE);
                        }
                        handler.removeCallbacks(hideControlsTask);
                        resetHideTimer();
                        return true;
                    }

                    handler.removeCallbacks(hideControlsTask);
                    resetHideTimer();
                    // Centre on any other focused control falls through to the default dispatch,
                    // which performs that control's click.
                    return super.dispatchKeyEvent(event);
                case KeyEvent.KEYCODE_BACK:
                    // Back closes the innermost layer first: the info overlay, then the control
                    // bar, and only then asks whether to stop playback.
                    if (infoDialog != null && infoDialog.isAdded()) {
                        infoDialog.dismiss();
                        return true;
                    }
                    if (controlsLayout.getVisibility() == View.VISIBLE) {
                        controlsLayout.setVisibility(View.GONE);
                        return true;
                    }
                    showExitDialog();
                    return true;
                // Down always consumes the key. Focus moves along a fixed route: back button to
                // seek bar, seek bar to play, and transport row to info. Other positions only
                // restart the timer.
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (controlsLayout.getVisibility() == View.GONE) {
                        controlsLayout.setVisibility(View.VISIBLE);
                        playButton.requestFocus();
                        handler.removeCallbacks(hideControlsTask);
                        resetHideTimer();
                        return true;
                    }

                    if (backButton.hasFocus()){
                        seekBar.requestFocus();
                        handler.removeCallbacks(hideControlsTask);
                        resetHideTimer();
                        return true;
                    }

                    if (seekBar.hasFocus()){
                        playButton.requestFocus();
                        handler.removeCallbacks(hideControlsTask);
                        resetHideTimer();
                        return true;
                    }

                    if (rewindButton.hasFocus()||playButton.hasFocus()||forwardButton.hasFocus()){
                        infoButton.requestFocus();
                        handler.removeCallbacks(hideControlsTask);
                        resetHideTimer();
                        return true;
                    }

                    handler.removeCallbacks(hideControlsTask);
                    resetHideTimer();
                    return true;

                // Up mirrors the down route: bottom row to play, transport row to seek bar, seek
                // bar to back button.
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (infoButton.hasFocus() || audioButton.hasFocus() || subtitleButton.hasFocus() || resolutionButton.hasFocus()) {
                        playButton.requestFocus();
                        handler.removeCallbacks(hideControlsTask);
                        resetHideTimer();
                        return true;
                    }

                    if (rewindButton.hasFocus()||playButton.hasFocus()||forwardButton.hasFocus()){
                        seekBar.requestFocus();
                        handler.removeCallbacks(hideControlsTask);
                        resetHideTimer();
                        return true;
                    }

                    if (seekBar.hasFocus()){
                        backButton.requestFocus();
                        handler.removeCallbacks(hideControlsTask);
                        resetHideTimer();
                        return true;
                    }

                    handler.removeCallbacks(hideControlsTask);
                    resetHideTimer();
                    return true;

                // With the controls hidden, left seeks back 10 seconds and shows the rewind
                // indicator without revealing the bar. With them visible, the key goes to the
                // default dispatch so focus can move or a focused seek bar can step.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (controlsLayout.getVisibility() == View.GONE) {
                        rewind();
                        if (rewindIndicator.getVisibility() == View.GONE) {
                            rewindIndicator.setVisibility(View.VISIBLE);
                        }
                        if(forwardIndicator.getVisibility()==View.VISIBLE){
                            forwardIndicator.setVisibility(View.GONE);
                        }
                        return true;
                    }
                    handler.removeCallbacks(hideControlsTask);
                    resetHideTimer();
                    return super.dispatchKeyEvent(event);

                // Right does the same as left, but seeks forward.
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (controlsLayout.getVisibility() == View.GONE) {
                        fastForward();
                        if (forwardIndicator.getVisibility() == View.GONE) {
                            forwardIndicator.setVisibility(View.VISIBLE);
                        }
                        if(rewindIndicator.getVisibility()==View.VISIBLE){
                            rewindIndicator.setVisibility(View.GONE);
                        }
                        return true;
                    }
                    handler.removeCallbacks(hideControlsTask);
                    resetHideTimer();
                    return super.dispatchKeyEvent(event);

                // Toggles playWhenReady and keeps the play button icon in step: pause while
                // playing, play while paused.
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    if (player != null) {
                        if (player.getPlayWhenReady()) {
                            player.setPlayWhenReady(false);
                            playButton.setImageResource(R.drawable.ic_play);
                        } else {
                            player.setPlayWhenReady(true);
                            playButton.setImageResource(R.drawable.ic_pause);
                        }
                    }
                    handler.removeCallbacks(hideControlsTask);
                    resetHideTimer();
                    return true;

                // The remote's rewind key always reveals the controls, moves focus to rewind and
                // seeks, unlike the plain left key.
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    if (controlsLayout.getVisibility() == View.GONE) {
                        controlsLayout.setVisibility(View.VISIBLE);
                    }
                    rewindButton.requestFocus();
                    rewind();
                    if (rewindIndicator.getVisibility() == View.GONE) {
                        rewindIndicator.setVisibility(View.VISIBLE);
                    }
                    if(forwardIndicator.getVisibility()==View.VISIBLE){
                        forwardIndicator.setVisibility(View.GONE);
                    }
                    handler.removeCallbacks(hideControlsTask);
                    resetHideTimer();
                    return true;

                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    if (controlsLayout.getVisibility() == View.GONE) {
                        controlsLayout.setVisibility(View.VISIBLE);
                    }
                    forwardButton.requestFocus();
                    fastForward();
                    if (forwardIndicator.getVisibility() == View.GONE) {
                        forwardIndicator.setVisibility(View.VISIBLE);
                    }
                    if(rewindIndicator.getVisibility()==View.VISIBLE){
                        rewindIndicator.setVisibility(View.GONE);
                    }
                    handler.removeCallbacks(hideControlsTask);
                    resetHideTimer();
                    return true;

            }
            // Reached only for key-down events whose code has no case above, so any other key also
            // keeps the controls alive.
            handler.removeCallbacks(hideControlsTask);
            resetHideTimer();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_sub) {
            if (trackSelector != null) {
                MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                // Mapped track info stays null until the player has chosen tracks once, so an
                // early press shows a toast instead of the dialog.
                if (mappedTrackInfo == null) {
                    Toast.makeText(getApplicationContext(), words.getNo_subtitle(), Toast.LENGTH_LONG).show();
                    return;
                }
                String title = words.getSubtitle();
                boolean rendererEnabled = false;
                // Adaptive selection is allowed only if the renderer at index 3 reports type 2, or
                // type 3 when there are exactly three renderers. Otherwise the dialog offers
                // single-track choices.
                int rendererType = mappedTrackInfo.getRendererType(3);
                if (rendererType == 2 || (rendererType == 3 && mappedTrackInfo.getRendererCount() == 3)) {
                    rendererEnabled = true;
                }
                // The dialog edits the player's own track selection parameters for text tracks, so
                // a choice applies at once without rebuilding the player.
                TrackSelectionDialogBuilder trackDialog = new TrackSelectionDialogBuilder(this, title, player, androidx.media3.common.C.TRACK_TYPE_TEXT);
                trackDialog.setAllowAdaptiveSelections(rendererEnabled);
                trackDialog.build().show();
            }

        } else if (id == R.id.btn_audio) {
            if (trackSelector != null) {
                MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo == null) {
                    Toast.makeText(getApplicationContext(), words.getNo_audio(), Toast.LENGTH_LONG).show();
                    return;
                }
                String title = words.getAudio_track();
                boolean rendererEnabled = false;
                int rendererType = mappedTrackInfo.getRendererType(1);
                // The audio dialog uses the renderer at index 1, and allows adaptive choices for
                // type 2, or for type 1 with a renderer count of zero.
                if (rendererType == 2 || (rendererType == 1 && mappedTrackInfo.getRendererCount() == 0)) {
                    rendererEnabled = true;
                }
                TrackSelectionDialogBuilder trackDialog = new TrackSelectionDialogBuilder(this, title, player, androidx.media3.common.C.TRACK_TYPE_AUDIO);
                trackDialog.setAllowAdaptiveSelections(rendererEnabled);
                trackDialog.build().show();
            }

        } else if (id == R.id.btn_play) {
            if (player != null) {
                if (!player.getPlayWhenReady()) {
                    player.setPlayWhenReady(true);
                    playButton.setImageResource(R.drawable.ic_pause);
                } else {
                    player.setPlayWhenReady(false);
                    playButton.setImageResource(R.drawable.ic_play);
                }
            }

        } else {
            if (id == R.id.btn_info) {
                // A second press closes an open overlay, so the button toggles it.
                if (infoDialog != null && infoDialog.isAdded()) {
                    infoDialog.dismiss();
                    return;
                }
                String n = movieName;
                String des = description;
                String sc = movie.getStream_icon();
                String ds = screenSize;
                FragmentManager fmm = getSupportFragmentManager();
                FragmentTransaction transaction = fmm.beginTransaction();
                Fragment pupFrag = fmm.findFragmentByTag("fragment_info");
                // A leftover fragment under the same tag that infoDialog does not track is
                // removed. That press then ends without opening a new overlay.
                if (pupFrag != null) {
                    transaction.remove(pupFrag).commit();
                    return;
                }
                MovieInfoFragment infoFrag = new MovieInfoFragment();
                infoFrag.name = n;
                infoFrag.description = des;
                infoFrag.imageUrl = sc;
                infoFrag.resolution = ds;
                infoDialog = infoFrag;
                infoFrag.show(fmm, "fragment_info");
            } else if (id == R.id.btn_back) {
                showExitDialog();
            } else if (id == R.id.btn_resolution) {
                if (player != null) {
                    // Cycles the modes in the order 1, 2, 3, 0, 1. For example, from the initial
                    // 1, one press sets 2: fit mode with a forced 16:9 frame.
                    resolutionMode = (resolutionMode + 1) % 4;

                    switch (resolutionMode) {
                        case 0:
                            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                            if (aspectRatioLayout != null) {
                                // An aspect ratio of 0 lets the content frame follow the video's
                                // own ratio again after a forced 16:9 or 4:3.
                                aspectRatioLayout.setAspectRatio(0f);
                            }
                            resolutionText.setText("Fill");
                            break;
                        case 1:
                            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                            if (aspectRatioLayout != null) {
                                aspectRatioLayout.setAspectRatio(0f);
                            }
                            resolutionText.setText("Fit");
                            break;
                        case 2:
                            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                            if (aspectRatioLayout != null) {
                                aspectRatioLayout.setAspectRatio(16f / 9f);
                            }
                            resolutionText.setText("16:9");
                            break;
                        case 3:
                            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                            if (aspectRatioLayout != null) {
                                aspectRatioLayout.setAspectRatio(4f / 3f);
                            }
                            resolutionText.setText("4:3");
                            break;
                    }

                    resolutionText.setVisibility(View.VISIBLE);
                    // Any pending hide of the mode label is cancelled before a new timer with
                    // resolutionDelay 2 starts. Rapid presses therefore restart the label's
                    // countdown instead of stacking hides.
                    handler.removeCallbacks(hideResolutionTask);
                    resolutionDelay = 2;
                    hideResolutionTask = new PlayerHideTimer(this, 1);
                    hideResolutionTask.run();
                }
            } else if (id == R.id.btn_forward) {
                handler.removeCallbacks(hideControlsTask);
                resetHideTimer();
                fastForward();

            } else if (id == R.id.btn_rewind) {
                handler.removeCallbacks(hideControlsTask);
                resetHideTimer();
                rewind();

            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_player);
        AppInitializer.initialize(this);
        settings = new SessionHelper(this);
        words = AppHelper.getWordModels(this);
        playerView = findViewById(R.id.player_view);
        aspectRatioLayout = playerView.findViewById(R.id.exo_content_frame);
        // Embedded styles from the stream are ignored, so the colours and size set below are the
        // ones shown.
        playerView.getSubtitleView().setApplyEmbeddedStyles(false);
        subtitleView = findViewById(R.id.subtitle_view);
        subtitleView.setVisibility(View.GONE);
        // Color.parseColor throws IllegalArgumentException if the stored colour string cannot be
        // parsed, so the settings must hold a valid colour.
        int backgroundColor = Color.parseColor(settings.getSubtitleBackgroundColor());
        int fontColor = Color.parseColor(settings.getSubtitleTextColor());
        CaptionStyleCompat captionStyle = new CaptionStyleCompat(
                fontColor,
                backgroundColor,
                Color.TRANSPARENT,
                0,
                Color.TRANSPARENT,
                null
        );

        // Both the player's built-in subtitle view and the separate hidden subtitleView get the
        // same point size and colours, so either looks the same when shown.
        playerView.getSubtitleView().setFixedTextSize(TypedValue.COMPLEX_UNIT_PT, settings.getSubtitleSize());
        playerView.getSubtitleView().setStyle(captionStyle);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PT, settings.getSubtitleSize());
        subtitleView.setBackgroundColor(backgroundColor);
        subtitleView.setTextColor(fontColor);
        controlsLayout = findViewById(R.id.ly_control);
        backButton = findViewById(R.id.btn_back);
        rewindButton = findViewById(R.id.btn_rewind);
        playButton = findViewById(R.id.btn_play);
        forwardButton = findViewById(R.id.btn_forward);
        infoButton = findViewById(R.id.btn_info);
        subtitleButton = findViewById(R.id.btn_sub);
        audioButton = findViewById(R.id.btn_audio);
        resolutionButton = findViewById(R.id.btn_resolution);
        startTimeText = findViewById(R.id.txt_start_time);
        endTimeText = findViewById(R.id.txt_end_time);
        forwardIndicator = findViewById(R.id.image_forward);
        rewindIndicator = findViewById(R.id.image_rewind);
        titleText = findViewById(R.id.txt_name);
        resolutionText = findViewById(R.id.txt_resolution);
        seekBar = findViewById(R.id.seekBar);
        // The seek bar works in percent; onProgressChanged and updateTimeDisplay both assume a
        // range of 0 to 100.
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(this);
        rewindButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);
        subtitleButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        resolutionButton.setOnClickListener(this);
        rewindButton.setOnFocusChangeListener(this);
        playButton.setOnFocusChangeListener(this);
        forwardButton.setOnFocusChangeListener(this);
        infoButton.setOnFocusChangeListener(this);
        subtitleButton.setOnFocusChangeListener(this);
        audioButton.setOnFocusChangeListener(this);
        resolutionButton.setOnFocusChangeListener(this);
        backButton.setOnFocusChangeListener(this);
        description = getIntent().getStringExtra("description");
        movieName = getIntent().getStringExtra("name");
        tmdbId = getIntent().getStringExtra("tmdb_id");

        streamId = getIntent().getStringExtra("stream_id");

        // Records the opened stream id and name before any playback. It does nothing when there is
        // no stream id.
        trendSaveMovieBasicOnOpen();

        // Catch-up gives the programme's archive url and no stream id: it plays from the start
        // with no movie record to look up or resume from; the info overlay shows its name and
        // description.
        String archiveUrl = getIntent().getStringExtra("url");
        if (archiveUrl != null) {
            movie = new MovieModel();
            titleText.setText(movieName);
            dataSourceFactory = MimeTypeResolver.buildDataSourceFactory(this, settings.getUserAgent());
            // Same track parameters as the movie path below: text tracks off unless subtitles are
            // enabled in settings.
            trackParams = new TrackSelectionParameters.Builder().setTrackTypeDisabled(androidx.media3.common.C.TRACK_TYPE_TEXT, !settings.isSubtitleEnabled()).build();
            streamUrl = archiveUrl;
            controlsLayout.setVisibility(View.VISIBLE);
            startPlayback(0, streamUrl);
            resetHideTimer();
            return;
        }

        // The || short-circuits, so in playlist mode streamId is never read here. The lookup is by
        // name in playlist mode or when the id is empty, and by id otherwise.
        if (settings.isPlaylistMode() || streamId.isEmpty()) {
            movie = ChannelRepository.getInstance().getMovieByName(movieName);
        } else {
            movie = ChannelRepository.getInstance().getMovieById(streamId);
        }
        // A missing or empty tmdb_id extra is replaced by the one on the movie record, which
        // releasePlayer later passes to the repository.
        if (tmdbId == null || tmdbId.isEmpty()) {
            tmdbId = movie.getTmdb_id();
        }
        titleText.setText(movieName);
        dataSourceFactory = MimeTypeResolver.buildDataSourceFactory(this, settings.getUserAgent());
        TrackSelectionParameters.Builder trackParamsBuilder = new TrackSelectionParameters.Builder();
        trackParamsBuilder.setTrackTypeDisabled(androidx.media3.common.C.TRACK_TYPE_TEXT, !settings.isSubtitleEnabled());
        trackParams = trackParamsBuilder.build();
        // Playlist entries carry their own URL. Otherwise the URL is built from the server
        // address, the account credentials and the movie's stream id and extension.
        if (settings.isPlaylistMode()) {
            streamUrl = movie.getUrl();
        } else {
            streamUrl = AppHelper.buildMovieUrl(settings.getServerUrl(), settings.getUsername(), settings.getPassword(), movie.getStream_id(), movie.getExtension());
        }
        // Uses the position saved under this stream id in preferences when it is positive, and the
        // movie record's time otherwise. A result of zero skips the prompt.
        resumePosition = trendGetMovieResumePosition(movie.getTime());
        if (resumePosition != 0) {
            final String finalStreamUrl = streamUrl;
            FragmentManager fmm=getSupportFragmentManager();
            FragmentTransaction transaction=fmm.beginTransaction();
            Fragment pupFrag=fmm.findFragmentByTag("fragment_resume");
            // If a resume prompt already exists under this tag, it is removed and onCreate returns
            // without starting playback.
            if (pupFrag!=null){
                transaction.remove(pupFrag).commit();
                return;
            }
            resumeDialog = ExitFragment2.newInstance(words.getResume(),words.getResume_plyaback_from_ast_position(),words.getStr_yes(),words.getNo());
            ExitFragment2 resFrag=resumeDialog;
            // Choosing in the prompt is handled by the LazyFactory listener, which gets the stream
            // URL; playback does not start here.
            resFrag.listener=new LazyFactory(this,finalStreamUrl,false);
            resFrag.show(fmm,"fragment_resume");
        } else {
            controlsLayout.setVisibility(View.VISIBLE);
            startPlayback(0, streamUrl);
            resetHideTimer();
        }
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            handler.removeCallbacks(hideControlsTask);
            resetHideTimer();
        }
    }


    @Override
    public final void onPause() {
        super.onPause();
        trendSaveMovieProgress();
        if (Build.VERSION.SDK_INT <= 23) {
            PlayerView playerView = this.playerView;
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (player != null) {
            if (fromUser) {
                seekBar.setProgress(progress);
                long duration = player.getDuration();
                long newPosition = (int) (duration * progress / 100);
                player.seekTo(newPosition);
                startTimeText.setText(AppInitializer.formatTime(newPosition));
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStop() {
        super.onStop();
        trendSaveMovieProgress();
        if (Build.VERSION.SDK_INT > 23) {
            PlayerView playerView = this.playerView;
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    /**
     * Coming back after onStop (or onPause up to API 23) released the player, as after Home and
     * return, builds it again where it stopped. Before the first startPlayback (the resume prompt
     * still open) there is nothing to rebuild.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (player == null && mediaSource != null) {
            // The position saved in preferences during the stop is preferred, with resumePosition
            // from onCreate as the fallback.
            startPlayback(trendGetMovieResumePosition(resumePosition), streamUrl);
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar sb) {
        if (player != null && sb.getId() == R.id.seekBar) {
            handler.removeCallbacks(seekUpdateTask);
            int progres = sb.getProgress();
            long duration = player.getDuration();
            long newPosition = AppInitializer.progressToTimer(progres, duration);
            player.seekTo(newPosition);
            startTimeText.setText(AppInitializer.formatTime(newPosition));
        }
    }

    /**
     * Replaces hideControlsTask with a new timer and runs it at once after setting controlsTimeout
     * to 10. Callers remove the previous task from the handler first so an old countdown does not
     * hide the bar early.
     */
    public final void resetHideTimer() {
        controlsTimeout = 10;
        hideControlsTask = new PlayerHideTimer(this, 0);
        hideControlsTask.run();
    }

    /**
     * Builds a new media item, track selector and player for the URL each time, then starts
     * playing and seeks to resume when it is positive. Any existing player is released first so
     * two never decode at once.
     */
    public final void startPlayback(long resume, String streamUrl) {
        if (player != null) player.release();
        String url = streamUrl;
        // Gives an adaptive MIME type only when the URI looks like HLS, DASH or SmoothStreaming.
        // Otherwise the value is null and the media source factory detects the format from the
        // content.
        String mimeType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(Uri.parse(url)));
        MediaItem.ClippingConfiguration.Builder clipBuilder = new MediaItem.ClippingConfiguration.Builder();
        long timeoutMs = androidx.media3.common.C.TIME_UNSET;
        List streamKeys = Collections.EMPTY_LIST;
        ImmutableList subtitleConfigurations = ImmutableList.of();
        LiveConfiguration.Builder liveBuilder = new LiveConfiguration.Builder();
        RequestMetadata playerId = RequestMetadata.EMPTY;
        Uri uri = Uri.parse(url);
        MediaMetadata mediaMetadata = new MediaMetadata.Builder().setTitle("title").build();
        MediaItem.Builder mediaItemBuilder = new MediaItem.Builder().setUri(uri).setMimeType(mimeType).setStreamKeys(streamKeys).setSubtitleConfigurations(subtitleConfigurations).setImageDurationMs(timeoutMs);
        mediaSource = mediaItemBuilder.setMediaId("").setClippingConfiguration(clipBuilder.build()).setLiveConfiguration(liveBuilder.build()).setMediaMetadata(mediaMetadata).setRequestMetadata(playerId).build();
        // A fresh selector per player, loaded with trackParams. The subtitle and audio dialogs
        // read their mapped track info from it.
        final DefaultTrackSelector ts = new DefaultTrackSelector(this);
        trackSelector = ts;
        ts.setParameters(trackParams);
        ExoPlayer.Builder playerConf = new ExoPlayer.Builder(this);
        DefaultDrmSessionManagerProvider drmProvider = new DefaultDrmSessionManagerProvider();
        // DRM licence requests use an HTTP data source with the same user agent as the media
        // requests.
        drmProvider.setDrmHttpDataSourceFactory(MimeTypeResolver.buildHttpDataSourceFactory(this, settings.getUserAgent()));
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(this, new app.extractor.DefaultExtractorsFactory());
        mediaSourceFactory.setDataSourceFactory(dataSourceFactory);
        mediaSourceFactory.setDrmSessionManagerProvider(drmProvider);
        playerConf.setMediaSourceFactory(mediaSourceFactory);
        playerConf.setTrackSelector(ts);
        playerConf.setRenderersFactory(MimeTypeResolver.buildRenderersFactory(MoviePlayerActivity.this, true));
        player = playerConf.build();
        player.setTrackSelectionParameters(trackParams);
        ExoPlayer exoPlayer = player;
        PlayerEventListener playerListener = new PlayerEventListener(this, 3);
        exoPlayer.addListener(playerListener);
        player.addAnalyticsListener(new EventLogger());
        player.addAnalyticsListener(new PlaybackAnalyticsListener(this, 0));
        AudioAttributes audioAttributes = AudioAttributes.DEFAULT;
        // Passing true lets the player manage audio focus, pausing or ducking when another app
        // takes it.
        player.setAudioAttributes(audioAttributes, true);
        player.setPlayWhenReady(true);
        playerView.setPlayer(player);
        player.setMediaItem(mediaSource);
        player.prepare();
        player.play();
        if (resume > 0) {
            // 5: seek within the current media item
            player.seekTo(resume);
        }
        // Removing the update task before posting it keeps a single update chain across repeated
        // startPlayback calls.
        handler.removeCallbacks(seekUpdateTask);
        handler.postDelayed(seekUpdateTask, 100);

    }

    /**
     * Saves progress, reports a resume point to the repository, then frees the player. Setting
     * player to null is what onResume checks before rebuilding.
     */
    public final void releasePlayer() {
        if (player == null) return;

        // guardar progreso antes de liberar el player
        trendSaveMovieProgress();

        long resume;
        // A resume point is kept only after the first two minutes and before the last minute. For
        // example, at 3000000 ms of 5400000 it is kept with progress 3000000 * 100 / 5400000 = 55.
        // At 5350000, 5350000 + 60000 is not below 5400000, so the resume point is cleared.
        if (player.getCurrentPosition() > 120000 && (player.getCurrentPosition() + 60000) < player.getDuration()) {
            resume = player.getCurrentPosition();
            int progres = (int) (player.getCurrentPosition() * 100 / player.getDuration());
            ChannelRepository.getInstance().updateMovieResume(movieName, tmdbId, true, resume, progres, new PlayerResumeSync(this, 1));
        } else {
            resume = 0;
            ChannelRepository.getInstance().updateMovieResume(movieName, tmdbId, false, 0, 0, new PlayerResumeSync(this, 0));
        }

        // Stopping, releasing and detaching the view happen after the position reads above, which
        // need a live player.
        player.stop();
        player.release();
        player = null;
        playerView.setPlayer(null);
    }

    /**
     * Jumps 10 seconds ahead and clamps to the end. For example, at 590000 ms of 595000 the target
     * 600000 becomes 595000. With an unknown or live duration the seek is unclamped and the
     * display is not refreshed.
     */
    public final void fastForward() {
        if (player == null) return;
        long currentPosition = player.getCurrentPosition();
        long totalDuration = player.getDuration();
        if (totalDuration == androidx.media3.common.C.TIME_UNSET || totalDuration <= 0) {
            player.seekTo(currentPosition + 10000);
            return;
        }
        final long SEEK_INCREMENT = 10000;
        long seekTo = currentPosition + SEEK_INCREMENT;

        if (seekTo > totalDuration) {
            seekTo = totalDuration;
        }

        player.seekTo(seekTo);
        updateTimeDisplay(seekTo, totalDuration);
    }

    /**
     * Jumps 10 seconds back and clamps at zero. For example, at 4000 ms the target -6000 becomes
     * 0. With an unknown duration the time display is left as it is.
     */
    public final void rewind() {
        if (player == null) return;
        long currentPosition = player.getCurrentPosition();
        long totalDuration = player.getDuration();
        if (totalDuration == androidx.media3.common.C.TIME_UNSET || totalDuration <= 0) {
            player.seekTo(Math.max(0, currentPosition - 10000));
            return;
        }
        final long SEEK_INCREMENT = 10000;
        long seekTo = currentPosition - SEEK_INCREMENT;

        if (seekTo < 0) {
            seekTo = 0;
        }

        player.seekTo(seekTo);
        updateTimeDisplay(seekTo, totalDuration);
    }

    /**
     * Toggles the stop-playback prompt. If one is already under the fragment_exit tag it is
     * removed, so a second back press closes it. Otherwise a new prompt is shown whose answer goes
     * to ExitDialogListener.
     */
    public final void showExitDialog() {
        FragmentManager fmm=getSupportFragmentManager();
        FragmentTransaction transaction=fmm.beginTransaction();
        Fragment pupFrag=fmm.findFragmentByTag("fragment_exit");
        if (pupFrag!=null){
            transaction.remove(pupFrag).commit();
            return;
        }
        exitDialog = ExitFragment2.newInstance(words.getStop_playback(),words.getPlayback_description(),words.getStr_yes(),words.getNo());
        ExitFragment2 frag=exitDialog;
        frag.listener=new ExitDialogListener(this,0);
        frag.show(fmm,"fragment_exit");
    }

    // ================= CONTINUE WATCHING HELPERS =================

    private long trendGetMovieResumePosition(long fallback) {
        // Without a stream id there is no preferences key, so the fallback is returned. A stored
        // value of zero or below also gives the fallback.
        String physicalLayout = streamId;
        if (physicalLayout == null || physicalLayout.length() == 0) return fallback;
        long saved = getSharedPreferences(RESUME_PREFS, MODE_PRIVATE)
                .getLong("movie_position_" + physicalLayout, fallback);
        return saved > 0 ? saved : fallback;
    }

    /**
     * Written with commit, so the entry is on disk before onCreate goes on to start playback.
     */
    private void trendSaveMovieBasicOnOpen() {
        String physicalLayout = streamId;
        if (physicalLayout == null || physicalLayout.length() == 0) return;
        getSharedPreferences(RESUME_PREFS, MODE_PRIVATE).edit()
                .putString("last_movie_stream_id", physicalLayout)
                .putString("last_movie_name", movieName)
                .putInt("basic_save_on_open", 1)
                .commit();
    }

    private void trendSaveMovieProgress() {
        // Does nothing before the first player exists or without a stream id.
        if (player == null) return;

        String physicalLayout = streamId;

        if (physicalLayout == null || physicalLayout.length() == 0) return;

        getSharedPreferences(RESUME_PREFS, MODE_PRIVATE).edit()
                .putString("last_movie_stream_id", physicalLayout)
                .putString("last_movie_name", movieName)
                .putInt("basic_save_test", 1)
                .apply();

        long current = player.getCurrentPosition();
        long total = player.getDuration();
        // The stream id and name are always recorded above, but the position, duration and percent
        // are stored only when both are known and positive.
        if (current <= 0 || total == androidx.media3.common.C.TIME_UNSET || total <= 0) return;

        // Whole-number percent, truncated. For example, 1800000 ms of 5400000 gives 33.
        int percent = (int) (current * 100 / total);
        // Keys carry the stream id, so each movie keeps its own position, and
        // trendGetMovieResumePosition reads the movie_position_ key back.
        getSharedPreferences(RESUME_PREFS, MODE_PRIVATE).edit()
                .putString("last_movie_stream_id", physicalLayout)
                .putString("last_movie_name", movieName)
                .putLong("movie_position_" + physicalLayout, current)
                .putLong("movie_duration_" + physicalLayout, total)
                .putInt("movie_percent_" + physicalLayout, percent)
                .apply();
    }
}
