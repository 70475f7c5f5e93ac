package com.minezo.tv.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;

import app.init.AppInitializer;

/**
 * OK of the "install external player?" dialog (kinds 0 MovieActivity, 1 MovieInfoActivity,
 * 2 MovieSecondActivity, 3 SeasonActivity): opens the store page of VLC, the player of type 1,
 * which also answers for type 2 (any player of HLS streams).
 */
public final class ExternalPlayerListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public ExternalPlayerListener(Activity activity, int type, int kind) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // the store app, or the store's web page when no store app is installed
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppInitializer.VLC_PACKAGE)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + AppInitializer.VLC_PACKAGE)));
        }
    }

    /**
     * Plays url in the external player of type 1 (VLC) or 2 (another installed player of HLS
     * streams), as the movie grids do. Returns false when that player is not installed.
     */
    public static boolean play(Activity activity, int type, String url, String title) {
        if (type == 1) {
            if (AppInitializer.findVlcPlayer(activity) == null) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage(AppInitializer.VLC_PACKAGE);
            intent.setDataAndTypeAndNormalize(Uri.parse(url), "video/*");
            intent.putExtra("title", title);
            intent.putExtra("from_start", true);
            intent.setComponent(new ComponentName(AppInitializer.VLC_PACKAGE, "org.videolan.vlc.gui.video.VideoPlayerActivity"));
            activity.startActivity(intent);
        } else if (type == 2) {
            Pair<String, String> player = AppInitializer.findExternalPlayer(activity);
            if (player == null) {
                return false;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage(player.first);
                intent.setClassName(player.first, player.second);
                intent.setDataAndType(Uri.parse(url), "application/x-mpegURL");
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // the chosen player cannot be started
            }
        }
        return true;
    }
}
