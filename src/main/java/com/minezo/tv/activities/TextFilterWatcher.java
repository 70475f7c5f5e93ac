/*
 * Rebuilds the list an owning screen shows after each edit of its search box, with target cast to
 * the type that mode selects. Most modes query ChannelRepository or its Realm instance with the
 * typed text, hand the results to the screen, and reset selection or scroll to the top. Category
 * filtering and the search screen build new adapters instead. The live-channel modes treat
 * category positions from 5 up as the user's own groups, and LTVApp.dataVersion, read through
 * EnumOrdinalMap, decides which category adapter is built.
 */
package com.minezo.tv.activities;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CategoryAdapter;
import app.adapters.CategoryAdapter2;
import app.adapters.MediaListAdapter;
import app.dialogs.SearchChannelFragment;
import app.dialogs.SearchFragment;
import com.minezo.tv.activities.mobile.LiveChannelMobileActivity;
import com.minezo.tv.activities.mobile.LiveMobileActivity;
import com.minezo.tv.apps.LTVApp;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.CategoryModel;
import com.minezo.tv.models.EPGChannel;
import com.minezo.tv.models.MovieModel;
import com.minezo.tv.models.SeriesModel;
import config.ApiConfig;
import repository.ChannelRepository;
import enums.EnumUnboxing;

import io.realm.Case;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Filters the list shown by the owning screen; the mode selects which screen that is.
 */
public final class TextFilterWatcher implements TextWatcher {

    /**
     * Selects the owner, and target must be of that type: 0 CategoryActivity, 1 LiveActivity, 2
     * LiveActivity too, 3 MovieActivity, 4 MovieSecondActivity, 5 SearchActivity, 6
     * SeriesActivity, 7 SeriesSecondActivity, 8 LiveChannelMobileActivity, 9 LiveMobileActivity,
     * 10 SearchFragment, any other value SearchChannelFragment. A mismatched target throws
     * ClassCastException on the first edit.
     */
    public final int mode;
    public final Object target;

    public TextFilterWatcher(int scope, Object target) {
        this.mode = scope;
        this.target = target;
    }

    private void emptyHookA(int s, int b, int c, CharSequence cs) {}
    private void emptyHookB(int s, int b, int c, CharSequence cs) {}
    private void emptyHookC(int s, int b, int c, CharSequence cs) {}
    private void emptyHookD(int s, int b, int c, CharSequence cs) {}
    private void emptyHookE(int s, int b, int c, CharSequence cs) {}
    private void emptyHookF(int s, int b, int c, CharSequence cs) {}
    private void emptyHookG(int s, int b, int c, CharSequence cs) {}
    private void emptyHookH(int s, int b, int c, CharSequence cs) {}
    private void emptyHookI(int s, int b, int c, CharSequence cs) {}
    private void emptyHookJ(int s, int b, int c, CharSequence cs) {}
    private void emptyHookK(int s, int b, int c, CharSequence cs) {}
    private void emptyHookL(int s, int b, int c, CharSequence cs) {}
    private void emptyHookM(int s, int b, int c, CharSequence cs) {}
    private void emptyHookN(int s, int b, int c, CharSequence cs) {}
    private void emptyHookO(int s, int b, int c, CharSequence cs) {}
    private void emptyHookP(int s, int b, int c, CharSequence cs) {}
    private void emptyHookQ(int s, int b, int c, CharSequence cs) {}
    private void emptyHookR(int s, int b, int c, CharSequence cs) {}
    private void emptyHookS(int s, int b, int c, CharSequence cs) {}
    private void emptyHookT(int s, int b, int c, CharSequence cs) {}
    private void emptyHookU(int s, int b, int c, CharSequence cs) {}
    private void emptyHookV(int s, int b, int c, CharSequence cs) {}
    private void emptyHookW(int s, int b, int c, CharSequence cs) {}
    private void emptyHookX(int s, int b, int c, CharSequence cs) {}

