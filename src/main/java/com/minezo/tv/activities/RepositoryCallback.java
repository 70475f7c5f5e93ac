package com.minezo.tv.activities;

import android.view.View;
import android.widget.Toast;

import com.minezo.tv.models.CatchUpEpg;
import com.minezo.tv.models.CatchUpEpgResponse;
import com.minezo.tv.models.CatchupModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A screen's listener on its grid (the SeriesAdapter's repository field). kind picks the screen:
 * 9 MovieActivity, 10 MovieSecondActivity, 11 SeriesActivity, 12 SeriesSecondActivity; the focused
 * row is kept in the screen's own field for its D-pad checks. Kind 8 is CatchUpActivity's full-EPG
 * request: it fills the date list and the programmes of the chosen date.
 */
public final class RepositoryCallback implements Callback {
    public final int kind;
    public final Object owner;

    public RepositoryCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public void setFocusedPosition(int position) {
        switch (kind) {
            case 9:
                ((MovieActivity) owner).movieOffset = position;
                break;
            case 10:
                ((MovieSecondActivity) owner).selectedPos = position;
                break;
            case 11:
                ((SeriesActivity) owner).seriesPosition = position;
                break;
            default:
                ((SeriesSecondActivity) owner).options = position;
                break;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        CatchUpActivity activity = (CatchUpActivity) owner;
        CatchUpEpgResponse body = (CatchUpEpgResponse) response.body();
        if (!response.isSuccessful() || body == null || body.getEpg_listings() == null || body.getEpg_listings().isEmpty()) {
            showNoEpg(activity);
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
        activity.tempList = new ArrayList(body.getEpg_listings());
        // One date row per day that has programmes, in the order of the listing
        ArrayList dates = new ArrayList();
        ArrayList<String> names = new ArrayList<>();
        String today = activity.dateFormat.format(new Date());
        int todayIndex = -1;
        for (Object item : activity.tempList) {
            Date start = new Date(((CatchUpEpg) item).getStart_timestamp() * 1000L);
            String name = activity.dateFormat.format(start);
            if (!names.contains(name)) {
                names.add(name);
                dates.add(new CatchupModel(name, activity.dayFormat.format(start)));
                if (name.equals(today)) {
                    todayIndex = names.size() - 1;
                }
            }
        }
        activity.dateItems = dates;
        // Today is shown first when the listing has it, otherwise the latest day
        int dateIndex = todayIndex != -1 ? todayIndex : dates.size() - 1;
        activity.dateAdapter.setDataAndSelection(dateIndex, dates);
        CatchUpCallback.showDate(activity, dateIndex);
        activity.dateGrid.setSelectedPosition(dateIndex);
        activity.dateGrid.requestFocus();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        showNoEpg((CatchUpActivity) owner);
    }

    /**
     * As when the request cannot be sent: the toast, no programmes, and focus on the back button.
     */
    static void showNoEpg(CatchUpActivity activity) {
        Toast.makeText(activity, activity.words.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
        activity.progressBar.setVisibility(View.GONE);
        activity.programs = new ArrayList<>();
        activity.backButton.setFocusable(true);
        activity.backButton.requestFocus();
    }

    /**
     * The programmes of one day of tempList, in listing order.
     */
    static List programsOf(CatchUpActivity activity, CatchupModel date) {
        ArrayList list = new ArrayList();
        for (Object item : activity.tempList) {
            CatchUpEpg epg = (CatchUpEpg) item;
            if (activity.dateFormat.format(new Date(epg.getStart_timestamp() * 1000L)).equals(date.getName())) {
                list.add(epg);
            }
        }
        return list;
    }
}
