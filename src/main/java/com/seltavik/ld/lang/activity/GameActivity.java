/*
 * Hosts the game menu screen, which has a navigation drawer, a banner ad and a toolbar titled from
 * the shared label map. onCreate reads the calling page from the intent and opens the shared
 * preferences file; onStart then logs a content-select event with that page. onResume uses a
 * stored score counter and a stored stop date to decide whether to ask for an in-app review. Back
 * navigation returns to a phone or tablet home screen based on a stored screen width.
 */
package com.seltavik.ld.lang.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;

import app.database.AnalyticsTracker;
import app.util2.AppUtil;

import java.util.HashMap;

public class GameActivity extends ActionBarWithNavigationActivity{
	public HashMap<String,String> labels9;
	public SharedPreferences prefs6;
	public SharedPreferences.Editor prefsEditor3;
	public String fromPage;
	/**
	 * Copy of the stored "counter_for_score_card" value, refreshed on each onResume.
	 */
	public int scoreCounter = 0;
	/**
	 * When true, back navigation waits before leaving this screen.
	 */
	public boolean exitDelayed = false;
	public GameActivity(){
		super(false);
	}
	@Override
	public void onBackPressed() {
		BackActionHelper.handleBack();
		Intent intent;
		// A stored width below 600 selects the phone home screen; a missing value reads as 0 and
		// also selects it.
		if(prefs6.getInt("screenWidth", 0)<600){
			intent = new Intent(GameActivity.this,
					HomePhoneActivity.class);
		}else{
			intent = new Intent(GameActivity.this,
					SingleTabActivity.class);
		}
		// CLEAR_TOP with SINGLE_TOP reuses an existing home instance and removes the screens above
		// it, so going back does not stack another home screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
			| Intent.FLAG_ACTIVITY_SINGLE_TOP);

		if (exitDelayed) {
			final Intent delayedIntent = intent;
			// The delayed path starts home and finishes after 1500 ms; the immediate path below
			// does the same at once.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Log.d("Handler", "Running Handler");
					startActivity(delayedIntent);
					GameActivity.this.finish();
				}
			}, 1500);
		} else {
			startActivity(intent);
			finish();
		}
	}
	@Override
	public void onStart() {
		try {
			AnalyticsTracker.getInstance(this).logContentSelect("game", "game_page", fromPage);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onStart();
	}
	
	@Override
	public void onStop() {
		try {
			// only looks up the tracker instance
			AnalyticsTracker.getInstance(this);
			AnalyticsTracker.getInstance(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onStop();
	}
	@Override
	public void finish() {
		super.finish();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtil.installCrashLogger();
		// When splashState is 0 the splash screen is started and this activity finishes, returning
		// before the layout, preferences or labels are set up.
		if (AppUtil.splashState==0) {
			AppUtil.startSplashIfIdle(this);
			finish(); return;
		}
		fromPage = getIntent().getStringExtra("fromPage");
		if(fromPage==null)
			fromPage = "";
		prefs6=getApplicationContext().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
		setContentView(com.ma.ldlang.scandinavian.R.layout.activity_game);
		searchEnabled=false;
		navigationEnabled=true;
		super.setupNavigation();
		labels9 = ActionBarHomeActivity.loadLabels();
		loadBannerAd(com.ma.ldlang.scandinavian.R.id.adViewLayout);
		Toolbar toolbar = (Toolbar) findViewById(com.ma.ldlang.scandinavian.R.id.custom_toolbar);
		setupToolbar(labels9.get("lblGameIcon"), true,toolbar);
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onResume() {
		prefsEditor3 = prefs6.edit();
		scoreCounter = prefs6.getInt("counter_for_score_card",
				0);
		Long todayMillis = AppUtil.getTodayMillis();
		Long stopDayTime = prefs6.getLong("day_to_stop_time",
				0);
		// Prompts only when the user has not opted out and today has reached the stored stop day,
		// which defaults to 0 and so always passes.
		if (!prefs6.getBoolean("dontShowAgain", false) && todayMillis >= stopDayTime ) {
			// A counter of 5 or more goes straight to the prompt below. For example, a counter of
			// 3 returns without prompting.
			if (scoreCounter >= 5) {
			}else{
				if (scoreCounter != 1){
					super.onResume();
					return;
				}else{
					// A counter of exactly 1 prompts only the first time; the flag is cleared here
					// and saved by the apply call below.
					if(!prefs6.getBoolean("first_time_call_appirater_from_game", true)){
						System.out.println("Appirater first time called from game activity");
						super.onResume();
						return;
					}
					prefsEditor3.putBoolean("first_time_call_appirater_from_game", false);
				}
			}

			prefsEditor3.putBoolean("show_appriater", true);
			// Resetting the counter to 0 means later prompts need the count to reach 5 again.
			prefsEditor3.putInt("counter_for_score_card", 0);
			prefsEditor3.apply();
			AppUtil.requestInAppReview(this);
		}
		super.onResume();
	}
}
