/*
 * Marks the launcher as the root screen that shows a content ad, and titles it with the app name;
 * everything else comes from DashboardActivity.
 */
package com.mivorio.dev743350.app940464;

/**
 * The launcher: the root dashboard, listing the app's screens with a content ad slot below.
 */
public class MainDashboardActivity extends DashboardActivity {

    @Override
    protected boolean isRootScreen() {
        return true;
    }

    @Override
    protected boolean showsContentAd() {
        return true;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }
}
