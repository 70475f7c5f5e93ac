// Stand-in for Google Play services' Preconditions (comes with Google Cast, which is not served
// here): the main-thread check the cast calls make.
package com.google.android.gms.common.internal;

import android.os.Looper;

public final class Preconditions {
    public static void checkMainThread() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Must be called from the main thread.");
        }
    }
}
