package com.seltavik.ld.lang.service;

import android.content.Intent;
import android.os.AsyncTask;

import d.i.e.f_2;

/**
 * Starts SyncCrossAppTask on the thread pool. Its background body returns at once, so nothing is
 * synced.
 */
public class SyncCrossAppFirebaseService extends f_2 {
    @Override
    public void d(Intent intent) {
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
