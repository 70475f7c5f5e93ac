// Stand-in for Google Cast (the Cast framework is not served here). No cast device is ever found:
// no session ever connects.
package com.google.android.gms.cast;

/** What to play on the receiver; the stand-in keeps nothing, there is no receiver. */
public class MediaInfo {
    public static final int STREAM_TYPE_BUFFERED = 1;
    public static final int STREAM_TYPE_LIVE = 2;

    public static class Builder {
        public Builder(String contentId) {
        }

        public Builder setStreamType(int streamType) {
            return this;
        }

        public Builder setContentType(String contentType) {
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            return this;
        }

        public Builder setStreamDuration(long streamDuration) {
            return this;
        }

        public MediaInfo build() {
            return new MediaInfo();
        }
    }
}
