/*
 * Handles a click on the restore-purchase dialog by turning restored product IDs into preference
 * flags and then restarting the app from the splash screen. Each ID in activity.restoredProductIds
 * is matched against fixed product strings, and each match sets entitlement booleans through the
 * shared editor. The two broad packages also record every entry of activity.allLanguageIds in two
 * separate preference files. While a restore is enabled and in progress, activity.selectedSku is
 * matched once more. Finally common flags are written, the dialog is dismissed, static state on
 * ActionBarHomeActivity is reset, and SplashActivity is launched before this activity finishes.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.NewUpgradeActivity;
import com.seltavik.ld.lang.activity.SplashActivity;

import app.database.WordQueries;
import app.util.TextUtils2;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class RestorePurchaseClickListener2 implements View.OnClickListener {

    public final NewUpgradeActivity activity;
    /**
     * Every flag write in onClick goes through this one editor, which mixes commit (synchronous,
     * result ignored) and apply (asynchronous); pending puts are flushed together by whichever of
     * the two is called next.
     */
    public final SharedPreferences.Editor editor;
    /**
     * Read for the pending target-language switch, the stored target_language_id, and the
     * already-granted flags that guard the selectedSku branches.
     */
    public final SharedPreferences preferences;
    public final Dialog dialog;

    public RestorePurchaseClickListener2(
            NewUpgradeActivity activity,
            SharedPreferences.Editor editor,
            SharedPreferences preferences,
            Dialog dialog) {
        this.activity = activity;
        this.editor = editor;
        this.preferences = preferences;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Reused as the log line for the global_premium grant in both the restored-ID loop and the
        // selectedSku path.
        String str0 = "access global app.";
        // With an empty restored list the loop is skipped, and only the selectedSku path below can
        // grant anything before the common flags and the restart.
        if (activity.restoredProductIds.size() > 0) {
            for (int i = 0; i < activity.restoredProductIds.size(); i++) {

                PrintStream out = System.out;
                TextUtils2.printAppended(TextUtils2.newBuilderWith("restroe  : "),
                        activity.restoredProductIds.get(i), out);
                // Each ID is tested against every case with independent ifs and case-insensitive
                // comparison, so several restored IDs add up; for example, restoring both
                // removeads and ads sets isPremium, ads_words_free_purchased and
                // ads_free_purchased.
                if (activity.restoredProductIds.get(i).equalsIgnoreCase("com.seltavik.ld.lang.upgrade_premium")) {
                    editor.putBoolean("isPremium", true);
                    editor.putBoolean("to_check_remove_ads_inapp", true);
                    editor.putBoolean("full_package_purchased", true);
                    editor.apply();
                    System.out.println("restroe full package restore.");
                }
                if (activity.restoredProductIds.get(i).equalsIgnoreCase("com.seltavik.ld.lang.convert_base_language")) {

                    editor.putBoolean("isBasePurchased", true);
                    editor.putBoolean("base_convertion_purchased", true);
                    editor.apply();
                    System.out.println("restore base convertion restore.");
                }
                if (activity.restoredProductIds.get(i).equalsIgnoreCase("com.seltavik.ld.lang.removeads")) {

                    editor.putBoolean("isPremium", true);
                    editor.putBoolean("to_check_remove_ads_inapp", true);
                    editor.putBoolean("ads_words_free_purchased", true);
                    editor.commit();
                    System.out.println("restore remove ads and unlock words.");

                }
                if (activity.restoredProductIds.get(i).equalsIgnoreCase("com.seltavik.ld.lang.ads")) {
                    editor.putBoolean("to_check_remove_ads_inapp", true);
                    editor.putBoolean("ads_free_purchased", true);
                    editor.commit();
                    System.out.println("restore remove ads.");
                }
                if (activity.restoredProductIds.get(i).equalsIgnoreCase("com.seltavik.ld.lang.global_premium")) {
                    // A pending target-language change is carried out first: the database switches
                    // to the stored target_language_id (0 if absent), and the flag is cleared so
                    // the switch is not repeated; the false value reaches storage only with the
                    // commit below.
                    if (preferences.getBoolean("CHANGE_CALL_SELECT_TARGET_LANG", false)) {
                        WordQueries.getInstance(activity).changeTargetLanguage(
                                preferences.getInt("target_language_id", 0), activity);
                        editor.putBoolean("CHANGE_CALL_SELECT_TARGET_LANG", false);
                    }

                    editor.putBoolean("to_check_inapp_for_global_package", true);
                    editor.putBoolean("to_check_inapp_for_base_language_switch", true);
                    editor.putBoolean("isPremium", true);
                    editor.putBoolean("to_check_remove_ads_inapp", true);
                    editor.putBoolean("isTargetPurchased", true);
                    editor.putBoolean("inapp_for_full_target_package", true);
                    editor.putBoolean("single_target_lang_purchased", true);
                    editor.commit();
                    // The final flag is put and applied after the commit, so it is written in a
                    // second, asynchronous step.
                    editor.putBoolean("full_package_purchased", true).apply();

                    HashMap<String, String> targetLangpurchasedMap = new HashMap<String, String>();
                    ArrayList<String> tempLangIds = new ArrayList<String>();
                    if (activity != null) {
                        // getAll reads the whole target-language record file into a map keyed by
                        // language id.
                        targetLangpurchasedMap = (HashMap<String, String>) activity.getSharedPreferences(
                                "to_check_record_of_target_languages", Context.MODE_PRIVATE).getAll();
                    }

                    // If no map came back, an empty one is used, so the merge below starts from
                    // nothing.
                    if (targetLangpurchasedMap == null) {
                        targetLangpurchasedMap = new HashMap<String, String>();
                        tempLangIds = new ArrayList<String>();
                    }
                    // Adds each known language id that is not yet recorded, with the id as its own
                    // value; existing entries keep their stored values. For example,
                    // allLanguageIds [a, b, c] and a stored {a=a} give {a=a, b=b, c=c}.
                    for (int i1 = 0; i1 < activity.allLanguageIds.size(); i1++) {
                        String langId = activity.allLanguageIds.get(i1);
                        if (targetLangpurchasedMap.get(langId) == null) {
                            tempLangIds.add(langId);
                            targetLangpurchasedMap.put(langId, langId);
                        }
                    }

                    // clear() on an editor is carried out before its puts when committed, so the
                    // file is rewritten to hold exactly the merged map and every other key is
                    // dropped.
                    SharedPreferences.Editor myEdit = activity.getSharedPreferences("to_check_record_of_target_languages",
                            Context.MODE_PRIVATE).edit().clear();
                    if (targetLangpurchasedMap == null) {
                        targetLangpurchasedMap = TextUtils2.newHashMap();
                    }
                    Set<String> keys = targetLangpurchasedMap.keySet();
                    Iterator<String> x = keys.iterator();
                    while (x.hasNext()) {
                        String k = x.next();
                        myEdit.putString(k, targetLangpurchasedMap.get(k));
                    }
                    myEdit.commit();
                    HashMap<String, String> basePurchaseMap = new HashMap<String, String>();

                    ArrayList<String> tempLangIds2 = new ArrayList<String>();
                    // The base-language record file is merged the same way, so every known
                    // language id ends up recorded there as well.
                    basePurchaseMap = (HashMap<String, String>) activity.getSharedPreferences(
                            "to_keep_record_of_base_language", Context.MODE_PRIVATE)
                            .getAll();

                    if (basePurchaseMap == null) {
                        basePurchaseMap = new HashMap<String, String>();
                        tempLangIds2 = new ArrayList<String>();
                    }
                    for (int i1 = 0; i1 < activity.allLanguageIds.size(); i1++) {
                        String langId = activity.allLanguageIds.get(i1);
                        if (basePurchaseMap.get(langId) == null) {
                            tempLangIds2.add(langId);
                            basePurchaseMap.put(langId, langId);
                        }
                    }

                    // Unlike the target-language file, this editor is not cleared, so commit only
                    // adds or overwrites keys and any other stored keys stay.
                    myEdit = activity.getSharedPreferences("to_keep_record_of_base_language",
                            Context.MODE_PRIVATE).edit();
                    if (basePurchaseMap == null) {
                        basePurchaseMap = TextUtils2.newHashMap();
                    }
                    Set<String> keys1 = basePurchaseMap.keySet();

                    Iterator<String> x1 = keys1.iterator();
                    while (x1.hasNext()) {
                        String k1 = x1.next();
                        myEdit.putString(k1, basePurchaseMap.get(k1));
                    }

                    myEdit.commit();

                    System.out.println(str0);
                }
                // Grants the same flags and performs the same two language-record merges as the
                // global_premium branch; only the final flag differs, target_full_purchased
                // instead of full_package_purchased.
                if (activity.restoredProductIds.get(i).equalsIgnoreCase("com.seltavik.ld.lang.convert_target_full")) {
                    if (preferences.getBoolean("CHANGE_CALL_SELECT_TARGET_LANG", false)) {
                        WordQueries.getInstance(activity).changeTargetLanguage(
                                preferences.getInt("target_language_id", 0), activity);
                        editor.putBoolean("CHANGE_CALL_SELECT_TARGET_LANG", false);
                    }
                    editor.putBoolean("to_check_inapp_for_global_package", true);
                    editor.putBoolean("to_check_inapp_for_base_language_switch", true);
                    editor.putBoolean("isPremium", true);
                    editor.putBoolean("to_check_remove_ads_inapp", true);
                    editor.putBoolean("isTargetPurchased", true);
                    editor.putBoolean("inapp_for_full_target_package", true);
                    editor.putBoolean("single_target_lang_purchased", true);
                    editor.commit();
                    editor.putBoolean("target_full_purchased", true).apply();

                    HashMap<String, String> targetLangpurchasedMap = new HashMap<String, String>();
                    ArrayList<String> tempLangIds = new ArrayList<String>();
                    if (activity != null) {
                        targetLangpurchasedMap = (HashMap<String, String>) activity.getSharedPreferences(
                                "to_check_record_of_target_languages", Context.MODE_PRIVATE).getAll();
                    }

                    if (targetLangpurchasedMap == null) {
                        targetLangpurchasedMap = new HashMap<String, String>();
                        tempLangIds = new ArrayList<String>();
                    }
                    for (int i1 = 0; i1 < activity.allLanguageIds.size(); i1++) {
                        String langId = activity.allLanguageIds.get(i1);
                        if (targetLangpurchasedMap.get(langId) == null) {
                            tempLangIds.add(langId);
                            targetLangpurchasedMap.put(langId, langId);
                        }
                    }

                    SharedPreferences.Editor myEdit = activity.getSharedPreferences("to_check_record_of_target_languages",
                            Context.MODE_PRIVATE).edit().clear();
                    if (targetLangpurchasedMap == null) {
                        targetLangpurchasedMap = TextUtils2.newHashMap();
                    }

                    Set<String> keys = targetLangpurchasedMap.keySet();
                    Iterator<String> x = keys.iterator();

                    while (x.hasNext()) {
                        String k = x.next();
                        myEdit.putString(k, targetLangpurchasedMap.get(k));
                    }
                    myEdit.commit();
                    HashMap<String, String> basePurchaseMap = new HashMap<String, String>();

                    ArrayList<String> tempLangIds2 = new ArrayList<String>();
                    basePurchaseMap = (HashMap<String, String>) activity.getSharedPreferences(
                            "to_keep_record_of_base_language", Context.MODE_PRIVATE)
                            .getAll();

                    if (basePurchaseMap == null) {
                        basePurchaseMap = new HashMap<String, String>();
                        tempLangIds2 = new ArrayList<String>();
                    }
                    for (int i1 = 0; i1 < activity.allLanguageIds.size(); i1++) {
                        String langId = activity.allLanguageIds.get(i1);
                        if (basePurchaseMap.get(langId) == null) {
                            tempLangIds2.add(langId);
                            basePurchaseMap.put(langId, langId);
                        }
                    }

                    myEdit = activity.getSharedPreferences("to_keep_record_of_base_language",
                            Context.MODE_PRIVATE).edit();
                    if (basePurchaseMap == null) {
                        basePurchaseMap = TextUtils2.newHashMap();
                    }
                    Set<String> keys1 = basePurchaseMap.keySet();

                    Iterator<String> x1 = keys1.iterator();
                    while (x1.hasNext()) {
                        String k1 = x1.next();
                        myEdit.putString(k1, basePurchaseMap.get(k1));
                    }

                    myEdit.commit();

                    System.out.println("target full app.");

                }


                // The single-language ID is built at click time from activity.targetLanguageName,
                // so only the language currently named in the activity can match; with a name of
                // fr, the restored ID must equal the prefix followed by fr, ignoring case.
                if (activity.restoredProductIds.get(i).
                        equalsIgnoreCase(TextUtils2.newBuilderWith("com.seltavik.ld.lang.convert_target_language_").append(activity.targetLanguageName).toString())) {
                    // Unlike the package branches, the target language is switched here without
                    // checking CHANGE_CALL_SELECT_TARGET_LANG, and that flag is left untouched.
                    WordQueries.getInstance(activity).changeTargetLanguage(
                            preferences.getInt("target_language_id", 0), activity);
                    editor.putBoolean("isTargetPurchased", true);
                    editor.putBoolean("calling_for_target_language", true);
                    // The key contains spaces and is stored exactly as written, so any reader must
                    // use the same spelling.
                    editor.putBoolean("calling for base language", true);
                    editor.putBoolean("single_target_lang_purchased", true);
                    editor.commit();
                    PrintStream out1 = System.out;
                    TextUtils2.printAppended(TextUtils2.newBuilderWith("access single language "),
                            activity.targetLanguageName, out1);
                }
            }
        }
        // Second grant path, for a restore in progress: only selectedSku is considered, at most
        // one else-if branch runs, and most branches are skipped when preferences already reports
        // their flag as true. selectedSku must be non-null here because equals is called on it.
        if (activity.restoreEnabled && activity.isRestoreInProgress) {
            // The first two checks use case-sensitive equals, while the later ones ignore case, so
            // a removeads or ads SKU differing only in case falls through to the later checks.
            if (activity.selectedSku.equals("com.seltavik.ld.lang.removeads") && !preferences.getBoolean("ads_words_free_purchased", false)) {

                editor.putBoolean("isPremium", true);
                editor.putBoolean("to_check_remove_ads_inapp", true);
                editor.putBoolean("ads_words_free_purchased", true);
                editor.commit();
                System.out.println("restore remove ads and unlock words.");
            } else if (activity.selectedSku.equals("com.seltavik.ld.lang.ads") && !preferences.getBoolean("ads_free_purchased", false)) {
                editor.putBoolean("to_check_remove_ads_inapp", true);
                editor.putBoolean("ads_free_purchased", true);
                editor.commit();
                System.out.println("restore remove ads.");
            } else if (activity.selectedSku.equalsIgnoreCase("com.seltavik.ld.lang.global_premium")
                    && !preferences.getBoolean("full_package_purchased", false)) {
                // Same one-time target-language switch as in the loop, clearing the flag once
                // done.
                if (preferences.getBoolean("CHANGE_CALL_SELECT_TARGET_LANG", false)) {
                    WordQueries.getInstance(activity).changeTargetLanguage(
                            preferences.getInt("target_language_id", 0), activity);
                    editor.putBoolean("CHANGE_CALL_SELECT_TARGET_LANG", false);
                }
                editor.putBoolean("to_check_inapp_for_global_package", true);
                editor.putBoolean("to_check_inapp_for_base_language_switch", true);
                editor.putBoolean("isPremium", true);
                editor.putBoolean("to_check_remove_ads_inapp", true);
                editor.putBoolean("isTargetPurchased", true);
                editor.putBoolean("inapp_for_full_target_package", true);
                editor.putBoolean("single_target_lang_purchased", true);
                editor.commit();
                editor.putBoolean("full_package_purchased", true).apply();

                HashMap<String, String> targetLangpurchasedMap = new HashMap<String, String>();
                ArrayList<String> tempLangIds = new ArrayList<String>();
                if (activity != null) {
                    targetLangpurchasedMap = (HashMap<String, String>) activity.getSharedPreferences(
                            "to_check_record_of_target_languages", Context.MODE_PRIVATE).getAll();
                }

                if (targetLangpurchasedMap == null) {
                    targetLangpurchasedMap = new HashMap<String, String>();
                    tempLangIds = new ArrayList<String>();
                }
                for (int i = 0; i < activity.allLanguageIds.size(); i++) {
                    String langId = activity.allLanguageIds.get(i);
                    if (targetLangpurchasedMap.get(langId) == null) {
                        tempLangIds.add(langId);
                        targetLangpurchasedMap.put(langId, langId);
                    }
                }

                // Rewrites the target-language record file with exactly the merged map, as clear
                // is carried out before the puts on commit.
                SharedPreferences.Editor myEdit = activity.getSharedPreferences("to_check_record_of_target_languages",
                        Context.MODE_PRIVATE).edit().clear();

                if (targetLangpurchasedMap == null) {
                    targetLangpurchasedMap = TextUtils2.newHashMap();
                }
                Set<String> keys = targetLangpurchasedMap.keySet();
                Iterator<String> x = keys.iterator();

                while (x.hasNext()) {
                    String k = x.next();
                    myEdit.putString(k, targetLangpurchasedMap.get(k));
                }
                myEdit.commit();

                HashMap<String, String> basePurchaseMap = new HashMap<String, String>();

                ArrayList<String> tempLangIds2 = new ArrayList<String>();
                basePurchaseMap = (HashMap<String, String>) activity.getSharedPreferences(
                        "to_keep_record_of_base_language", Context.MODE_PRIVATE)
                        .getAll();

                if (basePurchaseMap == null) {
                    basePurchaseMap = new HashMap<String, String>();
                    tempLangIds2 = new ArrayList<String>();
                }
                for (int i = 0; i < activity.allLanguageIds.size(); i++) {
                    String langId = activity.allLanguageIds.get(i);
                    if (basePurchaseMap.get(langId) == null) {
                        tempLangIds2.add(langId);
                        basePurchaseMap.put(langId, langId);
                    }
                }

                // The base-language record file is merged without clearing, keeping any other keys
                // it holds.
                myEdit = activity.getSharedPreferences("to_keep_record_of_base_language",
                        Context.MODE_PRIVATE).edit();
                if (basePurchaseMap == null) {
                    basePurchaseMap = TextUtils2.newHashMap();
                }
                Set<String> keys1 = basePurchaseMap.keySet();
                Iterator<String> x1 = keys1.iterator();

                while (x1.hasNext()) {
                    String k1 = x1.next();
                    myEdit.putString(k1, basePurchaseMap.get(k1));
                }
                myEdit.commit();

                System.out.println(str0);

            } else if (activity.selectedSku.equalsIgnoreCase(TextUtils2.newBuilderWith("com.seltavik.ld.lang.convert_target_language_").append(activity.targetLanguageName).toString())) {
                WordQueries.getInstance(activity).changeTargetLanguage(
                        preferences.getInt("target_language_id", 0), activity);
                editor.putBoolean("isTargetPurchased", true);
                editor.putBoolean("calling_for_target_language", true);
                editor.putBoolean("calling for base language", true);
                editor.putBoolean("single_target_lang_purchased", true);
                editor.commit();
                System.out.println(TextUtils2.newBuilderWith("access single language ").append(activity.targetLanguageName).toString());

            }

        }
        // These flags are written on every click, whether or not any product ID matched.
        editor.putBoolean("inapp_purchase", true);
        editor.putBoolean("IS_CHANGE_BASE_LANG", false);
        editor.apply();
        // Depends on a static field of SplashActivity; any non-null list, even an empty one, sets
        // the flag.
        if (SplashActivity.langNameListToDownload != null) {
            editor.putBoolean("UPDATE_LANG_AUDIO_DIAGOL_NOT_SHOW", true)
                    .apply();
        }

        // The dialog is dismissed before the restart so it is not left attached to the finishing
        // activity.
        dialog.dismiss();

        // Both static flags are reset to false before the restart.
        ActionBarHomeActivity.isBannerShown = false;
        ActionBarHomeActivity.isUpdateChecked = false;
        // Written separately and applied asynchronously, after the earlier commits on the same
        // editor.
        editor.putBoolean("go_for_purchase", true).apply();

        // FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TOP starts SplashActivity, and if it is
        // already running in the task, the activities above it are closed; finish then closes this
        // upgrade screen.
        Intent restartIntent = new Intent().setClass(activity, SplashActivity.class);
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(restartIntent);
        activity.finish();
    }
}
