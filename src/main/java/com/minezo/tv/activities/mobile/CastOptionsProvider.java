/*
 * Supplies the Google Cast framework's configuration. getCastOptions builds one CastOptions from a
 * fixed receiver application id, launch options, an empty namespace list and default media
 * options, with saved-session resume and the reconnection service on.
 * getAdditionalSessionProviders adds no extra session providers.
 */
package com.minezo.tv.activities.mobile;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.cast.framework.SessionProvider;

import com.google.android.gms.cast.LaunchOptions;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;


public class CastOptionsProvider implements OptionsProvider {
    @Override
    public CastOptions getCastOptions(Context context) {
        LaunchOptions launchOptions = new LaunchOptions();
        // Launching when the receiver app is already running restarts it rather than joining the
        // running instance.
        launchOptions.setRelaunchIfRunning(true);

        // Left empty, so no custom message namespaces are declared.
        ArrayList namespaces = new ArrayList<>();

        // Locale values are read here but not used further
        Locale locale = Locale.getDefault();
        locale.getLanguage();
        TextUtils.isEmpty(locale.getCountry());
        TextUtils.isEmpty(locale.getVariant());

        CastMediaOptions castMediaOptions = new CastMediaOptions.Builder().build();
        if (castMediaOptions == null) {
            throw new NullPointerException("use Optional.orNull() instead of Optional.or(null)");
        }

        // Passing false leaves the receiver app running when a session ends. The 0.05 delta is the
        // volume step used on older platform versions.
        return new CastOptions.Builder().setReceiverApplicationId("CC1AD845").setSupportedNamespaces(namespaces)
                .setStopReceiverApplicationWhenEndingSession(false).setLaunchOptions(launchOptions).setResumeSavedSession(true)
                .setCastMediaOptions(castMediaOptions).setEnableReconnectionService(true).setVolumeDeltaBeforeIceCreamSandwich(0.05f).build();
    }


    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        return null;
    }
}
