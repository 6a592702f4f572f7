/*
 * Starts a LanguageChangeTask when the scheduled job runs, then reports the job finished without
 * asking for a reschedule.
 */
package com.seltavik.ld.lang.utils;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.database.LanguageChangeTask;

public class WatchVideoRewardJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        System.out.println("job service watch start");
        try {
            System.out.println("job service call change method");
            // A failure while starting the task is printed and does not stop the job from being
            // marked finished.
            new LanguageChangeTask(getApplicationContext()).execute();
        } catch (Exception e) {
            System.out.println("job service not work" + e);
            e.printStackTrace();
        }
        try {
            jobFinished(params, false);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Returning false tells JobScheduler that no work for this job is still running.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
