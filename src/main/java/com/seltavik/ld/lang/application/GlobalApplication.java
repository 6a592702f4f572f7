package com.seltavik.ld.lang.application;

import android.app.Application;

/**
 * The application object: a process-wide context for the databases, and the dark mode flag that
 * the theme screen sets.
 */
public class GlobalApplication extends Application {

    private static GlobalApplication instance;

    public boolean darkModeEnabled;

    public static GlobalApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void setDarkMode(boolean enabled) {
        darkModeEnabled = enabled;
    }
}
