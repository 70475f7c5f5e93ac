package app.init;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Base64;
import android.util.Pair;
import android.view.WindowManager;

import com.minezo.tv.helper.AppHelper;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Per-screen setup and the text, time and player helpers the screens share.
 */
public class AppInitializer {
    public static final String VLC_PACKAGE = "org.videolan.vlc";

    /** Called by every screen after setContentView: full screen, and the screen stays on. */
    public static void init(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** EPG titles and descriptions come Base64 encoded; text that is not Base64 is shown as is. */
    public static String formatTitle(String text) {
        if (text == null) {
            return "";
        }
        try {
            return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    /** EPG date text "yyyy-MM-dd HH:mm:ss" in the device time zone; unreadable text gives 0 ms. */
    public static Date parseDate(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text);
        } catch (ParseException e) {
            return new Date(0L);
        }
    }

    /** Clock time of the epoch milliseconds in the given SimpleDateFormat pattern. */
    public static String formatTime(long timeMs, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMs));
    }

    /** Clock time of the epoch milliseconds in the device's 12 or 24 hour style. */
    public static String formatTime(long timeMs, Context context) {
        return formatTime(timeMs, AppHelper.getTimeFormat(context));
    }

    /** A playback position or duration as "m:ss", or "h:mm:ss" from one hour. */
    public static String formatTime(long durationMs) {
        long totalSeconds = Math.max(durationMs, 0L) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /** Position as a percentage (0-100) of the duration. */
    public static int getProgressPercentage(long positionMs, long durationMs) {
        return (int) (positionMs * 100 / durationMs);
    }

    /** The position (ms) at a percentage of the duration. */
    public static long progressToTimer(int percent, long durationMs) {
        return percent * durationMs / 100;
    }

    /** A panel expiry (epoch seconds as text) as yyyy-MM-dd; none means unlimited. */
    public static String formatExpireDate(String expSeconds) {
        if (expSeconds == null || expSeconds.isEmpty() || expSeconds.equalsIgnoreCase("null")) {
            return "Unlimited";
        }
        try {
            long ms = Long.parseLong(expSeconds.trim()) * 1000L;
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(ms));
        } catch (NumberFormatException e) {
            return expSeconds;
        }
    }

    /** The app takes no payment itself. */
    public static boolean isPaymentDisabled() {
        return true;
    }

    /** Portal addresses are shown in the playlist list. */
    public static boolean isUrlHidden() {
        return false;
    }

    /** VLC's package info when VLC is installed, otherwise null. */
    public static PackageInfo findVlcPlayer(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(VLC_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The first other app that plays an HLS stream, as (package name, activity class name), or
     * null when there is none.
     */
    public static Pair<String, String> findExternalPlayer(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("http://localhost/stream.m3u8"), "application/x-mpegURL");
        List<ResolveInfo> players = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : players) {
            if (!info.activityInfo.packageName.equals(context.getPackageName())) {
                return new Pair<>(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        return null;
    }

    /* ── other names the screens call the same helpers by ── */

    public static void initialize(Activity activity) { init(activity); }
    public static void setup(Activity activity) { init(activity); }
    public static String decodeText(String text) { return formatTitle(text); }
    public static String formatText(String text) { return formatTitle(text); }
}
