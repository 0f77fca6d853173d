/*
 * Stand-in for the ad service, which is not rebuilt here: the app's ad calls land in these
 * methods, and none of them loads or shows an ad.
 */
package com.mivorio.dev743350.app940464;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdLoader {

    private AdLoader() {
    }

    public static void loadAd(Activity activity, LinearLayout adLayout) {
    }

    public static void loadContentAd(Activity activity, LinearLayout adLayout) {
    }

    public static void onActivityCreated() {
    }

    public static void showInterstitial(Activity activity) {
    }
}
