/*
 * Wraps one Realm instance, opened on the first getInstance call, for the queries and writes on
 * stored channels, movies and series. Every query goes through findByCategory or
 * getChannelsByGroup and returns live RealmResults, so callers see later writes without querying
 * again. Writes run in executeTransactionAsync, match rows by exact name so that all rows sharing
 * a name change together, and call the optional ChannelSelectionListener through done only after
 * the commit. Realm instances belong to the thread that opened them, so the singleton must be used
 * on that thread. The alias methods at the end forward to the same few queries.
 */
package repository;

import com.minezo.tv.helper.ChannelSelectionListener;
import com.minezo.tv.models.CategoryModel;
import com.minezo.tv.models.EPGChannel;
import com.minezo.tv.models.EpisodeModel;
import com.minezo.tv.models.MovieModel;
import com.minezo.tv.models.ResumeModel;
import com.minezo.tv.models.SeriesModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

/**
 * The stored channels, movies, series and episodes of the connected portal, with the user's
 * favourites, locks and resume state on them. Lists come back as live results; writes are
 * asynchronous and call the listener once stored.
 */
public class ChannelRepository {

    /**
     * Special category ids: every item, the recently watched ones (newest first), the locked
     * channels and the favourites.
     */
    public static final String ALL_ID = "all_id";
    public static final String RESUME_ID = "resume_id";
    public static final String LOCK_ID = "lock_id";
    public static final String FAVORITE_ID = "fav_id";

    /**
     * Sort codes (the index of the sort option picked): 0 as the portal lists them, 1 newest
     * added first, 2 name A to Z, 3 name Z to A.
     */
    public static final int SORT_DEFAULT = 0;
    public static final int SORT_ADDED = 1;
    public static final int SORT_NAME_ASC = 2;
    public static final int SORT_NAME_DESC = 3;

    /**
     * Episodes of the open series by season name, filled by SeasonActivity for local playlists.
     */
    public static HashMap<String, List<EpisodeModel>> seasonMap = new HashMap<>();

    private static ChannelRepository instance;

    /**
     * Public and shared: every caller works on this one instance.
     */
    public Realm realm;

    private ChannelRepository() {
        realm = Realm.getDefaultInstance();
    }

    /**
     * The lock only guards creation; the Realm inside still belongs to the thread that made the
     * first call.
     */
    public static synchronized ChannelRepository getInstance() {
        if (instance == null) {
            instance = new ChannelRepository();
        }
        return instance;
    }

    /**
     * Items of a category whose name contains query (any case). A special id selects its own
     * set; otherwise the category is matched by name for M3U playlists and by id for portals.
     */
    private <E extends RealmModel> RealmResults<E> findByCategory(Class<E> clazz, CategoryModel category,
                                                                   String query, boolean isM3u, int sort, String addedField) {
        RealmQuery<E> realmQuery = realm.where(clazz);
        String id = category.getId();
        // The flag is kept because the resume set also overrides the sort further down.
        boolean recent = RESUME_ID.equalsIgnoreCase(id);
        if (recent) {
            realmQuery.equalTo("is_recent", true);
        } else if (FAVORITE_ID.equalsIgnoreCase(id)) {
            realmQuery.equalTo("is_favorite", true);
        } else if (LOCK_ID.equalsIgnoreCase(id) && clazz == EPGChannel.class) {
            realmQuery.equalTo("is_locked", true);
        } else if (!ALL_ID.equalsIgnoreCase(id)) {
            if (isM3u) {
                realmQuery.equalTo("category_name", category.getName());
            } else {
                realmQuery.equalTo("category_id", id);
            }
        }
        // Null and empty both mean no name filter; the filter is a substring match, so "news"
        // matches "BBC NEWS 24".
        if (query != null && !query.isEmpty()) {
            realmQuery.contains("name", query, Case.INSENSITIVE);
        }
        // The resume set is always newest first, whatever sort is given.
        if (recent) {
            realmQuery.sort("recent_time", Sort.DESCENDING);
        } else {
            // SORT_DEFAULT and any unknown code apply no sort.
            switch (sort) {
                case SORT_ADDED:
                    realmQuery.sort(addedField, Sort.DESCENDING);
                    break;
                case SORT_NAME_ASC:
                    realmQuery.sort("name", Sort.ASCENDING);
                    break;
                case SORT_NAME_DESC:
                    realmQuery.sort("name", Sort.DESCENDING);
                    break;
                default:
                    break;
            }
        }
        return realmQuery.findAll();
    }

