// Stand-in for Google Cast (the Cast framework is not served here). No cast device is ever found:
// no session ever connects.
package com.google.android.gms.cast;

/** How the receiver application is launched. */
public class LaunchOptions {
    private boolean relaunchIfRunning;
    private boolean androidReceiverCompatible;

    public LaunchOptions() {
    }

    public void setRelaunchIfRunning(boolean relaunchIfRunning) {
        this.relaunchIfRunning = relaunchIfRunning;
    }

    public static final class Builder {
        private final LaunchOptions options = new LaunchOptions();

        public Builder setRelaunchIfRunning(boolean relaunchIfRunning) {
            options.relaunchIfRunning = relaunchIfRunning;
            return this;
        }

        public Builder setAndroidReceiverCompatible(boolean compatible) {
            options.androidReceiverCompatible = compatible;
            return this;
        }

        public LaunchOptions build() {
            return options;
        }
    }
}
