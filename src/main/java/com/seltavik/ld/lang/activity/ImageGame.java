/*
 * Hosts the image quiz screen. Once the splash check passes, it loads the shared label map, shows
 * a banner ad and places one of two quiz fragments into the rl_fragment container, chosen by the
 * selCategory intent extra. The same choice sets the toolbar title, so the toolbar is configured
 * only after the branch runs. The labels loaded in onCreate are reused by the exit dialog, and
 * that dialog's Yes button is the only path by which the back key closes the screen.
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
import app.scramble.ImageQuizFragment;
import app.scramble.ImageQuizFragment2;
import app.util2.AppUtil;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class ImageGame extends ActionBarHomeActivity {
	public HashMap<String,String> labels12;
	
	public String toolbarTitle;
	public Fragment gameFragment;

	public FragmentTransaction fragmentTransaction;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences prefs = ActionBarHomeActivity.appContext.getSharedPreferences(
				"com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);

		SharedPreferences.Editor prefsEditor = prefs.edit();
		AppUtil.installCrashLogger();
		AppUtil.installCrashLogger();
		// While splashState is still 0, the splash flow is started and this activity finishes at
		// once, before any layout, labels or fragment are set up.
		if (AppUtil.splashState == 0) {
			AppUtil.startSplashIfIdle(this);
			finish();
			return;
		}
		setContentView(R.layout.activity_scramble);
		labels12 = ActionBarHomeActivity.loadLabels();
		loadBannerAd(R.id.adViewLayout);
		
		// A missing extra defaults to 0 and takes the plain branch; only the value 1 picks
		// ImageQuizFragment and appends the challenge label to the title.
		final int SELECTED_CATEGORY = getIntent().getIntExtra("selCategory", 0);

		
		if (SELECTED_CATEGORY == 1) {
			gameFragment = new ImageQuizFragment();
			toolbarTitle = labels12.get("lblVisualRoundQuiz") + " " + labels12.get("lblGameCategoryChallenge");

			fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.rl_fragment, gameFragment, null);
			fragmentTransaction.commit();
		} else {
			gameFragment = new ImageQuizFragment2();
			toolbarTitle = labels12.get("lblVisualRoundQuiz");
			fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.rl_fragment, gameFragment, null);
			fragmentTransaction.commit();
		}

		
		Toolbar toolbar = (Toolbar) this.findViewById(R.id.custom_toolbar);
		setupToolbar(toolbarTitle,true,toolbar);
	}

	@Override
	public void onStart() {
		try {
			// The screen is logged before super.onStart; a tracker exception is printed and does
			// not stop the start.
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


		// When offline, pending Picasso loads tagged ImageGametag are cancelled before the dialog
		// opens.
		if (!AppUtil.isOnline(this))
			Picasso.get().cancelTag(
					"ImageGametag");


		// Non-cancelable, so neither back nor an outside touch dismisses it; Yes finishes the
		// activity, No only closes the dialog.
		new AlertDialog.Builder(this)
				.setMessage(labels12.get("msgExit"))
				.setPositiveButton(
						labels12.get("lblYesAlert"),
						(dialog, which) -> {
							dialog.cancel();
							finish();
						})
				.setNegativeButton(labels12.get("lblNoAlert"),
						(dialog, which) -> dialog.cancel())
				.setCancelable(false).show();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