    public RealmResults<EPGChannel> getChannelsByCategory(CategoryModel category, String query, boolean isM3u, int sort) {
        // Channels and movies rank newest by their added field; series use last_modified instead.
        return findByCategory(EPGChannel.class, category, query, isM3u, sort, "added");
    }

    public RealmResults<MovieModel> getMoviesByCategory(CategoryModel category, String query, boolean isM3u, int sort) {
        return findByCategory(MovieModel.class, category, query, isM3u, sort, "added");
    }

    public RealmResults<SeriesModel> getSeriesByCategory(CategoryModel category, String query, boolean isM3u, int sort) {
        return findByCategory(SeriesModel.class, category, query, isM3u, sort, "last_modified");
    }

    /**
     * Channels of a user group (the channel names stored for it) whose name contains query.
     */
    public RealmResults<EPGChannel> getChannelsByGroup(String query, List<String> names) {
        RealmQuery<EPGChannel> realmQuery = realm.where(EPGChannel.class);
        // An empty name list gives an empty result rather than an in() query with no values.
        if (names == null || names.isEmpty()) {
            realmQuery.alwaysFalse();
        } else {
            // Names must match exactly, so a channel whose name changes drops out of its group.
            realmQuery.in("name", names.toArray(new String[0]));
        }
        if (query != null && !query.isEmpty()) {
            realmQuery.contains("name", query, Case.INSENSITIVE);
        }
        return realmQuery.findAll();
    }

    public MovieModel getMovieByName(String name) {
        // Returns null when no movie has this name.
        return realm.where(MovieModel.class).equalTo("name", name).findFirst();
    }

    public MovieModel getMovieById(String streamId) {
        return realm.where(MovieModel.class).equalTo("stream_id", streamId).findFirst();
    }

    /**
     * The movies being watched, newest first, as resume entries.
     */
    public List<ResumeModel> getResumeMovies() {
        // Builds new ResumeModel objects, so unlike the query methods this list does not follow
        // later writes.
        ArrayList<ResumeModel> list = new ArrayList<>();
        for (MovieModel movie : realm.where(MovieModel.class).equalTo("is_recent", true)
                .sort("recent_time", Sort.DESCENDING).findAll()) {
            ResumeModel model = new ResumeModel();
            model.setName(movie.getName());
            model.setTmdb_id(movie.getTmdb_id());
            model.setLast_position(movie.getTime());
            model.setPro(movie.getPro());
            list.add(model);
        }
        return list;
    }

