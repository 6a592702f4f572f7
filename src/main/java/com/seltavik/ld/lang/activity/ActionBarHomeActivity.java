/*
 * Fills shared static state for every activity built on this class and offers helpers for ads,
 * in-app updates, the toolbar and script-specific fonts. onCreate must run first: it stores this
 * activity and its preferences in static fields, fills the static label cache and sets the night
 * mode, and most helpers read those statics afterwards. The update check is asynchronous:
 * checkForAppUpdate requests update info, onAppUpdateInfoReady starts the flow with request code
 * 666, and onActivityResult logs the result for that code. The font helpers pick a typeface from
 * numeric codes held in AppUtil and apply it to a whole TextView or to spans.
 */
package com.seltavik.ld.lang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.seltavik.ld.lang.application.GlobalApplication;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.ma.ldlang.scandinavian.R;

import d.a0.y;

import app.ui.listeners.BannerAdListener;
import app.ui.listeners.StyledTypefaceSpan;
import app.util2.AppUtil;
import app.database.AudioPlayerManager;
import app.database.UserDatabase;
import e.f.b.b.a.d_2;
import e.f.b.b.a.e_2;
import e.f.b.b.a.i_2;
import app.ads.callbacks.jo;
import e.f.b.d.a.a.g_2;
import e.f.b.d.a.a.p;
import e.f.b.d.a.a.r;

import java.util.HashMap;
import androidx.appcompat.app.AppCompatDelegate;

public class ActionBarHomeActivity extends AppCompatActivity {
    public static boolean hasInterstitial;
    public static boolean isUpdateChecked;
    /**
     * Set in checkForAppUpdate before the info task is queued, so onAppUpdateInfoReady finds it
     * assigned when the task succeeds.
     */
    public e.f.b.d.a.a.b appUpdateManager;
    /**
     * Static, so each activity built on this class overwrites it in onCreate; it and appContext
     * point to the most recently created activity.
     */
    public static Activity activity;
    public static Context appContext;
    /**
     * Set in onCreate; loadBannerAd, getInterstitialAd, onStart and onStop read it without a null
     * check, so they require onCreate to have run first.
     */
    public static SharedPreferences prefs;
    public ActionBar actionBar;
    public static i_2 interstitialAd;
    /**
     * Process-wide label cache filled by loadLabels; once non-empty, the map is reused by every
     * later activity.
     */
    public static HashMap<String, String> labels;
    public static boolean isBannerShown = false;
    /**
     * Created together with interstitialAd in getInterstitialAd and reused for each later load
     * request.
     */
    public d_2.a adRequestBuilder;
    public LinearLayout bannerContainer;
    /**
     * Created at most once per activity instance by loadBannerAd; later calls keep the existing
     * view.
     */
    public AdView abView;
    public static boolean isRewardLoaded;
    /**
     * Static, so one manager is shared across activities once the first online call to
     * loadRewardedAds has obtained it.
     */
    public static AudioPlayerManager rewardedAdsManager;

    /**
     * Logs the install state read from field a_5; each listed value prints the status name shown
     * beside it, and values outside 0–6 and 11 print only the first line.
     */
    public static void onInstallStateUpdated(e.f.b.d.a.d.b state) {
        System.out.println("InAppUpdate : InstallStateUpdatedListener");
        int installState = ((e.f.b.d.a.d.d_2) state).a_5;
        if (installState == 2) {
            System.out.println("InAppUpdate : InstallStatus.DOWNLOADING");
        }
        switch (installState) {
            case 0:
                System.out.println("InAppUpdate : InstallStatus.UNKNOWN");
                break;
            case 1:
                System.out.println("InAppUpdate : InstallStatus.PENDING");
                break;
            case 2:
                System.out.println("InAppUpdate : InstallStatus.DOWNLOADING");
                break;
            case 3:
                System.out.println("InAppUpdate : InstallStatus.INSTALLING");
                break;
            case 4:
                System.out.println("InAppUpdate : InstallStatus.INSTALLED");
                break;
            case 5:
                System.out.println("InAppUpdate : InstallStatus.FAILED");
                break;
            case 6:
                System.out.println("InAppUpdate : InstallStatus.CANCELED");
                break;
            case 11:
                System.out.println("InAppUpdate : InstallStatus.DOWNLOADED");
                break;
        }
    }

