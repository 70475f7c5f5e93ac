/*
 * Routes a Retrofit answer to MovieCreditActivity by the kind fixed at construction. Kind 0
 * replaces the credit adapter's list with the person's cast credits and shows the first one. Any
 * other kind picks one of the movie's videos and opens it on YouTube. As CreditsPresenterHost it
 * passes a movie straight to the activity's showMovie.
 */
package com.minezo.tv.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.minezo.tv.models.MovieCreditModel;
import com.minezo.tv.models.MovieCreditResponse;
import com.minezo.tv.models.TmdbVideoModel;
import com.minezo.tv.models.TmdbVideoResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * MovieCreditActivity's helper; kind picks the role: 0 the person's movie credits (fills the
 * strip and shows the first movie), 1 the chosen movie's videos (opens its trailer), 2 the host of
 * the credit strip (shows the focused or clicked movie).
 */
public final class ResponseCallback implements Callback, CreditsPresenterHost {
    public final MovieCreditActivity activity;
    public final int kind;

    /**
     * kind is stored as given; onResponse treats 0 as credits and every other value as videos.
     */
    public ResponseCallback(MovieCreditActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void showMovie(MovieCreditModel movie) {
        activity.showMovie(movie);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // An HTTP error or an empty body returns before the body is cast, so the screen keeps what
        // it showed.
        if (!response.isSuccessful() || response.body() == null) {
            return;
        }
        switch (kind) {
            case 0: {
                List<MovieCreditModel> movies = ((MovieCreditResponse) response.body()).getCast();
                if (movies == null) {
                    return;
                }
                // The adapter's own list is cleared and refilled in place rather than replaced, so
                // notifyDataSetChanged redraws from the same object the adapter holds; this cast
                // needs data to be an ArrayList.
                ArrayList list = (ArrayList) activity.creditAdapter.data;
                list.clear();
                list.addAll(movies);
                activity.creditAdapter.notifyDataSetChanged();
                // With an empty cast the strip is emptied and no movie is shown.
                if (!list.isEmpty()) {
                    activity.showMovie((MovieCreditModel) list.get(0));
                }
                break;
            }
            default: {
                List<TmdbVideoModel> videos = ((TmdbVideoResponse) response.body()).getResults();
                if (videos == null || videos.isEmpty()) {
                    return;
                }
                // A YouTube trailer, else the first video
                TmdbVideoModel video = videos.get(0);
                // The first video that is both on YouTube and of type Trailer wins, compared
                // case-insensitively; with none, video stays the first entry whatever its site or
                // type.
                for (TmdbVideoModel v : videos) {
                    if ("YouTube".equalsIgnoreCase(v.getSite()) && "Trailer".equalsIgnoreCase(v.getType())) {
                        video = v;
                        break;
                    }
                }
                // The vnd.youtube scheme opens the YouTube app; when no app handles it, the same
                // key opens as a watch page in a browser.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + video.getKey())));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + video.getKey())));
                }
                break;
            }
        }
    }

    /**
     * A failed request is ignored and nothing on screen changes.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
    }
}
