/*
 * Saves one user contribution. enqueueSave stores the context, language code, contribution and
 * callback in static fields. onHandleWork starts a task that posts saveContribution to the main
 * thread after 300 ms. saveContribution builds a Firestore document path and a field map, and it
 * prepends every stored field to contribution.serializedData. It then writes the map online or
 * inserts the serialized record into UserDatabase. The callback always gets onSaveStarted first,
 * then the outcome through the listeners, onSaveFailed or onSavedOffline.
 */
package com.seltavik.ld.lang.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;
import com.seltavik.ld.lang.application.GlobalApplication;

import app.callbacks.SyncCallback;
import app.database.UserDatabase;
import app.model.ContributionData;
import app.util2.AppUtil;
import app.common.base.core.util.FailureListener;
import app.common.base.core.util.SuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Saves one contribution to Firestore, or stores it locally when there is no network, reporting
 * through SyncCallback.
 */
public class SaveContributionToFirebaseService extends JobIntentService {

    /**
     * These static fields hold a single pending save; a second enqueueSave before the first runs
     * replaces all four values.
     */
    public static SyncCallback callback;
    public static Context context;
    public static ContributionData contribution;
    public static String languageCode;

    public static void enqueueSave(Context context, String languageCode, Intent intent, SyncCallback callback, ContributionData contribution) {
        SaveContributionToFirebaseService.context = context;
        SaveContributionToFirebaseService.contribution = contribution;
        // The context is stored before enqueueing, while the callback and language code are stored
        // after it; all of them are read later on the main thread.
        JobIntentService.enqueueWork(context, SaveContributionToFirebaseService.class, 1006, intent);
        SaveContributionToFirebaseService.callback = callback;
        SaveContributionToFirebaseService.languageCode = languageCode;
        System.out.println("Contribute FireStore : enqueueWork");
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        System.out.println("Contribute Firestore : onHandleWork");
        // Save the contribution on a background task
        new SaveContributionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    public static class SaveContributionTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            System.out.println("Contribute FireStore : doInBackground");
            // The save itself runs on the main thread after a short delay
            try {
                // The catch only covers posting the runnable. An exception inside saveContribution
                // is thrown on the main thread and is not caught here.
                new Handler(Looper.getMainLooper()).postDelayed(SaveContributionTask::saveContribution, 300);
            } catch (Exception e) {
                System.out.println("Contribute FireStore : doInBackground : catch");
                e.printStackTrace();
                callback.onSaveFailed();
            }
            return null;
        }

