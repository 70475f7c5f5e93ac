/*
 * Gives the EpisodesFragment's close button and see-all label a hover colour while pressed and
 * acts when the press is released. For a ListPopupWindow target it re-shows the popup once a press
 * inside its list has lasted 250 ms. For types 0 and 1, onTouch returns true only on ACTION_DOWN,
 * which claims the gesture so the later UP and CANCEL events reach this listener. Every other path
 * returns false.
 */
package app.dialogs;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.minezo.tv.R;
import com.minezo.tv.activities.mobile.SeriesMobilePlayer;

import android.os.SystemClock;
import androidx.appcompat.widget.ListPopupWindow;

/**
 * One touch listener for three targets, chosen by type. 0 is EpisodesFragment's close button and 1
 * is its see-all label. Any other value expects a ListPopupWindow target.
 */
public final class TouchHandler implements View.OnTouchListener {

    public final int type;

    /**
     * The target is cast according to type, so a mismatched object throws ClassCastException on
     * the first touch.
     */
    public final Object target;

    public TouchHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (type) {
            case 0:
                EpisodesFragment fragment = (EpisodesFragment) target;
                // CANCEL only clears the tint and falls past the branches below, so sliding off
                // the button never closes the dialog.
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    fragment.closeButton.setColorFilter(view.getContext().getColor(R.color.trans_parent));
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    fragment.closeButton.setColorFilter(view.getContext().getColor(R.color.hover_color));
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The tint is reset before dismiss, so the button's colour is already back to
                    // normal on release.
                    fragment.closeButton.setColorFilter(view.getContext().getColor(R.color.trans_parent));
                    fragment.dismiss();
                }
                break;
            case 1:
                fragment = (EpisodesFragment) target;

                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    fragment.seeAllLabel.setTextColor(fragment.getResources().getColor(R.color.gray));
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    fragment.seeAllLabel.setTextColor(fragment.getResources().getColor(R.color.hover_color));
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    fragment.seeAllLabel.setTextColor(fragment.getResources().getColor(R.color.gray));
                    // This requires episodeListener and its player to be set. The resume position
                    // is saved before finish, and the episodes dialog closes last.
                    SeriesMobilePlayer player = fragment.episodeListener.player;
                    player.saveResumePosition();
                    player.finish();
                    fragment.dismiss();
                }
                break;
            default:
                // appcompat keeps the list's own resize task, handler and window package-private, so the
                // public show call, the view's handler (this listener as token) and the list view stand in.
                ListPopupWindow popupWindow = (ListPopupWindow) target;
                // Setting INPUT_METHOD_NOT_NEEDED before show keeps the popup from adjusting for a
                // soft keyboard when it is shown again.
                Runnable popupWindowRunnable = () -> { popupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED); popupWindow.show(); };
                Handler handler = view.getHandler();

                View w = popupWindow.getListView();

                int action = event.getAction();
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Only a DOWN inside the list's bounds, while the popup is showing, schedules the
                // re-show. The touch coordinates are taken relative to the touched view. For a 300
                // by 200 list, a down at (120, 50) schedules the task and a down at (310, 50) does
                // not.
                if (action == MotionEvent.ACTION_DOWN && w != null && popupWindow.isShowing() && x >= 0
                        && x < w.getWidth() && y >= 0 && y < w.getHeight()) {
                    // Posting with this listener as the token lets removeCallbacksAndMessages
                    // cancel only this listener's task, 250 ms after the down.
                    handler.postAtTime(popupWindowRunnable, this, SystemClock.uptimeMillis() + 250L);
                } else if (action == MotionEvent.ACTION_UP) {
                    // An UP within 250 ms cancels the pending re-show; removal happens only on UP.
                    handler.removeCallbacksAndMessages(this);
                }
        }
        // Returning false on these paths lets the view's own touch handling run as well.
        return false;
    }
}
