/*
 * Uploads queued contributions to a remote store. enqueue keeps the context and list in static
 * fields and schedules the job, onHandleWork starts an AsyncTask, and that task only posts
 * savePendingContributionToFireStore to the main thread. That method resolves the user id and
 * parses each contribution's key into a field map. It rewrites the audio url to the current user,
 * uploads the local audio file when it exists, and adds the map to one shared batch under a
 * per-user document path. batch.a() is called and listeners are attached only when
 * AppUtil.checkNetwork returns true, and those listeners get the ids of every contribution in the
 * list.
 */
package com.seltavik.ld.lang.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;
import com.seltavik.ld.lang.application.GlobalApplication;

import androidx.core.app.JobIntentService;

import app.common.core.base.model.PendingContribution;
import app.util2.AppUtil;
import app.util2.ContributionDeleteListener;
import app.common.core.base.util.ContributionFailureListener;
import app.common.core.base.util.UploadCallback;

import app.ads.callbacks.jo;
import e.f.b.b.n.i_2;
import e.f.b.b.n.k_2;
import e.f.e.t.g0;
import e.f.e.t.k0.n;
import e.f.e.t.l_2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SavePendingContributionToFirebase extends JobIntentService {

    /**
     * Shared with the upload task, which reads it when the posted method runs, not when the job is
     * enqueued; each enqueue replaces the previous list.
     */
    public static List<PendingContribution> pendingContributions;

    /**
     * Later cast to Activity for user-name lookups, so the context given to enqueue has to be an
     * Activity and not an application context.
     */
    public static Context appContext;

    public static void enqueue(Context context, List<PendingContribution> pendingContributionEntityList, Intent intent) {
        System.out.println("Split check : enqueueWork");
        appContext = context;
        JobIntentService.enqueueWork(context, SavePendingContributionToFirebase.class, 1006, intent);
        pendingContributions = pendingContributionEntityList;
        System.out.println("Contribute FireStore : enqueueWork");
        System.out.println("Split check : enqueueWork");
    }

    @Override
    public void onHandleWork(Intent intent) {
        System.out.println("Split check : onHandleWork");
        // Returns as soon as the task is started; the upload itself runs later on the main thread,
        // after this method has returned.
        new ContributionUploadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Async Task to make a call to remote store.
     **/
    private static class ContributionUploadTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            System.out.println("Contribute FireStore : doInBackground");
            // The try only covers scheduling; exceptions thrown later by the posted upload on the
            // main thread are not caught here.
            try {
                // post to the main thread with a delay of 100 ms
                new Handler(Looper.getMainLooper()).postDelayed(ContributionUploadTask::savePendingContributionToFireStore, 100);
            } catch (Exception e) {
                System.out.println("Contribute FireStore : doInBackground : catch");
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Runs on the main looper and reads the static context and list at that moment.
         */
        private static void savePendingContributionToFireStore() {

            System.out.println("Contribute FireStore : doInBackground : handler");

            System.out.println("EduBank check : SyncEduBankWithFireBaseService");

            Context context = SavePendingContributionToFirebase.appContext;
            List<PendingContribution> pendingContributionEntityList = SavePendingContributionToFirebase.pendingContributions;

            System.out.println("Contribute FireStore : savePendingContributionToFireStore");

            // A null list does nothing, while an empty list still reaches the network check with
            // an empty batch and no ids.
            if (pendingContributionEntityList != null) {

                // firestore connection -
                l_2 remoteConfig = GlobalApplication.remoteConfig;
                // One batch is created per run and every contribution in the loop adds its entry
                // to it.
                g0 batch = remoteConfig.a();

                // current time -
                String pattern = "yyyy-MM-dd HH:mm:ss";
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
                String currentStamp = simpleDateFormat.format(new Date());

                // set user id -
                String userId = null;
                // Falls back to the saved FIREBASE_USER_ID. When neither source has an id nothing
                // is written; otherwise the value is joined as is into the audio url and the document path.
                userId = AppUtil.getUserId();
                if (userId == null) {
                    System.out.println("add user id from sharepreference. savePendingContributionToFireStoreOffline " + ActionBarWithNavigationActivity.prefs2.getString("FIREBASE_USER_ID", null));
                    userId = ActionBarWithNavigationActivity.prefs2.getString("FIREBASE_USER_ID", null);
                } else
                    System.out.println("add use id :- " + userId);
                if (userId == null) return;

                List<String> userDefinedNameImageList = new ArrayList<>();
                List<String> userDefinedNameAudioList = new ArrayList<>();
                ArrayList<Integer> pendingContributionIds = new ArrayList<>();

                for (PendingContribution contribution : pendingContributionEntityList) {

                    String dataObject = contribution.key;
                    String collection = contribution.folder;
                    String document = contribution.documentId;

                    Map<String, String> dataMap = new LinkedHashMap<>();

                    // key holds entries split by '|', each written as "name#value". Only a key
                    // containing '|' or '#' is parsed; any other key leaves dataMap empty. Example:
                    // "Word#Apple|Audio_url#u1_5_7" gives word=Apple and audio_url=u1_5_7.
                    if (dataObject.contains("|") || dataObject.contains("#")) {

                        if (dataObject.contains("|") || dataObject.contains("#")) {

                            String[] objectList = dataObject.split("\\|");

                            for (int i = 0; i < objectList.length; i++) {
                                // Only the first character of each segment is lowercased, so
                                // "Word#Apple" becomes "word#Apple" and the map key is "word"
                                // while the value keeps its case.
                                objectList[i] = String.valueOf(objectList[i].charAt(0)).toLowerCase() + objectList[i]
                                        .substring(1);
                            }

                            String key = "";
                            String value = "";
                            for (int i = 0; i < objectList.length; i++) {
                                String object = objectList[i];
                                System.out.println(object);
                                String[] subObjects = object.split("#");

                                // Even positions are names and odd ones values; when a segment
                                // holds more than one pair, only the last name and value are
                                // stored, e.g. "a#1#b#2" stores b=2.
                                for (int a = 0; a < subObjects.length; a++) {

                                    if (a % 2 == 0) {
                                        key = subObjects[a];
                                        System.out.println("Split check key  : " + subObjects[a]);
                                    } else {
                                        value = subObjects[a];
                                        System.out.println("Split check value : " + subObjects[a]);
                                    }
                                    System.out.println("Split check");
                                }
                                dataMap.put(key, value);
                            }
                        }
                    }

                    // Every contribution's id is collected, whether or not its key was parsed or
                    // any file was uploaded.
                    pendingContributionIds.add(contribution.id);

                    String audioFilePath = contribution.audioPath;

                    // The lookup uses the lowercased name, so a key segment "Audio_url#..." is
                    // found here.
                    String audioUrl = dataMap.get("audio_url");
                    if (audioUrl != null && !audioUrl.equalsIgnoreCase("")) {
                        // audio_url must split into at least three '_' parts, because parts 1 and
                        // 2 are read below; any parts after the third are dropped when the url is
                        // rebuilt.
                        String[] audioDetailsArray = audioUrl.split("\\_");
                        System.out.println("audio Url :- "
                                + audioDetailsArray[0]
                                + ", "
                                + audioDetailsArray[1]
                                + ", "
                                + audioDetailsArray[2]
                                + ", userName :- "
                                + dataMap.get("_user_name"));
                        // The first part is compared ignoring case with the current user id; when
                        // it differs it is replaced, so with userId u9 "u1_5_7" becomes "u9_5_7"
                        // and the map's audio_url is updated to match.
                        if (!audioDetailsArray[0].equalsIgnoreCase(userId)) {
                            audioUrl = userId + "_"
                                    + audioDetailsArray[1] + "_"
                                    + audioDetailsArray[2];
                            // The looked-up user name overwrites any _user_name taken from the
                            // key, but only when it is not null.
                            String userName = AppUtil.getUserName((Activity) context);
                            if (userName != null) dataMap.put("_user_name", userName);
                            dataMap.put("audio_url", audioUrl);
                            System.out.println("audio new Url :- " + dataMap.get("audio_url") + ", userName :- "
                                    + dataMap.get("_user_name"));
                        } else {
                            String userName = AppUtil.getUserName((Activity) context);
                            if (userName != null) dataMap.put("_user_name", userName);
                            System.out.println("userName :- " + dataMap.get("_user_name"));
                        }
                        File audioFile = null;
                        if (audioFilePath != null) {
                            try {
                                System.out.println("audioFile path uploadAudio: " + audioFilePath);
                                audioFile = new File(audioFilePath);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // With a null path or a missing file nothing is uploaded, yet the document
                        // is still written with its audio_url.
                        if (audioFile != null && audioFile.exists()) {
                            // Built from the possibly rewritten url, e.g.
                            // user_contribution/user_audio/u9_5_7, so the stored file name matches
                            // the audio_url written to the document.
                            String path = "user_contribution/user_audio/" + audioUrl;
                            AppUtil.uploadFileToStorage(GlobalApplication.analyticsInstance, path, audioFile, new UploadCallback());
                        }
                    } else {
                        // Without an audio url, only the user name is added to the map.
                        String userName = AppUtil.getUserName((Activity) context);
                        if (userName != null) dataMap.put("_user_name", userName);
                        System.out.println("userName :- " + dataMap.get("_user_name"));
                    }

                    // firebase contribution add or update -
                    String ref = "/" + "user_contribution" + "/" + "android" + "/"
                            + collection + "/" + "Scandinavian_26" + "/"
                            + "users" + "/" + userId + "/"
                            + "contributions" + "/" + document + "/";

                    // With collection words, document d1 and userId u9 the path is
                    // /user_contribution/android/words/Scandinavian_26/users/u9/contributions/d1/;
                    // folder and documentId are used unchanged.
                    jo.D(ref, "Provided document path must not be null.");
                    remoteConfig.c();
                    // Each contribution adds one entry with its dataMap, so two contributions with
                    // the same folder and documentId address the same path.
                    batch.b(e.f.e.t.f_2.c(n.F(ref), remoteConfig), dataMap);
                }

                // commit the batch when the network is available
                if (AppUtil.checkNetwork(context, false, "")) {

                    // When checkNetwork returns false none of this runs: batch.a() is not called
                    // and the collected ids are not handed to any listener in this run.
                    i_2<Void> deleteContributionTask = batch.a();
                    ContributionDeleteListener onSuccessListener = new ContributionDeleteListener(pendingContributionIds, context);
                    deleteContributionTask.j(k_2.a, onSuccessListener);
                    ContributionFailureListener onFailureListener = new ContributionFailureListener();
                    deleteContributionTask.g(k_2.a, onFailureListener);
                }
            }
        }
    }
}
