/*
 * Handles clicks on DescriptionFragment's two buttons, with type choosing the branch: 0 for the
 * reload button and any other value for the cancel button, as DescriptionFragment.onCreateView
 * wires them. Both branches reach the host LongList's activity, cast to MainActivity, only when
 * the fragment's host is set. Both dismiss the fragment whether or not host is set.
 */
package app.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.minezo.tv.MainActivity;
import com.minezo.tv.helper.AppHelper;

public final class ActionClickListener implements View.OnClickListener {

    public final DescriptionFragment owner;

    public final int type;

    public ActionClickListener(DescriptionFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Type 0 branches on host.mode. With mode -1, a mobile device gets onDescriptionDismissed
        // and any other device gets the portal login page in a browser. Every other mode calls
        // onDescriptionContinue.
        switch (type) {
            case 0:
                DescriptionFragment fragment = owner;

                if (fragment.host != null) {
                    MainActivity activity = (MainActivity) fragment.host.activity;
                    int mode = fragment.host.mode;

                    if (mode == -1) {
                        if (AppHelper.isMobile(activity)) {
                            activity.onDescriptionDismissed();
                        } else {
                            // Any exception from building or starting the browser intent is only
                            // logged under the MainActivity tag, so the dismiss below still runs.
                            try {
                                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/manage-playlists/login/"));
                                launchBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                activity.startActivity(launchBrowser);
                            } catch (Exception e) {
                                Log.e("MainActivity", "Error occurred", e);
                            }
                        }
                    } else {
                        activity.onDescriptionContinue();
                    }
                }

                // This runs even with a null host, so the dialog always closes.
                fragment.dismiss();
                break;
            default:
                // This reuses the variable declared under case 0, which is legal because the whole
                // switch body is one scope.
                fragment = owner;

                if (fragment.host != null) {
                    MainActivity activity = (MainActivity) fragment.host.activity;
                    activity.onDescriptionDismissed();
                }
                fragment.dismiss();
        }
    }
}
