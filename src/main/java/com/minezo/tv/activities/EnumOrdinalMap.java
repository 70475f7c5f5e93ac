/*
 * Holds a table sized by EnumUnboxing.values(4) and filled once at class load, mapping slot 1 to
 * 1, slot 2 to 2 and slot 0 to 3, with any other slot left at 0; TextFilterWatcher switches on it
 * to choose a category adapter.
 */
package com.minezo.tv.activities;

import android.util.Log;

import enums.EnumUnboxing;

public abstract class EnumOrdinalMap {
    public static final int[] ordinalMap = new int[EnumUnboxing.values(4).length];

    static {
        try {
            ordinalMap[1] = 1;
        } catch (NoSuchFieldError e) {
            Log.e("MovieInfoActivity", "AnonymousClass4_001", e);
        }
        try {
            ordinalMap[2] = 2;
        } catch (NoSuchFieldError e) {
            Log.e("MovieInfoActivity", "AnonymousClass4_002", e);
        }
        try {
            ordinalMap[0] = 3;
        } catch (NoSuchFieldError e) {
            Log.e("MovieInfoActivity", "AnonymousClass4_003", e);
        }
    }
}
