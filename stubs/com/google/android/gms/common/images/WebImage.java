// Stand-in for Google Play services' WebImage (comes with Google Cast, which is not served here):
// an image address with its size, used as cast artwork; with no receiver nothing is kept.
package com.google.android.gms.common.images;

import android.net.Uri;

public final class WebImage {
    public WebImage(Uri url) {
    }

    public WebImage(Uri url, int width, int height) {
    }
}
