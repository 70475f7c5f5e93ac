package media;

import android.app.Activity;
import android.net.Uri;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;

/**
 * A phone player's link to a Cast receiver (LiveChannelMobileActivity, SeriesMobilePlayer):
 * whether a session is connected, the receiver's player, its position and duration, seeking, and
 * loading an episode there. The Cast context is obtained by init (the live screen at once, the
 * series player when it first comes to the front). Without a session everything reads as not
 * casting, 0 and null.
 */
public final class SyncManager {
    public final Activity activity;
    public SessionManager sessionManager;

    public SyncManager(Activity activity) {
        this.activity = activity;
    }

    public final void init() {
        sessionManager = CastContext.getSharedInstance(activity).getSessionManager();
    }

    public final boolean isConnected() {
        CastSession session = sessionManager != null ? sessionManager.getCurrentCastSession() : null;
        return session != null && session.isConnected();
    }

    public final RemoteMediaClient getRemoteMediaClient() {
        CastSession session = sessionManager != null ? sessionManager.getCurrentCastSession() : null;
        return session != null ? session.getRemoteMediaClient() : null;
    }

    public final long getPosition() {
        RemoteMediaClient client = getRemoteMediaClient();
        return client != null ? client.getApproximateStreamPosition() : 0;
    }

    public final long getDuration() {
        RemoteMediaClient client = getRemoteMediaClient();
        return client != null ? client.getStreamDuration() : 0;
    }

    public final void seek(long positionMs) {
        RemoteMediaClient client = getRemoteMediaClient();
        if (client != null) client.seek(positionMs);
    }

    /** Plays the URL on the receiver from positionMs, titled and with the image when given. */
    public final void load(String url, String title, String imageUrl, long positionMs) {
        RemoteMediaClient client = getRemoteMediaClient();
        if (client == null) return;
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_TV_SHOW);
        metadata.putString(MediaMetadata.KEY_TITLE, title);
        if (imageUrl != null && !imageUrl.isEmpty()) metadata.addImage(new WebImage(Uri.parse(imageUrl)));
        MediaInfo mediaInfo = new MediaInfo.Builder(url).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType("video/mp4").setMetadata(metadata).build();
        client.load(new MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).setAutoplay(true)
                .setCurrentTime(positionMs).build());
    }
}
