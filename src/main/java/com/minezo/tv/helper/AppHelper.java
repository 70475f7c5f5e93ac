package com.minezo.tv.helper;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.format.DateFormat;

import com.minezo.tv.models.WordModels;

import java.util.ArrayList;

/**
 * Static helpers: the user's words, TV or phone, panel stream URLs, the clock format and the sort
 * options of the movie and series lists.
 */
public class AppHelper {

    /** The words of the language the user chose (English by default). */
    public static WordModels getWordModels(Context context) {
        return new SessionHelper(context).getWordModels();
    }

    public static boolean isTvDevice(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return true;
        }
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    public static boolean isMobile(Context context) {
        return !isTvDevice(context);
    }

    /** {server}/live/{user}/{pass}/{id}.{format} */
    public static String buildLiveUrl(String server, String username, String password, String streamId, String format) {
        return buildUrl(server, "live", username, password, streamId, format);
    }

    /** {server}/movie/{user}/{pass}/{id}.{extension} */
    public static String buildMovieUrl(String server, String username, String password, String streamId, String extension) {
        return buildUrl(server, "movie", username, password, streamId, extension);
    }

    /** {server}/series/{user}/{pass}/{episode id}.{extension} */
    public static String buildSeriesUrl(String server, String username, String password, String episodeId, String extension) {
        return buildUrl(server, "series", username, password, episodeId, extension);
    }

    private static String buildUrl(String server, String kind, String username, String password, String id, String extension) {
        String base = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
        return base + "/" + kind + "/" + username + "/" + password + "/" + id + "." + extension;
    }

    /** SimpleDateFormat pattern of a clock time in the device's 12 or 24 hour style. */
    public static String getTimeFormat(Context context) {
        return DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm a";
    }

    /**
     * Labels of the movie and series sort choices; the index is the repository's sort code
     * (0 as stored, 1 newest added, 2 name A-Z, 3 name Z-A). The words have no sort labels.
     */
    public static ArrayList<String> getSortOptions(WordModels words) {
        ArrayList<String> options = new ArrayList<>();
        options.add("Default");
        options.add("Recently Added");
        options.add("A-Z");
        options.add("Z-A");
        return options;
    }

    /* ── other names the screens call the same helpers by ── */

    public static WordModels getWords(Context context) { return getWordModels(context); }
    public static WordModels loadWords(Context context) { return getWordModels(context); }
    public static boolean isTv(Context context) { return isTvDevice(context); }
}
