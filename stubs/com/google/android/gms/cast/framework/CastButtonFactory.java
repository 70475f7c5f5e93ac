// Stand-in for Google Cast (the Cast framework is not served here). No cast device is ever found:
// no session ever connects.
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;

public final class CastButtonFactory {
    /** There are no cast routes to offer, so the button is left as it is. */
    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
    }
}
