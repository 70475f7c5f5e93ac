package com.minezo.tv.activities;

import android.content.Context;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.minezo.tv.helper.ChannelSelectionListener;
import com.minezo.tv.models.CategoryModel;
import com.minezo.tv.models.WordModels;

import repository.ChannelRepository;

/**
 * Told when a movie favourite toggled on MovieActivity's grid is written: kind 1 removed it, 0
 * added it. The card is redrawn; in the favourites category a removed movie leaves the grid.
 */
public final class MovieFavoriteCallback implements ChannelSelectionListener {
    public final RepositoryCallback repository;
    public final int position;
    public final int kind;

    public MovieFavoriteCallback(RepositoryCallback repository, int position, int kind) {
        this.repository = repository;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void refreshFromCache() {
        MovieActivity activity = (MovieActivity) repository.owner;
        refresh(activity, activity.movieAdapter, (CategoryModel) activity.categories.get(activity.selectedCategory),
                activity.words, position, kind == 1);
    }

    /**
     * Shared by the four favourite callbacks of the movie and series grids.
     */
    static void refresh(Context context, RecyclerView.Adapter adapter, CategoryModel category, WordModels words,
                        int position, boolean removed) {
        if (removed && ChannelRepository.FAVORITE_ID.equalsIgnoreCase(category.getId())) {
            adapter.notifyItemRemoved(position);
        } else {
            adapter.notifyItemChanged(position);
        }
        Toast.makeText(context, removed ? words.getRemove_favorites() : words.getAdd_to_favorite(), Toast.LENGTH_SHORT).show();
    }
}
