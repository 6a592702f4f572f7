/*
 * Runs as a queued background job that obtains a token through FirebaseInstanceId, stores it in
 * shared preferences and passes two topic names to FirebaseMessaging. onHandleWork reads the app
 * version code, gets the token, stores it with flags, then calls saveRegId. saveRegId records the
 * token with the version and calls subscribeToTopics. prefs and prefsEditor are set in
 * onHandleWork, so the other methods need it to run first.
 */
package com.seltavik.ld.notificationFcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import androidx.core.app.JobIntentService;

import e.f.e.v.a0;

import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;

public class FcmRegistrationIntentService extends JobIntentService {

	public String token;
    public String registrationId="NA";
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public int appVersion;
    @Override
	public void onHandleWork(Intent intent) {

        FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.b();
        prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            appVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Failing to find the app's own package is rethrown unchecked, which ends the job.
            throw new RuntimeException("Could not get package name: " + e);
        }

        try {
            FirebaseInstanceId.f(firebaseInstanceId.b);
            a0 storedToken = firebaseInstanceId.l();
            if (firebaseInstanceId.j(storedToken)) {
                firebaseInstanceId.s();
            }
            token = a0.b(storedToken);
            Log.d("RegIntentService", "fcmtoken received");
            // Only a non-empty token is stored. subscribed_topic is written as "1.0" here before
            // subscribeToTopics reads it back.
            if (token != null && !token.equalsIgnoreCase("")) {
                prefsEditor.putBoolean("fcm_token_generated_new",true);
                prefsEditor.putString("fcm_token", token);
                prefsEditor.putString("subscribed_topic", "1.0");
                prefsEditor.apply();
                saveRegId(token);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public final void subscribeToTopics(String token) throws IOException {
        Calendar calendar = Calendar.getInstance();
        TimeZone tz = calendar.getTimeZone();
        String timeZoneInGMT = tz.getDisplayName(false, TimeZone.SHORT);
        String PreferredLanguageName="Learn Scandinavian Languages".replaceAll(" ","%20");
        // The stored value replaces the string built on the line above. With "1.0" stored, the
        // names are "26.1.0" and "and.26.1.0".
        PreferredLanguageName = prefs.getString("subscribed_topic", "1.0");
        try {
            FirebaseMessaging.a().b("26." + PreferredLanguageName);
            FirebaseMessaging.a().b("and." + "26." + PreferredLanguageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


	public final void saveRegId(String regId) {
        Log.i("RegIntentService", "Saving regId on app version " + appVersion);
        prefsEditor.putString("REG_ID", regId).putInt("appVersionForReg", appVersion).apply();
        try {
            subscribeToTopics(regId);
        } catch (IOException e) {
            // On IOException the stored token is emptied and the version set to Integer.MIN_VALUE,
            // so it matches no real version code.
            prefsEditor.putString("REG_ID", "").putInt("appVersionForReg", Integer.MIN_VALUE).apply();
            e.printStackTrace();
        }
	}

}
