package sync;

import android.app.Activity;

import com.minezo.tv.activities.MovieActivity;
import com.minezo.tv.activities.SeriesActivity;

/**
 * Brings a movie or series screen back in step when it is shown again: favourites, resume marks and
 * progress written while another screen was on top are redrawn on the poster grid.
 */
public final class SyncManager {
    public final Activity activity;

    public SyncManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * True once the screen's grid exists, i.e. on every return to it.
     */
    public boolean needsSync() {
        if (activity instanceof MovieActivity) {
            return ((MovieActivity) activity).movieAdapter != null;
        }
        return activity instanceof SeriesActivity && ((SeriesActivity) activity).seriesAdapter != null;
    }

    public void sync() {
        if (activity instanceof MovieActivity) {
            ((MovieActivity) activity).movieAdapter.notifyDataSetChanged();
        } else {
            ((SeriesActivity) activity).seriesAdapter.notifyDataSetChanged();
        }
    }
}
