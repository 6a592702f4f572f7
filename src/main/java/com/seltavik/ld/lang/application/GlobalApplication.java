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
        FirebaseApp.initializeApp(this);
        remoteConfig = FirebaseFirestore.getInstance();
        analyticsInstance = FirebaseStorage.getInstance();
    }

    public void setDarkMode(boolean enabled) {
        darkModeEnabled = enabled;
    }
}
