/*
 * Shows the result screen after a game round. It reads the score, timing, wrong-attempt and
 * per-word detail extras from the launching intent, stores a nonzero score as a high score, and
 * fills every label from the shared label map. High scores are read twice: once before the insert,
 * to decide whether the high-score sound plays, and once after, to fill the ranking panel. Each
 * detail line gets a flag from the masterword table and is passed to WordScoreAdapter for the
 * answer list. The buttons switch between two panels, relaunch the same game with its settings, or
 * share a screenshot saved under the app's external files folder; old screenshots there are
 * cleared on each resume and before each new share.
 */
package com.seltavik.ld.lang.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import d.a0.y;

import app.adapter.WordScoreAdapter;
import app.util2.AppUtil;
import app.database.WordQueries;
import app.database.UserDatabase;
import app.database.AnalyticsTracker;

import com.ma.ldlang.scandinavian.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageScoreCardActivity extends ActionBarHomeActivity {

	public ListView answersList;
	public ArrayList<String> details;
	public SharedPreferences prefs8;
	public SharedPreferences.Editor prefsEditor;
	public TextView answersTitle, scoreDetail, score, totalTime, totalTimeText,
			wrongAttemptText, avgTimeText, highScoreText, scoreText, averageTime,
			wrongAttempts, firstScore, secondScore, thirdScore, goldTrophyText,
			bronzeTrophyText, silverTrophyText;
	public RelativeLayout scoreCardRightCorner, rightWhiteCorner, scoreCardLeftCorner,
			leftWhiteCorner, rootLayout, scorePanel, highScorePanel, highScoreRow,
			goldTrophyLayout, silverTrophyLayout, bronzeTrophyLayout;

	public LinearLayout backButtonLayout, buttonsLayout, scorePart1, scorePart2,
			scorePart3, scorePart4, scorePart5, scorePart6, scorePart7, scorePart8;

	public Button backButton;
	public ImageView retryButton, highScoreButton, shareButton;

	/**
	 * Holds the int score extra widened to float. It is compared with the stored Float high scores
	 * and shown with one decimal.
	 */
	public float score2 = 0;
	public float averageTimeValue = 0;
	public int totalTimeValue = 0, totalQuestions = 0;
	public int wrongAttemptsValue = 0;

	public int selCategory, selGame = 0;
	public ArrayList<Float> highScores;

	public MediaPlayer highScoreSound;

	public HashMap<String, String> labels14;
	public String titleText;

	/**
	 * Prefix and extension both name new screenshots and select the files that
	 * deleteOldScreenshots removes.
	 */
	public String screenshotPrefix = "score_screenShot_";
	public String screenshotExtension = ".jpg";
	public File shareDirectory = null;
	public File screenshotFile = null;
	public boolean loggedIn = false, retryPending;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppUtil.installCrashLogger();
		// When splashState is 0, the splash flow starts instead and this activity ends. The return
		// stops the rest of onCreate, which needs the layout and the intent extras, from running
		// on a finishing activity.
		if (AppUtil.splashState == 0) {
			AppUtil.startSplashIfIdle(this);
			finish();
			return;
		}
		// prefs8 and its editor are shared by the title switch and the retry handler below.
		prefs8 = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
				Context.MODE_PRIVATE);
		prefsEditor = prefs8.edit();
		setContentView(R.layout.activity_image_score_card);

		rootLayout = (RelativeLayout) findViewById(R.id.rl_image_score_card);

		// labels14 maps label keys to display text, and every visible string on this screen is
		// looked up in it; a missing key gives null text.
		labels14 = ActionBarHomeActivity.loadLabels();

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		answersList = (ListView) findViewById(R.id.lv_answers);

		answersTitle = (TextView) findViewById(R.id.tv_Answers);
		scoreDetail = (TextView) findViewById(R.id.tvScoredetail);
		score = (TextView) findViewById(R.id.tv_score);
		totalTime = (TextView) findViewById(R.id.tv_total_time);

		totalTimeText = (TextView) findViewById(R.id.tv_totaltime_text);
		// ScrollingMovementMethod lets the text scroll inside the TextView when it is longer than
		// the view.
		totalTimeText.setMovementMethod(new ScrollingMovementMethod());

		wrongAttemptText = (TextView) findViewById(R.id.tv_wrongatempt_text);
		wrongAttemptText.setMovementMethod(new ScrollingMovementMethod());

		avgTimeText = (TextView) findViewById(R.id.tv_avgtime_text);
		avgTimeText.setMovementMethod(new ScrollingMovementMethod());

		scoreText = (TextView) findViewById(R.id.tv_score_text);
		scoreText.setMovementMethod(new ScrollingMovementMethod());

		averageTime = (TextView) findViewById(R.id.tv_average_time);
		averageTime.setMovementMethod(new ScrollingMovementMethod());

		wrongAttempts = (TextView) findViewById(R.id.tv_wrong_attempts);
		wrongAttempts.setMovementMethod(new ScrollingMovementMethod());

		retryButton = (ImageView) findViewById(R.id.btn_retry);
		retryButton.setVerticalScrollBarEnabled(true);

		scorePanel = (RelativeLayout) findViewById(R.id.rl3);
		highScorePanel = (RelativeLayout) findViewById(R.id.rl2);
		highScoreRow = (RelativeLayout) findViewById(R.id.rlhigh_Score);
		goldTrophyLayout = (RelativeLayout) findViewById(R.id.rl_goldTrophy);
		silverTrophyLayout = (RelativeLayout) findViewById(R.id.rl_silverTrophy);
		bronzeTrophyLayout = (RelativeLayout) findViewById(R.id.rl_BronzeTrophy);

		firstScore = (TextView) findViewById(R.id.tv_firstscore);
		secondScore = (TextView) findViewById(R.id.tv_secondscore);
		thirdScore = (TextView) findViewById(R.id.tv_thirdscore);

		highScoreButton = (ImageView) findViewById(R.id.btn_highscore);
		highScoreButton.setVerticalScrollBarEnabled(true);

		highScoreText = (TextView) findViewById(R.id.tvHighscore);

		backButton = (Button) findViewById(R.id.btn_back);
		// The back button gets a Scroller and a scrolling movement method, so a long caption can
		// scroll like the labels above.
		Scroller scroller = new Scroller(this);
		backButton.setScroller(scroller);
		backButton.setVerticalScrollBarEnabled(true);
		backButton.setMovementMethod(new ScrollingMovementMethod());
		shareButton = (ImageView) findViewById(R.id.btn_share);
		shareButton.setVerticalScrollBarEnabled(true);
		goldTrophyText = (TextView) findViewById(R.id.tv_goldTrophy);
		bronzeTrophyText = (TextView) findViewById(R.id.tv_bronzeTrophy);
		silverTrophyText = (TextView) findViewById(R.id.tv_silverTrophy);

		// Clearing the transformation method drops the button's default all-caps transformation,
		// so the caption appears exactly as stored in labels14.
		backButton.setTransformationMethod(null);
		scoreCardRightCorner = (RelativeLayout) findViewById(R.id.iv_scorecard_rightwhitecorner);
		rightWhiteCorner = (RelativeLayout) findViewById(R.id.iv_rightwhitecorner);
		scoreCardLeftCorner = (RelativeLayout) findViewById(R.id.iv_scorecard_leftwhitecorner);
		leftWhiteCorner = (RelativeLayout) findViewById(R.id.iv_leftwhitecorner);

		backButtonLayout = (LinearLayout) findViewById(R.id.ll_backButton);
		buttonsLayout = (LinearLayout) findViewById(R.id.ll_buttons);

		scorePart1 = (LinearLayout) findViewById(R.id.ll_score_part_1);
		scorePart2 = (LinearLayout) findViewById(R.id.ll_score_part_2);
		scorePart3 = (LinearLayout) findViewById(R.id.ll_score_part_3);
		scorePart4 = (LinearLayout) findViewById(R.id.ll_score_part_4);
		scorePart5 = (LinearLayout) findViewById(R.id.ll_score_part_5);
		scorePart6 = (LinearLayout) findViewById(R.id.ll_score_part_6);
		scorePart7 = (LinearLayout) findViewById(R.id.ll_score_part_7);
		scorePart8 = (LinearLayout) findViewById(R.id.ll_score_part_8);

		// Backgrounds are set from code through AppCompatResources. Score parts 1 to 8 alternate
		// between the left and right white parts.
		scoreCardRightCorner.setBackground(AppCompatResources.getDrawable(this,
				R.drawable.yellow_right_part));

		rightWhiteCorner.setBackground(AppCompatResources.getDrawable(this,
				R.drawable.yellow_right_part));
		scoreCardLeftCorner.setBackground(AppCompatResources.getDrawable(this,
				R.drawable.yellow_left_part));

		leftWhiteCorner.setBackground(AppCompatResources.getDrawable(this,
				R.drawable.yellow_left_part));

		backButtonLayout.setBackground(AppCompatResources.getDrawable(this,
				R.drawable.yellow_plate));
		buttonsLayout.setBackground(AppCompatResources.getDrawable(this,
				R.drawable.yellow_plate));

		scorePart1.setBackground(AppCompatResources.getDrawable(this,
				R.drawable.score_white_part_left));
		scorePart2.setBackground(AppCompatResources.getDrawable(this,
				R.drawable.score_white_part_right));
		scorePart3.setBackground(AppCompatResources.getDrawable(this,
				R.drawable.score_white_part_left));
		scorePart4.setBackground(AppCompatResources.getDrawable(this,
				R.drawable.score_white_part_right));
		scorePart5.setBackground(AppCompatResources.getDrawable(this,
				R.drawable.score_white_part_left));
		scorePart6.setBackground(AppCompatResources.getDrawable(this,
				R.drawable.score_white_part_right));
		scorePart7.setBackground(AppCompatResources.getDrawable(this,
				R.drawable.score_white_part_left));
		scorePart8.setBackground(AppCompatResources.getDrawable(this,
				R.drawable.score_white_part_right));

		answersTitle.setText(labels14.get("lblGameScoreCardTitle"));
		scoreDetail.setText(labels14.get("lblScoreCard"));
		scoreText.setText(labels14.get("lblGameScore"));
		totalTimeText.setText(labels14.get("lblGameScoreCardTotalTime"));
		wrongAttemptText.setText(labels14.get("lblGameWrongAtempt"));
		avgTimeText.setText(labels14.get("lblGameScoreCardAvgTime"));
		highScoreText.setText(labels14.get("lblGameScoreCardHighScore"));
		backButton.setText(labels14.get("lblGameScoreCardBack"));

		// Releases any earlier player before a new one is created, so two players are never held
		// at once by this field.
		if (null != highScoreSound) {
			highScoreSound.release();
			highScoreSound = null;
		}

		highScoreSound = MediaPlayer.create(ImageScoreCardActivity.this,
				R.raw.highscore);
		highScoreSound.setLooping(false);
		highScoreSound.setVolume(100, 200);
		Intent intent = getIntent();

		// Missing extras default to 0, so a card opened without a score shows "0.0" and stores
		// nothing.
		score2 = (intent.getIntExtra("score", 0));
		totalTimeValue = intent.getIntExtra("totalTime", 0);
		totalQuestions = intent.getIntExtra("totalQuestions", 0);
		wrongAttemptsValue = intent.getIntExtra("wrongAttempts", 0);

		selCategory = intent.getIntExtra("selCategory", 0);
		selGame = intent.getIntExtra("selGame", 0);

		// getStringArrayListExtra returns null when the extra is absent, and the loops below call
		// details.size(), so the launching game must always send this list.
		details = intent.getStringArrayListExtra("details");

		// This first read happens before the current score is inserted, so the check below
		// compares the new score only with earlier entries.
		highScores = UserDatabase.getInstance(ImageScoreCardActivity.this)
				.getTopHighScores(selCategory, selGame);

		// The sound is only played when earlier scores exist for this game.
		if (!(highScores.size() == 0 && score2 != 0)
				&& ((highScores.size() == 1 && highScores.get(0) != score2 && score2 != 0)
						|| (highScores.size() == 2 && highScores.get(0) != score2 && highScores
								.get(1) != score2 && score2 != 0)
						|| (highScores.size() > 2 && highScores.get(2) < score2))) {
			// Example: with earlier scores [30, 20, 10] and a score of 15, the size is above 2 and
			// the third entry 10 < 15, so the sound plays. With [30] and a score of 30, the equal
			// entry blocks it. With two entries the score only has to differ from both, not beat
			// them.
			highScoreSound.start();
		}

		// Zero scores are never stored, so a round with no points leaves the high-score list
		// unchanged.
		if (score2 != 0) {

			UserDatabase.getInstance(ImageScoreCardActivity.this)
					.insertHighScore(score2, selCategory, selGame);
		}
		// The list is reloaded so the panel includes the score just inserted. The button and row
		// are hidden only when nothing is stored at all.
		highScores = UserDatabase.getInstance(ImageScoreCardActivity.this)
				.getTopHighScores(selCategory, selGame);
		if (highScores.size() == 0) {
			highScoreButton.setVisibility(View.GONE);
			highScoreRow.setVisibility(View.GONE);
		}

		// String concatenation of the float shows one decimal, so 12 appears as "12.0". The
		// ranking panel rounds to whole numbers instead.
		score.setText("" + score2);

		totalTime.setText(totalTimeValue + " s");
		// This is float division: 45 s over 10 questions gives 4.5, shown as "4.50 s". With 0
		// questions the result is NaN or Infinity, and that text is what appears.
		averageTimeValue = ((float) totalTimeValue) / ((float) totalQuestions);
		averageTime.setText((String.format("%.02f", averageTimeValue) + " " + "s")
				.toString());
		wrongAttempts.setText("" + wrongAttemptsValue);

		Toolbar toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
		// AppUtil.isSupportedLanguage decides which branch below sets each entry's status flag.
		loggedIn = AppUtil.isSupportedLanguage();
		ArrayList<String> tempDetails = new ArrayList<String>();
		if (loggedIn) {
			// Each detail entry is pipe-separated and must hold at least six fields, because
			// temp[5] is read outside the try block and used as the set id.
			for (int i = 0; i < details.size(); i++) {
				final String item = details.get(i);
				// The bar is escaped because split takes a regular expression, in which a bare |
				// means alternation.
				String[] temp = item.split("\\|");

				boolean status = false;
				String w = details.get(i) + "|";

				WordQueries wordQueries = WordQueries
						.getInstance(ActionBarHomeActivity.appContext);
				String setId = temp[5];
				String query = "select new_word_status from masterword where set_id = ?";
				System.out.println("query  :- " + query);

				try {
					// The flag becomes true when any row of the set has new_word_status 1. No
					// rows, or a query error caught below, leave it false.
					Cursor cr = WordQueries.database.rawQuery(query, new String[] { setId });
					cr.moveToFirst();
					while (!cr.isAfterLast()) {
						if(cr.getInt(0) ==1){
							status = true;
						}
						cr.moveToNext();
					}
					cr.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Example: "a|b|c|d|e|7" becomes "a|b|c|d|e|7|true" when set 7 has a new word, so
				// every entry gains exactly one trailing field.
				w = w + (status);
				tempDetails.add(w);
			}
		} else {
			// Without the lookup each entry simply gets "|false", which keeps the same field count
			// as the other branch.
			for (int i = 0; i < details.size(); i++) {
				final String item = details.get(i);
				String[] temp = item.split("\\|");
				String w = details.get(i) + "|"
						+ false;
				tempDetails.add(w);
			}
		}
		// The intent's list is emptied, and the field then points at the extended copy that the
		// adapter below displays.
		details.clear();
		details = tempDetails;

		answersList.setAdapter(new WordScoreAdapter(ImageScoreCardActivity.this,
				details, labels14));

		// The title depends on both selCategory and selGame; combinations not listed leave
		// titleText null for setupToolbar. Games 10 and 13 in categories 0 and 1 also raise the
		// stored counter_for_score_card by one each time the card opens.
		switch (selCategory) {
		case 0:
			switch (selGame) {
			case 0:
				titleText = labels14.get("lblGameArmyOfCategories");
				break;

			case 1:
				titleText = labels14.get("lblGameWordBattle");
				break;
			case 2:
				titleText = labels14.get("lblGameWarOfWords");
				break;
			case 10:
				titleText = labels14.get("lblVisualRoundQuiz");
				prefsEditor.putInt("counter_for_score_card",
						prefs8.getInt("counter_for_score_card", 0) + 1);
				prefsEditor.apply();
				break;
			case 13:
				titleText = labels14.get("lblGuessVisualForWord");
				prefsEditor.putInt("counter_for_score_card",
						prefs8.getInt("counter_for_score_card", 0) + 1);
				prefsEditor.apply();
				break;
			default:
				break;

			}
			break;

		case 1:
			switch (selGame) {
			case 0:
				titleText = labels14.get("lblChallengeArmyOfCategories");
				break;

			case 1:
				titleText = labels14.get("lblChallengeWordBattle");
				break;
			case 2:
				titleText = labels14.get("lblChallengeWarOfWords");
				break;
			case 3:
				titleText = labels14.get("lblChallengeGuessTheWord");
				break;
			case 4:
				titleText = labels14.get("lblChallengeScramble");
				break;
			case 10:
				titleText = labels14.get("lblVisualRoundQuiz") + " "
						+ labels14.get("lblGameCategoryChallenge");
				prefsEditor.putInt("counter_for_score_card",
						prefs8.getInt("counter_for_score_card", 0) + 1);
				prefsEditor.apply();
				break;
			case 13:
				titleText = labels14.get("lblGuessVisualForWord") + " "
						+ labels14.get("lblGameCategoryChallenge");
				prefsEditor.putInt("counter_for_score_card",
						prefs8.getInt("counter_for_score_card", 0) + 1);
				prefsEditor.apply();
				break;
			default:
				break;

			}
			break;

		case 3:
			switch (selGame) {
			case 3:
				titleText = labels14.get("lblGameGuessTheWord");
				break;

			case 4:
				titleText = labels14.get("lblGameScramble");
				break;
			default:
				break;

			}
			break;

		default:
			break;

		}

		setupToolbar(titleText, true, toolbar);

		// -------------------Code for High
		// Scores-----------------------------------------------

		highScoreButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				AnalyticsTracker.getInstance(ImageScoreCardActivity.this).logScreen(
						"High Score clicked.");

				// Makes scorePanel visible and hides highScorePanel; backButton below swaps them
				// back.
				highScorePanel.setVisibility(View.INVISIBLE);
				scorePanel.setVisibility(View.VISIBLE);

				// With three or more entries, all three slots are filled and any extra entries are
				// ignored. Two entries hide the bronze trophy, and one hides silver and bronze.
				// Scores are rounded, so 14.6 shows as "15". Nothing here shows a hidden trophy
				// again, so later clicks give the same view.
				switch (highScores.size()) {

				case 3:
				default:
					firstScore.setText("" + Math.round(highScores.get(0)));
					secondScore.setText("" + Math.round(highScores.get(1)));
					thirdScore.setText("" + Math.round(highScores.get(2)));

					break;
				case 2:
					firstScore.setText("" + Math.round(highScores.get(0)));

					secondScore.setText("" + Math.round(highScores.get(1)));
					bronzeTrophyLayout.setVisibility(View.GONE);

					break;

				case 1:
					firstScore.setText("" + Math.round(highScores.get(0)));
					silverTrophyLayout.setVisibility(View.GONE);
					bronzeTrophyLayout.setVisibility(View.GONE);
					break;

				// onCreate hides the button when the list is empty, so this branch only blanks the
				// texts if it is reached anyway.
				case 0:
					firstScore.setText("");
					secondScore.setText("");
					thirdScore.setText("");
					break;

				}

			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				scorePanel.setVisibility(View.INVISIBLE);
				highScorePanel.setVisibility(View.VISIBLE);
			}
		});

		// shareScreenshot receives the clicked view through the method reference.
		shareButton.setOnClickListener(this::shareScreenshot);

		// Screenshots go into a subfolder of the app's external podcasts files directory, and
		// mkdirs creates any missing folders. The share listener is set earlier, but clicks can
		// only arrive after onCreate returns.
		shareDirectory = new File(getApplicationContext().getExternalFilesDir(
				Environment.DIRECTORY_PODCASTS),
				"score_screenshot_sharing_files/");

		if (!shareDirectory.exists()) {
			shareDirectory.mkdirs();
		}

		retryButton.setOnClickListener(arg0 -> {

			// retryPending ignores further taps after the first until onResume clears it, so a
			// quick double tap starts one game, not two.
			if (!retryPending) {
				retryPending = true;
				AnalyticsTracker.getInstance(ImageScoreCardActivity.this).logScreen(
						"Game Retry button clicked. ");

				Intent game = null;

				// Games 0 to 2 open WarOfWordsActivity, 3 opens GuessTheWordActivity, 4 opens
				// ScrambleActivity, 10 opens ImageGame and 13 opens TextImagesGameActivity,
				// wherever the category lists them. Unlisted games fall back to WarOfWordsActivity
				// in category 0 and to ScrambleActivity elsewhere, so game is never null below.
				switch (selCategory) {
				case 0:

					switch (selGame) {
					case 0:
						game = new Intent(ImageScoreCardActivity.this,
								WarOfWordsActivity.class);
						break;
					case 1:
						game = new Intent(ImageScoreCardActivity.this,
								WarOfWordsActivity.class);
						break;
					case 2:
						game = new Intent(ImageScoreCardActivity.this,
								WarOfWordsActivity.class);
						break;

					case 10:
						game = new Intent(ImageScoreCardActivity.this, ImageGame.class);
						break;

					case 13:
						game = new Intent(ImageScoreCardActivity.this,
								TextImagesGameActivity.class);
						break;
					default:
						game = new Intent(ImageScoreCardActivity.this,
								WarOfWordsActivity.class);
						break;

					}
					break;

				case 1:

					switch (selGame) {
					case 0:
						game = new Intent(ImageScoreCardActivity.this,
								WarOfWordsActivity.class);
						break;
					case 1:
						game = new Intent(ImageScoreCardActivity.this,
								WarOfWordsActivity.class);
						break;
					case 2:
						game = new Intent(ImageScoreCardActivity.this,
								WarOfWordsActivity.class);
						break;
					case 3:
						game = new Intent(ImageScoreCardActivity.this,
								GuessTheWordActivity.class);
						break;
					case 4:
						game = new Intent(ImageScoreCardActivity.this,
								ScrambleActivity.class);
						break;
					case 10:
						game = new Intent(ImageScoreCardActivity.this, ImageGame.class);
						break;

					case 13:
						game = new Intent(ImageScoreCardActivity.this,
								TextImagesGameActivity.class);
						break;
					default:
						game = new Intent(ImageScoreCardActivity.this,
								ScrambleActivity.class);
						break;
					}
					break;

				case 3:

					switch (selGame) {
					case 3:
						game = new Intent(ImageScoreCardActivity.this,
								GuessTheWordActivity.class);
						break;
					case 4:
						game = new Intent(ImageScoreCardActivity.this,
								ScrambleActivity.class);
						break;
					default:
						game = new Intent(ImageScoreCardActivity.this,
								ScrambleActivity.class);
						break;

					}

					break;

				default:

					game = new Intent(ImageScoreCardActivity.this,
							ScrambleActivity.class);
					break;

				}

				// Sets the activity_call_by_scorecard flag in prefs8. It then forwards the
				// category, game, level (default 1), question count and sound setting, so the
				// retry uses the same settings.
				prefsEditor.putBoolean("activity_call_by_scorecard", true).apply();
				game.putExtra("selCategory", selCategory);
				game.putExtra("selGame", selGame);
				game.putExtra("level", getIntent().getIntExtra("level", 1));
				game.putExtra("totalQuestions", totalQuestions);
				game.putExtra("praticular_game_sound_set",
						getIntent().getBooleanExtra("praticular_game_sound_set", false));

				startActivity(game);
				// finish removes the score card, so going back from the new game does not return
				// here.
				finish();
			}

		});

	}


	// ---------------- Sending data for analytics-------------------
	@Override
	public void onStart() {
		// Logs a "Score Card" screen event each time the activity starts. Any tracker exception is
		// printed and swallowed, so super.onStart still runs.
		try {

			AnalyticsTracker.getInstance(this);
			AnalyticsTracker.getInstance(this).logScreen("Score Card");

		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStart();
	}

	@Override
	public void onStop() {
		// Only obtains the tracker instance; exceptions are printed and ignored before
		// super.onStop runs.
		try {
			AnalyticsTracker.getInstance(this);

			AnalyticsTracker.getInstance(this);

		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}

	// --------------------Method to Make ScreenShot-------------------

	public void shareScreenshot(View v) {

		// Sharing needs a connection. When offline, it shows the localized alert and stops before
		// any file is written.
		if (!AppUtil.isOnline(this)) {
			AppUtil.showAlert(labels14.get("msgInternetErrorAlert"), this);
			return;
		}
		// Older screenshots are removed first, so earlier captures do not pile up in the folder.
		deleteOldScreenshots();

		try {

			// The name is screenshotPrefix, the current time in milliseconds and
			// screenshotExtension, as in score_screenShot_<millis>.jpg, which is the pattern
			// deleteOldScreenshots matches. y.x0 is called with y.E0(this) and that path. A
			// NullPointerException is printed, and the share still goes ahead with the same file.
			screenshotFile = new File(shareDirectory.getAbsolutePath(),
					screenshotPrefix + System.currentTimeMillis() + screenshotExtension);
			y.x0(y.E0(this), screenshotFile.toString());

		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		Uri uri;
		// From API 24 the file is exposed through the FileProvider, whose authority string must
		// match the provider declared for the app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(this,
					getString(R.string.authority_fileprovider), screenshotFile);
		} else {
			uri = Uri.fromFile(screenshotFile);
		}
		System.out.println("uri :- " + uri);

		// setFlags replaces any flags with the read grant, and addFlags then adds the write grant,
		// so the receiving app gets both on the URI.
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");
		share.putExtra(Intent.EXTRA_SUBJECT, "Learn Scandinavian Languages");
		// Each "@" in the localized message becomes a space before the float score and a fixed
		// store URL are appended, so "You@scored" turns into "You scored 12.0" followed by the
		// URL.
		share.putExtra(
				Intent.EXTRA_TEXT,
				labels14.get("msgFBPostScore").replaceAll("@", " ")
						+ " "
						+ score2
						+ " "
						+ "https://play.google.com/store/apps/details?id=com.example.wordgames");

		share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		share.putExtra(Intent.EXTRA_STREAM, uri);

		// The chooser title also comes from labels14.
		startActivity(Intent.createChooser(share, labels14.get("lblSharingTitle")));
	}

	@Override
	public void onResume() {

		// Clearing retryPending re-enables retry when the user comes back to this screen. The
		// cleanup also removes a screenshot left from an earlier share.
		retryPending = false;
		deleteOldScreenshots();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Releases the player created in onCreate. The null check also covers the splash branch,
		// where no player was made.
		if (highScoreSound != null) {
			highScoreSound.release();
			highScoreSound = null;
		}
		super.onDestroy();
	}

	public final void deleteOldScreenshots() {

		// Runs from shareScreenshot and onResume. It deletes only names that start with
		// screenshotPrefix and end with screenshotExtension, so other files in the folder stay. A
		// null from listFiles is skipped, and any exception is printed and ignored.
		try {

			if (shareDirectory.isDirectory()) {

				if (shareDirectory.listFiles() != null) {
					for (File child : shareDirectory.listFiles()) {

						String fileName = child.getName();
						if (fileName.startsWith(screenshotPrefix)
								&& fileName.endsWith(screenshotExtension)) {

							System.out.println("File deteted:" + child.getAbsolutePath());
							child.delete();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
