/*
 * Runs a timed, four-option audio quiz screen. onCreate reads the intent extras, builds a quoted
 * category list and difficulty limits, then starts QuestionLoadTask; its onPostExecute trims the
 * question count to what loaded and calls showQuestion. showQuestion either sends the results to
 * AudioQuizScoreCardActivity once questionIndex reaches totalQuestions, or shows the current
 * question, shuffles its answer audio with distractors, binds the option listeners and starts a
 * one-second Timer. onMatchFound, onMatchNotFound (at three mistakes) and the skip button each end
 * a question the same way: record a detail at questionIndex, advance the index, add the elapsed
 * seconds to totalTime, cancel the timer and move on. The paused flag, set by the pause button and
 * by onResume, stops the timer ticks from counting.
 */
package com.seltavik.ld.lang.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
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

import app.ui.listeners.OptionClickListener0;
import app.ui.listeners.OptionClickListener1;
import app.ui.listeners.OptionClickListener2;
import app.ui.listeners.OptionClickListener3;
import app.ui.listeners.OptionLabelClickListener0;
import app.ui.listeners.OptionLabelClickListener1;
import app.ui.listeners.OptionLabelClickListener2;
import app.ui.listeners.OptionLabelClickListener3;
import app.ui.listeners.NextQuestionRunnable;
import app.ui.listeners.NextQuestionAfterMismatchRunnable;
import app.util2.GameConstants;
import app.util2.AppUtil;
import app.database.PointsCounter;
import app.database.WordQueries;
import app.database.AnalyticsTracker;
import app.database.SoundPlayer;
import app.model.Question;

