/*
 * Runs the launch screen: it settles storage paths, migrates stored preferences after a version
 * change, prepares the language pack and user databases in a background task, and then sends the
 * user on to a home screen. onCreate does the quick setup and starts DatabaseUpdateTask. The
 * task's onPostExecute sets canNavigate and languageReady, while onResume sets resumed, and
 * continueToHome goes ahead only once resumed and languageReady are both true. On the way home the
 * flow may detour through a base-language string refresh, an English variant dialog or an ad
 * consent dialog. Most shared state lives in one prefs file and in static fields of WordQueries,
 * UserDatabase and AppUtil.
 */
package com.seltavik.ld.lang.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seltavik.ld.lang.utils.WatchVideoRewardJobService;
import com.seltavik.ld.notificationFcm.FcmRegistrationIntentService;
import com.google.ads.consent.ConsentInformation;
import com.google.firebase.auth.FirebaseAuth;
import com.ma.ldlang.scandinavian.R;

import androidx.core.app.JobIntentService;

import app.util2.AppUtil;
import app.util2.PotpourriLanguageStore;
import app.util2.TargetLanguageStore;
import app.ui.listeners.FilesDirDialogListener;
import app.ui.listeners.FinishDialogListener;
import app.ui.listeners.DownloadErrorToast;
import app.notification.WodNotificationScheduler;
import app.database.AnalyticsTracker;
import app.database.ExtractionTask;
import app.database.PackDatabaseHelper;
import app.database.PackageDownloadTask;
import app.database.UserDatabase;
import app.database.WordQueries;
import app.database.ZipExtractor;

import app.model.CategoryItem;
import app.model.Category2;
import app.model.LanguageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

public class SplashActivity extends Activity {
    /**
     * Set by updateCurrency from the default locale, and only when priceText parses to a positive
     * number.
     */
    public Currency currency;
    /**
     * Price that updateCurrency stores as currencyPrice; it falls back to 1 when priceText is
     * empty or parses to zero or less.
     */
    public float currencyPrice;
    public String currencySymbol = "$";
    /**
     * Raw price text parsed by updateCurrency; it starts empty, which selects the 1 and "$"
     * fallback.
     */
    public String priceText = "";
    public boolean hasPrice = false;
    /**
     * Filled in onPostExecute with every name from getLanguageNames when the full target package
     * flag is set.
     */
    public ArrayList<String> purchasedLanguages = new ArrayList<>();
    /**
     * Shared editor: some methods swap in a fresh prefs.edit() before a batch and others reuse the
     * current one, so a put is stored by the next apply or commit made on the same instance.
     */
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;
    /**
     * Directory prefixes ending in "/", saved as extractionPath and mainDBextractionPath. The
     * first holds copied assets such as the HTML pages and the voice folder; the second holds
     * userDB.db and the unpacked language pack.
     */
    public String extractionPath = "", mainDbExtractionPath = "";
    /**
     * True when no main database path had been stored yet; on that run doInBackground does not set
     * toChangeAudioPackage even though the version rose.
     */
    public boolean needsStoragePath = false;
    /**
     * oldVersion is the stored appVersion, or Integer.MIN_VALUE when none exists, so a fresh
     * install compares as an upgrade; newVersion is the installed versionCode. doInBackground
     * saves newVersion, but this launch keeps the old value for all its checks.
     */
    public int oldVersion = 0, newVersion;
    /**
     * Time onCreate ran, in milliseconds; the 30-day audio check compares it with
     * sp_date_last_lauch_audio_version and stores it as the first baseline.
     */
    public long launchTime;
    /**
     * Set by changeDefaultLanguageAsync once the new base-language strings are stored. While
     * changeDefaultLanguageCalled is set, onResume and continueToHome wait for it, and
     * continueToHome resets it before the consent step.
     */
    public boolean baseLanguageUpdated = false;
    public Context appContext;
    public DatabaseUpdateTask databaseUpdateTask;
    public boolean active = true;
    /**
     * Set in onResume. continueToHome needs it together with languageReady, so navigation waits
     * for whichever of onResume and onPostExecute comes last.
     */
    public boolean resumed;
    /**
     * canNavigate is false from onCreate until onPostExecute starts, which keeps onResume from
     * opening dialogs or the home screen while the databases are prepared. languageReady is set at
     * the end of onPostExecute. languageSetupDone marks the plain-launch branch of doInBackground,
     * which has already applied the pending language flags.
     */
    public boolean canNavigate = true, languageReady, languageSetupDone = false;
    /**
     * Static list of language names that changeBaseLanguage and changeTargetLanguage append to.
     * doInBackground and queueAudioDownloads assign a new empty list, and the appending methods
     * rely on that having happened first.
     */
    public static ArrayList<String> langNameListToDownload;
    /**
     * Set only when the pack already existed and the version rose; onPostExecute then remaps the
     * saved language ids and restores the category states.
     */
    public boolean isUpdate;
    public ProgressBar progressBar;
    /**
     * Names handed to PackageDownloadTask by queueAudioDownloads; rebuilt on each call.
     */
    public ArrayList<String> languageNamesToDownload;
    /**
     * Mirrors NO_ENGLISH_LANGUAGE_SELECTED within this instance; the code reads the preference,
     * not this field, to decide what to do.
     */
    public boolean englishSelectionPending;
    /**
     * English variant dialog built by handleEnglishSelection; onPause dismisses it.
     */
    public Dialog languageDialog;
    /**
     * String table from UserDatabase.getStringValues, used for the trial-over toast and the
     * English dialog texts.
     */
    public HashMap<String, String> labels;
    /**
     * Languages offered by the English dialog, loaded for the current base language name.
     */
    public ArrayList<LanguageItem> languageList;
    /**
     * Category rows with their is_active flags, read from the old pack before an upgrade replaces
     * it, so onPostExecute can switch the inactive ones off again.
     */
    public ArrayList<Category2> categories;