    /**
     * This callback and onTextChanged are empty, so filtering runs once per edit, in
     * afterTextChanged, on the final text.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every case reads the whole current text through s.toString(), so results depend only on
        // the full query and not on which characters changed.
        switch (mode) {
            case 0: {
                CategoryActivity activity = (CategoryActivity) target;
                String query = s.toString();
                // Clearing the box reloads the currently selected category instead of filtering,
                // which brings back its full list.
                if (query.isEmpty()) {
                    activity.loadItems(activity.selectedIndex);
                    break;
                }
                // Matching is a case-insensitive substring test on the category name, lower-cased
                // in the default locale: query "Spo" keeps "Sports HD" and "eSports". The filtered
                // list is built fresh, so categories itself is not changed.
                ArrayList<CategoryModel> filtered = new ArrayList<>();
                for (CategoryModel item : (ArrayList<CategoryModel>) activity.categories) {
                    if (item.getName().toLowerCase().contains(query.toLowerCase())) {
                        filtered.add(item);
                    }
                }
                // A new adapter replaces whatever categoryGrid held after every non-empty edit, so
                // positions count from the filtered list.
                RecyclerView view = activity.categoryGrid;
                // Table value 1 builds CategoryAdapter2 with its sixth argument true and listener
                // mode 0. Value 2 builds CategoryAdapter2 with false and listener mode 2. Any
                // other value, including an unfilled slot's 0, builds CategoryAdapter with
                // selectedIndex and listener mode 1.
                switch (EnumOrdinalMap.ordinalMap[EnumUnboxing.ordinal(LTVApp.dataVersion)]) {
                    case 1:
                        view.setAdapter(
                                new CategoryAdapter2(
                                    activity, filtered, 0, true, activity.appPrefs.isAdultHidden(), true,
                                    new ItemSelectionListener(activity, 0))
                        );
                        break;
                    case 2:
                        view.setAdapter(
                                new CategoryAdapter2(
                                    activity, filtered, 0, true, activity.appPrefs.isAdultHidden(), false,
                                    new ItemSelectionListener(activity, 2))
                        );
                        break;
                    default:
                        view.setAdapter(
                                new CategoryAdapter(activity, filtered, activity.appPrefs.isAdultHidden(), true, activity.selectedIndex,
                                        new ItemSelectionListener(activity, 1)));
                        break;
                }
                break;
            }
            case 1: {
                LiveActivity activity = (LiveActivity) target;
                String query = s.toString();
                // A group index is accepted only up to groupNames.size() + 4, and idx - 5 picks
                // the name. With 3 groups, index 6 searches the channels of the second group,
                // while index 8 falls through to categories.get(8).
                int idx = activity.category_index;
                // Positions from 5 on refer to the user's own groups.
                if (idx > 4 && idx < activity.prefs.getGroupNames().size() + 5) {
                    if (activity.prefs.getGroupNames().size() > 0) {
                        ChannelRepository repo = ChannelRepository.getInstance();
                        SessionHelper prefs = activity.prefs;
                        // The group's saved channels are looked up by group name on every edit and
                        // searched with the query.
                        activity.channelList = repo.getChannelsByGroup(query, prefs.getGroupChannels(prefs.getGroupNames().get(activity.category_index - 5)));
                    }
                } else {
                    ChannelRepository repo = ChannelRepository.getInstance();
                    CategoryModel cat = activity.categories.get(activity.category_index);
                    SessionHelper prefs = activity.prefs;
                    // Outside the group range the selected category is searched, with the adult
                    // setting and live sort order taken from prefs.
                    activity.channelList = repo.searchChannels(cat, query, prefs.isAdultHidden(), prefs.getLiveSortOrder());
                }
                // Both branches end here, so after every edit the adapter gets the current
                // channelList and the grid returns to its first row.
                activity.channelAdapter.setChannels(-1, activity.channelList);
                activity.channelGrid.setSelectedPosition(0);
                activity.channelGrid.scrollToPosition(0);
                break;
            }
            // Mode 2 repeats mode 1 step for step on the same LiveActivity fields.
            case 2: {
                LiveActivity activity = (LiveActivity) target;
                String query = s.toString();
                int idx = activity.category_index;
                if (idx > 4 && idx < activity.prefs.getGroupNames().size() + 5) {
                    if (activity.prefs.getGroupNames().size() > 0) {
                        ChannelRepository repo = ChannelRepository.getInstance();
                        SessionHelper prefs = activity.prefs;
                        activity.channelList = repo.getChannelsByGroup(query, prefs.getGroupChannels(prefs.getGroupNames().get(activity.category_index - 5)));
                    }
                } else {
                    ChannelRepository repo = ChannelRepository.getInstance();
                    CategoryModel cat = activity.categories.get(activity.category_index);
                    SessionHelper prefs = activity.prefs;
                    activity.channelList = repo.searchChannels(cat, query, prefs.isAdultHidden(), prefs.getLiveSortOrder());
                }
                activity.channelAdapter.setChannels(-1, activity.channelList);
                activity.channelGrid.setSelectedPosition(0);
                activity.channelGrid.scrollToPosition(0);
                break;
            }
            case 3: {
                // An empty query breaks out before target is cast, so clearing the box keeps the
                // last filtered movies on screen rather than reloading.
                if (s.toString().isEmpty()) {
                    break;
                }
                MovieActivity activity = (MovieActivity) target;
                String query = s.toString();
                // The Realm results are kept on the activity as movies and passed to its adapter;
                // the category comes from selectedCategory and the order from sortOrder.
                io.realm.RealmResults list = activity.movies = ChannelRepository.getInstance().getMoviesByCategory(
                        (CategoryModel) activity.categories.get(activity.selectedCategory),
                        query,
                        activity.prefHelper.isAdultHidden(),
                        activity.sortOrder);
                activity.movieAdapter.setItems(list);
                activity.movieGrid.setSelectedPosition(0);
                break;
            }
            case 4: {
                if (s.toString().isEmpty()) {
                    break;
                }
                // Mode 4 mirrors mode 3 for MovieSecondActivity, using categoryPos, vodOrder and
                // movieList.
                MovieSecondActivity activity = (MovieSecondActivity) target;
                String query = s.toString();
                io.realm.RealmResults list = activity.movies = ChannelRepository.getInstance().getMoviesByCategory(
                        (CategoryModel) activity.categories.get(activity.categoryPos),
                        query,
                        activity.prefHelper.isAdultHidden(),
                        activity.vodOrder);
                activity.movieAdapter.setItems(list);
                activity.movieList.setSelectedPosition(0);
                break;
            }
            // The search screen runs three separate Realm queries, for live channels, movies and
            // series, and shows each result set in its own row.
            case 5: {
                if (s.toString().isEmpty()) {
                    break;
                }
                SearchActivity activity = (SearchActivity) target;
                String query = s.toString();
                ChannelRepository repo = ChannelRepository.getInstance();
                // When isM3u() is false, names match case-insensitively and rows whose category_id
                // equals the first id in ApiConfig.lockedCategoryIds are left out; later ids in
                // that list play no part. Otherwise, channels whose category_name contains xxx,
                // adult or porn in any case are dropped.
                boolean hideAdult = activity.sessionHelper.isM3u();
                io.realm.Realm realm = repo.realm;
                String noFilter = "";
                String categoryField = "category_name";
                io.realm.RealmResults channels;
                if (!hideAdult) {
                    RealmQuery realmQuery = realm.where(EPGChannel.class);
                    // Lower-casing with Locale.ROOT keeps the query independent of the device
                    // language; with Case.INSENSITIVE, "News" also matches "NEWS 24".
                    realmQuery.contains("name", query.toLowerCase(Locale.ROOT), Case.INSENSITIVE);
                    ArrayList<String> liveFilters = ApiConfig.lockedCategoryIds;
                    realmQuery.notEqualTo("category_id", !liveFilters.isEmpty() ? liveFilters.get(0) : "");
                    channels = realmQuery.findAll();
                } else {
                    RealmQuery realmQuery = realm.where(EPGChannel.class);
                    realmQuery.contains("name", query.toLowerCase(Locale.ROOT), Case.SENSITIVE);
                    // In Realm, not() negates only the condition that follows and conditions join
                    // with AND, so each pair removes rows whose category name contains that word.
                    realmQuery.not();
                    realmQuery.contains("category_name", "xxx", Case.INSENSITIVE);
                    realmQuery.not();
                    realmQuery.contains("category_name", "adult", Case.INSENSITIVE);
                    realmQuery.not();
                    realmQuery.contains("category_name", "porn", Case.INSENSITIVE);
                    channels = realmQuery.findAll();
                }
                activity.searchResults = channels;
                ChannelRepository repo2 = ChannelRepository.getInstance();
                // Movies follow the same split, with ApiConfig.adultCategoryIds as the exclusion
                // list. categoryField changes only when isM3u() is false, so in the branch that
                // reads it, it still holds category_name.
                boolean hideAdultVOD = activity.sessionHelper.isM3u();
                if (!hideAdultVOD) {
                    categoryField = "category_id";
                }
                io.realm.RealmResults movies;
                if (!hideAdultVOD) {
                    RealmQuery realmQuery = repo2.realm.where(MovieModel.class);
                    realmQuery.contains("name", query.toLowerCase(Locale.ROOT), Case.INSENSITIVE);
                    ArrayList<String> movieFilters = ApiConfig.adultCategoryIds;
                    realmQuery.notEqualTo("category_id", !movieFilters.isEmpty() ? movieFilters.get(0) : noFilter);
                    movies = realmQuery.findAll();
                } else {
                    RealmQuery realmQuery = repo2.realm.where(MovieModel.class);
                    realmQuery.contains("name", query.toLowerCase(Locale.ROOT), Case.SENSITIVE);
                    realmQuery.not();
                    realmQuery.contains(categoryField, "xxx", Case.INSENSITIVE);
                    realmQuery.not();
                    realmQuery.contains(categoryField, "adult", Case.INSENSITIVE);
                    realmQuery.not();
                    realmQuery.contains(categoryField, "porn", Case.INSENSITIVE);
                    movies = realmQuery.findAll();
                }
                activity.seriesResults = movies;
                // Series match by name alone, case-insensitively, with no category or adult
                // filter.
                RealmQuery seriesQuery = ChannelRepository.getInstance().realm.where(SeriesModel.class);
                seriesQuery.contains("name", query.toLowerCase(Locale.ROOT), Case.INSENSITIVE);
                io.realm.RealmResults series = seriesQuery.findAll();
                activity.channelResults = series;
                // A section is shown (visibility 0, View.VISIBLE) with a new MediaListAdapter only
                // when its results are non-empty; otherwise it is hidden with 8, View.GONE, so an
                // empty section takes no space.
                if (channels != null && channels.size() > 0) {
                    activity.liveLabel.setVisibility(0);
                    activity.channelList.setVisibility(0);
                    new ArrayList<>();
                    // SearchItemClickListener modes 0, 1 and 2 serve the channel, movie and series
                    // rows in that order; each adapter gets the activity as extra and the listener
                    // as labels.
                    SearchItemClickListener listener = new SearchItemClickListener(activity, 0);
                    MediaListAdapter adapter = new MediaListAdapter(2);
                    adapter.extra = activity;
                    adapter.labels = listener;
                    activity.channelAdapter = adapter;
                    adapter.items = channels;
                    adapter.notifyDataSetChanged();
                    activity.channelList.setAdapter(activity.channelAdapter);
                } else {
                    activity.liveLabel.setVisibility(8);
                    activity.channelList.setVisibility(8);
                }
                if (movies != null && movies.size() > 0) {
                    activity.moviesLabel.setVisibility(0);
                    activity.vodList.setVisibility(0);
                    new ArrayList<>();
                    SearchItemClickListener listener = new SearchItemClickListener(activity, 1);
                    MediaListAdapter adapter = new MediaListAdapter(4);
                    adapter.extra = activity;
                    adapter.labels = listener;
                    activity.seriesAdapter = adapter;
                    adapter.items = movies;
                    adapter.notifyDataSetChanged();
                    activity.vodList.setAdapter(activity.seriesAdapter);
                } else {
                    activity.moviesLabel.setVisibility(8);
                    activity.vodList.setVisibility(8);
                }
                if (series != null && series.size() > 0) {
                    activity.seriesLabel.setVisibility(0);
                    activity.seriesList.setVisibility(0);
                    // Unlike the other two rows, the series adapter is attached to seriesList
                    // without being kept on the activity.
                    RecyclerView view = activity.seriesList;
                    SearchItemClickListener listener = new SearchItemClickListener(activity, 2);
                    MediaListAdapter adapter = new MediaListAdapter(3);
                    adapter.extra = activity;
                    adapter.items = series;
                    adapter.labels = listener;
                    view.setAdapter(adapter);
                } else {
                    activity.seriesLabel.setVisibility(8);
                    activity.seriesList.setVisibility(8);
                }
                break;
            }
            case 6: {
                // Like the movie modes, the series modes ignore an empty query and keep the
                // current list.
                if (s.toString().isEmpty()) {
                    break;
                }
                SeriesActivity activity = (SeriesActivity) target;
                String query = s.toString();
                // The results replace seriesList on the activity and feed its adapter, and
                // selection returns to the first item of seriesGrid.
                io.realm.RealmResults list = activity.seriesList = ChannelRepository.getInstance().getSeriesByCategory(
                        activity.categories.get(activity.categoryIndex),
                        query,
                        activity.sessionHelper.isM3u(),
                        activity.sortOrder);
                activity.seriesAdapter.setItems(list);
                activity.seriesGrid.setSelectedPosition(0);
                break;
            }
            case 7: {
                if (s.toString().isEmpty()) {
                    break;
                }
                // Mode 7 does the same for SeriesSecondActivity: it reads the category from
                // saveAppWidget at categoryPos, orders by seriesOrder and stores the results in
                // prevVisible.
                SeriesSecondActivity activity = (SeriesSecondActivity) target;
                String query = s.toString();
                io.realm.RealmResults list = activity.prevVisible = ChannelRepository.getInstance().getSeriesByCategory(
                        activity.saveAppWidget.get(activity.categoryPos),
                        query,
                        activity.sessionHelper.isM3u(),
                        activity.seriesOrder);
                activity.seriesAdapter.setItems(list);
                activity.addEventObserver.setSelectedPosition(0);
                break;
            }
            // Modes 8 and 9 apply mode 1's group rule to the mobile screens, but they search
            // groups through searchGroupChannels and only scroll to the top, without setting a
            // selected position.
            case 8: {
                LiveChannelMobileActivity activity = (LiveChannelMobileActivity) target;
                String query = s.toString();
                int idx = activity.categoryIndex;
                if (idx > 4 && idx < activity.preferences.getGroupNames().size() + 5) {
                    if (activity.preferences.getGroupNames().size() > 0) {
                        ChannelRepository repo = ChannelRepository.getInstance();
                        SessionHelper prefs = activity.preferences;
                        activity.channels = repo.searchGroupChannels(query, prefs.getGroupChannels(prefs.getGroupNames().get(activity.categoryIndex - 5)));
                    }
                } else {
                    ChannelRepository repo = ChannelRepository.getInstance();
                    CategoryModel cat = activity.categories.get(activity.categoryIndex);
                    SessionHelper prefs = activity.preferences;
                    activity.channels = repo.searchChannels(cat, query, prefs.isAdultHidden(), prefs.getLiveSortOrder());
                }
                activity.channelAdapter.setChannels(-1, activity.channels);
                activity.channelRecycler.scrollToPosition(0);
                break;
            }
            case 9: {
                LiveMobileActivity activity = (LiveMobileActivity) target;
                String query = s.toString();
                int idx = activity.categoryIndex;
                if (idx > 4 && idx < activity.preferences.getGroupNames().size() + 5) {
                    if (activity.preferences.getGroupNames().size() > 0) {
                        ChannelRepository repo = ChannelRepository.getInstance();
                        SessionHelper prefs = activity.preferences;
                        activity.channels = repo.searchGroupChannels(query, prefs.getGroupChannels(prefs.getGroupNames().get(activity.categoryIndex - 5)));
                    }
                } else {
                    ChannelRepository repo = ChannelRepository.getInstance();
                    CategoryModel cat = activity.categories.get(activity.categoryIndex);
                    SessionHelper prefs = activity.preferences;
                    activity.channels = repo.searchChannels(cat, query, prefs.isAdultHidden(), prefs.getLiveSortOrder());
                }
                activity.channelAdapter.setChannels(-1, activity.channels);
                activity.channelList.scrollToPosition(0);
                break;
            }
            // The search fragment does its own filtering and receives the raw text unchanged,
            // empty text included.
            case 10: {
                String query = s.toString();
                SearchFragment fragment = (SearchFragment) target;
                fragment.applyQuery(query);
                break;
            }
            default: {
                // The pending backCallback is removed from the fragment's handler before a new
                // ChannelFilterTask replaces it, so a task queued by an earlier edit cannot run
                // after this one. The new task runs at once on the current thread rather than
                // being posted.
                SearchChannelFragment fragment = (SearchChannelFragment) target;
                fragment.handler.removeCallbacks(fragment.backCallback);
                (fragment.backCallback = new app.dialogs.ChannelFilterTask(18, fragment)).run();
                break;
            }
        }
    }
}
