/*
 * Lets the user unlock one target language in one of two ways: buy an "inapp" item whose id is
 * built from that language's name, or watch a rewarded video, which is offered at most once per 24
 * hours. onCreate reads settings from the shared preferences file held in prefs17 and builds the
 * billing client, then queries the item one second later; the shown price comes from showSkuPrice
 * or showPriceAndHideLoader. Purchase results arrive in m and go to handlePurchases, and video
 * results arrive in onRewardGranted. Both success paths write language flags to prefs17 and
 * restart SplashActivity on a cleared task. Pressing back instead restores the previously selected
 * target language.
 */
package com.seltavik.ld.lang.activity;

import android.app.AlertDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seltavik.ld.lang.utils.WatchVideoRewardJobService;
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
import app.ui.listeners.BackPressDialogListener;
import app.ui.listeners.BillingListener;
import app.ui.listeners.LanguageBillingListener;
import app.ui.listeners.UnlockAllPurchaseListener;
import app.ui.listeners.UnlockAllSkuListener;
import app.listener.AdLoadingController;
import app.util2.AppUtil;
import app.database.WordQueries;
import app.database.AnalyticsTracker;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity passes itself as the last two d_2 constructor arguments and as the controller to
 * rewardedAdsManager.show, so its own m and onRewardGranted get the outcomes.
 */
public class SingleLanguageBePro extends ActionBarHomeActivity implements k_2, AdLoadingController {

    public LinearLayout beProLayout, watchVideoLayout;
    public TextView beProText, watchVideoText, priceText;
    public Button beProButton, watchVideoButton;
    public ProgressBar progressBar;
    public ImageView beProImage, watchVideoImage, closeImage, transparentOverlay;
    /**
     * Shared editor that onRewardGranted and handlePurchases fill and commit; onRewardGranted
     * replaces it with a fresh editor first.
     */
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs17;
    /**
     * Label texts keyed by name. Lookups are dereferenced directly in several places, so a missing
     * key throws NullPointerException.
     */
    public HashMap<String, String> messages;
    /**
     * Price multiplier read from prefs; any value of 0 or below is replaced by 1.0 in onCreate.
     */
    public float currencyPrice;
    public String currencySymbol = "$";
    public int adPlayCount = 0;
    /**
     * videoSeenTime is the time onCreate ran, and onRewardGranted stores that time, not the time
     * the reward arrived.
     */
    public long rewardDelayMillis = 0, videoSeenTime;
    public String languageName = null, fromPage, targetPackageName;
    /**
     * Set by onBackPressed so that late billing callbacks stop showing error toasts.
     */
    public boolean backPressed = false;
    public boolean isProcessing = false;
    public ActionBarHomeActivity alertHelper;
    public c_2 billingClient;
    /**
     * Last entry of the most recent details list given to showSkuPrice.
     */
    public l_2 skuDetails;
    public float discountedPrice;
    public String formattedPrice;
    public n purchaseListener;
    public e.a.a.a.b acknowledgeListener;

    /**
     * Static helpers act on the activity they are given. This one asks billingClient for details
     * of a single "inapp" item, the per-language id in targetPackageName, and hands the reply to
     * an UnlockAllSkuListener that also holds the purchase listener made here.
     */
    public static void queryUnlockAllInventory(SingleLanguageBePro pro) {
        try {
            // Stored on the activity before the query, so the same listener is the one given to
            // UnlockAllSkuListener below.
            pro.purchaseListener = new UnlockAllPurchaseListener(pro);
            AnalyticsTracker.getInstance(pro).logScreen("Switch Lingo UnLock all clicked");
            System.out.println("pkg Id = " + pro.targetPackageName);

            Log.d("InApp", "Quering Inventory");
            List<String> skuList = new ArrayList<>();

            skuList.add(pro.targetPackageName);

            n purchaseListener = pro.purchaseListener;
            ArrayList<String> skus = new ArrayList<>(skuList);
            m_2 params = new m_2();
            // Item type and id list for the query; the list always holds exactly one id.
            params.a = "inapp";
            params.b = skus;
            pro.billingClient.f(params, new UnlockAllSkuListener(pro, purchaseListener));
        } catch (Exception e) {
            // Any exception during the query, such as billingClient still being null, ends in a
            // generic problem toast rather than a crash.
            AppUtil.showStyledToast(pro, pro.messages.get("msgInAppProblem"));
        }
    }

