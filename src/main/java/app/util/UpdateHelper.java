package app.util;

/**
 * How the app updates itself.
 */
public final class UpdateHelper {
    /**
     * True: the app is installed from outside a store, so an update is the APK behind the relay's
     * link rather than a store listing.
     */
    public static boolean useDirectDownload() {
        return true;
    }
}
