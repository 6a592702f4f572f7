/*
 * WorkManager worker that runs the same cycle as the job service. When the word-of-the-day
 * preference is on, it starts WodNotificationTask and schedules the next notification through
 * WodNotificationScheduler. It reports success every time, so WorkManager never retries it.
 */
package com.seltavik.ld.lang.notificationWod;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.notification.WodNotificationScheduler;
import app.notification.WodNotificationTask;

public class WordOfTheDayWorkManager extends Worker {

    public Context context;
    public SharedPreferences preferences;

    public WordOfTheDayWorkManager(Context context, WorkerParameters params) {
        super(context, params);
        this.context = context;
        // Preferences are opened once per worker instance, and doWork reads them at run time.
        this.preferences = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
    }

    @Override
    public ListenableWorker.Result doWork() {

        // Check if WOD is enabled or not
        if (preferences.getBoolean("sp_show_wod_notification", true)) {
            System.out.println("notification work manager in ");

            WodNotificationTask notificationTask = new WodNotificationTask(context);
            notificationTask.execute();

            WodNotificationScheduler notificationScheduler = new WodNotificationScheduler(getApplicationContext());
            notificationScheduler.scheduleNotification();
        }

        // Success is returned even when the notification is disabled, so a disabled run is not
        // retried.
        return ListenableWorker.Result.success();
    }

}
