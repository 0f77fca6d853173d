/*
 * Keeps one boolean in a private preferences file. getThemeId maps it to the dark or light style,
 * light when unset. handleMenuItem writes it and recreates the activity, so that its onCreate
 * picks up the new style.
 */
package com.mivorio.dev743350.app940464;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.MenuItem;

/**
 * Keeps the theme chosen in the options menu; every screen applies it when it is created.
 */
public final class ThemeResolver {

    private static final String PREFS = "theme";
    private static final String KEY_DARK = "dark";

    private ThemeResolver() {
    }

    public static int getThemeId(Context context) {
        return prefs(context).getBoolean(KEY_DARK, false) ? R.style.AppTheme_Dark : R.style.AppTheme_Light;
    }

    /** Saves the theme of a theme item and recreates the activity; false for any other item. */
    public static boolean handleMenuItem(Activity activity, MenuItem item) {
        int id = item.getItemId();
        if (id != R.id.theme_light && id != R.id.theme_dark) {
            return false;
        }
        // apply() writes to disk later but changes the in-memory preferences at once, so the
        // recreated activity and any screen opened after it read the new choice.
        prefs(activity).edit().putBoolean(KEY_DARK, id == R.id.theme_dark).apply();
        activity.recreate();
        return true;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
