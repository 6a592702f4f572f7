// Stand-in for com.google.firebase.iid.FirebaseInstanceId (the Firebase stand-ins work locally):
// a random token kept in the app's preferences. The first sync makes the token and hands it to the
// app's messaging service (the service for com.google.firebase.MESSAGING_EVENT) as a new token.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.security.SecureRandom;

import e.f.e.v.a0;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    /** the app */
    public final FirebaseApp b;

    private final SharedPreferences store;

    private FirebaseInstanceId(FirebaseApp app) {
        this.b = app;
        this.store = app.getApplicationContext().getSharedPreferences("firebase_messaging_local", Context.MODE_PRIVATE);
    }

    /** getInstance */
    public static synchronized FirebaseInstanceId b() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.b != app) {
            instance = new FirebaseInstanceId(app);
        }
        return instance;
    }

    /** checkRequiredFirebaseOptions */
    public static void f(FirebaseApp app) {
        if (app == null) {
            throw new IllegalStateException("FirebaseApp is not initialized");
        }
    }

    /** the stored token, or null */
    public a0 l() {
        String token = store.getString("token", null);
        return token == null ? null : new a0(token, store.getLong("token_time", 0L));
    }

    /** tokenNeedsRefresh */
    public boolean j(a0 token) {
        return token == null;
    }

    /** startSync: makes a new token and hands it to the messaging service. */
    public synchronized void s() {
        byte[] bytes = new byte[24];
        new SecureRandom().nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte x : bytes) {
            token.append(String.format("%02x", x));
        }
        store.edit().putString("token", token.toString()).putLong("token_time", System.currentTimeMillis()).apply();
        FirebaseMessagingService.deliverNewToken(b.getApplicationContext(), token.toString());
    }
}
