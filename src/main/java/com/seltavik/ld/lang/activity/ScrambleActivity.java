/*
 * Shows one of two scramble screens, picked by the "selCategory" intent extra, but first sends the
 * user to the splash flow if it has not run yet. onCreate loads the label map, and that map later
 * gives the toolbar title and the exit dialog's texts. onStart logs a screen view to analytics.
 * Pressing back asks the user to confirm before the activity finishes.
 */
package com.seltavik.ld.lang.activity;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ma.ldlang.scandinavian.R;

import app.util2.AppUtil;
import app.scramble.ScrambleFragment;
import app.scramble.ScrambleGameFragment;
import app.database.AnalyticsTracker;

import java.util.HashMap;

public class ScrambleActivity extends ActionBarHomeActivity {

    public HashMap<String, String> labels22;
    public String screenTitle;

    public Fragment currentFragment;
    public FragmentTransaction fragmentTransaction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtil.installCrashLogger();

        // When splashState is 0, startSplashIfIdle is called and the activity finishes before any
        // layout or field is set.
        if (AppUtil.splashState == 0) {
            AppUtil.startSplashIfIdle(this);
            finish();
            return;
        }

        setContentView(R.layout.activity_scramble);

        labels22 = loadLabels();

        loadBannerAd(R.id.adViewLayout);
        // Any value other than 1, including a missing extra (which defaults to 0), selects
        // ScrambleGameFragment.
        int selCategory = getIntent().getIntExtra("selCategory", 0);
        if (selCategory == 1) {
            currentFragment = new ScrambleFragment();

            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.rl_fragment, currentFragment, null);
            // A key missing from labels22 gives a null title.
            screenTitle = labels22.get("lblChallengeScramble");
            fragmentTransaction.commit();

        } else {
            currentFragment = new ScrambleGameFragment();

            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.rl_fragment, currentFragment, null);
            fragmentTransaction.commit();
            screenTitle = labels22.get("lblGameScramble");
        }

        Toolbar mForgotPasswordToolbar = findViewById(R.id.custom_toolbar);
        // Runs after the branch because it needs screenTitle from either case.
        setupToolbar(screenTitle, true,mForgotPasswordToolbar);

    }

    @Override
    public void onStart() {
        try {
            // Tracker exceptions are printed, not rethrown, so super.onStart still runs.
            AnalyticsTracker.getInstance(this).logScreen("Scramble game/challenge");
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


    @Override
    public void onBackPressed() {
        // With setCancelable(false), only the two buttons close the dialog, and only "Yes"
        // finishes the activity.
        new AlertDialog.Builder(this)
                .setMessage(labels22.get("msgExit"))
                .setPositiveButton(labels22.get("lblYesAlert"), (dialog, which) -> {
                    dialog.cancel();
                    finish();
                })
                .setNegativeButton(labels22.get("lblNoAlert"), (dialog, which) -> dialog.cancel())
                .setCancelable(false).show();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
