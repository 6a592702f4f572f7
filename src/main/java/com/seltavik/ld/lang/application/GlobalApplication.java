package com.seltavik.ld.lang.application;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

/**
 * The application object: a process-wide context for the databases, the dark mode flag that the
 * theme screen sets, and the Firestore and Storage instances that the contribution and sign-in
 * services share.
 */
public class GlobalApplication extends Application {

    private static final String PREFS = "com.seltavik.ld.lang.portuguese.myPref";
    private static GlobalApplication instance;

    public static FirebaseFirestore remoteConfig;
    public static FirebaseStorage analyticsInstance;

    public boolean darkModeEnabled;

    public static GlobalApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The theme sheet reads the same key, and applyDefaultTheme needs the choice after a restart.
        darkModeEnabled = getSharedPreferences(PREFS, MODE_PRIVATE).getBoolean("is_dark_mode_enabled", false);
        FirebaseApp.initializeApp(this);
        remoteConfig = FirebaseFirestore.getInstance();
        analyticsInstance = FirebaseStorage.getInstance();
    }

    public void setDarkMode(boolean enabled) {
        darkModeEnabled = enabled;
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putBoolean("is_dark_mode_enabled", enabled).apply();
    }
}