    /**
     * Synchronous part of launch: version bookkeeping, a one-off name migration for Turkish
     * devices, storage paths, the start of DatabaseUpdateTask, FCM registration, screen width, the
     * word-of-the-day schedule and the end of a video trial.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        System.out.println("Splash on create call");
        super.onCreate(savedInstanceState);

        try {
            // The installer name is looked up and dropped; a failure is only printed and never
            // stops the launch.
            getPackageManager().getInstallerPackageName(getPackageName());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        AppUtil.splashState = 1;
        // canNavigate stays false until onPostExecute, so an onResume that comes before the
        // database work finishes skips all dialogs and navigation.
        canNavigate = false;

        AppUtil.installCrashLogger();

        if (AppUtil.splashState == 0) {
            AppUtil.startSplashIfIdle(this);
            finish();
            return;
        }
        // requestWindowFeature has to come before setContentView, as the framework requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        // Every setting used by the launch flow lives in this one private prefs file; other
        // methods reopen it by the same name.
        prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        appContext = getApplicationContext();
        // Integer.MIN_VALUE as the default makes the first run after install count as an upgrade
        // in every oldVersion < newVersion test.
        oldVersion = prefs.getInt("appVersion",
                Integer.MIN_VALUE);

        try {
            newVersion = getPackageManager().getPackageInfo(getPackageName(),
                    0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing own package is treated as fatal, since every version check depends on
            // newVersion.
            throw new RuntimeException("Could not get package name: " + e);
        }
        // These flags are set once per version change: word-of-the-day scheduling is requested
        // again below, the UPDATE_LANG_AUDIO_DIAGOL_NOT_SHOW suppression is cleared, and a
        // signed-in Firebase user sets IS_FIREBASE_LOGIN.
        if (oldVersion < newVersion) {
            prefsEditor.putBoolean("wod_call_for_first_time",true).apply();
            prefsEditor.putBoolean("UPDATE_LANG_AUDIO_DIAGOL_NOT_SHOW",false).apply();
            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                // user is Logged in
                prefsEditor.putBoolean("IS_FIREBASE_LOGIN", true).apply();
            }
        }

        // The language comes from the system configuration, not from the app's own resources.
        String lang = Resources.getSystem().getConfiguration().locale.getLanguage();
        System.out.println("device lang : - " + lang);
        // potpurri exception for turkish
        if (oldVersion < newVersion && lang.equalsIgnoreCase("tr")) {
            // On an upgrade on a Turkish-language device, stored language names are rewritten into
            // an upper-case form that does not depend on locale. Each value is lowered with the
            // default locale, then lowered and raised again with Locale.ENGLISH. Under a Turkish
            // default locale "ENGLISH" lowers to "englısh" with a dotless ı, and English
            // upper-casing turns it back into "ENGLISH".
            PotpourriLanguageStore potpourriLanguageStore = new PotpourriLanguageStore(this);
            potpourriLanguageStore.load(this);
            if (potpourriLanguageStore.size() > 0) {

                HashMap<String, String> potpurriNewArrayList = new HashMap<>();

                // The store's own map and order list are detached first, so the loop rebuilds them
                // from scratch while it reads the old map.
                HashMap<String, String> hashMap = potpourriLanguageStore.languages;
                potpourriLanguageStore.order = null;
                potpourriLanguageStore.languages = null;

                Iterator iterator = hashMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    HashMap.Entry pair = (HashMap.Entry) iterator.next();
                    String keyLower = pair.getValue().toString().toLowerCase();
                    System.out.println("key and value lower:- " + keyLower);
                    String keyLowerEnglish = keyLower.toLowerCase(
                            Locale.ENGLISH);
                    System.out.println("key and value lower en:- " + keyLowerEnglish);
                    // NFD splits accented letters into a base letter plus combining marks, and the
                    // regex drops the marks, so "FRANÇAIS" becomes "FRANCAIS".
                    String keyMainString = Normalizer.normalize(keyLowerEnglish.toUpperCase(
                            Locale.ENGLISH), Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+",
                            "");
                    System.out.println("key and value upper:- " + keyMainString);

                    // Both collections are recreated on the first entry. Two old names that
                    // normalise to the same key leave one entry, the first one the map's iteration
                    // yields.
                    if (potpourriLanguageStore.languages == null) {
                        potpourriLanguageStore.order = new ArrayList<>();
                        potpourriLanguageStore.languages = new HashMap<>();

                    }

                    System.out.println("Potpurri language addTargetLanguageToArray:- " + keyMainString);
                    if (potpourriLanguageStore.languages.get(keyMainString) == null) {
                        potpourriLanguageStore.order.add(keyMainString);
                        potpourriLanguageStore.languages.put(keyMainString, keyMainString);
                        System.out.println("Potpurri language addTargetLanguageToArray:- " + keyMainString);
                    }
                }

                // The rebuilt store replaces the saved one, with key and value both set to the
                // normalised name.
                potpourriLanguageStore.save(this);

                System.out.println("key and value size:- " + potpourriLanguageStore.size());
            }
            HashMap<String, String> potpurriNewArrayList = new HashMap<>();
            ArrayList<String> arrayListTargetLang = new ArrayList<>();

            // The target-language record is a prefs file whose entries map each language key to
            // itself; it gets the same normalisation.
            Object languageObject2 = getSharedPreferences("to_check_record_of_target_languages", MODE_PRIVATE).getAll();

            HashMap<String, String> hashMap2 = (HashMap<String, String>) languageObject2;
            if (hashMap2 == null) {
                hashMap2 = new HashMap<String, String>();
            }
            if (hashMap2.size() > 0) {

                HashMap<String, String> hashMap = null;
                Iterator iterator = hashMap2.entrySet().iterator();
                while (iterator.hasNext()) {
                    HashMap.Entry pair = (HashMap.Entry) iterator.next();
                    String keyLower = pair.getValue().toString().toLowerCase();
                    System.out.println("key and value lower:- " + keyLower);
                    String keyLowerEnglish = keyLower.toLowerCase(
                            Locale.ENGLISH);
                    System.out.println("key and value lower en:- " + keyLowerEnglish);
                    String keyMainString = Normalizer.normalize(keyLowerEnglish.toUpperCase(
                            Locale.ENGLISH), Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+",
                            "");
                    System.out.println("key and value upper:- " + keyMainString);

                    // hashMap is created on the first entry, so after the loop it is null only for
                    // an empty record, which the size check already excludes.
                    if (hashMap == null) {
                        arrayListTargetLang = new ArrayList<String>();
                        hashMap = new HashMap<String, String>();

                    }

                    System.out.println("Potpurri language addTargetLanguageToArray:- " + keyMainString);
                    if (hashMap.get(keyMainString) == null) {
                        arrayListTargetLang.add(keyMainString);
                        hashMap.put(keyMainString, keyMainString);
                        System.out.println("Potpurri language addTargetLanguageToArray:- " + keyMainString);
                    }
                }
                if (hashMap == null) {
                    hashMap = new HashMap<String, String>();
                }

                // clear() wipes the old keys in the same commit, so names with marks or dotless
                // letters are not kept next to their normalised forms.
                SharedPreferences.Editor laterChosenLanguageEditor = getSharedPreferences("to_check_record_of_target_languages", MODE_PRIVATE).edit().clear();

                Set temp = hashMap.keySet();
                for (Object name: temp) {
                    String key = (String)name;
                    String value = hashMap.get(key);
                    laterChosenLanguageEditor.putString(key, value);
                }
                laterChosenLanguageEditor.commit();
                System.out.println("key and value size:- " + hashMap.size());
            }

        }
        // An empty mainDBextractionPath means no paths were saved yet, so they are worked out and
        // stored now.
        if (prefs.getString("mainDBextractionPath", "")
                .equalsIgnoreCase("")) {
            needsStoragePath = true;
            // With external storage mounted, extracted assets go to the app's external files
            // directory and the databases go to internal storage; both paths end in "/" so that
            // file names can be appended directly.
            if ((Environment.MEDIA_MOUNTED).equals(Environment
                    .getExternalStorageState())) {
                System.out.println("SD Card monuted....");
                extractionPath = getExternalFilesDir(null).toString() + "/";
                mainDbExtractionPath = getFilesDir().toString() + "/";
                System.out.println("Extraction Path- " + extractionPath);
            } else {
                // Without mounted storage both paths stay empty, and the dialog's buttons are
                // handled by FilesDirDialogListener and FinishDialogListener.
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        SplashActivity.this);
                builder.setMessage(R.string.msg_installation);
                builder.setPositiveButton(
                        getResources().getString(R.string.yes),
                        new FilesDirDialogListener(SplashActivity.this));
                builder.setNegativeButton(
                        getResources().getString(R.string.yes),
                        new FinishDialogListener(SplashActivity.this));
                builder.show();
            }
            // The paths are stored even when empty, which is what the finish() check right after
            // looks for.
            prefsEditor = prefs.edit();
            prefsEditor.putString("extractionPath", extractionPath);
            prefsEditor.putString("mainDBextractionPath", mainDbExtractionPath);
            prefsEditor.commit();
        } else {
            needsStoragePath = false;
            System.out.println("Splash path found: " + prefs.getString("extractionPath", ""));
            System.out.println("Splash MainDB Path found: " + prefs.getString("mainDBextractionPath", ""));
        }
        // Both paths empty means no location was chosen, so the activity closes without starting
        // the database task.
        if (prefs.getString("extractionPath", "").equalsIgnoreCase("")
                && prefs.getString("mainDBextractionPath", "")
                .equalsIgnoreCase(("")))
            finish();
        else {
            // isExtracting is reset to false whenever AppUtil.isDownloadActive reports no running
            // download.
            if (!AppUtil.isDownloadActive(SplashActivity.this)) {
                prefsEditor = prefs.edit();
                prefsEditor.putBoolean("isExtracting", false);
                prefsEditor.apply();
            }

            System.out.println("MainDB Path is: " + prefs.getString("mainDBextractionPath", ""));

            // The database work runs off the main thread, and its onPostExecute is what lets
            // navigation go ahead.
            databaseUpdateTask = new DatabaseUpdateTask();
            databaseUpdateTask.execute();
        }

        // The static label cache of ActionBarHomeActivity is cleared on every launch; onNewIntent
        // clears it too.
        ActionBarHomeActivity.labels = null;
        launchTime = System.currentTimeMillis();

        try {
            // FCM registration is queued only while online and only until fcm_token_generated_new
            // is set; the empty intent carries no data, and any failure is printed and ignored.
            if (AppUtil.isOnline(SplashActivity.this) && !prefs.getBoolean("fcm_token_generated_new", false)) {
                Intent intent = new Intent();
                JobIntentService.enqueueWork(appContext, FcmRegistrationIntentService.class,
                        1001, intent);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // Screen width is measured once and stored in dp, as pixels divided by densityDpi / 160. A
        // 1080 px screen at 480 dpi gives 1080 / 3.0 = 360 dp, and launchHomeActivity chooses the
        // tablet screen at 600 dp or more.
        if (prefs.getInt("screenWidth", 0) == 0) {
            WindowManager wm = getWindowManager();
            Display d = wm.getDefaultDisplay();
            Point p = new Point();
            d.getSize(p);
            int dpWidth;

            dpWidth = p.x;
            final float scalingFactor = appContext.getResources()
                    .getDisplayMetrics().densityDpi / 160f;
            dpWidth = Math.round(dpWidth / scalingFactor);

            prefsEditor = prefs.edit();
            prefsEditor.putInt("screenWidth", dpWidth);
            prefsEditor.commit();
        }
        // The word-of-the-day notification is scheduled when notifications are on and
        // wod_call_for_first_time is set; the flag defaults to true and is set on every version
        // change.
        if (prefs.getBoolean("sp_show_wod_notification", true)) {
            if (prefs.getBoolean("wod_call_for_first_time", true)) {
                WodNotificationScheduler wodNotificationScheduler = new WodNotificationScheduler(
                        SplashActivity.this);
                wodNotificationScheduler.scheduleNotification();
                System.out.println("job schedular call for notification.");
            }
        }

        // When a video-based trial of a target language has ended, the language choice is reset
        // once; the flag is cleared at the end, so this block runs only on the first launch that
        // sees it.
        if(prefs.getBoolean("vedio_watch_tril_for_traget_lang_over", false)) {


            // labels has to be loaded before the toast at the end reads lblFreeTrialVersionOver
            // from it.
            labels = UserDatabase
                    .getInstance(getApplicationContext()).getStringValues(
                            null);

            // If the base id equals default_language_id, the stored target_language_id is applied.
            // Otherwise the trial language is kept in the potpourri store, and in the target store
            // unless the global package was bought, and default_language_id becomes the target.
            if (prefs.getInt("base_language_id", 0) == prefs
                    .getInt("default_language_id", 0)) {
                WordQueries.getInstance(appContext).changeTargetLanguage(
                        prefs.getInt("target_language_id", 0), appContext);
            } else {
                PotpourriLanguageStore potpourriLanguageStore = new PotpourriLanguageStore(
                        appContext);
                potpourriLanguageStore.load(appContext);
                potpourriLanguageStore.addLanguage(WordQueries.getInstance(appContext)
                        .upperKeyTypeName(
                                prefs.getInt(
                                        "vedio_watch_target_language_id",
                                        0)));

                potpourriLanguageStore.save(appContext);
                if (!prefs.getBoolean(
                        "to_check_inapp_for_global_package", false)) {
                    TargetLanguageStore targetLanguageStore = new TargetLanguageStore(
                            appContext);
                    targetLanguageStore.load(appContext);
                    targetLanguageStore.add(WordQueries.getInstance(
                            appContext)
                            .upperKeyTypeName(
                                    prefs.getInt(
                                            "vedio_watch_target_language_id",
                                            0)));

                    targetLanguageStore.save(appContext);
                }

                AppUtil.targetLanguage = WordQueries
                        .getInstance(SplashActivity.this)
                        .upperKeyTypeName(
                                prefs.getInt("default_language_id", 0));
                WordQueries.getInstance(appContext).changeTargetLanguage(
                        prefs.getInt("default_language_id", 0),
                        appContext);
            }
            prefsEditor.putBoolean("VEDIO_WATCH_TRIAL_OVER_CHECKED_SPLASH",true).apply();
            AppUtil.showStyledToast(appContext, labels.get("lblFreeTrialVersionOver"));
            // Clearing the flag makes this a one-time step; VEDIO_WATCH_TRIAL_OVER_CHECKED_SPLASH
            // records that it ran.
            prefsEditor.putBoolean("vedio_watch_tril_for_traget_lang_over",false).apply();
        }
    }

    /**
     * Handles, in order: pending language changes recorded in prefs, missing audio package rows
     * for buyers of the bigger packages, and then navigation, which needs canNavigate from
     * onPostExecute.
     */
    @Override
    public void onResume() {
        if (active) {
            // A stored isExit closes the splash at once on resume; the finish override then resets
            // the flag.
            if (prefs.getBoolean("isExit", false)) {
                System.out.println("Splash- App exit call (resume) ");
                SplashActivity.this.finish();
            } else {
                // Pending language changes are applied only after the database task has finished
                // and a language was chosen.
                if (canNavigate && prefs.getBoolean("to_check_language_selected",false)) {
                    ArrayList<String> arrayList = WordQueries.getInstance(SplashActivity.this).getLanguageNames();

                    // A pending target choice is loaded, its alert audio saved, and its upper-case
                    // name added to the target store. target_lang_purchased_count then becomes the
                    // number of names from getLanguageNames for which the store's hasRecord
                    // returns true.
                    if(prefs.getBoolean("calling_for_target_language", false)) {
                        WordQueries.getInstance(appContext).loadTargetLanguage(
                                SplashActivity.this, null);
                        UserDatabase.getInstance(appContext).saveAlertAudio(
                                WordQueries.getInstance(getApplicationContext()).keyTypeName(AppUtil.pendingCount),appContext);


                        TargetLanguageStore targetLanguageStore = new TargetLanguageStore(
                                SplashActivity.this);
                        targetLanguageStore.load(SplashActivity.this);
                        targetLanguageStore.add(WordQueries.getInstance(
                                SplashActivity.this).upperKeyTypeName(
                                prefs.getInt("target_language_id", 0)));
                        targetLanguageStore.save(SplashActivity.this);
                        int purchasedlangCount = 0;
                        for (int i = 0; i < arrayList.size(); i++) {
                            if (targetLanguageStore.hasRecord(arrayList.get(i)) == true) {
                                purchasedlangCount++;
                            }
                        }
                        prefsEditor.putInt("target_lang_purchased_count",purchasedlangCount);
                        prefsEditor.commit();
                    }
                    // This key contains spaces while the target flag uses underscores; any code
                    // that writes it must use exactly this spelling.
                    if(prefs.getBoolean("calling for base language", false)) {
                        WordQueries.getInstance(appContext).loadDefaultLanguage(this, null);
                        UserDatabase.getInstance(appContext).insertAudioIfMissing(
                                WordQueries.getInstance(getApplicationContext()).keyTypeName(AppUtil.scriptCode),appContext);

                        // The base-language record is merged, not cleared: existing keys stay and
                        // the current base language's upper-case name is added as both key and
                        // value.
                        HashMap<String, String> hashMap1 = new HashMap<String, String>();
                        ArrayList<String> arrayList1 = new ArrayList<String>();

                        Object languageObject1 = getSharedPreferences(
                                "to_keep_record_of_base_language",
                                MODE_PRIVATE).getAll();

                        HashMap<String, String> temp1 = (HashMap<String, String>) languageObject1;
                        if (temp1 == null) {
                            arrayList1 = new ArrayList<String>();
                            temp1 = new HashMap<String, String>();
                        }
                        hashMap1 = temp1;

                        String trimKeyString1 = WordQueries.getInstance(SplashActivity.this).upperKeyTypeName(
                                prefs.getInt("base_language_id", 0));

                        if (hashMap1.get(trimKeyString1) == null) {
                            arrayList1.add(trimKeyString1);
                            hashMap1.put(trimKeyString1, trimKeyString1);
                        }


                        if (hashMap1 == null) {
                            hashMap1 = new HashMap<String, String>();
                        }


                        SharedPreferences.Editor laterChosenLanguageEditor = getSharedPreferences(
                                "to_keep_record_of_base_language", MODE_PRIVATE).edit();

                        Set temp1List = hashMap1.keySet();
                        for (Object name : temp1List) {
                            String key = (String) name;
                            String value = hashMap1.get(key);
                            laterChosenLanguageEditor.putString(key, value);

                        }
                        laterChosenLanguageEditor.commit();

                    }
                    // A pending base-language change fetches the new strings in the background,
                    // and that task's onPostExecute carries navigation on.
                    if(prefs.getBoolean("changeDefaultLanguageCalled", false)){
                        System.out.println("Native Lang change Async works");
                        changeDefaultLanguageAsync();
                    }
                }
                // Buyers of the global or full target package get an audio package row for every
                // pack language that lacks one.
                if (prefs.getBoolean("to_check_inapp_for_global_package",
                        false) || prefs.getBoolean(
                        "inapp_for_full_target_package", false)) {
                    findMissingAudioPackages();
                }

                // resumed has to be true before continueToHome can act; if onPostExecute already
                // ran, navigation starts from here instead.
                resumed = true;
                if (canNavigate) {
                System.out.println("Splash onResume called");
                // While a base-language change is pending, consent waits until baseLanguageUpdated
                // is true; otherwise a pending English choice comes first, then consent.
                if (prefs.getBoolean("changeDefaultLanguageCalled", false)) {
                    if (baseLanguageUpdated) {
                        showConsentDialog();
                    }
                } else if (prefs.getBoolean("NO_ENGLISH_LANGUAGE_SELECTED",
                        false))
                    handleEnglishSelection();
                else
                    showConsentDialog();
            }

            }

        }
        super.onResume();
    }

