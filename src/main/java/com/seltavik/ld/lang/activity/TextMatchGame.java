/*
 * Hosts one of two word-matching fragments in R.id.rl_fragment, picking TextMatchFragment when the
 * selCategory intent extra is 1 and MatchTextFragment otherwise. It also sets a label-based
 * toolbar title and a banner ad. Back opens a non-cancelable exit prompt.
 */
package com.seltavik.ld.lang.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ma.ldlang.scandinavian.R;

import app.util2.AppUtil;
import app.scramble.TextMatchFragment;
import app.scramble.MatchTextFragment;
import app.database.AnalyticsTracker;

import java.util.HashMap;

public class TextMatchGame extends ActionBarHomeActivity {
    public String title;
    public FragmentTransaction fragmentTransaction;
    public HashMap<String, String> labels31;
    public Fragment gameFragment;
    public SharedPreferences prefs21;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context appContext2 = getApplicationContext();
        // prefs21 opens the app's shared preference file through the application context, so it
        // does not depend on this activity's lifetime.
        prefs21 = appContext2.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);

        SharedPreferences.Editor prefsEditor = prefs21.edit();
        AppUtil.installCrashLogger();
        AppUtil.installCrashLogger();
        // While AppUtil.splashState is 0, the activity starts the splash flow and finishes before
        // any layout or fragment is set up.
        if (AppUtil.splashState == 0) {
            AppUtil.startSplashIfIdle(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_scramble);
        labels31 = ActionBarHomeActivity.loadLabels();
        loadBannerAd(R.id.adViewLayout);



        // A selCategory of 1 selects the challenge variant and adds lblGameCategoryChallenge to
        // the title; any other value, including a missing extra, selects MatchTextFragment.
        if (getIntent().getIntExtra("selCategory", 0) == 1) {
            gameFragment = new TextMatchFragment();
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.rl_fragment, gameFragment, null);
            title = labels31.get("lblWordMatch") + " " + labels31.get("lblGameCategoryChallenge");
        } else {
            gameFragment = new MatchTextFragment();
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.rl_fragment, gameFragment, null);
            title = labels31.get("lblWordMatch");
        }
        // This single commit applies whichever replace the branch above set up.
        fragmentTransaction.commit();
        Toolbar custom_toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
        setupToolbar(title, true, custom_toolbar);

    }

    @Override
    public void onStart() {
        // Analytics failures are printed and ignored, so they never block onStart.
        try {
            AnalyticsTracker.getInstance(TextMatchGame.this);
            AnalyticsTracker.getInstance(TextMatchGame.this).logScreen("Word match game/challenge");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        try {
            AnalyticsTracker.getInstance(TextMatchGame.this);
            AnalyticsTracker.getInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(TextMatchGame.this);

        // Because the dialog is not cancelable, only its buttons close it; Yes finishes the game
        // and No only dismisses the dialog.
        builder.setMessage(labels31.get("msgExit")).setPositiveButton(labels31.get("lblYesAlert"),
                (dialog, id) -> {
                    dialog.cancel();
                    finish();
                }).setNegativeButton(labels31.get("lblNoAlert"), (dialog, id) ->
                dialog.cancel()).setCancelable(false);
        builder.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
