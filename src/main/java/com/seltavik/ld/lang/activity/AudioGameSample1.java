/*
 * Runs a timed listening quiz in which each question plays a stored audio clip and shows four
 * shuffled answer buttons, one of which holds the clip's word. onCreate reads the question count,
 * level and categories from the launching intent and turns the level into a lower and upper limit.
 * It then starts QuestionLoadTask, which fills questions from WordQueries off the UI thread and
 * then calls loadNextQuestion. loadNextQuestion shows one question and starts a one-second Timer
 * whose ticks go through onQuestionTick; AnswerClickListener, the skip button and the tick all
 * advance questionIndex and lead back into loadNextQuestion. When questionIndex reaches
 * totalQuestions, the totals and answerDetails go in an intent to AudioQuizScoreCardActivity and
 * this activity finishes. The paused flag is set by the pause button and onPause and read by every
 * tick, which freezes the clock while views are disabled.
 */
package com.seltavik.ld.lang.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;

import app.database.AnalyticsTracker;
import app.database.PointsCounter;
import app.database.SoundPlayer;
import app.database.WordQueries;
import app.model.Question;
import app.util2.AppUtil;
import app.util2.GameConstants;

import com.ma.ldlang.scandinavian.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps all game state in public fields shared by the lifecycle callbacks, the click listeners and
 * the load task; doInBackground writes questions off the UI thread, and the Timer thread reads
 * paused.
 */
public class AudioGameSample1 extends ActionBarHomeActivity {
    /**
     * Holds at most one player, because each new playback releases the previous one first and
     * onDestroy releases whatever is left.
     */
    public MediaPlayer mediaPlayer;
    public SharedPreferences preferences;
    public SharedPreferences.Editor prefsEditor;
    public Question currentQuestion;

    /**
     * One entry per finished question, as word|audio|true or false, stored at that question's
     * index and sent to the score card as details.
     */
    public ArrayList<String> answerDetails;

    /**
     * timer for question progress
     */
    public Timer questionTimer;
    /**
     * text for paused button
     */
    public TextView pausedText;
    /**
     * for hiding the button and text
     */
    public ImageView transparentOverlay;
    public TextView questionText, wrongAttemptsText, timeText, scoreText;
    public Button skipButton, soundButton, soundToggleButton, pauseButton,
            resumeButton;
    public Button[] answerButtons;
    /**
     * Set while a clip plays so that neither loadNextQuestion nor the sound button starts a second
     * clip; it is cleared on completion, when the file is missing, or on any playback exception.
     */
    public boolean audioPlaying = false;
    /**
     * total number of questions
     */
    public int totalQuestions = 0;
    /**
     * difficulty level
     */
    public int level = 0;
    /**
     * Lower limit(for retrieving at random from database)
     */
    public int lowerLimit = 0;
    /**
     * upper limit(for retrieving at random from database)
     */
    public int upperLimit = 0;
    /**
     * seconds passed during question
     */
    public int questionSeconds = 1;
    /**
     * Index into questions of the question on screen; it is advanced before loadNextQuestion runs,
     * so a value equal to totalQuestions signals the end of the game.
     */
    public int questionIndex = 0;
    /**
     * correct attempts made
     */
    public int correctAttempts = -1;
    /**
     * mistakes made
     */
    public int wrongAttempts = 0;
    /**
     * Static, so one value is shared by every instance of this activity; loadNextQuestion resets
     * it to zero for each question, and three wrong picks on one question end it, while
     * wrongAttempts counts for the whole game.
     */
    public static int totalWrongAttempts = 0;
    /**
     * total time taken in the test
     */
    public int totalTime = 0;
    /**
     * type of game
     */
    public int gameType = 0;
    /**
     * Counts clicks on answer buttons during the current question, including the correct one, and
     * is passed to scoreTracker.addPoints, so a first-try answer passes 1 and an answer after two
     * wrong picks passes 3.
     */
    public int buttonClickCount = 0;
    /**
     * list of questions
     */
    public ArrayList<Question> questions;
    public PointsCounter scoreTracker;
    public SoundPlayer soundPlayer;
    /**
     * Read by the Timer thread on each tick; while it is true, ticks are dropped and the question
     * clock does not advance.
     */
    public boolean paused = false;
    /**
     * True until the first onResume, which follows onCreate and must not show the pause overlay;
     * every later onResume shows it.
     */
    public boolean skipNextResume = true;
    public boolean soundOn = true;
    public LinearLayout parentLayout;
    /**
     * dialog box while data is being loaded
     */
    public ProgressDialog progressDialog;

