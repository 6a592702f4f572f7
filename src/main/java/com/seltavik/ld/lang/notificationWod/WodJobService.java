/*
 * Job that shows the word-of-the-day notification and keeps the chain going. When the preference
 * is on, it starts WodNotificationTask, cancels any still-pending job with this job's id, and has
 * WodNotificationScheduler book the next run. All work is started on the spot, so the job reports
 * itself finished and asks for no retry.
 */
package com.seltavik.ld.lang.notificationWod;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.content.SharedPreferences;

import app.notification.WodNotificationScheduler;
import app.notification.WodNotificationTask;

import java.util.List;

/**
 * <p>
 * This class is responsible for Job Service Receiver for word of the day in the application.
 */
public class WodJobService extends JobService {

    public SharedPreferences preferences;

    @Override
    public boolean onStartJob(JobParameters params) {
        // Preferences are reloaded on each start; the field keeps no state between jobs.
        preferences = getApplicationContext().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);

        // Check if WOD is enabled or not
        if (preferences.getBoolean("sp_show_wod_notification", true)) {
            WodNotificationTask notificationTask = new WodNotificationTask(getApplicationContext());
            notificationTask.execute();

            System.out.println("notification job scheduler in");

            // For reschedule alarm
            JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);

            // Any exception while listing, cancelling or rescheduling is printed and swallowed,
            // and the job still finishes below.
            try {
                // The list holds every pending job of the app, and only the entry of this job is
                // cancelled before rescheduling.
                List<JobInfo> pendingJobs = jobScheduler.getAllPendingJobs();
                WodNotificationScheduler scheduler = null;
                int jobId = params.getJobId();
                boolean wodJobPending = false;
                for (JobInfo job : pendingJobs) {
                    if (job.getId() == jobId) {
                        wodJobPending = true;
                    }
                }
                // Both branches build the same scheduler; the only difference is the cancel of the
                // pending copy.
                if (wodJobPending) {
                    jobScheduler.cancel(jobId);
                    System.out.println("notification jobid cancel" + jobId);
                    scheduler = new WodNotificationScheduler(getApplicationContext());
                } else {
                    scheduler = new WodNotificationScheduler(getApplicationContext());
                }

                scheduler.scheduleNotification();
            } catch (Exception e) {
                System.out.println("notification jobid cancel error" + e);
                e.printStackTrace();
            }

        }

        try {
            // Passing false tells the system not to retry this run.
            jobFinished(params, false);
        } catch (Exception io) {
            io.printStackTrace();
        }

        // Returning false signals that no work continues after this method returns.
        return false;

    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // A stopped job is not rescheduled by the system.
        return false;
    }
}
