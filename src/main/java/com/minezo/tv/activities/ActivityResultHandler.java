package com.minezo.tv.activities;

import android.content.Intent;

import com.minezo.tv.apps.LTVApp;
import com.minezo.tv.helper.ChannelSelectionListener;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.ResumeSeriesModel;
import com.minezo.tv.models.SeriesModel;

import data.ChannelRepository;

import io.realm.RealmQuery;

import java.util.ArrayList;

/**
 * One target object serves two roles. An instance suits only the method that matches what it was
 * built with; the other method's cast fails.
 */
public final class ActivityResultHandler implements androidx.activity.result.b_2, ChannelSelectionListener {

    /**
     * Holds the owning CategoryActivity when used as a result callback, or the
     * CatchUpCallback whose owner is a SeasonActivity when used as a listener.
     */
    public final Object target;

    public ActivityResultHandler(Object target) {
        this.target = target;
    }

    @Override
    public void c(Object output) {
        CategoryActivity activity = (CategoryActivity) target;
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) output;
        String extra;
        // Only -1 is acted on; any other value is ignored.
        switch (result.o) {
            case -1:
                Intent resultData = result.p;
                if (resultData != null) {
                    String rawExtra = resultData.getStringExtra("is_changed");
                    // Lower-cased so the extra matches in any case. A missing extra becomes
                    // "false", which matches no case and changes nothing.
                    if (rawExtra != null) {
                        extra = rawExtra.toLowerCase();
                    } else {
                        extra = "false";
                    }
                    switch (extra) {
                        case "movie":
                            // The section version is set before the tab refresh and reload, so
                            // both run with the new value already in place.
                            LTVApp.dataVersion = 2;
                            activity.updateTabColors();
                            activity.loadItems(0);
                            break;
                        case "series":
                            LTVApp.dataVersion = 3;
                            activity.updateTabColors();
                            activity.loadItems(0);
                            break;
                        case "live":
                        // "add_group" returns to the same section as "live".
                        case "add_group":
                            LTVApp.dataVersion = 1;
                            activity.updateTabColors();
                            activity.loadItems(0);
                            break;
                        case "home":
                            // "home" closes this screen without reloading.
                            activity.finish();
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshFromCache() {
        // Requires target to be a CatchUpCallback whose owner is a SeasonActivity.
        CatchUpCallback dataLoader = (CatchUpCallback) target;
        SeasonActivity activity = (SeasonActivity) dataLoader.owner;
        SessionHelper helper = activity.prefHelper;
        ChannelRepository repo = ChannelRepository.getInstance();
        // Only name, season and episode position are copied from each matching series. With no
        // matches an empty list is saved.
        ArrayList<ResumeSeriesModel> resumeList = new ArrayList<>();
        io.realm.u_2 realm = (io.realm.u_2) repo.realm;
        RealmQuery query = realm.V(SeriesModel.class);
        query.b("is_recent");
        io.realm.n0_2 results = query.d();
        io.realm.internal.s_2 iterator = new io.realm.o_2(results);
        while (iterator.hasNext()) {
            SeriesModel m = (SeriesModel) iterator.next();
            ResumeSeriesModel model = new ResumeSeriesModel();
            model.setName(m.getName());
            model.setSeason_pos(m.getSeason_pos());
            model.setEpisode_pos(m.getEpisode_pos());
            resumeList.add(model);
        }
        helper.saveResumeSeries(resumeList);
    }
}