    public QuestionLoadTask questionLoadTask = null;
    /**
     * Guards the end branch of loadNextQuestion so the score card is launched once, even if the
     * end is reached again by a tick or a queued delayed call.
     */
    public boolean scoreCardShown = false;

    /**
     * Label texts by key from loadLabels; every dialog, toast and caption text on this screen is
     * looked up here.
     */
    public HashMap<String, String> labels3;
    public ArrayList<String> categories;
    /**
     * The question count asked for by the intent; totalQuestions may later shrink to the number
     * actually loaded, but the score card gets this requested value.
     */
    public int requestedQuestions = 0;
    /**
     * Comma-separated, SQL-quoted category names built in onCreate and handed to loadAudioWords.
     */
    public StringBuffer categoryBuffer;
    /**
     * Categories from the intent, passed back to the score card as select_audio_cat.
     */
    public ArrayList<String> selectedAudioCategories;

    // code for on tick question second
    public static void onQuestionTick(AudioGameSample1 audioGameSample1) {

        try {
            // Runs on the UI thread once a second through the Timer started in loadNextQuestion;
            // while a question is open it shows questionSeconds and then increments it, so the
            // label reads 1 at the first tick, 2 at the next, and so on.
            if (audioGameSample1.questionIndex < audioGameSample1.totalQuestions) {
                audioGameSample1.timeText.setText("" + audioGameSample1.questionSeconds);
                audioGameSample1.questionSeconds++;

            } else {
                // If the index is already past the last question, it is bumped again and
                // loadNextQuestion takes its end branch, where scoreCardShown prevents a second
                // score card launch.
                audioGameSample1.questionIndex++;
                audioGameSample1.loadNextQuestion();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStart() {
        // Logs the screen view and re-enables every view under parentLayout before the activity
        // becomes visible.
        try {
            AnalyticsTracker.getInstance(this).logScreen("Audio Quiz Sound Champ");
            // Enable all views of activity
            AppUtil.enableViews(parentLayout);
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

    // loading next question from question set.
    public final void loadNextQuestion() {

        // While questions remain, this branch resets the per-question counters, paints the buttons
        // blue, autoplays the clip and starts the clock; otherwise it stops the clock and moves to
        // the score card.
        if (questionIndex < totalQuestions) {

            AppUtil.enableViews(parentLayout);

            // correctAttempts and totalWrongAttempts are per-question counts, and resetting them
            // here is what lets the answer listener test them against 1 and 3.
            correctAttempts = 0;
            totalWrongAttempts = 0;
            buttonClickCount = 0;

            for (int i = 0; i < answerButtons.length; i++) {
                answerButtons[i].setBackgroundResource(R.drawable.answer_button_blue);
                answerButtons[i].setTextColor(getResources().getColor(R.color.white));
            }

            currentQuestion = questions.get(questionIndex);
            // Autoplay is skipped while an earlier clip is still playing, so a fast answer does
            // not cut that clip off; the new clip can then be played only from the sound button.
            if (!audioPlaying)

            {
                String audioFile = currentQuestion.audio;
                try {

                    audioPlaying = true;
                    // The clip is read from the stored extractionPath followed by voice/ and the
                    // file name, so the stored path must end with a separator.
                    File f = new File(getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE).getString("extractionPath", "") + "voice/" + audioFile);

                    if (f.exists()) {
                        Uri uri = Uri.fromFile(f);
                        // Releasing the previous player before creating a new one keeps only one
                        // player alive.
                        if (mediaPlayer != null) {


                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        // The sound button shows its disabled look while the clip plays and is
                        // switched back in the completion listener.
                        soundButton.setBackground(AppCompatResources.getDrawable(AudioGameSample1.this, R.drawable.audio_quiz_disabl));
                        mediaPlayer = MediaPlayer.create(this, uri);
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mediaPlayer.release();
                                audioPlaying = false;
                                soundButton.setBackground(AppCompatResources.getDrawable(AudioGameSample1.this, R.drawable.audio_quiz_enabled));

                            }
                        });
                        mediaPlayer.start();

                    } else {

                        // A missing clip starts the audio download for the stored target language
                        // instead of playing, and the flag is cleared so that a later press can
                        // try again.
                        AppUtil.startAudioDownload(AudioGameSample1.this, getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE).getString("target_language_name", ""));
                        audioPlaying = false;
                    }

                } catch (IllegalArgumentException e) {
                    audioPlaying = false;
                    e.printStackTrace();
                } catch (SecurityException e) {
                    audioPlaying = false;
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    audioPlaying = false;
                    e.printStackTrace();
                } catch (Exception e) {
                    // Only this general catch shows the audio-not-found toast; the narrower
                    // catches above just log and clear the flag.
                    e.printStackTrace();
                    AppUtil.showLongToast(this, labels3.get("msgAudioNotFound"));
                    audioPlaying = false;
                }
            }

            String keyTitleOfGame = labels3.get("lblSoundChampQuestionText");
            // For example, questionIndex 0 with the label text Listen gives "1. Listen.".
            String question = (questionIndex + 1) + ". " + keyTitleOfGame + ".";
            questionText.setText(question);

            scoreText.setText("" + Math.round(scoreTracker.getPoints()));


            // creating a arraylist of correct and incorrect option of question.


            ArrayList<String> OlOptions = new ArrayList<String>();
            // The correct word and the distractors set through setOptions go into one list, so the
            // shuffle places the answer on a random button.
            OlOptions.add(currentQuestion.word);
            OlOptions.addAll(currentQuestion.options);

            // shuffling of correct and incorrect option of question arraylist.
            Collections.shuffle(OlOptions);

            System.out.println("size of OlOptions " + OlOptions.size());
            // viewing on button
            for (int i = 0; i < 4; i++) {
                // The shuffled list needs at least four entries; each text is uppercased under
                // English rules and then passed through capitalizeFirst, which is why the answer
                // check compares words ignoring case.
                answerButtons[i].setText(AppUtil.capitalizeFirst(OlOptions.get(i).toUpperCase(Locale.ENGLISH)));
                // for onclick functionality.
                answerButtons[i].setOnClickListener(new AnswerClickListener());
            }
            // The per-question clock restarts at 1 for every question.
            questionSeconds = 1;
            // A new Timer is created per question, and each path that leaves a question cancels it
            // first; the first tick comes after 500 ms and the rest every 1000 ms, on the Timer's
            // own thread, so the work is posted to the UI thread.
            questionTimer = new Timer();
            questionTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // The paused check happens on the Timer thread, so a paused game drops its
                    // ticks instead of queuing them.
                    if (!paused && AudioGameSample1.this != null) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                AudioGameSample1.onQuestionTick(AudioGameSample1.this);
                            }
                        });
                    }

                }
            }, 500, 1000);
        } else {
            // Disabling all views.
            AppUtil.disableViews(parentLayout);
            // This is null only if the game ends before any question has started, for example when
            // nothing was loaded.
            if (questionTimer != null) {
                questionTimer.cancel();
            }
            wrongAttemptsText.setText("" + wrongAttempts);
            final Intent scoreIntent = new Intent(AudioGameSample1.this,
                    AudioQuizScoreCardActivity.class);
            // The score card gets the requested count, not the possibly smaller loaded count.
            scoreIntent.putExtra("totalQuestions", requestedQuestions);
            scoreIntent.putExtra("level", level);
            scoreIntent.putExtra("totalTime", totalTime);
            scoreIntent.putExtra("score", scoreTracker.getPoints());
            scoreIntent.putExtra("praticular_game_sound_set", soundOn);
            scoreIntent.putExtra("wrongAttempts", wrongAttempts);
            scoreIntent.putExtra("details", answerDetails);
            // selCategory is passed through unchanged from the launching intent.
            scoreIntent.putExtra("selCategory", getIntent().getIntExtra("selCategory", 0));
            scoreIntent.putExtra("selGame", gameType);
            scoreIntent.putExtra("select_audio_cat", selectedAudioCategories);

            if (!scoreCardShown) {
                scoreCardShown = true;
                // If fewer questions were loaded than requested, an alert that cannot be cancelled
                // must be acknowledged before the score card opens; for example, with 10 requested
                // and 7 loaded, onPostExecute set totalQuestions to 7, and 7 < 10 shows the alert.
                if (totalQuestions < requestedQuestions) {
                    new AlertDialog.Builder(this)
                            .setMessage(labels3.get("msgInsufficientQuestionInGame"))
                            .setPositiveButton(
                                    labels3.get("lblOkAlert"),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int whichButton) {
                                            dialog.cancel();
                                            startActivity(scoreIntent);
                                            finish();
                                        }
                                    }).setCancelable(false).show();

                } else {
                    startActivity(scoreIntent);
                    finish();
                }

            }


        }
    }

    // for onclick and wrong option functionality
    public class AnswerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A new listener is set on every answer button for each question, and the click count
            // rises on every press, right or wrong, before the choice is checked.
            buttonClickCount++;
            System.out.println("Button count = " + buttonClickCount);
            Button clicked = (Button) v;
            // The button text was uppercased and capitalized when shown, so the match against the
            // stored word ignores case.
            if (clicked.getText().toString().equalsIgnoreCase(currentQuestion.word)) {

                // sounds
                if (soundOn)

                {
                    soundPlayer.playSound(R.raw.right);
                }
                correctAttempts++;
                clicked.setBackgroundResource(R.drawable.right_answer_box);
                clicked.setEnabled(false);
                // The correct pick closes the question: it records the result, freezes the views,
                // adds questionSeconds to totalTime and scores by click count, then loads the next
                // question after one second so the green box stays visible meanwhile.
                if (correctAttempts == 1) {
                    // Entry format is "word|audio|true/false". It is inserted at
                    // questionIndex before the index is advanced, so entry i belongs to question
                    // i. The whole list goes to the score card as "details".
                    answerDetails.add(questionIndex, currentQuestion.word + "|" + currentQuestion.audio + "|" + true);

                    AppUtil.disableViews(parentLayout);
                    questionIndex++;
                    // For example, an answer given after the label showed 3 adds 4, because each
                    // tick has already incremented questionSeconds past the value it displayed.
                    totalTime += questionSeconds;
                    questionTimer.cancel();
                    scoreTracker.addPoints(buttonClickCount);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            loadNextQuestion();

                        }
                    }, 1000);
                }
            } else {
                // The wrong counters rise only for an enabled button, and the button is then
                // disabled so it cannot be picked again.
                if (clicked.isEnabled()) {
                    wrongAttempts++;
                    totalWrongAttempts++;

                }
                clicked.setBackgroundResource(R.drawable.wrong_answer_box);
                clicked.setEnabled(false);
                wrongAttemptsText.setText(wrongAttempts + "");
                if (soundOn) {
                    soundPlayer.playSound(R.raw.wrong);
                }
                // Three wrong picks, which are all the distractors when four buttons are shown,
                // end the question as failed: it is recorded as false, no points are added, and
                // the next question loads after one second.
                if (totalWrongAttempts == 3) {
                    answerDetails.add(questionIndex, currentQuestion.word + "|" + currentQuestion.audio + "|" + false);
                    AppUtil.disableViews(parentLayout);
                    questionIndex++;
                    totalTime += questionSeconds;
                    questionTimer.cancel();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            loadNextQuestion();

                        }
                    }, 1000);
                }
            }
        }
    }

    // setting dialog box while loading question from database.
    public class QuestionLoadTask extends AsyncTask<Void, Void, Void> {

        /**
         * Counts the null entries met while filling options; any nonzero value makes onPostExecute
         * show an alert and close the game.
         */
        public int missingQuestions = 0;

        @Override
        public void onPreExecute() {
            // Runs on the UI thread inside execute(), so progressDialog exists by the time
            // onCreate attaches its cancel listener right after execute; the overlay hides the
            // buttons while loading.
            progressDialog = ProgressDialog.show(AudioGameSample1.this, null, labels3.get("msgDataLoading"), true);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);

            transparentOverlay.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... arg0) {

            try {
                // Only this game type loads questions; for any other value, questions stays the
                // empty list from onCreate, totalQuestions is cut to 0, and loadNextQuestion goes
                // straight to the score card.
                if (gameType == 5) {

                    System.out.println("lower Limit " + lowerLimit);
                    System.out.println("Upper Limit " + upperLimit);

                    // Reads up to totalQuestions audio words from the level's range, restricted to
                    // the quoted category list in categoryBuffer.
                    questions = WordQueries.getInstance(AudioGameSample1.this).loadAudioWords(lowerLimit, upperLimit, AudioGameSample1.this, totalQuestions, categoryBuffer);

                    int i = 0;
                    while (i < totalQuestions) {
                        if (questions.get(i) != null) {
                            // Distractors for each word come from the same lower and upper limits
                            // and are keyed by the word's id.
                            ArrayList<String> rndArrayList = WordQueries.getInstance(AudioGameSample1.this).getRandomMeanings2(lowerLimit, upperLimit, questions.get(i).id);
                            questions.get(i).setOptions(rndArrayList);

                            System.out.println("Size of questions arraylist" + questions.size());
                            i++;
                        } else {
                            // the same index is checked again until the retry limit is reached
                            missingQuestions++;
                            // questions is not changed between retries, so a null entry leads to
                            // this break after 20 passes.
                            if(missingQuestions == 20)
                            {
                                break;
                            }
                        }
                    }

                }

            } catch (Exception e) {
                // Any exception ends loading, and onPostExecute then works with whatever questions
                // holds.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            progressDialog.dismiss();
            // paused is cleared so that the first question's timer ticks are not dropped.
            paused = false;
            // totalQuestions is cut to the loaded count, which both loadNextQuestion's end test
            // and its insufficient-questions alert rely on.
            if (totalQuestions > questions.size()) {
                totalQuestions = questions.size();
            }

            if (missingQuestions >= 1) {
                AppUtil.showAlertAndFinish(labels3.get("msgQuizLessQuestionAlert"), AudioGameSample1.this);
            } else {
                // On success, the loading overlay, the paused caption and the resume button are
                // hidden before the first question is shown.
                transparentOverlay.setVisibility(View.INVISIBLE);
                pausedText.setVisibility(View.INVISIBLE);
                resumeButton.setVisibility(View.INVISIBLE);

                loadNextQuestion();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Asks before leaving: only Yes finishes the activity, No just closes the dialog, and the
        // dialog cannot be dismissed any other way.
        new AlertDialog.Builder(this)
                .setMessage(labels3.get("msgExit"))
                .setPositiveButton(labels3.get("lblYesAlert"), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                        finish();
                    }
                })
                .setNegativeButton(
                        labels3.get("lblNoAlert"),
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                            }
                        }).setCancelable(false).show();
    }

    @Override
    public void onCreate(Bundle arg0) {

        super.onCreate(arg0);


        AppUtil.installCrashLogger();
        // When splashState is 0, the splash is started and this activity closes at once, before
        // any view or field is set up.
        if (AppUtil.splashState == 0) {
            AppUtil.startSplashIfIdle(this);
            finish();
            return;
        }

        // Four slots, matching the four option buttons bound below.
        answerButtons = new Button[4];


        preferences = this.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        prefsEditor = preferences.edit();
        setContentView(R.layout.activity_audiogame_sample1);
        // Load labels
        labels3 = ActionBarHomeActivity.loadLabels();
        loadBannerAd(R.id.adViewLayout);
        setupToolbar(labels3.get("lblAudioGameSoundChamp"), true, (Toolbar) findViewById(R.id.custom_toolbar));
        questionText = (TextView) findViewById(R.id.tv_question);
        wrongAttemptsText = (TextView) findViewById(R.id.tv_wrong_attempts);
        wrongAttemptsText.setText("" + wrongAttempts);
        timeText = (TextView) findViewById(R.id.tv_time);
        scoreText = (TextView) findViewById(R.id.tv_score);
        skipButton = (Button) findViewById(R.id.btn_skip);
        soundButton = (Button) findViewById(R.id.btn_sound);
        soundToggleButton = (Button) findViewById(R.id.btn_sound_on);
        pauseButton = (Button) findViewById(R.id.btn_pause);
        transparentOverlay = (ImageView) findViewById(R.id.iv_transparent);

        pausedText = (TextView) findViewById(R.id.tv_paused);
        resumeButton = (Button) findViewById(R.id.btn_resume);
        parentLayout = (LinearLayout) findViewById(R.id.ll_parent);
        // initialize answer button at array position

        answerButtons[0] = (Button) findViewById(R.id.btn_option0);
        answerButtons[1] = (Button) findViewById(R.id.btn_option1);
        answerButtons[2] = (Button) findViewById(R.id.btn_option3);
        answerButtons[3] = (Button) findViewById(R.id.btn_option4);
        soundButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.audio_quiz_enabled));

        soundToggleButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.btn_sound_on));
        pauseButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.stop_button));
        skipButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.skip_audio_button));


        setTextWithFont(AudioGameSample1.this,resumeButton,labels3.get("lblResume"));
        setTextWithFont(AudioGameSample1.this,pausedText,labels3.get("lblGamePaused"));

        selectedAudioCategories = (ArrayList<String>) getIntent()
                .getSerializableExtra("select_audio_cat");
        categories = new ArrayList<>();
        // Categories from the intent take priority when present; an absent or empty list falls
        // back to all super categories.
        if (selectedAudioCategories != null && selectedAudioCategories.size() > 0) {
            categories = selectedAudioCategories;
        } else {
            categories = WordQueries.getInstance(AudioGameSample1.this).getSuperCategories();
        }

        System.out.println("category list size before :- " + categories.size());

        // When the entry at an index matches the current download URL or the target language and
        // the list holds at least 76 entries, the list is replaced by getCategoryNames; the size
        // test uses the list as it stands at each index.
        for (int i = 0; i < GameConstants.languageNames.length; i++) {
            if ((GameConstants.languageNames[i].equalsIgnoreCase(AppUtil.currentDownloadUrl) ||
                    GameConstants.languageNames[i].equalsIgnoreCase(AppUtil.targetLanguage))
                    && categories.size() >= 76) {
                categories = WordQueries.getInstance(AudioGameSample1.this).getCategoryNames(AudioGameSample1.this);
            }
        }
        System.out.println("category list size after :- " + categories.size());
        categoryBuffer = new StringBuffer();

        // Builds a comma-separated list of quoted SQL strings: each name is uppercased under
        // English rules and quoted by sqlEscapeString, with commas only between items, so food and
        // kid's give 'FOOD','KID''S'.
        for (int i = 0; i < categories.size(); i++) {
            if (i != categories.size() - 1)
                categoryBuffer.append(DatabaseUtils.sqlEscapeString(categories.get(i).toUpperCase(Locale.ENGLISH)) + ",");
            else
                categoryBuffer.append(DatabaseUtils.sqlEscapeString(categories.get(i).toUpperCase(Locale.ENGLISH)));
        }
        System.out.println("selected categories: =" + categoryBuffer);
        // Both counts start from the intent value or the default resource; only totalQuestions
        // shrinks later.
        requestedQuestions = totalQuestions = getIntent().getIntExtra("totalQuestions",
                getResources().getInteger(R.integer.default_questions));
        level = getIntent().getIntExtra("level",
                getResources().getInteger(R.integer.default_level));
        gameType = getIntent().getIntExtra("selGame", 0);

        preferences = this.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        // Levels 1 and 2 use their own resource ranges, the no-level value gives 0 and 0, and any
        // other level falls back to the easy range.
        if (level == 1) {
            lowerLimit = getResources().getInteger(R.integer.easy_lower_limit);
            upperLimit = getResources().getInteger(R.integer.easy_upper_limit);
        } else if (level == 2) {
            lowerLimit = getResources().getInteger(R.integer.hard_lower_limit);
            upperLimit = getResources().getInteger(R.integer.hard_upper_limit);
        } else if (level == getResources().getInteger(R.integer.no_level_selected)) {
            lowerLimit = 0;
            upperLimit = 0;
        } else {
            lowerLimit = getResources().getInteger(R.integer.easy_lower_limit);
            upperLimit = getResources().getInteger(R.integer.easy_upper_limit);
        }


        // An empty list, so that onPostExecute's size checks work even when no load happens.
        questions = new ArrayList<Question>();




        scoreTracker = new PointsCounter();
        answerDetails = new ArrayList<String>();
        soundPlayer = new SoundPlayer(AudioGameSample1.this);
        questionLoadTask = new QuestionLoadTask();
        // execute runs onPreExecute at once on this thread, which creates the progressDialog used
        // by the next statement.
        questionLoadTask.execute();
        // for cancel task using back button.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {

                questionLoadTask.cancel(true);
                finish();

            }
        });
        // The stored sound setting is applied first, and the scorecard flag below can override it.
        if (preferences.getBoolean("sp_set_game_sound", true)) {
            soundOn = true;
            soundToggleButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.btn_sound_on));
        } else {
            soundOn = false;
            soundToggleButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.btn_sound_off));
        }
        // This flag is one-shot: it is cleared here, and while it was set, the sound choice
        // carried in the intent's praticular_game_sound_set, defaulting to on, takes precedence.
        if (preferences.getBoolean("activity_call_by_scorecard", false)) {
            prefsEditor.putBoolean("activity_call_by_scorecard", false).apply();

            // sounds
            if (getIntent().getBooleanExtra("praticular_game_sound_set", true)) {
                soundOn = true;
                soundToggleButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.btn_sound_on));
            } else {
                soundOn = false;
                soundToggleButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.btn_sound_off));
            }

        }
        // The toggle changes only soundOn for this game and is not written to preferences, though
        // the value is passed to the score card.
        soundToggleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // when sound on or off by user on game screen. then this code
                // set sound on/off accordingly.
                if (soundOn) {
                    soundOn = false;
                    soundToggleButton.setBackground(AppCompatResources.getDrawable(AudioGameSample1.this, R.drawable.btn_sound_off));
                } else {
                    soundOn = true;
                    soundToggleButton.setBackground(AppCompatResources.getDrawable(AudioGameSample1.this, R.drawable.btn_sound_on));
                }
            }
        });

        // pause button when user pressed pause button .
        pauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Pause disables the views and sets paused so that ticks are dropped; it shows the
                // overlay and resume button but not pausedText, which onResume does show.
                AppUtil.disableViews(parentLayout);

                paused = true;
                transparentOverlay.setVisibility(View.VISIBLE);
                resumeButton.setVisibility(View.VISIBLE);

            }
        });
        resumeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resume hides all three pause views and clears paused, so the Timer's next tick
                // counts again.
                transparentOverlay.setVisibility(View.INVISIBLE);
                pausedText.setVisibility(View.INVISIBLE);
                resumeButton.setVisibility(View.INVISIBLE);

                paused = false;
                AppUtil.enableViews(parentLayout);

            }

        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this game type records a skipped question in answerDetails, as false.
                if (gameType == 5)

                {
                    answerDetails.add(questionIndex, currentQuestion.word + "|" + currentQuestion.audio + "|" + false);
                }
                AppUtil.disableViews(parentLayout);
                // Skip loads the next question at once, with no one-second delay, and clears the
                // time label.
                questionIndex++;
                totalTime += questionSeconds;
                questionTimer.cancel();
                timeText.setText("");
                loadNextQuestion();
            }
        });
        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the same playback steps as loadNextQuestion, and a press while a clip is
                // playing does nothing.
                if (!audioPlaying)

                {
                    String audioFile = currentQuestion.audio;
                    try {

                        audioPlaying = true;
                        File f = new File(getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE).getString("extractionPath", "") + "voice/" + audioFile);

                        if (f.exists()) {
                            soundButton.setBackground(AppCompatResources.getDrawable(AudioGameSample1.this, R.drawable.audio_quiz_disabl));
                            Uri uri = Uri.fromFile(f);

                            if (mediaPlayer != null) {

                                mediaPlayer.release();
                                mediaPlayer = null;
                            }


                            mediaPlayer = MediaPlayer.create(AudioGameSample1.this, uri);

                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mediaPlayer.release();
                                    soundButton.setBackground(AppCompatResources.getDrawable(AudioGameSample1.this, R.drawable.audio_quiz_enabled));
                                    audioPlaying = false;

                                }
                            });
                            mediaPlayer.start();

                        } else {

                            AppUtil.startAudioDownload(AudioGameSample1.this, getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE).getString("target_language_name", ""));
                            audioPlaying = false;
                        }

                    } catch (IllegalArgumentException e) {
                        // Unlike autoplay, every failure here also switches the sound button to
                        // its unavailable icon.
                        audioPlaying = false;
                        v.setBackground(AppCompatResources.getDrawable(AudioGameSample1.this, R.drawable.ic_audio_disable));
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        audioPlaying = false;
                        v.setBackground(AppCompatResources.getDrawable(AudioGameSample1.this, R.drawable.ic_audio_disable));
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        audioPlaying = false;
                        v.setBackground(AppCompatResources.getDrawable(AudioGameSample1.this, R.drawable.ic_audio_disable));
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtil.showLongToast(AudioGameSample1.this, labels3.get("msgAudioNotFound"));
                        audioPlaying = false;
                        v.setBackground(AppCompatResources.getDrawable(AudioGameSample1.this, R.drawable.ic_audio_disable));
                    }
                }


            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the clock and frees the player when the activity is destroyed.
        if (questionTimer != null) {
            questionTimer.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the question clock while the activity is not in front.
        paused = true;
    }

    @Override
    public void onResume() {
        // The first onResume follows creation and is skipped; every later one shows the pause
        // overlay and disables the views, so the game stays paused until the resume button is
        // pressed.
        if (skipNextResume) {
            skipNextResume = false;
        } else {
            transparentOverlay.setVisibility(View.VISIBLE);
            pausedText.setVisibility(View.VISIBLE);
            resumeButton.setVisibility(View.VISIBLE);
            AppUtil.disableViews(parentLayout);
        }
        super.onResume();
    }
}
