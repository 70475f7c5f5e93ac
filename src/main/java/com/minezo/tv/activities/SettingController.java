package com.minezo.tv.activities;

/**
 * The settings screen as its dialogs (UpdateFragment, ExternalPlayerFragment) reach it.
 */
public final class SettingController {
    public final SettingActivity activity;

    public SettingController(SettingActivity activity) {
        this.activity = activity;
    }
}
