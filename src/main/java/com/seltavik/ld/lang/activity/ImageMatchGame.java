/*
 * Hosts the image match screen, following the same flow as the image quiz screen. After the splash
 * check it loads labels, shows a banner ad and swaps a match fragment into rl_fragment. The
 * fragment and the toolbar title both depend on the selCategory extra. Back presses are routed
 * through a confirmation dialog built from the same label map.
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

import app.database.AnalyticsTracker;
import app.scramble.ImageMatchFragment;
import app.scramble.MatchImageGameFragment;
import app.util2.AppUtil;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class ImageMatchGame extends ActionBarHomeActivity {
	public HashMap<String,String> labels13;

	public Fragment gameFragment;

	public String toolbarTitle;
	public FragmentTransaction fragmentTransaction;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences prefs = ActionBarHomeActivity.appContext.getSharedPreferences(
				"com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);

		SharedPreferences.Editor prefsEditor = prefs.edit();
		AppUtil.installCrashLogger();
		AppUtil.installCrashLogger();
		// With splashState at 0 the splash flow is started and this screen closes immediately, so
		// the rest of onCreate never runs.
		if (AppUtil.splashState == 0) {
			AppUtil.startSplashIfIdle(this);
			finish();
			return;
		}
		setContentView(R.layout.activity_scramble);
		labels13 = ActionBarHomeActivity.loadLabels();
		loadBannerAd(R.id.adViewLayout);

		// The int extra is turned into text, so 1 becomes "1"; a missing extra gives "0" and
		// selects MatchImageGameFragment with the plain title.
		final String  SELECTED_CATEGORY = getIntent().getIntExtra("selCategory", 0) + "";


		// Only "1" picks the challenge fragment ImageMatchFragment, whose title adds the challenge
		// label.
		if (SELECTED_CATEGORY .equals("1")){
			gameFragment = new ImageMatchFragment();
			toolbarTitle = labels13.get("lblIMageMatch") + " " + labels13.get("lblGameCategoryChallenge");
			fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.rl_fragment, gameFragment, null);
			fragmentTransaction.commit();
		} else {
			gameFragment = new MatchImageGameFragment();
			toolbarTitle = labels13.get("lblIMageMatch");
			fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.rl_fragment, gameFragment, null);
			fragmentTransaction.commit();
		}


		Toolbar toolbar = this.findViewById(R.id.custom_toolbar);
		setupToolbar(toolbarTitle,true,toolbar);
	}

	@Override
	public void onStart() {
		try {
			// Logged before super.onStart; any tracker exception is printed and ignored.
			AnalyticsTracker.getInstance(this).logScreen("Image game game/challenge");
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


		// When offline, Picasso requests tagged ImageMatchGametag are cancelled first.
		if (!AppUtil.isOnline(this))
			Picasso.get().cancelTag(
					"ImageMatchGametag");
		// Back never closes the screen directly: Yes cancels the dialog and finishes, No only
		// cancels it, and setCancelable(false) blocks dismissal by back or by an outside touch.
		new AlertDialog.Builder(this)
				.setMessage(labels13.get("msgExit"))
				.setPositiveButton(
						labels13.get("lblYesAlert"),
						(dialog, which) -> {
							dialog.cancel();
							finish();
						})
				.setNegativeButton(labels13.get("lblNoAlert"),
						(dialog, which) -> dialog.cancel())
				.setCancelable(false).show();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
