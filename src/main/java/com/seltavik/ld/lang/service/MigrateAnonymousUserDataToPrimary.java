/*
 * Copies a user's favourites in Firestore into another user's collection as background work.
 * enqueueMigration stores the ids, flag and callback in static fields, and the MigrateTask started
 * by onHandleWork reads them later. Only one migration's values are held at a time, and a second
 * call overwrites them. migrateFavourites fetches the source favourites and hands the snapshot to
 * UserDataUpdater with a counting callback, which reports success once every started migration has
 * finished and forwards each failure at once.
 */
package com.seltavik.ld.lang.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.seltavik.ld.lang.application.GlobalApplication;

import app.callbacks.CompletionCallback;
import app.util2.AppUtil;
import app.util2.UserDataUpdater;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

public class MigrateAnonymousUserDataToPrimary extends JobIntentService {
    /**
     * When this is false, the task reports success straight away without touching Firestore.
     */
    public static boolean migrationEnabled;
    public static String firstLanguageId, secondLanguageId, primaryUserId;
    /**
     * These counters belong to the service instance. Each migrateFavourites call raises
     * startedTasks, and each success raises finishedTasks. Example: with one call, started is 1,
     * the first success makes finished 1, and the outer callback fires.
     */
    public int startedTasks, finishedTasks;
    public static CompletionCallback callback;

    public static void enqueueMigration(Context context, Intent intent, String target, String base, boolean isLoggedInDevice, CompletionCallback callback) {
        JobIntentService.enqueueWork(context, MigrateAnonymousUserDataToPrimary.class, 10089, intent);
        MigrateAnonymousUserDataToPrimary.callback = callback;
        firstLanguageId = target;
        secondLanguageId = base;
        migrationEnabled = isLoggedInDevice;

        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        primaryUserId = AppUtil.getUserName((Activity) context);
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        // Returns as soon as the task is started; the Firestore result arrives later on the main
        // thread.
        new MigrateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public class MigrateTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            if (migrationEnabled) {
                try {
                    // The target id is passed as the source user document and the base id as the
                    // destination, with the primary-collection flag off.
                    migrateFavourites(firstLanguageId, secondLanguageId, primaryUserId, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                callback.onSuccess();
            }
            return null;
        }

        public final void migrateFavourites(String oldUserId, String newUserId, String primaryUserId, boolean isDerivedFromDefLangPrimaryCollection) {
            startedTasks++;
            CompletionCallback callback = new CompletionCallback() {
                @Override
                public void onSuccess() {
                    // Report success once every started migration has finished
                    if (++finishedTasks == startedTasks) {
                        MigrateAnonymousUserDataToPrimary.callback.onSuccess();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    System.out.println("Migration failed: " + e);
                    // Failures are not counted, so each failed migration reaches the outer
                    // callback on its own.
                    MigrateAnonymousUserDataToPrimary.callback.onFailure(e);
                }
            };
            try {
                // GlobalApplication.remoteConfig holds the FirebaseFirestore instance used for
                // every path below.
                FirebaseFirestore database = GlobalApplication.remoteConfig;
                CollectionReference usersCollection = database.collection("user_contribution").document("language").collection("user_collection");
                // Path:
                // user_contribution/language/user_collection/{oldUserId}/favourite_collection; the
                // next line builds the same path for newUserId.
                CollectionReference newUserFavourites = usersCollection.document(oldUserId).collection("favourite_collection");
                CollectionReference primaryUserFavourites = usersCollection.document(newUserId).collection("favourite_collection");
                // The query result is delivered on the main thread to UserDataUpdater, which
                // receives both collections, both ids and the counting callback.
                newUserFavourites.get()
                        .addOnCompleteListener(TaskExecutors.MAIN_THREAD, new UserDataUpdater(database, oldUserId, isDerivedFromDefLangPrimaryCollection, primaryUserFavourites, newUserFavourites, newUserId, callback));
            } catch (Exception e) {
                // An error while building the query is printed and reported as a failure.
                e.printStackTrace();
                callback.onFailure(e);
            }
        }
    }
}