    /**
     * Allows a null listener. It is passed only as the success callback, so a transaction that
     * fails calls nothing.
     */
    private static Realm.Transaction.OnSuccess done(final ChannelSelectionListener listener) {
        return new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.refreshFromCache();
                }
            }
        };
    }

    public void setFavorite(final String name, final boolean favorite, ChannelSelectionListener listener) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Every channel with that name changes, so a channel listed in several categories
                // is marked in all of them.
                for (EPGChannel channel : realm.where(EPGChannel.class).equalTo("name", name).findAll()) {
                    channel.setIs_favorite(favorite);
                }
            }
        }, done(listener));
    }

    public void setLocked(final String name, final boolean locked, ChannelSelectionListener listener) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Same name-wide rule as setFavorite: every row with the name is locked or
                // unlocked.
                for (EPGChannel channel : realm.where(EPGChannel.class).equalTo("name", name).findAll()) {
                    channel.setIs_locked(locked);
                }
            }
        }, done(listener));
    }

    /**
     * Marks the channel as recently watched (now) or takes the mark away.
     */
    public void setChannelRecent(final String name, final boolean recent, ChannelSelectionListener listener) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (EPGChannel channel : realm.where(EPGChannel.class).equalTo("name", name).findAll()) {
                    channel.setIs_recent(recent);
                    // The time is stamped both when marking and when clearing; only rows with
                    // is_recent true enter the resume set sorted by it.
                    channel.setRecent_time(System.currentTimeMillis());
                }
            }
        }, done(listener));
    }

    public void setMovieFavorite(final String name, final boolean favorite, ChannelSelectionListener listener) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (MovieModel movie : realm.where(MovieModel.class).equalTo("name", name).findAll()) {
                    movie.setIs_favorite(favorite);
                }
            }
        }, done(listener));
    }

    public void setSeriesFavorite(final String name, final boolean favorite, ChannelSelectionListener listener) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (SeriesModel series : realm.where(SeriesModel.class).equalTo("name", name).findAll()) {
                    series.setIs_favorite(favorite);
                }
            }
        }, done(listener));
    }

    /**
     * Stores where watching the movie stopped (resume true, position in ms, percent watched), or
     * takes it out of the resume list (resume false).
     */
    public void updateMovieResume(final String name, final String tmdbId, final boolean resume, final long position,
                                  final int percent, ChannelSelectionListener listener) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (MovieModel movie : realm.where(MovieModel.class).equalTo("name", name).findAll()) {
                    // A null or empty tmdbId keeps the id already stored.
                    if (tmdbId != null && !tmdbId.isEmpty()) {
                        movie.setTmdb_id(tmdbId);
                    }
                    // Position and percent are written even when resume is false, so a cleared
                    // movie keeps its last values.
                    movie.setIs_recent(resume);
                    movie.setRecent_time(System.currentTimeMillis());
                    movie.setTime(position);
                    movie.setPro(percent);
                }
            }
        }, done(listener));
    }

    /**
     * Stores the season and episode positions of a series being watched (recent true), or takes
     * it out of the resume list (recent false).
     */
    public void updateSeriesResume(final String name, final boolean recent, final int seasonPos, final int episodePos,
                                   ChannelSelectionListener listener) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (SeriesModel series : realm.where(SeriesModel.class).equalTo("name", name).findAll()) {
                    // Both positions and the time are written even when recent is false.
                    series.setIs_recent(recent);
                    series.setRecent_time(System.currentTimeMillis());
                    series.setSeason_pos(seasonPos);
                    series.setEpisode_pos(episodePos);
                }
            }
        }, done(listener));
    }

    /* ── other names the screens call the same queries and writes by ── */

    public RealmResults<EPGChannel> getChannels(CategoryModel category, String query, boolean isM3u, int sort) { return getChannelsByCategory(category, query, isM3u, sort); }
    /**
     * Each alias forwards its arguments unchanged; the behaviour lives in the methods above.
     */
    public RealmResults<EPGChannel> getChannelsForCategory(CategoryModel category, String query, boolean isM3u, int sort) { return getChannelsByCategory(category, query, isM3u, sort); }
    public RealmResults<EPGChannel> searchChannels(CategoryModel category, String query, boolean isM3u, int sort) { return getChannelsByCategory(category, query, isM3u, sort); }
    public RealmResults<MovieModel> getMovies(CategoryModel category, String query, boolean isM3u, int sort) { return getMoviesByCategory(category, query, isM3u, sort); }
    public RealmResults<SeriesModel> getSeries(CategoryModel category, String query, boolean isM3u, int sort) { return getSeriesByCategory(category, query, isM3u, sort); }
    public RealmResults<EPGChannel> getChannelsInGroup(String query, List<String> names) { return getChannelsByGroup(query, names); }
    public RealmResults<EPGChannel> getChannelsFromList(String query, List<String> names) { return getChannelsByGroup(query, names); }
    public RealmResults<EPGChannel> searchGroupChannels(String query, List<String> names) { return getChannelsByGroup(query, names); }
    /**
     * Only marks the channel as recent (or clears the mark); nothing is loaded here.
     */
    public void loadChannel(String name, boolean recent, ChannelSelectionListener listener) { setChannelRecent(name, recent, listener); }
}
