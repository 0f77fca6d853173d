/*
 * Holds build-wide switches and builds the app's share chooser. The shared text is the app name
 * followed by a store listing address that ends in the running package name, so each build shares
 * its own page.
 */
package com.mivorio.dev743350.app940464;

import android.content.Context;
import android.content.Intent;

/**
 * What this build turns on, and the app's own share text.
 */
public final class BuildFlags {

    private BuildFlags() {
    }

    /** The wallpaper action is on in this build. */
    public static boolean isWallpaperDisabled() {
        return false;
    }

    /** A chooser that shares the app's name and its store page. */
    public static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // Callers start the returned chooser, whose title comes from share_using. The plain-text
        // send intent travels inside it.
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
