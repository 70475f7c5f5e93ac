// Stand-in for Google Cast (the Cast framework is not served here). No cast device is ever found:
// no session ever connects.
package com.google.android.gms.cast;

/** How the receiver application is launched; the stand-in keeps nothing, there is no receiver. */
public class LaunchOptions {
    public void setRelaunchIfRunning(boolean relaunchIfRunning) {
    }
}
