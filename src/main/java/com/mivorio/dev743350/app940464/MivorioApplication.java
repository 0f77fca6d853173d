/*
 * Stores itself in a static field during onCreate, so getInstance gives null only before the
 * Application has been created, and the same object afterward.
 */
package com.mivorio.dev743350.app940464;

import android.app.Application;

/**
 * The app's Application. Code with no context at hand (FileAssetProvider's error messages) reaches
 * the running instance through getInstance().
 */
public class MivorioApplication extends Application {

    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
