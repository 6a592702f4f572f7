/*
 * Handles a billing query result for NewUpgradeActivity by collecting known products that the
 * returned purchases own but the preferences do not yet mark as bought. Each one adds a product id
 * to restoredProductIds and a display label to restoredSkus, in matching order. A task then runs
 * on the UI thread: it shows the restore dialog when anything was collected, otherwise it launches
 * the billing flow with the activity's pending SKU, message and details. The go_for_purchase
 * preference, true by default, gates that task and is set false after it acts, so later results do
 * nothing until it is set true again.
 */
package app.ui.listeners;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.NewUpgradeActivity;

import app.database.WordQueries;
import e.a.a.a.h_2;
import e.a.a.a.i_2;
import e.a.a.a.j_2;

import java.util.ArrayList;
import java.util.List;

public class UpgradeBillingListener implements j_2 {

    /**
     * Activity whose fields hold both the inputs of this listener (prefs10, selectedSku, pending
     * values) and its outputs (restoredProductIds, restoredSkus, isRestoreInProgress).
     */
    public final NewUpgradeActivity activity;

    public UpgradeBillingListener(NewUpgradeActivity newUpgradeActivity) {
        this.activity = newUpgradeActivity;
    }

    @Override
    public void a(h_2 billingResult, List<i_2> list) {
        Runnable lastTask;
        int responseCode = billingResult.a_5;
        // 0 is the OK billing response code
        if (responseCode == 0) {
            System.out.println("INAPP BILLING : BillingResponseCode is OKay");
            // A null or empty list skips collection and falls to the task that only tries the
            // billing flow.
            if (list != null && list.size() > 0) {
                System.out.println("INAPP BILLING : listOfPurchased is not null ");
                for (i_2 purchase : list) {
                    ArrayList<String> skus = purchase.c();
                    System.out.println("INAPP BILLING : purchased list size of sku :- " + skus.size());
                    if (skus.size() > 0) {
                        // Each SKU is tested against every known product id below on its own, so a
                        // purchase holding several SKUs can add several entries.
                        for (int j = 0; j < skus.size(); j++) {
                            if ((skus.get(j)).equals("com.seltavik.ld.lang.upgrade_premium")) {
                                // The preference check keeps a product already recorded as bought
                                // out of the restore list.
                                if (!activity.prefs10.getBoolean("full_package_purchased", false)) {
                                    activity.restoredProductIds.add("com.seltavik.ld.lang.upgrade_premium");
                                    activity.restoredSkus.add(ActionBarHomeActivity.labels.get("lblFullPackageForSingleTitle"));
                                    System.out.println("INAPP BILLING : restore call for full package.");
                                }
                            }
                            if ((skus.get(j)).equals("com.seltavik.ld.lang.convert_base_language")) {
                                if (!activity.prefs10.getBoolean("base_convertion_purchased", false)) {
                                    activity.restoredProductIds.add("com.seltavik.ld.lang.convert_base_language");
                                    activity.restoredSkus.add(ActionBarHomeActivity.labels.get("lblbaseLanguagesPackageTitle"));
                                    System.out.println("INAPP BILLING : restore call for all base language");
                                }
                            }
                            if ((skus.get(j)).equals("com.seltavik.ld.lang.removeads")) {
                                if (!activity.prefs10.getBoolean("ads_words_free_purchased", false)) {
                                    activity.restoredProductIds.add("com.seltavik.ld.lang.removeads");
                                    activity.restoredSkus.add(ActionBarHomeActivity.labels.get("lblWordsInappMsg"));
                                    System.out.println("INAPP BILLING : restore call for all REMOVE_ADS_UNLOCK_WORDS language");
                                }
                            }
                            if ((skus.get(j)).equals("com.seltavik.ld.lang.ads")) {
                                if (!activity.prefs10.getBoolean("ads_free_purchased", false)) {
                                    activity.restoredProductIds.add("com.seltavik.ld.lang.ads");
                                    activity.restoredSkus.add(ActionBarHomeActivity.labels.get("lblAdsFreePackageTitle"));
                                    System.out.println("INAPP BILLING : restore call for all REMOVE_ADS language");
                                }
                            }
                            if ((skus.get(j)).equals("com.seltavik.ld.lang.convert_target_full")) {
                                if (!activity.prefs10.getBoolean("target_full_purchased", false)) {
                                    activity.restoredProductIds.add("com.seltavik.ld.lang.convert_target_full");
                                    activity.restoredSkus.add(ActionBarHomeActivity.labels.get("lblAccessAllTargetLanguages"));
                                    System.out.println("INAPP BILLING : restore call for target full purchased");
                                }
                            }
                            // Shares the full_package_purchased flag and the title label with the
                            // premium upgrade above, so either id adds the same title.
                            if ((skus.get(j)).equals("com.seltavik.ld.lang.global_premium")) {
                                if (!activity.prefs10.getBoolean("full_package_purchased", false)) {
                                    activity.restoredProductIds.add("com.seltavik.ld.lang.global_premium");
                                    activity.restoredSkus.add(ActionBarHomeActivity.labels.get("lblFullPackageForSingleTitle"));
                                    System.out.println("INAPP BILLING : restore call for global package");
                                }
                            }
                            // The per-language id is the convert_target_language_ prefix plus
                            // activity.targetLanguageName, e.g. a name of french gives an id
                            // ending in _french; it is checked only while
                            // ActionBarHomeActivity.isUpdateChecked is false and is skipped when
                            // target_full_purchased already covers every target language.
                            if (!ActionBarHomeActivity.isUpdateChecked && skus.get(j).equals("com.seltavik.ld.lang.convert_target_language_" + activity.targetLanguageName)) {
                                if (!activity.prefs10.getBoolean("target_full_purchased", false)) {
                                    activity.restoredProductIds.add("com.seltavik.ld.lang.convert_target_language_" + activity.targetLanguageName);
                                    WordQueries wq = WordQueries.getInstance(ActionBarHomeActivity.appContext);

                                    // The language column is looked up with base_language_name
                                    // (default empty) and target_language_id (default 0) from
                                    // prefs10.
                                    String s = wq.getLanguageColumn(activity.prefs10.getString("base_language_name", ""), activity.prefs10.getInt("target_language_id", 0));
                                    // The @ in the label is replaced by the looked-up name, e.g. a
                                    // label of Access @ with s equal to French gives Access
                                    // French.
                                    activity.restoredSkus.add(ActionBarHomeActivity.labels.get("lblAccessparticularLanguage").replace("@", s));

                                    System.out.println("INAPP BILLING : msg target restore :- " + ActionBarHomeActivity.labels.get("lblAccessparticularLanguage").replace("@", s));
                                }
                            }
                        }
                    }
                }
                // Deferred so that the choice between dialog and billing flow, and the preference
                // write, happen on the UI thread.
                lastTask = () -> {
                    if (activity.restoredProductIds.size() > 0) {
                        System.out.println("INAPP BILLING : purchasedPackageId is size greater than zero ");
                        // isRestoreInProgress becomes true when the product the user picked is
                        // among those found; when selectedSku is android.test.purchased the
                        // comparison uses selectedProductId instead, so a test purchase still
                        // flags the restore of the real product it stands in for.
                        if (!activity.selectedSku.equalsIgnoreCase("android.test.purchased")) {
                            for (int i = 0; i < activity.restoredProductIds.size(); i++) {
                                if (activity.restoredProductIds.get(i).equals(activity.selectedSku)) {
                                    activity.isRestoreInProgress = true;
                                }
                            }
                        } else {
                            for (int i = 0; i < activity.restoredProductIds.size(); i++) {
                                System.out.println("INAPP BILLING : purchasedPackageId :- " + activity.restoredProductIds.get(i));
                                if (activity.restoredProductIds.get(i).equals(activity.selectedProductId)) {
                                    activity.isRestoreInProgress = true;
                                }
                            }
                        }
                        // With go_for_purchase false the task returns before the preference write,
                        // so nothing changes.
                        if (activity.prefs10.getBoolean("go_for_purchase", true)) {
                            NewUpgradeActivity.showRestoreDialog(activity);
                        } else {
                            return;
                        }
                    } else {
                        System.out.println("INAPP BILLING : purchasedPackageId is size zero ");
                        if (activity.prefs10.getBoolean("go_for_purchase", true)) {
                            NewUpgradeActivity.launchBillingFlowFromListener(activity, activity.pendingSku, activity.pendingMessage, activity.selectedSkuDetails);
                        } else {
                            return;
                        }
                    }
                    // Clearing go_for_purchase turns any later result on this activity into a
                    // no-op until something sets it true again.
                    activity.prefsEditor.putBoolean("go_for_purchase", false).apply();
                };
            } else {
                System.out.println("INAPP BILLING : listOfPurchased is null ");
                // Nothing owned was reported, so the billing flow starts directly, under the same
                // go_for_purchase gate.
                lastTask = () -> {
                    if (activity.prefs10.getBoolean("go_for_purchase", true)) {
                        NewUpgradeActivity.launchBillingFlowFromListener(activity, activity.pendingSku, activity.pendingMessage, activity.selectedSkuDetails);
                    } else {
                        return;
                    }
                    activity.prefsEditor.putBoolean("go_for_purchase", false).apply();
                };
            }
        } else {
            System.out.println("INAPP BILLING : BillingResponseCode is not OKay");
            // A non-zero response code never looks at the purchase list; it only tries the billing
            // flow.
            lastTask = () -> {
                if (activity.prefs10.getBoolean("go_for_purchase", true)) {
                    NewUpgradeActivity.launchBillingFlowFromListener(activity, activity.pendingSku, activity.pendingMessage, activity.selectedSkuDetails);
                } else {
                    return;
                }
                activity.prefsEditor.putBoolean("go_for_purchase", false).apply();

            };
        }
        // Exactly one of the three tasks is built, and it runs on the UI thread.
        activity.runOnUiThread(lastTask);
    }

}
