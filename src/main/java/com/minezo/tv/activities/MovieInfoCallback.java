package com.minezo.tv.activities;

import com.minezo.tv.helper.ChannelSelectionListener;
import com.minezo.tv.models.CastResponse;
import com.minezo.tv.models.MovieInfoResponse;


import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves a MovieInfoActivity for one of two requests, chosen by mode, and does nothing more
 * when used as a ChannelSelectionListener.
 */
public final class MovieInfoCallback implements Callback, ChannelSelectionListener {

    /**
     * Mode 0 handles the cast request; any other mode handles the movie details request.
     */
    public final int mode;

    public final MovieInfoActivity activity;

    public MovieInfoCallback(MovieInfoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void refreshFromCache() {
        switch (mode) {
            case 2: {
                // The favourite is kept on the movie's row, which a new connect carries over.
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        switch (mode) {
            case 0:
                // A transport failure still shows an empty cast list, so the cast section is
                // updated either way.
                MovieInfoActivity.showCast(activity, new ArrayList());
                return;
            default:
                activity.onLoadFailed();
                return;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (mode) {
            case 0:
                if (response.body() == null || !response.isSuccessful()) {
                    MovieInfoActivity.showCast(activity, new ArrayList());
                } else {
                    MovieInfoActivity.showCast(activity, ((CastResponse) response.body()).getCast());
                }
                return;
            default:
                // An unsuccessful reply or a null body leaves the screen unchanged; onLoadFailed
                // runs only on a transport failure or an exception below.
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                MovieInfoResponse info = (MovieInfoResponse) response.body();
                // Stored on the activity first, since showMovieInfo receives only the activity.
                activity.movieInfo = info;
                try {
                    MovieInfoActivity.showMovieInfo(activity);
                } catch (Exception e) {
                    activity.onLoadFailed();
                }
        }
    }
}
