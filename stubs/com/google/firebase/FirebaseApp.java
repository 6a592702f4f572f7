// Stand-in for com.google.firebase.FirebaseApp (Firebase is not served): holds the application
// context that the local Firebase stand-ins keep their files under.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    /** A new application (as each Robolectric test makes) gets a new app, with its own files. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new FirebaseApp(app);
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Call FirebaseApp.initializeApp(Context) first.");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
