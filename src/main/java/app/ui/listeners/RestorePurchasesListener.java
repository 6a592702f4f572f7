/*
 * Collects purchases that can be restored for NewUpgradeActivity. With a zero a_5 and a non-empty
 * list, the strings returned by c() for each purchase are matched against known product ids. A
 * match whose unlock flag in prefs10 is still false adds the id to restoredProductIds and a
 * display label to restoredSkus. On the UI thread the activity then shows the restore dialog if
 * anything was collected, or else a not-purchased toast. A non-zero code or an empty list goes
 * straight to that toast, and isRestoreInProgress is set to match each outcome.
 */
package app.ui.listeners;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.NewUpgradeActivity;

import e.a.a.a.h_2;
import e.a.a.a.i_2;
import e.a.a.a.j_2;
import app.util.TextUtils2;
import app.database.WordQueries;

import java.util.ArrayList;
import java.util.List;

public class RestorePurchasesListener implements j_2 {
    public final NewUpgradeActivity activity;

    public RestorePurchasesListener(NewUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(h_2 billingResult, final List<i_2> list) {
        if (billingResult.a_5 == 0) {
            System.out.println(" INAPP BILLING : BillingResponseCode response got okay.");
            if (list != null && list.size() > 0) {
                for (i_2 purchase : list) {
                    // Every entry is tested against all the ids below; an entry can match at most
                    // one id, but several entries of one purchase can each add items.
                    ArrayList<String> purchasedSkuList = purchase.c();

                    System.out.println(TextUtils2.newBuilderWith("purchased list size of sku :- ").append(purchasedSkuList.size()).toString());

                    if (purchasedSkuList.size() > 0) {
                        for (int i = 0; i < purchasedSkuList.size(); i++) {
                            if (purchasedSkuList.get(i).equals("com.seltavik.ld.lang.upgrade_premium")) {
                                // Items already unlocked according to prefs10 are skipped, so only
                                // purchases not yet applied are offered for restore.
                                if (!activity.prefs10.getBoolean("full_package_purchased", false)) {
                                    activity.restoredProductIds.add(("com.seltavik.ld.lang.upgrade_premium"));
                                    activity.restoredSkus.add(ActionBarHomeActivity.labels.get("lblFullPackageForSingleTitle"));
                                    System.out.println("restore call for full package.");
                                }
                            }
                            if (purchasedSkuList.get(i).equals("com.seltavik.ld.lang.convert_base_language")) {
                                if (!activity.prefs10.getBoolean("base_convertion_purchased", false)) {
                                    activity.restoredProductIds.add(("com.seltavik.ld.lang.convert_base_language"));
                                    activity.restoredSkus.add(ActionBarHomeActivity.labels.get("lblbaseLanguagesPackageTitle"));
                                    System.out.println("restore call for all base language");
                                }
                            }
                            if (purchasedSkuList.get(i).equals("com.seltavik.ld.lang.removeads")) {
                                if (!activity.prefs10.getBoolean("ads_words_free_purchased", false)) {
                                    activity.restoredProductIds.add(("com.seltavik.ld.lang.removeads"));
                                    activity.restoredSkus.add(ActionBarHomeActivity.labels.get("lblWordsInappMsg"));
                                    System.out.println("restore call for al`l base language");
                                }
                            }
                            if (purchasedSkuList.get(i).equals("com.seltavik.ld.lang.ads")) {
                                if (!activity.prefs10.getBoolean("ads_free_purchased", false)) {
                                    activity.restoredProductIds.add(("com.seltavik.ld.lang.ads"));
                                    activity.restoredSkus.add(ActionBarHomeActivity.labels.get("lblAdsFreePackageTitle"));
                                    System.out.println("restore call for all base language");
                                }
                            }
                            if (purchasedSkuList.get(i).equals("com.seltavik.ld.lang.convert_target_full")) {
                                if (!activity.prefs10.getBoolean("target_full_purchased", false)) {
                                    activity.restoredProductIds.add(("com.seltavik.ld.lang.convert_target_full"));
                                    activity.restoredSkus.add(ActionBarHomeActivity.labels.get("lblAccessAllTargetLanguages"));
                                    System.out.println("restore call for all target language");
                                }
                            }
                            // Checked against the same full_package_purchased flag and label as
                            // upgrade_premium, so both ids restore the same package.
                            if (purchasedSkuList.get(i).equals("com.seltavik.ld.lang.global_premium")) {
                                if (!activity.prefs10.getBoolean("full_package_purchased", false)) {
                                    activity.restoredProductIds.add(("com.seltavik.ld.lang.global_premium"));
                                    activity.restoredSkus.add(ActionBarHomeActivity.labels.get("lblFullPackageForSingleTitle"));
                                    System.out.println("restore call for full package.");
                                }
                            }
                            // The single-language id is only considered while
                            // ActionBarHomeActivity.isUpdateChecked is false and
                            // target_full_purchased is false. It is built from targetLanguageName,
                            // so a name X gives com.seltavik.ld.lang.convert_target_language_X.
                            if (!ActionBarHomeActivity.isUpdateChecked) {
                                if (purchasedSkuList.get(i).equals("com.seltavik.ld.lang.convert_target_language_" + activity.targetLanguageName)) {
                                    if (!activity.prefs10.getBoolean("target_full_purchased", false)) {
                                        activity.restoredProductIds.add(("com.seltavik.ld.lang.convert_target_language_" + activity.targetLanguageName));
                                        // The label takes the language column that WordQueries
                                        // returns for the stored base language name and target id
                                        // (defaults are an empty string and 0) and puts it in
                                        // place of the @ in lblAccessparticularLanguage.
                                        String baseLanguageName = activity.prefs10.getString("base_language_name", "");
                                        int targetLanguageId = activity.prefs10.getInt("target_language_id", 0);
                                        String targetLanguageColumn = WordQueries.getInstance(ActionBarHomeActivity.appContext).getLanguageColumn(baseLanguageName, targetLanguageId);
                                        activity.restoredSkus.add(ActionBarHomeActivity.labels.get("lblAccessparticularLanguage").replace("@", targetLanguageColumn));
                                        System.out.println("restore call for single target language");
                                    }
                                }
                            }
                        }
                    }
                }
                // The dialog or toast is shown on the UI thread, while the matching above runs on
                // whatever thread calls a.
                activity.runOnUiThread(() -> {
                    if (activity.restoredProductIds.size() > 0) {
                        activity.isRestoreInProgress = true;
                        // go_for_purchase (default true) is cleared right after the dialog opens,
                        // so later successful restores set isRestoreInProgress but show no dialog
                        // until something sets the flag back to true.
                        if (activity.prefs10.getBoolean("go_for_purchase", true)) {
                            NewUpgradeActivity.showRestoreDialog(activity);
                            activity.prefsEditor.putBoolean("go_for_purchase", false).apply();
                        }
                    } else {
                        // Purchases whose ids all matched nothing, or were already unlocked, end
                        // here with the not-purchased toast.
                        activity.isRestoreInProgress = false;
                        NewUpgradeActivity.showToastFromListener(activity, ActionBarHomeActivity.labels.get("lblAlertRestoreUnpurchased"));
                    }
                });
            } else {
                // A null or empty list means there is nothing to restore; the flag is cleared
                // before the toast is posted.
                activity.isRestoreInProgress = false;
                activity.runOnUiThread(() -> NewUpgradeActivity.showToastFromListener(activity, ActionBarHomeActivity.labels.get("lblAlertRestoreUnpurchased")));
            }
        } else {
            System.out.println(" INAPP BILLING : BillingResponseCode response got not okay.");
            // Any non-zero a_5 is treated as failure and shows the same toast as having nothing to
            // restore.
            activity.isRestoreInProgress = false;
            activity.runOnUiThread(() -> NewUpgradeActivity.showToastFromListener(activity, ActionBarHomeActivity.labels.get("lblAlertRestoreUnpurchased")));
        }
    }
}
