package data;

/**
 * Called by SeriesMobilePlayer on API 26 and later before it sets up its views. Nothing in the
 * code shows a setting it makes, so it does nothing.
 */
public final class SdkCompat {
    private SdkCompat() {
    }

    public static void configure() {
    }
}
