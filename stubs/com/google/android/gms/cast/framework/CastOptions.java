// Stand-in for Google Cast (the Cast framework is not served here). No cast device is ever found:
// no session ever connects.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.media.CastMediaOptions;

import java.util.ArrayList;
import java.util.List;

/** The app's cast settings; the stand-in only keeps them. */
public class CastOptions {
    private final String receiverApplicationId;
    private final List<String> supportedNamespaces;
    private final boolean stopReceiverApplicationWhenEndingSession;
    private final LaunchOptions launchOptions;
    private final boolean resumeSavedSession;
    private final CastMediaOptions castMediaOptions;
    private final boolean enableReconnectionService;
    private final double volumeDeltaBeforeIceCreamSandwich;

    private CastOptions(Builder builder) {
        receiverApplicationId = builder.receiverApplicationId;
        supportedNamespaces = builder.supportedNamespaces;
        stopReceiverApplicationWhenEndingSession = builder.stopReceiverApplicationWhenEndingSession;
        launchOptions = builder.launchOptions;
        resumeSavedSession = builder.resumeSavedSession;
        castMediaOptions = builder.castMediaOptions;
        enableReconnectionService = builder.enableReconnectionService;
        volumeDeltaBeforeIceCreamSandwich = builder.volumeDeltaBeforeIceCreamSandwich;
    }

    public static final class Builder {
        private String receiverApplicationId = "";
        private List<String> supportedNamespaces = new ArrayList<>();
        private boolean stopReceiverApplicationWhenEndingSession;
        private LaunchOptions launchOptions = new LaunchOptions();
        private boolean resumeSavedSession = true;
        private CastMediaOptions castMediaOptions = new CastMediaOptions.Builder().build();
        private boolean enableReconnectionService = true;
        private double volumeDeltaBeforeIceCreamSandwich = 0.05;

        public Builder setReceiverApplicationId(String receiverApplicationId) {
            this.receiverApplicationId = receiverApplicationId;
            return this;
        }

        public Builder setSupportedNamespaces(List<String> supportedNamespaces) {
            this.supportedNamespaces = supportedNamespaces;
            return this;
        }

        public Builder setStopReceiverApplicationWhenEndingSession(boolean stop) {
            this.stopReceiverApplicationWhenEndingSession = stop;
            return this;
        }

        public Builder setLaunchOptions(LaunchOptions launchOptions) {
            this.launchOptions = launchOptions;
            return this;
        }

        public Builder setResumeSavedSession(boolean resumeSavedSession) {
            this.resumeSavedSession = resumeSavedSession;
            return this;
        }

        public Builder setCastMediaOptions(CastMediaOptions castMediaOptions) {
            this.castMediaOptions = castMediaOptions;
            return this;
        }

        public Builder setEnableReconnectionService(boolean enable) {
            this.enableReconnectionService = enable;
            return this;
        }

        public Builder setVolumeDeltaBeforeIceCreamSandwich(double volumeDelta) {
            this.volumeDeltaBeforeIceCreamSandwich = volumeDelta;
            return this;
        }

        public CastOptions build() {
            return new CastOptions(this);
        }
    }
}
