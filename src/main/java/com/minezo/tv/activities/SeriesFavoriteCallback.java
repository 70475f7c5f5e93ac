package com.minezo.tv.activities;

import com.minezo.tv.helper.ChannelSelectionListener;

/**
 * Told when a series favourite toggled on SeriesActivity's grid is written: kind 0 removed it, 1
 * added it (see MovieFavoriteCallback).
 */
public final class SeriesFavoriteCallback implements ChannelSelectionListener {
    public final RepositoryCallback repository;
    public final int position;
    public final int kind;

    public SeriesFavoriteCallback(RepositoryCallback repository, int position, int kind) {
        this.repository = repository;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void refreshFromCache() {
        SeriesActivity activity = (SeriesActivity) repository.owner;
        MovieFavoriteCallback.refresh(activity, activity.seriesAdapter, activity.categories.get(activity.categoryIndex),
                activity.words, position, kind == 0);
    }
}
