/*
 * Handles a queued work intent carrying a push message: it applies the word-data edits encoded in
 * the intent's extras, then, only if at least one edit was found, posts a notification and
 * switches the stored topic. onHandleWork copies the extras into fields, calls processUpdateData,
 * then reads back the processingOk flag that method sets. processUpdateData parses the encoded
 * body into update, delete and image-change items and handles each group through WordQueries,
 * UserDatabase and file deletes under the stored extraction path. The notification opens
 * SplashActivity with a fromGcm marker and shows a downloaded picture when the image extra loads
 * as a URL.
 */
package com.seltavik.ld.notificationFcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;

import com.seltavik.ld.lang.activity.SplashActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ma.ldlang.scandinavian.R;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import app.util2.AppUtil;
import app.common.lang.base.model.UpdateItem;
import app.database.WordQueries;
import app.database.UserDatabase;
import e.f.e.z.r;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import androidx.core.content.ContextCompat;

public class FcmUpdateDbIntentService extends JobIntentService {

    /**
     * Set by processUpdateData only when at least one parsed item lands in a group; while false,
     * onHandleWork posts no notification and leaves the topic alone.
     */
    public boolean processingOk = false;
    public String message;
    public String updateDataBody;
    public String imageName;
    public String nextReadyTopic;

    /**
     * Filled by processUpdateData from updateDataBody; an item goes into at most one of these
     * lists, chosen by its action value.
     */
    public ArrayList<UpdateItem> updateEntities;
    public ArrayList<UpdateItem> deleteEntities;
    public ArrayList<UpdateItem> imageChangeEntities;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Fixed at 26, so each new notification replaces the one this service posted before instead of
     * stacking.
     */
    public int notificationId;

