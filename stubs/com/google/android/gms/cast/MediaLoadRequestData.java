// Stand-in for Google Cast (the Cast framework is not served here). No cast device is ever found:
// no session ever connects.
package com.google.android.gms.cast;

/** A load request for the receiver's player. */
public class MediaLoadRequestData {
    private MediaInfo mediaInfo;
    private Boolean autoplay = Boolean.TRUE;
    private long currentTime = -1L;
    private double playbackRate = 1.0;

    private MediaLoadRequestData() {
    }

    public static class Builder {
        private final MediaLoadRequestData request = new MediaLoadRequestData();

        public Builder setMediaInfo(MediaInfo mediaInfo) {
            request.mediaInfo = mediaInfo;
            return this;
        }

        public Builder setAutoplay(Boolean autoplay) {
            request.autoplay = autoplay;
            return this;
        }

        public Builder setCurrentTime(long currentTimeMs) {
            request.currentTime = currentTimeMs;
            return this;
        }

        public Builder setPlaybackRate(double playbackRate) {
            request.playbackRate = playbackRate;
            return this;
        }

        public MediaLoadRequestData build() {
            return request;
        }
    }
}
