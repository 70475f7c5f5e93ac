// Stand-in for Google Cast (the Cast framework is not served here). No cast device is ever found:
// no session ever connects.
package com.google.android.gms.cast;

/** A load request for the receiver's player; the stand-in keeps nothing, there is no receiver. */
public class MediaLoadRequestData {

    public static class Builder {
        public Builder setMediaInfo(MediaInfo mediaInfo) {
            return this;
        }

        public Builder setAutoplay(Boolean autoplay) {
            return this;
        }

        public Builder setCurrentTime(long currentTimeMs) {
            return this;
        }

        public Builder setPlaybackRate(double playbackRate) {
            return this;
        }

        public MediaLoadRequestData build() {
            return new MediaLoadRequestData();
        }
    }
}
