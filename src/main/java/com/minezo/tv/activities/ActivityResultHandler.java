/*
 * Carries results back into the screens that own this handler, which plays one of two roles
 * through the same target field. As an activity result callback it reads the is_changed extra of
 * an OK result, then either switches the CategoryActivity to another content type and reloads it,
 * or closes it. As a ChannelSelectionListener it rebuilds the list of recent series with their
 * season and episode positions and saves it through the SeasonActivity's SessionHelper. Each role
 * casts target to the type it needs, so a handler built for one role throws ClassCastException
 * when used in the other.
 */
package com.minezo.tv.activities;

import android.content.Intent;

import com.minezo.tv.apps.LTVApp;
import com.minezo.tv.helper.ChannelSelectionListener;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.ResumeSeriesModel;
import com.minezo.tv.models.SeriesModel;

import repository.ChannelRepository;

import io.realm.RealmQuery;

import java.util.ArrayList;

public final class ActivityResultHandler implements androidx.activity.result.ActivityResultCallback, ChannelSelectionListener {

    /**
     * Holds the owning CategoryActivity when used as a result callback, or the
     * CatchUpCallback whose owner is a SeasonActivity when used as a listener.
     */
    public final Object target;

    public ActivityResultHandler(Object target) {
        this.target = target;
    }

    @Override
    public void onActivityResult(Object output) {
        CategoryActivity activity = (CategoryActivity) target;
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) output;
        String extra;
        // Result code -1 is Activity.RESULT_OK; any other code, or an OK result without data,
        // leaves the screen untouched.
        switch (result.getResultCode()) {
            case -1:
                Intent resultData = result.getData();
                if (resultData != null) {
                    // The extra is compared lower-cased, so MOVIE and movie match alike; a missing
                    // extra becomes "false", which no case handles.
                    String rawExtra = resultData.getStringExtra("is_changed");
                    if (rawExtra != null) {
                        extra = rawExtra.toLowerCase();
                    } else {
                        extra = "false";
                    }
                    switch (extra) {
                        case "movie":
                            // LTVApp.dataVersion is shared state that TextFilterWatcher also reads
                            // to pick its category adapter: 2 here, 3 for series, 1 for live or
                            // add_group. It is set first, and then the tabs are recoloured and
                            // items reload from index 0.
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
                        case "add_group":
                            LTVApp.dataVersion = 1;
                            activity.updateTabColors();
                            activity.loadItems(0);
                            break;
                        case "home":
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
        // Each SeriesModel flagged is_recent is copied into a new ResumeSeriesModel holding only
        // its name, season and episode positions; with no such rows an empty list is saved.
        CatchUpCallback dataLoader = (CatchUpCallback) target;
        SeasonActivity activity = (SeasonActivity) dataLoader.owner;
        SessionHelper helper = activity.prefHelper;
        ChannelRepository repo = ChannelRepository.getInstance();
        ArrayList<ResumeSeriesModel> resumeList = new ArrayList<>();
        io.realm.Realm realm = repo.realm;
        RealmQuery query = realm.where(SeriesModel.class);
        query.equalTo("is_recent", true);
        io.realm.RealmResults results = query.findAll();
        java.util.Iterator iterator = results.iterator();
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
