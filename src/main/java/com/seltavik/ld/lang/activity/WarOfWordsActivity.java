package com.seltavik.ld.lang.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ma.ldlang.scandinavian.R;

import app.database.AnalyticsTracker;
import app.scramble.WarWordGameFragment;
import app.scramble.WarWordGameFragment2;
import app.util2.AppUtil;

import java.util.HashMap;

/**
 * Host of the three category word games (selGame 0 army of categories, 1 word battle, 2 war of
 * words). selCategory 1 loads the challenge fragment, any other value the plain game; the
 * fragments read selGame, level and totalQuestions from this intent.
 */
public class WarOfWordsActivity extends ActionBarHomeActivity {
	public Fragment currentFragment;
	public FragmentTransaction fragmentTransaction;
	public HashMap<String, String> labels;
	public String title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtil.installCrashLogger();
		// Without a finished splash, hand off to it and stop before any layout is set up.
		if (AppUtil.splashState == 0) {
			AppUtil.startSplashIfIdle(this);
			finish();
			return;
		}

		setContentView(R.layout.activity_scramble);
		labels = ActionBarHomeActivity.loadLabels();
		loadBannerAd(R.id.adViewLayout);
		String[] gameKeys = {"ArmyOfCategories", "WordBattle", "WarOfWords"};
		int selectedGame = getIntent().getIntExtra("selGame", 0);
		String gameKey = gameKeys[selectedGame >= 0 && selectedGame < gameKeys.length ? selectedGame : 0];
		if (getIntent().getIntExtra("selCategory", 0) == 1) {
			currentFragment = new WarWordGameFragment();
			title = labels.get("lblChallenge" + gameKey);
		} else {
			currentFragment = new WarWordGameFragment2();
			title = labels.get("lblGame" + gameKey);
		}
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.rl_fragment, currentFragment, null);
		fragmentTransaction.commit();

		Toolbar toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
		setupToolbar(title, true, toolbar);
	}

	@Override
	public void onStart() {
		try {
			AnalyticsTracker.getInstance(this).logScreen("War of words game/challenge");
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStart();
	}

	@Override
	public void onBackPressed() {
		// Back asks for confirmation; only the positive button leaves the game.
		new AlertDialog.Builder(this)
		.setMessage(labels.get("msgExit"))
		.setPositiveButton(labels.get("lblYesAlert"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				WarOfWordsActivity.this.finish();
			}
		})
		.setNegativeButton(labels.get("lblNoAlert"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		}).setCancelable(false).show();
	}
}
