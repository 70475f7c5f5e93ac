package com.minezo.tv;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.MovieApiService;
import app.adapters.PortalListAdapter;
import app.dialogs.DescriptionFragment;
import app.dialogs.PortalOptionsFragment;
import app.init.AppInitializer;
import config.ApiConfig;

import com.minezo.tv.activities.HomeActivity;
import com.minezo.tv.activities.PortalActionHandler;
import com.minezo.tv.activities.PortalSelectionHost;
import com.minezo.tv.apps.LTVApp;
import com.minezo.tv.base.PanelQrHelper;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.AppInfoModel;
import com.minezo.tv.models.CategoryModel;
import com.minezo.tv.models.EPGChannel;
import com.minezo.tv.models.LoginModel;
import com.minezo.tv.models.MovieModel;
import com.minezo.tv.models.SeriesModel;
import com.minezo.tv.models.WordModels;

import io.realm.Realm;
import repository.ChannelRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The launcher: the device's MAC and key with the panel QR, and the playlists the relay lists for
 * the device. A playlist opens its options (connect, edit, delete); connecting logs in to the
 * portal, stores its categories and streams and opens HomeActivity. Playlists are added, edited and
 * deleted on the management website (DescriptionFragment with mode -1).
 *
 * Category lists after connecting (LTVApp): live (recentItems) 0 my groups, 1 recently watched
 * (resume_id), 2 all (all_id), 3 favourites (fav_id), 4 locked (lock_id), 5.. the custom groups,
 * then the portal's categories; movies (pendingItems) and series (favoriteItems) 0 resume_id,
 * 1 all_id, 2 fav_id, then the portal's categories.
 */
public class MainActivity extends AppCompatActivity implements PortalSelectionHost, PortalActionHandler {

    /** Id of the live row 0 (my groups); no channel has it. */
    public static final String GROUP_ID = "group_id";

    public SessionHelper sessionHelper;
    public WordModels words;
    public AppInfoModel appInfo;
    public ArrayList portals = new ArrayList<>();
    public PortalListAdapter portalAdapter;
    public RecyclerView portalList;
    public TextView macLabel, macText, deviceKeyLabel, deviceKeyText;
    public ImageView qrImage;

    public AppInfoModel.UrlModel portal;
    public int portalIndex = RecyclerView.NO_POSITION;
    public PortalOptionsFragment optionsDialog;
    public DescriptionFragment descriptionDialog;

