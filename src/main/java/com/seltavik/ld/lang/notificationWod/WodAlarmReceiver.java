/*
 * Handles the alarm broadcast for the word-of-the-day notification. On API 21 and above it only
 * cancels the alarm whose request code arrives in the alarmId extra, and it shows nothing. On
 * older versions it runs WodNotificationTask when the notification preference is on, which is the
 * default.
 */
package com.seltavik.ld.lang.notificationWod;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import app.notification.WodNotificationTask;

/**
 * <p>
 * This class is responsible for Alarm Manager Receiver in the application.
 */
public class WodAlarmReceiver extends BroadcastReceiver {

    public SharedPreferences preferences;

    @Override
    public void onReceive(Context context, Intent intent) {
        preferences = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        System.out.println("notification alarm manager in ");
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An intent without extras makes getExtras() return null, and this line then throws.
            final int idAlarm = intent.getExtras().getInt("alarmId");
            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The PendingIntent matches an existing alarm by request code and target component,
            // not by extras. FLAG_CANCEL_CURRENT cancels any matching one before the alarm manager
            // removes the alarm.
            mgr.cancel(PendingIntent.getBroadcast(context, idAlarm, new Intent(context, WodAlarmReceiver.class), PendingIntent.FLAG_CANCEL_CURRENT));
        } else {
            // Check if WOD is enabled or not
            if (preferences.getBoolean("sp_show_wod_notification", true)) {
                WodNotificationTask notificationTask = new WodNotificationTask(context);
                notificationTask.execute();
            }
        }

    }

}