    public void loadBannerAd(int layoutId) {
        bannerContainer = findViewById(layoutId);
        // With the ads-removed flag set, the container height is set to zero and no ad view is
        // created; onStart applies the same height through setLayoutParams.
        if (prefs.getBoolean("to_check_remove_ads_inapp", false)) {
            ViewGroup.LayoutParams params = bannerContainer.getLayoutParams();
            params.height = 0;
        } else {
            try {
                // The view is built only once; a later call finds abView set and goes straight to
                // attaching the listener.
                if (abView != null) {
                    System.out.println("Banner :- abView is not null.");
                } else {
                    System.out.println("Banner :- abView is null.");
                    abView = new com.google.android.gms.ads.AdView(this);
                    abView.setAdUnitId(getString(R.string.adUnitBannerId));
                    // Clearing the container first leaves the new ad view as its only child.
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(abView);

                    Display display = getWindowManager().getDefaultDisplay();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    display.getMetrics(outMetrics);
                    float widthPixels = outMetrics.widthPixels;
                    float density = outMetrics.density;
                    // The ad width is in density-independent pixels: a screen 1080 pixels wide at
                    // density 3.0 gives 360.
                    int adWidth = (int) (widthPixels / density);
                    e_2 adSize = e_2.a(this, adWidth);
                    abView.setAdSize(adSize);
                    try {
                        if (abView != null) {
                            d_2.a builder = new d_2.a();
                            boolean isNpa = prefs.getBoolean("is_ad_non_personalized", false);
                            if (isNpa) {
                                Bundle extras = new Bundle();
                                // The "npa" extra set to "1" asks AdMob for non-personalized ads
                                // whenever the is_ad_non_personalized preference is true.
                                extras.putString("npa", "1");
                                builder.a(AdMobAdapter.class, extras);
                            }
                            d_2 adRequest = builder.b();
                            boolean isLoading = abView.isLoading();
                            // A request is sent only when the view is not already loading, so
                            // repeated calls don't stack requests.
                            if (!isLoading) {
                                abView.a(adRequest);
                                System.out.println("Banner :- adview is not loading.");
                            } else {
                                System.out.println("Banner :- adview is loading.");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs on every call that passes the ads-removed check, so the listener is set again
            // even when abView already existed.
            abView.setAdListener(new BannerAdListener(this));
        }
    }

    public void loadRewardedAds() {
        // Does nothing while offline, leaving any earlier manager untouched.
        if (AppUtil.isOnline(appContext)) {
            if (rewardedAdsManager == null) {
                AudioPlayerManager manager;
                // The singleton is created under a lock on the class so concurrent callers share
                // one instance; this first branch only obtains it and makes no loadAd call.
                synchronized (AudioPlayerManager.class) {
                    if (AudioPlayerManager.instance == null) {
                        AudioPlayerManager.instance = new AudioPlayerManager(this, false);
                    }
                    manager = AudioPlayerManager.instance;
                }
                rewardedAdsManager = manager;
                System.out.println("RewardedAdsManager : call for load RewardedAds ads on null");
            } else { // rewardedAdsManager != null
                // When rewardedAd.a() returns true nothing is loaded; otherwise a status of 0 is
                // taken as a load in progress and any other status triggers loadAd.
                if (!rewardedAdsManager.rewardedAd.a()) {
                    System.out.println("RewardedAdsManager : rewardedAds status 1 :- " + rewardedAdsManager.getAdStatus());

                    if (rewardedAdsManager.getAdStatus() != 0) { //If not loading
                        rewardedAdsManager.loadAd(this);
                        System.out.println("RewardedAdsManager :call for load RewardedAds ads ");
                    } else { //If loading
                        System.out.println("RewardedAdsManager : rewardedAds is loading.");
                    }

                } else {
                    System.out.println("RewardedAdsManager : rewardedAds status 2 :- " + rewardedAdsManager.getAdStatus());
                    System.out.println("RewardedAdsManager :call for RewardedAds ads loaded");
                }

            }
        }
    }

    public void checkForAppUpdate() {
        System.out.println("InAppUpdate : inAppUpdate");
        r appUpdateManagerFactory;
        // jo.f is built once under a lock on jo.class and reused by every later check, across all
        // activities.
        synchronized (jo.class) {
                if (jo.f == null) {
                    Context applicationContextGlobal = getApplicationContext();
                    // Falls back to this activity when no application context is available.
                    if (applicationContextGlobal == null) {
                        applicationContextGlobal = this;
                    }
                    g_2 builder = new g_2(applicationContextGlobal);
                    jo.t0(builder, g_2.class);
                    jo.f = new r(builder);
                }
                appUpdateManagerFactory = jo.f;
        }
        // A fresh manager is fetched on each call and stored in the field that
        // onAppUpdateInfoReady uses.
        appUpdateManager = appUpdateManagerFactory.f.a();
        e.f.b.d.a.i.r<e.f.b.d.a.a.a> appUpdateInfoTask;
        appUpdateInfoTask = appUpdateManager.a();
        // The listener is created before the task callback so onAppUpdateInfoReady can register it
        // before starting any update.
        e.f.b.d.a.d.c_2 installStateUpdatedListener = (state) -> {
            onInstallStateUpdated(state);
        };
        // The callback runs later, once the info task succeeds; checkForAppUpdate itself returns
        // immediately.
        appUpdateInfoTask.c(e.f.b.d.a.i.e_2.a, (e.f.b.d.a.i.c_2<e.f.b.d.a.a.a>) (appUpdateInfo) -> {
            onAppUpdateInfoReady(installStateUpdatedListener, appUpdateInfo);
        });
    }

    public void onAppUpdateInfoReady(e.f.b.d.a.d.c_2 installStateUpdatedListener, e.f.b.d.a.a.a appUpdateInfo) {
        System.out.println("InAppUpdate : appUpdateInfoTask.addOnSuccessListener");
        // Before starting an update, register a listener for updates.
        appUpdateManager.b(installStateUpdatedListener);

        System.out.println("InAppUpdate : appUpdateInfo : " + appUpdateInfo);

        // Check if an update is available.
        if (((p) appUpdateInfo).c == 2) {
            System.out.println("InAppUpdate : appUpdateInfoTask.addOnSuccessListener : if");
            try {
                // The request code 666 passed when starting the flow is the one onActivityResult
                // matches to log the outcome.
                appUpdateManager.b(installStateUpdatedListener);
                // Start an update.
                appUpdateManager.c(appUpdateInfo, 1, this, 666);
                System.out.println("InAppUpdate : appUpdateInfoTask.addOnSuccessListener : startUpdateFlowForResult");
            } catch (IntentSender.SendIntentException e) {
                // A failure to launch the flow is only logged; nothing retries it.
                e.printStackTrace();
                System.out.println("InAppUpdate : appUpdateInfoTask.addOnSuccessListener : SendIntentException");
            }
        }
    }

    public void applyDefaultTheme(SharedPreferences preferences) {
        // -1 is AppCompatDelegate's follow-system mode, 1 forces light and 2 forces dark; the
        // preference defaults to true, so a missing entry follows the system.
        int mode = -1;
        boolean themeBasedOnSystemSettings = preferences.getBoolean("is_theme_system_default", true);
        if (!themeBasedOnSystemSettings) {
            // Only when following the system is turned off does the application-wide dark-mode
            // flag decide between light and dark.
            boolean isDarkModeEnabled = GlobalApplication.getInstance().darkModeEnabled;
            if (!isDarkModeEnabled) {
                mode = 1;
            } else {
                mode = 2;
            }
        }
        AppCompatDelegate.setDefaultNightMode(mode);
    }

    public void setupToolbar(String title, boolean homeEnabled, Toolbar toolbar) {

        // With a null toolbar the theme must already supply an action bar, because
        // getSupportActionBar would then return null and actionBar is dereferenced right after.
        if (toolbar != null) {
            System.out.println("tool bar not null" + title);
            // Install the toolbar as the support action bar.
            setSupportActionBar(toolbar);
        }
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(homeEnabled);
        String upperCaseWords = AppUtil.capitalizeFirst(title);
        actionBar.setTitle(upperCaseWords);
        System.out.println("tool bar not null" + title);
    }

    public static SharedPreferences getPrefs(Context appCtx) {
        // ActionBarPopupActivity opens the same file name, so both classes read and write one
        // store.
        return appCtx.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
                Context.MODE_PRIVATE);
    }

    public static HashMap<String, String> loadLabels() {

        // A cached non-empty map is returned as is; an empty map counts as unloaded and triggers
        // another database read.
        if (labels != null && labels.size() > 0) {
            return labels;
        }

        labels = new HashMap<String, String>();

        // Uses the static activity as context, so onCreate must have set it before the first call.
        UserDatabase uDB = UserDatabase.getInstance(activity);
        labels = uDB.getStringValues(null);
        return labels;

    }

    public i_2 getInterstitialAd() {
        if (AppUtil.isOnline(activity)) {
            // If either object is missing, both are rebuilt together and pick up the current
            // non-personalized preference; otherwise the earlier builder, with its earlier
            // preference, is reused.
            if (interstitialAd == null || adRequestBuilder == null) {
                interstitialAd = new i_2(this);
                adRequestBuilder = new d_2.a();
                boolean isNpa = prefs.getBoolean("is_ad_non_personalized", false);
                if (isNpa) {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    adRequestBuilder.a(AdMobAdapter.class, extras);
                }
                String adUnitId = getResources().getString(R.string.adMobInterstitialId);
                interstitialAd.d(adUnitId);
            }
            // Premium users get no load request, but the existing ad object is still returned.
            boolean subscribed = prefs.getBoolean("isPremium", false);
            if (!subscribed) {
                boolean isLoaded = interstitialAd.a();
                if (!isLoaded) {
                    d_2 adRequest = adRequestBuilder.b();
                    interstitialAd.b(adRequest);
                }
            }
        }
        // Offline with no ad created earlier, this returns null, so callers must check for it.
        return interstitialAd;
    }

    public void setTextWithFont(Context context, TextView textViewId,
                                String text) {
        Typeface customFont;
        // Only subscribed users get a font change; code 45 loads the asset named by TTF_Punjabi,
        // 37 the one named by TTF_Oriya, and any other code uses DEFAULT; unsubscribed users only
        // get the text.
        if (AppUtil.isSubscribed) {
            if (AppUtil.scriptCode == 45) {
                customFont = Typeface.createFromAsset(context.getAssets(),
                        context.getString(R.string.TTF_Punjabi));
            } else if (AppUtil.scriptCode == 37) {
                customFont = Typeface.createFromAsset(context.getAssets(),
                        context.getString(R.string.TTF_Oriya));
            } else {
                customFont = Typeface.DEFAULT;
            }
            textViewId.setTypeface(customFont);
        }
        textViewId.setText(text);
    }

    public void setTextWithFontIfEnabled(Context context, TextView textViewId, String text) {
        // Same selection as setTextWithFont, but gated by AppUtil.checkTtfForTarget and keyed on
        // AppUtil.pendingCount rather than scriptCode.
        if (AppUtil.checkTtfForTarget) {
            Typeface customFont;
            if (AppUtil.pendingCount == 45) {
                customFont = Typeface.createFromAsset(context.getAssets(),
                        context.getString(R.string.TTF_Punjabi));
            } else if (AppUtil.pendingCount == 37) {
                customFont = Typeface.createFromAsset(context.getAssets(),
                        context.getString(R.string.TTF_Oriya));
            } else {
                customFont = Typeface.DEFAULT;
            }
            textViewId.setTypeface(customFont);
        }
        textViewId.setText(text);
    }

    public void setTextWithTwoFonts(Context context, TextView textViewId, String normalText, String newColorText) {
        final Typeface customFont;
        Typeface newTextFont = Typeface.DEFAULT;
        // customFont follows AppUtil.pendingCount and styles the highlighted part; newTextFont
        // follows AppUtil.scriptCode and stays DEFAULT for any code other than 45 or 37.
        if (AppUtil.pendingCount == 45) {
            customFont = Typeface.createFromAsset(context.getAssets(),
                    context.getString(R.string.TTF_Punjabi));
        } else if (AppUtil.pendingCount == 37) {
            customFont = Typeface.createFromAsset(context.getAssets(),
                    context.getString(R.string.TTF_Oriya));
        } else {
            customFont = Typeface.DEFAULT;
        }

        int scriptCode = AppUtil.scriptCode;
        if (scriptCode == 45) {
            newTextFont = Typeface.createFromAsset(context.getAssets(),
                    context.getString(R.string.TTF_Punjabi));
        } else if (scriptCode == 37) {
            newTextFont = Typeface.createFromAsset(context.getAssets(),
                    context.getString(R.string.TTF_Oriya));
        }

        //apply typefaces to the highlighted part and to the rest after it
        int newColorTextStartIndex = normalText.indexOf(newColorText.charAt(0));
        // The start is the first occurrence of newColorText's first character, not of the whole
        // string. For normalText "ab: cd ef" and newColorText "cd", start is 4 and end 6, and the
        // second span runs from 7 to 9, skipping one character after the highlight. An empty
        // newColorText, a first character absent from normalText, or an end past the text length
        // makes a call here throw.
        int newColorTextEndIndex = newColorText.length() + newColorTextStartIndex;
        int stringEndIndex = normalText.length();

        SpannableStringBuilder spn = null;
        spn = new SpannableStringBuilder(normalText);
        spn.setSpan(new StyledTypefaceSpan("", customFont),
                newColorTextStartIndex, newColorTextEndIndex,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Math.min keeps the start inside the text: for a 9-character text whose highlight ends at
        // 9, min(10, 9) gives an empty span from 9 to 9.
        spn.setSpan(new StyledTypefaceSpan("",newTextFont),
                Math.min(newColorTextEndIndex + 1, stringEndIndex), stringEndIndex,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        textViewId.setText(spn);
    }

    public void setTextWithHighlight(Context context, TextView textViewId, String normalText, String newColorText) {

        final Typeface customFont;
        if (AppUtil.pendingCount == 45) {
            customFont = Typeface.createFromAsset(context.getAssets(),
                    context.getString(R.string.TTF_Punjabi));
        } else if (AppUtil.pendingCount == 37) {
            customFont = Typeface.createFromAsset(context.getAssets(),
                    context.getString(R.string.TTF_Oriya));
        } else {
            customFont = Typeface.DEFAULT;
        }

        //apply typeface to the highlighted part
        int newColorTextStartIndex = normalText.indexOf(newColorText.charAt(0));
        // Same start rule as setTextWithTwoFonts: for "Hello you" and "you" the span covers 6 to
        // 9, and the rest of the text keeps the TextView's typeface.
        int newColorTextEndIndex = newColorText.length() + newColorTextStartIndex;

        SpannableStringBuilder spannableStringBuilder = null;
        spannableStringBuilder = new SpannableStringBuilder(normalText);
        spannableStringBuilder.setSpan(new StyledTypefaceSpan("", customFont),
                newColorTextStartIndex, newColorTextEndIndex,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        textViewId.setText(spannableStringBuilder);
    }

    public void setTextWithSuffixFont(Context context, TextView textViewId, String normalText,
                                      String newColorText) {
        final Typeface customFont;

        if (AppUtil.scriptCode == 45) {
            customFont = Typeface.createFromAsset(context.getAssets(),
                    context.getString(R.string.TTF_Punjabi));
        } else if (AppUtil.scriptCode == 37) {
            customFont = Typeface.createFromAsset(context.getAssets(),
                    context.getString(R.string.TTF_Oriya));
        } else {
            customFont = Typeface.DEFAULT;
        }

        //apply typeface to the text after the prefix
        int newColorTextStartIndex = newColorText.length() + 1;
        // newColorText is treated as a prefix plus one separator character: for "Word: mot" and
        // prefix "Word:" the span starts at 6 and covers "mot"; Math.min yields an empty span when
        // the text is no longer than that.
        int stringEndIndex = normalText.length();

        SpannableStringBuilder spn = null;
        spn = new SpannableStringBuilder(normalText);
        spn.setSpan(new StyledTypefaceSpan("", customFont),
                Math.min(newColorTextStartIndex, stringEndIndex), stringEndIndex,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        textViewId.setText(spn);
    }

    public void showTextWithFont(Context context, String message) {
        SpannableString completeTextSpn = new SpannableString(message);
        Typeface customFont;
        if (AppUtil.scriptCode == 45) {
            customFont = Typeface.createFromAsset(context.getAssets(),
                    context.getString(R.string.TTF_Punjabi));
        } else if (AppUtil.scriptCode == 37) {
            customFont = Typeface.createFromAsset(context.getAssets(),
                    context.getString(R.string.TTF_Oriya));
        } else {
            customFont = Typeface.DEFAULT;
        }
        completeTextSpn.setSpan(new StyledTypefaceSpan("", customFont),
                0, message.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        AppUtil.showShortToast(context, completeTextSpn.toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 666 is the request code onAppUpdateInfoReady passes when starting the update flow; the
        // result is only logged.
        if (requestCode == 666) {
            System.out.println("InAppUpdate : onActivityResult");
            if (resultCode != RESULT_OK) {
                System.out.println("InAppUpdate : onActivityResult : Not Ok");
            } else {
                System.out.println("InAppUpdate : onActivityResult : Ok");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These statics must be set before loadLabels, which reads activity, and before
        // applyDefaultTheme; every new activity replaces them.
        activity = this;
        appContext = this;
        prefs = getPrefs(this);
        SharedPreferences.Editor editor = prefs.edit();
        labels = loadLabels();
        applyDefaultTheme(prefs);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // The home (up) item goes back, and the item still falls through to the superclass.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        try {
            // bannerContainer is set only once loadBannerAd has run, so the null check covers
            // activities without a banner; setLayoutParams here makes the zero height take effect.
            if (prefs.getBoolean("to_check_remove_ads_inapp", false)) {
                if (bannerContainer != null) {
                    ViewGroup.LayoutParams params = bannerContainer.getLayoutParams();
                    params.height = 0;
                    bannerContainer.setLayoutParams(params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (prefs.getBoolean("to_check_remove_ads_inapp", false)) {
        }
    }
}
