package callbacks;

import android.view.View;

import app.dialogs.ExitListener;

import com.minezo.tv.activities.MoviePlayerActivity;

/**
 * The movie player's resume prompt: OK plays the stream from the saved position, Cancel from the
 * start; either way the controls show and their countdown starts.
 */
public final class LazyFactory implements ExitListener {
    public final MoviePlayerActivity activity;
    public final String url;

    public LazyFactory(MoviePlayerActivity activity, String url, boolean flag) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onOk() {
        activity.startPlayback(activity.resumePosition, url);
        showControls();
    }

    @Override
    public final void onCancel() {
        activity.startPlayback(0, url);
        showControls();
    }

    private void showControls() {
        activity.controlsLayout.setVisibility(View.VISIBLE);
        activity.handler.removeCallbacks(activity.hideControlsTask);
        activity.resetHideTimer();
    }
}
