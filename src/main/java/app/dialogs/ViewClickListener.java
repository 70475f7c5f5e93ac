package app.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.minezo.tv.activities.mobile.LiveChannelMobileActivity;

/**
 * Click handler shared by several screens; kind selects the owner and the action: 1 CatchUp back
 * and 3 Search back (leave with an empty "is_changed", as their BACK key does), 4 Season back
 * (leave), 5 the video surface of LiveChannelMobileActivity (enter fullscreen, or show the controls
 * again in fullscreen), 11 the PIN dialog's OK, and 9 PortalOptions back, 10 Group back, 12
 * MovieInfo close, 14 Rename back (close the dialog).
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ViewClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
            case 3: {
                Activity activity = (Activity) owner;
                Intent intent = new Intent();
                intent.putExtra("is_changed", "");
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            }
            case 4:
                ((Activity) owner).finish();
                break;
            case 5: {
                LiveChannelMobileActivity activity = (LiveChannelMobileActivity) owner;
                if (!activity.fullScreen) {
                    activity.fullScreen = true;
                    activity.updateFullScreenLayout();
                } else {
                    activity.controlLayout.setVisibility(View.VISIBLE);
                    activity.scheduleHideControls();
                }
                break;
            }
            case 11: {
                // A wrong PIN unlocks nothing and leaves the dialog open for another try.
                LockDialogFragment fragment = (LockDialogFragment) owner;
                if (fragment.passwordField.getText().toString().equals(fragment.initialValue)) {
                    fragment.listener.onUnlocked();
                    fragment.dismiss();
                }
                break;
            }
            default:
                ((DialogFragment) owner).dismiss();
                break;
        }
    }
}
