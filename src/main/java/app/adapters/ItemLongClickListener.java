/*
 * Handles long presses on rows of several adapters, with kind choosing the action: 0 and 1 report
 * a category name or an EPG channel to a MultiTypeAdapter's host, 2 toggles a series favorite, and
 * any other kind toggles a movie favorite. A toggle reads the model's current favorite flag and
 * asks ChannelRepository to store the opposite value, passing a callback built from the
 * SeriesAdapter's repository object, whose own kind picks the callback class. Every branch returns
 * true, so the long press is consumed and no click follows it.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.minezo.tv.activities.AddGroupCallback;
import com.minezo.tv.activities.MovieActivity;
import com.minezo.tv.activities.MovieFavoriteCallback;
import com.minezo.tv.activities.MovieSecondActivity;
import com.minezo.tv.activities.MovieSecondFavoriteCallback;
import com.minezo.tv.activities.RepositoryCallback;
import com.minezo.tv.activities.SeriesFavoriteCallback;
import com.minezo.tv.activities.SeriesSecondFavoriteCallback;
import com.minezo.tv.models.CategoryModel;
import com.minezo.tv.models.EPGChannel;
import com.minezo.tv.models.MovieModel;
import com.minezo.tv.models.SeriesModel;

import config.ApiConfig;
import repository.ChannelRepository;

import java.io.Serializable;
import java.util.ArrayList;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final RecyclerView.Adapter owner;
    /**
     * Selects the branch in onLongClick; it must match the types of item and owner, because each
     * branch casts them without checking.
     */
    public final int kind;
    public final Serializable item;
    /**
     * Captured when the listener is built during binding and passed on as is; it is not re-read
     * from a holder when the press happens.
     */
    public final int position;

    public ItemLongClickListener(RecyclerView.Adapter adapter, Serializable item, int position, int kind) {
        this.kind = kind;
        this.owner = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        RecyclerView.Adapter adapter = owner;
        int pos = position;
        Serializable item = this.item;
        switch (this.kind) {
            // Category names go to the AddGroupCallback held as host by a type 0 MultiTypeAdapter,
            // with FALSE then TRUE as the flags.
            case 0:
                ((AddGroupCallback) ((MultiTypeAdapter) adapter).host).onItemSelected((String) item, pos, Boolean.FALSE, Boolean.TRUE);
                return true;
            // Same pattern for EPG channel rows of a type 4 MultiTypeAdapter, whose host is the
            // OnEpgChannelListener given to its constructor.
            case 1:
                ((listeners.OnEpgChannelListener) ((MultiTypeAdapter) adapter).host).onEpgChannelSelected((EPGChannel) item, pos, Boolean.FALSE, Boolean.TRUE);
                return true;
            case 2: {
                SeriesModel seriesModel = (SeriesModel) item;
                SeriesAdapter seriesAdapter = (SeriesAdapter) adapter;
                // A favorite series is stored as not favorite (false), and any other series as
                // favorite (true), so each press flips the flag for that series name.
                if (seriesModel.is_favorite()) {
                    RepositoryCallback channelRepository = (RepositoryCallback) seriesAdapter.repository;
                    // Repository kind 11 uses SeriesFavoriteCallback and other kinds use
                    // SeriesSecondFavoriteCallback; the trailing number is 0 on removal and 1 on
                    // adding under kind 11, and the reverse under other kinds.
                    switch (channelRepository.kind) {
                        case 11:
                            ChannelRepository.getInstance().setSeriesFavorite(seriesModel.getName(), false, new SeriesFavoriteCallback(channelRepository, pos, 0));
                            break;
                        default:
                            ChannelRepository.getInstance().setSeriesFavorite(seriesModel.getName(), false, new SeriesSecondFavoriteCallback(channelRepository, pos, 1));
                            break;
                    }
                } else {
                    RepositoryCallback channelRepository = (RepositoryCallback) seriesAdapter.repository;
                    switch (channelRepository.kind) {
                        case 11:
                            ChannelRepository.getInstance().setSeriesFavorite(seriesModel.getName(), true, new SeriesFavoriteCallback(channelRepository, pos, 1));
                            break;
                        default:
                            ChannelRepository.getInstance().setSeriesFavorite(seriesModel.getName(), true, new SeriesSecondFavoriteCallback(channelRepository, pos, 0));
                            break;
                    }
                }
                return true;
            }
            default: {
                MovieModel movieModel = (MovieModel) item;
                SeriesAdapter seriesAdapter2 = (SeriesAdapter) adapter;
                // Movies flip the same way, with repository kind 9 choosing MovieFavoriteCallback
                // and other kinds MovieSecondFavoriteCallback; removal passes 1 and adding passes
                // 0 in both cases.
                if (movieModel.isIs_favorite()) {
                    RepositoryCallback channelRepository = (RepositoryCallback) seriesAdapter2.repository;
                    switch (channelRepository.kind) {
                        case 9:
                            ChannelRepository.getInstance().setMovieFavorite(movieModel.getName(), false, new MovieFavoriteCallback(channelRepository, pos, 1));
                            break;
                        default:
                            ChannelRepository.getInstance().setMovieFavorite(movieModel.getName(), false, new MovieSecondFavoriteCallback(channelRepository, pos, 1));
                            break;
                    }
                } else {
                    RepositoryCallback channelRepository = (RepositoryCallback) seriesAdapter2.repository;
                    switch (channelRepository.kind) {
                        case 9: {
                            // Adding is skipped when the current category id is in
                            // ApiConfig.adultCategoryIds; removal has no such check. Kind 9 reads the
                            // category from MovieActivity.selectedCategory, and other kinds read
                            // it from MovieSecondActivity.categoryPos.
                            ArrayList<?> list = ApiConfig.adultCategoryIds;
                            MovieActivity movieActivity = (MovieActivity) channelRepository.owner;
                            // selectedCategory must be a valid index into the activity's
                            // categories when the press happens, because the lookup uses it
                            // directly.
                            if (list.contains(((CategoryModel) movieActivity.categories.get(movieActivity.selectedCategory)).getId())) {
                                // Breaking out here makes no repository call and creates no
                                // callback, yet the method still returns true.
                                break;
                            }
                            ChannelRepository.getInstance().setMovieFavorite(movieModel.getName(), true, new MovieFavoriteCallback(channelRepository, pos, 0));
                            break;
                        }
                        default: {
                            ArrayList<?> list = ApiConfig.adultCategoryIds;
                            MovieSecondActivity host = (MovieSecondActivity) channelRepository.owner;
                            if (list.contains(((CategoryModel) host.categories.get(host.categoryPos)).getId())) {
                                break;
                            }
                            ChannelRepository.getInstance().setMovieFavorite(movieModel.getName(), true, new MovieSecondFavoriteCallback(channelRepository, pos, 0));
                            break;
                        }
                    }
                }
                return true;
            }
        }
    }
}
