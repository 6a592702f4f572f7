/*
 * Static helpers shared by the app's screens and services; the class holds no instance state, and
 * its public static fields carry session values such as the target language, script code and
 * splash state that other classes set and these methods read. Downloads coordinate through the
 * main preferences file: startPackageDownload and startNamedDownload store the DownloadManager id
 * that isDownloadActive later queries, and an isExtracting flag written elsewhere blocks the three
 * download starters and ends the progress loop in showDailyNotification. Labels for dialogs and
 * toasts come from UserDatabase string lookups. Other groups cover Firebase account reads and
 * uploads, the in-app review request with its store fallback, themed toasts, recursive enabling of
 * view trees, and string, time and HMAC helpers.
 */
package app.util2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;
import com.seltavik.ld.lang.activity.DownloadPackageService;
import com.seltavik.ld.lang.activity.SplashActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.google.firebase.auth.FirebaseAuth;
import com.ma.ldlang.scandinavian.R;

import app.util.TextUtils2;
import app.ui.listeners.StyledTypefaceSpan;
import app.callbacks.ProgressCallback;
import app.database.UserDatabase;
import app.model.PackageInfo;
import app.subscription.model.PurchaseDetail;
import app.ads.callbacks.jo;
import e.f.e.d0.b0;
import e.f.e.d0.g0;
import e.f.e.d0.g_2;
import e.f.e.m.i0.c0;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

@SuppressWarnings("ConstantConditions")
public class AppUtil {
    public static String defaultLanguage = "british english";
    /**
     * Set by other classes; isSupportedLanguage dereferences it without a null check, so it must
     * be assigned before that call whenever GameConstants.supportedLanguages has entries.
     */
    public static String targetLanguage = null;
    /**
     * Read by showStyledToast, where 45 and 37 select bundled fonts and every other value,
     * including the default 0, keeps Typeface.DEFAULT.
     */
    public static int scriptCode;
    public static String currentDownloadUrl;
    /**
     * Where the server URLs named in the code go: null (the default) keeps each as written; a base
     * such as "http://127.0.0.1:8080" turns "https://packages.example/x" into
     * "http://127.0.0.1:8080/packages.example/x" (the stand-in stubs/server/PackageServer).
     */
    public static String serverBase = null;

    /**
     * Replaces the scheme and "://" separator with serverBase, keeping one slash before the host;
     * a url lacking "://" gives indexOf -1, so substring(1) keeps everything but its first
     * character.
     */
    static public String serverUrl(String url) {
        return serverBase == null ? url : serverBase + url.substring(url.indexOf("://") + 2);
    }
    /**
     * Cleared by startAudioDownload on both of its paths, before the busy toast and before the
     * dialog is built.
     */
    public static boolean downloadInProgress;
    public static boolean checkTtfForTarget = false;

    public static boolean isSubscribed = false;

    /**
     * startSplashIfIdle restarts the splash screen only while this is 0.
     */
    public static int splashState = 0;
    public static int pendingCount = 0;

    /**
     * Converts the upload snapshot to a whole percentage: 100 times state.b over state.this$0.n in
     * double arithmetic, truncated by the int cast, so 250 over 1000 gives 25. A zero divisor
     * yields Infinity or NaN, which the cast turns into Integer.MAX_VALUE or 0. The value is
     * computed even when callback is null and then dropped.
     */
    public static void reportProgress(ProgressCallback callback, g0.b state) {
        double progress = (100.0 * state.b) / state.this$0.n;
        if (callback != null)
            callback.onProgress((int) progress);
    }

