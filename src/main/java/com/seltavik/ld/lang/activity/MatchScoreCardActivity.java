/*
 * Shows the results of a finished game. It reads score, time and attempt counts from the launching
 * intent, rates the score against a maximum of 250 with stars and a trophy, and fills labelled
 * views with the totals and the average time per question. The selCategory and selGame pair picks
 * both the toolbar title and, on retry, which game activity is relaunched with the same settings.
 * Shared preferences hold the challenge flags that decide whether the time left is subtracted, a
 * score-card counter for the two match games, and a flag marking a launch from this screen.
 * Sharing writes a timestamped screenshot into an app folder on external storage, and older
 * screenshots are removed before each share and on every resume.
 */
package com.seltavik.ld.lang.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.ma.ldlang.scandinavian.R;

import d.a0.y;

import app.util2.AppUtil;
import app.database.AnalyticsTracker;

import java.io.File;
import java.util.HashMap;

public class MatchScoreCardActivity extends ActionBarHomeActivity {

	public TextView	shareView, scoreView, averageTimeView, wrongAttemptsView, totalAttemptView,
			totalTimeView, retryView, scoreDetailView, totalTimeTextView, wrongAttemptTextView, totalAttemptTextView,
			avgTimeTextView, scoreTextView;

	/** The maximum score. */
	public float maxScore = 250;

	/** The first star. */
	public ImageView firstStar,  secondStar, thirdStar, awardImage, shareImage, retryImage;

	/** The retry layout. */
	public LinearLayout retryLayout, shareLayout;

	/** The root layout. */
	public RelativeLayout rootLayout;

	/** The average time. */
	public float averageTime = 0;

	/** The total time. */
	public int totalTime = 0, totalQuestions = 0, wrongAttempts = 0, totalAttempts = 0, selCategory = 0,
			selGame = 0, score = 0, leftTime = 0;

	/** the prefs. */
	public SharedPreferences prefs9;
	
	/**
	 * Set by the first retry tap and cleared in onResume, so repeated taps before the next game
	 * starts launch it only once.
	 */
	public boolean retryPending;

	/** the prefsEditor. */
	public SharedPreferences.Editor prefsEditor;

	/** the score percent. */
	public float scorePercent;
	/**
	 * Label map from loadLabels, the source of every view text, toolbar title and alert on this
	 * screen.
	 */
	public HashMap<String,String> labels15;

	/**
	 * Stays null when the category and game pair matches no case in the title switch in onCreate.
	 */
	public String toolbarTitle;

