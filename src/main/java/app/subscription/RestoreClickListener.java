/*
 * Restores purchases when the user taps the restore control. For each product id in the view
 * model's purchased list, it writes that product's entitlement flags through the supplied
 * preferences editor. For the global and full-target products it also adds every known language id
 * to two preference files that track target and base languages. A second pass then grants the
 * removeads or global product in clickedPackageId, but only when both the purchase and restore
 * clicks are set on the view model and that product's flag is not yet true. Last, it marks an
 * in-app purchase, dismisses the dialog, clears the home banner flag and asks the subscription
 * activity to restart to the splash screen.
 */
package app.subscription;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.SplashActivity;
import com.seltavik.ld.lang.subscirption.ui.SubscriptionActivity;

import app.database.WordQueries;

import java.util.HashMap;

public class RestoreClickListener implements View.OnClickListener {
    public final SubscriptionViewModel viewModel;
    /**
     * Editor that every flag in onClick goes through. Its changes are stored only at the apply or
     * commit calls that close each group.
     */
    public final SharedPreferences.Editor editor;
    /**
     * Dismissed near the end of onClick, before the activity restart.
     */
    public final Dialog dialog;
    public RestoreClickListener(SubscriptionViewModel viewModel, SharedPreferences.Editor editor, Dialog dialog) {
        this.viewModel = viewModel;
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // With an empty list the loop is skipped, so only the clicked-product pass and the closing
        // steps run.
        if (viewModel.purchasedPackageIds.size() > 0) {
            // Each id is tested against every product branch on its own. Matching ignores case,
            // and a duplicate id just writes the same flags again.
            for (int i = 0; i < viewModel.purchasedPackageIds.size(); i++) {
                System.out.println("restroe  : " + viewModel.purchasedPackageIds.get(i));
                if (viewModel.purchasedPackageIds.get(i).equalsIgnoreCase("com.seltavik.ld.lang.upgrade_premium")) {
                    editor.putBoolean("isPremium", true);
                    editor.putBoolean("to_check_remove_ads_inapp", true);
		    editor.putBoolean("full_package_purchased", true);
                    // apply stores asynchronously, while the removeads and ads branches use
                    // commit, which writes before returning.
                    editor.apply();
		    System.out.println("restroe full package restore.");
                }
                if (viewModel.purchasedPackageIds.get(i).equalsIgnoreCase("com.seltavik.ld.lang.convert_base_language")) {
                    editor.putBoolean("isBasePurchased", true);
                    editor.putBoolean("base_convertion_purchased", true);
                    editor.apply();
		    System.out.println("restore base convertion restore.");
                }
                // Grants isPremium like the premium upgrade does, but records
                // ads_words_free_purchased in place of full_package_purchased.
                if (viewModel.purchasedPackageIds.get(i).equalsIgnoreCase("com.seltavik.ld.lang.removeads")) {
                    editor.putBoolean("isPremium", true);
                    editor.putBoolean("to_check_remove_ads_inapp", true);
                    editor.putBoolean("ads_words_free_purchased", true);
                    editor.commit();
		   System.out.println("restore remove ads and unlock words.");
                }
                // Only removes ads; isPremium is left as it was.
                if (viewModel.purchasedPackageIds.get(i).equalsIgnoreCase("com.seltavik.ld.lang.ads")) {
                    editor.putBoolean("to_check_remove_ads_inapp", true);
                    editor.putBoolean("ads_free_purchased", true);
                    editor.commit();
		System.out.println("restore remove ads.");
                }
                if (viewModel.purchasedPackageIds.get(i).equalsIgnoreCase("com.seltavik.ld.lang.global_premium")) {
                    // A pending target-language change is applied first, using the stored
                    // target_language_id (0 when absent), and the pending flag is then cleared so
                    // it is not applied again.
                    if (viewModel.preferences.getBoolean("CHANGE_CALL_SELECT_TARGET_LANG", false)) {
                        WordQueries.getInstance(viewModel.context).changeTargetLanguage(viewModel.preferences.getInt("target_language_id", 0), viewModel.context);
                        editor.putBoolean("CHANGE_CALL_SELECT_TARGET_LANG", false);
                    }
                    editor.putBoolean("to_check_inapp_for_global_package", true);
                    editor.putBoolean("to_check_inapp_for_base_language_switch", true);
                    editor.putBoolean("isPremium", true);
                    editor.putBoolean("to_check_remove_ads_inapp", true);
                    editor.putBoolean("isTargetPurchased", true);
                    editor.putBoolean("inapp_for_full_target_package", true);
                    editor.putBoolean("single_target_lang_purchased", true);
                    // The commit stores the group; full_package_purchased follows in its own
                    // apply. This last flag is the only one that differs from the full-target
                    // branch below.
                    editor.commit();
                    editor.putBoolean("full_package_purchased", true).apply();
                    // merge the language ids into the stored target and base language records
                    HashMap<String, Object> targetLangRecords = new HashMap<>();
                    if (viewModel.context != null) {
                        // Existing entries are loaded so their stored values survive the rewrite.
                        targetLangRecords = (HashMap<String, Object>) viewModel.context.getSharedPreferences("to_check_record_of_target_languages", 0).getAll();
                    }
                    if (targetLangRecords == null) {
                        targetLangRecords = new HashMap<>();
                    }
                    for (int j = 0; j < viewModel.languageIdentifiers.size(); j++) {
                        String langId = viewModel.languageIdentifiers.get(j);
                        // Only ids not yet present are added, each mapped to itself. For example,
                        // stored {"3":"3"} with languageIdentifiers ["3","5"] becomes
                        // {"3":"3","5":"5"}.
                        if (targetLangRecords.get(langId) == null) {
                            targetLangRecords.put(langId, langId);
                        }
                    }
                    // The file is cleared and then rewritten from the merged map, so it ends up
                    // holding exactly those entries. Each value is written back with a String
                    // cast, so the file is expected to hold only string values.
                    SharedPreferences.Editor targetLangEditor = viewModel.context.getSharedPreferences("to_check_record_of_target_languages", 0).edit().clear();
                    for (String key : targetLangRecords.keySet()) {
                        targetLangEditor.putString(key, (String) targetLangRecords.get(key));
                    }
                    targetLangEditor.commit();
                    HashMap<String, Object> baseLangRecords = (HashMap<String, Object>) viewModel.context.getSharedPreferences("to_keep_record_of_base_language", 0).getAll();
                    if (baseLangRecords == null) {
                        baseLangRecords = new HashMap<>();
                    }
                    for (int j = 0; j < viewModel.languageIdentifiers.size(); j++) {
                        String langId = viewModel.languageIdentifiers.get(j);
                        if (baseLangRecords.get(langId) == null) {
                            baseLangRecords.put(langId, langId);
                        }
                    }
                    // Unlike the target file, this one is not cleared first. Because the merged
                    // map already holds every stored key, the result is the same set of entries.
                    SharedPreferences.Editor baseLangEditor = viewModel.context.getSharedPreferences("to_keep_record_of_base_language", 0).edit();
                    for (String key : baseLangRecords.keySet()) {
                        baseLangEditor.putString(key, (String) baseLangRecords.get(key));
                    }
                    baseLangEditor.commit();
		    System.out.println("restore access global app.");
                }
                // Mirrors the global branch step for step, except that it sets
                // target_full_purchased instead of full_package_purchased.
                if (viewModel.purchasedPackageIds.get(i).equalsIgnoreCase("com.seltavik.ld.lang.convert_target_full")) {
                    if (viewModel.preferences.getBoolean("CHANGE_CALL_SELECT_TARGET_LANG", false)) {
                        WordQueries.getInstance(viewModel.context).changeTargetLanguage(viewModel.preferences.getInt("target_language_id", 0), viewModel.context);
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
                    // merge the language ids into the stored target and base language records
                    HashMap<String, Object> targetLangRecords = new HashMap<>();
                    if (viewModel.context != null) {
                        targetLangRecords = (HashMap<String, Object>) viewModel.context.getSharedPreferences("to_check_record_of_target_languages", 0).getAll();
                    }
                    if (targetLangRecords == null) {
                        targetLangRecords = new HashMap<>();
                    }
                    for (int j = 0; j < viewModel.languageIdentifiers.size(); j++) {
                        String langId = viewModel.languageIdentifiers.get(j);
                        if (targetLangRecords.get(langId) == null) {
                            targetLangRecords.put(langId, langId);
                        }
                    }
                    SharedPreferences.Editor targetLangEditor = viewModel.context.getSharedPreferences("to_check_record_of_target_languages", 0).edit().clear();
                    for (String key : targetLangRecords.keySet()) {
                        targetLangEditor.putString(key, (String) targetLangRecords.get(key));
                    }
                    targetLangEditor.commit();
                    HashMap<String, Object> baseLangRecords = (HashMap<String, Object>) viewModel.context.getSharedPreferences("to_keep_record_of_base_language", 0).getAll();
                    if (baseLangRecords == null) {
                        baseLangRecords = new HashMap<>();
                    }
                    for (int j = 0; j < viewModel.languageIdentifiers.size(); j++) {
                        String langId = viewModel.languageIdentifiers.get(j);
                        if (baseLangRecords.get(langId) == null) {
                            baseLangRecords.put(langId, langId);
                        }
                    }
                    SharedPreferences.Editor baseLangEditor = viewModel.context.getSharedPreferences("to_keep_record_of_base_language", 0).edit();
                    for (String key : baseLangRecords.keySet()) {
                        baseLangEditor.putString(key, (String) baseLangRecords.get(key));
                    }
                    baseLangEditor.commit();
		    System.out.println("target full app.");
                }
                // The product id is the convert_target_language_ prefix followed by
                // viewModel.pendingValue, so only the language the view model is waiting on is
                // recognised. For example, a pendingValue of 7 matches an id ending in
                // convert_target_language_7. Unlike the full-package branches, it changes the
                // target language without checking the pending flag.
                if (viewModel.purchasedPackageIds.get(i).equalsIgnoreCase("com.seltavik.ld.lang.convert_target_language_" + viewModel.pendingValue)) {
                    WordQueries.getInstance(viewModel.context).changeTargetLanguage(viewModel.preferences.getInt("target_language_id", 0), viewModel.context);
                    editor.putBoolean("isTargetPurchased", true);
                    editor.putBoolean("calling_for_target_language", true);
                    editor.putBoolean("calling for base language", true);
                    editor.putBoolean("single_target_lang_purchased", true);
                    editor.commit();
                    System.out.println("access single language " + viewModel.pendingValue);
                }
            }
        }

        // Covers the product the user just clicked when both click flags are set. It reads
        // viewModel.preferences, not this editor, to skip a product whose flag is already true
        // there.
        if (viewModel.isPurchaseClicked && viewModel.isRestoreClicked) {
            // This comparison is case-sensitive, while the global one below ignores case.
            if (viewModel.clickedPackageId.equals("com.seltavik.ld.lang.removeads") && !viewModel.preferences.getBoolean("ads_words_free_purchased", false)) {
                editor.putBoolean("isPremium", true);
                editor.putBoolean("to_check_remove_ads_inapp", true);
                editor.putBoolean("ads_words_free_purchased", true);
                editor.commit();
		System.out.println("restore remove ads and unlock words.");
            } else if (viewModel.clickedPackageId.equalsIgnoreCase("com.seltavik.ld.lang.global_premium") && !viewModel.preferences.getBoolean("full_package_purchased", false)) {
                if (viewModel.preferences.getBoolean("CHANGE_CALL_SELECT_TARGET_LANG", false)) {
                    WordQueries.getInstance(viewModel.context).changeTargetLanguage(viewModel.preferences.getInt("target_language_id", 0), viewModel.context);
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
                // merge the language ids into the stored target and base language records
                HashMap<String, Object> targetLangRecords = new HashMap<>();
                if (viewModel.context != null) {
                    targetLangRecords = (HashMap<String, Object>) viewModel.context.getSharedPreferences("to_check_record_of_target_languages", 0).getAll();
                }
                if (targetLangRecords == null) {
                    targetLangRecords = new HashMap<>();
                }
                for (int j = 0; j < viewModel.languageIdentifiers.size(); j++) {
                    String langId = viewModel.languageIdentifiers.get(j);
                    if (targetLangRecords.get(langId) == null) {
                        targetLangRecords.put(langId, langId);
                    }
                }
                SharedPreferences.Editor targetLangEditor = viewModel.context.getSharedPreferences("to_check_record_of_target_languages", 0).edit().clear();
                for (String key : targetLangRecords.keySet()) {
                    targetLangEditor.putString(key, (String) targetLangRecords.get(key));
                }
                targetLangEditor.commit();
                HashMap<String, Object> baseLangRecords = (HashMap<String, Object>) viewModel.context.getSharedPreferences("to_keep_record_of_base_language", 0).getAll();
                if (baseLangRecords == null) {
                    baseLangRecords = new HashMap<>();
                }
                for (int j = 0; j < viewModel.languageIdentifiers.size(); j++) {
                    String langId = viewModel.languageIdentifiers.get(j);
                    if (baseLangRecords.get(langId) == null) {
                        baseLangRecords.put(langId, langId);
                    }
                }
                SharedPreferences.Editor baseLangEditor = viewModel.context.getSharedPreferences("to_keep_record_of_base_language", 0).edit();
                for (String key : baseLangRecords.keySet()) {
                    baseLangEditor.putString(key, (String) baseLangRecords.get(key));
                }
                baseLangEditor.commit();
		System.out.println("access global app.");
            }
        }

        // Runs whatever matched above, including when nothing did.
        editor.putBoolean("inapp_purchase", true);
        editor.putBoolean( "IS_CHANGE_BASE_LANG", false);
        editor.apply();

        // Set only when the splash screen holds a download list.
        if (SplashActivity.langNameListToDownload != null){
            editor.putBoolean("UPDATE_LANG_AUDIO_DIAGOL_NOT_SHOW",true).apply();
        }
        dialog.dismiss();
        // Static flag on the home activity, reset so the banner state is evaluated again after the
        // restart.
        ActionBarHomeActivity.isBannerShown = false;
        // go_for_purchase is stored before the restart below. That cast requires
        // viewModel.subscriptionActivity to be a SubscriptionActivity, or it throws.
        editor.putBoolean("go_for_purchase", true).apply();
        ((SubscriptionActivity) viewModel.subscriptionActivity).restartToSplash();
    }
}