import com.ma.ldlang.scandinavian.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class AudioGameSample2 extends ActionBarHomeActivity {
    // Attempts counted for the current question; passed to the score tracker on a match
    public static int attemptCount;
    public ArrayList<String> selectedAudioCategories;
    /**
     * Four option buttons; slots 2 and 3 are bound in onCreate to the btn_option3 and btn_option4
     * ids.
     */
    public Button[] optionButtons;
    public TextView[] optionLabels;
    public LinearLayout parentLayout;
    public TextView timeView;
    public TextView scoreView;
    public TextView wrongAttemptsView;
    public TextView pausedView;
    public TextView questionView;
    public Timer timer;
    public SharedPreferences preferences;
    public PointsCounter scoreTracker;
    public SoundPlayer soundPlayer;
    public ImageView transparentOverlay;
    public ArrayList<String> resultDetails;
    public Button skipButton;
    public Button pauseButton;
    public Button resumeButton;
    public Button soundButton;
    public Button soundToggleButton;
    public Question currentQuestion;
    public MediaPlayer mediaPlayer;
    public ArrayList<Question> questions;
    public ProgressDialog progressDialog;
    public SharedPreferences.Editor editor;
    public HashMap<String, String> labels;
    public ArrayList<String> categories;
    /**
     * Comma-separated, single-quoted, upper-cased category names built in onCreate and passed to
     * loadAudioWords, for example 'FOOD','MAN''S'.
     */
    public StringBuffer categoryFilter;
    public boolean hasFinished = false;
    /**
     * Starts as the requested count and is lowered to questions.size() after loading, so it is the
     * number of questions actually playable.
     */
    public int totalQuestions = 0;
    public int level = 0;
    public int lowerLimit = 0;
    public int upperLimit = 0;
    /**
     * Used as the per-question seconds counter: reset to 1 in showQuestion, shown and incremented
     * on each tick, and added to totalTime when a question ends.
     */
    public int questionNumber = 1;
    /**
     * Index into both questions and resultDetails; it only moves forward, one step per finished,
     * failed or skipped question.
     */
    public int questionIndex = 0;
    /**
     * Starts at -1 and is reset to 0 in showQuestion; onMatchFound acts only when the count
     * reaches exactly 1, so later matches on the same question do nothing.
     */
    public int matchCount = -1;
    public int wrongAttempts = 0;
    public int totalTime = 0;
    public int gameId = 0;
    /**
     * Mistakes on the current question only, reset in showQuestion; wrongAttempts keeps the total
     * for the whole game.
     */
    public int mistakeCount = 0;
    public boolean paused = false;
    /**
     * Lets onResume skip its pause overlay on the first resume, which follows onCreate.
     */
    public boolean firstResume = true;
    public boolean soundEnabled = true;
    public QuestionLoadTask loadTask = null;
    /**
     * Makes sure the score card is launched at most once, even if showQuestion runs again after
     * the last question.
     */
    public boolean scoreCardShown = false;
    /**
     * Count asked for in the intent; it is sent to the score card unchanged and compared with
     * totalQuestions to decide whether to warn about too few questions.
     */
    public int requestedQuestions = 0;

    class LoadCancelListener implements DialogInterface.OnCancelListener {
        LoadCancelListener() {
        }

        @Override
        public void onCancel(DialogInterface arg0) {
            // Cancelling the loading dialog stops the background load and closes the screen, so no
            // game starts with a half-filled list.
            AudioGameSample2.this.loadTask.cancel(true);
            AudioGameSample2.this.finish();
        }
    }

    class SoundToggleClickListener implements android.view.View.OnClickListener {
        SoundToggleClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Flips only the in-memory flag and the button image; the sp_set_game_sound preference
            // is not written.
            if (AudioGameSample2.this.soundEnabled) {
                AudioGameSample2.this.soundEnabled = false;
                AudioGameSample2.this.soundToggleButton.setBackground(AppCompatResources.getDrawable(AudioGameSample2.this, R.drawable.btn_sound_off));
            } else {
                AudioGameSample2.this.soundEnabled = true;
                AudioGameSample2.this.soundToggleButton.setBackground(AppCompatResources.getDrawable(AudioGameSample2.this, R.drawable.btn_sound_on));
            }
        }
    }

    /**
     * Runs on the Timer's own thread every second; it hands the work to the UI thread because tick
     * updates views.
     */
    class TickTimerTask extends TimerTask {

        class TickRunnable implements Runnable {
            TickRunnable() {
            }

            @Override
            public void run() {
                AudioGameSample2.tick(AudioGameSample2.this);
            }
        }

        TickTimerTask() {
        }

        @Override
        public void run() {
            // While paused, ticks are dropped, so the seconds counter stops advancing and no time
            // is lost to the pause.
            if (!AudioGameSample2.this.paused && AudioGameSample2.this != null) {
                AudioGameSample2.this.runOnUiThread(new TickRunnable());
            }
        }
    }

    class PauseClickListener implements android.view.View.OnClickListener {
        PauseClickListener() {
        }

        @Override
        public void onClick(View v) {
            // The timer keeps running while paused; only the ticks are dropped, through the paused
            // flag.
            AppUtil.disableViews(AudioGameSample2.this.parentLayout);
            AudioGameSample2.this.paused = true;
            AudioGameSample2.this.transparentOverlay.setVisibility(View.VISIBLE);
            AudioGameSample2.this.resumeButton.setVisibility(View.VISIBLE);
        }
    }

    class ResumeClickListener implements android.view.View.OnClickListener {
        ResumeClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Clears the overlay, the paused text and the resume button, so this also ends the
            // pause set by onResume.
            AudioGameSample2.this.transparentOverlay.setVisibility(View.INVISIBLE);
            AudioGameSample2.this.pausedView.setVisibility(View.INVISIBLE);
            AudioGameSample2.this.resumeButton.setVisibility(View.INVISIBLE);
            AudioGameSample2.this.paused = false;
            AppUtil.enableViews(AudioGameSample2.this.parentLayout);
        }
    }

    class SkipClickListener implements android.view.View.OnClickListener {

        SkipClickListener() {
        }

        @Override
        public void onClick(View v) {
            // A skip records a failed detail only when gameId is 6, the only game this task loads
            // questions for; it changes neither the score nor wrongAttempts.
            if (AudioGameSample2.this.gameId == 6) {
                AudioGameSample2.this.resultDetails.add(AudioGameSample2.this.questionIndex, AudioGameSample2.this.currentQuestion.word + "|" + AudioGameSample2.this.currentQuestion.audio + "|" + false);
            }
            AppUtil.disableViews(AudioGameSample2.this.parentLayout);
            // Seconds spent on the skipped question still count toward totalTime.
            AudioGameSample2.this.totalTime += AudioGameSample2.this.questionNumber;
            // The old timer must be cancelled before showQuestion, which creates a new Timer;
            // otherwise two timers would tick together.
            AudioGameSample2.this.timer.cancel();
            AudioGameSample2.this.timeView.setText("");
            AudioGameSample2 audioGameSample2 = AudioGameSample2.this;
            audioGameSample2.questionIndex++;
            audioGameSample2.showQuestion();
        }
    }

    class ExitConfirmListener implements DialogInterface.OnClickListener {
        ExitConfirmListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
            AudioGameSample2.this.finish();
        }
    }

    class DismissListener implements DialogInterface.OnClickListener {
        DismissListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
        }
    }

    /**
     * Loads the questions off the UI thread; onPreExecute and onPostExecute run on the UI thread
     * around doInBackground.
     */
    public class QuestionLoadTask extends AsyncTask<Void, Void, Void> {
        // Number of missing questions met while loading
        public int missingCount = 0;

        @Override
        public void onPreExecute() {
            // The dialog is cancelable by the back key but not by touching outside it;
            // LoadCancelListener is attached to it in onCreate.
            AudioGameSample2.this.progressDialog = ProgressDialog.show(AudioGameSample2.this, null, AudioGameSample2.this.labels.get("msgDataLoading"), true);
            AudioGameSample2.this.progressDialog.setCancelable(true);
            AudioGameSample2.this.progressDialog.setCanceledOnTouchOutside(false);
            AudioGameSample2.this.transparentOverlay.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // Questions are fetched only for gameId 6; for any other id the list stays empty,
                // onPostExecute trims totalQuestions to 0, and showQuestion goes straight to the
                // score card.
                if (AudioGameSample2.this.gameId == 6) {
                    System.out.println("lower Limit " + AudioGameSample2.this.lowerLimit);
                    System.out.println("Upper Limit " + AudioGameSample2.this.upperLimit);
                    AudioGameSample2.this.questions = WordQueries.getInstance(AudioGameSample2.this).loadAudioWords(AudioGameSample2.this.lowerLimit, AudioGameSample2.this.upperLimit, AudioGameSample2.this, AudioGameSample2.this.totalQuestions, AudioGameSample2.this.categoryFilter);
                    int i = 0;
                    // i advances only past non-null entries, so a null entry keeps the loop on the
                    // same slot and counts a miss until 20 misses end the load. If the list is
                    // shorter than totalQuestions, get throws, and the catch below leaves the
                    // questions that already have their options set.
                    while (i < AudioGameSample2.this.totalQuestions) {
                        if (((Question) AudioGameSample2.this.questions.get(i)) != null) {
                            // Distractors for each question come from a second query keyed by the
                            // question id; setOptions stores them for showQuestion.
                            ArrayList<String> oloptions = WordQueries.getInstance(AudioGameSample2.this).getRandomWordsExcludingSet(((Question) AudioGameSample2.this.questions.get(i)).id, AudioGameSample2.this);
                            ((Question) AudioGameSample2.this.questions.get(i)).setOptions(oloptions);
                            System.out.println("Size of questions arraylist" + AudioGameSample2.this.questions.size());
                            i++;
                        } else {
                            this.missingCount++;
                            if (this.missingCount == 20) {
                                return null;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            AudioGameSample2.this.progressDialog.dismiss();
            AudioGameSample2.this.paused = false;
            // For example, 10 requested but 7 loaded gives totalQuestions 7; the score card later
            // receives requestedQuestions 10 and the player first sees the insufficient-questions
            // alert.
            if (AudioGameSample2.this.totalQuestions > AudioGameSample2.this.questions.size()) {
                AudioGameSample2.this.totalQuestions = AudioGameSample2.this.questions.size();
            }
            // Any null entry met during loading ends the game with an alert before the first
            // question is shown.
            if (this.missingCount >= 1) {
                AppUtil.showAlertAndFinish(AudioGameSample2.this.labels.get("msgQuizLessQuestionAlert"), AudioGameSample2.this);
                return;
            }
            System.out.println("Size of questions arraylist" + AudioGameSample2.this.questions.size());
            AudioGameSample2.this.transparentOverlay.setVisibility(View.INVISIBLE);
            AudioGameSample2.this.pausedView.setVisibility(View.INVISIBLE);
            AudioGameSample2.this.resumeButton.setVisibility(View.INVISIBLE);
            AudioGameSample2.this.showQuestion();
        }
    }

    /**
     * Static so that TickTimerTask can call it with the activity.
     */
    public static void tick(AudioGameSample2 atThis) {
        try {
            // While questions remain, the counter is shown and then incremented, so the display
            // reads 1, 2, 3 and so on, one step per second.
            if (atThis.questionIndex < atThis.totalQuestions) {
                atThis.timeView.setText("" + atThis.questionNumber);
                atThis.questionNumber++;
                return;
            }
            // Once the index has passed the last question, this moves on to showQuestion, which
            // takes its score-card path.
            atThis.questionIndex++;
            atThis.showQuestion();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Called when the selected option is the right answer
    public static void onMatchFound(AudioGameSample2 atThis) {
        if (atThis.soundEnabled) {
            atThis.soundPlayer.play(R.raw.right);
        }
        // attemptCount includes this right answer, so a right pick after two counted mistakes
        // passes 3 to addPoints.
        atThis.matchCount++;
        attemptCount++;
        System.out.println("buttonClick matchfound :- " + atThis.mistakeCount);
        if (atThis.matchCount == 1) {
            // Details are inserted at questionIndex as "word|audio|true". Adding one entry per
            // finished question keeps the list in question order.
            atThis.resultDetails.add(atThis.questionIndex, atThis.currentQuestion.word + "|" + atThis.currentQuestion.audio + "|" + true);
            // Views are disabled and the index advanced at once, so clicks during the one-second
            // delay cannot reach this question again.
            AppUtil.disableViews(atThis.parentLayout);
            atThis.questionIndex++;
            atThis.totalTime += atThis.questionNumber;
            atThis.timer.cancel();
            atThis.scoreTracker.addPoints(attemptCount);
            // new Handler() binds to the looper of the calling thread, here the UI thread, and
            // NextQuestionRunnable runs after 1000 ms.
            new Handler().postDelayed(new NextQuestionRunnable(atThis), 1000L);
        }
    }

    // Called when the selected option is wrong; the question ends after three mistakes
    public static void onMatchNotFound(AudioGameSample2 atThis, int attemptFlag) {
        // Only attemptFlag 1 counts a mistake; any other value just refreshes the wrong-attempts
        // text and plays the wrong sound.
        if (attemptFlag == 1) {
            atThis.mistakeCount++;
            atThis.wrongAttempts++;
            attemptCount++;
        }
        atThis.wrongAttemptsView.setText(atThis.wrongAttempts + "");
        if (atThis.soundEnabled) {
            atThis.soundPlayer.play(R.raw.wrong);
        }
        System.out.println("buttonClick matchnotfound :- " + atThis.mistakeCount);
        // The question fails on exactly the third counted mistake; no points are added and
        // attemptCount is cleared, so the fourth and later clicks cannot reach this branch again.
        if (atThis.mistakeCount == 3) {
            atThis.resultDetails.add(atThis.questionIndex, atThis.currentQuestion.word + "|" + atThis.currentQuestion.audio + "|" + false);
            attemptCount = 0;
            AppUtil.disableViews(atThis.parentLayout);
            atThis.questionIndex++;
            atThis.totalTime += atThis.questionNumber;
            atThis.timer.cancel();
            new Handler().postDelayed(new NextQuestionAfterMismatchRunnable(atThis), 1000L);
        }
    }

    public final void showQuestion() {
        // End of game. Reaching this point with questionIndex equal to totalQuestions, including
        // when no questions loaded, sends the collected results to the score card.
        if (this.questionIndex >= this.totalQuestions) {
            AppUtil.disableViews(this.parentLayout);
            if (this.timer != null) {
                this.timer.cancel();
            }
            final Intent intent = new Intent(this, AudioQuizScoreCardActivity.class);
            // The requested count is sent, not the trimmed totalQuestions, so the score card sees
            // how many were asked for.
            intent.putExtra("totalQuestions", this.requestedQuestions);
            intent.putExtra("level", this.level);
            intent.putExtra("totalTime", this.totalTime);
            intent.putExtra("score", this.scoreTracker.getPoints());
            intent.putExtra("wrongAttempts", this.wrongAttempts);
            intent.putExtra("details", this.resultDetails);
            intent.putExtra("praticular_game_sound_set", this.soundEnabled);
            // The category chosen earlier is passed through from this screen's own intent.
            intent.putExtra("selCategory", getIntent().getIntExtra("selCategory", 0));
            intent.putExtra("selGame", this.gameId);
            intent.putExtra("select_audio_cat", this.selectedAudioCategories);
            System.out.println("selected game id : " + this.gameId);
            if (!this.scoreCardShown) {
                this.scoreCardShown = true;
                // When fewer questions loaded than were requested, a non-cancelable alert must be
                // confirmed before the score card starts and this screen finishes.
                if (this.totalQuestions < this.requestedQuestions) {
                    new AlertDialog.Builder(this).setMessage(this.labels.get("msgInsufficientQuestionInGame")).setPositiveButton(this.labels.get("lblOkAlert"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            AudioGameSample2.this.startActivity(intent);
                            AudioGameSample2.this.finish();
                        }
                    }).setCancelable(false).show();
                    return;
                } else {
                    startActivity(intent);
                    finish();
                    return;
                }
            }
            return;
        }
        // Per-question state is reset here, so each question starts with zero mistakes, zero
        // matches and zero attempts.
        AppUtil.enableViews(this.parentLayout);
        this.matchCount = 0;
        this.mistakeCount = 0;
        System.out.println("buttonClick quiz :- " + this.mistakeCount);
        attemptCount = 0;
        for (int i = 0; i < this.optionButtons.length; i++) {
            this.optionLabels[i].setBackground(AppCompatResources.getDrawable(this, R.drawable.audio_options_disable));
            // Option labels are hidden again and their text reset to the select caption at the
            // start of each question.
            this.optionLabels[i].setVisibility(View.GONE);
            this.optionLabels[i].setBackgroundResource(R.drawable.unfilled_button);
            setTextWithFont(this, this.optionLabels[i], this.labels.get("lblAudioGameSelectButton"));
        }
        this.currentQuestion = (Question) this.questions.get(this.questionIndex);
        String questionText = this.labels.get("lblSoundDiceQuestionText");
        // If the template holds the translation_identifier string, each occurrence becomes the
        // quoted word and the text gets the 1-based number, for example "3. …" at index 2;
        // otherwise the question text is left empty.
        if (questionText.contains(getString(R.string.translation_identifier))) {
            questionText = (this.questionIndex + 1) + ". " + questionText.replace(getString(R.string.translation_identifier), "'" + this.currentQuestion.word + "'") + ".";
        } else {
            questionText = "";
        }
        this.questionView.setText(questionText);
        // The score shown is the tracker's points rounded to the nearest whole number.
        this.scoreView.setText("" + Math.round(this.scoreTracker.getPoints()));
        // The right audio plus its distractors are shuffled, so the correct answer's position
        // changes each question; all eight listeners get this same list.
        ArrayList<String> olOptions = new ArrayList<>();
        olOptions.add(this.currentQuestion.audio);
        olOptions.addAll(this.currentQuestion.options);
        Collections.shuffle(olOptions);
        System.out.println("size of OlOptions " + olOptions.size());
        this.optionButtons[0].setOnClickListener(new OptionClickListener0(this, olOptions));
        this.optionButtons[1].setOnClickListener(new OptionClickListener1(this, olOptions));
        this.optionButtons[2].setOnClickListener(new OptionClickListener2(this, olOptions));
        this.optionButtons[3].setOnClickListener(new OptionClickListener3(this, olOptions));
        this.optionLabels[0].setOnClickListener(new OptionLabelClickListener0(this, olOptions));
        this.optionLabels[1].setOnClickListener(new OptionLabelClickListener1(this, olOptions));
        this.optionLabels[2].setOnClickListener(new OptionLabelClickListener2(this, olOptions));
        this.optionLabels[3].setOnClickListener(new OptionLabelClickListener3(this, olOptions));
        this.questionNumber = 1;
        // A new Timer is needed each time because a cancelled Timer cannot be scheduled again; it
        // first ticks after 500 ms, then every 1000 ms.
        this.timer = new Timer();
        this.timer.scheduleAtFixedRate(new TickTimerTask(), 500L, 1000L);
    }

    /**
     * Static entry point for the delayed next-question runnables, which hold the activity.
     */
    public static void nextQuestion(AudioGameSample2 atThis) {
        atThis.showQuestion();
    }

    @Override
    public void onBackPressed() {
        // Back opens a non-cancelable yes/no dialog; yes finishes the screen, no just closes the
        // dialog.
        new AlertDialog.Builder(this).setMessage(this.labels.get("msgExit")).setPositiveButton(this.labels.get("lblYesAlert"), new ExitConfirmListener()).setNegativeButton(this.labels.get("lblNoAlert"), new DismissListener()).setCancelable(false).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the Timer's thread so no ticks reach a destroyed activity.
        if (this.timer != null) {
            this.timer.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Every resume after the first, such as a return from the background, shows the paused
        // overlay, so the player must tap resume to continue.
        if (this.firstResume) {
            this.firstResume = false;
        } else {
            this.transparentOverlay.setVisibility(View.VISIBLE);
            this.pausedView.setVisibility(View.VISIBLE);
            this.resumeButton.setVisibility(View.VISIBLE);
            this.paused = true;
            AppUtil.disableViews(this.parentLayout);
        }
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.installCrashLogger();
        // With splashState 0 the screen starts the splash flow and closes instead of building the
        // game.
        if (AppUtil.splashState == 0) {
            AppUtil.startSplashIfIdle(this);
            finish();
            return;
        }
        this.preferences = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        this.editor = this.preferences.edit();
        setContentView(R.layout.activity_audiogame_sample2);
        this.labels = ActionBarHomeActivity.loadLabels();
        loadBannerAd(R.id.adViewLayout);
        Toolbar t = (Toolbar) findViewById(R.id.custom_toolbar);
        setupToolbar(this.labels.get("lblAudioGameSoundDIce"), true, t);
        // Both arrays hold four views, matching the four listener classes bound in showQuestion.
        this.optionButtons = new Button[4];
        this.optionLabels = new TextView[4];
        this.wrongAttemptsView = (TextView) findViewById(R.id.tv_wrong_attempts);
        this.questionView = (TextView) findViewById(R.id.tv_question);
        this.wrongAttemptsView.setText("" + this.wrongAttempts);
        this.timeView = (TextView) findViewById(R.id.tv_time);
        this.scoreView = (TextView) findViewById(R.id.tv_score);
        this.skipButton = (Button) findViewById(R.id.btn_skip);
        this.soundButton = (Button) findViewById(R.id.btn_sound);
        this.pauseButton = (Button) findViewById(R.id.btn_pause);
        this.transparentOverlay = (ImageView) findViewById(R.id.iv_transparent);
        this.pausedView = (TextView) findViewById(R.id.tv_paused);
        this.resumeButton = (Button) findViewById(R.id.btn_resume);
        this.soundToggleButton = (Button) findViewById(R.id.btn_sound_on);
        this.soundButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.audio_quiz_enabled));
        this.soundToggleButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.btn_sound_on));
        this.pauseButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.stop_button));
        this.skipButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.skip_audio_button));
        this.parentLayout = (LinearLayout) findViewById(R.id.ll_parent);
        this.optionButtons[0] = (Button) findViewById(R.id.btn_option0);
        this.optionButtons[1] = (Button) findViewById(R.id.btn_option1);
        this.optionButtons[2] = (Button) findViewById(R.id.btn_option3);
        this.optionButtons[3] = (Button) findViewById(R.id.btn_option4);
        this.optionLabels[0] = (TextView) findViewById(R.id.tv_1);
        this.optionLabels[1] = (TextView) findViewById(R.id.tv_2);
        this.optionLabels[2] = (TextView) findViewById(R.id.tv_3);
        this.optionLabels[3] = (TextView) findViewById(R.id.tv_4);
        for (int i = 0; i < this.optionButtons.length; i++) {
            this.optionButtons[i].setBackground(AppCompatResources.getDrawable(this, R.drawable.audio_option_enable));
        }
        // Each label's tag holds the select caption read from labels.
        this.optionLabels[0].setTag(this.labels.get("lblAudioGameSelectButton"));
        this.optionLabels[1].setTag(this.labels.get("lblAudioGameSelectButton"));
        this.optionLabels[2].setTag(this.labels.get("lblAudioGameSelectButton"));
        this.optionLabels[3].setTag(this.labels.get("lblAudioGameSelectButton"));
        setTextWithFont(this, this.resumeButton, this.labels.get("lblResume"));
        setTextWithFont(this, this.pausedView, this.labels.get("lblGamePaused"));
        Intent intent = getIntent();
        // Missing extras fall back to the default question count and level in the resources.
        this.totalQuestions = intent.getIntExtra("totalQuestions", getResources().getInteger(R.integer.default_questions));
        this.requestedQuestions = this.totalQuestions;
        this.level = intent.getIntExtra("level", getResources().getInteger(R.integer.default_level));
        this.gameId = intent.getIntExtra("selGame", 0);
        this.selectedAudioCategories = (ArrayList) intent.getSerializableExtra("select_audio_cat");
        this.categories = new ArrayList<>();
        // A null or empty category list from the intent falls back to all super categories.
        if (this.selectedAudioCategories == null || this.selectedAudioCategories.size() <= 0) {
            this.categories = WordQueries.getInstance(this).getSuperCategories();
        } else {
            this.categories = this.selectedAudioCategories;
        }
        System.out.println("category list size before :- " + this.categories.size());
        int i2 = 0;
        // If any language code matches the download URL or the target language while the list has
        // 76 or more entries, the list is replaced by getCategoryNames; a later match replaces it
        // again only if the new list also has 76 or more.
        while (i2 < GameConstants.languageCodes.length) {
            if ((GameConstants.languageCodes[i2].equalsIgnoreCase(AppUtil.currentDownloadUrl) || GameConstants.languageCodes[i2].equalsIgnoreCase(AppUtil.targetLanguage)) && this.categories.size() >= 76) {
                this.categories = WordQueries.getInstance(this).getCategoryNames(this);
            }
            i2++;
        }
        System.out.println("category list size after :- " + this.categories.size());
        this.categoryFilter = new StringBuffer();
        for (int i3 = 0; i3 < this.categories.size(); i3++) {
            if (i3 != this.categories.size() - 1) {
                // Names are upper-cased with Locale.ENGLISH so device locale rules cannot change
                // letters, and each apostrophe is doubled inside the quotes, so "man's" becomes
                // 'MAN''S'; the last name gets no trailing comma.
                this.categoryFilter.append("'" + ((String) this.categories.get(i3)).toUpperCase(Locale.ENGLISH).replace("'", "''") + "',");
            } else {
                this.categoryFilter.append("'" + ((String) this.categories.get(i3)).toUpperCase(Locale.ENGLISH).replace("'", "''") + "'");
            }
        }
        System.out.println("selected categories : = " + this.categoryFilter.toString());
        this.preferences = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        // Level 1 uses the easy limits, 2 the hard ones, the no-level value gives 0 and 0, and any
        // other level falls back to easy.
        if (this.level == 1) {
            this.lowerLimit = getResources().getInteger(R.integer.easy_lower_limit);
            this.upperLimit = getResources().getInteger(R.integer.easy_upper_limit);
        } else if (this.level == 2) {
            this.lowerLimit = getResources().getInteger(R.integer.hard_lower_limit);
            this.upperLimit = getResources().getInteger(R.integer.hard_upper_limit);
        } else if (this.level == getResources().getInteger(R.integer.no_level_selected)) {
            this.lowerLimit = 0;
            this.upperLimit = 0;
        } else {
            this.lowerLimit = getResources().getInteger(R.integer.easy_lower_limit);
            this.upperLimit = getResources().getInteger(R.integer.easy_upper_limit);
        }
        this.questions = new ArrayList<>();
        this.scoreTracker = new PointsCounter();
        this.resultDetails = new ArrayList<>();
        this.soundPlayer = new SoundPlayer(this);
        this.loadTask = new QuestionLoadTask();
        // execute runs onPreExecute at once on this thread, so progressDialog already exists when
        // the cancel listener is attached on the next line.
        this.loadTask.execute(new Void[0]);
        this.progressDialog.setOnCancelListener(new LoadCancelListener());
        // The saved sound setting defaults to on when nothing has been stored.
        if (this.preferences.getBoolean("sp_set_game_sound", true)) {
            this.soundEnabled = true;
            this.soundToggleButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.btn_sound_on));
        } else {
            this.soundEnabled = false;
            this.soundToggleButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.btn_sound_off));
        }
        // When this screen was opened from the score card, the flag is cleared and the sound
        // setting carried in the intent replaces the saved one.
        if (this.preferences.getBoolean("activity_call_by_scorecard", false)) {
            this.editor.putBoolean("activity_call_by_scorecard", false).apply();
            if (getIntent().getBooleanExtra("praticular_game_sound_set", true)) {
                this.soundEnabled = true;
                this.soundToggleButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.btn_sound_on));
            } else {
                this.soundEnabled = false;
                this.soundToggleButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.btn_sound_off));
            }
        }
        this.soundToggleButton.setOnClickListener(new SoundToggleClickListener());
        this.pauseButton.setOnClickListener(new PauseClickListener());
        this.resumeButton.setOnClickListener(new ResumeClickListener());
        this.skipButton.setOnClickListener(new SkipClickListener());
    }

    @Override
    public void onStart() {
        try {
            // The screen is logged on every start; any exception is only printed and super.onStart
            // still runs.
            AnalyticsTracker.getInstance(this).logScreen("Audio Quiz Sound Dice ");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        try {
            // The tracker instance is fetched inside the try, so any exception is printed and
            // super.onStop still runs.
            AnalyticsTracker.getInstance(this);
            AnalyticsTracker.getInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }
}
