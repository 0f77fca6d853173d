/*
 * Starts a screen from one of the app's activities, showing an interstitial first only when that
 * activity reports one due, which the base class's default never does.
 */
package com.mivorio.dev743350.app940464;

import android.content.Intent;

/**
 * Opens a screen, giving a due interstitial ad its turn first.
 */
public final class ContentLauncher {

    private ContentLauncher() {
    }

    public static void launch(MivorioActivity activity, Intent intent) {
        if (activity.shouldShowInterstitial()) {
            AdLoader.showInterstitial(activity);
        }
        activity.startActivity(intent);
    }
}
