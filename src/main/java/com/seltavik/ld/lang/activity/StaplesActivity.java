/*
 * Quick-list screen that counts its openings in shared preferences. One counter drives the in-app
 * review prompt, which fires on the fifth opening once day_to_stop_time has passed, unless
 * dontShowAgain is set. A second counter starts loading an interstitial ad from the third opening
 * while online. A back press either shows that ad and resets the counter, or goes straight home.
 * The destination depends on the stored screenWidth being below 600.
 */
package com.seltavik.ld.lang.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.database.AnalyticsTracker;
import app.util2.AppUtil;
import com.ma.ldlang.scandinavian.R;

import java.util.HashMap;

public class StaplesActivity extends ActionBarWithNavigationActivity {

    public Intent nextIntent;
    public int appiraterCounter;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public int interstitialCounter = 0;
    public HashMap<String, String> labels;

    public StaplesActivity() {
        super(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.installCrashLogger();
        if (AppUtil.splashState == 0) {
            AppUtil.startSplashIfIdle(this);
            finish();
            return;
        }

        overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        labels = loadLabels();

        prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
                MODE_PRIVATE);
        // The key includes a leading space, so every read and write of it must use exactly the
        // same spelling.
        appiraterCounter = prefs.getInt(" SP_QUICKLIST_APPIRATER_COUNTER", 0);
        prefsEditor = prefs.edit();
        // Example: a stored 4 becomes 5. That reaches the threshold below, which resets the
        // counter to 0 and requests a review.
        appiraterCounter++;
        prefsEditor.putInt(" SP_QUICKLIST_APPIRATER_COUNTER", appiraterCounter);
        prefsEditor.apply();
        // apply updates the in-memory preferences at once, so this read already returns the
        // incremented value.
        appiraterCounter = prefs.getInt(" SP_QUICKLIST_APPIRATER_COUNTER", 0);

        Long todayDate = AppUtil.getTodayMillis();
        // The default of 0 means that, until a stop day is stored, any current time passes the
        // date test.
        Long dateTostopTime = prefs.getLong("day_to_stop_time", 0);

        if (!prefs.getBoolean("dontShowAgain", false))
            if (todayDate >= dateTostopTime) {

                if (appiraterCounter >= 5) {
                    prefsEditor.putInt(" SP_QUICKLIST_APPIRATER_COUNTER", 0);
                    prefsEditor.putBoolean("show_appriater", true);
                    prefsEditor.apply();
                    AppUtil.requestInAppReview(this);
                }


            }


        // Example: a stored 2 becomes 3, which meets the threshold for getting an interstitial
        // when online.
        interstitialCounter = prefs.getInt("for_staples_interstitial_counter", 0);
        prefsEditor = prefs.edit();
        prefsEditor.putInt("for_staples_interstitial_counter", ++interstitialCounter);
        prefsEditor.commit();
        interstitialCounter = prefs.getInt("for_staples_interstitial_counter", 0);
        if (AppUtil.isOnline(this)) {
            if (interstitialCounter >= 3) {
                // A fresh ad comes from getInterstitialAd when the field is null or its a() check
                // is false. Otherwise the existing object is kept.
                if (interstitialAd == null) {
                    interstitialAd = getInterstitialAd();
                    System.out.println("Interstitial :call for load interstitial ads on null");
                } else if (!interstitialAd.a()) {
                    interstitialAd = getInterstitialAd();
                    System.out.println("Interstitial :call for load interstitial ads ");
                } else {
                    System.out.println("Interstitial :call for load interstitial ads loaded");

                }
            } else {
                System.out.println("Interstitial : Interstitialcounter :- " + interstitialCounter);
            }
        }
        if (AppUtil.isOnline(this))
            if (interstitialAd != null)
                interstitialAd.c(new e.f.b.b.a.b() {
                    public void a() {
                        if (prefs.getInt("screenWidth", 0) < 600) {
                            nextIntent = new Intent(StaplesActivity.this, HomePhoneActivity.class);
                        } else {
                            nextIntent = new Intent(StaplesActivity.this, HomeTabActivity.class);
                        }
                        nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(nextIntent);
                        finish();
                    }

                    public void b(int i) {
                    }

                    public void d() {
                    }

                    public void e() {
                    }

                    public void f() {
                    }

                });


        // The layout and navigation are set up only after the review and ad logic has run.
        setContentView(R.layout.activity_staples);
        searchEnabled = false;
        navigationEnabled = true;
        super.setupNavigation();
        loadBannerAd(R.id.adViewLayout);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        Toolbar actionToolbar = (Toolbar) findViewById(R.id.custom_toolbar);
        setupToolbar(labels.get("lblQuickListIcon"), true, actionToolbar);

    }


    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // A missing screenWidth reads as 0, which picks HomePhoneActivity. Wider screens go to
        // SingleTabActivity here, unlike the listener, which uses HomeTabActivity.
        if (prefs.getInt("screenWidth", 0) < 600) {
            nextIntent = new Intent(this, HomePhoneActivity.class);
        } else {
            nextIntent = new Intent(this, SingleTabActivity.class);
        }
        // CLEAR_TOP with SINGLE_TOP reuses an existing home instance in the task and removes the
        // screens above it.
        nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // When offline, or when the remove-ads flag is set, the back press simply navigates with
        // no ad logic.
        if (AppUtil.isOnline(this) && !prefs.getBoolean("to_check_remove_ads_inapp", false)) {
            if (interstitialCounter >= 3) {
                try {
                    if (interstitialAd != null) {
                        // This branch does not start nextIntent itself. After f() and the counter
                        // reset, only the listener registered in onCreate navigates.
                        if (interstitialAd.a()) {
                            interstitialAd.f();
                            prefsEditor.putInt("for_staples_interstitial_counter", 0);
                            prefsEditor.commit();
                        } else {
                            // When the a() check is false, the counter is bumped again and
                            // navigation happens directly.
                            interstitialCounter = prefs.getInt("for_staples_interstitial_counter", 0);
                            interstitialCounter = interstitialCounter + 1;
                            prefsEditor.putInt("for_staples_interstitial_counter", interstitialCounter);
                            prefsEditor.commit();
                            startActivity(nextIntent);
                            finish();

                        }
                    } else {
                        startActivity(nextIntent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            } else {
                startActivity(nextIntent);
            }
        } else {
            startActivity(nextIntent);
        }
        // Runs on every path, so the quick list never stays on the back stack after a back press.
        finish();

    }

    @Override
    public void onResume() {

        // The search and navigation flags are set again before super.onResume, so the inherited
        // setup sees them.
        searchEnabled = false;

        navigationEnabled = true;
        super.setupNavigation();
        super.onResume();


    }

    @Override
    public void onStart() {
        try {
            AnalyticsTracker.getInstance(this).logContentSelect("word", "staples_page", "Staples");

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();

    }
    @Override
    public void onStop() {
        try {
            AnalyticsTracker.getInstance(this);
            AnalyticsTracker.getInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }
}
