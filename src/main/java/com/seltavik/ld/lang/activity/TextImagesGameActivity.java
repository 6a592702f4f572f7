/*
 * Hosts one of two image-guessing fragments in R.id.rl_fragment, chosen by the selCategory intent
 * extra, under a toolbar whose title comes from loaded labels, and loads a banner ad. Back asks
 * for exit confirmation and, while offline, first cancels Picasso requests tagged
 * TextImageGametag.
 */
package com.seltavik.ld.lang.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ma.ldlang.scandinavian.R;

import app.util2.AppUtil;
import app.scramble.ImageChallengeFragment;
import app.scramble.ImageGameFragment;
import app.database.AnalyticsTracker;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class TextImagesGameActivity extends ActionBarHomeActivity {
    public String title;
    public FragmentTransaction fragmentTransaction;
    public HashMap<String, String> labels30;
    public Fragment gameFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = ActionBarHomeActivity.appContext.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
                MODE_PRIVATE);

        SharedPreferences.Editor prefsEditor = prefs.edit();
        AppUtil.installCrashLogger();
        AppUtil.installCrashLogger();
        // While AppUtil.splashState is 0, the activity starts the splash flow and finishes before
        // any layout, label or fragment is set up.
        if (AppUtil.splashState == 0) {
            AppUtil.startSplashIfIdle(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_scramble);
        // The labels returned here supply the title text and the exit dialog strings used in
        // onBackPressed.
        labels30 = ActionBarHomeActivity.loadLabels();
        loadBannerAd(R.id.adViewLayout);


        // A selCategory of 1 picks the challenge fragment and adds the challenge label to the
        // title; any other value, including a missing extra that defaults to 0, picks
        // ImageGameFragment.
        if (getIntent().getIntExtra("selCategory", 0) == 1) {
            gameFragment = new ImageChallengeFragment();
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.rl_fragment, gameFragment, null);
            title = labels30.get("lblGuessVisualForWord") + " " + labels30.get("lblGameCategoryChallenge");
        } else {
            gameFragment = new ImageGameFragment();
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.rl_fragment, gameFragment, null);
            title = labels30.get("lblGuessVisualForWord");
        }
        // The transaction is committed once, after either branch has set up its replace.
        fragmentTransaction.commit();
        Toolbar custom_toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
        setupToolbar(title, true, custom_toolbar);

    }

    @Override
    public void onStart() {
        // Analytics errors are printed and ignored, so a tracker failure cannot stop the screen
        // from starting.
        try {
            AnalyticsTracker.getInstance(TextImagesGameActivity.this);
            AnalyticsTracker.getInstance(TextImagesGameActivity.this).logScreen("Image game game/challenge");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        try {
            AnalyticsTracker.getInstance(TextImagesGameActivity.this);
            AnalyticsTracker.getInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // When there is no connection, pending image loads with this tag are cancelled before the
        // exit prompt appears.
        if (!AppUtil.isOnline(TextImagesGameActivity.this)) {
            Picasso.get().cancelTag("TextImageGametag");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(TextImagesGameActivity.this);

        // Because the dialog is not cancelable, only its buttons close it; Yes also finishes the
        // activity and No just closes the dialog.
        builder.setMessage(labels30.get("msgExit")).setPositiveButton(labels30.get("lblYesAlert"),
                (dialog, id) -> {
                    dialog.cancel();
                    finish();
                }).setNegativeButton(labels30.get("lblNoAlert"), (dialog, id) ->
                dialog.cancel()).setCancelable(false);
        builder.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