    /**
     * A null details object means no item was found, so the user gets the error toast instead of a
     * purchase flow.
     */
    public static void launchPurchaseFlow(SingleLanguageBePro pro, l_2 details) {
        if (details != null) {
            f_2.a builder = new f_2.a();
            builder.b(details);
            f_2 flowParams = builder.a();
            pro.billingClient.c(pro, flowParams);
        } else {
            pro.showPurchaseError();
        }
    }

    /**
     * Builds the client the same way as onCreate and hands BillingListener to g.
     */
    public static void startBillingConnection(SingleLanguageBePro pro) {
        pro.billingClient = new d_2(true, pro, pro);
        pro.billingClient.g(new BillingListener(pro));
    }

    /**
     * Not cancelable, so the only way out is the OK button, which is handled by
     * BackPressDialogListener.
     */
    public static void showInternetErrorAlert(SingleLanguageBePro pro) {
        new AlertDialog.Builder(pro).setMessage(pro.messages.get("msgInternetErrorAlert"))
                .setPositiveButton(pro.messages.get("lblOkAlert"), new BackPressDialogListener(pro))
                .setCancelable(false).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.installCrashLogger();

        /**
         * redirect to splash activity if the app was not started through it
         */
        if (AppUtil.splashState == 0) {
            AppUtil.startSplashIfIdle(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_single_language_purchase);

        // Mode 0 is private to the app. Every preference this screen reads or writes lives in this
        // one file.
        prefs17 = getApplicationContext().getSharedPreferences(
                "com.seltavik.ld.lang.portuguese.myPref", 0);
        prefsEditor = prefs17.edit();

        messages = loadLabels();


        closeImage = findViewById(R.id.btnclose);
        beProImage = findViewById(R.id.img_bepro);
        watchVideoImage = findViewById(R.id.img_watch_vedio);
        watchVideoButton = findViewById(R.id.btn_watch_vedio);
        beProButton = findViewById(R.id.btn_bepro);
        beProText = findViewById(R.id.tv_bepro);
        priceText = findViewById(R.id.tv_price);
        watchVideoText = findViewById(R.id.tv_watch_vedio);

        beProLayout = findViewById(R.id.ll_bepro);
        watchVideoLayout = findViewById(R.id.ll_watch_vedio);

        progressBar = findViewById(R.id.progress_bar);
        transparentOverlay = findViewById(R.id.iv_transparent);

        // The loader and transparent overlay cover the screen until a price is shown by
        // showSkuPrice or showPriceAndHideLoader.
        progressBar.setVisibility(View.VISIBLE);
        transparentOverlay.setVisibility(View.VISIBLE);

        // Strips every "@" from the watch label and every "!" from the buy label; both characters
        // are literal in a regex, so plain removal happens.
        watchVideoButton.setText(messages.get("lblWatchNow").replaceAll("@", ""));
        beProButton.setText(messages.get("lblBePro").replaceAll("!", ""));


        alertHelper = new ActionBarHomeActivity();

        Intent intent = getIntent();

        fromPage = intent.getStringExtra("fromPage");

        // An empty string stands in for a missing extra so that onStart logs a non-null value.
        if (fromPage == null) {
            fromPage = "";
        }

        currencyPrice = prefs17.getFloat("currencyPrice", 0f);

        currencySymbol = prefs17.getString("currencySymbol", "");

        // With no stored price, for example a default of 0, the screen falls back to 1.0 and "$".
        if (currencyPrice <= 0f) {
            currencyPrice = 1.0f;
            currencySymbol = "$";
        }

        DecimalFormat df = new DecimalFormat("###.##");
        // Example: a multiplier of 2.0 gives 1.98, and formattedPrice becomes "$ 1.98"; the
        // fallback of 1.0 gives "$ 0.99".
        discountedPrice = (float) (0.99 * currencyPrice);

        formattedPrice = currencySymbol + " " + df.format(discountedPrice);

        watchVideoText.setText(messages.get("lblWatchVideo"));

        beProText.setText(messages.get("lblSingleTargetInappMsg"));


        // Lets long label texts scroll inside their fixed-size views.
        watchVideoText.setMovementMethod(new ScrollingMovementMethod());
        beProText.setMovementMethod(new ScrollingMovementMethod());


        intent.getIntExtra("upgradeCallFor", 0);

        videoSeenTime = System.currentTimeMillis();

        // Hides the video option for 24 hours (86,400,000 ms) after the stored viewing time.
        // Example: a viewing time of T keeps it hidden while the current time is below T +
        // 86,400,000.
        if (videoSeenTime < (prefs17.getLong("lat_day_video_seen", 0) + (24 * 60 * 60 * 1000))) {
            watchVideoLayout.setVisibility(View.GONE);
        }

        // Only a stored count of exactly 1 hides it here.
        if (prefs17.getInt("no_of_times_video_ad_played", 0) == 1) {
            watchVideoLayout.setVisibility(View.GONE);
        }


        // Ads are preloaded only when the video option survived both checks above.
        if (watchVideoLayout.getVisibility() == View.VISIBLE) {
            loadRewardedAds();
        }


        // Lowercases the name and turns spaces into underscores. Example: "Sample Lang" becomes
        // "sample_lang", and the item id becomes
        // "com.seltavik.ld.lang.convert_target_language_sample_lang".
        String languageName = WordQueries.getInstance(this)
                .keyTypeName(prefs17.getInt("target_language_id", 0))
                .toLowerCase();

        if (languageName.contains(" ")) {
            languageName = languageName.replaceAll(" ", "_");
        }

        targetPackageName = "com.seltavik.ld.lang.convert_target_language_"
                + languageName;


        // For target language id 15 only, a notice is shown first; OK keeps the screen open and
        // Cancel closes it.
        if (prefs17.getInt("target_language_id", 0) == 15) {

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(messages.get("lblReducePriceMsg"));

            builder.setPositiveButton(messages.get("lblOkAlert"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.setNegativeButton(messages.get("lblCancelAlert"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            AlertDialog alert = builder.show();

            // The message view and buttons exist only after the dialog is shown, which is why
            // styling follows builder.show().
            TextView textView = (TextView) alert.findViewById(android.R.id.message);
            textView.setGravity(Gravity.CENTER);


            Button btnPositive = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            Button btnNegative = alert.getButton(DialogInterface.BUTTON_NEGATIVE);

            boolean showcustomfont = prefs17.getBoolean("to_check_ttf_for_base", false);

            // With the flag set, scriptCode picks one of two asset fonts; any other code leaves
            // myFont null, so setTypeface(null) applies the default typeface.
            if(showcustomfont) {
                Typeface myFont = null;
                if (AppUtil.scriptCode == 45) {
                    myFont = Typeface.createFromAsset(getAssets(), getString(R.string.TTF_Punjabi));
                } else if (AppUtil.scriptCode == 37) {
                    myFont = Typeface.createFromAsset(getAssets(), getString(R.string.TTF_Oriya));
                }

                textView.setTypeface(myFont);
                btnPositive.setTypeface(myFont);
                btnNegative.setTypeface(myFont);
            }
            else
            {
                textView.setTypeface(null, Typeface.NORMAL);
                btnPositive.setTypeface(null,Typeface.NORMAL);
                btnNegative.setTypeface(null,Typeface.NORMAL);
            }


            alert.show();
        }

        // Client creation and connection; the listener passed to g gets the connection result.
        billingClient = new d_2(true, this, this);
        billingClient.g(new BillingListener(this));

        /**
         * Query the product details after a short delay
         */
        Handler handler = new Handler();
        // The one-second delay gives the connection started above time to come up before the
        // query; a failing query ends in the catch toast in queryUnlockAllInventory.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("Handler", "Running Handler");
                queryUnlockAllInventory(SingleLanguageBePro.this);
            }
        }, 1000);

        // Callback passed with acknowledge requests in handlePurchases; it shows the success toast
        // whatever result it receives.
        acknowledgeListener = new e.a.a.a.b() {
            @Override
            public void a(h_2 billingResult) {
                AppUtil.showLongToast(appContext, messages.get("KAlertPurchaseSuccessful"));
            }
        };


        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        watchVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection only the error alert is shown. With one, the ad manager is
                // created on demand if needed, and the result comes back through onRewardGranted.
                if (AppUtil.isOnline(SingleLanguageBePro.this)) {

                    AnalyticsTracker.getInstance(SingleLanguageBePro.this).logScreen("SwitchLingo PlayVideo Clicked");
                    if (rewardedAdsManager == null) {
                        loadRewardedAds();
                    }
                    rewardedAdsManager.show(SingleLanguageBePro.this, SingleLanguageBePro.this);

                } else {
                    alertHelper.showTextWithFont(SingleLanguageBePro.this, messages.get("msgInternetErrorAlert"));
                }

            }
        });


        beProButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (AppUtil.isOnline(SingleLanguageBePro.this)) {

                        String sku = targetPackageName;
                        // Passes the "inapp" type and the per-language id to e together with a
                        // LanguageBillingListener bound to this activity.
                        billingClient.e("inapp", new LanguageBillingListener(SingleLanguageBePro.this, sku));

                    } else {
                        showInternetErrorAlert(SingleLanguageBePro.this);
                    }
                } catch (Exception e) {
                    // Any exception while starting the request ends in the generic problem toast.
                    AppUtil.showStyledToast(SingleLanguageBePro.this, messages.get("msgInAppProblem"));
                }


            }
        });


        // Taps on the surrounding layouts are routed to the matching button, so both share one
        // code path.
        beProLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                beProButton.performClick();
            }
        });

        watchVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                watchVideoButton.performClick();
            }
        });

    }

    @Override
    public void onStart() {
        try {
            // Logs the premium screen view together with the page that opened it; a logging
            // failure is only printed.
            AnalyticsTracker.getInstance(SingleLanguageBePro.this).logContentSelect("premium", "switchLingo_premium_page", fromPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        try {
            AnalyticsTracker.getInstance(SingleLanguageBePro.this);
            AnalyticsTracker.getInstance(SingleLanguageBePro.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();

        prefs17.edit();
    }

    /**
     * Grants the language for the video path: bumps the play count, records the viewing time, and
     * switches the target language before restarting from SplashActivity. A false result only
     * re-enables the button.
     */
    @Override
    public void onRewardGranted(boolean earnedReward) {
        if(earnedReward) {
            watchVideoButton.setEnabled(true);
            prefsEditor = prefs17.edit();

            // Re-read from prefs rather than trusting the field, so the count survives restarts.
            // Reaching 1 hides the video option the next time onCreate runs.
            adPlayCount = prefs17.getInt("no_of_times_video_ad_played", 0);
            adPlayCount++;

            prefsEditor.putInt("no_of_times_video_ad_played", adPlayCount);
            prefsEditor.putLong("lat_day_video_seen", videoSeenTime);
            prefsEditor.putBoolean("to_check_language_unlock_from_ad", true);

            // Resolves the display name used to fill the "@" placeholder in the message below.
            languageName = WordQueries.getInstance(appContext).getLanguageColumn(prefs17.getString("base_language_name", ""),
                    prefs17.getInt("target_language_id", 0));

            boolean showcustomfont = prefs17.getBoolean("to_check_ttf_for_base", false);

            if(showcustomfont)
            {
                alertHelper.showTextWithFont(SingleLanguageBePro.this, messages.get("msgconvertingAppInNativeLanguage").replace("@", languageName));
            }
            else {
                AppUtil.showStyledToast(SingleLanguageBePro.this, messages.get("msgconvertingAppInNativeLanguage").replace("@", languageName));
            }

            // Applies a pending base-language choice. Its commit also writes the play count and
            // time already put on prefsEditor above, and the SELECT_ keys are then reset to 0 or
            // null.
            if (prefs17.getBoolean("IS_CHANGE_BASE_LANG", false)) {

                prefsEditor.putBoolean("IS_CHANGE_BASE_LANG", false);
                prefsEditor.putString("base_language_name", prefs17.getString("SELECT_BASE_LANG_NAME", null));
                prefsEditor.putInt("base_language_id", prefs17.getInt("SELECT_BASE_LANG_ID", 0));
                prefsEditor.putBoolean("calling for base language", true);
                prefsEditor.putString("base_language_translation_name", prefs17.getString("SELECT_BASE_LANG_NAME_TRANSLATION", null));
                prefsEditor.putInt("SELECT_BASE_LANG_ID", 0);
                prefsEditor.putString("SELECT_BASE_LANG_NAME", null);
                prefsEditor.putString("SELECT_BASE_LANG_NAME_TRANSLATION", null);
                prefsEditor.putBoolean("CHANGE_CALL_SELECT_TARGET_LANG", true);
                prefsEditor.commit();
            }

            prefsEditor.putInt("vedio_watch_target_language_id", prefs17.getInt("target_language_id", 0));
            prefsEditor.putLong("last_date_vedio_watch_target_language_id", System.currentTimeMillis());

            // Changes the target language before the follow-up flags are committed, and these
            // flags are committed before the restart.
            WordQueries.getInstance(this).changeTargetLanguage(prefs17.getInt(
                    "target_language_id", 0), this);
            prefsEditor.putBoolean("from_switch_lingo_alert", true);
            prefsEditor.putBoolean("calling_for_target_language", true);
            prefsEditor.putBoolean("calling for base language", true);
            prefsEditor.putBoolean("job_schedule_change_target_lang", true);
            prefsEditor.commit();

            isBannerShown = false;

            if (isUpdateChecked) {
                isUpdateChecked = false;
            }


            // 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms. The job may run no earlier than two days
            // from now, and its deadline adds 120,000 ms, giving 172,920,000 ms.
            rewardDelayMillis = (long) 2 * 24 * 60 * 60
                    * 1000;
            JobScheduler mJobScheduler = (JobScheduler) appContext
                    .getSystemService(appContext.JOB_SCHEDULER_SERVICE);
            JobInfo.Builder builder;
            // Fixed job id 1005, so a new schedule replaces any pending job with the same id.
            builder = new JobInfo.Builder(1005, new ComponentName(
                    appContext,
                    WatchVideoRewardJobService.class));
            builder.setMinimumLatency(rewardDelayMillis);
            builder.setOverrideDeadline(rewardDelayMillis + (2 * 60 * 1000));
            JobInfo mJobInfo = builder.build();
            System.out.println(" job service  schedule "
                    + mJobInfo.getId());
            mJobScheduler.schedule(mJobInfo);


            try {
                // NEW_TASK together with CLEAR_TOP restarts from the splash screen so the new
                // language settings are loaded; this screen then closes.
                Intent newintent = new Intent().setClass(this, SplashActivity.class);
                newintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(newintent);
                finish();

            } catch (Exception ex) {
                System.out.print(ex);
            }
        }
        else {
            watchVideoButton.setEnabled(true);
        }
    }

    /**
     * Codes -3, 2, 6 and -1 show the error toast. Code 0 with a non-null list goes to
     * handlePurchases. Any other code, such as 1, does nothing.
     */
    @Override
    public void m(h_2 billingResult, List<i_2> purchases) {
        int responseCode = billingResult.a_5;

        /**
         * Failed purchase responses
         */
        if(responseCode == -3 || responseCode == 2
            || responseCode == 6 || responseCode == -1)
        {
            showPurchaseError();
        }


        /**
         * Everything went smooth and as planned
         */
        else if(responseCode == 0)
        {
            if(purchases != null)
            {
                handlePurchases(purchases);
            }
        }

    }

    /**
     * Every purchase in state 1 switches the language and restarts the app; any other state shows
     * the error toast, unless back was pressed.
     */
    public final void handlePurchases(List<i_2> purchases) {
        for (i_2 purchase : purchases)
        {
            // purchase state 1: the item has been bought
            if (purchase.a() == 1)
            {
                // When d() returns false, the purchase token is sent to a() with
                // acknowledgeListener; a null token throws before any preference is written.
                if(!purchase.d())
                {
                    String purchaseToken = purchase.b();
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    e.a.a.a.a acknowledgeParams = new e.a.a.a.a();
                    acknowledgeParams.a = purchaseToken;
                    billingClient.a(acknowledgeParams, acknowledgeListener);
                }

                // The commit makes the language flags durable before the restart. The extra
                // purchase flags below are written with apply, which saves asynchronously.
                WordQueries.getInstance(this).changeTargetLanguage(prefs17.getInt("target_language_id", 0), this);
                prefsEditor.putBoolean("isTargetPurchased", true);
                prefsEditor.putBoolean("calling_for_target_language", true);
                prefsEditor.putBoolean("calling for base language", true);
                prefsEditor.commit();

                try {
                    prefsEditor.putBoolean("inapp_purchase", true);
                    prefsEditor.putBoolean("single_target_lang_purchased", true);
                    prefsEditor.apply();

                    if (isUpdateChecked) {
                        isUpdateChecked = false;
                    }


                    isBannerShown = false;
                    Intent intent = new Intent().setClass(this, SplashActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                } catch (Exception ex)
                {
                    System.out.print(ex);
                }
            }
            else {
                showPurchaseError();
            }
        }
    }

    /**
     * Shows the locally computed formattedPrice, not a value from the details query, and removes
     * the loader.
     */
    public void showPriceAndHideLoader()
    {
        priceText.setText(formattedPrice);
        progressBar.setVisibility(View.GONE);
        transparentOverlay.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // backPressed must be set before finish so that pending billing callbacks stay silent.
        SharedPreferences.Editor editor = prefs17.edit();
        backPressed = true;
        restorePreviousLanguage(editor);
        finish();
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Log.d("InApp", "Destroying helper.");


    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Copies the saved previous target name and id back into the current ones, clears the saved
     * pair to "" and 0, and flags a target-language refresh. Example: a previous id of 0 is
     * written as the target id when nothing was saved.
     */
    public final void restorePreviousLanguage(SharedPreferences.Editor editor) {
        if (isUpdateChecked) {
            isUpdateChecked = false;
        }
        editor.putString("target_language_name", prefs17.getString("previous_selected_target_language", ""));
        editor.putInt("target_language_id", prefs17.getInt("previous_selected_target_language_id", 0));
        editor.putString("previous_selected_target_language", "");
        editor.putInt("previous_selected_target_language_id", 0);
        editor.putBoolean("calling_for_target_language", true);
        editor.apply();
    }

    public void showPurchaseError() {
        if(!backPressed) {
            AppUtil.showLongToast(SingleLanguageBePro.this, messages.get("msgInAppProblem"));
        }
    }

    /**
     * Keeps the last entry of the list in skuDetails and shows its a() value. An empty list leaves
     * sku null, so the loader and overlay stay visible.
     */
    public void showSkuPrice(List<l_2> skuDetailsResponse) {
        String sku = null;

        for (l_2 details : skuDetailsResponse) {
            Log.i("InApp", "Found sku: " + details);
            sku = details.a();
            skuDetails = details;
            System.out.println("sku: " + sku + "== " + skuDetails);
        }

        if (sku != null) {
            progressBar.setVisibility(View.GONE);
            transparentOverlay.setVisibility(View.GONE);
            priceText.setText(sku);
        }
    }

}
