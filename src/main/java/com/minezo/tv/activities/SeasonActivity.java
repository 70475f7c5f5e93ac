/*
 * Shows one series as a season list beside an episode list over a blurred backdrop. onCreate finds
 * the SeriesModel in Realm, by series_id when a remote playlist supplies one and by name
 * otherwise, and creates both adapters with empty lists. For a local playlist it groups the stored
 * episodes by season name into ChannelRepository.seasonMap, builds sorted Season objects and
 * restores the saved season and episode positions. For a remote playlist it requests the series
 * info from the API and passes the response to SeriesInfoCallback. dispatchKeyEvent moves focus
 * between the two lists and the back image, which is focusable only while focus is on it.
 */
package com.minezo.tv.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MultiTypeAdapter;
import app.adapters.SeasonEpisodeAdapter;
import api.MovieApiService;
import androidx.appcompat.app.AlertDialog;
import base.LiveChannelHost;
import eightbitlab.com.blurview.BlurViewFacade;
import com.minezo.tv.R;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.EpisodeModel;
import com.minezo.tv.models.Season;
import com.minezo.tv.models.SeriesModel;
import com.minezo.tv.models.WordModels;
import com.minezo.tv.view.LiveVerticalGridView;
import eightbitlab.com.blurview.BlurView;
import app.init.AppInitializer;
import repository.ChannelRepository;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class SeasonActivity extends LiveChannelHost {
    public static final int DEFAULT_POS = 0;
    public ArrayList seasons = new ArrayList<>();
    public List episodes = new ArrayList<>();
    public MultiTypeAdapter seasonAdapter;
    public SeasonEpisodeAdapter episodeAdapter;
    public LiveVerticalGridView seasonList, episodeList;
    public TextView nameText;
    public ImageView backImage, backgroundImage;
    public BlurView blurView;
    public WordModels words = new WordModels();
    public SessionHelper prefHelper;
    /**
     * seriesId starts as the intent extra and is replaced by the stored series' own id once the
     * model is found.
     */
    public String seriesName, pendingKey = "", selectedSeason, imageUrl, seriesId = "";
    public SeriesModel series;
    /**
     * seasonPos and episodePos are the current positions in the two lists; seasonFocus and
     * episodePos decide when the up key jumps to the back image.
     */
    public int seasonFocus = 0, episodePos = 0, seasonPos = 0;

    /**
     * Static form that takes the activity explicitly and builds a dialog that closes only through
     * its buttons; OK passes the position to ExternalPlayerListener, and Cancel uses
     * DismissListener.
     */
    public static void showExternalPlayerDialog(SeasonActivity activity, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.words.getInstall_external_player());
        String external_message = activity.words.getWant_external_player();
        builder.setMessage(external_message);
        builder.setCancelable(false);
        String positiveButton = activity.words.getOk();
        ExternalPlayerListener listener = new ExternalPlayerListener(activity, position, 3);
        builder.setPositiveButton(positiveButton, listener);
        String negativeButton = activity.words.getCancel();
        DismissListener listener1 = new DismissListener(3);
        builder.setNegativeButton(negativeButton, listener1);
        builder.create().show();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        if (action == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Re-marks the current season before focusing the season list, so the
                    // highlight matches seasonPos when returning from the episodes.
                    if (episodeList.hasFocus()) {
                        seasonAdapter.setSelectedPosition(seasonPos);
                        seasonList.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (seasonList.hasFocus()) {
                        // notifyItemChanged redraws just that season row so its marked state shows
                        // once focus moves to the episodes.
                        seasonAdapter.setSelectedPosition(seasonPos);
                        seasonAdapter.notifyItemChanged(seasonPos);
                        episodeList.requestFocus();
                        return true;
                    }
                    // From the back image, right skips the season list and goes straight to the
                    // episodes, after making the image unfocusable again.
                    if (backImage.hasFocus()) {
                        backImage.setFocusable(false);
                        episodeList.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up leaves a list for the back image only from its top item: seasonFocus 0
                    // for seasons, episodePos 0 for episodes.
                    if (seasonList.hasFocus() && seasonFocus == 0) {
                        backImage.setFocusable(true);
                        backImage.requestFocus();
                        return true;
                    }
                    if (episodeList.hasFocus() && episodePos == 0) {
                        backImage.setFocusable(true);
                        backImage.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Down from the back image returns to the season list and removes the image
                    // from the focus order.
                    if (backImage.hasFocus()) {
                        backImage.setFocusable(false);
                        seasonList.requestFocus();
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_season);
        AppInitializer.init(this);
        prefHelper = new SessionHelper(this);
        words = AppHelper.getWordModels(this);
        backImage = findViewById(R.id.image_back);
        backgroundImage = findViewById(R.id.image_bg);
        blurView = findViewById(R.id.blur_view);
        View decor = getWindow().getDecorView();
        final ViewGroup rootView = decor.findViewById(android.R.id.content);
        BlurView blurView = this.blurView;
        // Replace the view's blur controller with one that blurs the activity content
        final BlurViewFacade blurController = blurView.setupWith(rootView);
        // The window background clears each captured frame before the content is drawn into it.
        blurController.setFrameClearDrawable(decor.getBackground());
        blurController.setBlurAlgorithm(new eightbitlab.com.blurview.RenderScriptBlur(this));
        // Blurs with RenderScript at radius 20, then lays the black_50 colour over the result.
        blurController.setBlurRadius(20f);
        blurController.setBlurEnabled(true);
        int overlayColor = getResources().getColor(R.color.black_50);
        blurController.setOverlayColor(overlayColor);
        seasonList = findViewById(R.id.season_list);
        episodeList = findViewById(R.id.episode_list);
        nameText = findViewById(R.id.txt_name);
        // On TV both lists become single-column custom grids, with looping off for episodes; on
        // touch devices they get vertical LinearLayoutManagers.
        if (AppHelper.isTvDevice(this)) {
            seasonList.setNumColumns(1);
            seasonList.setPreserveFocusAfterLayout(true);
            View[] childView = {null};
            seasonList.setOnChildViewHolderSelectedListener(new ViewHolderListener(17, childView));
            episodeList.setLoop(false);
            episodeList.setNumColumns(1);
            episodeList.setPreserveFocusAfterLayout(true);
            View[] childView1 = {null};
            episodeList.setOnChildViewHolderSelectedListener(new ViewHolderListener(18, childView1));
        } else {
            seasonList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            seasonList.setHasFixedSize(true);
            episodeList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            episodeList.setHasFixedSize(true);
        }
        backImage.setOnClickListener(new app.dialogs.ViewClickListener(4, this));
        // The back image stays out of the focus order until the up key on a list's first item
        // brings it in.
        backImage.setFocusable(false);
        imageUrl = getIntent().getStringExtra("image_url");
        seriesName = getIntent().getStringExtra("series_name");
        seriesId = getIntent().getStringExtra("series_id");
        // A remote playlist with a non-empty series_id is looked up by id; a local playlist, or an
        // empty id, matches on the series name instead. For remote playlists the extra must be
        // present, since isEmpty is called on it.
        if (!prefHelper.isLocalPlaylist() && !seriesId.isEmpty()) {
            series = ChannelRepository.getInstance().realm.where(SeriesModel.class).equalTo("series_id", seriesId).findFirst();
        } else {
            series = ChannelRepository.getInstance().realm.where(SeriesModel.class).equalTo("name", seriesName).findFirst();
        }
        // The lookup must find a series, because its id and saved positions are read from it; its
        // id replaces the intent value for the API request below.
        seriesId = series.getSeries_id();
        nameText.setText(seriesName);
        ArrayList items = new ArrayList<>();
        SeasonCallback ccb = new SeasonCallback(this, 2);
        // Both adapters start with empty lists and are filled later; the local branch below fills
        // them directly.
        seasonAdapter = new MultiTypeAdapter(5);
        seasonAdapter.selectedPosition = 0;
        seasonAdapter.context = this;
        seasonAdapter.data = items;
        seasonAdapter.host = ccb;
        seasonList.setAdapter(seasonAdapter);
        ArrayList items1 = new ArrayList();
        String seriesName = this.seriesName;
        String selectedSeason = this.selectedSeason;
        CatchUpCallback ccb1 = new CatchUpCallback(4, this);
        episodeAdapter = new SeasonEpisodeAdapter();
        episodeAdapter.activity = this;
        episodeAdapter.episodes = items1;
        // The episode adapter's profile slot holds the series name, and its seriesName slot holds
        // the season name, unset here and replaced by the chosen season's name in the local
        // branch.
        episodeAdapter.profile = seriesName;
        episodeAdapter.seriesName = selectedSeason;
        episodeAdapter.host = ccb1;
        episodeAdapter.resumeHelper = new SessionHelper(this);
        episodeList.setAdapter(episodeAdapter);
        if (prefHelper.isLocalPlaylist()) {
            // Group the stored episodes of this series by season name
            String seriesName1 = this.seriesName;
            RealmQuery query = ChannelRepository.getInstance().realm.where(EpisodeModel.class);
            query.equalTo("series_name", seriesName1);
            io.realm.RealmResults data = query.findAll();
            ArrayList arrayList = new ArrayList(data);
            // seasonMap is static and is replaced here, so afterwards it holds only this series'
            // seasons, each list in Realm result order.
            ChannelRepository.seasonMap = new HashMap<>();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                EpisodeModel episode = (EpisodeModel) it.next();
                String name = episode.getSeason_name();
                List seasonModel = (List) ChannelRepository.seasonMap.get(name);
                // A season's list is created the first time its name appears; putting the same
                // list again keeps the mapping unchanged.
                if (seasonModel == null) {
                    seasonModel = new ArrayList<>();
                }
                seasonModel.add(episode);
                ChannelRepository.seasonMap.put(name, seasonModel);
            }
            Set sets = ChannelRepository.seasonMap.keySet();
            // The TreeSet orders season names as plain strings, so "Season 10" sorts before
            // "Season 2".
            TreeSet set = new TreeSet<>(sets);
            ArrayList arrayList1 = new ArrayList<>();
            Iterator it1 = set.iterator();
            while (it1.hasNext()) {
                String name = (String) it1.next();
                List episodeModels = (List) ChannelRepository.seasonMap.get(name);
                if (episodeModels != null && !episodeModels.isEmpty()) {
                    Season season = new Season();
                    season.setName(name);
                    // A season takes its category from its first episode.
                    season.setCategory_name(((EpisodeModel) episodeModels.get(0)).getCategory_name());
                    season.setEpisodeModels(episodeModels);
                    arrayList1.add(season);
                }
            }
            seasons = arrayList1;
            if (!arrayList1.isEmpty()) {
                // A saved position past the end falls back to 0: with 3 seasons a stored 5 becomes
                // 0 while a stored 2 is kept. The episode position is clamped the same way against
                // the chosen season.
                seasonPos = series.getSeason_pos();
                seasonPos = seasonPos > (seasons.size() - 1) ? 0 : seasonPos;
                seasonAdapter.data = seasons;
                seasonAdapter.notifyDataSetChanged();
                episodes = ((Season) seasons.get(seasonPos)).getEpisodeModels();
                episodeAdapter.episodes = episodes;
                episodeAdapter.seriesName = ((Season) seasons.get(seasonPos)).getName();
                episodeAdapter.notifyDataSetChanged();
                episodePos = series.getEpisode_pos();
                episodePos = episodePos > (episodes.size() - 1) ? 0 : episodePos;
                // The episode list is only scrolled, while the season list is marked in its
                // adapter and selected in the grid before it takes focus.
                episodeList.scrollToPosition(episodePos);
                seasonAdapter.setSelectedPosition(seasonPos);
                seasonList.setSelectedPosition(seasonPos);
                seasonList.requestFocus();
            }
        } else {
            // Remote playlists fetch the series info with the stored base URL and credentials;
            // SeriesInfoCallback handles the reply asynchronously.
            MovieApiService.create(prefHelper.getBaseUrl())
                    .get_series_info(prefHelper.getUsername(), prefHelper.getPassword(), seriesId)
                    .enqueue(new SeriesInfoCallback(this));
        }
        // Loads the poster with Glide into the background image only when a non-empty URL was
        // passed.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            com.bumptech.glide.Glide.with(this).load(imageUrl).into(backgroundImage);
        }
    }
}