	@Override
	public void onStart() {
		try {
			AnalyticsTracker.getInstance(this).logScreen("Score Card");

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

	/**
	 * deleteScreenshots matches files by this prefix and suffix, so changing either leaves earlier
	 * screenshots in the folder.
	 */
	public String screenshotPrefix = "score_screenShot_";
	public String screenshotSuffix = ".jpg";
	/**
	 * sharingDir is assigned in onCreate; screenshotFile holds the most recent share image.
	 */
	public File sharingDir = null, screenshotFile = null;
	/**
	 * Shares the score as an image with text through the system chooser; it relies on onCreate
	 * having set labels15 and sharingDir.
	 */
	public void shareScore(View v) {
		
		// When offline, an alert is shown and the method returns before any file is made.
		if(!AppUtil.isOnline(this))
		{
			AppUtil.showAlert(labels15.get("msgInternetErrorAlert"),
					this);
			return;
		}
		String type = "image/*";

		// Earlier screenshots are cleared first, so only the file made by this call is left
		// behind.
		deleteScreenshots();
		try {
			// The name embeds the current time in milliseconds, as score_screenShot_<millis>.jpg;
			// a NullPointerException in these steps is printed and the share carries on.
			screenshotFile = new File(sharingDir.getAbsolutePath(), screenshotPrefix + System.currentTimeMillis() + screenshotSuffix); // image
			y.x0(y.E0(this),
						screenshotFile.toString());

		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		Uri uri;
		
		
		// From API 24 a content URI comes from the FileProvider authority string. Older versions
		// get a plain file URI.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			uri = FileProvider.getUriForFile(this, getString(R.string.authority_fileprovider), screenshotFile);
		else
			uri=  Uri.fromFile(screenshotFile);
		System.out.println("uri :- " + uri);

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(type);
		intent.putExtra(Intent.EXTRA_SUBJECT, "Learn Scandinavian Languages");
		// The text is the msgFBPostScore label with every '@' replaced by a space, followed by the
		// score and a store link.
		intent.putExtra(Intent.EXTRA_TEXT,
				labels15.get("msgFBPostScore").replaceAll("@", " ")+" "+score+" https://play.google.com/store/apps/details?id=com.ma.ldlang.scandinavian");
		// Read and write grants let the receiving app open the content URI passed in EXTRA_STREAM.
		intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		intent.putExtra(Intent.EXTRA_STREAM, uri);

		startActivity(Intent.createChooser(intent, labels15.get("lblSharingTitle")));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppUtil.installCrashLogger();
		// With splashState at 0 the splash flow starts and this screen finishes before reading
		// preferences or the intent.
		if (AppUtil.splashState == 0) {
			AppUtil.startSplashIfIdle(this);
			finish();
			return;
		}
		prefs9 = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
		prefsEditor = prefs9.edit();
		setContentView(R.layout.activity_match_score_card);
		loadBannerAd(R.id.adViewLayout);
		labels15 = ActionBarHomeActivity.loadLabels();

		rootLayout = (RelativeLayout) findViewById(R.id.rl_match_score_card);
		LayoutInflater inflater = (LayoutInflater) MatchScoreCardActivity.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		firstStar = (ImageView) findViewById(R.id.star1);
		secondStar = (ImageView) findViewById(R.id.star2);
		thirdStar = (ImageView) findViewById(R.id.star3);
		awardImage = (ImageView) findViewById(R.id.im_awarded);
		scoreDetailView = (TextView) findViewById(R.id.tvScoredetail);
		scoreView = (TextView) findViewById(R.id.tv_score);
		totalTimeView = (TextView) findViewById(R.id.tv_total_time);
		totalTimeTextView = (TextView) findViewById(R.id.tv_totaltime_text);
		// Label views get a scrolling movement method so long translated text can scroll inside
		// its view.
		totalTimeTextView.setMovementMethod(new ScrollingMovementMethod());
		wrongAttemptTextView = (TextView) findViewById(R.id.tv_wrongatempt_text);
		wrongAttemptTextView.setMovementMethod(new ScrollingMovementMethod());
		totalAttemptTextView = (TextView) findViewById(R.id.tv_totalattempt_text);
		totalAttemptTextView.setMovementMethod(new ScrollingMovementMethod());
		avgTimeTextView = (TextView) findViewById(R.id.tv_avgtime_text);
		avgTimeTextView.setMovementMethod(new ScrollingMovementMethod());
		scoreTextView = (TextView) findViewById(R.id.tv_score_text);
		scoreTextView.setMovementMethod(new ScrollingMovementMethod());
		averageTimeView = (TextView) findViewById(R.id.tv_average_time);
		averageTimeView.setMovementMethod(new ScrollingMovementMethod());
		wrongAttemptsView = (TextView) findViewById(R.id.tv_wrong_attempts);
		totalAttemptView = (TextView) findViewById(R.id.tv_total_attempt);
		wrongAttemptsView.setMovementMethod(new ScrollingMovementMethod());
		retryLayout = (LinearLayout) findViewById(R.id.ll_retry);
		retryImage = (ImageView) findViewById(R.id.im_retry);
		retryView = (TextView) findViewById(R.id.tv_retry);
		shareLayout = (LinearLayout) findViewById(R.id.ll_share);
		shareImage = (ImageView) findViewById(R.id.im_share);
		shareView = (TextView) findViewById(R.id.tv_share);

		scoreDetailView.setText(labels15.get("lblScoreCard"));
		scoreTextView.setText(labels15.get("lblGameScore"));
		totalTimeTextView.setText(labels15.get("lblGameScoreCardTotalTime"));
		wrongAttemptTextView.setText(labels15.get("lblGameWrongAtempt"));
		totalAttemptTextView.setText(labels15.get("lblGameTotalAtempt"));
		avgTimeTextView.setText(labels15.get("lblGameScoreCardAvgTime"));
		shareView.setText(labels15.get("lblScoreCardShare"));
		retryView.setText(labels15.get("lblGameScoreCardRetry"));

		// Missing extras default to 0, so an intent without them shows zeros and the first title
		// case.
		score = getIntent().getIntExtra("score", 0);
		totalTime = getIntent().getIntExtra("totalTime", 0);
		totalQuestions = getIntent().getIntExtra("totalQuestions", 0);
		wrongAttempts = getIntent().getIntExtra("wrongAttempts", 0);
		totalAttempts = getIntent().getIntExtra("totalAttempts", 0);
		selCategory = getIntent().getIntExtra("selCategory", 0);
		selGame = getIntent().getIntExtra("selGame", 0);

		// leftTime is read only when either match challenge flag is set; otherwise it stays 0.
		if (prefs9.getBoolean("FROM_IMAGE_MATCH_CHALLENGE", false)
				|| prefs9.getBoolean("FROM_TEXT_MATCH_CHALLENGE", false)) {
			leftTime = getIntent().getIntExtra("leftTime", 0);
		}
		// Calculate Percentage
		scorePercent = score / maxScore * 100;

		// The score is divided as a float, so score 150 gives 150 / 250 * 100 = 60, which falls in
		// the over-50-up-to-80 band: two stars and the rank2 trophy. Each boundary belongs to the
		// lower band, so exactly 30 shows no stars. Percentages below 0 or above 100 match no
		// branch and leave the images as the layout sets them.
		if (0 <= scorePercent && scorePercent <= 30) {
			firstStar.setImageResource(R.drawable.star_unfill);
			secondStar.setImageResource(R.drawable.star_unfill);
			thirdStar.setImageResource(R.drawable.star_unfill);
			awardImage.setImageResource(R.drawable.default_cup);
		} else if (30 < scorePercent && scorePercent <= 50) {
			firstStar.setImageResource(R.drawable.star_active);
			secondStar.setImageResource(R.drawable.star_unfill);
			thirdStar.setImageResource(R.drawable.star_unfill);
			awardImage.setImageResource(R.drawable.rank3_trophy);
		} else if (50 < scorePercent && scorePercent <= 80) {
			firstStar.setImageResource(R.drawable.star_active);
			secondStar.setImageResource(R.drawable.star_active);
			thirdStar.setImageResource(R.drawable.star_unfill);
			awardImage.setImageResource(R.drawable.rank2_trophy);
		} else if (80 < scorePercent && scorePercent <= 100) {
			firstStar.setImageResource(R.drawable.star_active);
			secondStar.setImageResource(R.drawable.star_active);
			thirdStar.setImageResource(R.drawable.star_active);
			awardImage.setImageResource(R.drawable.rank1_trophy);
		}

		int passedTime = 0;
		if (prefs9.getBoolean("FROM_IMAGE_MATCH_CHALLENGE", false)
				|| prefs9.getBoolean("FROM_TEXT_MATCH_CHALLENGE", false)) {
			// The challenge flags are cleared in the editor; they reach storage when this editor
			// is next applied, in the title switch or on retry.
			prefsEditor.putBoolean("FROM_TEXT_MATCH_CHALLENGE", false);
			prefsEditor.putBoolean("FROM_IMAGE_MATCH_CHALLENGE", false);

			// A challenge counts only the time used: totalTime 60 and leftTime 15 give 45 seconds.
			passedTime = totalTime - leftTime;
		} else {
			passedTime = totalTime;
		}
		// Continuing the example, 45 seconds over 10 questions shows 4.50 s; with zero questions
		// the float division gives Infinity, or NaN when passedTime is also 0, rather than
		// throwing.
		averageTime = (float) passedTime / totalQuestions;

		scoreView.setText("" + score);
		// Shows the full totalTime even in a challenge, while the average uses the elapsed time.
		totalTimeView.setText(totalTime + " s");
		averageTimeView.setText(String.format("%.02f", averageTime) + " s");
		wrongAttemptsView.setText("" + wrongAttempts);

		totalAttemptView.setText("" + totalAttempts);


		Toolbar toolbar = (Toolbar) this.findViewById(R.id.custom_toolbar);
		// Category 1 uses the challenge label keys. Games 11 and 12 in either category also add
		// one to counter_for_score_card and apply the editor, which also commits any other pending
		// edits such as the cleared challenge flags.
		switch (this.selCategory) {
			case 0:
				switch (selGame) {
					case 0: toolbarTitle = labels15.get("lblGameArmyOfCategories"); break;
					case 1: toolbarTitle = labels15.get("lblGameWordBattle"); break;
					case 2: toolbarTitle = labels15.get("lblGameWarOfWords"); break;
					case 10: toolbarTitle = labels15.get("lblImageBasedQuiz"); break;
					case 11:
						toolbarTitle = labels15.get("lblIMageMatch");
						// Adding count for score card counter
						prefsEditor.putInt("counter_for_score_card", prefs9.getInt("counter_for_score_card", 0) + 1);
						prefsEditor.apply();
						break;
					case 12:
						toolbarTitle = labels15.get("lblWordMatch");
						// Adding count for score card counter
						prefsEditor.putInt("counter_for_score_card", prefs9.getInt("counter_for_score_card", 0) + 1);
						prefsEditor.apply();
						break;
				} break;
			case 1:
				switch (selGame) {
					case 0: toolbarTitle = labels15.get("lblChallengeArmyOfCategories"); break;
					case 1: toolbarTitle = labels15.get("lblChallengeWordBattle"); break;
					case 2: toolbarTitle = labels15.get("lblChallengeWarOfWords"); break;
					case 4: toolbarTitle = labels15.get("lblChallengeScramble"); break;
					case 3: toolbarTitle = labels15.get("lblChallengeGuessTheWord"); break;
					case 10: toolbarTitle = labels15.get("lblChallengeImageBasedQuiz");break;
					case 11:
						toolbarTitle = labels15.get("lblIMageMatch") + " " + labels15.get("lblGameCategoryChallenge");
						// Adding count for score card counter
						prefsEditor.putInt("counter_for_score_card", prefs9.getInt("counter_for_score_card", 0) + 1);
						prefsEditor.apply();
						break;
					case 12:
						toolbarTitle = labels15.get("lblWordMatch") + " " + labels15.get("lblGameCategoryChallenge");
						// Adding count for score card counter
						prefsEditor.putInt("counter_for_score_card", prefs9.getInt("counter_for_score_card", 0) + 1);
						prefsEditor.apply();
						break;
				}
				break;
		}
		setupToolbar(toolbarTitle,true,toolbar);



		// The folder sits under the app's external Podcasts directory and is created when missing;
		// the assignment happens whether or not it already exists.
		if (!(sharingDir = new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PODCASTS), "score_screenshot_sharing_files/"))
				.exists())
				sharingDir.mkdirs();
		shareLayout.setOnClickListener(this::shareScore);

		retryLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Ignores taps while a relaunch is already underway; onResume clears the guard.
				if(retryPending)
					return;
				
				retryPending = true;
				
				AnalyticsTracker.getInstance(MatchScoreCardActivity.this)
						.logScreen("Game Retry button clicked. ");


					final Intent nextActivity;

					// Maps the pair to the game to restart. Several regular games share
					// WarOfWordsActivity, and any pair not listed falls back to WarOfWordsActivity
					// in category 0 or ScrambleActivity in every other category.
					switch (selCategory) {
						case 0:
							switch (selGame) {
								case 0:
									nextActivity = new Intent(MatchScoreCardActivity.this, WarOfWordsActivity.class); break;
								case 1:
									nextActivity = new Intent(MatchScoreCardActivity.this, WarOfWordsActivity.class); break;
								case 2:
									nextActivity = new Intent(MatchScoreCardActivity.this, WarOfWordsActivity.class); break;
								case 10: {
									nextActivity = new Intent(MatchScoreCardActivity.this, ImageGame.class); break;
								}
								case 11: {
									nextActivity = new Intent(MatchScoreCardActivity.this, ImageMatchGame.class); break;
								}
								case 12: {
									nextActivity = new Intent(MatchScoreCardActivity.this, TextMatchGame.class); break;
								}
								default:
									nextActivity = new Intent(MatchScoreCardActivity.this, WarOfWordsActivity.class); break;
							}
							break;
						case 1:
							switch (selGame) {
								case 0:
									nextActivity = new Intent(MatchScoreCardActivity.this, WarOfWordsActivity.class); break;
								case 1:
									nextActivity = new Intent(MatchScoreCardActivity.this, WarOfWordsActivity.class); break;
								case 2:
									nextActivity = new Intent(MatchScoreCardActivity.this, WarOfWordsActivity.class); break;
								case 4:
									nextActivity = new Intent(MatchScoreCardActivity.this, ScrambleActivity.class); break;
								case 3:
									nextActivity = new Intent(MatchScoreCardActivity.this, GuessTheWordActivity.class); break;
								case 10:
									nextActivity = new Intent(MatchScoreCardActivity.this, ImageGame.class); break;
								case 11:
									nextActivity = new Intent(MatchScoreCardActivity.this, ImageMatchGame.class); break;
								case 12:
									nextActivity = new Intent(MatchScoreCardActivity.this, TextMatchGame.class); break;
								default:	nextActivity = new Intent(MatchScoreCardActivity.this, ScrambleActivity.class); break;
							}
							break;
						case 3:
							switch (selGame) {
								case 3:
									nextActivity = new Intent(MatchScoreCardActivity.this, GuessTheWordActivity.class); break;
								default:
									nextActivity = new Intent(MatchScoreCardActivity.this, ScrambleActivity.class); break;
							}
							break;
						default:
							nextActivity = new Intent(MatchScoreCardActivity.this, ScrambleActivity.class); break;
					}

					// Records in preferences that the next game is launched from the score card;
					// apply also commits any other pending edits on this editor.
					prefsEditor.putBoolean("activity_call_by_scorecard", true).apply();

					// The same category, game, level (1 if the extra is absent), question count
					// and sound flag are passed on, so the game restarts with identical settings.
					nextActivity.putExtra("selCategory", selCategory);
					nextActivity.putExtra("selGame", selGame);
					nextActivity.putExtra("level", getIntent().getIntExtra("level", 1));
					nextActivity.putExtra("totalQuestions", totalQuestions);
					nextActivity.putExtra("praticular_game_sound_set",
							getIntent().getBooleanExtra(
									"praticular_game_sound_set", false));

					startActivity(nextActivity);
					// Finishing removes the score card, so back from the restarted game does not
					// return here.
					finish();

			}
		});

	}

	@Override
	public void onResume() {
		// Re-arms the retry button after returning, and deletes screenshots so the file from a
		// share is removed once this screen is visible again.
		retryPending = false;
		deleteScreenshots();
		super.onResume();
		
		
	}

	/**
	 * Deletes only files whose names start with screenshotPrefix and end with screenshotSuffix; a
	 * null sharingDir or any other exception is caught and printed.
	 */
	public final void deleteScreenshots()
	{
		try
		{
		if (sharingDir.isDirectory() && sharingDir.listFiles() != null) {
			for (File file : sharingDir.listFiles())
				if (file.getName().startsWith(screenshotPrefix) && file.getName().endsWith(screenshotSuffix)) {
					System.out.println("File deteted:" + file.getAbsolutePath());
					file.delete();
				}
		}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
