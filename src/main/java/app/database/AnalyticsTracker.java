/*
 * Wraps a FirebaseAnalytics handle in a lazily created singleton and turns screen, content and
 * stop notifications into analytics events. getInstance must run first, because it fills the
 * static analytics field that every logging method reads. Each logging method catches and prints
 * its own exceptions, so calls made before that fail with only a printed trace. Screen and stop
 * events share logScreen, which turns spaces in names into underscores.
 */
package app.database;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsTracker {

    private static FirebaseAnalytics analytics;
    private static AnalyticsTracker instance;


    /**
     * Chooses between two internal paths by the flag c on the analytics object; screenName and
     * value are passed to whichever path is taken.
     */
    public void logEvent(String screenName, String value) {
        try {
            if(analytics.c)
                analytics.b.f(null, screenName, value, false);
            else
                analytics.a.t().H("app", screenName, value, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first call's context is used; later calls return the same instance and ignore their
     * argument.
     */
    public static AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker();
            analytics = FirebaseAnalytics.getInstance(context);
        }
        return instance;
    }

    public void logContentSelect(String screenName, String contentType, String contentItemName) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("content_type", contentType);
            bundle.putString("item_id", contentItemName);
            bundle.putString("item_name", contentItemName);
            analytics.logEvent("select_content", bundle);
            Bundle mBundle = new Bundle();
            // Example: contentType "Word List" with item "Cat" adds the parameter word_list=Cat to
            // an event named screenName, logged after the standard select_content event.
            mBundle.putString(contentType.replaceAll(" ", "_").toLowerCase(), contentItemName);
            analytics.logEvent(screenName, mBundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logScreen(String screenName) {
        try {
            Bundle bundle = new Bundle();
            analytics.logEvent(screenName.replaceAll(" ", "_"), bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs an event with no parameters, e.g. one count of a notification shown.
     */
    public void logEvent(String eventName) {
        try {
            analytics.logEvent(eventName, new Bundle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trackScreen(String screenName) {
        logScreen(screenName);
    }

    /**
     * Logs that the user left content of contentType; activity may be null.
     */
    public void onContentStop(Activity activity, String contentType) {
        // For "Quiz" the logged event name becomes "Quiz_stop"; the activity argument is not read.
        logScreen(contentType + " stop");
    }

    /**
     * Logs that the user left the screen of activity, named by its class.
     */
    public void onStop(Activity activity) {
        // getClass runs outside any try, so a null activity throws here instead of being caught.
        logScreen(activity.getClass().getSimpleName() + " stop");
    }

}
