/*
 * Application subclass that holds process-wide state in static fields: version, session data and
 * shared item lists. onCreate records the live instance so that static callers can reach it
 * through getInstance. loadVersionName fills appVersion from the package manager.
 * allowAllThreadPolicy relaxes StrictMode for whichever thread calls it.
 */
package com.minezo.tv.apps;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.StrictMode;

import java.util.ArrayList;

public class LTVApp extends Application {


    public static long startTime;
    public static int dataVersion = 1;
    public static String sessionId;
    /**
     * Default version, kept when loadVersionName cannot read a version name.
     */
    public static String appVersion = "1.0";

    public static LTVApp instance;


    public ArrayList items = new ArrayList<>();
    public ArrayList tasks = new ArrayList<>();
    public ArrayList entries = new ArrayList<>();

    public static ArrayList pendingItems = new ArrayList<>();
    public static ArrayList recentItems = new ArrayList<>();

    public static ArrayList favoriteItems = new ArrayList<>();

    /**
     * Returns the instance set in onCreate. If onCreate has not run yet, it builds one with new,
     * and that object is returned until onCreate replaces it.
     */
    public static LTVApp getInstance(){
        if(instance == null){
            instance = new LTVApp();
        }
        return instance;
    }

    @Override
    public final void onCreate(){
        super.onCreate();
        instance = this;
    }

    /**
     * If the package lookup fails or versionName is null, appVersion is reset to "1.0" instead of
     * keeping an older value.
     */
    public final void loadVersionName(){
        PackageInfo pInfo = null;
        try{
            pInfo = getPackageManager().getPackageInfo(getPackageName(),0);
        }catch(PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        if(pInfo != null){
            String name = pInfo.versionName;
            if(name != null){
                appVersion = name;
                return;
            }
        }
        appVersion = "1.0";
    }

    // Allows network and disk access on the calling thread
    public static void allowAllThreadPolicy(){
        StrictMode.ThreadPolicy policy =
                new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }
}
