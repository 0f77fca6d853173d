/*
 * Reports the fallback as neither enabled nor available, both fixed at false. It can show a plain
 * alert with the failed-to-set message, whose OK button only closes it.
 */
package com.mivorio.dev743350.app940464;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

/**
 * The dialog shown in place of setting the wallpaper directly. Off in this build.
 */
public final class WallpaperFallback {

    private WallpaperFallback() {
    }

    public static boolean isEnabled() {
        return false;
    }

    public static boolean isAvailable() {
        return false;
    }

    public static void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.failed_to_set_wallpaper)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
