/*
 * Schedules the word-of-the-day notification as one delayed WorkManager job that carries workTag
 * and runs WordOfTheDayWorkManager when the delay ends. scheduleNotification first cancels any
 * pending job with that tag, then enqueues a new one only if notifications are enabled in
 * preferences. The first call for a given preference store aims at the configured time of day.
 * Every later call waits one day, plus or minus five seconds, with the sign taken from a counter
 * kept in the same preferences.
 */
package app.notification;

import android.content.Context;
import android.content.SharedPreferences;

import com.seltavik.ld.lang.notificationWod.WordOfTheDayWorkManager;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class WodNotificationScheduler {
    public String workTag;
    public boolean firstRun;
    public long intervalMinutes;
    public Context context;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;

    public WodNotificationScheduler(Context context) {
        firstRun=false;
        intervalMinutes=24*60;
        workTag="notification_wod";
        this.context = context;
        preferences=context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
    }

    public void     scheduleNotification() {

        // Reset on every call so that a first-run result from an earlier call does not carry over.
        firstRun=false;
        if(preferences.getBoolean("wod_call_for_first_time",true))
        {
            firstRun=true;
            preferencesEditor.putBoolean("wod_call_for_first_time",false);
            preferencesEditor.apply();
        }
        WorkManager workManager = WorkManager.getInstance(context);
        // Cancelling before enqueuing makes repeated calls replace the pending job instead of
        // stacking jobs; when notifications are switched off, nothing is enqueued after the
        // cancel, so they stop.
        workManager.cancelAllWorkByTag(workTag);
        if (preferences.getBoolean("sp_show_wod_notification", true)){
            OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(WordOfTheDayWorkManager.class);

            long delay=0;

            if (firstRun) {

                final Calendar calendar = Calendar.getInstance();

                calendar.setTime(new Date(System.currentTimeMillis()));
                calendar.set(Calendar.HOUR_OF_DAY, preferences.getInt("wod_set_time_in_hours",7));
                calendar.set(Calendar.MINUTE, preferences.getInt("wod_set_time_in_min",0));
                calendar.set(Calendar.SECOND, 0);

                // Example: at 08:30 with the default 07:00, today's 07:00 has already passed, so
                // one day is added and the delay is about 22.5 hours (81,000,000 ms).
                if (System.currentTimeMillis() > calendar.getTimeInMillis()) {
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                delay = calendar.getTimeInMillis() - System.currentTimeMillis();
                System.out.println("Date: " + calendar.getTime() + " -- " + calendar.getTimeInMillis() + "--" + System.currentTimeMillis() + " diff " + delay);

            }else{
                delay = intervalMinutes * 60 * 1000;
                int counter = preferences.getInt("notification_rod_repeat_counter", 0);
                counter++;
                preferencesEditor.putInt("notification_rod_repeat_counter", counter).apply();
                // The counter alternates the offset: the first later call gives 86,400,000 - 5,000
                // = 86,395,000 ms, and the second gives 86,405,000 ms.
                if(counter%2==0){
                    delay += 5000;
                }else{
                    delay -= 5000;
                }
            }

            builder.setInitialDelay(delay,TimeUnit.MILLISECONDS).addTag(workTag);
            workManager.enqueue(builder.build());
        }
    }
}
