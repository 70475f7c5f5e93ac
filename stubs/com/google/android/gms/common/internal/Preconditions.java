// Stand-in for Google Play services' Preconditions (comes with Google Cast, which is not served
// here): the main-thread check the cast calls make.
package com.google.android.gms.common.internal;

import android.os.Looper;

public final class Preconditions {
    private Preconditions() {
    }

    public static void checkMainThread() {
        checkMainThread("Must be called from the main thread.");
    }

    public static void checkMainThread(String errorMessage) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException(errorMessage);
        }
    }
}
