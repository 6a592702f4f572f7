/*
 * Shows the result screen after an audio quiz round. It reads the score, timings, wrong attempts
 * and answer details from the starting intent, stores a nonzero score in the user database and
 * fills the score card. Before storing, it compares the score with the stored top scores to decide
 * whether to play the high-score sound, then reloads the list so the high-score panel includes the
 * new entry. Buttons switch between the score card and high-score panels, share an image file with
 * a text message, or restart the same game with the original extras. Matching files in an app
 * folder are cleared on each resume and before each share.
 */
package com.seltavik.ld.lang.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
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

import com.ma.ldlang.scandinavian.R;

import d.a0.y;

import app.adapter.AudioScoreAdapter;
import app.util2.AppUtil;
import app.database.AnalyticsTracker;
import app.database.UserDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class AudioQuizScoreCardActivity extends ActionBarHomeActivity {

    /**
     * Label texts keyed by name, loaded in onCreate; every visible label and the share message are
     * looked up here, so a missing key gives null text.
     */
    public HashMap<String, String> strings;

    public int totalTime = 0;
    public int wrongAttempts = 0;

    public int totalQuestions = 0;

    public String pronounceText;

    /**
     * Read from an int extra but kept as float, so it matches the float high-score list and prints
     * with a decimal part, e.g. 35 shows as 35.0.
     */
    public float score = 0;

    /**
     * Seconds per question, derived once in onCreate from totalTime and totalQuestions.
     */
    public float averageTime = 0;

    public RelativeLayout rootLayout;

    public ArrayList<String> answerDetails;

    public Toolbar toolbar;

    public TextView answersTitle;
    public TextView scoreDetailTitle;

    public TextView totalTimeLabel;

    public TextView scoreLabel;

    public TextView averageTimeLabel;
    public TextView wrongAttemptsLabel;
    public TextView highScoreLabel;

    public TextView totalTimeValue;
    public TextView wrongAttemptsValue;
    public TextView averageTimeValue;
    public ListView answersList;
    public TextView scoreValue;

    public ImageView retryButton;
    public ImageView highScoreButton;
    public ImageView shareButton;

    public TextView firstScore;
    public TextView secondScore;
    public TextView thirdScore;

    public RelativeLayout scoreCardPanel;
    public RelativeLayout highScorePanel;
    public RelativeLayout highScoreLayout;
    public RelativeLayout goldTrophyLayout;
    public RelativeLayout silverTrophyLayout;
    public RelativeLayout bronzeTrophyLayout;

    /**
     * Top scores for the current category and game. They are reloaded after the new score is
     * inserted, and the high-score button handler reads this second list.
     */
    public ArrayList<Float> previousScores;

    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;

    public TextView bronzeTrophyScore;

    public TextView silverTrophyScore;
    public TextView goldTrophyScore;

    public Button backButton;

    /**
     * Set on the first retry tap so a second tap cannot start the game twice; onResume clears it.
     */
    public boolean retryPressed;

    public RelativeLayout scoreCardRightCorner;
    public RelativeLayout rightWhiteCorner;

    public RelativeLayout scoreCardLeftCorner;
    public RelativeLayout leftWhiteCorner;

    public LinearLayout scorePartOne;
    public LinearLayout scorePartTwo;
    public LinearLayout scorePartThree;
    public LinearLayout scorePartFour;
    public LinearLayout scorePartFive;
    public LinearLayout scorePartSix;
    public LinearLayout scorePartSeven;
    public LinearLayout scorePartEight;

    public LinearLayout backButtonLayout;
    public LinearLayout buttonsLayout;

    /**
     * Category and game ids from the intent; they key the high-score rows and pick both the
     * toolbar title and the game that retry starts.
     */
    public int selectedCategory = 0;
    public int selectedGame = 0;
    public MediaPlayer highScoreSound;

    /**
     * Together with screenshotSuffix this marks the files deleteScreenshots may remove; only names
     * with both this prefix and the suffix are deleted, so other files in the folder survive.
     */
    public String screenshotPrefix = "score_screenShot_";
    public String screenshotSuffix = ".jpg";

    /**
     * Set in onCreate; until then it is null, and deleteScreenshots catches the resulting
     * exception.
     */
    public File screenshotDirectory = null;
    public File screenshotFile = null;

    @Override
    public void onStart() {
        // Logs the screen view; any tracker failure is printed and ignored so the activity still
        // starts.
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
            // Only checks that a tracker instance exists; a failure is printed and ignored.
            Objects.requireNonNull(AnalyticsTracker.getInstance(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Shares only when online, otherwise shows the offline alert label. Old matching files are
     * deleted first, so just the newest one stays in the folder.
     */
    public void shareScoreCard(View v) {
        if (AppUtil.isOnline(this)) {
            deleteScreenshots();

            try {
                // Names the file with the current time in milliseconds, e.g.
                // score_screenShot_<millis>.jpg, and passes its path to y.x0 along with
                // y.E0(this); a NullPointerException in these calls is printed and ignored.
                screenshotFile = new File(screenshotDirectory.getAbsolutePath(), screenshotPrefix + System.currentTimeMillis() + screenshotSuffix);
                y.x0(y.E0(this), screenshotFile.toString());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            Uri uri;
            // From Android N the file goes out through FileProvider, so the authority string must
            // match the provider declared for the app. Older versions pass a plain file URI.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, getString(R.string.authority_fileprovider), screenshotFile);
            } else {
                uri = Uri.fromFile(screenshotFile);
            }

            System.out.println("uri :- " + uri);
            // The message is the msgFBPostScore label with every @ replaced by a space, then the
            // score (e.g. 35.0) and the store link; the file goes out as EXTRA_STREAM.
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("image/*");
            i.putExtra(Intent.EXTRA_SUBJECT, "Learn Scandinavian Languages");
            i.putExtra(Intent.EXTRA_TEXT, (strings.get("msgFBPostScore")).replaceAll("@", " ") + " " + score + " https://play.google.com/store/apps/details?id=com.ma.ldlang.scandinavian");
            // setFlags replaces any earlier flags and addFlags then adds write access, so the
            // receiving app gets both read and write grants on the URI.
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            i.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(i, strings.get("lblSharingTitle")));
        } else AppUtil.showAlert(strings.get("msgInternetErrorAlert"), this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.installCrashLogger();
        // When splashState is 0 the activity hands over to the splash screen (if idle) and
        // finishes before inflating any layout, so nothing below runs.
        if (AppUtil.splashState == 0) {
            AppUtil.startSplashIfIdle(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_audio_score_card);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_audio_score_card);
        strings = ActionBarHomeActivity.loadLabels();
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        answersList = (ListView) findViewById(R.id.lv_answers);

        answersTitle = (TextView) findViewById(R.id.tv_Answers);
        scoreDetailTitle = (TextView) findViewById(R.id.tvScoredetail);
        scoreValue = (TextView) findViewById(R.id.tv_score);
        totalTimeValue = (TextView) findViewById(R.id.tv_total_time);
        totalTimeLabel = (TextView) findViewById(R.id.tv_totaltime_text);
        // Label and value views get a scrolling movement method so long translated texts can
        // scroll inside their boxes.
        totalTimeLabel.setMovementMethod(new ScrollingMovementMethod());

        wrongAttemptsLabel = (TextView) findViewById(R.id.tv_wrongatempt_text);
        wrongAttemptsLabel.setMovementMethod(new ScrollingMovementMethod());

        averageTimeLabel = (TextView) findViewById(R.id.tv_avgtime_text);
        averageTimeLabel.setMovementMethod(new ScrollingMovementMethod());

        scoreLabel = (TextView) findViewById(R.id.tv_score_text);
        scoreLabel.setMovementMethod(new ScrollingMovementMethod());

        averageTimeValue = (TextView) findViewById(R.id.tv_average_time);
        averageTimeValue.setMovementMethod(new ScrollingMovementMethod());

        wrongAttemptsValue = (TextView) findViewById(R.id.tv_wrong_attempts);
        wrongAttemptsValue.setMovementMethod(new ScrollingMovementMethod());

        retryButton = (ImageView) findViewById(R.id.btn_retry);
        retryButton.setVerticalScrollBarEnabled(true);

        scoreCardPanel = (RelativeLayout) findViewById(R.id.rl3);
        highScorePanel = (RelativeLayout) findViewById(R.id.rl2);
        highScoreLayout = (RelativeLayout) findViewById(R.id.rlhigh_Score);
        goldTrophyLayout = (RelativeLayout) findViewById(R.id.rl_goldTrophy);
        silverTrophyLayout = (RelativeLayout) findViewById(R.id.rl_silverTrophy);

        bronzeTrophyLayout = (RelativeLayout) findViewById(R.id.rl_BronzeTrophy);
        firstScore = (TextView) findViewById(R.id.tv_firstscore);
        secondScore = (TextView) findViewById(R.id.tv_secondscore);
        thirdScore = (TextView) findViewById(R.id.tv_thirdscore);

        highScoreButton = (ImageView) findViewById(R.id.btn_highscore);
        highScoreButton.setVerticalScrollBarEnabled(true);

        highScoreLabel = (TextView) findViewById(R.id.tvHighscore);
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setScroller(new Scroller(this));
        backButton.setVerticalScrollBarEnabled(true);
        backButton.setMovementMethod(new ScrollingMovementMethod());
        shareButton = (ImageView) findViewById(R.id.btn_share);
        shareButton.setVerticalScrollBarEnabled(true);
        goldTrophyScore = (TextView) findViewById(R.id.tv_goldTrophy);
        bronzeTrophyScore = (TextView) findViewById(R.id.tv_bronzeTrophy);
        silverTrophyScore = (TextView) findViewById(R.id.tv_silverTrophy);
        backButton.setTransformationMethod(null);

        scoreCardRightCorner = (RelativeLayout) findViewById(R.id.iv_scorecard_rightwhitecorner);
        rightWhiteCorner = (RelativeLayout) findViewById(R.id.iv_rightwhitecorner);

        scoreCardLeftCorner = (RelativeLayout) findViewById(R.id.iv_scorecard_leftwhitecorner);
        leftWhiteCorner = (RelativeLayout) findViewById(R.id.iv_leftwhitecorner);
        backButtonLayout = (LinearLayout) findViewById(R.id.ll_backButton);
        buttonsLayout = (LinearLayout) findViewById(R.id.ll_buttons);

        scorePartOne = (LinearLayout) findViewById(R.id.ll_score_part_1);
        scorePartTwo = (LinearLayout) findViewById(R.id.ll_score_part_2);
        scorePartThree = (LinearLayout) findViewById(R.id.ll_score_part_3);
        scorePartFour = (LinearLayout) findViewById(R.id.ll_score_part_4);
        scorePartFive = (LinearLayout) findViewById(R.id.ll_score_part_5);
        scorePartSix = (LinearLayout) findViewById(R.id.ll_score_part_6);
        scorePartSeven = (LinearLayout) findViewById(R.id.ll_score_part_7);
        scorePartEight = (LinearLayout) findViewById(R.id.ll_score_part_8);

        // Corners, plates and score strips get their drawables from code; the strips alternate
        // left and right halves in pairs 1-2, 3-4, 5-6 and 7-8.
        scoreCardRightCorner.setBackground(AppCompatResources.getDrawable(AudioQuizScoreCardActivity.this, R.drawable.yellow_right_part));
        rightWhiteCorner.setBackground(AppCompatResources.getDrawable(AudioQuizScoreCardActivity.this, R.drawable.yellow_right_part));
        scoreCardLeftCorner.setBackground(AppCompatResources.getDrawable(AudioQuizScoreCardActivity.this, R.drawable.yellow_left_part));
        leftWhiteCorner.setBackground(AppCompatResources.getDrawable(AudioQuizScoreCardActivity.this, R.drawable.yellow_left_part));

        backButtonLayout.setBackground(AppCompatResources.getDrawable(AudioQuizScoreCardActivity.this, R.drawable.yellow_plate));
        buttonsLayout.setBackground(AppCompatResources.getDrawable(AudioQuizScoreCardActivity.this, R.drawable.yellow_plate));

        scorePartOne.setBackground(AppCompatResources.getDrawable(AudioQuizScoreCardActivity.this, R.drawable.score_white_part_left));
        scorePartTwo.setBackground(AppCompatResources.getDrawable(AudioQuizScoreCardActivity.this, R.drawable.score_white_part_right));

        scorePartThree.setBackground(AppCompatResources.getDrawable(AudioQuizScoreCardActivity.this, R.drawable.score_white_part_left));
        scorePartFour.setBackground(AppCompatResources.getDrawable(AudioQuizScoreCardActivity.this, R.drawable.score_white_part_right));

        scorePartFive.setBackground(AppCompatResources.getDrawable(AudioQuizScoreCardActivity.this, R.drawable.score_white_part_left));
        scorePartSix.setBackground(AppCompatResources.getDrawable(AudioQuizScoreCardActivity.this, R.drawable.score_white_part_right));

        scorePartSeven.setBackground(AppCompatResources.getDrawable(AudioQuizScoreCardActivity.this, R.drawable.score_white_part_left));
        scorePartEight.setBackground(AppCompatResources.getDrawable(AudioQuizScoreCardActivity.this, R.drawable.score_white_part_right));

        setTextWithFont(AudioQuizScoreCardActivity.this,
                answersTitle, strings.get("lblGameScoreCardTitle"));

        setTextWithFont(AudioQuizScoreCardActivity.this,
                scoreDetailTitle, strings.get("lblScoreCard"));

        setTextWithFont(AudioQuizScoreCardActivity.this,
                scoreLabel, strings.get("lblGameScore"));

        setTextWithFont(AudioQuizScoreCardActivity.this,
                totalTimeLabel, strings.get("lblGameScoreCardTotalTime"));

        setTextWithFont(AudioQuizScoreCardActivity.this,
                wrongAttemptsLabel, strings.get("lblGameWrongAtempt"));

        setTextWithFont(AudioQuizScoreCardActivity.this,
                averageTimeLabel, strings.get("lblGameScoreCardAvgTime"));

        setTextWithFont(AudioQuizScoreCardActivity.this,
                highScoreLabel, strings.get("lblGameScoreCardHighScore"));

        //Custom setTextWithFont call for buttons:
        setTextWithFont(AudioQuizScoreCardActivity.this,
                backButton, strings.get("lblGameScoreCardBack"));

        // Same preferences file as the download receiver and service in this package, so the
        // counters and flags written here share storage with theirs.
        preferences = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        if (highScoreSound != null) {
            highScoreSound.release();
            highScoreSound = null;
        }
        // One non-looping sound per screen, released in onDestroy.
        highScoreSound = MediaPlayer.create(this, R.raw.highscore);
        highScoreSound.setLooping(false);
        highScoreSound.setVolume(100.0F, 200.0F);
        Intent i = getIntent();
        // Missing extras default to 0, and the int score widens to float.
        score = i.getIntExtra("score", 0);
        totalTime = i.getIntExtra("totalTime", 0);
        totalQuestions = i.getIntExtra("totalQuestions", 0);
        wrongAttempts = i.getIntExtra("wrongAttempts", 0);
        selectedCategory = i.getIntExtra("selCategory", 0);
        selectedGame = i.getIntExtra("selGame", 0);
        answerDetails = i.getStringArrayListExtra("details");
        // This first lookup runs before the new score is stored, so the sound check compares
        // against the old list only.
        previousScores = UserDatabase.getInstance(AudioQuizScoreCardActivity.this).getTopHighScores(selectedCategory, selectedGame);

        // The sound plays when a nonzero score differs from every entry in a one- or two-entry
        // list, or beats the entry at index 2 of a longer list; e.g. with [50, 40, 30] a score of
        // 35 plays it and 30 does not. With an empty list it never plays.
        if (previousScores.size() == 1 && previousScores.get(0) != score && score != 0) {
            highScoreSound.start();
        } else if (previousScores.size() == 2 && previousScores.get(0) != score && previousScores.get(1) != score && score != 0) {
            highScoreSound.start();
        } else if (previousScores.size() > 2 && previousScores.get(2) < score) {
            highScoreSound.start();
        }
        // Zero scores are never stored.
        if (score != 0) {
            UserDatabase.getInstance(AudioQuizScoreCardActivity.this).insertHighScore(score, selectedCategory, selectedGame);
        }

        // Fetch High Scores form the database
        previousScores = UserDatabase.getInstance(AudioQuizScoreCardActivity.this).getTopHighScores(selectedCategory, selectedGame);

        // With no stored score at all, the high-score button and its layout are hidden.
        if (previousScores.size() == 0) {
            highScoreButton.setVisibility(View.GONE);
            highScoreLayout.setVisibility(View.GONE);
        }

        scoreValue.setText("" + score);
        totalTimeValue.setText(totalTime + " s");
        // Integer seconds are divided as float, e.g. 25 s over 10 questions gives 2.5, shown as
        // 2.50 s; with zero questions the float division gives NaN or Infinity rather than
        // throwing.
        averageTime = (float) totalTime / totalQuestions;
        averageTimeValue.setText(String.format("%.02f", averageTime) + " s");
        wrongAttemptsValue.setText("" + wrongAttempts);
        answersList.setAdapter(new AudioScoreAdapter(AudioQuizScoreCardActivity.this, answerDetails, strings));
        toolbar = (Toolbar) findViewById(R.id.custom_toolbar);

        // for getting game name for toolbar
        System.out.println("selected game id : " + selectedGame);


        // Only games 5, 6 and 8 in category 2 get a toolbar title and raise counter_for_score_card
        // by one; any other game leaves pronounceText null for setupToolbar.
        if (selectedCategory == 2) {
            switch (selectedGame) {
                case 5: {
                    pronounceText = strings.get("lblAudioGameSoundChamp");
                    preferencesEditor.putInt("counter_for_score_card", preferences.getInt("counter_for_score_card", 0) + 1);
                    preferencesEditor.apply();
                }
                break;
                case 8: {
                    pronounceText = strings.get("lblPronounceGameText");
                    preferencesEditor.putInt("counter_for_score_card", preferences.getInt("counter_for_score_card", 0) + 1);
                    preferencesEditor.apply();
                }
                break;
                case 6: {
                    pronounceText = strings.get("lblAudioGameSoundDIce");
                    preferencesEditor.putInt("counter_for_score_card", preferences.getInt("counter_for_score_card", 0) + 1);
                    preferencesEditor.apply();
                }
                break;
            }
        }
        setupToolbar(pronounceText, true, toolbar);


        // Swaps the panels and fills the podium from previousScores, rounding each to a whole
        // number (42.6 shows as 43). With one or two scores the unused trophy layouts are hidden;
        // default covers three or more entries and shows the first three.
        highScoreButton.setOnClickListener(v -> {
            AnalyticsTracker.getInstance(AudioQuizScoreCardActivity.this).logScreen("High Score clicked.");

            highScorePanel.setVisibility(View.INVISIBLE);
            scoreCardPanel.setVisibility(View.VISIBLE);
            switch (previousScores.size()) {
                default: {
                    firstScore.setText("" + Math.round(previousScores.get(0)));
                    secondScore.setText("" + Math.round(previousScores.get(1)));
                    thirdScore.setText("" + Math.round(previousScores.get(2)));
                }
                break;
                case 2: {
                    firstScore.setText("" + Math.round(previousScores.get(0)));
                    secondScore.setText("" + Math.round(previousScores.get(1)));
                    bronzeTrophyLayout.setVisibility(View.GONE);
                }
                break;
                case 1: {
                    firstScore.setText("" + Math.round(previousScores.get(0)));
                    silverTrophyLayout.setVisibility(View.GONE);
                    bronzeTrophyLayout.setVisibility(View.GONE);

                }
                break;

                case 0: {
                    firstScore.setText("");
                    secondScore.setText("");
                    thirdScore.setText("");

                }
            }
        });

        // Reverses the panel swap made by the high-score button.
        backButton.setOnClickListener(v -> {
            scoreCardPanel.setVisibility(View.INVISIBLE);
            highScorePanel.setVisibility(View.VISIBLE);
        });

        // App-specific external folder under the podcasts type, created if missing; it must exist
        // before onResume and sharing call deleteScreenshots.
        screenshotDirectory = new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PODCASTS), "score_screenshot_sharing_files/");
        if (!screenshotDirectory.exists())
            screenshotDirectory.mkdirs();

        shareButton.setOnClickListener(this::shareScoreCard);

        retryButton.setOnClickListener(v -> {
            if (!retryPressed) {
                retryPressed = true;
                AnalyticsTracker.getInstance(AudioQuizScoreCardActivity.this).logScreen("Game Retry button clicked. ");
                Intent activity = null;
                // In category 2, games 6 and 8 have their own activities and every other game id
                // goes to AudioGameSample1.
                if (selectedCategory == 2) {
                    switch (selectedGame) {
                        case 6:
                            activity = new Intent(AudioQuizScoreCardActivity.this, AudioGameSample2.class);
                            break;
                        case 8:
                            activity = new Intent(AudioQuizScoreCardActivity.this, AudioSpeechGame.class);
                            break;
                        default:
                            activity = new Intent(AudioQuizScoreCardActivity.this, AudioGameSample1.class);
                            break;
                    }
                }
                // Marks the next game as launched from the score card. Level (default 1),
                // sound-set and audio-category extras are copied from this screen's own intent so
                // the retry repeats the same setup.
                preferencesEditor.putBoolean("activity_call_by_scorecard", true).apply();
                System.out.println("selected category : " + selectedCategory);
                activity.putExtra("selCategory", selectedCategory);
                activity.putExtra("selGame", selectedGame);
                activity.putExtra("level", getIntent().getIntExtra("level", 1));
                activity.putExtra("totalQuestions", totalQuestions);
                activity.putExtra("praticular_game_sound_set", getIntent().getBooleanExtra("praticular_game_sound_set", false));
                activity.putExtra("select_audio_cat", (ArrayList) getIntent().getSerializableExtra("select_audio_cat"));

                startActivity(activity);
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        // Re-arms the retry button each time the screen returns and clears files left from an
        // earlier share.
        retryPressed = false;
        deleteScreenshots();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Frees the player built in onCreate; the null check also covers an activity that finished
        // early without creating it.
        if (highScoreSound != null) {
            highScoreSound.release();
            highScoreSound = null;
        }
        super.onDestroy();
    }

    /**
     * Deletes each file in the folder whose name starts with screenshotPrefix and ends with
     * screenshotSuffix. A null file list is skipped, and any exception, including one from a null
     * folder, is printed and ignored.
     */
    public final void deleteScreenshots() {
        try {
            if (screenshotDirectory.isDirectory()) {
                if (screenshotDirectory.listFiles() != null) {
                    for (File file : screenshotDirectory.listFiles()) {
                        if (file.getName().startsWith(screenshotPrefix) && file.getName().endsWith(screenshotSuffix)) {
                            System.out.println("File deteted:" + file.getAbsolutePath());
                            file.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
