package com.minezo.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.minezo.tv.activities.HomeActivity;
import com.minezo.tv.apps.LTVApp;
import com.minezo.tv.models.EPGChannel;
import com.minezo.tv.models.EpisodeModel;
import com.minezo.tv.models.MovieModel;
import com.minezo.tv.models.SeriesModel;

import config.ApiConfig;
import io.realm.Realm;
import repository.ChannelRepository;
import standin.StandInServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Shared test steps: the stand-in server on a free loopback port (one per test JVM), the app's
 * own connect flow from the launcher, waiting for answers that come back through the main looper,
 * and the TV switch.
 */
public final class TestSupport {

    private static int port;

    private TestSupport() {
    }

    /** Starts the stand-in once and points the relay and movie database at it. */
    public static synchronized String server() {
        if (port == 0) {
            try {
                port = StandInServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        ApiConfig.setServer(StandInServer.baseUrl());
        return StandInServer.baseUrl();
    }

    /** Runs the main looper until the condition holds (answers arrive from the network thread). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        idle();
    }

    /** Runs what is due on the main looper, including posted transactions. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Lets Realm and the session start empty: a new test sees no earlier test's data. */
    public static void clearData() {
        Realm realm = ChannelRepository.getInstance().realm;
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm r) {
                r.delete(EPGChannel.class);
                r.delete(MovieModel.class);
                r.delete(SeriesModel.class);
                r.delete(EpisodeModel.class);
            }
        });
        LTVApp.recentItems = new ArrayList<>();
        LTVApp.pendingItems = new ArrayList<>();
        LTVApp.favoriteItems = new ArrayList<>();
    }

    /** The launcher with the device's playlists shown. */
    public static ActivityController<MainActivity> launch() {
        server();
        clearData();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        waitFor(() -> !activity.portals.isEmpty());
        return controller;
    }

    /**
     * Connects to the device's first playlist the way a user does (the playlist, then Connect in
     * its options) and returns the launcher once the home screen is asked for.
     */
    public static MainActivity connect() {
        MainActivity activity = launch().get();
        activity.onChannelSelected((com.minezo.tv.models.AppInfoModel.UrlModel) activity.portals.get(0), 0, true);
        idle();
        activity.onPortalAction(0);
        waitFor(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && HomeActivity.class.getName().equals(next.getComponent().getClassName());
        });
        shadowOf(activity).getNextStartedActivity();
        return activity;
    }

    /** Makes the app see a TV (leanback) device. */
    public static void tv() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
    }

    /** The next activity the given one started, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
