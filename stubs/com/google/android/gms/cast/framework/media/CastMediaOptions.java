// Stand-in for Google Cast (the Cast framework is not served here). No cast device is ever found:
// no session ever connects.
package com.google.android.gms.cast.framework.media;

public class CastMediaOptions {

    public static final class Builder {
        public CastMediaOptions build() {
            return new CastMediaOptions();
        }
    }
}
