/*
 * A confirmation dialog-style screen asks whether to leave the app and reports the answer back to
 * the caller as an activity result. onCreate fills the title, message and button labels from the
 * shared label map, wires the yes and later buttons, and optionally inserts a banner ad. Both
 * buttons end in finish, which always returns RESULT_OK with the isExit flag. The preferences
 * decide both whether an ad appears and whether the non-personalized bundle is attached.
 */
package com.seltavik.ld.lang.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.ma.ldlang.scandinavian.R;

import app.ui.listeners.AppExitAdListener;
import e.f.b.b.a.d_2;
import e.f.b.b.a.e_2;

import java.util.HashMap;

public class AppExitActivity extends ActionBarHomeActivity {

    public LinearLayout adContainer;
    public AdView adView;
    /**
     * Starts false and is set only by the yes button; it gates back presses and is the value
     * returned to the caller.
     */
    public boolean isExit;
    public Button yesButton, laterButton;
    public d_2 adRequest;
    public HashMap<String, String> strings;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public TextView titleView, messageView;
    public RelativeLayout parentLayout;

    @Override
    public void onBackPressed() {
        // Back does nothing unless isExit is already true, so the screen is normally closed
        // through its buttons.
        if (isExit) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, or the platform throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(null);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app_exit);

        strings = ActionBarHomeActivity.loadLabels();

        preferences = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
        editor = preferences.edit();

        titleView = (TextView) findViewById(R.id.exitTitle);
        messageView = (TextView) findViewById(R.id.exitMsg);

        yesButton = (Button) findViewById(R.id.exitYes);
        laterButton = (Button) findViewById(R.id.exitLater);

        parentLayout = (RelativeLayout) findViewById(R.id.main_parent_layout);


        // With no label map the views keep the text from the layout.
        if (strings != null){
            titleView.setText("Exit");
            messageView.setText(strings.get("msgExit"));
            yesButton.setText(strings.get("lblYesAlert"));
            laterButton.setText(strings.get("lblNoAlert"));
        }

        // Disabling the button blocks a second tap; the exit choice is written to preferences and
        // the shared hasInterstitial flag is cleared before finish reports true.
        yesButton.setOnClickListener(v -> {
            isExit = true;
            yesButton.setEnabled(false);
            ActionBarHomeActivity.hasInterstitial = false;
            editor.putBoolean("isExit", true);
            editor.apply();
            finish();
        });
        // Leaves isExit false, so finish reports that the user stayed.
        laterButton.setOnClickListener(v -> {
            laterButton.setEnabled(false);
            finish();
        });

        try {
            adContainer = (LinearLayout) findViewById(R.id.adViewLayout);
            // Show a banner ad unless the user is premium or has removed ads
            if (preferences != null && !preferences.getBoolean("isPremium", false)
                    && !preferences.getBoolean("to_check_remove_ads_inapp", false)) {
                adContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                adContainer.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                adContainer.removeAllViews();
                adView = new AdView(AppExitActivity.this);
                adView.setAdSize(e_2.k);
                adView.setAdUnitId(getString(R.string.adUnitBannerId));

                adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                adContainer.addView(adView);

                try {

                    d_2.a builder = new d_2.a();

                    if (adView != null) {
                        // Only when is_ad_non_personalized is stored true is a bundle with npa set
                        // to 1 attached through AdMobAdapter.
                        if (preferences.getBoolean("is_ad_non_personalized", false)) {

                            Bundle bundle = new Bundle();
                            bundle.putString("npa", "1");

                            builder.a(AdMobAdapter.class, bundle);
                        }
                        adRequest = builder.b();
                    }
                    adView.a(adRequest);
                    adView.setAdListener(new AppExitAdListener(AppExitActivity.this));

                } catch (Exception e2) {
                    // Any failure while building the ad collapses the container to zero height so
                    // no empty space is left.
                    if (adContainer != null) {
                        adContainer.getLayoutParams().height = 0;
                        adContainer.requestLayout();
                    }
                    e2.printStackTrace();
                }

            } else if (preferences != null) {
                // Premium or ad-free users get the container collapsed instead of an ad.
                adContainer.getLayoutParams().height = 0;
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    @Override
    public void finish() {
        // Every finish, from either button, returns RESULT_OK with IS_TO_APP_EXIT set to isExit,
        // so the caller can tell yes (true) from later (false).
        Intent intent = new Intent();
        intent.putExtra("IS_TO_APP_EXIT", isExit);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