    public MovieApiService panel;
    public LoginModel login;
    public List<CategoryModel> liveCategories, movieCategories, seriesCategories;
    public List<EPGChannel> channels;
    public List<MovieModel> movies;
    public List<SeriesModel> series;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppInitializer.init(this);
        sessionHelper = new SessionHelper(this);
        sessionHelper.init();
        words = AppHelper.getWordModels(this);
        macLabel = findViewById(R.id.str_mac_address);
        macText = findViewById(R.id.txt_mac_address);
        deviceKeyLabel = findViewById(R.id.str_device_key);
        deviceKeyText = findViewById(R.id.txt_device_key);
        qrImage = findViewById(R.id.image_qr);
        portalList = findViewById(R.id.recycler_portal);
        macLabel.setText(words.getMac_address());
        deviceKeyLabel.setText(words.getDevice_key());
        macText.setText(sessionHelper.getMacAddress());
        deviceKeyText.setText(sessionHelper.preferences.getString("device_key", ""));
        portalAdapter = new PortalListAdapter();
        portalAdapter.items = portals;
        portalAdapter.wordModels = words;
        portalAdapter.host = this;
        portalAdapter.selected = RecyclerView.NO_POSITION;
        portalList.setLayoutManager(new LinearLayoutManager(this));
        portalList.setAdapter(portalAdapter);
        loadAppInfo();
    }

    /** Asks the relay for the device's info and playlists; the answer goes to showAppInfo. */
    public final void loadAppInfo() {
        MovieApiService.create(ApiConfig.relayBaseUrl)
                .getAppInfo(sessionHelper.getMacAddress(), sessionHelper.preferences.getString("device_key", ""))
                .enqueue(new MainCallback(0, this));
    }

    /**
     * Shows the device key, its QR and the playlists of info (null when the relay did not answer).
     * With no playlist the description asks the user to add one; Continue asks the relay again.
     */
    public final void showAppInfo(AppInfoModel info) {
        portals.clear();
        if (info != null) {
            appInfo = info;
            sessionHelper.setAppInfo(info);
            deviceKeyText.setText(info.getDevice_key());
            if (info.getUrls() != null) {
                portals.addAll(info.getUrls());
            }
            PanelQrHelper.requestPanelQr(qrImage, macText, deviceKeyText);
        }
        portalAdapter.notifyDataSetChanged();
        if (portals.isEmpty()) {
            showDescription(0);
        } else {
            portalList.requestFocus();
        }
    }

    /**
     * The playlist dialog: mode -1 sends the user to the management website (add, edit or delete a
     * playlist), mode 0 says the device has no playlist yet.
     */
    public final void showDescription(int mode) {
        descriptionDialog = new DescriptionFragment();
        Bundle args = new Bundle();
        args.putString("arg_subscription", words.getAdd_playlist());
        args.putString("arg_description", getString(R.string.start_manage_playlists));
        args.putInt("arg_playlist_size", mode == -1 ? -1 : portals.size());
        descriptionDialog.setArguments(args);
        descriptionDialog.host = new LongList(mode, 5, this);
        descriptionDialog.show(getSupportFragmentManager(), "fragment_description");
    }

    public final void onDescriptionContinue() {
        loadAppInfo();
    }

    public final void onDescriptionDismissed() {
        portalList.requestFocus();
    }

    @Override
    public void onChannelSelected(AppInfoModel.UrlModel portal, int position, boolean clicked) {
        if (!clicked) {
            return;
        }
        if (portal == null) {
            showDescription(-1);
            return;
        }
        this.portal = portal;
        this.portalIndex = position;
        optionsDialog = new PortalOptionsFragment();
        optionsDialog.portalName = portal.getName();
        optionsDialog.context = this;
        optionsDialog.adapter = this;
        optionsDialog.show(getSupportFragmentManager(), "fragment_connect");
    }

    /** 0 connects to the chosen playlist; edit (1) and delete (2) are done on the website. */
    @Override
    public void onPortalAction(int action) {
        if (action == 0) {
            connect();
        } else {
            showDescription(-1);
        }
    }

    /** Logs in to the chosen playlist's panel; MainCallback 1 takes the answer. */
    public final void connect() {
        panel = MovieApiService.create(portal.getUrl());
        panel.login(portal.getUsername(), portal.getPassword()).enqueue(new MainCallback(1, this));
    }

    /** The panel refused the login, or did not answer. */
    public final void showLoginError() {
        Toast.makeText(this, getString(R.string.start_login_failed), Toast.LENGTH_SHORT).show();
    }

    /** Keeps the session and starts loading the categories and streams (MainCallback 2 to 7). */
    public final void onLogin(LoginModel login) {
        this.login = login;
        sessionHelper.setSession(portal.getUrl(), portal.getUsername(), portal.getPassword(), false);
        sessionHelper.setLoginModel(login);
        panel.get_live_categories(portal.getUsername(), portal.getPassword()).enqueue(new MainCallback(2, this));
    }

    /**
     * Everything is loaded: fills the category lists with their special rows, stores the streams
     * and opens the home screen.
     */
    public final void onPortalLoaded() {
        ArrayList live = new ArrayList<>();
        live.add(new CategoryModel(GROUP_ID, words.getStr_my_group()));
        live.add(new CategoryModel(ChannelRepository.RESUME_ID, words.getResume()));
        live.add(new CategoryModel(ChannelRepository.ALL_ID, getString(R.string.start_all)));
        live.add(new CategoryModel(ChannelRepository.FAVORITE_ID, words.getFavorite()));
        live.add(new CategoryModel(ChannelRepository.LOCK_ID, words.getLock()));
        List<String> groups = sessionHelper.getGroupNames();
        // Group k sits at 5 + k with id (6 + k) * 1000, as AddGroupClickListener numbers them.
        for (int k = 0; k < groups.size(); k++) {
            live.add(new CategoryModel(String.valueOf((6 + k) * 1000), groups.get(k)));
        }
        live.addAll(liveCategories);
        LTVApp.recentItems = live;
        LTVApp.pendingItems = withSpecialRows(movieCategories);
        LTVApp.favoriteItems = withSpecialRows(seriesCategories);
        sessionHelper.setCategories(live);
        ApiConfig.configure(login, this);
        ApiConfig.loadLockedCategories(this, sessionHelper.getLockedCategories());

        HashMap<String, String> liveNames = namesById(liveCategories);
        for (EPGChannel channel : channels) {
            channel.setCategory_name(name(liveNames, channel.getCategory_id()));
        }
        HashMap<String, String> movieNames = namesById(movieCategories);
        for (MovieModel movie : movies) {
            movie.setCategory_name(name(movieNames, movie.getCategory_id()));
        }
        HashMap<String, String> seriesNames = namesById(seriesCategories);
        for (SeriesModel item : series) {
            item.setCategory_name(name(seriesNames, item.getCategory_id()));
        }
        ChannelRepository.getInstance().realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                keepMarks(realm);
                realm.delete(EPGChannel.class);
                realm.delete(MovieModel.class);
                realm.delete(SeriesModel.class);
                realm.insert(channels);
                realm.insert(movies);
                realm.insert(series);
            }
        });

        portalAdapter.selected = portalIndex;
        portalAdapter.notifyDataSetChanged();
        startActivity(new Intent(this, HomeActivity.class));
    }

    /**
     * The user's marks on the stored rows go onto the new rows of the same name, the key the
     * repository marks them by: favourites, channel locks, the recently watched with their time,
     * the movies' position and percent, the series' season and episode.
     */
    public final void keepMarks(Realm realm) {
        HashMap<String, EPGChannel> oldChannels = new HashMap<>();
        for (EPGChannel old : realm.where(EPGChannel.class).findAll()) {
            oldChannels.put(old.getName(), old);
        }
        for (EPGChannel channel : channels) {
            EPGChannel old = oldChannels.get(channel.getName());
            if (old != null) {
                channel.setIs_favorite(old.is_favorite());
                channel.setIs_locked(old.is_locked());
                channel.setIs_recent(old.is_recent());
                channel.setRecent_time(old.getRecent_time());
            }
        }
        HashMap<String, MovieModel> oldMovies = new HashMap<>();
        for (MovieModel old : realm.where(MovieModel.class).findAll()) {
            oldMovies.put(old.getName(), old);
        }
        for (MovieModel movie : movies) {
            MovieModel old = oldMovies.get(movie.getName());
            if (old != null) {
                movie.setIs_favorite(old.isIs_favorite());
                movie.setIs_recent(old.is_recent());
                movie.setRecent_time(old.getRecent_time());
                movie.setTime(old.getTime());
                movie.setPro(old.getPro());
            }
        }
        HashMap<String, SeriesModel> oldSeries = new HashMap<>();
        for (SeriesModel old : realm.where(SeriesModel.class).findAll()) {
            oldSeries.put(old.getName(), old);
        }
        for (SeriesModel item : series) {
            SeriesModel old = oldSeries.get(item.getName());
            if (old != null) {
                item.setIs_favorite(old.is_favorite());
                item.setIs_recent(old.is_recent());
                item.setRecent_time(old.getRecent_time());
                item.setSeason_pos(old.getSeason_pos());
                item.setEpisode_pos(old.getEpisode_pos());
            }
        }
    }

    /** Movie and series categories after their rows: resume, all, favourites. */
    public final ArrayList withSpecialRows(List<CategoryModel> categories) {
        ArrayList list = new ArrayList<>();
        list.add(new CategoryModel(ChannelRepository.RESUME_ID, words.getResume()));
        list.add(new CategoryModel(ChannelRepository.ALL_ID, getString(R.string.start_all)));
        list.add(new CategoryModel(ChannelRepository.FAVORITE_ID, words.getFavorite()));
        list.addAll(categories);
        return list;
    }

    public static HashMap<String, String> namesById(List<CategoryModel> categories) {
        HashMap<String, String> names = new HashMap<>();
        for (CategoryModel category : categories) {
            names.put(category.getId(), category.getName());
        }
        return names;
    }

    public static String name(HashMap<String, String> names, String id) {
        String name = names.get(id);
        return name == null ? "" : name;
    }
}
