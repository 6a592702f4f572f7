/*
 * Shows the result screen after a game round: it reads the score, timings, wrong attempts and
 * per-answer details from the launching Intent and fills the score panel and the answer list. It
 * stores nonzero scores through UserDatabase and compares them with the stored top scores to
 * decide whether to show the new-record image and play the sound. A second panel, swapped in by
 * the high-score and back buttons, shows up to three stored scores. Retry restarts the matching
 * game activity with the same category, game and level, and share sends an image file with a text
 * message through a chooser. The screenshot files live in an app-specific directory and are
 * cleared before each share and on every resume.
 */
package com.seltavik.ld.lang.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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

import app.adapter.ScoreAdapter;
import app.util2.AppUtil;
import app.database.AnalyticsTracker;
import app.database.UserDatabase;

import com.ma.ldlang.scandinavian.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ScoreCardActivity extends ActionBarHomeActivity {

	public ListView answerList;
	public TextView scoreText;
	public TextView totalTimeText;
	public TextView answersTitleText;
	public TextView scoreDetailText;
	public TextView highScoreText;
	public RelativeLayout scoreCardLayout;
	public Button backButton;
	public ImageView retryButton, highScoreButton,shareButton;
	public ImageView newRecordImage;
	public RelativeLayout highScoreLayout,scoreLayout,highScoreRowLayout,goldTrophyLayout,silverTrophyLayout,bronzeTrophyLayout;
	public TextView firstScoreText,secondScoreText,thirdScoreText;
	public MediaPlayer highScoreSound;
	/**
	 * Fixed preferences file read for the game sound setting and written through the editor e.
	 */
	public SharedPreferences preferences;
	public TextView averageTimeText,wrongAttemptsText,totalTimeLabelText,wrongAttemptLabelText,avgTimeLabelText,scoreLabelText;
	/**
	 * Seconds per question, computed once in onCreate from totalTime and totalQuestions.
	 */
	public float averageTime=0;
	/**
	 * Whole-number score; the float Intent extra is truncated on the cast, so 7.9 becomes 7.
	 */
	public int score = 0;
	public int totalTime = 0;
	public int  totalQuestions =0,wrongAttempts=0,selectedCategory=0,selectedGame=0;
	/**
	 * Per-answer strings from the "details" extra, handed unchanged to ScoreAdapter for the answer
	 * list.
	 */
	public ArrayList<String> answerDetails;
	public RelativeLayout rightCornerScoreCardLayout,rightCornerLayout,leftCornerScoreCardLayout,leftCornerLayout;
	public LinearLayout backButtonLayout,buttonsLayout;
	public LinearLayout scorePart1Layout,scorePart2Layout,scorePart3Layout,scorePart4Layout,scorePart5Layout,scorePart6Layout,scorePart7Layout,scorePart8Layout;
    /**
     * Read twice in onCreate: once before the new score is inserted to judge a record, then again
     * afterwards; the high-score button uses the second result.
     */
    public ArrayList<Float> topScores;
	/**
	 * Text lookup by key filled by loadLabels() in onCreate; every visible label, the share text
	 * and the alert message come from it.
	 */
	public HashMap<String, String> labels21;
	/**
	 * Editor over preferences; each write is followed by apply().
	 */
	public SharedPreferences.Editor e;
	public String gameTitle;
	/**
	 * Set by the first retry tap and cleared in onResume, so a second tap before the next game
	 * starts does nothing.
	 */
	public boolean retryPending;

	/**
	 * Prefix and extension together name every share image and are also the filter
	 * deleteOldScreenshots uses, so changing one without the other leaves old files behind.
	 */
	public String screenshotPrefix="score_screenShot_";
	public String screenshotExtension=".jpg";
	public File sharingDirectory=null; // directory holding the score screenshots to share
	/**
	 * File written by the most recent share; its URI is attached to the share Intent.
	 */
	public File screenShot=null;
	@Override
	public void onStart() {
		try {
			AnalyticsTracker.getInstance(this).logScreen("Score Card");
		}  catch (Exception e) {
			e.printStackTrace();
		}
		super.onStart();
	}

	@Override
	public void onStop() {
		try {
			AnalyticsTracker.getInstance(this);
			AnalyticsTracker.getInstance(this);
		}  catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}

	/**
	 * Runs only when AppUtil.isOnline reports a connection; otherwise it shows the internet error
	 * alert and shares nothing.
	 */
	public void shareScore(View v) {
		if (AppUtil.isOnline(this)) {
			// Clearing first keeps at most one share image in the directory after this call.
			deleteOldScreenshots();// delete old screenshots from sharing directory
			try{
				// The name is the prefix, the current time in milliseconds and ".jpg", so repeated
				// shares get distinct names, e.g. score_screenShot_1700000000000.jpg.
				screenShot=new File(sharingDirectory.getAbsolutePath(),screenshotPrefix+System.currentTimeMillis()+screenshotExtension);
				String filePath = screenShot.toString();
				// A Bitmap from y.E0 and the target path are passed to y.x0; a
				// NullPointerException here, for example with a null sharingDirectory, is printed
				// and the share still goes ahead.
				Bitmap src = y.E0(this );
				y.x0(src,filePath);
			} catch(NullPointerException ne){
				ne.printStackTrace();
			}
			Uri bmpUri = null;
			// From Android N onward a content URI is built through FileProvider, and the authority
			// string must match a declared provider. Older versions share a plain file URI.
			if (android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.N)
				bmpUri= FileProvider.getUriForFile(ScoreCardActivity.this,getString(R.string.authority_fileprovider),screenShot);
			else
				bmpUri=Uri.fromFile(screenShot);

			System.out.println("uri :- "+bmpUri);

			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Learn Scandinavian Languages");
			// The message is the "msgFBPostScore" label with every '@' turned into a space, then
			// the score and the store link.
			shareIntent.putExtra(Intent.EXTRA_TEXT, labels21.get("msgFBPostScore").replaceAll("@"," ")+" "+this.score+ " https://play.google.com/store/apps/details?id=com.ma.ldlang.scandinavian");
			// setFlags replaces any existing flags with read permission, then addFlags adds write
			// permission on top, so the receiver gets both for the attached URI.
			shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
			// The chooser title comes from the "lblSharingTitle" label.
			startActivity(Intent.createChooser(shareIntent, labels21.get("lblSharingTitle")));
		} else {
			AppUtil.showAlert(labels21.get("msgInternetErrorAlert"), this);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtil.installCrashLogger();

		// When splashState is 0 the activity hands off to AppUtil.startSplashIfIdle and finishes
		// before any view or field is set up.
		if (AppUtil.splashState == 0) {
			AppUtil.startSplashIfIdle(this);
			finish();
			return;
		}

		setContentView(R.layout.activity_score);
		scoreCardLayout = findViewById(R.id.rl_score_card);
		labels21 = loadLabels();

		LayoutInflater vi = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		answerList = findViewById(R.id.lv_answers);
		scoreText = findViewById(R.id.tv_score);
		totalTimeText = findViewById(R.id.tv_total_time);
		answersTitleText = findViewById(R.id.tv_Answers);
		scoreDetailText = findViewById(R.id.tvScoredetail);
		highScoreText = findViewById(R.id.tvHighscore);
		totalTimeLabelText = findViewById(R.id.tv_totaltime_text);
		// The scrolling movement method lets long translated labels scroll inside their fixed-size
		// views.
		totalTimeLabelText.setMovementMethod(new ScrollingMovementMethod());
		wrongAttemptLabelText = findViewById(R.id.tv_wrongatempt_text);
		wrongAttemptLabelText.setMovementMethod(new ScrollingMovementMethod());
		avgTimeLabelText = findViewById(R.id.tv_avgtime_text);
		avgTimeLabelText.setMovementMethod(new ScrollingMovementMethod());
		scoreLabelText = findViewById(R.id.tv_score_text);
		scoreLabelText.setMovementMethod(new ScrollingMovementMethod());
		averageTimeText = findViewById(R.id.tv_average_time);
		wrongAttemptsText = findViewById(R.id.tv_wrong_attempts);
		retryButton = findViewById(R.id.btn_retry);
		retryButton.setVerticalScrollBarEnabled(true);
		highScoreButton = findViewById(R.id.btn_highscore);
		highScoreButton.setVerticalScrollBarEnabled(true);
		backButton = findViewById(R.id.btn_back);
		backButton.setScroller(new Scroller(this));
		backButton.setVerticalScrollBarEnabled(true);
		backButton.setMovementMethod(new ScrollingMovementMethod());
		shareButton=findViewById(R.id.btn_share);
		shareButton.setVerticalScrollBarEnabled(true);
		newRecordImage = findViewById(R.id.iv_newrecord);
		highScoreLayout=findViewById(R.id.rl3);			//high score layout
		scoreLayout=findViewById(R.id.rl2);				//score layout
		highScoreRowLayout=findViewById(R.id.rlhigh_Score);
		goldTrophyLayout=findViewById(R.id.rl_goldTrophy);
		silverTrophyLayout=findViewById(R.id.rl_silverTrophy);
		bronzeTrophyLayout=findViewById(R.id.rl_BronzeTrophy);
		firstScoreText=findViewById(R.id.tv_firstscore);
		secondScoreText=findViewById(R.id.tv_secondscore);
		thirdScoreText=findViewById(R.id.tv_thirdscore);

		rightCornerScoreCardLayout=findViewById(R.id.iv_scorecard_rightwhitecorner);
		rightCornerLayout=findViewById(R.id.iv_rightwhitecorner);
		leftCornerScoreCardLayout=findViewById(R.id.iv_scorecard_leftwhitecorner);
		leftCornerLayout=findViewById(R.id.iv_leftwhitecorner);
		backButtonLayout=findViewById(R.id.ll_backButton);
		buttonsLayout=findViewById(R.id.ll_buttons);

		scorePart1Layout=findViewById(R.id.ll_score_part_1);
		scorePart2Layout=findViewById(R.id.ll_score_part_2);
		scorePart3Layout=findViewById(R.id.ll_score_part_3);
		scorePart4Layout=findViewById(R.id.ll_score_part_4);
		scorePart5Layout=findViewById(R.id.ll_score_part_5);
		scorePart6Layout=findViewById(R.id.ll_score_part_6);
		scorePart7Layout=findViewById(R.id.ll_score_part_7);
		scorePart8Layout=findViewById(R.id.ll_score_part_8);

		rightCornerScoreCardLayout.setBackground(AppCompatResources.getDrawable(this, R.drawable.yellow_right_part));
		rightCornerLayout.setBackground(AppCompatResources.getDrawable(this, R.drawable.yellow_right_part));
		leftCornerScoreCardLayout.setBackground(AppCompatResources.getDrawable(this, R.drawable.yellow_left_part));
		leftCornerLayout.setBackground(AppCompatResources.getDrawable(this, R.drawable.yellow_left_part));
		backButtonLayout.setBackground(AppCompatResources.getDrawable(this, R.drawable.yellow_plate));
		buttonsLayout.setBackground(AppCompatResources.getDrawable(this, R.drawable.yellow_plate));

		scorePart1Layout.setBackground(AppCompatResources.getDrawable(this, R.drawable.score_white_part_left));
		scorePart2Layout.setBackground(AppCompatResources.getDrawable(this, R.drawable.score_white_part_right));
		scorePart3Layout.setBackground(AppCompatResources.getDrawable(this, R.drawable.score_white_part_left));
		scorePart4Layout.setBackground(AppCompatResources.getDrawable(this, R.drawable.score_white_part_right));
		scorePart5Layout.setBackground(AppCompatResources.getDrawable(this, R.drawable.score_white_part_left));
		scorePart6Layout.setBackground(AppCompatResources.getDrawable(this, R.drawable.score_white_part_right));
		scorePart7Layout.setBackground(AppCompatResources.getDrawable(this, R.drawable.score_white_part_left));
		scorePart8Layout.setBackground(AppCompatResources.getDrawable(this, R.drawable.score_white_part_right));

		answersTitleText.setText(labels21.get("lblGameScoreCardTitle"));
		scoreDetailText.setText(labels21.get("lblScoreCard"));
		scoreLabelText.setText(labels21.get("lblGameScore"));
		totalTimeLabelText.setText(labels21.get("lblGameScoreCardTotalTime"));
		wrongAttemptLabelText.setText(labels21.get("lblGameWrongAtempt"));
		avgTimeLabelText.setText(labels21.get("lblGameScoreCardAvgTime"));
		highScoreText.setText(labels21.get("lblGameScoreCardHighScore"));
		backButton.setText(labels21.get("lblGameScoreCardBack")); 
		// A null transformation method shows the label with its own casing instead of any button
		// text transform.
		backButton.setTransformationMethod(null);
		preferences=getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",MODE_PRIVATE);
		e=preferences.edit();

		// Releases any player held from before so only one MediaPlayer is kept per activity.
		if (highScoreSound != null) {
			highScoreSound.release();
			highScoreSound = null;
		}
		highScoreSound = MediaPlayer.create(ScoreCardActivity.this, R.raw.highscore);
		highScoreSound.setLooping(false);
		highScoreSound.setVolume(100,200);
		// Missing extras fall back to 0, so a launch without "score" shows 0 and stores nothing.
		score = (int) getIntent().getFloatExtra("score", 0);
		totalTime = getIntent().getIntExtra("totalTime", 0);
		totalQuestions = getIntent().getIntExtra("totalQuestions", 0);
		answerDetails = getIntent().getStringArrayListExtra("details");
		wrongAttempts=getIntent().getIntExtra("wrongAttempts",0);
		selectedCategory=getIntent().getIntExtra("selCategory", 0);
		selectedGame=getIntent().getIntExtra("selGame", 0);
		
		topScores=UserDatabase.getInstance(this).getTopHighScores(selectedCategory, selectedGame);
		// Record check against scores stored before this round. With fewer than three stored, any
		// nonzero score that equals none of them counts: stored [50, 40] and score 45 shows the
		// image. With three or more, it must beat the third: stored [90, 80, 70] and score 75
		// counts, 70 does not.
		if (topScores.size()==0 && score!=0) {
			newRecordImage.setVisibility(View.VISIBLE);
			// Sound plays unless the game sound setting (sp_set_game_sound) is off.
			if(preferences.getBoolean("sp_set_game_sound", true))
				highScoreSound.start();
		}  else if (topScores.size()==1 && topScores.get(0)!=score && score!=0) {
			newRecordImage.setVisibility(View.VISIBLE);
			if(preferences.getBoolean("sp_set_game_sound", true))
				highScoreSound.start();
		} else if(topScores.size()==2 && topScores.get(0)!=score &&topScores.get(1)!=score && score!=0){
			newRecordImage.setVisibility(View.VISIBLE);
			if(preferences.getBoolean("sp_set_game_sound", true))
				highScoreSound.start();
		} else if(topScores.size()>2 && topScores.get(2)<score){
			newRecordImage.setVisibility(View.VISIBLE);
			if(preferences.getBoolean("sp_set_game_sound", true))
				highScoreSound.start();
		}

		// A score of 0 is never stored, so a round with no points leaves the leaderboard
		// unchanged.
		if(score!=0) {
			UserDatabase.getInstance(this).insertHighScore(score, selectedCategory, selectedGame);
		}
		topScores=UserDatabase.getInstance(this).getTopHighScores(selectedCategory, selectedGame);
		/*Hide "CHECK HIGH SCORE" button and Leader board if scores are not in database*/
		if(topScores.size()==0){
			highScoreButton.setVisibility(View.GONE);
			highScoreRowLayout.setVisibility(View.GONE);
		}
		
		scoreText.setText("" + Math.round(score));
		totalTimeText.setText(totalTime + " s");
		// Float division, e.g. 45 s over 10 questions gives 4.5, shown as "4.50 s"; with 0
		// questions it gives Infinity, or NaN when the time is also 0.
		averageTime=(float)totalTime/totalQuestions;
		averageTimeText.setText(String.format("%.02f", averageTime)+" s");
		wrongAttemptsText.setText("" + wrongAttempts);

		Toolbar toolbar=findViewById(R.id.custom_toolbar);

		ScoreAdapter adapter = new ScoreAdapter(ScoreCardActivity.this,
				answerDetails,selectedGame,selectedCategory);
		answerList.setAdapter(adapter);
		// Dynamic game title for the score card
		switch (selectedCategory) {
			case 0:
				switch (selectedGame) {
					case 0:
						gameTitle = labels21.get("lblGameArmyOfCategories");
						e.putInt("counter_for_score_card", preferences.getInt("counter_for_score_card", 0) + 1).apply();
						break;
					case 1:
						gameTitle = labels21.get("lblGameWordBattle");
						e.putInt("counter_for_score_card", preferences.getInt("counter_for_score_card", 0) + 1).apply();
						break;
					case 2:
						gameTitle = labels21.get("lblGameWarOfWords");
						e.putInt("counter_for_score_card", preferences.getInt("counter_for_score_card", 0) + 1).apply();
						break;
				}
				break;
			case 1:
				switch (selectedGame) {
					case 0:
						gameTitle = labels21.get("lblChallengeArmyOfCategories");
						e.putInt("counter_for_score_card", preferences.getInt("counter_for_score_card", 0) + 1).apply();
						break;
					case 1:
						gameTitle = labels21.get("lblChallengeWordBattle");
						e.putInt("counter_for_score_card", preferences.getInt("counter_for_score_card", 0) + 1).apply();
						break;
					case 2:
						gameTitle = labels21.get("lblChallengeWarOfWords");
						e.putInt("counter_for_score_card", preferences.getInt("counter_for_score_card", 0) + 1).apply();
						break;
					case 3:
						gameTitle = labels21.get("lblChallengeGuessTheWord");
						e.putInt("counter_for_score_card", preferences.getInt("counter_for_score_card", 0) + 1).apply();
						break;
					case 4:
						gameTitle = labels21.get("lblChallengeScramble");
						e.putInt("counter_for_score_card", preferences.getInt("counter_for_score_card", 0) + 1).apply();
						break;
				}
				break;
			case 3:
				switch (selectedGame) {
					case 3:
						gameTitle = labels21.get("lblGameGuessTheWord");
						e.putInt("counter_for_score_card",preferences.getInt("counter_for_score_card",0)+1).apply();
						break;
					case 4:
						gameTitle = labels21.get("lblGameScramble");
						e.putInt("counter_for_score_card",preferences.getInt("counter_for_score_card",0)+1).apply();
						break;
				}
				break;
		}
		setupToolbar(gameTitle,true,toolbar);

		//Retry button on click listener
		retryButton.setOnClickListener(v -> {
			// ignore double taps
			if(retryPending)
				return;
			retryPending = true;
			AnalyticsTracker.getInstance(ScoreCardActivity.this).logScreen("Game Retry");
			Intent i = null;
			// Chooses the game activity to restart from category and game, e.g. category 1 with
			// game 3 opens GuessTheWordActivity; any pair not listed falls to a default branch, so
			// i is never null when extras are added.
			switch (selectedCategory) {
				case 0:
					switch (selectedGame) {
						case 0:
							i = new Intent(ScoreCardActivity.this, WarOfWordsActivity.class);
							break;
						case 1:
							i = new Intent(ScoreCardActivity.this, WarOfWordsActivity.class);
							break;
						case 2:
							i = new Intent(ScoreCardActivity.this, WarOfWordsActivity.class);
							break;
						default:
							i = new Intent(ScoreCardActivity.this, WarOfWordsActivity.class);
					}
					break;
				case 1:
					switch (selectedGame) {
						case 0:
							i = new Intent(ScoreCardActivity.this, WarOfWordsActivity.class);
							break;
						case 1:
							i = new Intent(ScoreCardActivity.this, WarOfWordsActivity.class);
							break;
						case 2:
							i = new Intent(ScoreCardActivity.this, WarOfWordsActivity.class);
							break;
						case 3:
							i = new Intent(ScoreCardActivity.this, GuessTheWordActivity.class);
							break;
						case 4:
							i = new Intent(ScoreCardActivity.this, ScrambleActivity.class);
							break;
						default:
							i = new Intent(ScoreCardActivity.this, ScrambleActivity.class);
					}
					break;
				case 3:
					switch (selectedGame) {
						case 3:
							i = new Intent(ScoreCardActivity.this, GuessTheWordActivity.class);
							break;
						case 4:
							i = new Intent(ScoreCardActivity.this, ScrambleActivity.class);
							break;
						default:
							i = new Intent(ScoreCardActivity.this, ScrambleActivity.class);
					}
					break;
				default:
					i = new Intent(ScoreCardActivity.this, ScrambleActivity.class);
			}
			// Stored flag telling the next screen it was opened from the score card; written
			// before the game activity starts.
			e.putBoolean("activity_call_by_scorecard",true).apply();
			i.putExtra("selCategory", selectedCategory);
			i.putExtra("selGame", selectedGame);
			// Level is copied from the original Intent, defaulting to 1, so the retry runs at the
			// same level.
			i.putExtra("level", getIntent().getIntExtra("level", 1));
			i.putExtra("totalQuestions", totalQuestions);
			i.putExtra("praticular_game_sound_set", getIntent().getBooleanExtra("praticular_game_sound_set",false));
			startActivity(i);
			// Finishing removes this score card from the back stack; the next round opens a new
			// one.
			finish();
		});
		// Highscore button on click listener
		highScoreButton.setOnClickListener(v -> {
			AnalyticsTracker.getInstance(ScoreCardActivity.this).logScreen("Check High Score");
			scoreLayout.setVisibility(View.INVISIBLE);
			highScoreLayout.setVisibility(View.VISIBLE);

			// Fills only as many rows as there are stored scores: one score hides the silver and
			// bronze rows, two hides bronze, three or more shows the first three entries.
			switch (topScores.size()) {
				case 0:
					firstScoreText.setText("");
					secondScoreText.setText("");
					thirdScoreText.setText("");
					break;
				case 1:
					firstScoreText.setText("" + Math.round(topScores.get(0)));
					silverTrophyLayout.setVisibility(View.GONE);
					bronzeTrophyLayout.setVisibility(View.GONE);
					break;
				case 2:
					firstScoreText.setText("" + Math.round(topScores.get(0)));
					secondScoreText.setText("" + Math.round(topScores.get(1)));

					bronzeTrophyLayout.setVisibility(View.GONE);
					break;
				default:
					firstScoreText.setText("" + Math.round(topScores.get(0)));
					secondScoreText.setText("" + Math.round(topScores.get(1)));
					thirdScoreText.setText("" + Math.round(topScores.get(2)));
					break;
			}

		});
		// Swaps the panels back, reversing what the high-score button did.
		backButton.setOnClickListener(v -> {
			highScoreLayout.setVisibility(View.INVISIBLE);
			scoreLayout.setVisibility(View.VISIBLE);

		});

		// App-specific external storage under the podcasts subdirectory; mkdirs creates the folder
		// and any missing parents on first use.
		sharingDirectory=new File((getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PODCASTS)),"score_screenshot_sharing_files/");
		if(!sharingDirectory.exists()) {
			sharingDirectory.mkdirs();
		}
		//click listener
		shareButton.setOnClickListener(this::shareScore);
	}

	@Override
	public void onDestroy() {
		// Releases the player so its native resources are freed when the activity ends.
		if (highScoreSound != null) {
			highScoreSound.release();
			highScoreSound = null;
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
        // Clearing the guard here re-enables retry whenever the activity is back in the
        // foreground.
        retryPending = false;
	// delete old shared screenshots
			deleteOldScreenshots();
		super.onResume();
	}

	/**
	 * Deletes only files whose names start with the prefix and end with the extension, leaving
	 * other files in the folder alone. Any exception, including a null sharingDirectory before
	 * onCreate has set it, is printed and ignored, so callers never fail because of cleanup.
	 */
	public final void deleteOldScreenshots(){
		try {
			if(sharingDirectory.isDirectory())
				if(sharingDirectory.listFiles()!=null){
				for(File f:sharingDirectory.listFiles())
					if(f.getName().startsWith(screenshotPrefix) && f.getName().endsWith(screenshotExtension)) {
						System.out.println("File deteted:" + f.getAbsolutePath());
						f.delete();
					}
			}
		} catch(Exception e){ e.printStackTrace();}
	}
}
