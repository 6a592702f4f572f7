// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase Analytics is not served):
// takes the events and user properties and writes them to the log; nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    /** the measurement service and its proxy: both are this stand-in */
    public final FirebaseAnalytics a = this;
    public final FirebaseAnalytics b = this;
    /** whether calls go through the proxy (b) rather than the service (a) */
    public boolean c;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.d(TAG, "event " + name + " " + params);
    }

    public void setUserProperty(String name, String value) {
        Log.d(TAG, "user property " + name + "=" + value);
    }

    /** the service's user-property setter (this) */
    public FirebaseAnalytics t() {
        return this;
    }

    /** setUserProperty(origin, name, value, ...) of the service */
    public void H(String origin, String name, Object value, boolean flag) {
        setUserProperty(name, String.valueOf(value));
    }

    /** setUserProperty(origin, name, value, ...) of the proxy */
    public void f(String origin, String name, Object value, boolean flag) {
        setUserProperty(name, String.valueOf(value));
    }
}
