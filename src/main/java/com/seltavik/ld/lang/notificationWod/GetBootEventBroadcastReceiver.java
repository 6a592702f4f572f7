/*
 * Re-creates two schedules after the device finishes booting. The word-of-the-day notification is
 * scheduled through WodNotificationScheduler when its preference is on, which is the default. A
 * reward job for WatchVideoRewardJobService is scheduled when the job_schedule_change_target_lang
 * flag is set. The reward job's delay is measured from a stored last-watch timestamp, so the
 * 48-hour window keeps counting from before the reboot instead of starting over. All reads and
 * writes go to the same private preferences file that the other receivers and services in this
 * package use.
 */
package com.seltavik.ld.lang.notificationWod;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.seltavik.ld.lang.utils.WatchVideoRewardJobService;

import app.notification.WodNotificationScheduler;

import java.util.Calendar;

/**
 * <p>
 * This class is responsible to GetBootEvent in the application.
 */
public class GetBootEventBroadcastReceiver extends BroadcastReceiver {

    /**
     * Both fields are reassigned from the context on every broadcast, so nothing carries over
     * between calls.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    @Override
    public void onReceive(Context context, Intent intent) {
        preferences = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        editor = preferences.edit();
        Calendar calendar = Calendar.getInstance();
        System.out.println("Current time =&gt; " + calendar.getTime());
        // Calendar.HOUR is on the 12-hour clock and no part is zero-padded, so 14:05:09 is logged
        // as 2:5:9.
        String curTime = calendar.get(Calendar.HOUR) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);
        System.out.println(curTime);

        // Reschedule the word of the day notification and the reward job after boot
        if (intent.getAction() != null) {
            // Only the boot-completed action does anything; any other action, or none, leaves just
            // the time logging above.
            if (intent.getAction().equalsIgnoreCase("android.intent.action.BOOT_COMPLETED")) {

                // First check the word of the day option is enabled or not.
                if (preferences.getBoolean("sp_show_wod_notification", true)) {

                    // On API 21 and up the wod_call_for_first_time flag is set before the
                    // scheduler runs; below that it is left as it was.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        editor.putBoolean("wod_call_for_first_time", true).apply();
                    }


                    WodNotificationScheduler scheduler = new WodNotificationScheduler(context);
                    scheduler.scheduleNotification();

                } else {
                    System.out.println("Alarm service gets Stopped");
                }

                if (preferences.getBoolean("job_schedule_change_target_lang", false)) {
                    System.out.println("job service after reboot");
                    // A missing timestamp reads as 0, so the 48-hour window (172800000 ms) is long
                    // past and the two-minute branch below is taken.
                    long d2 = preferences.getLong("last_date_vedio_watch_target_language_id", 0);

                    // Example: a video watched 10 hours ago gives diff 36000000 and left 136800000
                    // ms, so the job may run 38 hours from now and must run within 2 minutes after
                    // that.
                    if (System.currentTimeMillis() < (d2 + 172800000)) {
                        long d1 = System.currentTimeMillis();
                        long diff = d1 - d2;
                        long left = 172800000 - diff;
                        System.out.println("job serviced1 - " + d1 + "d2 - " + d2 + " = " + diff + "left time" + left);
                        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                        ComponentName componentName = new ComponentName(context, WatchVideoRewardJobService.class);
                        // Both branches reuse id 1005, so scheduling replaces any pending job with
                        // that id rather than adding a second one.
                        JobInfo info = new JobInfo.Builder(1005, componentName)
                                .setMinimumLatency(left)
                                .setOverrideDeadline(left + 1000 * 60 * 2)
                                .build();
                        System.out.println(" job service  schedule " + info.getId());
                        jobScheduler.schedule(info);
                    } else {
                        // When the window is already over, the job runs between 2 and 4 minutes
                        // from now.
                        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                        ComponentName componentName = new ComponentName(context, WatchVideoRewardJobService.class);
                        JobInfo info = new JobInfo.Builder(1005, componentName)
                                .setMinimumLatency(1000 * 60 * 2)
                                .setOverrideDeadline(1000 * 60 * 2 + 1000 * 60 * 2)
                                .build();
                        System.out.println(" job service  schedule " + info.getId());
                        jobScheduler.schedule(info);
                    }

                }
            }
        }
    }

}
