/*
 * Turns incoming push messages into system notifications or queued background jobs, and queues a
 * registration job from the token callback. A message whose remoteMessage.O0() map holds
 * "newentity" is posted at once, with SplashActivity as the tap target carrying the parsed entity
 * id. Otherwise the "gcmdata" JSON string is parsed into the instance fields. A non-blank
 * dataquery hands those values to FcmUpdateDbIntentService as a queued job; if there is none but a
 * message is present, showNotification builds the notification from the same fields. The
 * overridden g only queues FcmRegistrationIntentService.
 */
package com.seltavik.ld.notificationFcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.seltavik.ld.lang.activity.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ma.ldlang.scandinavian.R;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import e.f.e.z.b;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;
import androidx.core.content.ContextCompat;

/**
 * The public fields are state shared between e and showNotification, which takes no parameters. e
 * resets and refills them from each parsed gcmdata payload, so they only hold the current
 * message's values right after e has filled them.
 */
public class FcmIntentService extends FirebaseMessagingService {
    public String packageName = "";
    public String dataQuery = "",readyTopic = "";
    public String message = "",imageUrl;
    /**
     * notificationId starts at 0 and becomes 26 once any gcmdata payload parses. The newentity
     * path posts under whatever value it holds at that moment, so after a gcmdata message both
     * paths post under id 26 and replace each other's notification.
     */
    public int notificationId=0,entityId = 0;
    public Bitmap imageBitmap;
    /**
     * imageBitmap and pictureStyle are written only by showNotification, and pictureStyle is
     * rebuilt on every call.
     */
    public NotificationCompat.BigPictureStyle pictureStyle;

    public NotificationManager notificationManager;

