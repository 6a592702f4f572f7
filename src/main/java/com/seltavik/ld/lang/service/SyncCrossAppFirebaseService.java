/*
 * Runs as a job service whose work step starts a background task on the shared thread pool; the
 * task returns null at once, so each job only prints one line.
 */
package com.seltavik.ld.lang.service;

import android.content.Intent;
import android.os.AsyncTask;

import androidx.core.app.JobIntentService;

public class SyncCrossAppFirebaseService extends JobIntentService {
    @Override
    public void onHandleWork(Intent intent) {
        System.out.println("syncing crossapp");
        new SyncCrossAppTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Background task; currently does no work.
     * */
    private class SyncCrossAppTask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

    }
}
