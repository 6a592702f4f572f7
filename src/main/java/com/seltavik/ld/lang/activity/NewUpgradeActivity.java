/*
 * Shows a list of purchasable upgrade packages, starts purchases, and turns purchase results into
 * unlock flags in the app's shared preferences. onCreate reads those preferences, computes
 * fallback prices, builds skuMap from the current target language and connects billingClient.
 * Three seconds later, queryInAppDetails sends skuMap's "inapp" list to querySkuDetails.
 * buildSkuList turns the returned detail objects into PackageEntry rows, and displaySkuList binds
 * them to the RecyclerView. A tap goes through itemClickListener to startPurchaseFlow, which
 * records the chosen product in the test flags and calls queryPurchases. Results arrive in m, and
 * handlePurchases writes the unlocks, then restarts at SplashActivity; restorePreviousSelections
 * undoes any temporary language change whenever the screen closes without a purchase.
 */
package com.seltavik.ld.lang.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.ldlang.scandinavian.R;

import e.a.a.a.c_2;
import e.a.a.a.d_2;
import e.a.a.a.f_2;
import e.a.a.a.h_2;
import e.a.a.a.i_2;
import e.a.a.a.k_2;
import e.a.a.a.l_2;
import e.a.a.a.m_2;
import e.a.a.a.n;
import app.ui.listeners.BillingSetupListener;
import app.ui.listeners.InAppDetailsListener;
import app.ui.listeners.PurchaseClickListener;
import app.ui.listeners.PurchaseDismissListener;
import app.ui.listeners.RestorePurchaseClickListener2;
import app.ui.listeners.RestorePurchasesListener;
import app.ui.listeners.StyledTypefaceSpan;
import app.ui.listeners.UpgradeBillingListener;
import app.ui.listeners.UpgradeDialogCancelListener;
import app.ui.listeners.LayoutClickForwarder;
import app.adapter.UpgradeAdapter;
import app.database.AnalyticsTracker;
import app.database.PackageEntry;
import app.database.WordQueries;
import app.util2.AppUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Implements k_2 through the m override, where the result code and the list of i_2 objects
 * reported back to this activity are switched on; the activity passes itself twice when it builds
 * each d_2 client.
 */