    /**
     * Reads a package descriptor XML at path into one PackageInfo and records it in UserDatabase.
     * Only start tags named exactly name, bundleId, version and type are read, at any depth; a
     * repeated tag overwrites the earlier value and other tags are skipped. Parse or read errors
     * are printed and leave the database untouched, since both writes come after the loop inside
     * the same try.
     */
    public static void importPackageInfo(String path, Context context, String id, boolean isIndian) {

        String TAG_NAME = "name";
        String TAG_BUNDLEID = "bundleId";
        String TAG_VERSION = "version";
        String TAG_TYPE = "type";

        FileInputStream inputStream = null;
        try {

            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();

            inputStream = new FileInputStream(path);

            // With namespace processing off, getName returns a prefixed tag such as "p:name" as
            // written, and it would not match the plain names above.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput( new InputStreamReader(inputStream));

            int eventType = parser.getEventType();

            PackageInfo packageInfo = new PackageInfo();
            // The stream is consumed event by event until END_DOCUMENT; each branch's nextText
            // leaves the parser on the matching end tag, and next then steps past it.
            while (eventType!= XmlPullParser.END_DOCUMENT)
            {
                if(eventType == XmlPullParser.START_TAG)
                {

                    String name = parser.getName();
                    // nextText needs an element holding text only; a child element inside one of
                    // these four tags throws XmlPullParserException, which aborts the whole
                    // import.
                    if(name.equals(TAG_NAME))
                    {
                        String nameOfMethod = parser.nextText();
                        packageInfo.name = nameOfMethod;
                    }
                    else if(name.equals(TAG_BUNDLEID))
                    {
                        String nameOfMethod = parser.nextText();
                        packageInfo.setBundleId(nameOfMethod);
                    }
                    else if(name.equals(TAG_VERSION))
                    {
                        String nameOfMethod = parser.nextText();
                        packageInfo.version = nameOfMethod;
                    }
                    else if(name.equals(TAG_TYPE))
                    {
                        String classOfMethod = parser.nextText();
                        packageInfo.type = classOfMethod;
                    }

                }
                eventType = parser.next();
            }

            // update the version code in db
            if (!isIndian) {
                // The package row is saved only when isIndian is false, but the installed flag
                // below is set after every successful parse; a descriptor with no version tag
                // passes a null version.
                UserDatabase.getInstance(context).savePackage(packageInfo);
            }
            UserDatabase.getInstance(context).updateProductInstalled(id, packageInfo.version, true);

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Prompts the user to fetch a language's missing audio and, on confirmation, hands the
     * download to DownloadPackageService. It only toasts when a DownloadManager download is active
     * or extraction is running; otherwise it picks the language, checks whether that audio was
     * installed and later deleted to choose between the update and missing messages, and shows a
     * non-cancelable dialog whose OK button re-checks the network and busy state before starting
     * the service.
     */
    public static void startAudioDownload(Context mcontext, String packageName){

        final Context context  = mcontext;
        final String languageName = packageName;
        ArrayList<String> stringKeysList = new ArrayList<String>();
        stringKeysList.add("msgStopMultipleDownloading");
        stringKeysList.add("msgInternetErrorAlert");
        stringKeysList.add("lblOkAlert");
        stringKeysList.add("msgAudioMissing");
        stringKeysList.add("lblCancelAlert");
        stringKeysList.add("lblAudioUpdateMsg");
        // Labels come from the database in one lookup; a key missing there maps to null, which
        // then reaches the toast or dialog as is.
        final HashMap<String, String> stringMap = UserDatabase.getInstance(context).getStringValues(stringKeysList);

        SharedPreferences sharedPreferences = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);

        // Either an active DownloadManager entry or the extraction flag counts as busy, so a
        // second download cannot start while the first is still being unpacked.
        if(isDownloadActive(context) || isExtracting(context)){
            downloadInProgress = false;
            showLongToast(context, stringMap.get("msgStopMultipleDownloading"));
        }else {
            // The language falls back in order: the argument, then the database's not-installed
            // audio name, then target_language_name from preferences; an empty string counts as
            // absent at each step, and the result may still be null.
            String missingAudioLanguage = languageName;
            if(missingAudioLanguage==null || missingAudioLanguage.equalsIgnoreCase(""))
                missingAudioLanguage =  UserDatabase.getInstance(context).getNotInstalledAudioName();
            if(missingAudioLanguage==null || missingAudioLanguage.equalsIgnoreCase(""))
                missingAudioLanguage = sharedPreferences.getString("target_language_name",null);
            TextUtils2.printConcatenated("Missing language to download:", missingAudioLanguage, System.out);

            downloadInProgress = false;

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setCancelable(false);
            // check whether the audio of this language was installed and deleted afterwards
            boolean isAudioDeletedForSelectedLanguage = false;
            // Without a language the lookup is skipped and the dialog shows msgAudioMissing.
            if (missingAudioLanguage != null && !missingAudioLanguage.equalsIgnoreCase("")) {
                // The name is lower-cased and each single quote doubled before it goes into the
                // SQL literal, so o'x becomes 'o''x'; any matching row with installed = 1 and
                // isAudioDelete = 1 selects the update message.
                String query = TextUtils2.newBuilderWith("select name from installed_audio_package where installed = 1 and isAudioDelete = 1  and name = '")
                        .append(missingAudioLanguage.toLowerCase().replaceAll("'", "''")).append("'").toString();
                try {
                    // Any exception from the query or cursor is printed and treated as not
                    // deleted, so the dialog falls back to msgAudioMissing.
                    Cursor cursor = UserDatabase.database.rawQuery(query, null);
                    try {
                        if (cursor.getCount() > 0) {
                            isAudioDeletedForSelectedLanguage = true;
                        }
                    } finally {
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            alertDialogBuilder.setMessage(isAudioDeletedForSelectedLanguage?stringMap.get("lblAudioUpdateMsg"):stringMap.get("msgAudioMissing"));
            final String languageToDownload = missingAudioLanguage;
            alertDialogBuilder.setPositiveButton(stringMap.get("lblOkAlert"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    dialog.dismiss();
                    // State is checked again on click because time passes while the dialog is
                    // open; offline shows an alert, and a download or extraction that began
                    // meanwhile makes the click do nothing.
                    boolean isonline = AppUtil.isOnline(context);
                    if (isonline) {
                        boolean isDownloadActive = AppUtil.isDownloadActive(context);
                        boolean isExtracting = AppUtil.isExtracting(context);
                        if (!isDownloadActive && !isExtracting) {
                            if (languageToDownload != null) {
                                if (!languageToDownload.equalsIgnoreCase("")) {

                                    HashMap<String, String> audioVersionMap = new HashMap<String, String>();
                                    ArrayList<String> audioVersionReceivedLanguagesList = new ArrayList<String>();
                                    // Records audio version "0.0" for the language in the
                                    // audio_version_received preferences before the service
                                    // starts.
                                    SharedPreferences prefs = context.getSharedPreferences("audio_version_received", Context.MODE_PRIVATE);
                                    HashMap<String, String> audioMap = (HashMap<String, String>) prefs.getAll();
                                    if (audioMap == null) {
                                        audioVersionReceivedLanguagesList = new ArrayList<String>();
                                        audioMap = new HashMap<String, String>();
                                    }
                                    // Keys are lower-cased, matching the lower-cased name used in
                                    // the deleted-audio query above.
                                    String nameKey = languageToDownload.toLowerCase();
                                    if (audioMap.get(nameKey) == null) {
                                        audioVersionReceivedLanguagesList.add(nameKey);
                                    }
                                    audioMap.put(nameKey, "0.0");
                                    // The editor clears the whole file and rewrites every entry
                                    // from audioMap, so other languages keep their stored values
                                    // and only nameKey changes; commit writes synchronously before
                                    // the service is started.
                                    SharedPreferences.Editor prefsEditor = context.getSharedPreferences("audio_version_received", Context.MODE_PRIVATE).edit().clear();
                                    if (audioMap == null) {
                                        audioMap = TextUtils2.newHashMap();
                                    }
                                    for (String key : audioMap.keySet()) {
                                        prefsEditor.putString(key, audioMap.get(key));
                                    }
                                    prefsEditor.commit();
                                }
                            }

                            // The service is started whenever the device is online and idle,
                            // including when languageToDownload is null or empty, in which case
                            // productId carries that value; isPackageOrAudio false marks an audio
                            // download.
                            Intent mIntent = new Intent(context, DownloadPackageService.class);
                            mIntent.putExtra("productId", languageToDownload);
                            mIntent.putExtra("isPackageOrAudio", false);
                            context.startService(mIntent);

                        }
                    } else {

                        // showAlert casts context to Activity, so this path needs the dialog's
                        // context to be one.
                        showAlert(stringMap.get("msgInternetErrorAlert"), context);

                    }
                }
            });

            alertDialogBuilder.setNegativeButton(stringMap.get("lblCancelAlert"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });

            alertDialogBuilder.show();
        }
    }

    /**
     * Asks Google Play for an in-app review when the show_appriater preference is true and the
     * stored counter is below 10. A successful request continues in launchReviewFlow, which raises
     * the counter; a failed request opens the store listing instead when the network is up. With
     * the preference false or the counter at 10 or more, nothing is shown.
     */
    public static void requestInAppReview(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();

        int inAppReviewShowCount = prefs.getInt("sp_inapp_review_show_counter", 0);
        TextUtils2.printStringInt("InAppReview called, with count:", inAppReviewShowCount, System.out);
        boolean user_wants = prefs.getBoolean("show_appriater",false);
        if (user_wants){
            // The counter rises only in launchReviewFlow, so failed requests don't count toward
            // the ten.
            if(inAppReviewShowCount < 10) { // show only ten times at max
                // The manager gets the application context when one exists, while the listeners
                // keep the original context, which launchReviewFlow casts to Activity.
                Context appContext = context.getApplicationContext();
                if (appContext == null) {
                    appContext = context;
                }
                // ask for rating
                final Context finalContext = context;
                final e.f.b.d.a.g.c_2 reviewManager = new e.f.b.d.a.g.c_2(appContext);
                final int finalCount = inAppReviewShowCount;

                // make the request for the review flow
                e.f.b.d.a.i.r requestTask = reviewManager.requestReviewFlow();

                // if task is successful
                e.f.b.d.a.i.c_2<ReviewInfo> onSuccessListener = reviewInfo ->
                        launchReviewFlow(editor, finalCount , reviewManager, finalContext, reviewInfo);
                requestTask.c(e.f.b.d.a.i.e_2.a, onSuccessListener);

                // On failure, checkNetwork with showError true toasts the default offline label
                // when there is no connection; otherwise the market URI opens the store app, and
                // when no activity handles it, ActivityNotFoundException switches to the web
                // listing for the same package name.
                e.f.b.d.a.i.b onFailureListener = e -> {
                    // if task is not successful.
                    System.out.println("InAppReview : Rate App : task not successful, exception:" + String.valueOf(e));
                    if (checkNetwork( context, true, null)) {
                        final Uri marketUri = Uri.parse("market://details?id=" + context.getPackageName());
                        final Intent goToMarket = new Intent(Intent.ACTION_VIEW, marketUri);
                        try {
                            // Redirect to Play Store
                            context.startActivity(goToMarket);
                        } catch (final ActivityNotFoundException e2) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(TextUtils2.
                                    newBuilderWith("http://play.google.com/store/apps/details?id=").
                                    append(context.getPackageName()).toString())));
                        }
                    }
                };
                requestTask.b(e.f.b.d.a.i.e_2.a, onFailureListener);
            } else {
                TextUtils2.printStringInt("InAppReview : Rate App : shown max times : ", inAppReviewShowCount, System.out);
            }
        }
    }

