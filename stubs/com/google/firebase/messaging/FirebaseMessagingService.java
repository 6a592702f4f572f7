// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (the Firebase stand-ins work
// locally): a plain Service. An intent with action com.google.firebase.MESSAGING_EVENT handed to it
// (startService) is a message, its extras the message bundle, and goes to e(RemoteMessage) =
// onMessageReceived; one with the extra com.google.firebase.messaging.NEW_TOKEN goes to g(String) =
// onNewToken. Both run on a background thread, as with Firebase.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import e.f.e.z.b;

public class FirebaseMessagingService extends Service {

    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String EXTRA_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Hands a new token to the app's messaging service, when the app declares one. */
    public static void deliverNewToken(Context context, String token) {
        Intent intent = new Intent(ACTION_MESSAGING_EVENT).setPackage(context.getPackageName());
        ResolveInfo service = context.getPackageManager().resolveService(intent, 0);
        if (service != null && service.serviceInfo != null) {
            intent.setClassName(service.serviceInfo.packageName, service.serviceInfo.name);
            context.startService(intent.putExtra(EXTRA_TOKEN, token));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        executor.execute(() -> {
            try {
                if (intent != null) {
                    handle(intent);
                }
            } finally {
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    public void handle(Intent intent) {
        if (intent.hasExtra(EXTRA_TOKEN)) {
            g(intent.getStringExtra(EXTRA_TOKEN));
        } else {
            Bundle extras = intent.getExtras();
            e(new b(extras != null ? extras : new Bundle()));
        }
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    /** onMessageReceived */
    public void e(b message) {
    }

    /** onNewToken */
    public void g(String token) {
    }
}