    @Override
    public void e(b remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.c.getString("from"));
        //Getting payload from GCM server
        if (remoteMessage.O0().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.O0());
        }

        if (remoteMessage.P0() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.P0().a);
        }

        // A "newentity" key takes priority, and this branch never reads "gcmdata". The body text
        // is P0().a when P0() is non-null, and an empty string otherwise.
        if (remoteMessage.O0().containsKey("newentity")) {

            String navigateEntityId = remoteMessage.O0().get("newentity");// gcm entity id
            String message = remoteMessage.P0() != null ? remoteMessage.P0().a : ""; // gcm message

            Intent intent = new Intent(this, SplashActivity.class);
            intent.putExtra("fromGcm", true);
            // The entity id must parse as an int. For example "42" becomes the int extra 42, while
            // a non-numeric value makes parseInt throw NumberFormatException out of this method
            // before anything is posted.
            intent.putExtra("gcm_entity_id", Integer.parseInt(navigateEntityId));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT means a later message targeting the same
            // activity overwrites the extras of any pending intent still held. FLAG_ONE_SHOT lets
            // the intent be sent only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationChannel notificationChannel=null;

            // Channels exist only from Android O onward. Creating a channel with an id that
            // already exists keeps the user's settings for it, so repeating this for every message
            // does not reset them.
            if(android.os.Build.VERSION.SDK_INT >=Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                notificationChannel = new NotificationChannel("Language app notification",
                        "Learn Scandinavian Languages App Notification", importance);
                // Configure the notification channel.
                notificationChannel.setDescription("General app Notification");
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(ContextCompat.getColor(getApplicationContext(), R.color.bg_action_bar));
                notificationChannel.enableVibration(true);

                // Register the channel with the system
                notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            // The channel id must match the one registered above. Before O the builder ignores it.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "Language app notification");
            notificationBuilder.setSmallIcon(getNotificationIcon());   //a resource for your custom small icon
            notificationBuilder.setTicker("Learn Scandinavian Languages");
            notificationBuilder.setWhen(0L);
            notificationBuilder.setAutoCancel(true);                   //allow auto-cancel when the user taps it
            notificationBuilder.setContentTitle("Learn Scandinavian Languages");
            NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
            textStyle.bigText(message);
            notificationBuilder.setStyle(textStyle);
            notificationBuilder.setColor(getApplicationContext().getResources().getColor(R.color.bg_action_bar));
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setSound(defaultSoundUri);
            notificationBuilder.setContentText(message);

            Notification notifcation = notificationBuilder.build();
            // Fetched again here because the assignment above only runs on O and later.
            notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
            // Assigning flags replaces every flag the builder set with FLAG_AUTO_CANCEL alone.
            notifcation.flags = Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(notificationId, notifcation);
        } else {
            String gcmMessageDataStr = remoteMessage.O0().get("gcmdata");
            JSONObject gcmMessageDataObj = null;
            try {
                // A parse failure is only logged and leaves the object null, so the whole block
                // below is skipped and no field changes.
                gcmMessageDataObj = new JSONObject(gcmMessageDataStr);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // message, imageUrl, packageName, entityId, dataQuery and readyTopic are reset for
            // each message, so a key missing from this payload leaves its field at the default.
            if(gcmMessageDataObj!=null) {
                this.message = "";
                imageUrl = "";
                packageName = "";
                entityId = 0;
                dataQuery = "";
                readyTopic = "";
                // Every parsed gcmdata message posts under id 26.
                notificationId=26;
                try {
                    this.message = gcmMessageDataObj.getString("message");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    imageUrl = gcmMessageDataObj.getString("image");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    packageName = gcmMessageDataObj.getString("package");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // entity is first read as a string, so an empty value keeps entityId at 0. A
                    // missing key or a non-numeric value throws; the exception is logged and
                    // entityId also stays 0.
                    if(gcmMessageDataObj.getString("entity")!=null && !gcmMessageDataObj.getString("entity").equalsIgnoreCase("")) {
                        entityId = gcmMessageDataObj.getInt("entity");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if(gcmMessageDataObj.getString("table")!=null && !(gcmMessageDataObj.getString("table").trim()).equalsIgnoreCase("")) {
                        String dataTable = gcmMessageDataObj.getString("table");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    dataQuery = gcmMessageDataObj.getString("dataquery");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    readyTopic = gcmMessageDataObj.getString("topic_ready");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A non-blank dataquery wins over the message. For example
                // {"message":"Hi","dataquery":"x"} queues the job and posts nothing here, while
                // {"message":"Hi"} alone calls showNotification.
                if(dataQuery!=null && !dataQuery.trim().equalsIgnoreCase("")) {
                    try {
                        Intent intent = new Intent();
                        intent.putExtra("intent_fcm_message_str", this.message);
                        intent.putExtra("intent_fcm_update_data_body_str", dataQuery);
                        intent.putExtra("intent_fcm_next_ready_topic", readyTopic);
                        intent.putExtra("imageName", imageUrl);
                        // JobIntentService expects the same job id on every enqueue to a given
                        // service class, and 1004 is used for this one.
                        JobIntentService.enqueueWork(this, FcmUpdateDbIntentService.class, 1004, intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if(this.message!=null && !this.message.trim().equalsIgnoreCase("")){
                    try {
                        showNotification();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Reads message, imageUrl, packageName, entityId and notificationId as e left them, so it must
     * run after they are parsed. The image download happens on the calling thread before the
     * notification is built and posted.
     */
    public final void showNotification() {
        pictureStyle = new NotificationCompat.BigPictureStyle();
        pictureStyle.setSummaryText(message);
        try {
            // The literal text "null" counts as no image. That is the string getString returns for
            // a JSON null value.
            if(imageUrl!=null && !imageUrl.equalsIgnoreCase("") && !imageUrl.equalsIgnoreCase("null")){
                URL webUrl = new URL(imageUrl);
                // If the download throws IOException, imageUrl is cleared so the branch below
                // falls back to the text style.
                InputStream imageStream = (InputStream) FirebasePerfUrlConnection.getContent(webUrl);
                try {
                    // decodeStream returns null for data it cannot decode, and imageUrl is not
                    // cleared in that case.
                    imageBitmap = BitmapFactory.decodeStream(imageStream);
                } finally {
                    if (imageStream != null) {
                        imageStream.close();
                    }
                }
                pictureStyle.bigPicture(imageBitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
            imageUrl = "";
        }

        // Fetched here because e sets notificationManager only on the newentity path.
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        Intent msgIntent = new Intent();
        // With a package name, the target depends on its launch intent. If one exists, it is used
        // with the entity id. If there is none, for example because the app is not installed, an
        // ACTION_VIEW intent opens the store details page for that package. Any exception falls
        // back to SplashActivity. Without a package name, SplashActivity is the target as well.
        if(packageName != null && !packageName.equalsIgnoreCase("")){
            PackageManager pm = getApplicationContext().getPackageManager();
            try {
                if(pm.getLaunchIntentForPackage(packageName)!=null) {
                    msgIntent = pm.getLaunchIntentForPackage(packageName);
                    msgIntent.putExtra("gcm_entity_id", entityId);
                } else {
                    msgIntent = new Intent(Intent.ACTION_VIEW);
                    msgIntent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
                }
            } catch (Exception e) {
                msgIntent.setClass(getApplicationContext(), SplashActivity.class);
                msgIntent.putExtra("gcm_entity_id", entityId);
            }

        }else {
            msgIntent.setClass(getApplicationContext(), SplashActivity.class);
            msgIntent.putExtra("gcm_entity_id", entityId);
        }

        // These extras are added after the branch, so every target gets them, including the store
        // VIEW intent. The entity id is an int here, as on the newentity path.
        msgIntent.putExtra("fromGcm", true);
        msgIntent.putExtra("gcm_entity_id", entityId);

        // All notifications from this method share request code 0. With FLAG_UPDATE_CURRENT, a
        // newer one with a matching intent replaces the extras seen by an older one still shown.
        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, msgIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationChannel notificationChannel=null;

        if(android.os.Build.VERSION.SDK_INT >=Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            notificationChannel = new NotificationChannel("Language app notification",
                    "Learn Scandinavian Languages App Notification", importance);
            // Configure the notification channel.
            notificationChannel.setDescription("General app Notification");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(ContextCompat.getColor(getApplicationContext(), R.color.bg_action_bar));
            notificationChannel.enableVibration(true);

            // Register the channel with the system
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "Language app notification");
        // Both branches set the same fields. A non-empty imageUrl here means the download at the
        // top did not throw.
        if(imageUrl!=null && !imageUrl.equalsIgnoreCase("") && !imageUrl.equalsIgnoreCase("null")){
            notificationBuilder.setSmallIcon(getNotificationIcon());   //a resource for your custom small icon
            notificationBuilder.setTicker("Learn Scandinavian Languages");
            notificationBuilder.setWhen(0L);
            notificationBuilder.setAutoCancel(true);                   //allow auto-cancel when the user taps it
            notificationBuilder.setContentTitle("Learn Scandinavian Languages");
            NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
            textStyle.bigText(message);
            notificationBuilder.setStyle(textStyle);
            notificationBuilder.setColor(getApplicationContext().getResources().getColor(R.color.bg_action_bar));
            notificationBuilder.setContentIntent(contentIntent);
            notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            notificationBuilder.setContentText(message);
            // The picture style replaces the text style when an image is available
            notificationBuilder.setStyle(pictureStyle);
        }else{
            notificationBuilder.setSmallIcon(getNotificationIcon());   //a resource for your custom small icon
            notificationBuilder.setTicker("Learn Scandinavian Languages");
            notificationBuilder.setWhen(0L);
            notificationBuilder.setAutoCancel(true);                   //allow auto-cancel when the user taps it
            notificationBuilder.setContentTitle("Learn Scandinavian Languages");
            NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
            textStyle.bigText(message);
            notificationBuilder.setStyle(textStyle);
            notificationBuilder.setColor(getApplicationContext().getResources().getColor(R.color.bg_action_bar));
            notificationBuilder.setContentIntent(contentIntent);
            notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            notificationBuilder.setContentText(message);
        }

        Notification notifcation = notificationBuilder.build();
        notifcation.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notificationId, notifcation);
    }

    @Override
    public void g(String token) {
        // The token argument is not passed on, because the registration job obtains the token
        // itself. Job id 1001 keeps this work apart from the 1004 data job.
        JobIntentService.enqueueWork(this, FcmRegistrationIntentService.class, 1001, new Intent());
    }

    /**
     * The choice depends only on the running SDK level, so it is the same for every notification
     * on a device.
     */
    public final int getNotificationIcon() {
        int versionOfTheCode = Build.VERSION.SDK_INT;
        if (versionOfTheCode >= Build.VERSION_CODES.LOLLIPOP) {
            return R.drawable.android_l_logo;
        }
        else
        {
            return R.mipmap.ic_launcher;
        }
    }
}