    @Override
    public void onHandleWork(Intent intent) {

        // The same preference file holds the subscribed topic and the extraction path used for
        // image deletes.
        prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        try {
            notificationId = 26;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        message = intent.getStringExtra("intent_fcm_message_str");
        updateDataBody = intent.getStringExtra("intent_fcm_update_data_body_str");
        imageName = intent.getStringExtra("imageName");
        nextReadyTopic = intent.getStringExtra("intent_fcm_next_ready_topic");

        // Must run before the processingOk check, since that flag is only set inside this call.
        processUpdateData();

        if (processingOk) {

            // A blank or missing message still lets the topic switch below run; it only skips the
            // notification.
            if (message != null && !message.trim().equalsIgnoreCase("")) {

                NotificationCompat.BigPictureStyle bigTextStyle = new NotificationCompat.BigPictureStyle();
                bigTextStyle.setSummaryText(message);

                try {
                    // Any failure below, including a malformed URL, which is an IOException,
                    // clears imageName, so the plain-text branch is taken further down instead of
                    // the picture branch.
                    if (imageName != null && !imageName.equalsIgnoreCase("") && !imageName.equalsIgnoreCase("null")) {
                        URL urlImageURL = new URL(imageName);
                        InputStream urlimageStream = (InputStream) FirebasePerfUrlConnection.getContent(urlImageURL);
                        Bitmap bitmap = BitmapFactory.decodeStream(urlimageStream);
                        urlimageStream.close();
                        bigTextStyle.bigPicture(bitmap);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    imageName = "";
                }

                NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

                Intent intent3;
                intent3 = new Intent();
                // CLEAR_TOP with the splash screen as target brings the app to its start screen,
                // and the fromGcm extra lets that screen tell it was opened from a notification.
                intent3.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent3.setClass(getApplicationContext(), SplashActivity.class);
                intent3.putExtra("fromGcm", true);

                // Request code 0 and FLAG_UPDATE_CURRENT mean each new notification reuses one
                // pending intent and overwrites its extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent3, PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationCompat.Builder nb;
                // Channels exist only from Android O; creating one with an id that already exists
                // is allowed, so this runs on every message. Older versions ignore the id given to
                // the builder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel("Language app notification", "Learn Scandinavian Languages App Notification", NotificationManager.IMPORTANCE_DEFAULT);
                    notificationChannel.setDescription("General app Notification");
                    notificationChannel.enableLights(true);
                    notificationChannel.setLightColor(ContextCompat.getColor(getApplicationContext(),R.color.bg_action_bar));
                    notificationChannel.enableVibration(true);
                    notificationManager.createNotificationChannel(notificationChannel);
                    nb = new NotificationCompat.Builder(getApplicationContext(), notificationChannel.getId());
                }else {
                    nb = new NotificationCompat.Builder(getApplicationContext(), "Language app notification");
                }

                // Same check as before the download, so it is true only when the picture step did
                // not fail and clear imageName.
                if (imageName != null && !imageName.equalsIgnoreCase("") && !imageName.equalsIgnoreCase("null")) {

                    nb.setSmallIcon(AppUtil.getLauncherIcon());
                    nb.setTicker(
                            "Learn Scandinavian Languages");
                    nb.setWhen(0);
                    nb.setAutoCancel(true);
                    nb.setContentTitle("Learn Scandinavian Languages");

                    NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                    style.bigText(message);
                    nb.setStyle(style);

                    nb.setColor(getApplicationContext().getResources().getColor(R.color.bg_action_bar));
                    nb.setContentIntent(pendingIntent);
                    nb.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                    nb.setContentText(message);
                    // This second setStyle replaces the BigTextStyle set just above, so the
                    // expanded view is the picture with the message as its summary text.
                    nb.setStyle(bigTextStyle);
                } else {
                    nb.setSmallIcon(AppUtil.getLauncherIcon());
                    nb.setTicker(
                            "Learn Scandinavian Languages");
                    nb.setWhen(0);
                    nb.setAutoCancel(true);
                    nb.setContentTitle("Learn Scandinavian Languages");

                    NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                    style.bigText(message);
                    nb.setStyle(style);

                    nb.setColor(getApplicationContext().getResources().getColor(R.color.bg_action_bar));
                    nb.setContentIntent(pendingIntent);
                    nb.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                    nb.setContentText(message);
                }

                Notification bigNotificationCompat = nb.build();
                // Plain assignment replaces whatever flags the builder set with auto-cancel alone.
                bigNotificationCompat.flags = Notification.FLAG_AUTO_CANCEL;

                notificationManager.notify(notificationId, bigNotificationCompat);
            }

            try {
                if (nextReadyTopic != null && !nextReadyTopic.equalsIgnoreCase("")) {
                    // move the topic subscription to the next ready topic
                    String oldTopic = "26." + prefs.getString("subscribed_topic", "1.0");
                    FirebaseMessaging.a()
                            .c.u(new r(oldTopic));
                    FirebaseMessaging.a()
                            .c.u(new r("and." + oldTopic));

                    FirebaseMessaging.a()
                            .b("26." + nextReadyTopic);
                    FirebaseMessaging.a()
                            .b("and.26." + nextReadyTopic);
                    // Runs only after all four calls above return; an exception from any of them
                    // skips this write, so the old topic stays stored.
                    prefsEditor.putString("subscribed_topic", nextReadyTopic).apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses updateDataBody and applies the edits in the fixed order update, delete, image change;
     * failures on a single item are printed and skipped, and only an exception outside those inner
     * handlers clears processingOk again.
     */
    public final void processUpdateData() {

        if (updateDataBody != null && !updateDataBody.equalsIgnoreCase("")) {

            updateEntities = new ArrayList<UpdateItem>();
            deleteEntities = new ArrayList<UpdateItem>();
            imageChangeEntities = new ArrayList<UpdateItem>();

            // Records are split on "^^", fields on "#@#", and each field on "#$#" into key and
            // value, e.g. "entity_id#$#12#@#entity_table_name#$#words#@#action#$#delete" is one
            // delete record.
            String[] dataEntityArr = updateDataBody.split("\\^\\^");

            for (int i = 0; i < dataEntityArr.length; i++) {

                String dataEntity = dataEntityArr[i];

                String[] dataEntityKeyValueArr = dataEntity.split("#@#");

                UpdateItem tempUpdateItem = new UpdateItem();

                boolean isUpdateVal = false;
                boolean isDeleteVal = false;
                boolean isImageChangeVal = false;

                for (int j = 0; j < dataEntityKeyValueArr.length; j++) {

                    // The -1 limit keeps an empty trailing value, so "value#$#" gives two parts
                    // and sets value to "" instead of being skipped; a field with no "#$#" at all
                    // is dropped by the check below.
                    String[] dataKeyValuePair = dataEntityKeyValueArr[j].split("#\\$#", -1);
                    if (dataKeyValuePair.length < 2) {
                        continue;
                    }
                    String dataKeyName = dataKeyValuePair[0];
                    String dataKeyValue = dataKeyValuePair[1];

                    // Keys match case-insensitively, unknown keys are ignored, and a repeated key
                    // keeps its last value.
                    if ("entity_id".equalsIgnoreCase(dataKeyName)) {

                        tempUpdateItem.entityId = dataKeyValue;

                    } else if ("entity_table_name".equalsIgnoreCase(dataKeyName)) {

                        tempUpdateItem.tableName = dataKeyValue;

                    } else if ("column_name".equalsIgnoreCase(dataKeyName)) {

                        tempUpdateItem.columnName = dataKeyValue;

                    } else if ("value".equalsIgnoreCase(dataKeyName)) {

                        tempUpdateItem.value = dataKeyValue;

                    } else if ("action".equalsIgnoreCase(dataKeyName)) {

                        if ("update".equalsIgnoreCase(dataKeyValue)) {

                            isUpdateVal = true;

                        } else if ("delete".equalsIgnoreCase(dataKeyValue)) {

                            isDeleteVal = true;

                        } else if ("imagechange".equalsIgnoreCase(dataKeyValue)) {

                            isImageChangeVal = true;

                        }
                    }
                }

                // If a record names several actions, update wins over delete and delete over image
                // change; a record with no known action is discarded.
                if (isUpdateVal) {

                    updateEntities.add(tempUpdateItem);

                } else if (isDeleteVal) {

                    deleteEntities.add(tempUpdateItem);

                } else if (isImageChangeVal) {

                    imageChangeEntities.add(tempUpdateItem);

                }
            }
        }

        // Updates need all four of table, id, column and value; any null one makes that item
        // silently skipped, and values are trimmed before the write.
        if (updateEntities != null && updateEntities.size() > 0) {

            processingOk = true;

            try {

                for (int i = 0; i < updateEntities.size(); i++) {

                    String tableName = updateEntities.get(i).tableName;
                    String entityId = updateEntities.get(i).entityId;
                    String columnName = updateEntities.get(i).columnName;
                    String value = updateEntities.get(i).value;

                    if (tableName != null && entityId != null && columnName != null && value != null) {

                        try {

                            WordQueries.getInstance(this).
                                    updateWordColumn(tableName.trim(), entityId.trim(), columnName.trim(), value.trim());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                processingOk = false;
            }
        }

        if (deleteEntities != null && deleteEntities.size() > 0) {

            processingOk = true;

            try {

                for (int i = 0; i < deleteEntities.size(); i++) {

                    String tableName = deleteEntities.get(i).tableName;
                    String entityId = deleteEntities.get(i).entityId;

                    if (tableName != null && entityId != null) {

                        try {

                            // the instance sets up the shared database handle
                            WordQueries.getInstance(this);
                            // bind each id of the comma separated list as an argument
                            String[] ids = entityId.trim().split(",");
                            // Builds one placeholder per id, e.g. entityId "3, 7" gives ids "3"
                            // and "7" and the clause " key_id in ( ?, ? )".
                            StringBuilder placeholders = new StringBuilder();
                            for (int k = 0; k < ids.length; k++) {
                                ids[k] = ids[k].trim();
                                placeholders.append(k == 0 ? "?" : ", ?");
                            }
                            WordQueries.database.delete(tableName.trim(), " key_id in ( " + placeholders + " )", ids);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Runs even when the table delete above failed; each id must parse as an
                    // integer, and a non-numeric one throws, ending this loop with the earlier ids
                    // already removed.
                    if (tableName != null && entityId != null) {

                        try {

                            for (String id : entityId.trim().split(",")) {
                                UserDatabase.getInstance(this).deleteKeyTag(Integer.parseInt(id.trim()));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                processingOk = false;
            }

        }

        if (imageChangeEntities != null && imageChangeEntities.size() > 0) {

            processingOk = true;

            try {

                ArrayList<String> imageList = new ArrayList<>();

                for (int i = 0; i < imageChangeEntities.size(); i++) {

                    // Starts empty so that a failed or skipped lookup adds nothing to imageList.
                    ArrayList<String> tempImageList = new ArrayList<>();

                    String tableName = imageChangeEntities.get(i).tableName;
                    String entityId = imageChangeEntities.get(i).entityId;

                    if (tableName != null && entityId != null) {

                        try {

                            tempImageList = WordQueries.getInstance(this).
                                    getImages(tableName.trim(), entityId.trim());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    imageList.addAll(tempImageList);

                }

                if (imageList.size() > 0) {

                    for (int i = 0; i < imageList.size(); i++) {

                        // The stored extraction path is joined directly to "voice/" and the image
                        // name, so it needs its own trailing separator to point inside that
                        // directory.
                        File fileImage = new File(prefs.getString("extractionPath", "") + "voice/" + imageList.get(i));

                        try {

                            if (fileImage.exists()) {

                                // Missing files are skipped, and the result of delete is not
                                // checked, so a file that cannot be removed stays without notice.
                                fileImage.delete();

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                processingOk = false;
            }

        }
    }
}