    /**
     * Writes the purchase's seven subscription fields to Firestore for the signed-in user and does
     * nothing when mFirebaseUser is null. Every call passes the same fixed one-week id literal,
     * whatever purchaseDetail.productId holds; that product id only fills subscription_sku. The
     * outcome of the write is only logged.
     */
    public static void uploadSubscription(Context context, PurchaseDetail purchaseDetail) {
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        if (mAuth != null) {
            e.f.e.m.r mFirebaseUser = mAuth.f;
            if (mFirebaseUser != null) {
                // purchaseDetail is read only after a user is found, so a null purchaseDetail
                // throws only for signed-in users, outside the try below.
                String orderId = purchaseDetail.orderId;
                String userToken = purchaseDetail.purchaseToken;
                String productId = purchaseDetail.productId;
                long purchaseState = purchaseDetail.purchaseState;
                long expireTimeMillis = purchaseDetail.expiryTimeMillis;
                long startTimeMillis = purchaseDetail.purchaseTimeMillis;
                boolean isAutoRenewing = purchaseDetail.isAutoRenewing;
                // push value to firestore.
                e.f.e.t.l_2 m = e.f.e.t.l_2.d();
                e.f.e.t.g0 edit = m.a();

                HashMap<String, Object> subDetails = new HashMap<>();
                subDetails.put("subscription_orderid", orderId);
                subDetails.put("subscription_purchasetoken", userToken);
                subDetails.put("subscription_sku", productId);
                subDetails.put("subscription_purchasestate", purchaseState);
                subDetails.put("subscription_purchasetime", startTimeMillis);
                subDetails.put("subscription_expiretime", expireTimeMillis);
                subDetails.put("subscription_isautorenewing", isAutoRenewing);

                edit.b(m.b("user_detail").c(((c0) mFirebaseUser).d_5.c).a("subscription_details")
                        .c("26_com.seltavik.ld.lang.one_week_sub"), subDetails);
                // The completion listener is bound to context cast to Activity; a non-Activity
                // context throws ClassCastException at the cast, which the catch prints, and no
                // listener is attached.
                try {
                    edit.a().c((Activity) context, task -> {
                        if (task.t()) {
                            System.out.println("subscription detail upload successfully on firestore.");
                        } else {
                            System.out.println(TextUtils2.newBuilderWith("subscription detail not upload successfully on firestore :-")
                                    .append(task.o()).toString());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uploads audioFile to Firebase Storage under childPath below the bucket root, tagged as
     * audio/mpeg, and reports through callback: progress as whole percentages via reportProgress,
     * success through UploadSuccessListener and failure through onFailure. An empty or null bucket
     * name throws IllegalStateException before any upload starts.
     */
    public static void uploadFileToStorage(e.f.e.d0.b storage, String childPath, File audioFile, final ProgressCallback callback) {
        g_2 metadataBuilder = new g_2();
        metadataBuilder.f = g_2.c_2.b("audio/mpeg");
        g_2 bb = new g_2(metadataBuilder, false, null);
        String bucketName = storage.c;
        if (TextUtils.isEmpty(bucketName)) {
            throw new IllegalStateException("FirebaseApp was not initialized with a bucket name.");
        }
        Uri storageUri = new Uri.Builder().scheme("gs").authority(bucketName).path("/").build();
        d.a0.y.m(storageUri, "uri must not be null");
        String bucket = storage.c;
        boolean b = TextUtils.isEmpty(bucket) || storageUri.getAuthority().equalsIgnoreCase(bucket);
        d.a0.y.f(b, "The supplied bucketname does not match the storage bucket of the current instance.");
        e.f.e.d0.h_2 rootReference = new e.f.e.d0.h_2(storageUri, storage);

        d.a0.y.f(!TextUtils.isEmpty(childPath), "childName cannot be null or empty");
        String normalizedPath = e.f.e.d0.h0.d_2.q(childPath);
        Uri childUri = rootReference.c.buildUpon().appendEncodedPath(e.f.e.d0.h0.d_2.s(normalizedPath)).build();
        e.f.e.d0.h_2 result = new e.f.e.d0.h_2(childUri, rootReference.d_5);
        // Uri.fromFile gives a file URI for the local path; the file is not checked for existence
        // here.
        Uri filePath = Uri.fromFile(audioFile);
        System.out.println("audioFile uri uploadFileToStorage : " +filePath);

        d.a0.y.f(filePath != null, "uri cannot be null");
        d.a0.y.f(true, "metadata cannot be null");
        e.f.e.d0.z uploadTask = new g0(result, bb, filePath, null);
        if (uploadTask.M(2, false)) {
            b0 scheduler = b0.a_5;
            Runnable runnable = () -> e.f.e.d0.z.C(uploadTask);
            b0.e_4.execute(runnable);
        }
        // A null callback still gets the failure logged with childPath; failures and progress are
        // otherwise dropped when callback is null.
        e.f.b.b.n.e_2 failureListener = e -> {
            // Handle unsuccessful uploads
            System.out.println("Upload failed:" + childPath + " -- error:" + String.valueOf(e));
            if (callback != null)
                callback.onFailure(e);
        };
        d.a0.y.l(failureListener);
        uploadTask.c.a(null, null, failureListener);
        UploadSuccessListener successListener = new UploadSuccessListener(callback);
        d.a0.y.l(successListener);
        uploadTask.b.a(null, null, successListener);
        e.f.e.d0.e_2<g0.b> progressListener = snapshot -> reportProgress(callback, snapshot);
        d.a0.y.l(progressListener);
        uploadTask.f.a(null, null, progressListener);
    }

    /**
     * Posts a notification titled with the app name and the given message. With isFirst true it
     * removes the quiet notification 1000234 and posts this one once under system_notification_id.
     * With isFirst false it starts a thread that, every 3 seconds while the isExtracting flag
     * stays true, shows rising progress, moving from the alerting notification to the quiet one
     * after the first step.
     */
    static public void showDailyNotification(Context context, String message, int system_notification_id,
                                             boolean isFirst){
        PendingIntent pendingIntent = PendingIntent.getActivity(context,0,new Intent(),0);

        String CHANNEL_ID = "Language local notification";
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.
                NOTIFICATION_SERVICE);
        // Channels exist only from API 26; on older versions the builder's channel id is ignored.
        // Re-creating a channel with an existing id does not change its importance, so repeated
        // calls keep the first settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                    "Learn Scandinavian Languages Daily Notification",
                    importance);
            notificationChannel.setDescription("Word of the day to make you indulge in the language!");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(ContextCompat.getColor(context, R.color.bg_action_bar));
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The background loop reuses this builder for its first step, so the message and icons set
        // here apply there too.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);

        builder.setSmallIcon(getLauncherIcon());
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher)); // notification icon
        builder.setContentIntent(pendingIntent); // Set the intent that fires when the user taps the notification
        builder.setContentTitle("Learn Scandinavian Languages");
        builder.setContentText(message);

        if(!isFirst) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Progress advances 5 per step with a 3-second pause, so reaching 80 takes 16
                    // pauses, about 48 seconds; the clamp below then holds it at 80, because each
                    // +5 gives 85 and is set back to 80, so the loop ends only through the break.
                    for (int i = 0; i <= 100; i += 5) {
                        // The loop reads the flag from the main preferences file, which is set
                        // even when no screen has run in this process (a download that completes
                        // after the app was closed). The check comes before any notify, so
                        // progress is never posted once extraction has ended.
                        if(!context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE).getBoolean("isExtracting", false)) {
                            builder.setProgress(0, 0, false);
                            break;
                        }

                        if(i>=80){
                            i=80;
                        }

                        // Only i = 0 uses the alerting builder under system_notification_id; from
                        // 5 on, each step cancels that id and posts on the low-importance channel
                        // under the fixed id 1000234 with sound unset, so the user is alerted once
                        // and later updates are quiet.
                        if(i>=5){
                            // replace the progress notification with a silent one
                            notificationManager.cancel(system_notification_id);
                            PendingIntent pendingIntent_1 = PendingIntent.getActivity(context,0,new Intent(),0);

                            // Each quiet step rebuilds its channel, pending intent and builder
                            // from scratch, using the message captured from the outer call.
                            String silentChannelId = "Language local notificationno sound";
                            NotificationManager silentManager = (NotificationManager) context.getSystemService(Context
                                    .NOTIFICATION_SERVICE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                int importance = NotificationManager.IMPORTANCE_LOW;
                                NotificationChannel notificationChannel = new NotificationChannel(silentChannelId,
                                        "Learn Scandinavian Languages Daily Notification",
                                        importance);
                                notificationChannel.setDescription("Word of the day to make you indulge in the language!");
                                notificationChannel.enableLights(false);
                                notificationChannel.setLightColor(ContextCompat.getColor(context, R.color.bg_action_bar));
                                notificationChannel.enableVibration(false);
                                silentManager.createNotificationChannel(notificationChannel);
                            }
                            NotificationCompat.Builder silentBuilder = new NotificationCompat.Builder(context, silentChannelId);

                            silentBuilder.setSmallIcon(AppUtil.getLauncherIcon());
                            silentBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher)); // notification icon
                            silentBuilder.setContentIntent(pendingIntent_1);
                            silentBuilder.setContentTitle("Learn Scandinavian Languages");
                            silentBuilder.setContentText(message);
                            silentBuilder.setProgress(100, i, false);
                            silentBuilder.setSound(null);
                            silentManager.notify(1000234, silentBuilder.build());
                        }else {
                            // send progress notification on every 5% change of progress.
                            builder.setProgress(100, i, false);
                            notificationManager.notify(system_notification_id, builder.build());
                        }
                        // Sleep for 3 seconds
                        try {
                            // An interrupt only logs and the loop goes on, so the thread ends only
                            // when isExtracting turns false.
                            Thread.sleep(3000L);
                        } catch (InterruptedException e) {
                            Log.d("TAG", "sleep failure");
                        }
                    }
                }

            }
            ).start();
        }else {
            // Cancelling 1000234 first keeps the quiet progress notification from lingering beside
            // this one.
            notificationManager.cancel(1000234);
            notificationManager.notify(system_notification_id, builder.build());
        }
    }

    // Returns the uid of the signed-in Firebase user, or null.
    static public String getUserId(){
        if(FirebaseAuth.getInstance() != null) {
            e.f.e.m.r mFirebaseUser = FirebaseAuth.getInstance().f;
            if(mFirebaseUser != null) {
                return ((c0) mFirebaseUser).d_5.c;
            }
        }
        return null;
    }

    /**
     * Returns the string form of the user's O0() value, or null when there is no user or that
     * value is null.
     */
    static public String getUserPhotoUrl(){
        if(FirebaseAuth.getInstance() != null) {
            e.f.e.m.r mFirebaseUser = FirebaseAuth.getInstance().f;
            return (mFirebaseUser != null && mFirebaseUser.O0() != null) ? mFirebaseUser.O0().toString() : null;
        }
        return null;
    }

    /**
     * Tries three fields of the user record in a fixed order and returns the first non-empty one;
     * with all three empty it returns "Guest" when P0() is true and null otherwise.
     */
    static public String getUserName(Activity activity){
        if(FirebaseAuth.getInstance() != null) {
            e.f.e.m.r mFirebaseUser = FirebaseAuth.getInstance().f;
            if(mFirebaseUser!=null){
                c0 firebaseUser = (c0) mFirebaseUser;
                if (!TextUtils.isEmpty(firebaseUser.d_5.e)) {
                    return firebaseUser.d_5.e;
                } else if (!TextUtils.isEmpty(firebaseUser.d_5.h)) {
                    return firebaseUser.d_5.h;
                } else if (!TextUtils.isEmpty(firebaseUser.d_5.i)) {
                    return firebaseUser.d_5.i;
                } else if (mFirebaseUser.P0()) {
                    return "Guest";
                }
            }
        }
        return null;
    }

    /**
     * Queries the Google Play Developer API for one subscription purchase, using service-account
     * credentials read from the googleKey.json asset and the purchase's token. The package name
     * and product id are fixed literals, so only purchaseToken varies between calls. execute
     * performs a blocking HTTP request on the calling thread, and any IOException, including a
     * missing asset, returns null.
     */
    public static e.f.c.b.a.c.a fetchGoogleSubscription(PurchaseDetail mPurchaseDetail, Context context) {
        e.f.c.b.a.c.a subPurchase = null;
        try {
            com.google.api.client.http.javanet.NetHttpTransport httpTransport = new com.google.api.client.http.javanet.NetHttpTransport();

            final com.google.api.client.json.gson.GsonFactory jsonFactory = com.google.api.client.json.gson.GsonFactory.getDefaultInstance();
            Set<String> SCOPES= Collections.singleton("https://www.googleapis.com/auth/androidpublisher");
            InputStream inputStream = context.getAssets().open("googleKey.json");
            if (inputStream != null) {
                System.out.println("getsubDetailFromGoogleApi : inputStream not null.");
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                // The credential is limited to the androidpublisher scope before the client is
                // built with it.
                com.google.api.client.googleapis.auth.oauth2.GoogleCredential credential = com.google.api.client.googleapis.auth.oauth2.GoogleCredential.fromStream(inputStream).createScoped(SCOPES);
                System.out.println("getsubDetailFromGoogleApi : google Credential  :- " + credential.getServiceAccountId() + ", " + credential.getServiceAccountScopesAsString() + ", " + credential);
                com.google.api.services.androidpublisher.AndroidPublisher publisher = new com.google.api.services.androidpublisher.AndroidPublisher.Builder(httpTransport, jsonFactory, credential)
                        .setApplicationName("Learn Scandinavian Languages").build();
                System.out.println("getsubDetailFromGoogleApi : android publisher :- " + publisher);
                String productId = "com.seltavik.ld.lang.one_week_sub";
                String packageName = "com.ma.ldlang.scandinavian";
                String userToken = mPurchaseDetail.purchaseToken;
                // get() also hands the request to the client's request initializer.
                com.google.api.services.androidpublisher.AndroidPublisher.Purchases.Subscriptions.Get getSubscription = publisher.purchases().subscriptions().get(packageName, productId, userToken);
                System.out.println("getsubDetailFromGoogleApi : get from pub :- " + getSubscription);
                // The wrapper is created only after execute returns normally; a failure leaves
                // subPurchase null.
                subPurchase = new e.f.c.b.a.c.a(getSubscription.execute());
                System.out.println("Found google purchase item null, null");
            }else {
                System.out.println("getsubDetailFromGoogleApi : input Stream is null.");
            }
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("getsubDetailFromGoogleApi :- Exception in method = " +e);
        }
        return subPurchase;
    }

    /**
     * Runs after a successful review request: stores count + 1 under sp_inapp_review_show_counter,
     * then launches the review flow on the Activity and logs the outcome. The counter is saved
     * before launching, so every successful request counts toward the limit of ten whether or not
     * the review UI appears. A non-Activity context throws ClassCastException at the cast.
     */
    public static void launchReviewFlow(SharedPreferences.Editor editor, int inAppReviewShowCount,
                                        e.f.b.d.a.g.c_2 reviewManager, Context context, ReviewInfo reviewInfo) {

        int countReviewShow = inAppReviewShowCount + 1;
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so a
        // later read in this process sees the new count.
        editor.putInt("sp_inapp_review_show_counter", countReviewShow).apply();
        Activity activity = (Activity) context;
        e.f.b.d.a.i.r flow = reviewManager.launchReviewFlow(activity, reviewInfo);
        e.f.b.d.a.i.a onCompleteListener = result -> {
            if(result.h()) {
                System.out.println("InAppReview : Rate App : launchReviewFlow successful");
            } else {
                System.out.println(TextUtils2.newBuilderWith("InAppReview : Rate App : launchReviewFlow not successful, exception:").
                        append(result.f()).toString());
            }
        };
        Executor executor = e.f.b.d.a.i.e_2.a;
        flow.a(executor, onCompleteListener);
    }

    /**
     * Shows a cancelable one-button alert with the localized OK label; context must be an Activity
     * because of the cast, and the dialog is skipped when that activity is finishing.
     */
    public static void showAlert(String msg, Context context){
        final Activity activity = (Activity)context;
        final ArrayList<String> stringKeysList = new ArrayList<String>();
        stringKeysList.add("lblOkAlert");

        final HashMap<String, String> stringMap = UserDatabase.getInstance(context).getStringValues(stringKeysList);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setPositiveButton(stringMap.get("lblOkAlert"), new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        if(!activity.isFinishing()) {
            alertDialogBuilder.show();
        }
    }

    /**
     * Unlike showAlert it cannot be dismissed by back or outside taps, so the OK button, which
     * also finishes the activity, is the only way out; it shows even when the activity is already
     * finishing.
     */
    public static void showAlertAndFinish(String msg, final Activity activity){
        final ArrayList<String> stringKeysList = new ArrayList<String>();
        stringKeysList.add("lblOkAlert");

        final HashMap<String, String> stringMap = UserDatabase.getInstance(activity).getStringValues(stringKeysList);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setPositiveButton(stringMap.get("lblOkAlert"), new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                activity.finish();
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Upper-cases the first character and lower-cases the rest with Locale.US, so "hELLO" becomes
     * "Hello". null comes back as null, and an empty string makes substring throw, which is
     * caught, so "" comes back unchanged.
     */
    public static String capitalize(String string) {
        String capString = string;
        if(string != null){
            try {
                capString = string.substring(0, 1).toUpperCase() + string.substring(1).toLowerCase(Locale.US);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return capString;
    }

    /**
     * API 21 and up get the android_l_logo drawable, older versions the launcher mipmap.
     */
    public static int getLauncherIcon(){
        int iconResId = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? R.drawable.android_l_logo : R.mipmap.ic_launcher;
        return iconResId;
    }

    /**
     * Shows a centred short toast restyled to the app's theme setting. The theme comes from the
     * SYSTEMDEFAULT key in ActionBarWithNavigationActivity.prefs2: DARKMODE and LIGHTMODE pick
     * fixed colours, anything else follows the system night mode. Restyling and gravity run only
     * below API 30; from API 30 the toast is shown without either.
     */
    @SuppressWarnings("deprecation")
    public static void showShortToast(Context context, String toastMsg){
        final Toast toast = Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT);
        int sdk = android.os.Build.VERSION.SDK_INT;
        if (sdk < Build.VERSION_CODES.R) {
            try {
                toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
                View view = toast.getView();
                TextView text = (TextView) view.findViewById(android.R.id.message);
                if(ActionBarWithNavigationActivity.prefs2.getString("SYSTEMDEFAULT","SYSTEMDEFAULT").equalsIgnoreCase("DARKMODE")) {
                    System.out.println("Theme :  dark theme");
                    text.setTextColor(context.getResources().getColor(R.color.white));
                    view.getBackground().setColorFilter(context.getResources().getColor(R.color.game_color), PorterDuff.Mode.SRC_IN);
                }else if(ActionBarWithNavigationActivity.prefs2.getString("SYSTEMDEFAULT","SYSTEMDEFAULT").equalsIgnoreCase("LIGHTMODE")){
                    System.out.println("Theme : light theme");
                    text.setTextColor(context.getResources().getColor(R.color.black));
                    view.getBackground().setColorFilter(context.getResources().getColor(R.color.light_grey), PorterDuff.Mode.SRC_IN);
                }else{
                    //if theme is in system default mode then get current mode of theme.
                    System.out.println("Theme : system default");
                    // The night bits can also be UI_MODE_NIGHT_UNDEFINED, which matches neither
                    // case and leaves the default look.
                    switch(context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK){
                        case Configuration.UI_MODE_NIGHT_YES:
                            System.out.println("Theme : system default : dark theme");
                            text.setTextColor(context.getResources().getColor(R.color.white));
                            view.getBackground().setColorFilter(context.getResources().getColor(R.color.game_color), PorterDuff.Mode.SRC_IN);
                            break;
                        case Configuration.UI_MODE_NIGHT_NO:
                            System.out.println("Theme : system default : light theme");
                            text.setTextColor(context.getResources().getColor(R.color.black));
                            view.getBackground().setColorFilter(context.getResources().getColor(R.color.light_grey), PorterDuff.Mode.SRC_IN);
                            break;
                    }
                }
            } catch (Resources.NotFoundException | NullPointerException e) {
                System.out.println("Toast Exception :- "+e);
                e.printStackTrace();
            }
        }
        toast.show();
    }

    /**
     * Same restyling and fallbacks as showShortToast, with LENGTH_LONG; the download starters,
     * checkNetwork and showStyledToast report through this one.
     */
    @SuppressWarnings("deprecation")
    public static void showLongToast(Context context, String toastMsg){
        final Toast toast = Toast.makeText(context, toastMsg, Toast.LENGTH_LONG);
        int sdk = android.os.Build.VERSION.SDK_INT;
        if (sdk < Build.VERSION_CODES.R) {
            try {
                toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
                View view = toast.getView();
                TextView text = (TextView) view.findViewById(android.R.id.message);
                if(ActionBarWithNavigationActivity.prefs2.getString("SYSTEMDEFAULT","SYSTEMDEFAULT").equalsIgnoreCase("DARKMODE")) {
                    System.out.println("Theme :  dark theme");
                    text.setTextColor(context.getResources().getColor(R.color.white));
                    view.getBackground().setColorFilter(context.getResources().getColor(R.color.game_color), PorterDuff.Mode.SRC_IN);
                }else if(ActionBarWithNavigationActivity.prefs2.getString("SYSTEMDEFAULT","SYSTEMDEFAULT").equalsIgnoreCase("LIGHTMODE")){
                    System.out.println("Theme : light theme");
                    text.setTextColor(context.getResources().getColor(R.color.black));
                    view.getBackground().setColorFilter(context.getResources().getColor(R.color.light_grey), PorterDuff.Mode.SRC_IN);
                }else{
                    //if theme is in system default mode then get current mode of theme.
                    System.out.println("Theme : system default");
                    switch(context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK){
                        case Configuration.UI_MODE_NIGHT_YES:
                            System.out.println("Theme : system default : dark theme");
                            text.setTextColor(context.getResources().getColor(R.color.white));
                            view.getBackground().setColorFilter(context.getResources().getColor(R.color.game_color), PorterDuff.Mode.SRC_IN);
                            break;
                        case Configuration.UI_MODE_NIGHT_NO:
                            System.out.println("Theme : system default : light theme");
                            text.setTextColor(context.getResources().getColor(R.color.black));
                            view.getBackground().setColorFilter(context.getResources().getColor(R.color.light_grey), PorterDuff.Mode.SRC_IN);
                            break;
                    }
                }
            } catch (Resources.NotFoundException | NullPointerException e) {
                System.out.println("Toast Exception :- "+e);
                e.printStackTrace();
            }
        }
        toast.show();
    }

    /**
     * Like showLongToast, but gravity with the given vertical offset is set on every API level,
     * before the version check; a positive offset moves the toast down from the centre.
     */
    @SuppressWarnings("deprecation")
    public static void showToastAtOffset(Context context, String toastMsg, int offset){
        final Toast toast = Toast.makeText(context, toastMsg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, offset);
        int sdk = android.os.Build.VERSION.SDK_INT;
        if (sdk < Build.VERSION_CODES.R) {
            try {
                View view = toast.getView();
                TextView text = (TextView) view.findViewById(android.R.id.message);
                if(ActionBarWithNavigationActivity.prefs2.getString("SYSTEMDEFAULT","SYSTEMDEFAULT").equalsIgnoreCase("DARKMODE")) {
                    System.out.println("Theme :  dark theme");
                    text.setTextColor(context.getResources().getColor(R.color.white));
                    view.getBackground().setColorFilter(context.getResources().getColor(R.color.game_color), PorterDuff.Mode.SRC_IN);
                }else if(ActionBarWithNavigationActivity.prefs2.getString("SYSTEMDEFAULT","SYSTEMDEFAULT").equalsIgnoreCase("LIGHTMODE")){
                    System.out.println("Theme : light theme");
                    text.setTextColor(context.getResources().getColor(R.color.black));
                    view.getBackground().setColorFilter(context.getResources().getColor(R.color.light_grey), PorterDuff.Mode.SRC_IN);
                }else{
                    //if theme is in system default mode then get current mode of theme.
                    System.out.println("Theme : system default");
                    switch(context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK){
                        case Configuration.UI_MODE_NIGHT_YES:
                            System.out.println("Theme : system default : dark theme");
                            text.setTextColor(context.getResources().getColor(R.color.white));
                            view.getBackground().setColorFilter(context.getResources().getColor(R.color.game_color), PorterDuff.Mode.SRC_IN);
                            break;
                        case Configuration.UI_MODE_NIGHT_NO:
                            System.out.println("Theme : system default : light theme");
                            text.setTextColor(context.getResources().getColor(R.color.black));
                            view.getBackground().setColorFilter(context.getResources().getColor(R.color.light_grey), PorterDuff.Mode.SRC_IN);
                            break;
                    }
                }
            } catch (Resources.NotFoundException | NullPointerException e) {
                System.out.println("Toast Exception :- "+e);
                e.printStackTrace();
            }
        }
        toast.show();
    }

    /**
     * Installs a process-wide handler that only prints the stack trace of an uncaught exception;
     * it does not call the handler it replaces, and calling this again replaces the previous one.
     */
    public static void installCrashLogger(){
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread t, Throwable e) {
                System.out.println("uncaught exception handler");
                e.printStackTrace();
            }
        });
    }

    /**
     * Shows stringToShow as a long toast, skipping null and empty input. scriptCode 45 loads the
     * font named by R.string.TTF_Punjabi and 37 the one named by R.string.TTF_Oriya from assets;
     * other values keep Typeface.DEFAULT. createFromAsset throws when the asset is missing, and
     * nothing here catches it.
     */
    public static void showStyledToast(Context context, String stringToShow) {
        if(stringToShow!=null) {
            if (!stringToShow.equalsIgnoreCase("")) {
                Typeface interface_typeface = Typeface.DEFAULT;
                if (scriptCode == 45) {
                    interface_typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.TTF_Punjabi));
                } else if (scriptCode == 37) {
                    interface_typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.TTF_Oriya));
                }
                SpannableString generalAllWordsStyledspannableString = new SpannableString(stringToShow);
                generalAllWordsStyledspannableString.setSpan(new StyledTypefaceSpan("", interface_typeface), 0, stringToShow.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                showLongToast(context, generalAllWordsStyledspannableString.toString());
                System.out.println("toast show");
            }
        }
    }

    /**
     * Rewrites each run of ASCII letters with its first letter upper-cased and the rest
     * lower-cased, leaving other characters as they are: "hELLO wORLD-x" becomes "Hello World-X",
     * and digits split words, so "ab1cd" becomes "Ab1Cd". Letters outside a to z, such as accented
     * ones, break a run and stay unchanged. A null s throws NullPointerException.
     */
    public static CharSequence toTitleCase(String s) {
        final StringBuffer sb = new StringBuffer();
        final Matcher m = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(s);
        while (m.find()) {
            // The replacement holds only letters, so appendReplacement meets no $ or backslash
            // group syntax.
            m.appendReplacement(sb, m.group(1).toUpperCase() + m.group(2).toLowerCase());
        }
        return m.appendTail(sb).toString();
    }

    /**
     * Upper-cases only the first character and leaves the rest as is, so "hELLO" becomes "HELLO";
     * null gives null and "" gives "".
     */
    public static String capitalizeFirst(String text){
        if(text!=null){
            if(text.length() == 0)
                return text;
        }else{
            return null;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /**
     * True when targetLanguage equals, ignoring case, any entry of
     * GameConstants.supportedLanguages, or is "urdu"; the urdu test sits inside the loop, so it
     * holds only when the array has at least one entry, and a null or empty array returns false.
     */
    public static boolean isSupportedLanguage() {
        boolean isSupportedLanguage = false;
        if(GameConstants.supportedLanguages!=null) {
            if (GameConstants.supportedLanguages.length > 0) {
                for (int i = 0; i < GameConstants.supportedLanguages.length; i++) {
                    if (targetLanguage.equalsIgnoreCase(GameConstants.supportedLanguages[i]) ||
                            targetLanguage.equalsIgnoreCase("urdu")) {
                        isSupportedLanguage = true;
                        break;
                    }
                }
            }
        }
      return isSupportedLanguage;
    }

    /**
     * Returns whether an active network is connected, optionally toasting when it is not: msg is
     * used when non-blank, otherwise the msgInternetErrorAlert label from
     * ActionBarHomeActivity.loadLabels. Labels load on every call, even when online. Any
     * exception, such as a null showError unboxed while offline, is printed and gives false.
     */
    public static Boolean checkNetwork(Context context, Boolean showError, String msg){
        Boolean result = false;
        HashMap<String, String> labelMap = ActionBarHomeActivity.loadLabels();
        try{
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if(networkInfo != null && networkInfo.isConnected()) {
                result = true;
            } else {
                result = false;
                if(showError) {
                    if(msg != null && !msg.trim().equals("")) {
                        showLongToast(context, msg);
                    } else {
                        if(labelMap != null){
                            showLongToast(context, labelMap.get("msgInternetErrorAlert"));
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
    // Starts the splash screen again when splashState is 0.
    static public void startSplashIfIdle(Activity activity) {
        if(splashState == 0) {

            Intent i = new Intent().setClass(activity, SplashActivity.class);
            // NEW_TASK lets a caller outside the foreground start the activity, and CLEAR_TOP
            // closes any activities above an existing SplashActivity in that task.
            i.addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(i);
        }
    }

    /**
     * Disables layout and every descendant depth first; groups are disabled by the recursive
     * call's first step, leaves by the else branch.
     */
    static public void disableViews(ViewGroup layout) {
        layout.setEnabled(false);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof ViewGroup) {
                disableViews((ViewGroup)child);
            } else {
                child.setEnabled(false);
            }
        }
    }

    /**
     * Like disableViews, but leaves except untouched and dims other leaves to half alpha. except
     * is compared only with leaf views, so a ViewGroup passed as except is still disabled along
     * with its children. Groups are disabled but not dimmed.
     */
    static public void disableViewsExcept(ViewGroup layout, View except) {
        layout.setEnabled(false);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof ViewGroup) {
                disableViewsExcept((ViewGroup)child, except);
            } else {
                if (child != except) {
                    child.setEnabled(false);
                    child.setAlpha(0.5f);
                }
            }
        }
    }

    /**
     * Enqueues packageDownloadUrl with DownloadManager into the app's external files directory as
     * <downloadItemDbName>.zip, unless a download or extraction is already running, in which case
     * it toasts msgStopMultipleDownloading. The returned id, the item name and isImage go to the
     * main preferences with commit, so isDownloadActive sees the new id as soon as this returns.
     * Any failure, such as a URL that is not http or https, is printed and nothing is saved.
     */
    static public void startPackageDownload(Context context, String packageDownloadUrl, String downloadItemDbName,
                                            boolean isImage){
        final ArrayList<String> stringKeysList = new ArrayList<String>();
        stringKeysList.add("msgStopMultipleDownloading");
        HashMap<String, String> stringMap = UserDatabase.getInstance(context).
                                                            getStringValues(stringKeysList);
        if(isDownloadActive(context) || isExtracting(context)){
            showLongToast(context, stringMap.get("msgStopMultipleDownloading"));
        }else {
            try {
                System.out.println("packageDownloadUrl : " + packageDownloadUrl);
                SharedPreferences prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Uri Download_Uri = Uri.parse(packageDownloadUrl);

                DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
                request.setDescription("Downloading Images");
                request.setTitle("Learn Scandinavian Languages");
                //Set the local destination for the downloaded file to a path within the application's external files directory
                request.setDestinationInExternalFilesDir(context, null, downloadItemDbName + ".zip");
                //Enqueue a new download and save the referenceId

                long downloadId = downloadManager.enqueue(request);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("downloadId", downloadId);
                editor.putString("downloadingItemDbName", downloadItemDbName);
                editor.putBoolean("isImage", isImage);
                editor.commit();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow as startPackageDownload with more bookkeeping: it also stores the item id, display
     * name and the package-or-audio and update-or-original flags, and when busy it returns without
     * any message. The description is the lblDownloadingAudioRequestDescription label with "@"
     * replaced by the capitalized name, so "Downloading @" with "swedish" gives "Downloading
     * Swedish". A missing label or null name throws NullPointerException inside the try, so
     * nothing is enqueued.
     */
    static public void startNamedDownload(Context context, String packageDownloadUrl, String downloadItemDbName,
                                          String downloadItemId, boolean isPackageOrAudio, boolean isUpdateOrOriginal,
                                          String downloadingItemName){
        System.out.println("packageDownload Url :- "+packageDownloadUrl);
        final ArrayList<String> stringKeysList = new ArrayList<String>();
        stringKeysList.add("msgStopMultipleDownloading");
        stringKeysList.add("lblDownloadingAudioRequestDescription");
        HashMap<String, String> stringMap = UserDatabase.getInstance(context).
                                                            getStringValues(stringKeysList);
        if((!isDownloadActive(context) && !isExtracting(context))) {
            try {
                System.out.println("packageDownloadUrl : " + packageDownloadUrl +" "+downloadingItemName);
                SharedPreferences prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context
                                    .DOWNLOAD_SERVICE);
                Uri Download_Uri = Uri.parse(packageDownloadUrl);

                DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
                request.setDescription(stringMap.get("lblDownloadingAudioRequestDescription").replace("@",capitalize(downloadingItemName)));
                request.setTitle("Learn Scandinavian Languages");
                //Set the local destination for the downloaded file to a path within the application's external files directory
                request.setDestinationInExternalFilesDir(context, null, downloadItemDbName + ".zip");
                //Enqueue a new download and save the referenceId

                long downloadId = downloadManager.enqueue(request);
                System.out.println("isDownload :- "+downloadId);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("downloadId", downloadId);
                editor.putString("downloadingItemDbName", downloadItemDbName);
                editor.putString("downloadingItemId", downloadItemId);
                editor.putString("downloadingItemName", downloadingItemName);
                editor.putBoolean("isPackageOrAudio", isPackageOrAudio);
                editor.putBoolean("isUpdateOrOriginal", isUpdateOrOriginal);
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Re-enables layout and all descendants depth first; unlike enableViewsExcept it does not
     * reset alpha.
     */
    static public void enableViews(ViewGroup layout) {
        layout.setEnabled(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof ViewGroup) {
                enableViews((ViewGroup)child);
            } else {
                child.setEnabled(true);
            }
        }
    }

    /**
     * Mirrors disableViewsExcept: every leaf but except is enabled and set to full alpha, whatever
     * alpha it had before, and groups are enabled without alpha changes.
     */
    static public void enableViewsExcept(ViewGroup layout, View except) {
        layout.setEnabled(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof ViewGroup) {
                enableViewsExcept((ViewGroup)child, except);
            } else {
                if (child != except) {
                    child.setEnabled(true);
                    child.setAlpha(1.0f);
                }
            }
        }
    }

    /**
     * Returns the Base64 HMAC-SHA256 of data keyed by key, without line breaks; the 32-byte MAC
     * always encodes to 44 characters ending in one "=". Any failure, such as a null argument,
     * prints the message and returns null.
     */
    static public String hmacSha256Base64(String data, String key) {
        String signature = null;
        final String HMAC_SHA256 = "HmacSHA256";
        final String CHARSET = "UTF-8";

        try {
            Mac sha256HMAC = Mac.getInstance(HMAC_SHA256);
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(CHARSET), HMAC_SHA256);
            sha256HMAC.init(secretKey);
            byte[] bytes = sha256HMAC.doFinal(data.getBytes());
            signature = Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return signature;
    }

    /**
     * Returns local midnight of today in epoch milliseconds: formatting the current time to day
     * precision and parsing it back drops the hours, minutes and seconds in the default time zone.
     * A parse failure prints the exception and returns 0.
     */
    static public long getTodayMillis() {
        Calendar c = Calendar.getInstance();
        Calendar d = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyy");
        String todayDate = sdf.format(c.getTime());
        String today = sdf.format(d.getTime());
        long todayInMilis=0, nowInMilis=0;
        try {
            Date nowDate = sdf.parse(today);
            todayInMilis = (sdf.parse(todayDate)).getTime();
            nowInMilis=nowDate.getTime();
        } catch(Exception e) {
            System.out.print(e);
        }
        return todayInMilis;
    }

    /**
     * Fades view from opaque to transparent over 400 ms and then sets it INVISIBLE, so it stays
     * hidden after the animation ends yet keeps its layout space, unlike GONE.
     */
    public static void fadeOutAndHide(final View view) {
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setStartTime(5000);
        fadeOut.setDuration(400);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}
            @Override public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.INVISIBLE);
            }
        });
        view.startAnimation(fadeOut);
    }

    /**
     * True when the DownloadManager entry whose id is stored under downloadId is paused, pending
     * or running; finished or failed entries, an id with no entry, and the default 0 when nothing
     * was stored all give false. Errors are printed and also give false.
     */
    public static boolean isDownloadActive(Context context){
        boolean isDownloading= false;
        SharedPreferences prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        try {
            DownloadManager dm = (DownloadManager) context.getSystemService(Context
                    .DOWNLOAD_SERVICE);
            DownloadManager.Query q = new DownloadManager.Query();
            long downloadId = prefs.getLong("downloadId",0);
            q.setFilterById(downloadId);
            Cursor c = dm.query(q);
            try {
                if (c.moveToFirst()) {
                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    if (DownloadManager.STATUS_PAUSED == c.getInt(columnIndex) ||
                            DownloadManager.STATUS_PENDING == c.getInt(columnIndex) ||
                                    DownloadManager.STATUS_RUNNING == c.getInt(columnIndex)) {
                        isDownloading = true;
                    }
                }
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return isDownloading;
    }

    /**
     * Reads the isExtracting flag from the main preferences; this class only reads it, and new
     * downloads stay blocked until it is cleared.
     */
    public static boolean isExtracting(Context context){
        SharedPreferences prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        return prefs.getBoolean("isExtracting", false);
    }

    /**
     * Same connectivity test as checkNetwork without labels, toasts or exception handling; no
     * active network gives false.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * False for null or empty input, otherwise the result of matching the whole sequence against
     * Android's EMAIL_ADDRESS pattern.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
}
