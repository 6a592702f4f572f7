/*
 * Runs the guess-the-word game in either its challenge or its normal mode, picked by an intent
 * extra. onCreate either sends the user to the splash screen or loads the layout, the label map
 * and a banner ad. It then places the matching fragment in the content area and titles the toolbar
 * to suit. onStart logs the screen to analytics, and back navigation asks for confirmation before
 * the activity closes.
 */
package com.seltavik.ld.lang.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ma.ldlang.scandinavian.R;

import app.database.AnalyticsTracker;
import app.scramble.GuessWordFragment;
import app.scramble.GuessWordFragment2;
import app.util2.AppUtil;

import java.util.HashMap;

public class GuessTheWordActivity extends ActionBarHomeActivity {
	/**
	 * Fragment that onCreate places in the content area, chosen by mode.
	 */
	public Fragment currentFragment;
	public FragmentTransaction fragmentTransaction;
	/**
	 * Localized strings used for the title and the exit dialog text.
	 */
	public HashMap<String,String> labels11;
	public String title;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtil.installCrashLogger();
		// When splashState is 0 the splash screen is started and this activity finishes before any
		// layout is set.
		if (AppUtil.splashState == 0) {
			AppUtil.startSplashIfIdle(this);
			finish();
			return;
		}
		
		setContentView(R.layout.activity_scramble);
		labels11 = ActionBarHomeActivity.loadLabels();
		loadBannerAd(R.id.adViewLayout);
		// A "selCategory" of 1 shows the challenge fragment. Any other value, including a missing
		// extra (read as 0), shows the regular game fragment.
		if(getIntent().getIntExtra("selCategory", 0) == 1){
			currentFragment = new GuessWordFragment();
			fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.rl_fragment, currentFragment, null);
			fragmentTransaction.commit();
			title = labels11.get("lblChallengeGuessTheWord");
		}else{
			currentFragment = new GuessWordFragment2();
			fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.rl_fragment, currentFragment, null);
			title = labels11.get("lblGameGuessTheWord");
			fragmentTransaction.commit();
		}
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
		setupToolbar(title, true,toolbar);
	}
	
	@Override
	public void onStart() {
		try {
			AnalyticsTracker.getInstance(this).logScreen("Guess the word game/challenge");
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		// The dialog cannot be dismissed by tapping outside or pressing back, so only its buttons
		// close it. Yes finishes the activity and No leaves the game running.
		new AlertDialog.Builder(this)
		.setMessage(labels11.get("msgExit"))
		.setPositiveButton(labels11.get("lblYesAlert"), new 	DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				GuessTheWordActivity.this.finish();

			}
		})
		.setNegativeButton(labels11.get("lblNoAlert"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		}).setCancelable(false).show();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
}