    /**
     * Logs the splash screen to analytics on each start; any exception is printed so that
     * analytics never blocks the launch.
     */
    @Override
    public void onStart() {
        if (active) {
            try {
                AnalyticsTracker.getInstance(this);
                AnalyticsTracker.getInstance(this).logScreen("Splash page");
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        super.onStart();
    }

    /**
     * Hides the spinner while the activity is stopped; the null check covers a missing view.
     */
    @Override
    public void onStop() {
        if(progressBar!=null){
            progressBar.setVisibility(View.INVISIBLE);
        }
        if (active) {
            try {
                AnalyticsTracker.getInstance(this);
                AnalyticsTracker.getInstance(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onStop();
    }

    /**
     * Every finish, including those from dialogs and failed extraction, first commits isExit as
     * false.
     */
    @Override
    public void finish() {
        SharedPreferences.Editor editor = prefs.edit();
        System.out.println("Splash- App exit call");
        editor.putBoolean("isExit", false);
        editor.commit();
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Keeps getIntent() current, so launchHomeActivity forwards the extras of the latest launch,
     * such as fromWod or fromGcm.
     */
    @Override
    public void onNewIntent(Intent intent) {
        setIntent(intent);
        ActionBarHomeActivity.labels = null;
    }

    /**
     * Runs on each install and upgrade from doInBackground. IF NOT EXISTS makes it a no-op when
     * the table is already there, SQL errors are only printed, and purchase_token as primary key
     * allows one row per token.
     */
    public void createSubscriptionTable() {
        try {
            UserDatabase.getInstance(this).database
                    .execSQL("CREATE TABLE IF NOT EXISTS 'subscription_detail' ('order_id' STRING,'purchase_token' STRING NOT NULL,'sku' STRING,'purchase_state' LONG NOT NULL,'purchase_time' LONG NOT NULL,'expire_time' LONG NOT NULL,'is_auto_renewing' INTEGER NOT NULL ,PRIMARY KEY ('purchase_token'))");

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern, keyed by id_cat; on an upgrade onPostExecute empties this table and refills it
     * from the pack's super-categories.
     */
    public void createUserCategoryTable() {
        try {
            UserDatabase.getInstance(this).database
                    .execSQL("CREATE TABLE IF NOT EXISTS 'user_category' ('id_cat' INTEGER NOT NULL,'Cat_name_english' TEXT, 'name_cat' TEXT, 'is_active' INTEGER NOT NULL,'wod_active' INTEGER NOT NULL,PRIMARY KEY ('id_cat'))");

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The two tables are created in separate try blocks, so a failure on the first does not stop
     * the second.
     */
    public void createCrossAppTables() {
        try {
            UserDatabase.getInstance(this).database
                    .execSQL("CREATE TABLE IF NOT EXISTS `cross_app` ( `appId` INTEGER NOT NULL,  `appName` TEXT,  `appLogoUrl` TEXT,  `factfileUrl` TEXT,  `featuredUrl` TEXT, `flyerUrl` TEXT, `appStoreUrl` TEXT, `isFactfile` INTEGER NOT NULL, `isFeatured` INTEGER NOT NULL, `isFlyer` INTEGER NOT NULL, `factfileInverval` INTEGER NOT NULL, `featuredInterval` INTEGER NOT NULL, `flyerInterval` INTEGER NOT NULL,  PRIMARY KEY(`appId`))");

        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            UserDatabase.getInstance(this).database
                    .execSQL("CREATE TABLE IF NOT EXISTS `cross_app_used` ( `appId` INTEGER NOT NULL, `appName` TEXT, `appStoreUrl` TEXT, PRIMARY KEY(`appId`))");

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Unlike the other table methods, this one drops the table first, so each call leaves it
     * recreated and empty.
     */
    public void createCrossPromotionTable() {
        try {
            UserDatabase.getInstance(this).database
                    .execSQL("drop table if exists cross_promotion");

        } catch (SQLException e) {

            e.printStackTrace();

        }

        try {
            UserDatabase.getInstance(this).database
                    .execSQL("CREATE TABLE if not exists cross_promotion ([id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
                            + "[appName] varchar(255),[imageUrl] "
                            + "VARCHAR(255),[storeUrl] VARCHAR(255),[description] "
                            + "VARCHAR(255),[featuredApp] INTEGER,[downloads] "
                            + "VARCHAR(255),[ratings] VARCHAR(255), "
                            + "[productLine] VARCHAR(255), [status] INTEGER,"
                            + "[appCategory] VARCHAR(255), [kidsFlag] INTEGER)");

        } catch (SQLException e) {

            e.printStackTrace();
        }
    }

    /**
     * Adds an audio package row for each language in ctrl_language that has no row yet in
     * installed_audio_package. Names are lowered with Locale.US and stripped of spaces, so
     * "American English" is looked up as "americanenglish".
     */
    public void findMissingAudioPackages() {
        WordQueries.getInstance(appContext);
        Context context = appContext;
        context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        ArrayList<LanguageItem> languageItemArrayList = new ArrayList<LanguageItem>();
        // WordQueries.database and UserDatabase.database are static fields, and each one is read
        // right after the matching getInstance call.
        Cursor cursor = WordQueries.database.rawQuery("select key_type_id, key_type_name, key_type_image, key_code from ctrl_language", null);
        cursor.moveToFirst();
        String languageNameFull;
        while (!cursor.isAfterLast()) {
            LanguageItem languageItem = new LanguageItem(cursor.getInt(0), cursor.getString(1).toLowerCase(Locale.US).replace(" ", ""), cursor.getString(2), cursor.getString(3));
            UserDatabase.getInstance(context);
            languageNameFull = languageItem.name;
            boolean equalsName = false;
            // The name is a bound argument used as a LIKE pattern, which in SQLite ignores ASCII
            // case; any count above zero counts as installed.
            Cursor cursorAudio = UserDatabase.database.rawQuery("select count(*) from installed_audio_package where name like ?", new String[]{languageNameFull});
            cursorAudio.moveToFirst();
            if (cursorAudio.getInt(0)>0) {
                equalsName = true;
            }

            if(!equalsName){
                languageItemArrayList.add(languageItem);
            }
            cursor.moveToNext();
        }

        cursor.close();
        // All the missing languages are inserted in one call, even when the list is empty.
        UserDatabase.getInstance(context).insertAudioPackages(languageItemArrayList);
    }

    /**
     * A read or write error closes both streams and is passed on to the caller. Both streams are
     * closed on every path, some of them more than once. Closeable requires a repeated close to
     * have no effect.
     */
    public final void copyStream(InputStream source, OutputStream target)
            throws IOException {
        // Copies in 1024-byte chunks until read returns -1; a 2500-byte source is written as 1024,
        // 1024 and 452 bytes.
        byte[] buf = new byte[1024];
        int len = 0;

        try {
            while ((len = source.read(buf)) != -1)
                target.write(buf, 0, len);
            target.close();

            source.close();
        } catch (Exception e) {
            target.close();

            source.close();
            throw e;
        } finally {
            target.close();

            source.close();

        }
    }

    /**
     * Copies an asset into the main database directory only when the target file is missing. If
     * the file exists and the version changed, createTables runs instead. Returns false when
     * opening, reading or writing throws; a partly written copy is deleted, so the next start
     * copies it again.
     */
    public static boolean copyAssetIfMissing(SplashActivity activity, String path) {
        boolean result;

        result = true;
        // The target is the main database directory plus the asset name, so "userDB.db" lands
        // directly under mainDBextractionPath.
        File mainDb = new File(activity.prefs.getString("mainDBextractionPath",
                "") + path);
        try {
            if (!mainDb.exists())
                activity.copyStream(activity.getResources().getAssets().open(path),
                        new FileOutputStream(activity.prefs.getString(
                                "mainDBextractionPath", "") + path));
            else if (activity.oldVersion < activity.newVersion && mainDb.exists()) {
                UserDatabase.getInstance(activity).createTables();
            }

        } catch (IOException e) {
            e.printStackTrace();
            mainDb.delete();
            result = false;
        }
        return result;
    }

    /**
     * Unzips an asset into the main database directory through ZipExtractor and returns true when
     * no IOException occurs. A file or empty directory named by the text before the first dot is
     * deleted first, so "pkg_iLP_ldprodlangpkg.zip" targets ".../pkg_iLP_ldprodlangpkg".
     */
    public final boolean extractAssetZip(final String zipName) {

        AssetManager assetManager = getAssets();
        InputStream in = null;
        try {

            in = assetManager.open(zipName);
            File file = new File(prefs.getString("mainDBextractionPath", "")
                    + zipName.split("\\.")[0]);

            if (file.exists()) {
                file.delete();
            }

            ZipExtractor zipExtractor = new ZipExtractor(in,
                    prefs.getString("mainDBextractionPath", ""), zipName);

            zipExtractor.extract();

            return true;
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("exception at db extraction : " + e);
            return false;
        }
    }

    /**
     * Copies an asset into extractionPath under the same name; FileOutputStream truncates any
     * existing file, so the new copy replaces the old one. Returns false on an IOException.
     */
    public static boolean extractAssetToExtractionPath(SplashActivity activity, String name) {
        boolean success = true;
        try {
            activity.copyStream(activity.getResources().getAssets().open(name),
                    new FileOutputStream(activity.prefs.getString("extractionPath", "")
                            + name));
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Overload taking a File, separate from Context.deleteFile(String). It returns false only when
     * exists() or delete() throws; the boolean that File.delete returns is not checked.
     */
    public final boolean deleteFile(File toDelete) {
        boolean success = true;

        try {
            if (toDelete.exists()) {
                toDelete.delete();
            }
        } catch (Exception e) {
            System.out.println("exception at db extraction : " + e);
            success = false;
        }
        return success;
    }

    /**
     * Replaces the unpacked language pack from the bundled zip named by dbName plus ".zip", then
     * imports its metadata.xml. When the pack directory exists, it and extractionPath/voice are
     * deleted first. A failure to delete or unzip shows msg_error and finishes the activity.
     * doInBackground calls it on a fresh install and on an upgrade.
     */
    public static void extractDatabase(SplashActivity activity, Context context, File file) {

        System.out.println("Extract DB called");
        File vfile = new File(activity.prefs.getString("extractionPath", ""),
                "voice");

        // On API 27 and newer, the pack's .db file at main path + dbName + "/" + dbName + ".db" is
        // opened for reading through PackDatabaseHelper and closed right away, before anything is
        // deleted.
        if (Build.VERSION.SDK_INT >= 27) {
            PackDatabaseHelper packDatabaseHelper = new PackDatabaseHelper(activity.getApplication(), activity.prefs.getString("mainDBextractionPath", "") + activity.prefs.getString("dbName", "pkg_iLP_ldprodlangpkg") + "/" + activity.prefs.getString("dbName", "pkg_iLP_ldprodlangpkg") + ".db");
            SQLiteDatabase packCon = packDatabaseHelper.getReadableDatabase();
            packCon.close();
        }

        if (file.exists()) {
            if (activity.deleteFile(file)) {
                if (activity.deleteFile(vfile)) {
                    System.out.println("Splash update delete data file :- " + file);
                    try {
                        if (activity.extractAssetZip(activity.prefs.getString("dbName",
                                "pkg_iLP_ldprodlangpkg") + ".zip")) {
                            System.out.println("Splash update extraction of db complete");
                            AppUtil.importPackageInfo(activity.prefs
                                    .getString("mainDBextractionPath",
                                            "")
                                    + activity.prefs.getString("dbName",
                                    "pkg_iLP_ldprodlangpkg")
                                    + File.separator + "metadata.xml", context,activity.prefs.getString("pkgId","com.mediaagility.valleyoflanguages.main"), false);

                            // Global package buyers get audio rows for any language the new pack
                            // adds.
                            if (activity.prefs.getBoolean("to_check_inapp_for_global_package",
                                    false)) {
                                activity.findMissingAudioPackages();
                            }
                        } else {
                            activity.deleteFile(file);
                            activity.deleteFile(vfile);
                            Toast.makeText(
                                    context,
                                    activity.getString(R.string.msg_error),
                                    Toast.LENGTH_LONG).show();
                            activity.finish();
                        }
                    } catch (Exception e) {
                        // Exceptions from unzipping or importing are printed and swallowed, and
                        // doInBackground then goes on with the table steps.
                        System.out.println("exception at db extraction : "
                                + e);
                    }
                } else {
                    Toast.makeText(context,
                            activity.getString(R.string.msg_error), Toast.LENGTH_LONG)
                            .show();
                    activity.finish();
                }
            } else {
                Toast.makeText(context,
                        activity.getString(R.string.msg_error), Toast.LENGTH_LONG)
                        .show();
                activity.finish();
            }
        } else {
            // With no pack directory present there is nothing to delete, so the zip is unpacked
            // directly.
            try {
                if (activity.extractAssetZip(activity.prefs.getString("dbName",
                        "pkg_iLP_ldprodlangpkg") + ".zip")) {
                    AppUtil.importPackageInfo(activity.prefs.getString(
                            "mainDBextractionPath", "")
                            + activity.prefs.getString("dbName",
                            "pkg_iLP_ldprodlangpkg")
                            + File.separator + "metadata.xml", context,activity.prefs.getString("pkgId","com.mediaagility.valleyoflanguages.main"), false);
                    if (activity.prefs.getBoolean("to_check_inapp_for_global_package",
                            false)) {
                        activity.findMissingAudioPackages();
                    }
                } else {
                    activity.deleteFile(file);
                    activity.deleteFile(vfile);
                    Toast.makeText(context, activity.getString(R.string.msg_error),
                            Toast.LENGTH_LONG).show();
                    activity.finish();
                }
            } catch (Exception e) {
                System.out.println("exception at db extraction : " + e);
            }
        }

    }

    /**
     * Prepares the databases off the main thread. doInBackground ensures userDB.db exists,
     * refreshes the stored currency and copies the HTML pages on a version change. It then either
     * unpacks a missing pack, re-unpacks it on an upgrade after saving the old language and
     * category choices, or applies pending language flags on a plain launch, and ends with the
     * audio update check. onPostExecute remaps choices after an upgrade, resets the target
     * language and starts navigation.
     */
    public class DatabaseUpdateTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... arg0) {
            try {
                System.out.println("Async do in background called");
                // userDB.db has to exist before any UserDatabase table work below.
                copyAssetIfMissing(SplashActivity.this, "userDB.db");

                updateCurrency(SplashActivity.this);

                // The pack directory is mainDBextractionPath plus dbName, and whether it exists
                // decides which of the three branches runs.
                File file = new File(prefs.getString("mainDBextractionPath", ""),
                        prefs.getString("dbName", "pkg_iLP_ldprodlangpkg"));

                System.out.println("Splash Current Version:- "+oldVersion);
                System.out.println("Splash New Version :- "+newVersion);

                if (oldVersion < newVersion) {
                    // The static pages are copied again on every version change, replacing older
                    // copies.
                    extractAssetToExtractionPath(SplashActivity.this, "disclaimer.html");
                    extractAssetToExtractionPath(SplashActivity.this, "disclaimer_dark.html");
                    extractAssetToExtractionPath(SplashActivity.this, "faq.html");
                    extractAssetToExtractionPath(SplashActivity.this, "policy.html");
                    extractAssetToExtractionPath(SplashActivity.this, "terms.html");

                    // Saving newVersion means the next launch takes the plain path, while this
                    // launch keeps the old oldVersion value.
                    prefsEditor = prefs.edit();
                    prefsEditor.putInt("appVersion", newVersion);
                    prefsEditor.commit();
                }
                // Missing pack: a first install, or a pack removed since. The tables are unpacked
                // before loadDefaultLanguage and the table creation that read them.
                if (!file.exists()) {

                    try {
                        extractDatabase(SplashActivity.this, getApplicationContext(), file);
                        WordQueries.getInstance(SplashActivity.this).loadDefaultLanguage(SplashActivity.this, null);
                        createCrossPromotionTable();
                        createCrossAppTables();
                        createUserCategoryTable();
                        createSubscriptionTable();
                        UserDatabase.getInstance(SplashActivity.this).updateTables();

                        // to add and checking that first time app is installed.
                        prefsEditor.putBoolean("first_time_installed", true).apply();
                        // STOP_CALL_DOWNLOADAUDIOPACKAGE_METHOD is false after a fresh unpack and
                        // true after an upgrade; queueAudioDownloads sets it back to false when it
                        // queued nothing.
                        prefsEditor.putBoolean("STOP_CALL_DOWNLOADAUDIOPACKAGE_METHOD",false).apply();
                        // Each staple table has its own try block, so an error on one is printed
                        // without skipping the other; the upgrade branch repeats the same
                        // statements.
                        try {
                            UserDatabase.getInstance(SplashActivity.this).database
                                    .execSQL("CREATE TABLE IF NOT EXISTS 'user_staple_category' ('cat_id' INTEGER NOT NULL,'cat_name' TEXT, 'new_category_status' INTEGER NOT NULL,PRIMARY KEY ('cat_id'))");

                        } catch (SQLException e) {
                            e.printStackTrace();
                        }

                        try {
                            UserDatabase.getInstance(SplashActivity.this).database
                                    .execSQL("CREATE TABLE IF NOT EXISTS 'user_staple_word' ('set_id' INTEGER NOT NULL,'word_name' TEXT, PRIMARY KEY ('set_id'))");

                        } catch (SQLException e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (oldVersion < newVersion) {
                    // Pack present and version raised means an upgrade. Every read of the old pack
                    // happens before extractDatabase replaces it.
                    isUpdate = true;
                    try {

                        // keeps the language preferences of the previous version
                        String lastKeyType = "key_type";
                        // sqlite_master is checked for a key_type table in the old pack; when it
                        // is absent, the two language loads below get null instead of "key_type".
                        WordQueries.getInstance(SplashActivity.this);
                        boolean oldTableExists;
                        Cursor keyTypeCursor = WordQueries.database.rawQuery(
                                "select DISTINCT tbl_name from sqlite_master where tbl_name = '" + lastKeyType + "'", null);
                        if (keyTypeCursor != null && keyTypeCursor.getCount() > 0) {
                            keyTypeCursor.close();
                            oldTableExists = true;
                        } else {
                            if (keyTypeCursor != null) keyTypeCursor.close();
                            oldTableExists = false;
                        }
                        System.out.println("Splash update oldTableExists:- "+oldTableExists);
                        if (!oldTableExists) {
                            lastKeyType = null;
                        }
                        System.out.println("Splash update base lang name: "+prefs.getString("base_language_name", "")+" id :  "+AppUtil.scriptCode);
                        // Old category states are kept only when the old pack has a category
                        // table; otherwise categories stays null and no states are carried over.
                        if (WordQueries.getInstance(SplashActivity.this).hasCategoryTable()) {
                            categories = WordQueries.getInstance(SplashActivity.this).getSuperCategories2(prefs.getString(
                                    "base_language_name", ""));
                        }
                        WordQueries.getInstance(SplashActivity.this).loadDefaultLanguage(SplashActivity.this, lastKeyType);
                        WordQueries.getInstance(SplashActivity.this).loadTargetLanguage(SplashActivity.this, lastKeyType);

                        prefsEditor = prefs.edit();
                        // The values of AppUtil.scriptCode and AppUtil.pendingCount after the two
                        // loads are saved under the base and target update keys, which
                        // onPostExecute reads back.
                        prefsEditor.putInt("sp_base_language_id_on_update", AppUtil.scriptCode);
                        prefsEditor.putInt("sp_target_language_id_on_update", AppUtil.pendingCount);
                        prefsEditor.commit();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        // This second try runs even if the first one failed, so the pack is
                        // replaced in any case.
                        extractDatabase(SplashActivity.this, getApplicationContext(), file);
                        createCrossPromotionTable();
                        createCrossAppTables();

                        // An upgrade always asks for the English variant:
                        // NO_ENGLISH_LANGUAGE_SELECTED routes onPostExecute to
                        // handleEnglishSelection.
                        englishSelectionPending = true;
                        prefsEditor.putBoolean("NO_ENGLISH_LANGUAGE_SELECTED",
                                true).apply();
                        createUserCategoryTable();
                        createSubscriptionTable();
                        UserDatabase.getInstance(SplashActivity.this).updateTables();
                        // to add and checking that first time app is installed.
                        prefsEditor.putBoolean("first_time_installed", false).apply();
                        prefsEditor.putBoolean("STOP_CALL_DOWNLOADAUDIOPACKAGE_METHOD",true).apply();

                        try {
                            UserDatabase.getInstance(SplashActivity.this).database
                                    .execSQL("CREATE TABLE IF NOT EXISTS 'user_staple_category' ('cat_id' INTEGER NOT NULL,'cat_name' TEXT, 'new_category_status' INTEGER NOT NULL,PRIMARY KEY ('cat_id'))");

                        } catch (SQLException e) {
                            e.printStackTrace();
                        }

                        try {
                            UserDatabase.getInstance(SplashActivity.this).database
                                    .execSQL("CREATE TABLE IF NOT EXISTS 'user_staple_word' ('set_id' INTEGER NOT NULL,'word_name' TEXT, PRIMARY KEY ('set_id'))");

                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Plain launch: same version and pack present. Pending base and target choices
                    // are applied here, and languageSetupDone keeps onPostExecute from applying
                    // them a second time.
                    languageSetupDone = true;
                    // A pending base choice loads the base language, makes sure it has an audio
                    // row, and merges its upper-case name into the base record without clearing
                    // it.
                    if (prefs.getBoolean("calling for base language", false)) {
                        WordQueries.getInstance(appContext).loadDefaultLanguage(SplashActivity.this, null);
                        String nameDLang = WordQueries.getInstance(getApplicationContext()).keyTypeName(AppUtil.scriptCode);
                        UserDatabase.getInstance(appContext).insertAudioIfMissing(
                                nameDLang, appContext);
                        HashMap<String, String> hashMap1 = new HashMap<String, String>();
                        ArrayList<String> arrayList1 = new ArrayList<String>();

                        Object languageObject1 = getSharedPreferences(
                                "to_keep_record_of_base_language",
                                MODE_PRIVATE).getAll();

                        HashMap<String, String> temp1 = (HashMap<String, String>) languageObject1;
                        if (temp1 == null) {
                            arrayList1 = new ArrayList<String>();
                            temp1 = new HashMap<String, String>();
                        }
                        hashMap1 = temp1;

                        String trimKeyString1 = WordQueries.getInstance(SplashActivity.this).upperKeyTypeName(
                                prefs.getInt("base_language_id", 0));

                        if (hashMap1.get(trimKeyString1) == null) {
                            arrayList1.add(trimKeyString1);
                            hashMap1.put(trimKeyString1, trimKeyString1);
                        }


                        SharedPreferences.Editor laterChosenLanguageEditor = getSharedPreferences(
                                "to_keep_record_of_base_language", MODE_PRIVATE).edit();

                        Set temp1List = hashMap1.keySet();
                        for (Object name : temp1List) {
                            String key = (String) name;
                            String value = hashMap1.get(key);
                            laterChosenLanguageEditor.putString(key, value);

                        }
                        laterChosenLanguageEditor.commit();

                    } else {
                        // Without a pending choice, the base language is still loaded on every
                        // launch.
                        WordQueries.getInstance(appContext).loadDefaultLanguage(SplashActivity.this, null);
                    }

                    // A pending target choice loads the target, saves its alert audio, and
                    // rewrites the target record: the file is cleared and written back with the
                    // old keys plus the new name.
                    if (prefs.getBoolean("calling_for_target_language", false)) {
                        WordQueries.getInstance(appContext).loadTargetLanguage(
                                SplashActivity.this, null);
                        String nameDLang = WordQueries.getInstance(getApplicationContext()).keyTypeName(AppUtil.pendingCount);
                        UserDatabase.getInstance(appContext).saveAlertAudio(
                                nameDLang, appContext);

                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        ArrayList<String> arrayListTargetLang = new ArrayList<String>();

                        Object languageObject2 = null;
                        Context context = SplashActivity.this;
                        if (context != null)
                            languageObject2 = context.getSharedPreferences(
                                    "to_check_record_of_target_languages",
                                    MODE_PRIVATE).getAll();

                        HashMap<String, String> hashMap2 = (HashMap<String, String>) languageObject2;
                        if (hashMap2 == null) {
                            arrayListTargetLang = new ArrayList<String>();
                            hashMap2 = new HashMap<String, String>();
                        }
                        hashMap = hashMap2;

                        String trimKeyString = WordQueries.getInstance(SplashActivity.this)
                                .upperKeyTypeName(
                                        prefs.getInt("target_language_id",
                                                0));
                        if (hashMap.get(trimKeyString) == null) {
                            arrayListTargetLang.add(trimKeyString);
                            hashMap.put(trimKeyString, trimKeyString);
                        }

                        SharedPreferences.Editor laterChosenLanguageEditor = getSharedPreferences(
                                "to_check_record_of_target_languages", MODE_PRIVATE)
                                .edit().clear();

                        Set temp = hashMap.keySet();
                        for (Object name : temp) {
                            String key = (String) name;
                            String value = hashMap.get(key);
                            laterChosenLanguageEditor.putString(key, value);

                        }
                        laterChosenLanguageEditor.commit();

                    }
                }

                // The static download list is reset here, before onPostExecute and the dialogs
                // that append to it.
                langNameListToDownload = new ArrayList<String>();
                prefsEditor = prefs.edit();
                // An upgrade with paths already stored requests new audio packages.
                // toChangeAudioPackage is kept in prefs, so each later launch that still finds it
                // set and is online queues downloads again.
                if (!needsStoragePath && oldVersion < newVersion) {
                    prefsEditor.putBoolean("toChangeAudioPackage", true);
                    prefsEditor.apply();
                }
                // Audio check order: a pending package change wins. Otherwise packages are checked
                // again once 30 days have passed since sp_date_last_lauch_audio_version, and with
                // no date stored this launch becomes the baseline and nothing is queued.
                if (prefs.getBoolean("toChangeAudioPackage", false)) {
                    if (AppUtil.isOnline(getApplicationContext())) {
                        queueAudioDownloads(SplashActivity.this);
                    }
                } else if (prefs.getLong("sp_date_last_lauch_audio_version", 0L) != 0L) {
                    long lastAudioCheck = prefs.getLong("sp_date_last_lauch_audio_version", 0L);
                    System.out.println("Launch Date :- " + lastAudioCheck + " : "
                            + new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(lastAudioCheck)));
                    // audio packages are checked again after 30 days
                    if (launchTime < lastAudioCheck + 2592000000L) {
                        // With a check stored on day 0, a launch on day 20 returns here; on day 31
                        // launchTime has passed the stored time plus 2592000000 ms, so downloads
                        // are queued.
                        return null;
                    }
                    queueAudioDownloads(SplashActivity.this);
                    System.out.println("Dialog:- 30 day after call");
                } else {
                    // The first launch with no stored date only records launchTime, so the first
                    // 30-day check falls 30 days later.
                    prefsEditor.putLong("sp_date_last_lauch_audio_version", launchTime);
                    prefsEditor.apply();
                    System.out.println("Testing AudioUpdate :- audio version check days equal to zero. 1091");
                }

            } catch (Exception e) {
                // Any failure in the background steps is printed; onPostExecute still runs and
                // allows navigation.
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Runs on the main thread after the background work, whatever its outcome.
         */
        @Override
        public void onPostExecute(Void result) {

            // From here on, both this method and later onResume calls may navigate.
            canNavigate = true;

            // This block also runs on a fresh install, because oldVersion is Integer.MIN_VALUE
            // then; the remapping inside needs isUpdate, which is set only when an existing pack
            // was replaced.
            if (oldVersion < newVersion) {
                // Checks that the language preferences of the previous version still exist, otherwise maps them to available languages.

                if (isUpdate) {
                    // The saved ids default to 2 for the target and 1 for the base when nothing
                    // was stored.
                    int target_language_id_on_update = prefs.getInt("sp_target_language_id_on_update", 2);

                    int base_language_id_on_update = prefs.getInt("sp_base_language_id_on_update", 1);


                    if (!WordQueries.getInstance(SplashActivity.this).hasKeyType(base_language_id_on_update)) {//base lang is mapped to english
                        System.out.println("Splash pdate Default language (id:" + prefs.getInt("sp_base_language_id_on_update", 1) + ") not exists after update & setting default to english");
                        prefsEditor = prefs.edit();
                        base_language_id_on_update = 1;
                        prefsEditor.putInt("sp_base_language_id_on_update", 1).apply();
                    }
                    System.out.println("Splash update default id of base language :- " + base_language_id_on_update);
                    if (!WordQueries.getInstance(SplashActivity.this).hasKeyType(target_language_id_on_update)) { // target lang is mapped to any other language.

                        prefsEditor = prefs.edit();
                        // The fallback target differs from the base: 3 when the base is 2,
                        // otherwise 2. With base 1 and a removed target, the target becomes 2.
                        if (base_language_id_on_update == 2) {
                            target_language_id_on_update = 3;
                            prefsEditor.putInt("sp_target_language_id_on_update", 3).apply();
                        } else {
                            target_language_id_on_update = 2;
                            prefsEditor.putInt("sp_target_language_id_on_update", 2).apply();
                        }

                    }
                    // hasKeyType and keyTypeExists are separate checks, so the base can still move
                    // after the first check passed. The new base avoids the target: 2 when the
                    // target is 1, otherwise 1.
                    boolean mapOldTargetToEnglish = false;
                    if (!WordQueries.getInstance(SplashActivity.this).keyTypeExists(base_language_id_on_update)) { //A non accessible(disabled) base language is found in preferences.
                        mapOldTargetToEnglish = true;
                        if(target_language_id_on_update==1)
                            base_language_id_on_update = 2;
                        else
                            base_language_id_on_update = 1;

                    }

                    // The base is applied before the target, because the target fallback further
                    // down depends on the final base id.
                    WordQueries.getInstance(SplashActivity.this).changeDefaultLanguage(base_language_id_on_update, SplashActivity.this);

                    // When the base moved, the new base is loaded, its alert audio and audio
                    // package rows are recorded, and its upper-case name is merged into the base
                    // record.
                    if (mapOldTargetToEnglish) {
                        WordQueries.getInstance(appContext).loadDefaultLanguage(SplashActivity.this, null);
                        // toState is the full key type name of the new base, used for both audio
                        // records.
                        String toState = WordQueries.getInstance(getApplicationContext()).keyTypeName(base_language_id_on_update);
                        UserDatabase.getInstance(appContext).saveAlertAudio(
                                toState, appContext);
                        UserDatabase.getInstance(appContext).insertAudioIfMissing(
                                toState, appContext);

                        HashMap<String, String> hashMap1 = new HashMap<String, String>();
                        ArrayList<String> arrayList1 = new ArrayList<String>();

                        Object languageObject1 = getSharedPreferences(
                                "to_keep_record_of_base_language",
                                MODE_PRIVATE).getAll();

                        HashMap<String, String> temp1 = (HashMap<String, String>) languageObject1;
                        if (temp1 == null) {
                            arrayList1 = new ArrayList<String>();
                            temp1 = new HashMap<String, String>();
                        }
                        hashMap1 = temp1;

                        String trimKeyString1 = WordQueries.getInstance(SplashActivity.this).upperKeyTypeName(
                                base_language_id_on_update);

                        if (hashMap1.get(trimKeyString1) == null) {
                            arrayList1.add(trimKeyString1);
                            hashMap1.put(trimKeyString1, trimKeyString1);
                        }


                        SharedPreferences.Editor laterChosenLanguageEditor = getSharedPreferences(
                                "to_keep_record_of_base_language", MODE_PRIVATE).edit();

                        Set temp1List = hashMap1.keySet();
                        for (Object name : temp1List) {
                            String key = (String) name;
                            String value = hashMap1.get(key);
                            laterChosenLanguageEditor.putString(key, value);

                        }
                        laterChosenLanguageEditor.commit();
                    }

                    // With a video trial language set and a target that isn't plain English, the
                    // reward job is rescheduled from the last video date: the alert date stored
                    // for that language, or lat_day_video_seen when none is returned.
                    if (prefs.getInt("vedio_watch_target_language_id",0) != 0
                            && !prefs.getString("target_language_name", "")
                            .equalsIgnoreCase("english")) {
                        String time = null;
                        try {

                            time = UserDatabase.getInstance(appContext)
                                    .getAlertDate(
                                            WordQueries.getInstance(
                                                    appContext)
                                                    .keyTypeName(
                                                            prefs.getInt(
                                                                    "vedio_watch_target_language_id",
                                                                    0)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The alert date is stored as text and parsed as epoch milliseconds, the
                        // same unit as System.currentTimeMillis below.
                        long dateLastLaunch = time == null ? prefs.getLong("lat_day_video_seen",0) : Long.parseLong(time);

                        System.out.println("dateLastLaunch= "+dateLastLaunch);
                        JobScheduler jobScheduler;
                        JobInfo jobInfo;
                        // the reward job runs two days after the last video
                        if(System.currentTimeMillis()>=(dateLastLaunch+172800000L)) {
                            System.out.println("job service 2 min");
                            // Two days or more since the last video means the job is due, so it
                            // runs 2 to 4 minutes from now (120000 to 240000 ms).
                            jobScheduler = (JobScheduler) appContext.getSystemService(JOB_SCHEDULER_SERVICE);
                            ComponentName componentName = new ComponentName(appContext, WatchVideoRewardJobService.class);
                            JobInfo.Builder info = new JobInfo.Builder(1005, componentName);
                            info.setMinimumLatency(120000);
                            info.setOverrideDeadline(240000);
                            jobInfo = info.build();
                        } else {
                            // Otherwise the wait is the rest of the two days, and a trial language
                            // named plain "english" is first swapped for AMERICAN ENGLISH.
                            String videoLanguageName = WordQueries.getInstance(appContext).upperKeyTypeName(prefs.getInt("vedio_watch_target_language_id",0));
                            if(videoLanguageName != null && videoLanguageName.equalsIgnoreCase("english")) {
                                prefsEditor.putInt("vedio_watch_target_language_id",
                                        WordQueries.getInstance(
                                                appContext)
                                                .keyTypeId("AMERICAN ENGLISH")).apply();
                                System.out.println("chnage english to american english2" + WordQueries.getInstance(
                                        appContext)
                                        .upperKeyTypeName(
                                                prefs.getInt(
                                                        "vedio_watch_target_language_id",
                                                        0)));
                            }
                            // The trial language is added to the target record by clearing the
                            // file and writing the merged map back.
                            if(!prefs.getString("target_language_name", "").equalsIgnoreCase("english")) {
                                HashMap<String, String> hashMap = new HashMap<String, String>();
                                ArrayList<String> arrayListTargetLang = new ArrayList<String>();

                                Object languageObject2 = getSharedPreferences(
                                        "to_check_record_of_target_languages",
                                        MODE_PRIVATE).getAll();

                                HashMap<String, String> hashMap2 = (HashMap<String, String>) languageObject2;
                                if (hashMap2 == null) {
                                    arrayListTargetLang = new ArrayList<String>();
                                    hashMap2 = new HashMap<String, String>();
                                }
                                hashMap = hashMap2;

                                String trimKeyString = WordQueries.getInstance(
                                        SplashActivity.this).upperKeyTypeName(
                                        prefs.getInt("vedio_watch_target_language_id",
                                                0));
                                if (hashMap.get(trimKeyString) == null) {
                                    arrayListTargetLang.add(trimKeyString);
                                    hashMap.put(trimKeyString, trimKeyString);
                                }
                                SharedPreferences.Editor laterChosenLanguageEditor = getSharedPreferences(
                                        "to_check_record_of_target_languages", MODE_PRIVATE)
                                        .edit().clear();

                                Set temp = hashMap.keySet();
                                for (Object name : temp) {
                                    String key = (String) name;
                                    String value = hashMap.get(key);
                                    laterChosenLanguageEditor.putString(key, value); // Editor
                                    // put
                                    // Value
                                }
                                laterChosenLanguageEditor.commit(); // Changes
                                // Commit
                            }
                            // Last video 36 hours ago gives 129600000 ms elapsed and a wait of
                            // 172800000 - 129600000 = 43200000 ms (12 hours); the deadline is two
                            // minutes after that.
                            long currentTime = System.currentTimeMillis();
                            long timeLeftForWatchTrigger = currentTime-dateLastLaunch;
                            long timetoStartJob = 172800000L-timeLeftForWatchTrigger;
                            System.out.println("job serviced1 - "+currentTime+"d2 - "+dateLastLaunch+" = "+timeLeftForWatchTrigger+"left time"+timetoStartJob);
                            jobScheduler = (JobScheduler) appContext.getSystemService(JOB_SCHEDULER_SERVICE);
                            ComponentName componentName = new ComponentName(appContext, WatchVideoRewardJobService.class);
                            // Job id 1005 is used on every path, and JobScheduler replaces a
                            // pending job with the same id, so only one reward job is queued.
                            JobInfo.Builder info = new JobInfo.Builder(1005, componentName);
                            info.setMinimumLatency(timetoStartJob);
                            info.setOverrideDeadline(timetoStartJob+120000);
                            jobInfo = info.build();
                        }
                        System.out.println(" job service  schedule "+jobInfo.getId());
                        jobScheduler.schedule(jobInfo);
                        prefsEditor.putBoolean("job_schedule_change_target_lang",true).apply();

                    }

                    TargetSelectionDialog.languageChanged = true;

                    // categories that were inactive before the update stay inactive
                    if (categories != null && categories.size() > 0) {
                        WordQueries.getInstance(appContext);
                        for (int i = 0; i < categories.size(); i++) {
                            ContentValues values = new ContentValues();
                            if (categories.get(i).isActive == 0) {
                                values.put("is_active", Integer.valueOf(0));
                                try {
                                    // Rows are matched on cat_id from the old pack; each failed
                                    // update is printed and the loop goes on.
                                    WordQueries.database.update("category", values, "cat_id = " + categories.get(i).id, null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    // An empty user_category table is filled straight from the new pack's
                    // super-categories for the current base language name.
                    if (UserDatabase.isCategoryTableEmpty("user_category")) {
                        ArrayList<Category2> arrayListCategories = WordQueries.getInstance(appContext).getSuperCategories(
                                prefs.getString("base_language_name", ""));
                        System.out.println("list of categories size : " + arrayListCategories.size());
                        UserDatabase.getInstance(appContext).insertCategories(arrayListCategories);
                    }else{
                        // Otherwise user choices carry over: each user category switched off
                        // (status 0) whose English name, compared without case, still exists in
                        // the pack is switched off there too.
                        ArrayList<CategoryItem> categories1 = UserDatabase.getInstance(appContext).getUserCategories();
                        ArrayList<Category2> updatedList = WordQueries.getInstance(appContext).getSuperCategories(
                                prefs.getString("base_language_name", ""));
                        System.out.println("update list of Wod categories splash : " + categories1.size() + " " + updatedList.size());
                        boolean checkUpdate = false;
                        for(int i = 0; i < categories1.size(); i++) {
                            for(int j = 0; j < updatedList.size(); j++) {

                                if(categories1.get(i).englishName.equalsIgnoreCase(updatedList.get(j).englishName)) {
                                    if(categories1.get(i).status==0) {
                                        WordQueries.getInstance(SplashActivity.this)
                                                .updateSuperCategoryStatus(categories1.get(i).englishName,0);
                                        checkUpdate = true;
                                    }
                                }
                            }

                        }
                        // When any carry-over happened, names are compared as sets. User rows A
                        // (active), B (off), C and pack rows A, B, D give common names A and B,
                        // with C gone and D new. C clears wordOfTheDayCategoryName if that named
                        // C, and since A is active, D is switched off too. These set steps use
                        // exact, case-sensitive equality.
                        if(checkUpdate) {
                            ArrayList<String> updatedlistCat = new ArrayList<>();
                            ArrayList<String> oldListCat = new ArrayList<>();
                            ArrayList<String> updatedlistCat2 = new ArrayList<>();
                            ArrayList<String> oldListCat2 = new ArrayList<>();

                            for (int i = 0; i < categories1.size(); i++) {

                                updatedlistCat.add(categories1.get(i).englishName);
                                oldListCat2.add(categories1.get(i).englishName);

                            }

                            for (int i = 0; i < updatedList.size(); i++) {
                                oldListCat.add(updatedList.get(i).englishName);
                                updatedlistCat2.add(updatedList.get(i).englishName);
                            }

                            // updatedlistCat2 now holds the names found in both lists.
                            updatedlistCat2.retainAll(updatedlistCat);
                            boolean activethere = false;
                            for (int i = 0; i < updatedlistCat2.size(); i++) {
                                for (int j = 0; j < categories1.size(); j++) {
                                    if (updatedlistCat2.get(i).equalsIgnoreCase(categories1.get(j).englishName)) {
                                        if(categories1.get(j).status==1){
                                            activethere = true;
                                        }
                                    }
                                }
                            }
                            // oldListCat2 now holds the user's names that the new pack no longer
                            // has.
                            oldListCat2.removeAll(updatedlistCat2);
                            System.out.println("wod list " + oldListCat2.size());
                            for(int i =0; i< oldListCat2.size();i++){
                                String word = prefs.getString("wordOfTheDayCategoryName",
                                        "");
                                System.out.println("wod list " + oldListCat2.get(i) + " " + word);
                                if (word!=null && !word.equalsIgnoreCase("") && word.equalsIgnoreCase(oldListCat2.get(i))) {
                                    prefsEditor.putString("wordOfTheDayCategoryName", "");
                                    prefsEditor.apply();
                                }
                            }

                            // oldListCat now holds the pack's names the user never had.
                            oldListCat.removeAll(updatedlistCat2);

                            if(activethere&&oldListCat.size()>0){
                                for(int i=0; i<oldListCat.size(); i++){
                                    for(int j=0; j<updatedList.size(); j++) {
                                        if (oldListCat.get(i).equalsIgnoreCase(updatedList.get(j).englishName)) {
                                            WordQueries.getInstance(SplashActivity.this)
                                                    .updateSuperCategoryStatus(oldListCat.get(i), 0);
                                        }
                                    }
                                }
                            }
                        }
                        // The user table is then emptied and refilled from the pack, so it matches
                        // the pack after the status changes above; the last argument is 0 for
                        // inactive rows and 1 otherwise.
                        UserDatabase.getInstance(SplashActivity.this).database
                                .delete("user_category", null, null);

                        ArrayList<Category2> arrayListCategoriesInsert = WordQueries.getInstance(appContext).getSuperCategories(
                                prefs.getString("base_language_name", ""));
                        for(int i=0;i<arrayListCategoriesInsert.size();i++) {

                            if(arrayListCategoriesInsert.get(i).isActive==0) {
                                System.out.println("update list of Wod categories splash: "+arrayListCategoriesInsert.get(i).englishName+"0");
                                UserDatabase.getInstance(appContext).insertCategory(arrayListCategoriesInsert.get(i).id, arrayListCategoriesInsert.get(i).englishName, arrayListCategoriesInsert.get(i).name, arrayListCategoriesInsert.get(i).isActive,0);
                            }else{
                                System.out.println("update list of Wod categories  splash: "+arrayListCategoriesInsert.get(i).englishName+"1");
                                UserDatabase.getInstance(appContext).insertCategory(arrayListCategoriesInsert.get(i).id, arrayListCategoriesInsert.get(i).englishName, arrayListCategoriesInsert.get(i).name, arrayListCategoriesInsert.get(i).isActive,1);
                            }
                        }
                    }

                    // A full target package purchase sets every premium flag and merges all pack
                    // language names, upper-cased with the default locale, into the base record.
                    if (prefs.getBoolean("inapp_for_full_target_package", false)) {
                        prefsEditor.putBoolean( "to_check_inapp_for_global_package", true);
                        prefsEditor.putBoolean( "to_check_inapp_for_base_language_switch", true);
                        prefsEditor.putBoolean( "isPremium", true);
                        prefsEditor.putBoolean( "to_check_remove_ads_inapp", true);
                        prefsEditor.putBoolean( "isTargetPurchased", true);
                        prefsEditor.putBoolean( "inapp_for_full_target_package", true);
                        prefsEditor.putBoolean( "IS_CHANGE_BASE_LANG", false);
                        prefsEditor.putBoolean( "single_target_lang_purchased", true);
                        // commit writes the flags synchronously before the language list is read.
                        prefsEditor.commit();

                        purchasedLanguages = WordQueries.getInstance(SplashActivity.this).getLanguageNames();

                        HashMap<String, String> hashMap1 = new HashMap<String, String>();
                        ArrayList<String> arrayList1 = new ArrayList<String>();

                        Object languageObject1 = getSharedPreferences("to_keep_record_of_base_language",
                                MODE_PRIVATE).getAll();

                        HashMap<String, String> temp = (HashMap<String, String>) languageObject1;
                        if (temp == null) {
                            arrayList1 = new ArrayList<String>();
                            temp = new HashMap<String, String>();
                        }
                        hashMap1 = temp;
                        for (int k = 0; k < purchasedLanguages.size(); k++) {
                            String trimKeyString = purchasedLanguages.get(k).toUpperCase();
                            if (hashMap1.get(trimKeyString) == null) {
                                arrayList1.add(trimKeyString);
                                hashMap1.put(trimKeyString, trimKeyString);
                            }

                        }

                        SharedPreferences.Editor laterChosenLanguageEditor = getSharedPreferences(
                                "to_keep_record_of_base_language", MODE_PRIVATE)
                                .edit();

                        Set temp1 = hashMap1.keySet();
                        for (Object name : temp1) {
                            String key = (String) name;
                            String value = hashMap1.get(key);
                            laterChosenLanguageEditor.putString(key, value); // Editor
                            // put
                            // Value
                        }
                        laterChosenLanguageEditor.commit(); // Changes
                    } else if(prefs.getBoolean("to_check_remove_ads_inapp", false) || prefs.getBoolean("isPremium", false)){
                        prefsEditor.putBoolean( "ads_words_free_purchased", true);
                        prefsEditor.apply();
                    }
                    // An unusable target id moves to 2 when the base is 1, otherwise to 1, so
                    // target and base differ.
                    boolean mapOldTarget = false;
                    if (!WordQueries.getInstance(SplashActivity.this).keyTypeExists(target_language_id_on_update)) {
                        mapOldTarget = true;
                        if(base_language_id_on_update==1)
                            target_language_id_on_update = 2;
                        else
                            target_language_id_on_update = 1;
                    }
                    // The target is applied on every upgrade, whether it was remapped or not.
                    WordQueries.getInstance(SplashActivity.this).changeTargetLanguage(target_language_id_on_update, SplashActivity.this);

                    // A remapped target is loaded, its alert audio saved, and its name written
                    // into the target record.
                    if (mapOldTarget) {
                        WordQueries.getInstance(appContext).loadTargetLanguage(SplashActivity.this, null);
                        String toState = WordQueries.getInstance(getApplicationContext()).keyTypeName(target_language_id_on_update);
                        UserDatabase.getInstance(appContext).saveAlertAudio(
                                toState, appContext);

                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        ArrayList<String> arrayListTargetLang = new ArrayList<String>();

                        Object languageObject2 = null;
                        Context context = SplashActivity.this;
                        if (context != null)
                            languageObject2 = context.getSharedPreferences(
                                    "to_check_record_of_target_languages",
                                    MODE_PRIVATE).getAll();

                        HashMap<String, String> hashMap2 = (HashMap<String, String>) languageObject2;
                        if (hashMap2 == null) {
                            arrayListTargetLang = new ArrayList<String>();
                            hashMap2 = new HashMap<String, String>();
                        }
                        hashMap = hashMap2;

                        String trimKeyString = WordQueries.getInstance(SplashActivity.this)
                                .upperKeyTypeName(
                                        target_language_id_on_update);

                        if (hashMap.get(trimKeyString) == null) {
                            arrayListTargetLang.add(trimKeyString);
                            hashMap.put(trimKeyString, trimKeyString);
                        }

                        SharedPreferences.Editor laterChosenLanguageEditor = getSharedPreferences(
                                "to_check_record_of_target_languages", MODE_PRIVATE).edit().clear();

                        Set temp = hashMap.keySet();
                        for (Object name : temp) {
                            String key = (String) name;
                            String value = hashMap.get(key);
                            laterChosenLanguageEditor.putString(key, value); // Editor
                            // put
                            // Value
                        }
                        laterChosenLanguageEditor.commit(); // Changes
                        // Commit
                    }

                    // Global package buyers get every pack language in the target record,
                    // upper-cased with Locale.ENGLISH into a cleared file, and in the base record,
                    // upper-cased with the default locale and merged.
                    if (prefs.getBoolean("to_check_inapp_for_global_package",
                            false)) {
                        ArrayList<String> arrayList5 = WordQueries.getInstance(SplashActivity.this).getLanguageNames();

                        HashMap<String, String> hashMapTarget = new HashMap<String, String>();
                        ArrayList<String> arrayListTargetLang = new ArrayList<String>();
                        Object languageObjectTarget = null;
                        Context context = SplashActivity.this;
                        if (context != null)
                            languageObjectTarget = context.getSharedPreferences("to_check_record_of_target_languages",
                                    MODE_PRIVATE).getAll();
                        HashMap<String, String> temp4 = (HashMap<String, String>) languageObjectTarget;
                        if (temp4 == null) {
                            arrayListTargetLang = new ArrayList<String>();
                            temp4 = new HashMap<String, String>();
                        }
                        hashMapTarget = temp4;
                        for (int k = 0; k < arrayList5.size(); k++) {
                            String trimKeyString = arrayList5.get(k).toUpperCase(
                                    Locale.ENGLISH);
                            if (hashMapTarget.get(trimKeyString) == null) {
                                arrayListTargetLang.add(trimKeyString);
                                hashMapTarget.put(trimKeyString, trimKeyString);
                            }

                        }
                        SharedPreferences.Editor laterChosenLanguageEditor1 = getSharedPreferences(
                                "to_check_record_of_target_languages", MODE_PRIVATE)
                                .edit().clear();

                        Set temp1List = hashMapTarget.keySet();
                        for (Object name : temp1List) {
                            String key = (String) name;
                            String value = hashMapTarget.get(key);
                            laterChosenLanguageEditor1.putString(key, value); // Editor
                            // put
                            // Value
                        }
                        laterChosenLanguageEditor1.commit(); // Changes
                        // Commit

                        HashMap<String, String> hashMap1 = new HashMap<String, String>();
                        ArrayList<String> arrayList1 = new ArrayList<String>();

                        Object languageObject1 = getSharedPreferences("to_keep_record_of_base_language",
                                MODE_PRIVATE).getAll();
                        HashMap<String, String> temp = (HashMap<String, String>) languageObject1;
                        if (temp == null) {
                            arrayList1 = new ArrayList<String>();
                            temp = new HashMap<String, String>();
                        }
                        hashMap1 = temp;
                        for (int k = 0; k < arrayList5.size(); k++) {
                            String trimKeyString = arrayList5.get(k)
                                    .toUpperCase();
                            if (hashMap1.get(trimKeyString) == null) {
                                arrayList1.add(trimKeyString);
                                hashMap1.put(trimKeyString, trimKeyString);
                            }
                        }
                        SharedPreferences.Editor laterChosenLanguageEditor = getSharedPreferences(
                                "to_keep_record_of_base_language", MODE_PRIVATE)
                                .edit();

                        Set temp1 = hashMap1.keySet();
                        for (Object name : temp1) {
                            String key = (String) name;
                            String value = hashMap1.get(key);
                            laterChosenLanguageEditor.putString(key, value); // Editor
                            // put
                            // Value
                        }
                        laterChosenLanguageEditor.commit(); // Changes

                    } else if (prefs.getBoolean("inapp_for_full_target_package",
                            false)) // in-app purchases.
                    {
                        // Full target package buyers get every language in the target record only.
                        ArrayList<String> arrayListTarget = WordQueries.getInstance(SplashActivity.this)
                                .getLanguageNames();
                        HashMap<String, String> hashMapTarget = new HashMap<String, String>();
                        ArrayList<String> arrayListTargetLang = new ArrayList<String>();
                        Object languageObjectTarget = null;
                        Context context = SplashActivity.this;
                        if (context != null)
                            languageObjectTarget = context.getSharedPreferences("to_check_record_of_target_languages",
                                    MODE_PRIVATE).getAll();
                        HashMap<String, String> temp4 = (HashMap<String, String>) languageObjectTarget;
                        if (temp4 == null) {
                            arrayListTargetLang = new ArrayList<String>();
                            temp4 = new HashMap<String, String>();
                        }
                        hashMapTarget = temp4;
                        for (int k = 0; k < arrayListTarget.size(); k++) {
                            String trimKeyString = arrayListTarget.get(k).toUpperCase(
                                    Locale.ENGLISH);
                            if (hashMapTarget.get(trimKeyString) == null) {
                                arrayListTargetLang.add(trimKeyString);
                                hashMapTarget.put(trimKeyString, trimKeyString);
                            }
                        }
                        SharedPreferences.Editor laterChosenLanguageEditor = getSharedPreferences(
                                "to_check_record_of_target_languages", MODE_PRIVATE)
                                .edit().clear();

                        Set temp1 = hashMapTarget.keySet();
                        for (Object name : temp1) {
                            String key = (String) name;
                            String value = hashMapTarget.get(key);
                            laterChosenLanguageEditor.putString(key, value); // Editor
                            // put
                            // Value
                        }
                        laterChosenLanguageEditor.commit(); // Changes
                    }
                }
                try {
                    // Key tags are migrated after every version change, fresh installs included; a
                    // failure is printed and skipped.
                    UserDatabase.getInstance(SplashActivity.this).migrateKeyTags(SplashActivity.this);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (!prefs.getBoolean("first_time_translation_at_splash", false)) {
                prefsEditor =  prefs.edit();
                prefsEditor.putBoolean("first_time_translation_at_splash",true);
                prefsEditor.commit();
            }
            // On install and upgrade runs, the plain-launch language step did not happen, so
            // pending choices are applied here; the audio names come from base_language_id
            // (default 1) and target_language_id (default 2).
            if(!languageSetupDone){
                if (prefs.getBoolean("calling for base language", false)) {
                    WordQueries.getInstance(appContext).loadDefaultLanguage(SplashActivity.this, null);
                    String nameDLang = WordQueries.getInstance(getApplicationContext()).keyTypeName(prefs.getInt(
                            "base_language_id", 1));
                    UserDatabase.getInstance(appContext).saveAlertAudio(
                            nameDLang, appContext);
                    UserDatabase.getInstance(appContext).insertAudioIfMissing(
                            nameDLang, appContext);

                    HashMap<String, String> hashMap1 = new HashMap<String, String>();
                    ArrayList<String> arrayList1 = new ArrayList<String>();

                    Object languageObject1 = getSharedPreferences(
                            "to_keep_record_of_base_language",
                            MODE_PRIVATE).getAll();

                    HashMap<String, String> temp1 = (HashMap<String, String>) languageObject1;
                    if (temp1 == null) {
                        arrayList1 = new ArrayList<String>();
                        temp1 = new HashMap<String, String>();
                    }
                    hashMap1 = temp1;

                    String trimKeyString1 = WordQueries.getInstance(SplashActivity.this).upperKeyTypeName(
                            prefs.getInt("base_language_id", 0));

                    if (hashMap1.get(trimKeyString1) == null) {
                        arrayList1.add(trimKeyString1);
                        hashMap1.put(trimKeyString1, trimKeyString1);
                    }

                    SharedPreferences.Editor laterChosenLanguageEditor = getSharedPreferences(
                            "to_keep_record_of_base_language", MODE_PRIVATE).edit();

                    Set temp1List = hashMap1.keySet();
                    for (Object name : temp1List) {
                        String key = (String) name;
                        String value = hashMap1.get(key);
                        laterChosenLanguageEditor.putString(key, value);

                    }
                    laterChosenLanguageEditor.commit();
                }

                // For the target, only the alert audio is recorded, not an audio package row.
                if (prefs.getBoolean("calling_for_target_language", false)) {
                    WordQueries.getInstance(appContext).loadTargetLanguage(
                            SplashActivity.this, null);
                    String nameDLang = WordQueries.getInstance(getApplicationContext()).keyTypeName(prefs.getInt(
                            "target_language_id",2));
                    UserDatabase.getInstance(appContext).saveAlertAudio(
                            nameDLang, appContext);

                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    ArrayList<String> arrayListTargetLang = new ArrayList<String>();

                    Object languageObject2 = null;
                    Context context = SplashActivity.this;
                    if (context != null)
                        languageObject2 = context.getSharedPreferences(
                                "to_check_record_of_target_languages",
                                MODE_PRIVATE).getAll();

                    HashMap<String, String> hashMap2 = (HashMap<String, String>) languageObject2;
                    if (hashMap2 == null) {
                        arrayListTargetLang = new ArrayList<String>();
                        hashMap2 = new HashMap<String, String>();
                    }
                    hashMap = hashMap2;

                    String trimKeyString = WordQueries.getInstance(SplashActivity.this)
                            .upperKeyTypeName(
                                    prefs.getInt("target_language_id", 0));
                    if (hashMap.get(trimKeyString) == null) {
                        arrayListTargetLang.add(trimKeyString);
                        hashMap.put(trimKeyString, trimKeyString);
                    }

                    SharedPreferences.Editor laterChosenLanguageEditor = getSharedPreferences(
                            "to_check_record_of_target_languages",MODE_PRIVATE).edit().clear();

                    Set temp = hashMap.keySet();
                    for (Object name : temp) {
                        String key = (String) name;
                        String value = hashMap.get(key);
                        laterChosenLanguageEditor.putString(key, value); // Editor
                        // put
                        // Value
                    }
                    laterChosenLanguageEditor.commit(); // Changes
                    // Commit
                }
            }

            WordQueries.getInstance(appContext);
            SQLiteDatabase.openOrCreateDatabase(appContext.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE).getString("mainDBextractionPath", "") + "pkg_iLP_ldprodlangpkg/pkg_iLP_ldprodlangpkg.db", null);

            int tempLanguageKeyID = 0;
            try {
                Cursor mCursor = null;
                // On every launch, the first ctrl_language row with fm_active = 1 becomes the
                // stored target language, replacing earlier choices; if the query throws, the id
                // is 0.
                mCursor = WordQueries.database
                        .rawQuery(
                                "select key_type_id, key_type_name, key_type_image, key_code from ctrl_language where fm_active = 1",
                                null);
                if (mCursor != null && mCursor.getCount() > 0) {
                    mCursor.moveToFirst();
                    tempLanguageKeyID = mCursor.getInt(0);
                }
                mCursor.close();
            } catch (Exception e) {
                e.printStackTrace();
                tempLanguageKeyID = 0;
            }
            int languageKeyID = tempLanguageKeyID;
            WordQueries.getInstance(appContext);
            appContext.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
            String languageKeyNameTemp = "";
            try {
                languageKeyNameTemp = null;
                // The name comes from a second run of the same query. An empty result makes
                // getString throw and the catch leaves an empty name; otherwise the stored name is
                // lower-cased, so "French" becomes "french".
                Cursor mCursor1 = WordQueries.database
                        .rawQuery(
                                "select key_type_id, key_type_name, key_type_image, key_code from ctrl_language where fm_active = 1",
                                null);
                if (mCursor1 != null) {
                    mCursor1.moveToFirst();
                    languageKeyNameTemp = mCursor1.getString(1);
                }
                mCursor1.close();
            } catch (Exception e) {
                e.printStackTrace();
                languageKeyNameTemp = "";
            }
            String languageKeyName = "";
            languageKeyName = languageKeyNameTemp.toLowerCase();

            prefsEditor =  prefs.edit();
            prefsEditor.putInt("target_language_id", languageKeyID);
            prefsEditor.putString("target_language_name", languageKeyName);
            System.out.println("Target Language Id = " + languageKeyID);
            prefsEditor.commit();

            System.out.println("boolean after english translation:- " + prefs.getBoolean("first_time_translation_at_splash",true));
            // languageReady, together with resumed from onResume, lets continueToHome proceed.
            languageReady = true;

            // Navigation goes to a pending base-language refresh first, otherwise to a pending
            // English choice, otherwise to the consent and home step.
            if (prefs.getBoolean("changeDefaultLanguageCalled", false)) {
                System.out.println("Native Lang change Async works");
                changeDefaultLanguageAsync();
            }else if (prefs.getBoolean("NO_ENGLISH_LANGUAGE_SELECTED",
                    false))
                handleEnglishSelection();
            else
                continueToHome();

            // A downloaded file whose stored path still exists is unpacked by ExtractionTask after
            // navigation has started.
            String downloadedPath = prefs.getString("downloadedFilePath", "");
            if (downloadedPath != null && !downloadedPath.equalsIgnoreCase("")) {
                    File file = new File(downloadedPath);
                    if (file.exists()) {
                        ExtractionTask extractionTask = new ExtractionTask(appContext, downloadedPath);
                        extractionTask.execute();
                    }
                }
            super.onPostExecute(result);
        }
    }

    /**
     * Last gate before consent and the home screen: it does nothing until resumed and
     * languageReady are both true. While a base-language change is pending and not yet applied it
     * waits, and when offline it shows a dialog whose button marks the English choice as pending,
     * sets isExit and finishes. Otherwise it resets baseLanguageUpdated and moves on to consent.
     */
    public final void continueToHome() {
        System.out.println("CallHomeActivity:- called");
        // prefs is reopened by name; it is the same file onCreate opened.
        prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        if (resumed&&languageReady) {
            if(prefs.getBoolean("changeDefaultLanguageCalled",false) && !baseLanguageUpdated)
            {
                System.out.println("CallHomeActivityPart:- not called 1");
                // When online nothing happens here; changeDefaultLanguageAsync carries navigation
                // on once the strings arrive.
                if (!AppUtil.isOnline(SplashActivity.this)) {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(
                            this);
                    builder2.setMessage("Requires internet connectivity. Please try again later.");

                    builder2.setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    dialog.dismiss();
                                    prefsEditor = prefs.edit();
                                    prefsEditor.putBoolean(
                                            "NO_ENGLISH_LANGUAGE_SELECTED",
                                            true).apply();
                                    prefsEditor.putBoolean("isExit",true);
                                    prefsEditor.commit();
                                    finish();
                                }
                            });
                    builder2.show();
                }
            }else {
                baseLanguageUpdated = false;
                showConsentDialog();
            }
        }
    }

    /**
     * Shows the ad consent dialog once, when consentInformation.d() is true and IS_CONSENT_ASKED
     * is unset; otherwise it goes straight to launchHomeActivity. Each button stores
     * is_ad_non_personalized (false for yes, true for no) together with IS_CONSENT_ASKED, shows a
     * hint about settings and opens the home screen.
     */
    public final void showConsentDialog() {
        System.out.println("CallHomeActivityPart:- called");
        prefs = getSharedPreferences(
                "com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);

        ConsentInformation consentInformation = ConsentInformation
                .b(this);

        if (consentInformation.d() &&
                !prefs.getBoolean("IS_CONSENT_ASKED",false)) {
            final Dialog consentDialog = new Dialog(SplashActivity.this, android.R.style.Theme_Light_NoTitleBar);
            consentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            consentDialog.setContentView(R.layout.dialog_eea_consent);
            // Back presses and outside taps don't close the dialog, so one of the two buttons is
            // the only way forward.
            consentDialog.setCancelable(false);

            Button btnYes = (Button) consentDialog
                    .findViewById(R.id.btn_consent_yes);

            Button btnNo = (Button) consentDialog
                    .findViewById(R.id.btn_consent_no);

            TextView privacyPolicytv = (TextView) consentDialog
                    .findViewById(R.id.tv_privacy_text);

            btnYes.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    prefsEditor.putBoolean("is_ad_non_personalized",false)
                            .putBoolean("IS_CONSENT_ASKED",true).apply();

                    AppUtil.showStyledToast(SplashActivity.this,getString(R.string.consent_goto_setting_text));
                    consentDialog.dismiss();
                    launchHomeActivity();

                }

            });

            btnNo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    prefsEditor.putBoolean("is_ad_non_personalized",true)
                            .putBoolean("IS_CONSENT_ASKED",true).apply();

                    AppUtil.showStyledToast(SplashActivity.this,getString(R.string.consent_goto_setting_text));
                    consentDialog.dismiss();
                    launchHomeActivity();
                }
            });

            privacyPolicytv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (AppUtil.isOnline(getApplicationContext())) {
                        // opens the privacy page in a custom tab
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

                        builder.setToolbarColor(ContextCompat.getColor(SplashActivity.this, R.color.bg_action_bar));
                        builder.setSecondaryToolbarColor(ContextCompat.getColor(SplashActivity.this, R.color.title_color));

                        builder.setShowTitle(true);

                        builder.build().launchUrl(SplashActivity.this, Uri.parse("http://www.company.example/privacy.php"));
                    } else {
                        // Offline, only a short toast appears and the dialog stays open.
                        Toast.makeText(
                                getApplicationContext(),
                                "Something is not right. Please try again later.",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });


            consentDialog.show();
        }else {
            launchHomeActivity();}
    }

    /**
     * Starts the home screen chosen by the stored width in dp: 600 or more opens
     * SingleTabActivity, anything smaller opens HomePhoneActivity, so a 360 dp phone gets
     * HomePhoneActivity. The splash itself is not finished here.
     */
    public final void launchHomeActivity() {
        Intent intent;
			if (prefs.getInt("screenWidth", 0) >= 600) {
                intent = new Intent(appContext, SingleTabActivity.class);
            } else {
                intent = new Intent(appContext, HomePhoneActivity.class);
            }

        // Word-of-the-day launches pass on the word name, category name and id; a missing wordId
        // arrives as 0.
        if (getIntent().getBooleanExtra("fromWod", false)) {
            intent.putExtra("fromWod", true);
            intent.putExtra("wordName", getIntent().getStringExtra(
                    "wordName"));
            intent.putExtra("wordCategoryName", getIntent()
                    .getStringExtra("wordCategoryName"));
            intent.putExtra("wordId",
                    getIntent().getIntExtra("wordId", 0));
        }
        // Notification launches pass on gcm_entity_id, which is 0 when absent.
        if (getIntent().getBooleanExtra("fromGcm", false)) {
            intent.putExtra("fromGcm", true);
            intent.putExtra("gcm_entity_id", getIntent()
                    .getIntExtra("gcm_entity_id", 0));
        }
        startActivity(intent);
    }
    @Override
    public void onPause() {
        super.onPause();
        // The English dialog closes on every pause; onResume builds a new one while
        // NO_ENGLISH_LANGUAGE_SELECTED is still set.
        if(languageDialog!=null){
            languageDialog.dismiss();
        }
    }

    /**
     * Resolves the plain "english" language after an upgrade. If base or target is named
     * "english", a dialog that can't be cancelled asks for American or British English and changes
     * the side that was "english", checking the base first. Otherwise a default_language_id that
     * names "english" is switched to AMERICAN ENGLISH and recorded as a target. Either way
     * NO_ENGLISH_LANGUAGE_SELECTED is cleared before moving on.
     */
    public void handleEnglishSelection(){
        if (prefs.getString("base_language_name", "")
                .equalsIgnoreCase("english")
                || prefs.getString("target_language_name", "")
                .equalsIgnoreCase("english")) {
            labels = UserDatabase
                    .getInstance(getApplicationContext()).getStringValues(
                            null);
            languageDialog = new Dialog(this);
            languageDialog.setContentView(R.layout.dialog_select_new_english_lang);
            final TextView mTextViewAlert = (TextView) languageDialog.findViewById(R.id.alert);
            final TextView mTextViewMsg = (TextView) languageDialog.findViewById(R.id.msg);
            final TextView lanTV1 = (TextView) languageDialog.findViewById(R.id.tv_lang1);
            final TextView lanTV2= (TextView) languageDialog.findViewById(R.id.tv_lang2);
            final CheckBox lanCB1 = (CheckBox) languageDialog.findViewById(R.id.checkbox1);
            final CheckBox lanCB2 = (CheckBox) languageDialog.findViewById(R.id.checkbox2);
            Button SET_TARGET_LANGUAGE = (Button) languageDialog
                    .findViewById(R.id.continue_btn);

            languageList = new ArrayList<LanguageItem>();
            WordQueries.getInstance(appContext);
            // The list comes from WordQueries.getLanguages for the current base language name and
            // supplies the ids and display names for both choices.
            languageList = WordQueries.getLanguages(SplashActivity.this,
                    prefs.getString(
                            "base_language_name", ""));
            // Without labels, the layout's own texts stay.
            if (labels != null && labels.size() > 0) {
                mTextViewMsg.setText(labels.get("lblupdateMsgEnglishLang"));
                mTextViewAlert.setText(labels
                        .get("lblupdateTitleEnglishLang"));
                SET_TARGET_LANGUAGE.setText(labels
                        .get("lblContinueAlert"));
            }

            // Only the names "American English" and "British English", matched without case, fill
            // the two labels.
            for (int i = 0; i < languageList.size(); i++) {
                if (languageList.get(i).name
                        .equalsIgnoreCase("American English")) {
                    lanTV1.setText(languageList.get(i).displayName);
                } else if (languageList.get(i).name
                        .equalsIgnoreCase("British English")) {
                    lanTV2.setText(languageList.get(i).displayName);
                }
            }


            // The two checkboxes act like radio buttons: checking one unchecks the other, and both
            // can be left unchecked.
            lanCB1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(lanCB1.isChecked()){
                        lanCB1.setChecked(true);
                        if(lanCB2.isChecked())
                            lanCB2.setChecked(false);
                    }else{
                        lanCB1.setChecked(false);
                    }
                }
            });

            lanCB2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(lanCB2.isChecked()){
                        lanCB2.setChecked(true);
                        if(lanCB1.isChecked())
                            lanCB1.setChecked(false);
                    }else{
                        lanCB2.setChecked(false);
                    }
                }
            });

            // When the target isn't "english", the base must be, so the base is changed; with
            // nothing ticked, American English is used.
            if (!prefs.getString("target_language_name",
                    "").equalsIgnoreCase("english")) {
                SET_TARGET_LANGUAGE
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) { // Target language
                                if (lanCB1
                                        .isChecked()) {
                                    changeBaseLanguage(
                                            SplashActivity.this,
                                            languageList,
                                            "American English");

                                } else if (lanCB2.isChecked()) {
                                    changeBaseLanguage(
                                            SplashActivity.this,
                                            languageList,
                                            "British English");
                                } else {
                                    changeBaseLanguage(
                                            SplashActivity.this,
                                            languageList,
                                            "American English");
                                }

                                englishSelectionPending = false;
                                prefsEditor.putBoolean(
                                        "NO_ENGLISH_LANGUAGE_SELECTED",
                                        false).apply();

                                languageDialog.dismiss();
                            }
                        });
            } else {
                // Otherwise the target is "english" and is the side changed, with the same
                // American English default.
                SET_TARGET_LANGUAGE
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) { // Select Base Language
                                if (lanCB1
                                        .isChecked()) {
                                    changeTargetLanguage(
                                            SplashActivity.this,
                                            languageList,
                                            "American English");

                                } else if (lanCB2.isChecked()) {
                                    changeTargetLanguage(
                                            SplashActivity.this,
                                            languageList,
                                            "British English");
                                } else {
                                    changeTargetLanguage(
                                            SplashActivity.this,
                                            languageList,
                                            "American English");

                                }
                                prefsEditor.putBoolean(
                                        "NO_ENGLISH_LANGUAGE_SELECTED",
                                        false).apply();
                                englishSelectionPending = false;
                                languageDialog.dismiss();
                            }
                        });
            }
            // The dialog can't be cancelled, so the continue button is the only way on.
            languageDialog.setCancelable(false);

            if (getApplicationContext() != null)
                languageDialog.show();
        } else {
            // Neither base nor target is "english", so only the default language id is checked.
            String defaultLanguageName = WordQueries.getInstance(appContext).upperKeyTypeName(
                    prefs.getInt("default_language_id", 0));
            if (defaultLanguageName != null && defaultLanguageName.equalsIgnoreCase("english")) {
                // The default id moves from plain English to AMERICAN ENGLISH, and that name is
                // merged into the target record, which is cleared and rewritten.
                prefsEditor.putInt("default_language_id",
                        WordQueries.getInstance(appContext).keyTypeId("AMERICAN ENGLISH")).apply();
                System.out.println("chnage english to american english1" + WordQueries.getInstance(appContext)
                        .upperKeyTypeName(prefs.getInt("default_language_id", 0)));

                HashMap<String, String> hashMap = new HashMap<String, String>();
                ArrayList<String> arrayListTargetLang = new ArrayList<String>();

                Object languageObject = getSharedPreferences(
                        "to_check_record_of_target_languages",
                        MODE_PRIVATE).getAll();

                HashMap<String, String> temp = (HashMap<String, String>) languageObject;
                if (temp == null) {
                    arrayListTargetLang = new ArrayList<String>();
                    temp = new HashMap<String, String>();
                }
                hashMap = temp;

                String trimKeyString = WordQueries.getInstance(SplashActivity.this)
                        .upperKeyTypeName(prefs.getInt("default_language_id", 0));

                if (hashMap.get(trimKeyString) == null) {
                    arrayListTargetLang.add(trimKeyString);
                    hashMap.put(trimKeyString, trimKeyString);
                }

                SharedPreferences.Editor laterChosenLanguageEditor = getSharedPreferences(
                        "to_check_record_of_target_languages", MODE_PRIVATE).edit().clear();

                Set temp1 = hashMap.keySet();
                for (Object name : temp1) {
                    String key = (String) name;
                    String value = hashMap.get(key);
                    laterChosenLanguageEditor.putString(key, value);
                }
                laterChosenLanguageEditor.commit();
            }

            // The flag is cleared in this case too, so the check isn't repeated on the next
            // resume.
            prefsEditor.putBoolean("NO_ENGLISH_LANGUAGE_SELECTED",
                    false).apply();

            continueToHome();
        }
    }

    /**
     * Works out the price and symbol stored as currencyPrice and currencySymbol from priceText.
     * Empty or null text, or a value of zero or less, gives 1 and "$". A positive number keeps its
     * value and takes the symbol of the default locale's currency, so "4.99" under a US locale
     * stores 4.99 and "$". Text that isn't a number makes parseFloat throw after hasPrice is
     * already true, and the catch skips the commit, so nothing is stored.
     */
    public static void updateCurrency(SplashActivity activity) {
        try {
            if (activity.priceText == null || activity.priceText.isEmpty()) {
                activity.hasPrice = false;
            } else {
                activity.hasPrice = true;
                activity.currencyPrice = Float.parseFloat(activity.priceText);
            }
            if (activity.hasPrice) {
                if (activity.currencyPrice <= 0) {
                    activity.currencyPrice = 1;
                    activity.currencySymbol = "$";
                } else {
                    activity.currency = Currency.getInstance(Locale.getDefault());
                    activity.currencySymbol = activity.currency.getSymbol();
                }
                activity.prefsEditor = activity.prefs.edit();
                activity.prefsEditor.putFloat("currencyPrice", activity.currencyPrice);
                activity.prefsEditor.putString("currencySymbol", activity.currencySymbol);
            } else {
                activity.currencyPrice = 1;
                activity.currencySymbol = "$";
                activity.prefsEditor = activity.prefs.edit();
                activity.prefsEditor.putFloat("currencyPrice", activity.currencyPrice);
                activity.prefsEditor.putString("currencySymbol", activity.currencySymbol);
            }
            activity.prefsEditor.commit();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the app's message strings for the current base language in the background and stores
     * them in the user database. The base name is taken from AppUtil.scriptCode with spaces
     * removed, so "AMERICAN ENGLISH" is passed as "AMERICANENGLISH". Success sets
     * baseLanguageUpdated and clears changeDefaultLanguageCalled; an empty result posts
     * DownloadErrorToast to the UI thread and leaves the flag set, and an exception finishes the
     * activity.
     */
    public void changeDefaultLanguageAsync(){
        new AsyncTask<Void, Void, Void>(){

            @Override
            public Void doInBackground(Void... params) {

                try {
                    ArrayList<HashMap<String, String>> imageArrayList = new ArrayList<HashMap<String, String>>();

                    String baseLanguageStr = WordQueries.getInstance(appContext).upperKeyTypeName(AppUtil.scriptCode);
                    System.out.println("Splash base lang name: "+baseLanguageStr);
                    String baseLangugaeTemp = baseLanguageStr.replace(" ", "");
                        imageArrayList = WordQueries.getInstance(appContext)
                                .getAppMessages2(baseLangugaeTemp);

                    if (imageArrayList.size() > 0) {

                        System.out.println("size of image_arrayList "
                                + imageArrayList.size());

                        UserDatabase.getInstance(appContext)
                                .replaceStringValuesLast(imageArrayList);
                        // baseLanguageUpdated is written on the background thread and read in
                        // onPostExecute after it.
                        baseLanguageUpdated = true;
                        prefsEditor = prefs.edit();
                        prefsEditor.putBoolean("changeDefaultLanguageCalled", false);
                        prefsEditor.commit();

                    } else {
                        SplashActivity.this.runOnUiThread(new DownloadErrorToast(SplashActivity.this));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    finish();
                }
                return null;
            }

            // When cancelled, navigation goes on only on a plain launch with no English choice
            // pending.
            @Override
            public void onCancelled() {
                super.onCancelled();
                if (oldVersion >= newVersion && !prefs.getBoolean("NO_ENGLISH_LANGUAGE_SELECTED", false))
                    continueToHome();
            }

            @Override
            public void onPostExecute(Void result) {
               super.onPostExecute(result);
                // Only a successful fetch moves on: to a pending English choice first, otherwise
                // to the home step.
                if (baseLanguageUpdated) {
                    if (prefs.getBoolean("NO_ENGLISH_LANGUAGE_SELECTED",
                            false))
                        handleEnglishSelection();
                    else
                        continueToHome();
                }
            }
        }.execute();
    }

    /**
     * Applies the named English variant as the base language. The matching item's name, id and
     * translation name go to prefs, the pack switches its default language, the name joins
     * langNameListToDownload, and an audio row is added under the name lower-cased without spaces,
     * such as "americanenglish". With no match, prefs stay unchanged. It ends with
     * changeDefaultLanguageAsync while a base change is pending, otherwise with continueToHome.
     */
    public static void changeBaseLanguage(SplashActivity splashActivity, ArrayList<LanguageItem> arrayList, String changeBaseLanguageStr) {
        ArrayList<LanguageItem> languageItems = arrayList;
        for (int i = 0; i < languageItems.size(); i++) {
            if (languageItems.get(i).name
                    .equalsIgnoreCase(changeBaseLanguageStr)) {
                AppUtil.defaultLanguage = changeBaseLanguageStr;
                splashActivity.prefsEditor.putString(
                        "base_language_name",
                        languageItems.get(i).name);
                splashActivity.prefsEditor.putString(
                        "base_language_name",
                        languageItems.get(i).name);
                splashActivity.prefsEditor.putInt(
                        "base_language_id",
                        languageItems.get(i).id);
                splashActivity.prefsEditor.putString(
                        "base_language_translation_name",
                        languageItems.get(i).translationName);
                splashActivity.prefsEditor.putBoolean(
                        "NO_ENGLISH_LANGUAGE_SELECTED",
                        false).apply();
                splashActivity.prefsEditor.apply();
                System.out.println("change base lang : "
                        + splashActivity.prefs.getString("base_language_translation_name", "") + " "
                        + splashActivity.prefs.getInt("base_language_id", 0) + " "
                        + splashActivity.prefs.getString("base_language_name", ""));
                // apply() updates the in-memory prefs at once, so the id read back here is the one
                // just written.
                WordQueries.getInstance(splashActivity).changeDefaultLanguage(
                        splashActivity.prefs
                                .getInt("base_language_id", 0),
                        splashActivity);

                WordQueries.getInstance(splashActivity).loadDefaultLanguage(splashActivity, "");
                // langNameListToDownload is assigned near the end of doInBackground, which runs
                // before any path that reaches this dialog.
                langNameListToDownload.add(languageItems.get(i).name);
                UserDatabase.getInstance(splashActivity.appContext)
                        .insertAudioPackage(languageItems.get(i).name.toLowerCase().replace(" ", ""));
            }
        }
        if(splashActivity.prefs.getBoolean("changeDefaultLanguageCalled", false))
            splashActivity.changeDefaultLanguageAsync();
        else
            splashActivity.continueToHome();
    }

    /**
     * Applies the named English variant as the target language. It writes the target name and id,
     * and default_language_id too when no video trial language is set, switches the pack's target
     * and rewrites the target record with the new upper-case name. With a trial language set, the
     * reward job is rescheduled. The name joins langNameListToDownload and gets an audio row
     * lower-cased with spaces kept, such as "british english"; continueToHome runs last, whether
     * or not a name matched.
     */
    public static void changeTargetLanguage(SplashActivity splashActivity,ArrayList<LanguageItem> arrayList, String changeTargetLanguageStr) {
        ArrayList<LanguageItem> languageItems  = arrayList;
        for (int i = 0; i < languageItems.size(); i++) {
            System.out.println(" change base lang : " + languageItems.get(i).name
                    + " " + changeTargetLanguageStr);
            if (languageItems.get(i).name
                    .equalsIgnoreCase(changeTargetLanguageStr)) {
                if(splashActivity.prefs.getInt("vedio_watch_target_language_id",0) == 0) {
                    AppUtil.defaultLanguage = changeTargetLanguageStr;
                    splashActivity.prefsEditor.putInt(
                            "default_language_id",
                            languageItems.get(i).id);
                }
                splashActivity.prefsEditor.putString(
                        "target_language_name",
                        languageItems.get(i).name);
                splashActivity.prefsEditor.putInt(
                        "target_language_id",
                        languageItems.get(i).id);
                splashActivity.prefsEditor.putBoolean(
                        "NO_ENGLISH_LANGUAGE_SELECTED",
                        false).apply();
                splashActivity.prefsEditor.apply();

                System.out.println("change base lang : " + splashActivity.prefs.getString("target_language_name","")
                        + " " + splashActivity.prefs.getInt("target_language_id",0) + " " + i);

                WordQueries.getInstance(splashActivity).changeTargetLanguage(
                        splashActivity.prefs.getInt("target_language_id", 0),
                        splashActivity);
                HashMap<String, String> hashMap = new HashMap<String, String>();
                ArrayList<String> arrayListTargetLang = new ArrayList<String>();

                Object languageObject = splashActivity.getSharedPreferences(
                        "to_check_record_of_target_languages",
                        MODE_PRIVATE).getAll();

                HashMap<String, String> temp = (HashMap<String, String>) languageObject;
                if (temp == null) {
                    arrayListTargetLang = new ArrayList<String>();
                    temp = new HashMap<String, String>();
                }
                hashMap = temp;

                String trimKeyString = WordQueries.getInstance(splashActivity)
                        .upperKeyTypeName(
                                splashActivity.prefs.getInt("target_language_id", 0));

                if (hashMap.get(trimKeyString) == null) {
                    arrayListTargetLang.add(trimKeyString);
                    hashMap.put(trimKeyString, trimKeyString);
                }


                SharedPreferences.Editor laterChosenLanguageEditor = splashActivity.getSharedPreferences(
                        "to_check_record_of_target_languages", MODE_PRIVATE).edit().clear();

                Set temp1 = hashMap.keySet();
                for (Object name : temp1) {
                    String key = (String) name;
                    String value = hashMap.get(key);
                    laterChosenLanguageEditor.putString(key, value);

                }
                laterChosenLanguageEditor.commit();

                if (splashActivity.prefs.getInt("vedio_watch_target_language_id",0) != 0) {
                    // The job timing matches onPostExecute: a due job runs in 2 to 4 minutes, and
                    // any other waits out the rest of the two days from the last video.
                    long dateLastLaunch = Long.parseLong(UserDatabase.getInstance(splashActivity.appContext)
                            .getAlertDate(
                                    WordQueries.getInstance(
                                            splashActivity.appContext)
                                            .keyTypeName(
                                                    splashActivity.prefs.getInt(
                                                            "vedio_watch_target_language_id",
                                                            0))));

                    System.out.println("dateLastLaunch= "+dateLastLaunch);
                    JobScheduler jobScheduler;
                    JobInfo jobInfo;
                    // the reward job runs two days after the last video
                    if(System.currentTimeMillis()>=(172800000L+dateLastLaunch)) {
                        System.out.println("job service 2 min");
                        jobScheduler = (JobScheduler) splashActivity.appContext.getSystemService(JOB_SCHEDULER_SERVICE);
                        ComponentName componentName = new ComponentName(splashActivity.appContext, WatchVideoRewardJobService.class);
                        JobInfo.Builder info = new JobInfo.Builder(1005, componentName);
                        info.setMinimumLatency(120000);
                        info.setOverrideDeadline(240000);
                        jobInfo = info.build();
                    } else {
                        String videoLanguageName = WordQueries.getInstance(splashActivity.appContext).upperKeyTypeName(splashActivity.prefs.getInt("vedio_watch_target_language_id",0));
                        // A trial language still named "english" is replaced by the newly chosen
                        // target id.
                        if(videoLanguageName != null && videoLanguageName.equalsIgnoreCase("english")) {
                            splashActivity.prefsEditor.putInt("vedio_watch_target_language_id",
                                    splashActivity.prefs.getInt("target_language_id", 0)).apply();
                            System.out.println("chnage english to choose lang" + WordQueries.getInstance(
                                    splashActivity.appContext)
                                    .upperKeyTypeName(
                                            splashActivity.prefs.getInt(
                                                    "vedio_watch_target_language_id",
                                                    0)));
                        }

                        long currentTime = System.currentTimeMillis();
                        long timeLeftForWatchTrigger, daysLeftLongTime;
                        timeLeftForWatchTrigger = currentTime-dateLastLaunch;
                        daysLeftLongTime = 172800000L-timeLeftForWatchTrigger;
                        System.out.println("job serviced1 - "+currentTime+"d2 - "+dateLastLaunch+" = "+timeLeftForWatchTrigger+"left time"+daysLeftLongTime);
                        jobScheduler = (JobScheduler) splashActivity.appContext.getSystemService(JOB_SCHEDULER_SERVICE);
                        ComponentName componentName = new ComponentName(splashActivity.appContext, WatchVideoRewardJobService.class);
                        JobInfo.Builder info = new JobInfo.Builder(1005, componentName);
                        info.setMinimumLatency(daysLeftLongTime);
                        info.setOverrideDeadline(daysLeftLongTime+120000);
                        jobInfo = info.build();
                    }
                    System.out.println(" job service  schedule "+jobInfo.getId());
                    jobScheduler.schedule(jobInfo);
                    splashActivity.prefsEditor.putBoolean("job_schedule_change_target_lang",true).apply();

                }
                langNameListToDownload
                        .add(languageItems.get(i).name);
                UserDatabase.getInstance(splashActivity.appContext)
                        .insertAudioPackage(languageItems.get(i).name.toLowerCase());

            }
        }
        splashActivity.continueToHome();
    }

    /**
     * Starts one PackageDownloadTask per audio package to fetch: the base language unless it is
     * plain "english", the current target, and each potpourri-record language other than "english"
     * and the target. Names are lower-cased first, so base "British English", target "french" and
     * a record holding GERMAN queue "british english", "french" and "german". Downloads start only
     * while online.
     */
    public static void queueAudioDownloads(SplashActivity splashActivity) {
        splashActivity.languageNamesToDownload = new ArrayList<String>();
        ArrayList<String> listLang = new ArrayList<String>();

        String baseLang = splashActivity.prefs.getString("base_language_name", "");
        System.out.println("change base lang use :" + baseLang);
        // A stored empty name stays empty on the second read; "British English" is used only when
        // the key is absent.
        if(baseLang == null || baseLang.equalsIgnoreCase("")) {
            baseLang = splashActivity.prefs.getString("base_language_name", "British English");
        }

        if(!baseLang.equalsIgnoreCase("english"))
        splashActivity.languageNamesToDownload.add(baseLang);

        splashActivity.languageNamesToDownload.add(splashActivity.prefs.getString(
                "target_language_name", ""));

        WordQueries.getInstance(splashActivity.appContext);
        ArrayList<LanguageItem> arrayList = WordQueries.getLanguages(splashActivity.appContext, AppUtil.currentDownloadUrl );
        System.out.println("list size = " + arrayList.size());

        HashMap<String, String> hashMap1 = new HashMap<String, String>();
        ArrayList<String> arrayList1 = new ArrayList<String>();

        SharedPreferences PurchaseRecord = splashActivity.appContext.getSharedPreferences(
                "to_keep_record_of_potpurri_language", Context.MODE_PRIVATE);
        Map<String, ?> temp1 = PurchaseRecord.getAll();
        HashMap<String, String> tempTempHashMap1 = (HashMap<String, String>) temp1;
        if (tempTempHashMap1 == null) {
            tempTempHashMap1 = new HashMap<String, String>();
        }
        hashMap1 = tempTempHashMap1;

        boolean packageAlreadyDownlaoded = false;

        for (int i = 0; i < arrayList.size(); i++) {

            // Plain "english" entries are removed from the list in place and never queued.
            if(arrayList.get(i).name.equalsIgnoreCase("english")){
                arrayList.remove(i);
            }else{

                packageAlreadyDownlaoded = hashMap1.get(WordQueries.getInstance(splashActivity.appContext)
                        .upperKeyTypeName(arrayList.get(i).id)) != null ? true
                        : false;

                // A language in the potpourri record is queued unless it is the current target,
                // which was already added.
                if (packageAlreadyDownlaoded && arrayList.get(i).id !=
                        splashActivity.prefs.getInt("target_language_id", 0)) {
                    splashActivity.languageNamesToDownload
                            .add(WordQueries.getInstance(splashActivity.appContext)
                                    .upperKeyTypeName(
                                            arrayList.get(i).id).toUpperCase());
                }
            }

        }

        // The static list is reset before the tasks are created; if it is still empty at the end,
        // STOP_CALL_DOWNLOADAUDIOPACKAGE_METHOD is set to false.
        langNameListToDownload = new ArrayList<String>();
        if (splashActivity.languageNamesToDownload != null && splashActivity.languageNamesToDownload.size() > 0) {
            for (int eachPackageToDownload = 0; eachPackageToDownload < splashActivity.languageNamesToDownload.size(); eachPackageToDownload++) {

                if (AppUtil.isOnline(splashActivity)) {
                    System.out.println("audio download lang name :- " + splashActivity.languageNamesToDownload.get(eachPackageToDownload).toLowerCase(Locale.ENGLISH));
                    PackageDownloadTask packageDownloadTask = new PackageDownloadTask(splashActivity,
                            splashActivity.languageNamesToDownload
                                    .get(eachPackageToDownload).toLowerCase(
                                            Locale.ENGLISH), false);
                    packageDownloadTask.execute();
                }
            }
        }
        if (langNameListToDownload.size() == 0) {
            splashActivity.prefsEditor.putBoolean("STOP_CALL_DOWNLOADAUDIOPACKAGE_METHOD", false).apply();
        } else {
            System.out.println("size of langNameListToDownload :- " + langNameListToDownload.size());
        }

    }
}
