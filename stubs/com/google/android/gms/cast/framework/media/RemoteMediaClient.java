// Stand-in for Google Cast (the Cast framework is not served here). No cast device is ever found:
// no session ever connects.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaLoadRequestData;

/**
 * The receiver's player. With no session the stand-in never hands one out; an instance has no
 * media: idle, position and duration 0.
 */
public class RemoteMediaClient {
    /** MediaStatus player state: 1 idle. */
    public int getPlayerState() {
        return 1;
    }

    public void load(MediaLoadRequestData request) {
    }

    public void play() {
    }

    public void pause() {
    }

    public void seek(long positionMs) {
    }

    public long getApproximateStreamPosition() {
        return 0L;
    }

    public long getStreamDuration() {
        return 0L;
    }
}