public class NewUpgradeActivity extends ActionBarHomeActivity
		implements k_2 {

	/**
	 * Rebuilt from scratch on every displaySkuList or displaySkuListAgain call rather than updated
	 * in place.
	 */
	public UpgradeAdapter skuAdapter;
	/**
	 * The app-level preferences file used by every method here; handlePurchases, showRestoreDialog
	 * and restorePreviousSelections open the same file name again on their own.
	 */
	public SharedPreferences prefs10;
	/**
	 * Multiplier for the fallback prices; onCreate forces it to 1.0 (with symbol "$") when the
	 * stored value is zero or negative.
	 */
	public float currencyPrice;
	public String currencySymbol;
	public RecyclerView inappRecyclerView;
	/**
	 * Rows shown in the list, replaced as a whole by buildSkuList or addDefaultSkus;
	 * itemClickListener indexes it by adapter position, so it must match what the adapter was
	 * built with.
	 */
	public ArrayList<PackageEntry> skuDetailsList;
	/**
	 * Counts visits to this screen in the preference for_inapp_interstitial_counter; an
	 * interstitial is only prepared or shown once it reaches 3, and showing it resets the stored
	 * value to 0.
	 */
	public int interstitialCounter;
	/**
	 * Fixed product list under the key "inapp"; the product query in queryInAppDetails reads
	 * skuMap instead, which onCreate builds per target language.
	 */
	public static final HashMap<String, List<String>> inAppSkus;
	public static final HashMap<String, List<String>> inAppTestSkus;
	public LinearLayout restoreLayout;
	public ImageView restoreImage;
	public TextView restoreText;
	public ImageView transparentView;
	public ProgressBar progressBar;
	/**
	 * packageName of the tapped row; showRestoreDialog picks its message from this, or from
	 * selectedProductId when it equals the test product id.
	 */
	public String selectedSku = null;
	public String selectedProductId = null;
	/**
	 * Tell handlePurchases which unlock to grant when the purchase comes back with the test id
	 * "android.test.purchased"; startPurchaseFlow sets one of them to true and clears three of the
	 * others, and handlePurchases honours the first true one in the order global, base, words,
	 * remove-ads, single-target.
	 */
	public Boolean isSingleTargetTest = false, isWordsTest = false, isBaseTest = false, isGlobalTest = false,isRestoreInProgress=false;
	public String targetLanguageName = null;
	/**
	 * Set on the first back press and never cleared, so showProblemMessage stays silent while the
	 * screen is closing.
	 */
	public boolean backPressed = false;
	public c_2 billingClient;
	public boolean isRemoveAdsTest=false;
	public String fromPage;
	/**
	 * Both restore lists are replaced with empty lists before each query from the restore button
	 * or queryPurchases.
	 */
	public ArrayList<String> restoredProductIds = null;
	public ArrayList<String> restoredSkus = null;
	public String pendingSku = null, pendingMessage = null;
	public HashMap<String, List<String>> skuMap=null;
	/**
	 * Ids of all languages from WordQueries; after a global or base purchase every id is written
	 * into the language record preference files, and its size is stored as all_languages_count.
	 */
	public ArrayList<String> allLanguageIds;
	/**
	 * Set by result code 7 in m and cleared again on the next row tap.
	 */
	public boolean alreadyOwned=false;
	/**
	 * False after the restore button starts its query and true after queryPurchases;
	 * showRestoreDialog only shows the purchase section when it is true.
	 */
	public boolean restoreEnabled = true;
	public e.a.a.a.b acknowledgeListener;
	public SharedPreferences.Editor prefsEditor;
	/**
	 * The l_2 object that a tapped row stored in its signature field; rows from addDefaultSkus
	 * hold null here.
	 */
	public l_2 selectedSkuDetails;
	/**
	 * Start as formatted fallbacks computed in onCreate; buildSkuList overwrites each one with the
	 * matching detail object's a() string.
	 */
	public String singleTargetPrice,removeAdsPrice,globalPrice;
	public n purchaseListener;
	/**
	 * When true, onResume sets isUpdateChecked, which makes a single-target tap open
	 * TargetLanguageSelectionDialogs instead of starting a purchase query.
	 */
	public boolean resumeFlag=false;
	public UpgradeAdapter.UpgradeListener itemClickListener;

	static {
		inAppSkus = new HashMap<>();
		// The test map holds only the single test product id, so a test query returns at most that
		// one product.
		inAppSkus.put("inapp", Arrays.asList("com.seltavik.ld.lang.removeads", "com.seltavik.ld.lang.ads", "com.seltavik.ld.lang.upgrade_premium", "com.seltavik.ld.lang.convert_base_language"));
		inAppTestSkus= new HashMap<>();
		inAppTestSkus.put("inapp", Arrays.asList("android.test.purchased"));
	}

	public NewUpgradeActivity() {
	}

	// dialog listing the restored purchases
	public static void showRestoreDialog(NewUpgradeActivity upgradeActivity) {
		// The dialog and the preference editor are created fresh on each call; the click listeners
		// and dismiss listener below all share this one editor and dialog.
		final Dialog dialog = new Dialog(activity);
		dialog.setContentView(R.layout.restore_bepro_layout);
		TextView cusTxtRestore = (TextView) dialog.findViewById(R.id.custom_tv_restore);
		TextView tvPurchased = (TextView) dialog.findViewById(R.id.tv_purchase);
		LinearLayout bepro_layout = (LinearLayout) dialog.findViewById(R.id.custom_ll_bepro);
		LinearLayout id_custom_ll_restore = (LinearLayout) dialog.findViewById(R.id.custom_ll_restore);
		TextView tv_restore_msg = (TextView) dialog.findViewById(R.id.tv_restore_msg);
		LinearLayout restoreLayout = (LinearLayout) dialog.findViewById(R.id.restore_btn);
		LinearLayout purchaseLayout = (LinearLayout) dialog.findViewById(R.id.purchase_btn);

		// Seven fixed slots, one text view and one layout per restored product, in the same order
		// in both arrays.
		TextView [] tvPacakge={
				(TextView) dialog.findViewById(R.id.tv_firstPackage),
				(TextView) dialog.findViewById(R.id.tv_secondPackage),
				(TextView) dialog.findViewById(R.id.tv_thirdPackage),
				(TextView) dialog.findViewById(R.id.tv_fourthPackage),
				(TextView) dialog.findViewById(R.id.tv_fivethPackage),
				(TextView) dialog.findViewById(R.id.tv_sixthPackage),
				(TextView) dialog.findViewById(R.id.tv_seventhPackage)};

		TextView cusTxtBePro = (TextView) dialog.findViewById(R.id.tv_bepro);
		LinearLayout[] purchasePackage={(LinearLayout) dialog.findViewById(R.id.ll_firstPackage),
				(LinearLayout) dialog.findViewById(R.id.ll_secondPackage),
				(LinearLayout) dialog.findViewById(R.id.ll_thirdPackage),
				(LinearLayout) dialog.findViewById(R.id.ll_fourthPackage),
				(LinearLayout) dialog.findViewById(R.id.ll_fivethPackage),
				(LinearLayout) dialog.findViewById(R.id.ll_sixthPackage),
				(LinearLayout) dialog.findViewById(R.id.ll_seventhPackage)};
		// All slots start hidden so that only slots filled from restoredSkus become visible.
		for (LinearLayout linealayout:purchasePackage){
			linealayout.setVisibility(View.GONE);
		}
		dialog.setCancelable(true);
		SharedPreferences sharedPreferences = upgradeActivity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
		final SharedPreferences.Editor editor = sharedPreferences.edit();
		tv_restore_msg.setText(NewUpgradeActivity.labels.get("msgInAppRestoreAlert"));
		cusTxtRestore.setText(NewUpgradeActivity.labels.get("lblRestoreInApp"));
		int visible = View.VISIBLE;

		// Fills slots in list order, so restoredSkus must hold no more than seven entries, the
		// length of both slot arrays.
		if (upgradeActivity.restoredSkus.size()>0){
			for (int i=0;i<upgradeActivity.restoredSkus.size();i++){
				purchasePackage[i].setVisibility(View.VISIBLE);
				tvPacakge[i].setText(upgradeActivity.restoredSkus.get(i));
				System.out.println("print msg :- "+upgradeActivity.restoredSkus.get(i));
			}
		}


		// The purchase section appears only after a queryPurchases call (restoreEnabled true,
		// isRestoreInProgress false); after the restore button it is hidden. When selectedSku is
		// the test id, the message is chosen by selectedProductId; otherwise it is chosen by
		// selectedSku. For example, a selectedSku ending in "global_premium" shows
		// lblFullAppInappTitle, and one ending in "removeads" shows lblWordsInappMsg; an id
		// matching none of these leaves the layout's own text.
		if(upgradeActivity.restoreEnabled && !upgradeActivity.isRestoreInProgress) {
			if(upgradeActivity.selectedSku.equalsIgnoreCase("android.test.purchased")) {
				if(upgradeActivity.selectedProductId.equalsIgnoreCase("com.seltavik.ld.lang.removeads")) {
					tvPurchased.setText(NewUpgradeActivity.labels.get("lblWordsInappMsg"));
				}
				else if(upgradeActivity.selectedProductId.equalsIgnoreCase("com.seltavik.ld.lang.ads")) {
					tvPurchased.setText(NewUpgradeActivity.labels.get("lblMsgADsFreePurhase"));
				} else if(upgradeActivity.selectedProductId.equalsIgnoreCase("com.seltavik.ld.lang.global_premium")) {
					tvPurchased.setText(NewUpgradeActivity.labels.get("lblFullAppInappTitle"));
				} else if(upgradeActivity.selectedProductId.equalsIgnoreCase("com.seltavik.ld.lang.convert_target_language_" + upgradeActivity.targetLanguageName)) {
					tvPurchased.setText(NewUpgradeActivity.labels.get("lblSingleTargetInappTitle"));
				}
			} else if(!upgradeActivity.selectedSku.equalsIgnoreCase("com.seltavik.ld.lang.removeads")) {
				if(upgradeActivity.selectedSku.equalsIgnoreCase("com.seltavik.ld.lang.ads")) {
					tvPurchased.setText(NewUpgradeActivity.labels.get("lblMsgADsFreePurhase"));
				} else if(upgradeActivity.selectedSku.equalsIgnoreCase("com.seltavik.ld.lang.global_premium")) {
					tvPurchased.setText(NewUpgradeActivity.labels.get("lblFullAppInappTitle"));
				} else if(upgradeActivity.selectedSku.equalsIgnoreCase("com.seltavik.ld.lang.convert_target_language_" + upgradeActivity.targetLanguageName)) {
					tvPurchased.setText(NewUpgradeActivity.labels.get("lblSingleTargetInappTitle"));
				}
			} else {
				tvPurchased.setText(NewUpgradeActivity.labels.get("lblWordsInappMsg"));
			}

			cusTxtBePro.setText(NewUpgradeActivity.labels.get("lblBePro"));
			visible = View.VISIBLE;
		} else {
			visible = View.GONE;
		}

		// One visibility value, computed above, decides the whole purchase section, including its
		// button and label.
		bepro_layout.setVisibility(visible);
		// Restore and purchase actions both get the same editor and preferences so their writes
		// land in the app's main preferences file.
		restoreLayout.setOnClickListener(new RestorePurchaseClickListener2(upgradeActivity, editor, sharedPreferences, dialog));
		cusTxtRestore.setOnClickListener(new LayoutClickForwarder(upgradeActivity, restoreLayout));
		purchaseLayout.setOnClickListener(new PurchaseClickListener(upgradeActivity, editor, sharedPreferences, dialog));
		cusTxtBePro.setOnClickListener(new LayoutClickForwarder(upgradeActivity, purchaseLayout));
		dialog.setOnDismissListener(new PurchaseDismissListener(upgradeActivity, editor, dialog));
		// Showing a dialog for an activity that is already finishing can fail because its window
		// is going away, so the dialog is simply not shown then.
		if(!upgradeActivity.isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * Repeats the connection steps from onCreate, replacing any previous billingClient with a new
	 * d_2 before calling g with a new BillingSetupListener.
	 */
	public static void connectBillingClient(NewUpgradeActivity upgradeActivity) {
		upgradeActivity.billingClient = new d_2(true, upgradeActivity, upgradeActivity);
		upgradeActivity.billingClient.g(new BillingSetupListener(upgradeActivity));
	}

	public static void showToastFromListener(NewUpgradeActivity upgradeActivity, String message) {
		upgradeActivity.showToast(message);
	}

	/**
	 * Wraps the caller's listener in an anonymous n that logs and then forwards the result and
	 * list unchanged. The product type goes into params.a and a fresh ArrayList copy of skuList
	 * into params.b. Any exception thrown while building or sending the request is printed and
	 * swallowed, and the caller's listener is then never called.
	 */
	public final void querySkuDetails(String skuType, List<String> skuList, final n listener) {
		try {
			ArrayList<String> skus = new ArrayList<String>(skuList);

			System.out.println("INAPP BILLING : send request for inapp detail from google play store");
			c_2 client = billingClient;

			m_2 params = new m_2();
			params.a = skuType;
			params.b = skus;
			client.f(params, new n() {
				@Override
				public void h(h_2 billingResult, List<l_2> details) {
					System.out.println("INAPP BILLING :  get for inapp detail from google play store");
					listener.h(billingResult, details);
				}
			});
		} catch (Exception exception) {
			System.out.println("error in listen for get in app data");
			exception.printStackTrace();
		}

	}

	/**
	 * sku and productId are ignored; only the detail object reaches launchBillingFlow.
	 */
	public static void launchBillingFlowFromListener(NewUpgradeActivity upgradeActivity, String sku, String productId, l_2 skuDetails) {
		upgradeActivity.launchBillingFlow(skuDetails);
	}

	/**
	 * Does nothing when the list view is missing. A one-column grid layout manager is set only
	 * when no adapter is attached yet, so a list already on screen keeps its current layout
	 * manager.
	 */
	public static void queryInAppDetails(final NewUpgradeActivity upgradeActivity) {
		System.out.println("INAPP BILLING :onManagerReady()");
		if(upgradeActivity.inappRecyclerView!=null) {
			if(upgradeActivity.inappRecyclerView.getAdapter() == null) {
				GridLayoutManager layoutManager = new GridLayoutManager(activity, 1);
				upgradeActivity.inappRecyclerView.setLayoutManager(layoutManager);
			}

			try {
				// The listener is kept on the activity as purchaseListener and is also what
				// querySkuDetails forwards results to.
				upgradeActivity.purchaseListener = new InAppDetailsListener(upgradeActivity);
				List<String> skuList = upgradeActivity.skuMap.get("inapp");
				for (int i=0;i < skuList.size();i++){
					System.out.println("INAPP BILLING : sku list item :- " +skuList.get(i));
				}

				// Any exception here, for example from a null skuMap, is printed and the query is
				// skipped, leaving the progress overlay on screen.
				upgradeActivity.querySkuDetails("inapp", skuList, upgradeActivity.purchaseListener);
			} catch (Exception exception) {
				exception.printStackTrace();
			}

		}

	}

	/**
	 * Handles each returned purchase in turn. A state other than 1 shows the problem toast. A
	 * purchased item is first acknowledged when d() is false, by passing its token to
	 * billingClient.a with acknowledgeListener. Its unlock flags are then written from its product
	 * id, and the app restarts at SplashActivity. The token must be non-null, or an
	 * IllegalArgumentException leaves the method before any flag is written.
	 */
	public final void handlePurchases(List list) {
		for (i_2 purchase : (List<i_2>) list) {
			// purchase state 1: purchased
			if (purchase.a() != 1) {
				showProblemMessage();
			} else {
				if (!purchase.d()) {
					String token = purchase.b();
					if(token == null) {
						throw new IllegalArgumentException("Purchase token must be set");
					}

					e.a.a.a.a acknowledgeParams = new e.a.a.a.a();
					acknowledgeParams.a = token;
					billingClient.a(acknowledgeParams, acknowledgeListener);
				}

				System.out.println("INAPP BILLING : Purchase.PurchaseState.PURCHASED");
				String packageId = null;
				// Only the last entry of c() is kept: for ["a", "b"] packageId ends as "b"; c()
				// needs at least one entry for the comparisons below.
				for(int i = 0; i <purchase.c().size();i++){
					packageId = (String) purchase.c().get(i);
					System.out.println("INAPP BILLING : "+packageId);
				}
				SharedPreferences prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
				SharedPreferences.Editor editor = prefs.edit();
				System.out.println("INAPP BILLING : benefit "+selectedSku+", "+packageId+", "+selectedProductId);
				// The global package grants every unlock. If the user was in the middle of picking
				// a target language (CHANGE_CALL_SELECT_TARGET_LANG), that language's database is
				// switched in first and the flag cleared.
				if (packageId.equals("com.seltavik.ld.lang.global_premium")) {
					System.out.println("INAPP BILLING : global package purchased");
					if (prefs.getBoolean("CHANGE_CALL_SELECT_TARGET_LANG", false)) {
						WordQueries wordQuery = WordQueries.getInstance(this);
						int id = prefs.getInt("target_language_id", 0);
						wordQuery.changeTargetLanguage(id, this);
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

					// Merges every language id into the target-language record as id -> id,
					// keeping existing keys. For example, stored {"3":"3"} with ids ["3","7"] is
					// rewritten as {"3":"3","7":"7"}; clear() runs before the rewrite, so the file
					// ends up holding exactly the merged map.
					ArrayList<String> lst = new ArrayList<>();
					SharedPreferences pref = getSharedPreferences(
							"to_check_record_of_target_languages", MODE_PRIVATE);
					HashMap<String, String> map = new HashMap<String, String>();
					map = (HashMap) pref.getAll();
					if (map == null) {
						lst = new ArrayList<String>();
						map = new HashMap<String, String>();
					}
					for (int i = 0; i < allLanguageIds.size(); i++) {
						String lang_id = allLanguageIds.get(i);
						if (map.get(lang_id) == null) {
							lst.add(lang_id);
							map.put(lang_id, lang_id);
						}
					}
					SharedPreferences.Editor edit = getSharedPreferences("to_check_record_of_target_languages", MODE_PRIVATE).edit();
					edit.clear();

					Set<String> keys = map.keySet();
					for (String key : keys) {
						edit.putString(key, map.get(key));
					}
					edit.commit();

					// The same merge for the base-language record; no clear() is needed here
					// because every existing key is already in the map being written back.
					lst = new ArrayList<>();
					pref = getSharedPreferences(
							"to_keep_record_of_base_language", MODE_PRIVATE);
					map = new HashMap<String, String>();
					map = (HashMap) pref.getAll();
					if (map == null) {
						lst = new ArrayList<String>();
						map = new HashMap<String, String>();
					}
					for (int i = 0; i < allLanguageIds.size(); i++) {
						String key_id = allLanguageIds.get(i);
						if (map.get(key_id) == null) {
							lst.add(key_id);
							map.put(key_id, key_id);
						}
					}

					edit = getSharedPreferences("to_keep_record_of_base_language", MODE_PRIVATE).edit();

					keys = map.keySet();
					for (String key : keys) {
						edit.putString(key, map.get(key));
					}
					edit.commit();
				} else if (packageId.equals("com.seltavik.ld.lang.convert_base_language")) {
					System.out.println("INAPP BILLING : Base convertion purchased");
					WordQueries wordQuery = WordQueries.getInstance(this);
					wordQuery.changeDefaultLanguage(prefs.getInt("base_language_id", 0), this);

					editor.putBoolean("isBasePurchased", true);
					editor.putBoolean("base_convertion_purchased", true);
					editor.putBoolean("to_check_inapp_for_base_language_switch", true);
					editor.commit();

					ArrayList<String> lst = new ArrayList<>();
					SharedPreferences pref = getSharedPreferences(
							"to_keep_record_of_base_language", MODE_PRIVATE);
					HashMap<String, String> map = new HashMap<String, String>();
					map = (HashMap) pref.getAll();
					if (map == null) {
						lst = new ArrayList<String>();
						map = new HashMap<String, String>();
					}
					for (int i = 0; i < allLanguageIds.size(); i++) {
						String key_id = allLanguageIds.get(i);
						if (map.get(key_id) == null) {
							lst.add(key_id);
							map.put(key_id, key_id);
						}
					}

					SharedPreferences.Editor edit = getSharedPreferences("to_keep_record_of_base_language", MODE_PRIVATE).edit();

					Set<String> keys = map.keySet();
					for (String key : keys) {
						edit.putString(key, map.get(key));
					}
					edit.commit();
				} else if (packageId.equals("com.seltavik.ld.lang.removeads")) {
					System.out.println("INAPP BILLING : remove ads unlock words purchased");
					editor.putBoolean("isPremium", true);
					editor.putBoolean("to_check_remove_ads_inapp", true);
					editor.putBoolean("ads_words_free_purchased", true);
					editor.commit();
					editor.commit();
				} else if (packageId.equals("com.seltavik.ld.lang.ads")) {
					System.out.println("INAPP BILLING : remove ads purchased");

					editor.putBoolean("to_check_remove_ads_inapp", true);
					editor.putBoolean("ads_free_purchased", true);
					editor.commit();
					editor.commit();
				} else if (packageId.equals("com.seltavik.ld.lang.convert_target_language_"+targetLanguageName)) {
					System.out.println("INAPP BILLING : target converstion " + targetLanguageName + "purchased.");
					//changing selected target language database
					WordQueries wordQuery = WordQueries.getInstance(this);
					wordQuery.changeTargetLanguage(prefs.getInt("target_language_id", 0), this);

					editor.putBoolean("isTargetPurchased", true);
					editor.putBoolean("single_target_lang_purchased", true);
					editor.putBoolean("calling_for_target_language", true);
					editor.putBoolean("calling for base language", true);
					editor.commit();
				} else if (packageId.equals("android.test.purchased")) {
					if (isGlobalTest) {
						System.out.println("INAPP BILLING : in test mode global package purchased.");
						if (prefs.getBoolean("CHANGE_CALL_SELECT_TARGET_LANG", false)) {
							WordQueries wordQuery = WordQueries.getInstance(this);
							int id = prefs.getInt("target_language_id", 0);
							wordQuery.changeTargetLanguage(id, this);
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

						ArrayList<String> lst = new ArrayList<>();
						SharedPreferences pref = getSharedPreferences(
								"to_check_record_of_target_languages", MODE_PRIVATE);
						HashMap<String, String> map = new HashMap<String, String>();
						map = (HashMap) pref.getAll();
						if (map == null) {
							lst = new ArrayList<String>();
							map = new HashMap<String, String>();
						}
						for (int i = 0; i < allLanguageIds.size(); i++) {
							String lang_id = allLanguageIds.get(i);
							if (map.get(lang_id) == null) {
								lst.add(lang_id);
								map.put(lang_id, lang_id);
							}
						}
						SharedPreferences.Editor edit = getSharedPreferences("to_check_record_of_target_languages", MODE_PRIVATE).edit();
						edit.clear();

						Set<String> keys = map.keySet();
						for (String key : keys) {
							edit.putString(key, map.get(key));
						}
						edit.commit();

						lst = new ArrayList<>();
						pref = getSharedPreferences(
								"to_keep_record_of_base_language", MODE_PRIVATE);
						map = new HashMap<String, String>();
						map = (HashMap) pref.getAll();
						if (map == null) {
							lst = new ArrayList<String>();
							map = new HashMap<String, String>();
						}
						for (int i = 0; i < allLanguageIds.size(); i++) {
							String key_id = allLanguageIds.get(i);
							if (map.get(key_id) == null) {
								lst.add(key_id);
								map.put(key_id, key_id);
							}
						}

						edit = getSharedPreferences("to_keep_record_of_base_language", MODE_PRIVATE).edit();

						keys = map.keySet();
						for (String key : keys) {
							edit.putString(key, map.get(key));
						}
						edit.commit();
					} else if (isBaseTest) {
						System.out.println("INAPP BILLING : in test mode base click purchased");
						WordQueries wordQuery = WordQueries.getInstance(this);
						wordQuery.changeDefaultLanguage(prefs.getInt("base_language_id", 0), this);

						editor.putBoolean("isBasePurchased", true);
						editor.putBoolean("to_check_inapp_for_base_language_switch", true);
						editor.commit();

						ArrayList<String> lst = new ArrayList<>();
						SharedPreferences pref = getSharedPreferences(
								"to_keep_record_of_base_language", MODE_PRIVATE);
						HashMap<String, String> map = new HashMap<String, String>();
						map = (HashMap) pref.getAll();
						if (map == null) {
							lst = new ArrayList<String>();
							map = new HashMap<String, String>();
						}
						for (int i = 0; i < allLanguageIds.size(); i++) {
							String key_id = allLanguageIds.get(i);
							if (map.get(key_id) == null) {
								lst.add(key_id);
								map.put(key_id, key_id);
							}
						}
						SharedPreferences.Editor edit = getSharedPreferences("to_keep_record_of_base_language", MODE_PRIVATE).edit();

						Set<String> keys = map.keySet();
						for (String key : keys) {
							edit.putString(key, map.get(key));
						}
						edit.commit();
					} else if (isWordsTest) {
						System.out.println("INAPP BILLING : in test mode words click purchased");
						editor.putBoolean("isPremium", true);
						editor.putBoolean("to_check_remove_ads_inapp", true);
						editor.commit();
					} else if (isRemoveAdsTest) {
						System.out.println("INAPP BILLING : in test mode removeAds click purchased");
						editor.putBoolean("to_check_remove_ads_inapp", true);
						editor.commit();
					} else if (isSingleTargetTest) {
						System.out.println("INAPP BILLING : in test mode single target click purchased");
						//changing selected target language database
						WordQueries wordQuery = WordQueries.getInstance(this);
						wordQuery.changeTargetLanguage(prefs.getInt("target_language_id", 0), this);

						editor.putBoolean("isTargetPurchased", true);
						editor.putBoolean("single_target_lang_purchased", true);
						editor.putBoolean("calling_for_target_language", true);
						editor.putBoolean("calling for base language", true);
						editor.commit();
					}
				}
				// Clearing IS_CHANGE_BASE_LANG, and resetting isBannerShown below, stops
				// restorePreviousSelections from reverting the base or target language once the
				// purchase is granted, since onDestroy runs it after finish().
				editor.putBoolean("inapp_purchase", true);
				editor.putBoolean("IS_CHANGE_BASE_LANG", false);
				editor.apply();

				isBannerShown = false;
				isUpdateChecked = false;
				// NEW_TASK with CLEAR_TOP restarts the app from SplashActivity so the new flags
				// are read from scratch; this runs once per purchased item in the list.
				Intent intent = new Intent().setClass(this, SplashActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		}
	}

	/**
	 * Online, the id is matched case-insensitively. The matching test flag is set and
	 * queryPurchases is called; no purchase flow is launched from here. The upgrade_premium,
	 * convert_base_language and convert_target_full ids leave all flags as they were, and an id
	 * matching nothing does nothing. Offline, a non-cancelable alert is shown whose OK button goes
	 * to UpgradeDialogCancelListener.
	 */
	public final void startPurchaseFlow(String id) {

		if(AppUtil.isOnline(this)) {

			if (id.equalsIgnoreCase("com.seltavik.ld.lang.global_premium")) {
				isGlobalTest = true;
				isSingleTargetTest = false;
				isRemoveAdsTest = false;
				isWordsTest = false;

					Log.d("InApp", "Quering Inventory");
					queryPurchases();
					System.out.println("INAPP BILLING : packageID :- "+id);


			} else if (id.equalsIgnoreCase("com.seltavik.ld.lang.convert_target_language_" + targetLanguageName))
			{
				// Once isUpdateChecked is set (see onResume), tapping the single-target row closes
				// this screen and opens TargetLanguageSelectionDialogs instead of querying
				// purchases.
				if (isUpdateChecked) {
					try {
						finish();
						Intent intent = new Intent(this, TargetLanguageSelectionDialogs.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					} catch (Exception exception) {
						exception.printStackTrace();
					}
				} else {
					isSingleTargetTest = true;
					isGlobalTest = false;
					isRemoveAdsTest = false;
					isWordsTest = false;

					Log.d("InApp", "Quering Inventory");
					System.out.println("inapp package : " + id);
					queryPurchases();
					System.out.println("INAPP BILLING : packageID :- "+id);
				}
			} else if (id.equalsIgnoreCase("com.seltavik.ld.lang.removeads"))
			{
				isWordsTest = true;
				isGlobalTest = false;
				isSingleTargetTest = false;
				isRemoveAdsTest = false;

					Log.d("InApp", "Quering Inventory");
					queryPurchases();
					System.out.println("INAPP BILLING : packageID :- "+id);
			}else if (id.equalsIgnoreCase("com.seltavik.ld.lang.ads"))
			{
				isRemoveAdsTest = true;
				isWordsTest = false;
				isGlobalTest = false;
				isSingleTargetTest = false;

					Log.d("InApp", "Quering Inventory");
					queryPurchases();
					System.out.println("INAPP BILLING : packageID :- "+id);
			} else if (id.equalsIgnoreCase("com.seltavik.ld.lang.upgrade_premium")) {

					Log.d("InApp", "Quering Inventory");
					queryPurchases();
				System.out.println("INAPP BILLING : packageID :- "+id);
			} else if (id.equalsIgnoreCase("com.seltavik.ld.lang.convert_base_language")) {
					Log.d("InApp", "Quering Inventory");
					queryPurchases();
				System.out.println("INAPP BILLING : packageID :- "+id);
			} else if (id.equalsIgnoreCase("com.seltavik.ld.lang.convert_target_full")) {
					Log.d("InApp", "Quering Inventory");
					queryPurchases();
				System.out.println("INAPP BILLING : packageID :- "+id);
			}
		} else {
			final AlertDialog.Builder alretBuilder = new AlertDialog.Builder(this);
			alretBuilder.setMessage(labels.get("msgInternetErrorAlert"));
			alretBuilder.setPositiveButton(labels.get("lblOkAlert"),
					new UpgradeDialogCancelListener(this));
			alretBuilder.setCancelable(false);
			alretBuilder.show();
		}

	}

	/**
	 * Toasts msgInAppProblem unless the user has already pressed back.
	 */
	public void showProblemMessage() {
		if(!backPressed) {
			showToast(labels.get("msgInAppProblem"));
		}
	}

	/**
	 * Builds f_2 from an f_2.a builder holding the detail object and hands it to billingClient.c
	 * with this activity; a null detail, such as a row from addDefaultSkus, shows the problem
	 * toast instead.
	 */
	public final void launchBillingFlow(final l_2 skuDetails) {
		System.out.println("INAPP BILLING : call for purchase "+skuDetails);
		if(skuDetails != null) {
			f_2.a paramsBuilder = new f_2.a();
			paramsBuilder.b(skuDetails);
			f_2 billingFlowParams = paramsBuilder.a();
			billingClient.c(NewUpgradeActivity.this, billingFlowParams);
		} else {
			showProblemMessage();
		}
	}

	@Override
	public void m(h_2 billingResult, List<i_2> list) {
		// go_for_purchase is written as true on every result, before the code is examined.
		prefsEditor.putBoolean("go_for_purchase", true).apply();
		Log.d("InApp", "onPurchasesUpdated() response: " + billingResult.a_5);
		int responseCode = billingResult.a_5;
		// billing response codes
		switch (responseCode)
		{
			// Codes -3, -1, 2 and 6 show the problem toast; 0 with a non-null list goes to
			// handlePurchases; 7 only sets alreadyOwned; every other code is just logged.
			case -3:
			case -1:
			{
				showProblemMessage();
				break;
			}
			case -2:
			{
				System.out.println("INAPP BILLING : Requested feature is not supported by Play Store on the current device.");
				break;
			}
			case 0:
			{
				if(!(list == null)) {
					System.out.println("INAPP BILLING : onPurchasesUpdated call for purchased Successfully");
					handlePurchases(list);
				}
				break;
			}
			case 1:
			{
				System.out.println("INAPP BILLING : User pressed back or canceled a dialog");
				break;
			}
			case 2:
			{
				System.out.println("INAPP BILLING : Network connection is down");
				showProblemMessage();
				break;
			}
			case 3:
			{
				System.out.println("INAPP BILLING : Billing API version is not supported for the type requested");
				break;
			}
			case 4:
			{
				System.out.println("INAPP BILLING : Requested product is not available for purchase");
				break;
			}
			case 5:
			{
				System.out.println("INAPP BILLING : Invalid arguments provided to the API. This error can also indicate that the application was not correctly signed");
				break;
			}
			case 6:
			{
				System.out.println("INAPP BILLING :  Fatal error during the API action");
				showProblemMessage();
				break;
			}
			case 7:
			{
				System.out.println("INAPP BILLING : Failure to purchase since item is already owned");
				alreadyOwned = true;
				break;
			}
			case 8:
			{
				System.out.println("INAPP BILLING :  Failure to consume since item is not owned");
				break;
			}
			default:
				break;
		}
	}

	/**
	 * When AppUtil.splashState is 0, the splash is started and this activity finishes before any
	 * field is set up; every other path below runs in order, and the 3-second query at the end
	 * relies on the views, skuMap and listeners set before it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtil.installCrashLogger();
		if(AppUtil.splashState == 0) {
			AppUtil.startSplashIfIdle(this);
			finish();
			return;
		}
		prefs10 = this.getApplicationContext().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
		prefsEditor = prefs10.edit();


		// A pending target-language change flag is cleared on entry so it does not carry over past
		// this screen.
		if (prefs10.getBoolean("IS_CHANGE_TARGET_LANG", false)) {
			prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", false).apply();
		}

		if(!prefs10.getBoolean("go_for_purchase", true)) {
			prefsEditor.putBoolean("go_for_purchase", true).apply();
		}
		// Same steps as connectBillingClient; the client is created before the layout is inflated.
		billingClient = new d_2(true, this, this);
		billingClient.g(new BillingSetupListener(this));

		this.setContentView(R.layout.activity_upgrade_language);
		Toolbar toolbar = (Toolbar)this.findViewById(R.id.custom_toolbar);
		labels = loadLabels();

		inappRecyclerView = (RecyclerView) this.findViewById(R.id.inapp_recycler_view);
		restoreLayout = (LinearLayout) this.findViewById(R.id.ll_restore);
		restoreImage = (ImageView) this.findViewById(R.id.img_restore);
		restoreText = (TextView) this.findViewById(R.id.tv_restore);
		transparentView = (ImageView) this.findViewById(R.id.iv_transparent);
		progressBar = (ProgressBar) this.findViewById(R.id.progress_bar);
		// The overlay and spinner stay visible until displaySkuList or displaySkuListAgain hides
		// them.
		transparentView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		// For base_language_id 54 the restore label is resized to the txtsize5 dimension, given in
		// pixels.
		if(prefs10.getInt("base_language_id", 0) == 54) {
			restoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.txtsize5));
		}

		restoreText.setText(labels.get("lblRestoreInApp"));
		setupToolbar(labels.get("lblBePro"), true, toolbar);
		// When the base language needs its own font, the title is rebuilt as a span whose typeface
		// comes from AppUtil.scriptCode: 45 picks TTF_Punjabi, 37 picks TTF_Oriya, and any other
		// code keeps Typeface.DEFAULT. Flag 34 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
		if(prefs10.getBoolean("to_check_ttf_for_base", false)) {
			int scriptCode = AppUtil.scriptCode;
			Typeface labelFont = Typeface.DEFAULT;
			if(scriptCode == 45) {
				labelFont = Typeface.createFromAsset(this.getAssets(), this.getString(R.string.TTF_Punjabi));
			}else if(scriptCode == 37) {
				labelFont = Typeface.createFromAsset(this.getAssets(), this.getString(R.string.TTF_Oriya));
			}

			String labelText = labels.get("lblBePro");
			SpannableStringBuilder lspannableBuilder = new SpannableStringBuilder(labelText);
			StyledTypefaceSpan tfSpan = new StyledTypefaceSpan("", labelFont);
			lspannableBuilder.setSpan(tfSpan, 0, lspannableBuilder.length(), 34);
			actionBar.setTitle(lspannableBuilder);
		}

		allLanguageIds = WordQueries.getInstance(this).getLanguageNames();
		prefsEditor =  prefs10.edit();
		currencyPrice = prefs10.getFloat("currencyPrice", 0.0F);
		currencySymbol = prefs10.getString("currencySymbol", "");

		// Zero or a negative stored price means no currency has been recorded, so the fallback
		// prices are quoted as "$" times 1.0.
		if (currencyPrice<=0.0) {
			currencyPrice = 1.0F;
			currencySymbol = "$";
		}

		// "###.##" keeps at most two decimals and drops trailing zeros. With currencyPrice 1.0 the
		// prices become "$0.99", "$1.49" and "$3.49"; with 10.0 and "€" the single-target price is
		// 9.9, formatted as "€9.9". These strings last only until buildSkuList replaces them with
		// the detail objects' own prices.
		DecimalFormat df = new DecimalFormat("###.##");
		singleTargetPrice = currencySymbol + df.format(currencyPrice * 0.99);
		df.format(currencyPrice * 2.49);
		removeAdsPrice = currencySymbol + df.format(currencyPrice * 1.49);
		globalPrice = currencySymbol + df.format(currencyPrice * 3.49);
		df.format(currencyPrice * 1.49);

		// The visit counter is incremented and committed synchronously, then read back, so the
		// interstitial checks below see this visit. For example, a stored 2 becomes 3, which is
		// enough to prepare an ad.
		interstitialCounter = prefs10.getInt("for_inapp_interstitial_counter", 0);

		prefsEditor.putInt("all_languages_count", allLanguageIds.size());
		prefsEditor.putInt("for_inapp_interstitial_counter", ++interstitialCounter);
		prefsEditor.commit();

		interstitialCounter = prefs10.getInt("for_inapp_interstitial_counter", 0);

		// The else below pairs with the nearer if (interstitialCounter >= 3), so it logs only when
		// online with a counter under 3; offline, nothing happens here.
		if (AppUtil.isOnline(this))
			if (interstitialCounter >= 3)
			{
				// When interstitialAd is null, or its a() returns false, a fresh one is taken from
				// getInterstitialAd; otherwise the existing one is kept.
				if (interstitialAd == null)
				{
					interstitialAd = getInterstitialAd();
					System.out.println("Interstitial :call for load interstitial ads on null");
				} else if (!interstitialAd.a())
				{
					interstitialAd = getInterstitialAd();
					System.out.println("Interstitial :call for load interstitial ads ");
				} else
				{
					System.out.println("Interstitial :call for load interstitial ads loaded");
				}

		} else
		{
			System.out.println("Interstitial : Interstitialcounter :- " + interstitialCounter);
		}
		if(AppUtil.isOnline(this)){
			if(interstitialAd!=null) {
				// The listener's a callback finishes this screen; onBackPressed relies on it after
				// calling f() on the ad, since that path does not finish the activity itself. The
				// other callbacks do nothing.
				interstitialAd.c(new e.f.b.b.a.b() {

					@Override
					public void  a() {
						finish();
					}

					@Override
					public void b(int i) {

					}
					@Override
					public void d() {

					}
					@Override
					public void e() {

					}

					@Override
					public void f() {

					}
				});
			}

		}

		// The target language name becomes the suffix of the single-target product id: lowercased,
		// trimmed, with spaces turned into underscores, so " Old Norse " gives
		// "convert_target_language_old_norse". A null name falls back to "urdu".
		targetLanguageName = WordQueries.getInstance(this).keyTypeName(prefs10.getInt("target_language_id", 0));

		if(targetLanguageName != null) {
			targetLanguageName = targetLanguageName.toLowerCase().trim();
			if(targetLanguageName.contains(" ")) {
				targetLanguageName = targetLanguageName.replaceAll(" ", "_");
			}

			skuMap=new HashMap<>();
			skuMap.put("inapp", Arrays.asList("com.seltavik.ld.lang.removeads", "com.seltavik.ld.lang.global_premium", "com.seltavik.ld.lang.convert_target_full","com.seltavik.ld.lang.convert_base_language", "com.seltavik.ld.lang.convert_target_language_" + targetLanguageName));
		} else {
			targetLanguageName = "urdu";
			skuMap=new HashMap<>();
			skuMap.put("inapp", Arrays.asList("com.seltavik.ld.lang.removeads","com.seltavik.ld.lang.global_premium", "com.seltavik.ld.lang.convert_target_full", "com.seltavik.ld.lang.convert_base_language","com.seltavik.ld.lang.convert_target_language_" + targetLanguageName));
		}

		this.fromPage =this.getIntent().getStringExtra("fromPage");
		GridLayoutManager glmItem = new GridLayoutManager(activity, 1);
		inappRecyclerView.setLayoutManager(glmItem);
		// Reads the tapped row's ids and detail object into the selection fields. For the test
		// product, routing uses the row's productId instead. For example, a row with packageName
		// "android.test.purchased" and productId ending in "removeads" calls startPurchaseFlow
		// with the removeads id, which sets isWordsTest.
		this.itemClickListener = new UpgradeAdapter.UpgradeListener() {
			public void onItemClick(View view, int position) {
				NewUpgradeActivity.this.selectedSku = NewUpgradeActivity.this.skuDetailsList.get(position).packageName;
				NewUpgradeActivity.this.selectedProductId = NewUpgradeActivity.this.skuDetailsList.get(position).productId;
				NewUpgradeActivity.this.selectedSkuDetails = (l_2) NewUpgradeActivity.this.skuDetailsList.get(position).signature;
				String sku = NewUpgradeActivity.this.selectedSku;
				if(NewUpgradeActivity.this.alreadyOwned) {
					NewUpgradeActivity.this.alreadyOwned = false;
				}
				if(sku.equals("android.test.purchased")) {
					sku =NewUpgradeActivity.this.selectedProductId;
				}

				startPurchaseFlow(sku);
			}
		};
		// The restore button sets restoreEnabled to false, so a restore dialog shown afterwards
		// hides the purchase section; it does not touch isRestoreInProgress.
		this.restoreLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NewUpgradeActivity.this.restoreEnabled = false;
				NewUpgradeActivity.this.restoredSkus = new ArrayList<>();
				NewUpgradeActivity.this.restoredProductIds = new ArrayList<>();
				System.out.println("purchased list size of sku getRestorePurchasedProductID");
				NewUpgradeActivity.this.billingClient.e("inapp", new RestorePurchasesListener(NewUpgradeActivity.this));
			}
		});
		// Runs for every acknowledgement result, and shows the success toast whatever result it
		// carries.
		this.acknowledgeListener = new e.a.a.a.b() {
			@Override
			public void a(h_2 billingResult) {
				showToastFromListener(NewUpgradeActivity.this, labels.get("KAlertPurchaseSuccessful"));
			}
		};

		// query the in-app details after a 3 second delay
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				Log.d("Handler", "Running Handler");

				// The Handler was created on the main thread in onCreate, so this query starts on
				// that thread three seconds after creation.
				NewUpgradeActivity.queryInAppDetails(NewUpgradeActivity.this);

			}
		}, 3000);
	}

	/**
	 * Resets the restore state so a restore dialog shown after this query includes the purchase
	 * section, then sends the "inapp" query to UpgradeBillingListener. A failure shows the problem
	 * toast instead.
	 */
	public final void queryPurchases() {
		try {
			this.isRestoreInProgress = false;
			this.restoreEnabled = true;
			this.restoredSkus = new ArrayList<>();
			this.restoredProductIds = new ArrayList<>();

			this.billingClient.e("inapp", new UpgradeBillingListener(this));
		} catch (Exception exception) {
			exception.printStackTrace();
			System.out.println("exception :- " + exception);
			showToast(labels.get("msgInAppProblem"));
		}
	}

	/**
	 * Always starts a new list, and adds rows in the order the details arrive. Only three ids
	 * produce a row: global, removeads, and the single-target id for the current
	 * targetLanguageName, each carrying the detail's own price from a(). Details for
	 * convert_base_language, convert_target_full or another language's target id are logged and
	 * dropped. An empty input leaves an empty list.
	 */
	public final void buildSkuList(List<l_2> skuDetails) {
		this.skuDetailsList = new ArrayList<>();
		ArrayList<PackageEntry> entries = this.skuDetailsList;
		PackageEntry packageEntry = null;

		String lstr = null;
		for(l_2 skuDetail: skuDetails) {
			Log.i("InApp", "Found sku: " + skuDetail);
			lstr = skuDetail.b();
			System.out.println("sku: " + lstr);
			if("com.seltavik.ld.lang.global_premium".equals(lstr)) {
				NewUpgradeActivity.this.globalPrice = skuDetail.a();
				packageEntry = new PackageEntry("com.seltavik.ld.lang.global_premium", "com.seltavik.ld.lang.global_premium", "Global Purchase", labels.get("lblFullAppInappTitle"), labels.get("lblFullAppInappMsg"), globalPrice,skuDetail);
				entries.add(packageEntry);

			} else if("com.seltavik.ld.lang.removeads".equals(lstr)) {
				NewUpgradeActivity.this.removeAdsPrice = skuDetail.a();
				packageEntry = new PackageEntry("com.seltavik.ld.lang.removeads", "com.seltavik.ld.lang.removeads", "Ads Free Unlock Words Purchase", labels.get("lblWordsInappTitle"), labels.get("lblWordsInappMsg"), removeAdsPrice,skuDetail);
				entries.add(packageEntry);

			} else {
				if(("com.seltavik.ld.lang.convert_target_language_" + targetLanguageName).equals(lstr)) {
					NewUpgradeActivity.this.singleTargetPrice = skuDetail.a();
					packageEntry = new PackageEntry("com.seltavik.ld.lang.convert_target_language_" + targetLanguageName, "com.seltavik.ld.lang.convert_target_language_" + targetLanguageName, "Singal Target Purchase", labels.get("lblSingleTargetInappTitle"), labels.get("lblSingleTargetInappMsg"), singleTargetPrice,skuDetail);
					entries.add(packageEntry);
					System.out.println("inapp package  com.seltavik.ld.lang.convert_target_language_" + targetLanguageName);
				}

			}
		}
		System.out.println("size of inapp detail list : " + skuDetailsList.size());
	}

	/**
	 * Shows the list and ends the loading state; both display methods behave the same.
	 */
	public void displaySkuList() {
		progressBar.setVisibility(View.GONE);
		transparentView.setVisibility(View.GONE);
		skuAdapter = new UpgradeAdapter(activity, skuDetailsList, itemClickListener, labels, inappRecyclerView);
		inappRecyclerView.setAdapter(skuAdapter);
	}

	public void displaySkuListAgain() {
		progressBar.setVisibility(View.GONE);
		transparentView.setVisibility(View.GONE);
		skuAdapter = new UpgradeAdapter(activity, skuDetailsList, itemClickListener, labels, inappRecyclerView);
		inappRecyclerView.setAdapter(skuAdapter);
	}

	/**
	 * Restyling is only attempted below Android R, where the toast still has a default view to
	 * recolour; from R onward the plain toast is shown. The SYSTEMDEFAULT preference picks the
	 * colours: DARKMODE and LIGHTMODE force them, and any other value follows the system night
	 * mode. A missing resource or view is printed and the toast is still shown.
	 */
	public final void showToast(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
            try {
                toast.setGravity(Gravity.CENTER, 0, 0);
                View view = toast.getView();
                TextView text = view.findViewById(android.R.id.message);

                if (prefs10.getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("DARKMODE")) {
                    System.out.println("Theme :  dark theme");
                    text.setTextColor(getResources().getColor(R.color.white));
                    view.getBackground().setColorFilter(getResources().getColor(R.color.game_color), PorterDuff.Mode.SRC_IN);

                } else if (prefs10.getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("LIGHTMODE")) {
                    System.out.println("Theme : light theme");
                    text.setTextColor(getResources().getColor(R.color.black));
                    view.getBackground().setColorFilter(getResources().getColor(R.color.light_grey), PorterDuff.Mode.SRC_IN);

                } else {
                    System.out.println("Theme : system default");
                    if((getApplicationContext().getResources().getConfiguration().uiMode &
                            Configuration.UI_MODE_NIGHT_MASK)
                            == Configuration.UI_MODE_NIGHT_YES){
                        System.out.println("Theme : system default : dark theme");
                        text.setTextColor(getResources().getColor(R.color.white));
                        view.getBackground().setColorFilter(getResources().getColor(R.color.game_color), PorterDuff.Mode.SRC_IN);

                    } else if ((getApplicationContext().getResources().getConfiguration().uiMode &
                            Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO){
                        System.out.println("Theme : system default : light theme");
                        text.setTextColor(getResources().getColor(R.color.black));
                        view.getBackground().setColorFilter(getResources().getColor(R.color.light_grey), PorterDuff.Mode.SRC_IN);
                    }
                }
            } catch (Resources.NotFoundException e) {
                System.out.println("Toast Exception :- "+e);
                e.printStackTrace();
            } catch (NullPointerException e) {
                System.out.println("Toast Exception :- "+e);
                e.printStackTrace();
            }

		toast.show();
	}

	/**
	 * Only online users without the remove-ads unlock and with a counter of at least 3 can get an
	 * interstitial. If interstitialAd.a() is true, f() is called, the counter resets to 0, and
	 * finishing is left to the ad listener set in onCreate. Every other path restores the earlier
	 * language choices and finishes. An exception in the ad block leaves the screen open.
	 */
	@Override
	public void onBackPressed() {
		SharedPreferences.Editor prefsEditor = this.prefs10.edit();
		backPressed = true;
		System.out.println("call for purchase onBackPress");
		if(AppUtil.isOnline(this) && !this.prefs10.getBoolean("to_check_remove_ads_inapp", false)) {
			if (interstitialCounter>=3){
				try {
					if (interstitialAd != null) {
						if (interstitialAd.a()) {

							interstitialAd.f();

							prefsEditor.putInt("for_inapp_interstitial_counter", 0);
							prefsEditor.commit();
						} else {
							// The counter is read back and incremented again, so the next visit
							// reaches the threshold; for example, a stored 3 becomes 4.
							interstitialCounter = prefs10.getInt("for_inapp_interstitial_counter", 0) + 1;
							prefsEditor.putInt("for_inapp_interstitial_counter", interstitialCounter);
							prefsEditor.commit();

							restorePreviousSelections(prefsEditor); // if ad is not loaded again, restore the selections.
							this.finish();
						}
					} else {
						restorePreviousSelections(prefsEditor);
						this.finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				restorePreviousSelections(prefsEditor);
				this.finish();
			}
		} else {
			restorePreviousSelections(prefsEditor);
			this.finish();
		}
	}

	/**
	 * Runs after every close, including the restart in handlePurchases; that path cleared the
	 * revert markers first, so the purchased language stays selected.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		SharedPreferences prefs10 = getApplicationContext().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
		SharedPreferences.Editor prefsEditor = prefs10.edit();
		restorePreviousSelections(prefsEditor);
		System.out.println("call for purchase ondestroy");
	}

	@Override
	public void onPause() {
		super.onPause();
		System.out.println("value of = " + isUpdateChecked);
	}

	/**
	 * resumeFlag only promotes isUpdateChecked to true; it never clears it, and
	 * restorePreviousSelections is what resets it.
	 */
	@Override
	public void onResume() {
		System.out.println("call for purchase resume");
		super.onResume();
		System.out.println("value of = " + isUpdateChecked);
		if(resumeFlag) {
			isUpdateChecked = true;
		}

	}

	/**
	 * Logs a "premium_page" selection, tagged with the fromPage intent extra, on each start; a
	 * failure from the tracker is printed and start continues.
	 */
	@Override
	public void onStart() {
		try{
			AnalyticsTracker.getInstance(this);
			AnalyticsTracker.getInstance(this).logContentSelect("premium", "premium_page", fromPage);
		}catch (Exception e){
			e.printStackTrace();
		}
		super.onStart();
	}

	@Override
	public void onStop() {
		try{
			AnalyticsTracker tracker = AnalyticsTracker.getInstance(this);
			HashMap<String, String> contentmap=new HashMap<String, String> ();
			AnalyticsTracker.getInstance(this);
		}catch (Exception e){
			e.printStackTrace();
		}
		super.onStop();
	}

	/**
	 * Builds the three standard rows with the onCreate fallback prices and null detail objects, so
	 * a tapped row from this list carries no detail to buy with.
	 */
	public final void addDefaultSkus() {
		skuDetailsList = new ArrayList<PackageEntry>();
		skuDetailsList.add(new PackageEntry("com.seltavik.ld.lang.global_premium",
				"com.seltavik.ld.lang.global_premium",
				"Global Purchase",labels.get("lblFullAppInappTitle"),labels
				.get("lblFullAppInappMsg"),globalPrice,null));

		skuDetailsList.add(new PackageEntry("com.seltavik.ld.lang.removeads",
				"com.seltavik.ld.lang.removeads",
				"Ads Free Unlock Words Purchase", labels
				.get("lblWordsInappTitle"), labels.get("lblWordsInappMsg"),
				removeAdsPrice,null));

		skuDetailsList.add(new PackageEntry("com.seltavik.ld.lang.convert_target_language_"
						+ targetLanguageName,
				"com.seltavik.ld.lang.convert_target_language_" + targetLanguageName,
				"Singal Target Purchase",
				labels.get("lblSingleTargetInappTitle"), labels
				.get("lblSingleTargetInappMsg"),
				singleTargetPrice,null));


		System.out.println("inapp package  com.seltavik.ld.lang.convert_target_language_" + targetLanguageName);
	}

	/**
	 * Undoes temporary language changes made before reaching this screen. isBannerShown means the
	 * target language was switched to preview it: the previous target name and id are written
	 * back. IS_CHANGE_BASE_LANG means the base language was switched: the previous base name, id
	 * and translation name are written back, and the change is logged. The default-language
	 * database is then switched back and reloaded. isUpdateChecked is reset on every call.
	 */
	public final void restorePreviousSelections(SharedPreferences.Editor editor) {

			SharedPreferences prefs = getApplicationContext().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);

			// [start] Restore previously selected target language
			isUpdateChecked = false;
			if (isBannerShown) {

				isBannerShown = false;
				// A missing previous target falls back to an empty name and id 0; the
				// calling_for_target_language flag is set so the rest of the app picks up the
				// change.
				editor.putString("target_language_name",prefs.getString("previous_selected_target_language", ""));
				editor.putInt("target_language_id",prefs.getInt("previous_selected_target_language_id", 0));
				editor.putBoolean("calling_for_target_language", true);
				editor.apply();
			}
			// [end] Restore previously selected target language

			// [start] Restore previously selected base language
			if(prefs.getBoolean("IS_CHANGE_BASE_LANG",false)) {
				editor.putBoolean("IS_CHANGE_BASE_LANG",false);
				editor.putString("base_language_name", prefs.getString("previous_selected_base_language", null));
				editor.putInt("base_language_id", prefs.getInt("previous_selected_base_language_id", 0));
				editor.putBoolean("calling for base language", true);
				editor.putString("base_language_translation_name", prefs.getString("previous_selected_base_language_name_translation", null));
				editor.apply();

				AnalyticsTracker.getInstance(appContext).logContentSelect("language_selection", "Current_Base_Language", prefs.getString("previous_selected_base_language", null));
				WordQueries wordQuery = WordQueries.getInstance(appContext);
				// The database switch happens after the preferences are applied, so that the id it
				// uses and the stored base_language_id agree.
				wordQuery.changeDefaultLanguage(prefs.getInt("previous_selected_base_language_id", 0), appContext);
				WordQueries.getInstance(appContext).loadDefaultLanguage(appContext,"");
				WordQueries.getInstance(appContext).keyTypeName(prefs.getInt("previous_selected_base_language_id", 0));
				System.out.println("previous target : "+prefs.getString("target_language_name",""));
			}
			// [end] Restore previously selected base language
	}
}
