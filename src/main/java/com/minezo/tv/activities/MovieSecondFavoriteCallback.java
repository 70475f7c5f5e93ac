/*
 * Redraws a movie favourite change on MovieSecondActivity. refreshFromCache takes the screen from
 * the repository callback's owner and passes its adapter, the category at categoryPos, its words
 * and the stored position to MovieFavoriteCallback.refresh, where kind 1 means removed.
 */
package com.minezo.tv.activities;

import com.minezo.tv.helper.ChannelSelectionListener;
import com.minezo.tv.models.CategoryModel;

/**
 * Told when a movie favourite toggled on MovieSecondActivity's grid is written: kind 1 removed
 * it, 0 added it (see MovieFavoriteCallback).
 */
public final class MovieSecondFavoriteCallback implements ChannelSelectionListener {
    public final RepositoryCallback repository;
    public final int position;
    public final int kind;

    public MovieSecondFavoriteCallback(RepositoryCallback repository, int position, int kind) {
        this.repository = repository;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void refreshFromCache() {
        // The owner must be a MovieSecondActivity, otherwise this cast throws.
        MovieSecondActivity activity = (MovieSecondActivity) repository.owner;
        MovieFavoriteCallback.refresh(activity, activity.movieAdapter, (CategoryModel) activity.categories.get(activity.categoryPos),
                activity.words, position, kind == 1);
    }
}
