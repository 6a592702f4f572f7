/*
 * Runs a screen where the user picks a base language and a target language. Each pick is staged in
 * shared preferences, and submit makes it live and restarts the app through SplashActivity. Both
 * pickers are dialogs built from the same layout. The base picker may first demand a rewarded ad,
 * and the target picker may route to an upgrade screen. Staging relies on the IS_CHANGE_BASE_LANG
 * and IS_CHANGE_TARGET_LANG flags plus SELECT_* and previous_selected_* keys, so skip, back and
 * onStop can roll the live keys back. LabelLoader rebuilds the labels and lists in the staged base
 * language.
 */
package com.seltavik.ld.lang.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.UnlockLanguageAdapter;
import app.adapter.WordListAdapter;
import app.database.AnalyticsTracker;
import app.database.AudioPlayerManager;
import app.database.UserDatabase;
import app.database.WordQueries;
import app.listener.AdLoadingController;
import app.listener.OnItemClickListener;
import app.model.Category2;
import app.model.LanguageItem;
import app.util.TextUtils2;
import app.util2.AppUtil;
import app.util2.PotpourriLanguageStore;
import app.util2.TargetLanguageStore;

import com.ma.ldlang.scandinavian.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Activity that is also the rewarded-ad listener: showRewardedAd passes this instance as both
 * arguments to show, and onVideoRewarded receives the result. Almost all state lives in one shared
 * preference file rather than in fields. The fields mostly hold views, the two language lists the
 * pickers index into, and the open picker dialog.
 */
public class SwitchLingo extends ActionBarHomeActivity implements AdLoadingController {

    /**
     * Reassigned from the same preference file in onCreate, onResume, onStop and the LabelLoader
     * constructor; every preference read in this class goes through it or through appContext with
     * the same file name.
     */
    public SharedPreferences prefs;
    /**
     * Shared editor that handlers reuse and sometimes replace with a fresh prefs.edit(). A put
     * stays pending on an editor until that editor's next apply or commit, so changes made through
     * one handler can be written by a later apply elsewhere.
     */
    public SharedPreferences.Editor prefsEditor;
    public RelativeLayout llSwitchLayout;
    public RelativeLayout switchLayout;
    public RelativeLayout mainLayout;
    public ImageView changeBaseLang;
    public ImageView changeTargetLang;
    public TextView baseMsg;
    public TextView targetMsg;
    public TextView skipButton;
    public TextView baseButton;
    public TextView targetButton;
    public LinearLayout submitButton;
    public TextView submitButtonText;
    public ImageView submitButtonIcon;
    public RelativeLayout factLayout;
    public ImageView factImage;

    public ProgressDialog progressDialog;

    /**
     * Languages offered in the base picker. Rebuilt in onCreate and again in LabelLoader with
     * entries named english dropped, then sorted with HomePhoneActivity.LanguageComparator.
     */
    public ArrayList<LanguageItem> baseLanguages;
    /**
     * Languages for the target picker, loaded through getLanguagesExceptEnglish.
     * SelectedFirstComparator sorts flagged items first, and the picker's click handler indexes
     * this list by adapter position, so it must keep the order the adapter was given.
     */
    public ArrayList<LanguageItem> targetLanguages;

    public LayoutInflater inflater;
    public RelativeLayout chooseBaseLayout;
    public LinearLayout editTargetLayout;
    /**
     * The picker dialog opened last; both picker handlers overwrite it and their item callbacks
     * dismiss it through this field.
     */
    public AlertDialog dialog = null;

    /**
     * UI strings keyed by label name. Filled from the user database in onCreate, or replaced by
     * LabelLoader with messages in the staged base language.
     */
    public HashMap<String, String> labelMap;
    /**
     * A plain instance made with new, used only to call showTextWithFont with appContext.
     */
    public ActionBarHomeActivity baseActivity;

    /**
     * Each LabelLoader run appends its label map here, and ReplaceValuesTask hands the whole list
     * to replaceStringValues on submit.
     */
    public ArrayList<HashMap<String,String>> labelMaps = null;
    /**
     * Loaded in onCreate. hasRecord is asked with a language name upper-cased in Locale.ENGLISH to
     * flag target items, and the store is passed to TextUtils2.prefMatches in the target picker.
     */
    public TargetLanguageStore targetLanguageStore;