        /**
         * Must run on the main thread, because the success and failure listeners are bound to the
         * stored Activity.
         */
        public static void saveContribution() {
            System.out.println("Contribute FireStore : doInBackground : handler");
            System.out.println("EduBank check : SyncEduBankWithFireBaseService");
            Context context = SaveContributionToFirebaseService.context;
            String languageCode = SaveContributionToFirebaseService.languageCode;
            ContributionData contribution = SaveContributionToFirebaseService.contribution;
            SyncCallback callback = SaveContributionToFirebaseService.callback;


            System.out.println("Contribute FireStore : saveContributionToFireStore");
            // Reported before any check, so every run begins with onSaveStarted, even one that
            // ends in onSaveFailed.
            callback.onSaveStarted();
            FirebaseFirestore remoteConfig = GlobalApplication.remoteConfig;

            // If both lookups return null, an online save is reported as failed and nothing is written.
            String uid = AppUtil.getUserId();
            // Fallback to the user id kept under FIREBASE_USER_ID in
            // ActionBarWithNavigationActivity.prefs2; that static must already be set, or this
            // line throws.
            if (uid == null) {
                SharedPreferences prefs2 = ActionBarWithNavigationActivity.prefs2;
                System.out.println("add user id from sharepreference." + prefs2.getString("FIREBASE_USER_ID", null));
                uid = prefs2.getString("FIREBASE_USER_ID", null);

            }
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            // Example: at time 123, with entityType word_entry and entityId 42, the key is
            // 123_word-entry_42. Hyphenating the type means it adds no underscores to the key.
            String outputKey = System.currentTimeMillis() + "_" +
                    contribution.entityType.replace("_", "-")
                    + "_" +
                    contribution.entityId;
            StringBuilder pathBuilder = new StringBuilder();
            // Gives
            // /user_contribution/android/{languageCode}/Scandinavian_26/users/{uid}/contributions/{outputKey}/,
            // eight segments, an even count, as Firestore needs for a document path.
            String path = pathBuilder.append("/")
                    .append("user_contribution")
                    .append("/")
                    .append("android")
                    .append("/")
                    .append(languageCode)
                    .append("/")
                    .append("Scandinavian_26")
                    .append("/")
                    .append("users")
                    .append("/")
                    .append(uid)
                    .append("/")
                    .append("contributions")
                    .append("/")
                    .append(outputKey)
                    .append("/").toString();

            final DocumentReference documentRef = remoteConfig.document(path);


            // Each stored field is also prepended to the serialized record used for offline saving
            HashMap<String, Object> data = new HashMap<>();
            data.put("_app_id", contribution.appId);
            // Each step puts its field in front, so the finished record lists fields in reverse
            // code order. Example: starting from x, this gives _app_id, separator, appId, entry
            // separator, then x.
            contribution.serializedData = "_app_id" + contribution.keyValueSeparator + contribution.appId + contribution.entrySeparator + contribution.serializedData;
            data.put("_app_name", contribution.appName);
            contribution.serializedData = "_app_name" + contribution.keyValueSeparator + contribution.appName + contribution.entrySeparator + contribution.serializedData;
            data.put("_entity_id", contribution.entityId);
            contribution.serializedData = "_entity_id" + contribution.keyValueSeparator + contribution.entityId + contribution.entrySeparator + contribution.serializedData;
            data.put("_date_time", contribution.dateTime);
            contribution.serializedData = "_date_time" + contribution.keyValueSeparator + contribution.dateTime + contribution.entrySeparator + contribution.serializedData;
            data.put("_entity_name", contribution.entityName);
            contribution.serializedData = "_entity_name" + contribution.keyValueSeparator + contribution.entityName + contribution.entrySeparator + contribution.serializedData;


            // Optional fields are left out when they equal emptyValue, ignoring case. Each must be
            // non-null, or equalsIgnoreCase throws.
            if (!contribution.entityImageUrl.equalsIgnoreCase(contribution.emptyValue)) {
                data.put("entity_image_url", contribution.entityImageUrl);
                contribution.serializedData = "entity_image_url" + contribution.keyValueSeparator + contribution.entityImageUrl + contribution.entrySeparator + contribution.serializedData;
            }

            if (!contribution.category.equalsIgnoreCase(contribution.emptyValue)) {
                data.put("category", contribution.category);
                contribution.serializedData = "category" + contribution.keyValueSeparator + contribution.category + contribution.entrySeparator + contribution.serializedData;
            }

            if (!contribution.phonetic.equalsIgnoreCase(contribution.emptyValue)) {
                data.put("phonetic", contribution.phonetic);
                contribution.serializedData = "phonetic" + contribution.keyValueSeparator + contribution.phonetic + contribution.entrySeparator + contribution.serializedData;
            }

            if (!contribution.rendering.equalsIgnoreCase(contribution.emptyValue)) {
                data.put("rendering", contribution.rendering);
                contribution.serializedData = "rendering" + contribution.keyValueSeparator + contribution.rendering + contribution.entrySeparator + contribution.serializedData;
            }

            if (!contribution.usage.equalsIgnoreCase(contribution.emptyValue)) {
                data.put("usage", contribution.usage);
                contribution.serializedData = "usage" + contribution.keyValueSeparator + contribution.usage + contribution.entrySeparator + contribution.serializedData;
            }

            if (!contribution.root.equalsIgnoreCase(contribution.emptyValue)) {
                data.put("root", contribution.root);
                contribution.serializedData = "root" + contribution.keyValueSeparator + contribution.root + contribution.entrySeparator + contribution.serializedData;
            }

            if (!contribution.similarWords.equalsIgnoreCase(contribution.emptyValue)) {
                data.put("similar_words", contribution.similarWords);
                contribution.serializedData = "similar_words" + contribution.keyValueSeparator + contribution.similarWords + contribution.entrySeparator + contribution.serializedData;
            }
            if (!contribution.oppositeWords.equalsIgnoreCase(contribution.emptyValue)) {
                data.put("opposite_words", contribution.oppositeWords);
                contribution.serializedData = "opposite_words" + contribution.keyValueSeparator + contribution.oppositeWords + contribution.entrySeparator + contribution.serializedData;
            }
            if (!contribution.audioUrl.equalsIgnoreCase(contribution.emptyValue)) {
                data.put("audio_url", contribution.audioUrl);
                contribution.serializedData = "audio_url" + contribution.keyValueSeparator + contribution.audioUrl + contribution.entrySeparator + contribution.serializedData;
            }
            if (!contribution.userName.equalsIgnoreCase(contribution.emptyValue)) {
                data.put("_user_name", contribution.userName);
                contribution.serializedData = "_user_name" + contribution.keyValueSeparator + contribution.userName + contribution.entrySeparator + contribution.serializedData;
            }
            if (!contribution.baseLanguage.equalsIgnoreCase(contribution.emptyValue)) {
                data.put("base_language", contribution.baseLanguage);
                contribution.serializedData = "base_language" + contribution.keyValueSeparator + contribution.baseLanguage + contribution.entrySeparator + contribution.serializedData;
            }
            if (!contribution.targetLanguage.equalsIgnoreCase(contribution.emptyValue)) {
                data.put("target_language", contribution.targetLanguage);
                contribution.serializedData = "target_language" + contribution.keyValueSeparator + contribution.targetLanguage + contribution.entrySeparator + contribution.serializedData;
            }

            // The network check alone chooses between writing online and storing offline. A user
            // id is needed only for the online write.
            boolean status = AppUtil.checkNetwork(context, Boolean.FALSE, "");
            if (status) {
                if (uid == null) {
                    callback.onSaveFailed();
                    return;
                }
                // set writes the whole map to this document and replaces any existing one; the
                // timestamped key gives each save its own path.
                Task<Void> task = documentRef.set(data);
                // Listeners scoped to an Activity are removed when it stops, so an outcome that
                // arrives after that does not reach the callback.
                task.addOnSuccessListener(((Activity) context), new SuccessListener(callback));

                task.addOnFailureListener(((Activity) context), new FailureListener(callback));


            } else {
                // Without a connection the contribution is kept locally
                UserDatabase.getInstance(context).insertPendingContribution(contribution.serializedData, 0, languageCode, outputKey, contribution.entityType, contribution.localAudioPath != null ? contribution.localAudioPath : "");
                // Reached only if the insert did not throw.
                callback.onSavedOffline();
            }
        }
    }
}
