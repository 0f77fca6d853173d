/*
 * Gives every screen one start-up order. onCreate sets the saved theme before the superclass call,
 * and the subclass's own onCreate then calls setupActivity, which lays out the screen before
 * titling it. The ad hooks default to off and do nothing until a screen overrides them.
 */
package com.mivorio.dev743350.app940464;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: applies the chosen theme, and lays out and titles the screen when a
 * subclass calls setupActivity().
 */
public abstract class MivorioActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before the window is created.
        setTheme(ThemeResolver.getThemeId(this));
        super.onCreate(savedInstanceState);
    }

    protected void setupActivity() {
        // initLayout sets the content view, so it must run before anything calls findViewById
        // after setupActivity.
        initLayout();
        setTitle(getActivityTitle());
    }

    protected abstract void initLayout();

    protected abstract String getActivityTitle();

    protected boolean shouldShowInterstitial() {
        return false;
    }

    protected boolean isContentAdEnabled() {
        return false;
    }

    public void refreshContentAd() {
    }

    /**
     * The simple names of the app's screens, in the order the dashboard lists them.
     */
    public String[] getActivityClassNames() {
        // The array holds simple class names and is read fresh from resources on each call.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Decides when an interstitial ad is due at a placement.
     */
    public static class ActivityHelper {

        /**
         * A null placement counts as due, since equals is called on the literal. The context is
         * not consulted.
         */
        public boolean shouldShow(Context context, String placement) {
            // "none" marks a placement that never shows one.
            return !"none".equals(placement);
        }
    }
}
