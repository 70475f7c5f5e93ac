/*
 * Retrofit callbacks that run the launcher's loading in sequence. Each panel stage stores its list
 * on the activity, then enqueues the next request with a new callback whose kind is one higher, so
 * onPortalLoaded runs only after all six lists are set. Every stage reads the username and
 * password from activity.portal again, so portal must stay the same for the whole chain. Kind 0
 * stands apart from the chain and hands its result, possibly null, to showAppInfo.
 */
package com.minezo.tv;

import com.minezo.tv.models.AppInfoModel;
import com.minezo.tv.models.LoginModel;
import com.minezo.tv.models.LoginResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * MainActivity's requests, by kind: 0 the relay's device info; 1 the panel login; then, one after
 * the other, 2 live, 3 movie and 4 series categories, 5 live streams, 6 movies and 7 series, after
 * which the activity stores them. A refused login (auth 0), or a panel that does not answer, takes
 * the login error path.
 */
public final class MainCallback implements Callback {
    public final int kind;
    public final MainActivity activity;

    public MainCallback(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onResponse(Call call, Response response) {
        Object body = response.body();
        // A body that is null (an error status) still goes to showAppInfo, which then shows an
        // empty playlist list.
        if (kind == 0) {
            activity.showAppInfo((AppInfoModel) body);
            return;
        }
        // An empty body at any panel stage stops the chain, and the lists from earlier stages stay
        // on the activity.
        if (body == null) {
            activity.showLoginError();
            return;
        }
        String user = activity.portal.getUsername();
        String pass = activity.portal.getPassword();
        switch (kind) {
            case 1: {
                LoginModel login = ((LoginResponse) body).getUser_info();
                // A null auth value does not equal "0", so that login goes ahead.
                if (login == null || "0".equals(login.getAuth())) {
                    activity.showLoginError();
                    return;
                }
                activity.onLogin(login);
                break;
            }
            case 2:
                activity.liveCategories = (List) body;
                activity.panel.get_vod_categories(user, pass).enqueue(new MainCallback(3, activity));
                break;
            case 3:
                activity.movieCategories = (List) body;
                activity.panel.get_series_categories(user, pass).enqueue(new MainCallback(4, activity));
                break;
            case 4:
                activity.seriesCategories = (List) body;
                activity.panel.get_live_streams(user, pass).enqueue(new MainCallback(5, activity));
                break;
            case 5:
                activity.channels = (List) body;
                activity.panel.get_vod_streams(user, pass).enqueue(new MainCallback(6, activity));
                break;
            case 6:
                activity.movies = (List) body;
                activity.panel.get_series(user, pass).enqueue(new MainCallback(7, activity));
                break;
            // Covers kind 7 and any larger kind; it ends the chain.
            default:
                activity.series = (List) body;
                activity.onPortalLoaded();
                break;
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // A network failure at kind 0 clears the playlists. At any other kind it ends the chain
        // through the login error.
        if (kind == 0) {
            activity.showAppInfo(null);
        } else {
            activity.showLoginError();
        }
    }
}
