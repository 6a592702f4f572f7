/*
 * Shows the upgrade screen and connects it to billing. onCreate sends the user to the splash
 * screen when AppUtil.splashState is 0. Otherwise it resets two purchase-flow flags, binds the
 * layout, styles the toolbar title, and hands the shared preferences, views, price and this
 * activity to SubscriptionViewModel. BillingClientLifecycle gets the same view model and observes
 * this activity's lifecycle, and buy and purchase events from the view model go to observers built
 * with this activity. A back press or destruction calls revertPendingLanguageChanges, which copies
 * the previously selected languages back when flags show a change is pending. restartToSplash is
 * the SubscriptionNavigator route back to the start.
 */
package com.seltavik.ld.lang.subscirption.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.SplashActivity;
import com.seltavik.ld.lang.application.GlobalApplication;
import com.seltavik.ld.lang.subscirption.billing.BillingClientLifecycle;
import com.ma.ldlang.scandinavian.R;

import app.ui.listeners.StyledTypefaceSpan;
import app.ui.binding.ToolbarRecyclerBinding;
import app.subscription.SubscriptionNavigator;
import app.subscription.SubscriptionViewModel;
import app.core.common.base.billing.subscription.BuyEventObserver;
import app.core.common.base.billing.subscription.PurchasesEventObserver;
import app.database.WordQueries;
import app.database.AnalyticsTracker;
import app.util2.AppUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class SubscriptionActivity extends ActionBarHomeActivity implements SubscriptionNavigator {

    public BillingClientLifecycle billingLifecycle;
    /**
     * Visit count for this screen. It is read from for_inapp_interstitial_counter, incremented
     * once per onCreate, and compared with 3 in onBackPressed.
     */
    public int interstitialCounter;
    public SharedPreferences prefs23;
    public SharedPreferences.Editor prefsEditor;
    public ArrayList<String> allLanguages;
    public LinearLayout restoreLayout;
    public ImageView restoreImage;
    public SubscriptionViewModel viewModel;
    public RecyclerView inAppRecyclerView;

    /**
     * Value of the fromPage intent extra, passed to the analytics call in onStart; it is null when
     * the starting intent has no such extra.
     */
    public String fromPage;
    /**
     * Starts false; when true, onResume sets isUpdateChecked.
     */
    public boolean callFromSettings = false;
    public ToolbarRecyclerBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.installCrashLogger();
        // A splashState of 0 opens the splash screen and closes this activity before any layout or
        // billing setup runs, so the rest of onCreate only runs when splashState is nonzero.
        if (AppUtil.splashState == 0) {
            AppUtil.startSplashIfIdle(this);
            finish();
            return;
        } else {
            prefs23 = this.getApplicationContext().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
            prefsEditor = prefs23.edit();
            // On entry IS_CHANGE_TARGET_LANG is cleared and go_for_purchase is made true; each is
            // written only when its stored value differs from the wanted one.
            if (prefs23.getBoolean("IS_CHANGE_TARGET_LANG", false)) {
                prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", false).apply();
            }
            if (!prefs23.getBoolean("go_for_purchase", true)
            ) {
                prefsEditor.putBoolean("go_for_purchase", true).apply();
            }
        }
        binding = DataBindingUtil.setContentView(this, R.layout.demo_activity_upgrade_language);


        labels = loadLabels();
        inAppRecyclerView = findViewById(R.id.inapp_recycler_view);
        restoreLayout = findViewById(R.id.ll_restore);
        restoreImage = findViewById(R.id.img_restore);
        binding.transparentImage.setVisibility(View.VISIBLE);
        binding.progressBar.setVisibility(View.VISIBLE);
        // getDimension returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled a
        // second time. This smaller size applies only when the stored base language id is 54.
        if (prefs23.getInt("base_language_id", 0) == 54) {
            binding.restoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txtsize5));
        }
        binding.restoreText.setText(labels.get("lblRestoreInApp"));

        setupToolbar(labels.get("lblBePro"), true, binding.toolbar);
        // When to_check_ttf_for_base is set, the title from setupToolbar is replaced by the same
        // lblBePro text in a different font. The font is an asset chosen by AppUtil.scriptCode 45
        // or 37, or the default typeface for any other code.
        if (prefs23.getBoolean("to_check_ttf_for_base", false)) {
            Typeface custom_font;
            if (AppUtil.scriptCode == 45) {
                AssetManager am = getAssets();
                custom_font = Typeface.createFromAsset(am, getString(R.string.TTF_Punjabi));
            } else if (AppUtil.scriptCode == 37) {
                AssetManager am = getAssets();
                custom_font = Typeface.createFromAsset(am, getString(R.string.TTF_Oriya));
            } else {
                custom_font = Typeface.DEFAULT;
            }
            String label = labels.get("lblBePro");
            SpannableStringBuilder biggerText = new SpannableStringBuilder(label);
            // The span covers the whole label, from 0 to its length.
            biggerText.setSpan(new StyledTypefaceSpan("", custom_font), 0, biggerText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            actionBar.setTitle(biggerText);
        }

        viewModel = ViewModelProviders.of(this).get(SubscriptionViewModel.class);
        // The billing singleton is bound to this screen's view model before it is added as a
        // lifecycle observer, so both share one SubscriptionViewModel.
        billingLifecycle = BillingClientLifecycle.getInstance((GlobalApplication) getApplication());
        billingLifecycle.subscriptionViewModel = viewModel;
        getLifecycle().addObserver(billingLifecycle);

        allLanguages = WordQueries.getInstance(this).getLanguageNames();
        // The counter is read, pre-incremented, written with a synchronous commit and read back; a
        // stored 2 becomes 3 in both the field and the preferences. all_languages_count is saved
        // in the same commit.
        interstitialCounter = prefs23.getInt("for_inapp_interstitial_counter", 0);
        prefsEditor.putInt("all_languages_count", allLanguages.size());
        prefsEditor.putInt("for_inapp_interstitial_counter", ++interstitialCounter);
        prefsEditor.commit();
        interstitialCounter = prefs23.getInt("for_inapp_interstitial_counter", 0);
        AppUtil.isOnline(this);

        // Before the observers below are attached, the view model receives the preferences, the
        // logo image and progress bar it controls, a fresh editor and this activity.
        binding.setViewModel(viewModel);
        fromPage = getIntent().getStringExtra("fromPage");
        viewModel.preferences = prefs23;
        viewModel.context = this;
        viewModel.logoImage = binding.transparentImage;
        viewModel.progressBar = binding.progressBar;
        viewModel.preferencesEditor = prefs23.edit();
        viewModel.subscriptionActivity = this;
        viewModel.currencyPrice = prefs23.getFloat("currencyPrice", 0.0F);
        viewModel.currencySymbol = prefs23.getString("currencySymbol", "");
        // fall back to dollars when no currency was stored
        if (viewModel.currencyPrice <= 0.0F) {
            viewModel.currencyPrice = 1.0F;
            viewModel.currencySymbol = "$";
        }
        DecimalFormat priceFormat = new DecimalFormat("###.##");
        priceFormat.format(viewModel.currencyPrice * 1.49);
        // defaultPrice is the symbol followed by 3.49 times the stored rate, formatted with at
        // most two decimals and no trailing zeros. With the fallback rate 1.0 and "$" it is
        // "$3.49"; with rate 2.0 it is "$6.98".
        viewModel.defaultPrice = viewModel.currencySymbol + priceFormat.format(viewModel.currencyPrice * 3.49);
        // The key type name is looked up for the stored target_language_id, or for 0 when none is
        // stored.
        viewModel.targetKeyTypeName = WordQueries.getInstance(this).keyTypeName(prefs23.getInt("target_language_id", 0));
        // Both observers are bound to this activity as lifecycle owner and are given the activity
        // itself.
        viewModel.buyEvent.observe(this, new BuyEventObserver(this));
        /* subscribe to purchases*/
        viewModel.purchasesEvent.observe(this, new PurchasesEventObserver(this));


    }


    @Override
    public void onStart() {
        // Analytics failures are caught and printed so that super.onStart is still reached; the
        // event records fromPage as the source.
        try {
            AnalyticsTracker.getInstance(this).logContentSelect("premium", "premium_page", fromPage);

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        // Any exception from the tracker is caught so that super.onStop always runs.
        try {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance(this);
            HashMap<String, String> params = new HashMap<>();
            AnalyticsTracker.getInstance(this);


        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        SharedPreferences.Editor editor = prefs23.edit();
        Log.d(SubscriptionActivity.class.getSimpleName(), "call for purchase onBackPress");
        // Every path through these checks reverts pending language changes and then finishes.
        // Connectivity, to_check_remove_ads_inapp and the visit counter only choose the branch,
        // and only the branch for a counter of 3 or more catches exceptions from the revert.
        if (AppUtil.isOnline(this)) {
            if (!prefs23.getBoolean("to_check_remove_ads_inapp", false)) {
                if (interstitialCounter >= 3) {
                    try {
                        revertPendingLanguageChanges(editor);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    revertPendingLanguageChanges(editor);
                    finish();
                }
            } else {
                revertPendingLanguageChanges(editor);
                finish();
            }
        } else {
            revertPendingLanguageChanges(editor);
            finish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Same preferences file as prefs23, opened through the application context. After a back
        // press, both flags the revert tests are already cleared, so this second call only resets
        // isUpdateChecked.
        SharedPreferences prefs = this.getApplicationContext().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // for reverting back change language if we back press from subscription
        revertPendingLanguageChanges(editor);
        Log.d(SubscriptionActivity.class.getSimpleName(), "call for purchase ondestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        System.out.println("value of = " + isUpdateChecked);
    }

    @Override
    public void onResume() {
        Log.d(SubscriptionActivity.class.getSimpleName(), "call for purchase resume");
        super.onResume();
        Log.i("SubscriptionActivity", "value of callfromsetting = " + isUpdateChecked);
        // isUpdateChecked is logged before this update, so the log shows the value from before
        // this resume.
        if (callFromSettings) {
            isUpdateChecked = true;
        }
    }

    // method to revert back all changes in language related data with already saved data
    public final void revertPendingLanguageChanges(SharedPreferences.Editor editor) {
        // Reads the same file the caller's editor writes to, so each restore copies a
        // previous_selected_* value back into its current key; missing previous target values
        // become "" and 0.
        SharedPreferences prefs = this.getApplicationContext().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
        isUpdateChecked = false;
        // isBannerShown marks a pending target-language change. It is cleared before the restore
        // so the restore runs once, and calling_for_target_language is set along with it.
        if (isBannerShown) {
            isBannerShown = false;
            editor.putString("target_language_name", prefs.getString("previous_selected_target_language", ""));
            editor.putInt("target_language_id", prefs.getInt("previous_selected_target_language_id", 0));
            editor.putBoolean("calling_for_target_language", true);
            editor.apply();

        }
        // A pending base-language change is undone first in the preferences and then in the word
        // database, where the previous base id becomes the default language and is reloaded;
        // missing previous names are stored as null.
        if (prefs.getBoolean("IS_CHANGE_BASE_LANG", false)) {
            editor.putBoolean("IS_CHANGE_BASE_LANG", false);
            editor.putString("base_language_name", prefs.getString("previous_selected_base_language", null));
            editor.putInt("base_language_id", prefs
                    .getInt("previous_selected_base_language_id", 0));
            editor.putBoolean("calling for base language", true);
            editor.putString("base_language_translation_name", prefs.getString("previous_selected_base_language_name_translation", null));
            editor.apply();
            AnalyticsTracker.getInstance(appContext).logContentSelect("language_selection", "Current_Base_Language", prefs.getString("previous_selected_base_language", null));
            WordQueries.getInstance(appContext).changeDefaultLanguage(prefs.getInt("previous_selected_base_language_id", 0), appContext);
            WordQueries.getInstance(appContext).loadDefaultLanguage(appContext, "");
            WordQueries.getInstance(appContext).keyTypeName(prefs.getInt("previous_selected_base_language_id", 0));
            Log.i("SubscriptionActivity", "previous target : " + prefs.getString("target_language_name", ""));
        }
    }

    @Override
    public void restartToSplash() {

        // NEW_TASK with CLEAR_TOP starts the splash from the application context and closes any
        // activities above an existing splash instance; this activity then finishes.
        Intent homeIntent = new Intent().setClass(appContext,
                SplashActivity.class);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
        finish();
    }
}
