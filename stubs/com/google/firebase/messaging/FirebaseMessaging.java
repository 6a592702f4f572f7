// Stand-in for com.google.firebase.messaging.FirebaseMessaging (the Firebase stand-ins work
// locally): topic subscriptions are recorded in the app's preferences.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.util.HashSet;
import java.util.Set;

import e.f.e.z.r;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    /** the topic subscriber (this object) */
    public final FirebaseMessaging c = this;

    private final FirebaseApp app;
    private final SharedPreferences store;

    private FirebaseMessaging(FirebaseApp app) {
        this.app = app;
        Context context = app.getApplicationContext();
        store = context.getSharedPreferences("firebase_messaging_local", Context.MODE_PRIVATE);
    }

    /** getInstance */
    public static synchronized FirebaseMessaging a() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseMessaging(app);
        }
        return instance;
    }

    public synchronized Set<String> getSubscribedTopics() {
        return new HashSet<>(store.getStringSet("topics", new HashSet<>()));
    }

    /** subscribeToTopic */
    public synchronized void b(String topic) {
        Set<String> topics = getSubscribedTopics();
        topics.add(topic);
        store.edit().putStringSet("topics", topics).apply();
    }

    /**
     * Unlike the real FirebaseMessaging, whose unsubscribeFromTopic returns a Task and contacts
     * the Firebase servers, this stub returns nothing and only removes the topic from the locally
     * stored set.
     */
    public synchronized void unsubscribeFromTopic(String topic) {
        Set<String> topics = getSubscribedTopics();
        topics.remove(topic);
        store.edit().putStringSet("topics", topics).apply();
    }

    /** queues a topic operation: an unsubscription */
    public void u(r operation) {
        unsubscribeFromTopic(operation.topic);
    }
}