   /**
    * Copies the names of 'super category' rows, read from the column named by the current
    * base_language_name, onto user_category rows with the same id. Submit calls this after making
    * the new base language live, so the user's category names follow it.
    */
   public static void updateUserCategoryNames(SwitchLingo switchLingo) {
        ArrayList<Category2> arrayList = new ArrayList<>();
        Cursor cursor = null;
        // The stored base language name is placed between square brackets as the column name in
        // the SQL below, so it has to match a column of the category table.
        String lang = switchLingo.prefs.getString("base_language_name", null);
        ArrayList<Category2> arr = new ArrayList<>();
        String query = TextUtils2.concatThreeStrings( "select cat_id, [", lang,"] from category where type = 'super category'");

        try {
            cursor = WordQueries.database.rawQuery(query, null);
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // adds nothing and no update runs. A failure part way is caught and only logged,
            // keeping the rows read before it.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                arr.add(new Category2(cursor.getInt(0), cursor.getString(1)));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closing sits after the catch, so the cursor is released whether or not reading failed.
        if (cursor != null) {
            cursor.close();
        }

        // Each category is updated by its own call with its own catch, so one failed row does not
        // stop the others; for example, ids 3 and 7 give two updates with where clauses id_cat = 3
        // and id_cat = 7.
        UserDatabase userDatabase = UserDatabase.getInstance(switchLingo);
        for (int k = 0; k < arr.size(); k++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("name_cat", arr.get(k).name);
            try {
                userDatabase.database.update("`user_category`", contentValues, "id_cat = " + arr.get(k).id, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the rewarded ad held in the static ActionBarHomeActivity.rewardedAdsManager, with this
     * activity as both the context and the listener, so the result arrives in onVideoRewarded. If
     * no manager exists yet, loadRewardedAds is called and the static field is read again before
     * show.
     */
    public static void showRewardedAd(SwitchLingo switchLingo) {
        System.out.println(" rewarded ads switchLingo call for showads");
        AudioPlayerManager rewardedAdHelper = ActionBarHomeActivity.rewardedAdsManager;
        if (rewardedAdHelper == null) {
            // Load the rewarded ad first when none is ready yet
            switchLingo.loadRewardedAds();
            rewardedAdHelper = ActionBarHomeActivity.rewardedAdsManager;
        }
        rewardedAdHelper.show(switchLingo, switchLingo);
    }

    /**
     * Back behaves as a skip: after BackActionHelper.handleBack it runs the skip handler, which
     * restores the previous languages and finishes. super.onBackPressed is not called.
     */
    @Override
    public void onBackPressed() {
        BackActionHelper.handleBack();
        skipButton.performClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.installCrashLogger();
        // With splashState 0 the splash is started and this screen closes before any view,
        // preference or store is touched.
        if (AppUtil.splashState == 0) {
            AppUtil.startSplashIfIdle(this);
            finish();
            return;
        }
        // labelMaps and the target store must exist before LabelLoader can run below, since its
        // completion step appends to the one and queries the other.
        labelMaps = new ArrayList<>();
        targetLanguageStore = new TargetLanguageStore(this);
        targetLanguageStore.load(this);

        // This file name is repeated verbatim in onResume, onStop, LabelLoader and the appContext
        // reads in the target picker; changing it in one place alone would split the staged state
        // across two files.
        prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        setContentView(R.layout.activity_switch_lingo);
        // Portrait is requested on every API level except exactly API 26, which keeps whatever
        // orientation applies otherwise.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        try {
            // The progress dialog theme follows SYSTEMDEFAULT: DARKMODE or LIGHTMODE pick a style
            // directly, and any other value follows the system night mode. When night mode is
            // neither yes nor no, progressDialog stays null, which is why both submit paths check
            // it before showing.
            if (prefs.getString("SYSTEMDEFAULT","SYSTEMDEFAULT").equalsIgnoreCase("DARKMODE")){
                System.out.println("Theme :  dark theme");
                progressDialog = new ProgressDialog(this, R.style.MyThemeDark);
            }else if(prefs.getString("SYSTEMDEFAULT","SYSTEMDEFAULT").equalsIgnoreCase("LIGHTMODE")){
                System.out.println("Theme : light theme");
                progressDialog = new ProgressDialog(this, R.style.MyThemeLight);
            }else {
                System.out.println("Theme : system default");
                if (((appContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)) {
                    System.out.println("Theme : system default : dark theme");
                    progressDialog = new ProgressDialog(this, R.style.MyThemeDark);
                } else if (((appContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO)) {
                    System.out.println("Theme : system default : light theme");
                    progressDialog = new ProgressDialog(this, R.style.MyThemeLight);
                }
            }
        }catch (Resources.NotFoundException | NullPointerException e){
            System.out.println("Toast Exception :- "+e);
            e.printStackTrace();
        }

        llSwitchLayout = findViewById(R.id.ll_switch_lingo);
        switchLayout = findViewById(R.id.rl_switch_lingo);
        mainLayout = findViewById(R.id.main_layout);
        baseMsg = findViewById(R.id.base_msg);
        targetMsg = findViewById(R.id.target_msg);
        skipButton = findViewById(R.id.skip_button);
        // OR-ing the underline flag keeps any paint flags the skip text already had.
        skipButton.setPaintFlags(skipButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        baseButton = findViewById(R.id.base_button);
        targetButton = findViewById(R.id.target_button);
        submitButton =  findViewById(R.id.submit_button);
        submitButtonText = findViewById(R.id.submit_button_text);
        submitButtonIcon = findViewById(R.id.submit_button_icon);
        factLayout = findViewById(R.id.fact_layout);
        factImage = findViewById(R.id.fact_image);
        changeBaseLang = findViewById(R.id.change_base_lang);
        changeTargetLang = findViewById(R.id.change_target_lang);
        editTargetLayout = findViewById(R.id.ll_image_edit_target);
        labelMap = new HashMap<>();

        baseActivity = new ActionBarHomeActivity();

        // The cross-visit status flags are cleared on each creation. onStop sets them when it
        // rolls back an unfinished change, and onResume turns them back into IS_CHANGE_* flags.
        prefsEditor.putBoolean("TARGET_CHANGE_STATUS", false);
        prefsEditor.putBoolean("BASE_CHANGE_STATUS", false);
        prefsEditor.apply();


        mainLayout.setBackground(AppCompatResources.getDrawable(this, R.drawable.background_switch_lingo_transparent));

        // Without a staged base change the screen uses labels from the user database and lists
        // built around the live base language. With one, LabelLoader builds both in the staged
        // language in the background.
        if (!prefs.getBoolean("IS_CHANGE_BASE_LANG", false)) {
            // Labels are read through the application context, so this lookup does not hold on to
            // the activity.
            labelMap = UserDatabase.getInstance(this.getApplicationContext()).getStringValues(null);

            baseMsg.setText(labelMap.get("lblSelectedBaseLanguageMsg"));
            targetMsg.setText(labelMap.get("lblSelectTargetLanguageTitle"));
            submitButtonText.setText(labelMap.get("lblEditWordSubmit"));
            skipButton.setText(labelMap.get("lblGameSkip"));

            // The loop copies each non-english language into targetLanguages as a new LanguageItem
            // with the same id, name, image, code, native name and translation name. It also
            // stores the translated name of the language whose id equals base_language_id, which
            // baseButton shows below.
            baseLanguages = WordQueries.getInstance(this).getLanguages(this, prefs.getString("base_language_name", null));
            targetLanguages = new ArrayList<>();

            for (int i = 0; i < baseLanguages.size(); i++) {
                TextUtils2.printAppended(TextUtils2.newBuilderWith("base language name : "), baseLanguages.get(i).name, System.out);
                if (!baseLanguages.get(i).name.equalsIgnoreCase("english")) {
                    targetLanguages.add(new LanguageItem(baseLanguages.get(i).id, baseLanguages.get(i).name,
                            baseLanguages.get(i).image, baseLanguages.get(i).code, baseLanguages.get(i).nativeName,
                            baseLanguages.get(i).translationName));
                }
                if (baseLanguages.get(i).id == prefs.getInt("base_language_id", 0)) {
                    prefsEditor.putString("base_language_translation_name", baseLanguages.get(i).translationName).apply();
                }
            }

            // The next three calls swap contents: baseLanguages is emptied and refilled with the
            // non-english copies, and targetLanguages is emptied before being replaced by a fresh
            // query.
            baseLanguages.removeAll(baseLanguages);
            baseLanguages.addAll(targetLanguages);
            targetLanguages.removeAll(targetLanguages);

            targetLanguages = WordQueries.getInstance(this).getLanguagesExceptEnglish(this, prefs.getString("base_language_name", null));
            Collections.sort(baseLanguages, new HomePhoneActivity.LanguageComparator());

            baseButton.setText(toTitleCaseWords(prefs.getString("base_language_translation_name", null)));

            int counter = 0;

            // Flags the current target and each language with a record in targetLanguageStore,
            // then sorts flagged items first. Example: with target id 4 and one stored record for
            // another language, both are flagged and move to the top, each group ordered by name.
            for (int j = 0; j < targetLanguages.size(); j++) {
                if (targetLanguages.get(j).id == prefs.getInt("target_language_id", 0)){
                    // The target button shows the translation name in title case, for example
                    // 'GERMAN' as 'German'.
                    targetButton.setText(toTitleCaseWords(targetLanguages.get(j).translationName));
                    TextUtils2.printAppended(TextUtils2.newBuilderWith("targetlang  already selected :"), targetLanguages.get(j).translationName, System.out);
                    targetLanguages.get(j).selected = true;
                }
                if (targetLanguageStore.hasRecord(targetLanguages.get(j).name.toUpperCase(Locale.ENGLISH))) {
                    targetLanguages.get(j).selected = true;
                }
            }
            Collections.sort(targetLanguages, new SelectedFirstComparator());

            // While no target switch is pending (isBannerShown false), the live target is saved as
            // the previous one so skip and onStop can restore it. During a pending switch the live
            // keys already hold the new pick, so they are not saved.
            if (!ActionBarHomeActivity.isBannerShown) {
                prefsEditor.putString("previous_selected_target_language", prefs.getString("target_language_name", ""));
                prefsEditor.putInt("previous_selected_target_language_id", prefs.getInt("target_language_id", 0));
                prefsEditor.apply();
            }
            // Unless to_check_remove_ads_inapp is set, SP_APP_FACT_COUNTER counts up on each visit
            // and resets to 0 once it has reached ActionBarWithNavigationActivity.lastTabIndex.
            // With lastTabIndex 3 it goes 0, 1, 2, 3, 0. LabelLoader repeats the same step.
            counter = prefs.getInt("SP_APP_FACT_COUNTER", 0);

            if (!prefs.getBoolean("to_check_remove_ads_inapp", false)) {
                if (counter < ActionBarWithNavigationActivity.lastTabIndex) {
                    System.out.println("Fact interval below");
                    prefsEditor.putInt("SP_APP_FACT_COUNTER", prefs.getInt("SP_APP_FACT_COUNTER", 0) + 1);
                } else {
                    System.out.println("Fact called");
                    prefsEditor.putInt("SP_APP_FACT_COUNTER", 0);
                }
                prefsEditor.apply();
            }
        } else {
            // A base change is already staged, for example after onResume restored it, so labels
            // and lists are loaded in the staged base language instead.
            new LabelLoader(this).load();
        }

        // Opens the base picker: the shared layout is inflated, a two-column grid shows
        // baseLanguages, and the resulting dialog is kept in the dialog field for the item
        // callback to dismiss.
        changeBaseLang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogLayout = inflater.inflate(R.layout.choose_native_language, null, false);

                chooseBaseLayout = dialogLayout.findViewById(R.id.rl_choose_base_language);
                RecyclerView recyclerView = dialogLayout.findViewById(R.id.Base_list1);

                System.out.println(TextUtils2.newBuilderWith("base language name : ").append(AppUtil.currentDownloadUrl).toString());
                // A base pick saves the live base as previous_selected_* for rollback and parks
                // the choice under FIRST_TIME_SELECT_*. It stays parked until it is either granted
                // directly below or unlocked through onVideoRewarded.
                WordListAdapter adapter = new WordListAdapter(baseLanguages, SwitchLingo.this, false, new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        baseLanguages.get(position).selected = true;
                        prefsEditor = prefs.edit();

                        prefsEditor.putString("previous_selected_base_language", prefs.getString("base_language_name", ""));
                        prefsEditor.putInt("previous_selected_base_language_id", prefs.getInt("base_language_id", 0));
                        prefsEditor.putString("previous_selected_base_language_name_translation", prefs.getString("base_language_translation_name", ""));

                        prefsEditor.putString("FIRST_TIME_SELECT_BASE_LANG_NAME", baseLanguages.get(position).name);
                        // The parked translation name takes the item's nativeName; the later
                        // staging copies this value into SELECT_BASE_LANG_NAME_TRANSLATION and
                        // submit makes it the live translation name.
                        prefsEditor.putString("FIRST_TIME_SELECT_BASE_LANG_NAME_TRANSLATION", baseLanguages.get(position).nativeName);
                        prefsEditor.putInt("FIRST_TIME_SELECT_BASE_LANG_ID", baseLanguages.get(position).id);
                        prefsEditor.apply();

                        TextUtils2.appendPrefString(prefs, "target_language_name", "", TextUtils2.newBuilderWith(" lang previous base : ").append(prefs.getString("base_language_name", "")), System.out);

                        // The ad gate applies only when none of the four purchase flags is set and
                        // the picked name differs, ignoring case, from AppUtil.currentDownloadUrl.
                        // Example: with no purchases and a different name, an unlock alert appears
                        // and the choice is staged only after a rewarded ad. Otherwise it is
                        // staged at once.
                        if (!prefs.getBoolean("to_check_inapp_for_global_package", false) && !prefs.getBoolean("to_check_remove_ads_inapp", false)
                                && !prefs.getBoolean("to_check_inapp_for_base_language_switch", false)
                                && !prefs.getBoolean("isBasePurchased", false)
                                && !baseLanguages.get(position).name.equalsIgnoreCase(AppUtil.currentDownloadUrl)) {
                            loadRewardedAds();
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(SwitchLingo.this);
                            alertDialog.setMessage(labelMap.get("lblSettingMsgUnlockBaseLang"));
                            alertDialog.setPositiveButton(labelMap.get("lblContinueAlert"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    // When offline, Continue only shows a toast and leaves both
                                    // the alert and the picker open. When online, it shows the ad
                                    // and closes the picker and the alert.
                                    if (AppUtil.isOnline(SwitchLingo.this)) {

                                        showRewardedAd(SwitchLingo.this);
                                        dialog.dismiss();
                                        dialogInterface.cancel();
                                    } else {
                                        // The offline message comes from the inherited labels map,
                                        // not from labelMap.
                                        AppUtil.showStyledToast(SwitchLingo.this, labels.get("msgInternetErrorAlert"));
                                    }
                                }
                            });
                            alertDialog.create().show();
                        } else {
                            // The choice is granted directly: FIRST_TIME_SELECT_* is copied to
                            // SELECT_BASE_LANG_*, which submit later promotes to the live
                            // base_language_* keys. Labels and lists then reload in the new base
                            // language.
                            prefsEditor.putBoolean("IS_CHANGE_BASE_LANG", true).apply();
                            dialog.dismiss();
                            prefsEditor.putString("SELECT_BASE_LANG_NAME", prefs.getString("FIRST_TIME_SELECT_BASE_LANG_NAME", ""));
                            prefsEditor.putString("SELECT_BASE_LANG_NAME_TRANSLATION", prefs.getString("FIRST_TIME_SELECT_BASE_LANG_NAME_TRANSLATION", ""));
                            prefsEditor.putInt("SELECT_BASE_LANG_ID", prefs.getInt("FIRST_TIME_SELECT_BASE_LANG_ID", 0));
                            prefsEditor.apply();

                            System.out.println("in print rewardafteradd");
                            new LabelLoader(SwitchLingo.this).load();
                        }
                    }
                });
                // Both pickers use a two-column grid over the list passed to their adapter.
                recyclerView.setLayoutManager(new GridLayoutManager(SwitchLingo.this, 2));
                recyclerView.setAdapter(adapter);

                // show returns the created dialog, which the item callbacks later dismiss through
                // this field.
                dialog = new AlertDialog.Builder(SwitchLingo.this).setView(dialogLayout).show();
                dialog.setCancelable(true);

                // A stored screenWidth of at least 600 gets a wrap-content dialog; narrower
                // screens fill the width. A missing value reads as 0 and gets full width.
                if (prefs.getInt("screenWidth", 0)  >= 600) {
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                prefsEditor.putBoolean("switch_lingo_alert_at_homePage", false);
                // commit writes synchronously, so the cleared flag is on disk before the handler
                // returns.
                prefsEditor.commit();

            }
        });

        // Opens the target picker over targetLanguages. Its adapter also receives labelMap, the
        // staged base id and whether a base change is staged.
        changeTargetLang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogLayout = inflater.inflate(R.layout.choose_native_language, null, false);
                chooseBaseLayout = dialogLayout.findViewById(R.id.rl_choose_base_language);
                RecyclerView recyclerView = dialogLayout.findViewById(R.id.Base_list1);
                UnlockLanguageAdapter adapter = new UnlockLanguageAdapter(targetLanguages, SwitchLingo.this,null,labelMap,prefs.getInt("SELECT_BASE_LANG_ID", 0),prefs.getBoolean("IS_CHANGE_BASE_LANG", false), new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // Every pick records FIRST_SELECT_* (read back by onResume and
                        // onVideoRewarded) and select_target_* (promoted on submit).
                        // previous_selected_target_* is written only while no target change is
                        // staged, so repeated picks keep the original target for rollback.
                        targetLanguages.get(position).selected = true;
                        prefsEditor = prefs.edit();
                        if(!prefs.getBoolean("IS_CHANGE_TARGET_LANG", false)) {
                            prefsEditor.putString("previous_selected_target_language", prefs.getString("target_language_name", ""));
                            prefsEditor.putInt("previous_selected_target_language_id", prefs.getInt("target_language_id", 0));
                        }

                        prefsEditor.putString("FIRST_SELECT_TARGET_LANG_NAME", targetLanguages.get(position).name);
                        prefsEditor.putInt("FIRST_SELECT_TARGET_LANG_ID", targetLanguages.get(position).id);
                        prefsEditor.putString("select_target_lang_name", targetLanguages.get(position).name);
                        prefsEditor.putInt("select_target_lang_id", targetLanguages.get(position).id);
                        prefsEditor.apply();

                        TextUtils2.appendPrefString(prefs, "select_target_lang_name", "", TextUtils2.newBuilderWith("selected target : ").append(prefs.getInt("select_target_lang_id", 0)).append(" "), System.out);


                        // The pick must differ from the base that will apply: the staged
                        // SELECT_BASE_LANG_ID when a base change is pending, otherwise the live
                        // base_language_id. Equal ids only show lblSelectDiffLangMsg, for example
                        // target 5 against staged base 5.
                        if (prefs.getBoolean("IS_CHANGE_BASE_LANG", false)) {
                            if (prefs.getInt("select_target_lang_id", 0) != prefs.getInt("SELECT_BASE_LANG_ID", 0)) {
                                // isBannerShown marks that the live target keys were switched
                                // before submit. Skip and onStop use it to switch the word
                                // database back through changeTargetLanguage.
                                isBannerShown = true;
                                TextUtils2.appendPrefInt(prefs, "target_language_id", 0, TextUtils2.newBuilderWith("pervious target lang : "), System.out);
                                // The live target keys are switched at once and committed
                                // synchronously because prefMatches and isAlertAudio below read
                                // target_language_id and target_language_name from the
                                // preferences.
                                prefsEditor.putString("target_language_name", prefs.getString("select_target_lang_name", ""));
                                prefsEditor.putInt("target_language_id", prefs.getInt("select_target_lang_id", 0));
                                prefsEditor.putBoolean("calling_for_target_language", true);
                                prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", true);
                                prefsEditor.commit();

                                AnalyticsTracker.getInstance(appContext).logContentSelect("language_selection", "Current_Target_Language", prefs.getString("target_language_name", null));
                                TextUtils2.appendPrefInt(prefs, "target_language_id", 0, TextUtils2.newBuilderWith("Language id:- "), System.out);

                                // The access checks run in this order. A full-target-package
                                // purchase accepts the pick. With isTargetPurchased, a prefMatches
                                // hit accepts it and returns early. Otherwise a prefMatches miss
                                // leads to NewUpgradeSwitchLingoActivity. A hit is accepted unless
                                // isAlertAudio is true and job_schedule_change_target_lang is
                                // false; in that case prefMatches is checked again before
                                // NewUpgradeActivity would open.
                                if (!appContext.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE).getBoolean("inapp_for_full_target_package", false)){
                                    if(appContext.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE).getBoolean("isTargetPurchased", false)){
                                        if (TextUtils2.prefMatches(prefs, "target_language_id", 0, WordQueries.getInstance(appContext), targetLanguageStore)) {
                                            prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG",true).apply();
                                            dialog.dismiss();
                                            setChangeTargetLang(targetLanguages);
                                            // This early return skips the shared animation at the
                                            // end of the callback, so it animates here instead.
                                            submitButton.startAnimation(AnimationUtils.loadAnimation(SwitchLingo.this, R.anim.submit_btn_zoomin));
                                            return;
                                        }

                                    }
                                    System.out.println("Not purchased till now");
                                    long freeTime = System.currentTimeMillis();

                                    Intent upgradeIntent;
                                    if (!TextUtils2.prefMatches(prefs, "target_language_id", 0, WordQueries.getInstance(appContext), targetLanguageStore)) {
                                        // Before leaving for the upgrade screen, the staged base
                                        // is also made live and the word database is switched to
                                        // it. come_from_target_adapter tells onStop to skip its
                                        // rollback when this screen finishes.
                                        upgradeIntent = new Intent(appContext, NewUpgradeSwitchLingoActivity.class);
                                        System.out.println("stop second");
                                        prefsEditor.putString("target_language_name", prefs.getString("select_target_lang_name", ""));
                                        prefsEditor.putInt("target_language_id", prefs.getInt("select_target_lang_id", 0));
                                        prefsEditor.putBoolean("calling_for_target_language", true);
                                        prefsEditor.putString("base_language_name", prefs.getString("SELECT_BASE_LANG_NAME", null));
                                        prefsEditor.putInt("base_language_id", prefs.getInt("SELECT_BASE_LANG_ID", 0));
                                        prefsEditor.putBoolean("calling for base language", true);
                                        prefsEditor.putString("base_language_translation_name", prefs.getString("SELECT_BASE_LANG_NAME_TRANSLATION", null));
                                        prefsEditor.putBoolean("CHANGE_CALL_SELECT_TARGET_LANG", true);
                                        prefsEditor.putBoolean("come_from_target_adapter", true);
                                        prefsEditor.apply();

                                        TextUtils2.appendPrefInt(prefs, "target_language_id", 0, TextUtils2.newBuilderWith("selected target lang : "), System.out);
                                        AnalyticsTracker.getInstance(appContext).logContentSelect("language_selection", "Current_Base_Language", prefs.getString("SELECT_BASE_LANG_NAME", null));

                                        // These calls run in the order changeDefaultLanguage,
                                        // loadDefaultLanguage, keyTypeName, each with the base id
                                        // written just above.
                                        WordQueries.getInstance(appContext).changeDefaultLanguage(prefs.getInt("base_language_id", 0) , appContext);
                                        WordQueries.getInstance(appContext).loadDefaultLanguage(appContext,"");
                                        WordQueries.getInstance(appContext).keyTypeName(prefs.getInt("base_language_id", 0));


                                        upgradeIntent.putExtra("fromPage", "null");
                                        // The upgrade screen is started in a new task with
                                        // CLEAR_TOP, and finish then closes this screen.
                                        upgradeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(upgradeIntent);
                                        finish();
                                    } else {

                                        // The pick is accepted when isAlertAudio is false for the
                                        // new target or job_schedule_change_target_lang is set;
                                        // only the remaining case reaches the second prefMatches
                                        // check.
                                        if (!(UserDatabase.getInstance(appContext).isAlertAudio(prefs.getString("target_language_name", null)))||
                                                prefs.getBoolean("job_schedule_change_target_lang", false)) {
                                            prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", true).apply();
                                            dialog.dismiss();
                                            setChangeTargetLang(targetLanguages);
                                        } else {
                                            if (TextUtils2.prefMatches(prefs, "target_language_id", 0, WordQueries.getInstance(appContext), targetLanguageStore)) {
                                                prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", true).apply();
                                                dialog.dismiss();
                                                setChangeTargetLang(targetLanguages);
                                            } else {
                                                // upgradeCallFor is passed as 2.
                                                // IS_CHANGE_TARGET_LANG is cleared so the target
                                                // does not count as staged, while
                                                // come_from_target_adapter keeps onStop from rolling
                                                // the live target back.
                                                upgradeIntent = new Intent(appContext, NewUpgradeActivity.class);
                                                upgradeIntent.putExtra("upgradeCallFor", 2);
                                                prefsEditor.putBoolean("come_from_target_adapter", true).apply();
                                                prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", false).apply();
                                                upgradeIntent.putExtra("fromPage", "null");
                                                startActivity(upgradeIntent);
                                                finish();
                                            }
                                        }
                                    }
                                } else {
                                    // With the full target package purchased, the pick is accepted
                                    // straight away.
                                    prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", true).apply();
                                    dialog.dismiss();
                                    setChangeTargetLang(targetLanguages);
                                }
                            } else {
                                // Same-language picks show the message through the plain
                                // ActionBarHomeActivity instance with appContext.
                                baseActivity.showTextWithFont(appContext, labelMap.get("lblSelectDiffLangMsg"));
                            }
                        } else {
                            // No base change is staged, so the pick is checked against the live
                            // base id and the same access checks follow, without promoting a base.
                            TextUtils2.appendPrefInt(prefs, "base_language_id", 0, TextUtils2.newBuilderWith("base lang id : ").append(prefs.getInt("select_target_lang_id", 0)).append(" "), System.out);
                            if (prefs.getInt("base_language_id", 0) != prefs.getInt("select_target_lang_id", 0)) {
                                isBannerShown = true;
                                prefsEditor.putString("target_language_name", prefs.getString("select_target_lang_name", ""));
                                prefsEditor.putInt("target_language_id", prefs.getInt("select_target_lang_id", 0));
                                prefsEditor.putBoolean("calling_for_target_language", true);
                                prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", true);
                                prefsEditor.commit();

                                AnalyticsTracker.getInstance(appContext).logContentSelect("language_selection", "Current_Target_Language", prefs.getString("target_language_name", null));
                                TextUtils2.appendPrefInt(prefs, "target_language_id", 0, TextUtils2.newBuilderWith("Language id:- "), System.out);

                                if (!appContext.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE).getBoolean("inapp_for_full_target_package", false)){
                                    if(appContext.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE).getBoolean("isTargetPurchased", false)){
                                        if (TextUtils2.prefMatches(prefs, "target_language_id", 0, WordQueries.getInstance(appContext), targetLanguageStore)) {
                                            prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG",true).apply();
                                            dialog.dismiss();
                                            setChangeTargetLang(targetLanguages);
                                            submitButton.startAnimation(AnimationUtils.loadAnimation(SwitchLingo.this, R.anim.submit_btn_zoomin));
                                            return;
                                        }

                                    }
                                    System.out.println("Not purchased till now");
                                    long freeTime = System.currentTimeMillis();

                                    Intent upgradeIntent;
                                    if (!TextUtils2.prefMatches(prefs, "target_language_id", 0, WordQueries.getInstance(appContext), targetLanguageStore)) {
                                        // Only the target keys and the two markers are written
                                        // before the upgrade screen, since the live base already
                                        // applies.
                                        upgradeIntent = new Intent(appContext, NewUpgradeSwitchLingoActivity.class);
                                        prefsEditor.putString("target_language_name", prefs.getString("select_target_lang_name", ""));
                                        prefsEditor.putInt("target_language_id", prefs.getInt("select_target_lang_id", 0));
                                        prefsEditor.putBoolean("calling_for_target_language", true);
                                        prefsEditor.putBoolean("CHANGE_CALL_SELECT_TARGET_LANG", true);
                                        prefsEditor.putBoolean("come_from_target_adapter", true).apply();
                                        prefsEditor.commit();
                                        upgradeIntent.putExtra("fromPage", "null");
                                        upgradeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(upgradeIntent);
                                        finish();
                                    } else if (UserDatabase.getInstance(appContext).isAlertAudio(prefs.getString("target_language_name", null))
                                            && !prefs.getBoolean("job_schedule_change_target_lang", false)) {
                                        if (!TextUtils2.prefMatches(prefs, "target_language_id", 0, WordQueries.getInstance(appContext), targetLanguageStore)) {
                                            upgradeIntent = new Intent(appContext, NewUpgradeActivity.class);
                                            upgradeIntent.putExtra("upgradeCallFor", 2);
                                            prefsEditor.putBoolean("come_from_target_adapter", true).apply();
                                            prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", false);
                                            upgradeIntent.putExtra("fromPage", "null");
                                            startActivity(upgradeIntent);
                                            finish();
                                        } else {
                                            prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", true).apply();
                                            dialog.dismiss();
                                            setChangeTargetLang(targetLanguages);
                                        }
                                    } else {
                                        prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", true).apply();
                                        dialog.dismiss();
                                        setChangeTargetLang(targetLanguages);
                                    }
                                } else {
                                    prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", true).apply();
                                    dialog.dismiss();
                                    setChangeTargetLang(targetLanguages);
                                }
                            } else {
                                // Equal base and target ids keep the picker open after showing the
                                // message.
                                baseActivity.showTextWithFont(appContext, labelMap.get("lblSelectDiffLangMsg"));
                            }
                        }
                        // Submit pulses after each pick that did not return early, including picks
                        // rejected as the same language.
                        submitButton.startAnimation(AnimationUtils.loadAnimation(SwitchLingo.this, R.anim.submit_btn_zoomin));
                    }
                });
                recyclerView.setLayoutManager(new GridLayoutManager(SwitchLingo.this, 2));
                recyclerView.setAdapter(adapter);

                // Both pickers can be cancelled by tapping outside or with back, which leaves any
                // staged keys as they were.
                dialog = new AlertDialog.Builder(SwitchLingo.this).setView(dialogLayout).show();
                dialog.setCancelable(true);
                if (prefs.getInt("screenWidth", 0)  >= 600) {
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        });

        // Submit pulses on entry whenever a change is already staged.
        if (prefs.getBoolean("IS_CHANGE_BASE_LANG", false) || prefs.getBoolean("IS_CHANGE_TARGET_LANG", false)) {
            submitButton.setAnimation(AnimationUtils.loadAnimation(this, R.anim.submit_btn_zoomin));
        }

        // Submit handles three cases: base and target both staged, only the target staged, and
        // only the base staged. With nothing staged it just finishes. The two cases that change
        // the base also refresh labels and category names.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the pulse started on entry or after a pick before any branch runs.
                submitButton.clearAnimation();

                // A non-null SplashActivity.langNameListToDownload sets
                // UPDATE_LANG_AUDIO_DIAGOL_NOT_SHOW before any branch, including one that later
                // rejects the submit.
                if(SplashActivity.langNameListToDownload != null) {
                    prefsEditor.putBoolean("UPDATE_LANG_AUDIO_DIAGOL_NOT_SHOW", true).apply();
                }

                if (prefs.getBoolean("IS_CHANGE_BASE_LANG", false) && prefs.getBoolean("IS_CHANGE_TARGET_LANG", false)) {

                    // Compares the live target id with the staged base id. Example: target 5 and
                    // staged base 5 shows lblSelectDiffLangMsg and returns before finish, so the
                    // user can pick again.
                    if (prefs.getInt("target_language_id", 0) != prefs.getInt("SELECT_BASE_LANG_ID", 0)) {

                        // Starts writing labelMaps into the user database in the background while
                        // the preference work below continues on this thread.
                        new ReplaceValuesTask().execute();

                        TextUtils2.appendPrefInt(prefs, "select_target_lang_id", 0, TextUtils2.newBuilderWith("targetlang on submit : ").append(prefs.getString("select_target_lang_name", "")), System.out);
                        prefsEditor = prefs.edit();
                        // Both staging flags are cleared here, together with resetting the
                        // language-translation markers, so a later visit starts with no pending
                        // change.
                        prefsEditor.putBoolean("to_check_first_base_language_translation", true);
                        prefsEditor.putBoolean("changeDefaultLanguageCalled", false);
                        prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", false);
                        prefsEditor.putBoolean("IS_CHANGE_BASE_LANG", false);
                        // The staged base becomes the live base and is committed synchronously
                        // before changeDefaultLanguage reads base_language_id.
                        prefsEditor.putString("base_language_name", prefs.getString("SELECT_BASE_LANG_NAME", null));
                        prefsEditor.putInt("base_language_id", prefs.getInt("SELECT_BASE_LANG_ID", 0));
                        prefsEditor.putBoolean("calling for base language", true);
                        prefsEditor.putString("base_language_translation_name", prefs.getString("SELECT_BASE_LANG_NAME_TRANSLATION", null));
                        prefsEditor.commit();

                        AnalyticsTracker.getInstance(SwitchLingo.this).logContentSelect("language_selection", "Current_Base_Language", prefs.getString("SELECT_BASE_LANG_NAME", null));
                        WordQueries.getInstance(SwitchLingo.this).changeDefaultLanguage(prefs.getInt("base_language_id", 0) , SwitchLingo.this);
                        WordQueries.getInstance(SwitchLingo.this).loadDefaultLanguage(SwitchLingo.this,"");
                        WordQueries.getInstance(getApplicationContext()).keyTypeName(prefs.getInt("base_language_id", 0));

                        // The staging keys are cleared only after the live base keys are
                        // committed, so their values have already been copied.
                        prefsEditor = prefs.edit();
                        prefsEditor.putInt("SELECT_BASE_LANG_ID", 0);
                        prefsEditor.putString("SELECT_BASE_LANG_NAME", null);
                        prefsEditor.putString("SELECT_BASE_LANG_NAME_TRANSLATION", null);
                        prefsEditor.apply();


                        // select_target_* becomes the live target; if nothing was staged the name
                        // falls back to the string "null" and the id to 0.
                        prefsEditor.putString("target_language_name", prefs.getString("select_target_lang_name", "null"));
                        prefsEditor.putInt("target_language_id", prefs.getInt("select_target_lang_id", 0));
                        prefsEditor.putBoolean("calling_for_target_language", true);
                        prefsEditor.commit();

                        AnalyticsTracker.getInstance(appContext).logContentSelect("language_selection", "Current_Target_Language", prefs.getString("target_language_name", null));
                        PotpourriLanguageStore potpourriLanguageStore = new PotpourriLanguageStore(SwitchLingo.this);
                        potpourriLanguageStore.load(SwitchLingo.this);
                        // The new base language's key name, as keyTypeName returns it, is removed
                        // from the potpourri store, which is then saved.
                        potpourriLanguageStore.remove(WordQueries.getInstance(SwitchLingo.this).keyTypeName(prefs.getInt("base_language_id", 0)));
                        potpourriLanguageStore.save(SwitchLingo.this);

                        // The word database is switched to the new target only after its id is
                        // committed above.
                        WordQueries.getInstance(appContext).changeTargetLanguage(prefs.getInt("target_language_id", 0) , appContext);

                        // Clearing select_target_* after promotion means a later visit cannot
                        // promote a stale pick.
                        prefsEditor = prefs.edit();
                        prefsEditor.putInt("select_target_lang_id", 0);
                        prefsEditor.putString("select_target_lang_name", null);
                        prefsEditor.apply();
                        // Clearing isBannerShown makes the switch final, so a later skip or onStop
                        // does not revert the word database.
                        isBannerShown = false;
                        // Starts DownloadPackageService for the new target, keyed by its name,
                        // with isPackageOrAudio false.
                        Intent intentDownload = new Intent(appContext, DownloadPackageService.class);
                        intentDownload.putExtra("productId", prefs.getString("target_language_name", ""));
                        intentDownload.putExtra("isPackageOrAudio", false);
                        appContext.startService(intentDownload);

                        // The app restarts from SplashActivity in a new task with CLEAR_TOP. The
                        // progress dialog, when it exists, shows the download message until
                        // onDestroy dismisses it.
                        Intent homeIntent = new Intent().setClass(SwitchLingo.this, SplashActivity.class);
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        if (progressDialog != null) {
                            progressDialog.setMessage(labelMap.get("msgDownloadingStarts") + "..");
                            progressDialog.show();
                        }
                        startActivity(homeIntent);
                        // Category names are updated after the restart intent is sent, still on
                        // this thread, and finish follows.
                        updateUserCategoryNames(SwitchLingo.this);

                    } else {

                        baseActivity.showTextWithFont(SwitchLingo.this, labelMap.get("lblSelectDiffLangMsg"));

                        return;
                    }
                } else if (!prefs.getBoolean("IS_CHANGE_BASE_LANG", false)) {
                    // Target-only submit promotes select_target_* and switches the word database;
                    // the base keys stay as they are.
                    if (prefs.getBoolean("IS_CHANGE_TARGET_LANG", false)) {
                        TextUtils2.appendPrefInt(prefs, "select_target_lang_id", 0, TextUtils2.newBuilderWith("targetlang on submit : ").append(prefs.getString("select_target_lang_name", "")), System.out);
                        prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", false).apply();
                        // to_check_language_selected is set in this path and in the base-only
                        // path, but not when both languages change.
                        prefsEditor.putBoolean("to_check_language_selected", true).apply();

                        prefsEditor.putString("target_language_name", prefs.getString("select_target_lang_name", "null"));
                        prefsEditor.putInt("target_language_id", prefs.getInt("select_target_lang_id", 0));
                        prefsEditor.putBoolean("calling_for_target_language", true);
                        prefsEditor.commit();
                        AnalyticsTracker.getInstance(appContext).logContentSelect("language_selection", "Current_Target_Language", prefs.getString("target_language_name", null));
                        WordQueries.getInstance(appContext).changeTargetLanguage(prefs.getInt("target_language_id", 0) , appContext);

                        prefsEditor = prefs.edit();
                        prefsEditor.putInt("select_target_lang_id", 0);
                        prefsEditor.putString("select_target_lang_name", null);
                        prefsEditor.apply();
                        isBannerShown = false;

                        Intent homeIntent = new Intent().setClass(SwitchLingo.this, SplashActivity.class);
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(homeIntent);
                    }
                } else {
                    // Base-only submit compares the live target with the staged base, just as the
                    // combined case does, and rejects equal ids the same way.
                    if (prefs.getInt("target_language_id", 0) != prefs.getInt("SELECT_BASE_LANG_ID", 0)) {

                        // The same base promotion as in the combined case follows, plus
                        // insertAudioIfMissing for the new base's key name; the target keys stay
                        // as they are.
                        new ReplaceValuesTask().execute();
                        prefsEditor = prefs.edit();
                        prefsEditor.putBoolean("to_check_first_base_language_translation", true);
                        prefsEditor.putBoolean("IS_CHANGE_BASE_LANG", false);
                        prefsEditor.putBoolean("changeDefaultLanguageCalled", false);
                        prefsEditor.putString("base_language_name", prefs.getString("SELECT_BASE_LANG_NAME", null));
                        prefsEditor.putInt("base_language_id", prefs.getInt("SELECT_BASE_LANG_ID", 0));
                        prefsEditor.putBoolean("calling for base language", true);
                        prefsEditor.putString("base_language_translation_name", prefs.getString("SELECT_BASE_LANG_NAME_TRANSLATION", null));
                        prefsEditor.commit();

                        AnalyticsTracker.getInstance(SwitchLingo.this).logContentSelect("language_selection", "Current_Base_Language", prefs.getString("SELECT_BASE_LANG_NAME", null));
                        WordQueries.getInstance(SwitchLingo.this).changeDefaultLanguage(prefs.getInt("base_language_id", 0) , SwitchLingo.this);
                        WordQueries.getInstance(SwitchLingo.this).loadDefaultLanguage(SwitchLingo.this,"");
                        String baseAudioLang = WordQueries.getInstance(getApplicationContext()).keyTypeName(prefs.getInt("base_language_id", 0));
                        UserDatabase.getInstance(appContext).insertAudioIfMissing(baseAudioLang, appContext);

                        prefsEditor.putBoolean("to_check_language_selected", true).apply();
                        prefsEditor = prefs.edit();
                        prefsEditor.putInt("SELECT_BASE_LANG_ID", 0);
                        prefsEditor.putString("SELECT_BASE_LANG_NAME", null);
                        prefsEditor.putString("SELECT_BASE_LANG_NAME_TRANSLATION", null);
                        prefsEditor.apply();
                        PotpourriLanguageStore potpourriLanguageStore = new PotpourriLanguageStore(SwitchLingo.this);
                        potpourriLanguageStore.load(SwitchLingo.this);
                        potpourriLanguageStore.remove(WordQueries.getInstance(SwitchLingo.this).keyTypeName(prefs.getInt("base_language_id", 0)));
                        potpourriLanguageStore.save(SwitchLingo.this);
                        if (progressDialog != null) {
                            progressDialog.setMessage(labelMap.get("msgDownloadingStarts") + "..");
                            progressDialog.show();
                        }

                        Intent homeIntent = new Intent().setClass(SwitchLingo.this, SplashActivity.class);
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(homeIntent);
                        updateUserCategoryNames(SwitchLingo.this);

                    } else {

                        baseActivity.showTextWithFont(SwitchLingo.this, labelMap.get("lblSelectDiffLangMsg"));
                        return;
                    }
                }

                // Reached by each successful branch and by a submit with nothing staged; the
                // same-language branches return before it and keep the screen open.
                finish();
            }
        });

        // Skip clears every staging key and restores the target saved as
        // previous_selected_target_*. The base is restored from previous_selected_base_* only when
        // a base change was staged.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                prefsEditor = prefs.edit();
                prefsEditor.putBoolean("calling_for_target_language", true);
                if (prefs.getBoolean("IS_CHANGE_BASE_LANG", false)) {
                    prefsEditor.putBoolean("IS_CHANGE_BASE_LANG", false);
                    prefsEditor.putString("base_language_name", prefs.getString("previous_selected_base_language", ""));
                    prefsEditor.putInt("base_language_id", prefs.getInt("previous_selected_base_language_id", 0));
                }
                prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", false);
                prefsEditor.putInt("SELECT_BASE_LANG_ID", 0);
                prefsEditor.putString("SELECT_BASE_LANG_NAME", null);
                prefsEditor.putString("SELECT_BASE_LANG_NAME_TRANSLATION", null);
                prefsEditor.putString("target_language_name", prefs.getString("previous_selected_target_language", ""));
                prefsEditor.putInt("target_language_id", prefs.getInt("previous_selected_target_language_id", 0));
                prefsEditor.apply();

                // If the live target was switched before submit, the word database is switched
                // back to the restored target id as well as the preferences.
                if (isBannerShown) {
                    isBannerShown = false;
                    prefsEditor.putString("target_language_name", prefs.getString("previous_selected_target_language", ""));
                    prefsEditor.putInt("target_language_id", prefs.getInt("previous_selected_target_language_id", 0));
                    prefsEditor.putBoolean("calling_for_target_language", true);
                    prefsEditor.apply();
                    WordQueries.getInstance(appContext).changeTargetLanguage(prefs.getInt("target_language_id", 0) , appContext);

                }
                // The log line reads the preferences after the apply above, so it shows the
                // restored target.
                TextUtils2.appendPrefInt(prefs, "target_language_id", 0, TextUtils2.newBuilderWith("previous target : ").append(prefs.getString("target_language_name", "")), System.out);
                finish();
            }
        });

        // Both language labels act as extra hit areas that open the same pickers as the change
        // icons.
        baseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBaseLang.performClick();
            }
        });

        targetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeTargetLang.performClick();
            }
        });

    }

    /**
     * Writes every label map gathered by LabelLoader into the user database off the main thread. A
     * failure is only logged, and nothing runs on completion.
     */
    public class ReplaceValuesTask extends AsyncTask<Void, Void, Void> {


        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Perform the database replacing operation in the background
                UserDatabase.getInstance(SwitchLingo.this).replaceStringValues(labelMaps);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


    }

    /**
     * Undoes onStop's rollback when the screen returns. For a base change only the flag is raised
     * again, since SELECT_BASE_LANG_* was left untouched. For a target change the FIRST_SELECT_*
     * pick is written back to both select_target_* and the live target keys.
     */
    @Override
    public void onResume() {
        super.onResume();
        prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        if (prefs.getBoolean("BASE_CHANGE_STATUS", false)) {
            prefsEditor.putBoolean("IS_CHANGE_BASE_LANG", true).apply();
            prefsEditor.putBoolean("BASE_CHANGE_STATUS", false).apply();
        }
        TextUtils2.appendPrefInt(prefs, "select_target_lang_id", 0, TextUtils2.newBuilderWith("targetlang on Resume : ").append(prefs.getString("select_target_lang_name", "")), System.out);

        // Each status flag is cleared as soon as it is consumed, so one onStop rollback is
        // restored exactly once.
        if (prefs.getBoolean("TARGET_CHANGE_STATUS", false)) {
            prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", true).apply();
            prefsEditor.putBoolean("TARGET_CHANGE_STATUS", false).apply();
            prefsEditor.putString("select_target_lang_name",prefs.getString("FIRST_SELECT_TARGET_LANG_NAME", ""));
            prefsEditor.putInt("select_target_lang_id", prefs.getInt("FIRST_SELECT_TARGET_LANG_ID", 0));
            prefsEditor.putString("target_language_name",prefs.getString("FIRST_SELECT_TARGET_LANG_NAME", ""));
            prefsEditor.putInt("target_language_id", prefs.getInt("FIRST_SELECT_TARGET_LANG_ID", 0));
            prefsEditor.apply();
            TextUtils2.appendPrefInt(prefs, "select_target_lang_id", 0, TextUtils2.newBuilderWith("on Resume : ").append(prefs.getString("select_target_lang_name", "")), System.out);

        }

    }

    /**
     * Records the screen under the name "Selection page" before the platform's onStart runs; a
     * tracker failure is logged and does not stop the start.
     */
    @Override
    public void onStart() {
        try {
            AnalyticsTracker.getInstance(SwitchLingo.this);
            AnalyticsTracker.getInstance(SwitchLingo.this).logScreen("Selection page");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    /**
     * Rolls back an unfinished change when the screen stops, unless the target picker set
     * come_from_target_adapter before opening an upgrade screen; in that case only that flag is
     * cleared. Each rolled-back side is marked with its *_CHANGE_STATUS so onResume can restore
     * it.
     */
    @Override
    public void onStop() {
        try {
            AnalyticsTracker.getInstance(SwitchLingo.this);
            AnalyticsTracker.getInstance(SwitchLingo.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        if(!prefs.getBoolean("come_from_target_adapter", false)) {
            if (prefs.getBoolean("IS_CHANGE_BASE_LANG", false) || prefs.getBoolean("IS_CHANGE_TARGET_LANG", false)) {
                System.out.println("stop first");
                prefsEditor = prefs.edit();
                prefsEditor.putBoolean("calling_for_target_language", true);
                // The base rollback restores the previous base name and id but keeps
                // SELECT_BASE_LANG_*, which onResume relies on.
                if (prefs.getBoolean("IS_CHANGE_BASE_LANG", false)) {
                    prefsEditor.putBoolean("BASE_CHANGE_STATUS", true);
                    prefsEditor.putBoolean("IS_CHANGE_BASE_LANG", false);
                    prefsEditor.putString("base_language_name", prefs.getString("previous_selected_base_language", ""));
                    prefsEditor.putInt("base_language_id", prefs.getInt("previous_selected_base_language_id", 0));
                    prefsEditor.apply();
                }
                TextUtils2.appendPrefInt(prefs, "select_target_lang_id", 0, TextUtils2.newBuilderWith("targetlang on Resume : ").append(prefs.getString("select_target_lang_name", "")), System.out);

                // The target rollback also points select_target_* at the previous target; onResume
                // rewrites it from FIRST_SELECT_* when TARGET_CHANGE_STATUS is set.
                if (prefs.getBoolean("IS_CHANGE_TARGET_LANG", false)) {
                    prefsEditor.putBoolean("TARGET_CHANGE_STATUS", true);
                    prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", false);
                    prefsEditor.putString("target_language_name", prefs.getString("previous_selected_target_language", ""));
                    prefsEditor.putInt("target_language_id", prefs.getInt("previous_selected_target_language_id", 0));

                    prefsEditor.putString("select_target_lang_name", prefs.getString("previous_selected_target_language", ""));
                    prefsEditor.putInt("select_target_lang_id", prefs.getInt("previous_selected_target_language_id", 0));

                    prefsEditor.apply();
                }
                // A live target switched before submit is switched back in the word database too,
                // as in skip.
                if (isBannerShown) {
                    isBannerShown = false;
                    prefsEditor.putString("target_language_name", prefs.getString("previous_selected_target_language", ""));
                    prefsEditor.putInt("target_language_id", prefs.getInt("previous_selected_target_language_id", 0));
                    prefsEditor.putBoolean("calling_for_target_language", true);
                    prefsEditor.apply();
                    WordQueries.getInstance(appContext).changeTargetLanguage(prefs.getInt("target_language_id", 0) , appContext);

                }
                TextUtils2.appendPrefInt(prefs, "select_target_lang_id", 0, TextUtils2.newBuilderWith("on pause : ").append(prefs.getString("select_target_lang_name", "")), System.out);

            }
        }else{
            prefsEditor.putBoolean("come_from_target_adapter", false).apply();
        }
        super.onStop();
    }

    /**
     * Receives the rewarded-ad result, and false does nothing. When online, a set
     * target_lang_change_for_english_app flag stages the FIRST_SELECT_* target through
     * setChangeTargetLang. Otherwise the base pick parked by the base picker moves into
     * SELECT_BASE_LANG_* and labels reload. When offline, only a toast appears.
     */
    @Override
    public void onVideoRewarded(boolean data) {
        if (data) {
            if (AppUtil.isOnline(SwitchLingo.this)) {
                if (prefs.getBoolean("target_lang_change_for_english_app", false)) {
                    prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", true).apply();
                    prefsEditor.putBoolean("target_lang_change_for_english_app", false).apply();
                    prefsEditor.putString("select_target_lang_name", prefs.getString("FIRST_SELECT_TARGET_LANG_NAME", ""));
                    prefsEditor.putInt("select_target_lang_id", prefs.getInt("FIRST_SELECT_TARGET_LANG_ID", 0));
                    prefsEditor.apply();
                    setChangeTargetLang(targetLanguages);
                } else {
                    System.out.println("in print rewardafteradd");
                    prefsEditor.putBoolean("IS_CHANGE_BASE_LANG", true).apply();
                    prefsEditor.putString("SELECT_BASE_LANG_NAME", prefs.getString("FIRST_TIME_SELECT_BASE_LANG_NAME", ""));
                    prefsEditor.putString("SELECT_BASE_LANG_NAME_TRANSLATION", prefs.getString("FIRST_TIME_SELECT_BASE_LANG_NAME_TRANSLATION", ""));
                    prefsEditor.putInt("SELECT_BASE_LANG_ID", prefs.getInt("FIRST_TIME_SELECT_BASE_LANG_ID", 0));
                    prefsEditor.apply();
                    new LabelLoader(SwitchLingo.this).load();
                }
            } else {
                // The offline message reads the inherited labels map.
                AppUtil.showLongToast(this, labels.get("msgInternetErrorAlert"));
            }
        }
    }

    /**
     * Stages a target change: the flag is set, select_target_* becomes the live target, and the
     * matching item in the given list is flagged and shown on targetButton. If no item has that
     * id, the button keeps its text.
     */
    public final void setChangeTargetLang(ArrayList<LanguageItem> languages) {
                prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", true).apply();
                prefsEditor.putString("target_language_name", prefs.getString("select_target_lang_name", ""));
                prefsEditor.putInt("target_language_id", prefs.getInt("select_target_lang_id", 0));
                prefsEditor.apply();
                TextUtils2.appendPrefString(prefs, "select_target_lang_name", "", TextUtils2.newBuilderWith("targetlang setChangeTargetLang : -"), System.out);
                for (int n = 0; n < languages.size(); n++) {
                    if (languages.get(n).id == prefs.getInt("target_language_id", 0)) {
                        targetButton.setText(toTitleCaseWords(languages.get(n).translationName));
                        languages.get(n).selected = true;
                    }
                }
            }

    /**
     * Orders selected items first, then by name. It compares the text of the booleans in reverse:
     * 'false' sorts before 'true', so comparing rhs to lhs puts a selected lhs first. Example: lhs
     * selected and rhs not gives "false".compareTo("true"), a negative number.
     */
    public static class SelectedFirstComparator implements Comparator<LanguageItem> {

        @Override
        public int compare(LanguageItem lhs, LanguageItem rhs) {
            int isCheckedLocked = String.valueOf(rhs.selected).compareTo(String.valueOf(lhs.selected));
            TextUtils2.printStringInt(" isCheckLocked : ", isCheckedLocked, System.out);

            // Equal selection falls back to String.compareTo on names, which is case-sensitive, so
            // upper-case initials sort before lower-case ones.
            if(isCheckedLocked == 0) {
                return lhs.name.compareTo(rhs.name);
            } else {
                return isCheckedLocked;
            }
        }
    }

    /**
     * Capitalises the first letter of each run of letters and lower-cases the rest of the run;
     * other characters stay in place and separate runs. Example: "hELLO world-wide" becomes "Hello
     * World-Wide".
     */
    public static String toTitleCaseWords(String titleCase) {

        StringBuffer res = new StringBuffer();
        // CASE_INSENSITIVE without UNICODE_CASE matches only ASCII letters, so an accented letter
        // is left alone and starts a new run after it: "élan" becomes "éLan".
        Pattern DIGIT_FLOAT_PTTRN2 = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = DIGIT_FLOAT_PTTRN2.matcher(titleCase);
        while(matcher.find()) {
            // The replacement holds only letters from the match, so appendReplacement finds no
            // group references or escapes in it.
            matcher.appendReplacement(res, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());

        }
        // appendTail copies whatever follows the last match, such as trailing spaces or digits.
        matcher.appendTail(res);
        return res.toString();

    }

    /**
     * Dismisses the progress dialog that submit may have shown, so it does not outlive the
     * activity window.
     */
    @Override
    public void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Loads UI labels in the staged base language off the main thread. Then, on the main thread,
     * it relabels the screen and rebuilds both language lists around the staged base. Its
     * constructor also reassigns the activity's prefs field.
     */
    public class LabelLoader {

        public final Context context;
        public final ProgressDialog progress;
        public HashMap<String,String> labels = null;


        public LabelLoader(Context context) {
            this.context = context;
            prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);

            // The loading dialog uses the given context, which every caller here passes as this
            // activity.
            progress = new ProgressDialog(context);
            labels = new HashMap<>();
        }

        /**
         * Runs the label query in doInBackground and touches views only in onPostExecute, which
         * AsyncTask runs on the main thread.
         */
        public void load() {

            Cursor cursor = UserDatabase.getInstance(this.context).database.rawQuery("SELECT * FROM string_values", null);
            cursor.getCount();
            cursor.close();
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected void onPreExecute() {
                    try{
                        progress.setCancelable(true);
                        progress.setCanceledOnTouchOutside(false);
                        progress.setMessage("loading..");
                        // The dialog is shown only while the activity is not finishing, and any
                        // error while showing it is logged.
                        if (!isFinishing()) {
                            progress.show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    super.onPreExecute();
                }

                @Override
                protected Void doInBackground(Void... arg0) {
                    try {
                        ArrayList<HashMap<String,String>> labelMap = new ArrayList<HashMap<String, String>>();
                        // The staged base id gives the key name, with spaces stripped before the
                        // message lookup. If nothing is staged, the id read is 0.
                        String baseLang = WordQueries.getInstance(context).keyTypeName(prefs.getInt("SELECT_BASE_LANG_ID", 0));
                        baseLang = baseLang.replace(" ","");
                        System.out.println("baselang : "+baseLang);
                        labels  = WordQueries.getInstance(context).getAppMessages(baseLang);
                        // An empty result clears to_check_first_base_language_translation and
                        // changeDefaultLanguageCalled with a synchronous commit. If an exception
                        // is thrown, labels keeps the empty map set by the constructor.
                        if(labels.size()>0)
                            System.out.println("in print size of arrayList "+labels.size());
                        else{
                            SharedPreferences.Editor loaderEditor = prefs.edit();
                            loaderEditor.putBoolean("to_check_first_base_language_translation", false);
                            loaderEditor.putBoolean("changeDefaultLanguageCalled", false);
                            loaderEditor.commit();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    TextUtils2.printAppended(TextUtils2.newBuilderWith("in print size of arrayList ").append(labels.size()).append(" "), labels.get("lblSelectedBaseLanguageMsg"), System.out);
                    // The loaded map replaces the activity's labelMap and is queued in labelMaps
                    // for ReplaceValuesTask; a missing key yields null, which leaves that view's
                    // text empty.
                    labelMap = labels;
                    labelMaps.add(labelMap);

                    baseMsg.setText(labelMap.get("lblSelectedBaseLanguageMsg"));
                    targetMsg.setText(labelMap.get("lblSelectTargetLanguageTitle"));
                    submitButtonText.setText(labelMap.get("lblEditWordSubmit"));
                    skipButton.setText(labelMap.get("lblGameSkip"));

                    if(progress.isShowing()){
                        progress.dismiss();
                    }

                    // Submit pulses again when a change is staged, since the labels have just been
                    // replaced.
                    if (prefs.getBoolean("IS_CHANGE_BASE_LANG", false) || prefs.getBoolean("IS_CHANGE_TARGET_LANG", false)) {
                        submitButton.setAnimation(AnimationUtils.loadAnimation(SwitchLingo.this, R.anim.submit_btn_zoomin));
                    }


                    if (!prefs.getBoolean("to_check_remove_ads_inapp", false)) {
                        int counter1 = prefs.getInt("SP_APP_FACT_COUNTER", 0);
                        if (counter1 < ActionBarWithNavigationActivity.lastTabIndex) {
                            System.out.println("Fact interval below");
                            prefsEditor.putInt("SP_APP_FACT_COUNTER", prefs.getInt("SP_APP_FACT_COUNTER", 0) + 1);
                        } else {
                            System.out.println("Fact called");
                            prefsEditor.putInt("SP_APP_FACT_COUNTER", 0);
                        }
                        prefsEditor.apply();
                    }


                    // Both lists are queried again for the staged base name, replacing the lists
                    // built in onCreate that the pickers use.
                    baseLanguages = WordQueries.getInstance(SwitchLingo.this).getLanguages(SwitchLingo.this, prefs.getString("SELECT_BASE_LANG_NAME", null));
                    targetLanguages = WordQueries.getInstance(SwitchLingo.this).getLanguagesExceptEnglish(SwitchLingo.this, prefs.getString("SELECT_BASE_LANG_NAME", null));

                    // Drops entries named english, ignoring case, by index while walking forward.
                    for (int i = 0; i < baseLanguages.size(); i++) {
                        TextUtils2.printAppended(TextUtils2.newBuilderWith("base language name : "), baseLanguages.get(i).name, System.out);
                        if (baseLanguages.get(i).name.equalsIgnoreCase("english")) {
                            baseLanguages.remove(i);
                        }
                    }

                    // When the live target name equals the staged base name, ignoring case, the
                    // target button shows lblTargetLanguageButton, both_target_and_base_same is
                    // set, calling_for_target_language is cleared, and only stored records are
                    // flagged. Otherwise the live target and stored records are flagged as in
                    // onCreate.
                    if (prefs.getString("target_language_name", null).equalsIgnoreCase(prefs.getString("SELECT_BASE_LANG_NAME", null))) {
                        targetButton.setText(toTitleCaseWords(labelMap.get("lblTargetLanguageButton")));
                        prefsEditor.putBoolean("both_target_and_base_same", true).apply();
                        prefsEditor.putBoolean("calling_for_target_language", false).apply();
                        for (int j = 0; j < targetLanguages.size(); j++) {
                            if (targetLanguageStore.hasRecord(targetLanguages.get(j).name.toUpperCase(Locale.ENGLISH))) {
                                targetLanguages.get(j).selected = true;
                            }
                        }
                    } else {
                        for (int j = 0; j < targetLanguages.size(); j++) {
                            TextUtils2.printAppendedInt(TextUtils2.newBuilderWith("lang id target : ").append(prefs.getInt("SELECT_BASE_LANG_ID", 0)).append(" "), targetLanguages.get(j).id, System.out);
                            if (targetLanguages.get(j).id == prefs.getInt("target_language_id", 0)) {
                                targetButton.setText(toTitleCaseWords(targetLanguages.get(j).translationName));
                                targetLanguages.get(j).selected = true;
                            }
                            if (targetLanguageStore.hasRecord(targetLanguages.get(j).name.toUpperCase(Locale.ENGLISH))) {
                                targetLanguages.get(j).selected = true;
                            }
                        }

                    }

                    // Flagged targets move first, in the same order the picker adapter will index.
                    Collections.sort(targetLanguages, new SelectedFirstComparator());

                    // Sets baseButton from the item whose id equals the staged base id. The list
                    // is sorted only afterwards, which does not affect this lookup.
                    for (int j = 0; j < baseLanguages.size(); j++) {
                        TextUtils2.printAppended(TextUtils2.newBuilderWith("base language name : "), baseLanguages.get(j).name, System.out);
                        TextUtils2.appendPrefString(prefs, "SELECT_BASE_LANG_NAME_TRANSLATION", "", TextUtils2.newBuilderWith("lang id : ").append(prefs.getInt("SELECT_BASE_LANG_ID", 0)).append(" ").append(baseLanguages.get(j).id).append(" "), System.out);
                        if (baseLanguages.get(j).id == prefs.getInt("SELECT_BASE_LANG_ID", 0)) {
                            TextUtils2.printAppended(TextUtils2.newBuilderWith("lang name :"), baseLanguages.get(j).translationName, System.out);
                            baseButton.setText(toTitleCaseWords(baseLanguages.get(j).translationName));
                        }
                    }

                    Collections.sort(baseLanguages, new HomePhoneActivity.LanguageComparator());
                }
            }.execute();
        }
    }
}
