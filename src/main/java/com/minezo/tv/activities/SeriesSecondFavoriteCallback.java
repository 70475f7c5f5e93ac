package com.minezo.tv.activities;

import com.minezo.tv.helper.ChannelSelectionListener;

/**
 * Told when a series favourite toggled on SeriesSecondActivity's grid is written: kind 1 removed
 * it, 0 added it (see MovieFavoriteCallback).
 */
public final class SeriesSecondFavoriteCallback implements ChannelSelectionListener {
    public final RepositoryCallback repository;
    public final int position;
    public final int kind;

    public SeriesSecondFavoriteCallback(RepositoryCallback repository, int position, int kind) {
        this.repository = repository;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void refreshFromCache() {
        SeriesSecondActivity activity = (SeriesSecondActivity) repository.owner;
        MovieFavoriteCallback.refresh(activity, activity.seriesAdapter, activity.saveAppWidget.get(activity.categoryPos),
                activity.fromSearch, position, kind == 1);
    }
}
