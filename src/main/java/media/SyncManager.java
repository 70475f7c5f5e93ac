package media;

import android.app.Activity;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

/**
 * LiveChannelMobileActivity's view of the Cast connection: connected while the current Cast
 * session is.
 */
public final class SyncManager {
    public final Activity activity;

    public SyncManager(Activity activity) {
        this.activity = activity;
    }

    public final boolean isConnected() {
        CastSession session = CastContext.getSharedInstance(activity).getSessionManager().getCurrentCastSession();
        return session != null && session.isConnected();
    }
}
