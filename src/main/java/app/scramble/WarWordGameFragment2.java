/*
 * Runs a timed word quiz in which each question hides three correct answers among nine option
 * buttons, and the player must tap all three to move on. onActivityCreated binds the views, picks
 * the difficulty range and category list, then starts LoadQuestionsTask. The task's onPostExecute
 * trims the question count to what actually loaded and calls showQuestion. showQuestion either
 * lays out the next question and restarts the one-second timer or, once questionIndex reaches
 * totalQuestions, packs the results into an Intent for ScoreCardActivity. The skip button,
 * OptionClickListener and the timer all advance questionIndex and call showQuestion again, sharing
 * the score, time and details fields.
 */
package app.scramble;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.ScoreCardActivity;
import com.ma.ldlang.scandinavian.R;

import app.database.ScoreAccumulator;
import app.database.SoundPlayer;
import app.database.WordQueries;
import app.model.Question4;
import app.model.WordItem;
import app.util.TextUtils2;
import app.util2.AppUtil;
import app.util2.GameConstants;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class WarWordGameFragment2 extends Fragment {

    public Activity activity;

    /**
     * elapsedSeconds restarts at 1 for each question and grows by one per unpaused timer tick, and
     * totalTime sums it over finished or skipped questions. consecutiveCorrect is reset to 0 by
     * showQuestion and counts correct taps, so reaching 3 ends the question. gameType 0, 1 or any
     * other value picks which of the three question shapes is loaded and shown.
     */
    public int totalQuestions = 0, level = 0, lowerLimit = 0, upperLimit = 0,
            elapsedSeconds = 1, questionIndex = 0, consecutiveCorrect = -1,
            wrongAttempts = 0, totalTime = 0, gameType = 0;
    public TextView wrongAttemptsView, timeText, scoreText, wordLabel, wrongAttemptLabel,
    scoreLabel, timeLabel;
    public TextView questionText, questionNoText, totalQuestionsText, pausedText;
    /**
     * Holds exactly nine buttons, filled in onActivityCreated; showQuestion writes one shuffled
     * word into each.
     */
    public Button[] optionButtons;
    /**
     * paused stops timer ticks from counting without cancelling the timer; skipResume lets the
     * first onResume after creation pass without showing the pause overlay.
     */
    public boolean paused = false, skipResume = true;
    public Timer timer;


    /**
     * Set by showQuestion to the question on screen; the background loader also writes it while
     * building questions, before the first showQuestion.
     */
    public Question4 currentQuestion;

    /**
     * Filled by the loader and read by index in showQuestion; its size caps totalQuestions once
     * loading ends.
     */
    public ArrayList<Question4> questions;


    /**
     * Its total is shown between questions and sent to the score card; correct, wrong and skipped
     * answers each call into it.
     */
    public ScoreAccumulator scoreKeeper;
    public SoundPlayer soundPlayer;

    public Button pauseButton, skipButton, resumeButton, soundButton;
    public ImageView hintImage, transparentOverlay;
    public LinearLayout parentLayout;

    public SharedPreferences prefs;

    public SharedPreferences.Editor prefsEditor;

    public boolean soundOn = false;
    /**
     * categoriesText is the joined clue text of the current question, reused by the skip button to
     * rebuild its details entry; answerPrefix is the gameType 0 score card heading and keeps its
     * last value when a new heading cannot be built.
     */
    public String categoriesText = "", answerPrefix = "";
    public ProgressDialog loadingDialog;

    /**
     * Kept so the loading dialog's cancel listener and onDestroyView can stop the loader.
     */
    public LoadQuestionsTask loadTask = null;

    public ActionBarHomeActivity homeActivity;
    /**
     * Guards the end-of-game branch of showQuestion, which the timer, skip and answer paths can
     * all reach, so the score card is launched at most once.
     */
    public boolean scoreCardOpened = false;
    /**
     * Quoted, upper-cased, comma-separated category list built once in onActivityCreated and
     * passed to the gameType 0 question query.
     */
    public StringBuffer sb;
    /**
     * One entry per shown question, indexed by questionIndex and sent to the score card;
     * showQuestion adds each entry with a true flag and the skip button overwrites it with false.
     */
    public ArrayList<String> details;
    public ArrayList<String> categories;

    public HashMap<String, String> labels;
    /**
     * Question count requested before loading; compared against the trimmed totalQuestions to warn
     * that fewer questions were available.
     */
    public int initialTotalQuestions = 0;

    public WarWordGameFragment2() {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Cached here because the callbacks below, including the timer and the loader, read this
        // field.
        activity = (Activity) context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.fragment_army, container, false);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every label text read below comes from this map, so a key missing from it gives null.
        labels = ActionBarHomeActivity.loadLabels();

        homeActivity = new ActionBarHomeActivity();
        // Defaults to 0, the category question shape, when the extra is absent.
        gameType = activity.getIntent().getIntExtra("selGame", 0);
        wrongAttemptsView = (TextView) getView().findViewById(R.id.tv_wrong_attempts);
        TextUtils2.setTextAppendedInt(TextUtils2.newBuilderWith(""), wrongAttempts, wrongAttemptsView);
        timeLabel = (TextView) getView().findViewById(R.id.tv_time_txt);
        questionNoText = (TextView) getView().findViewById(R.id.tv_ques_no);
        totalQuestionsText = (TextView) getView().findViewById(R.id.tv_total_ques);
        timeText = (TextView) getView().findViewById(R.id.tv_time);

        wordLabel = (TextView) getView().findViewById(R.id.tv_word_txt);

        scoreText = (TextView) getView().findViewById(R.id.tv_score);

        wrongAttemptLabel = (TextView) getView().findViewById(R.id.tv_wrongatempt_txt);
        scoreLabel = (TextView) getView().findViewById(R.id.tv_score_text);
        questionText = (TextView) getView().findViewById(R.id.tv_question);
        questionText.setMovementMethod(new ScrollingMovementMethod());

        skipButton = (Button) getView().findViewById(R.id.btn_skip);
        pauseButton = (Button) getView().findViewById(R.id.btn_pause);

        parentLayout = (LinearLayout) getView().findViewById(R.id.ll_parent);

        pausedText = (TextView) getView().findViewById(R.id.tv_paused);
        resumeButton = (Button) getView().findViewById(R.id.btn_resume);

        transparentOverlay = (ImageView) getView().findViewById(R.id.iv_transparent);
        soundButton = (Button) getView().findViewById(R.id.btn_sound);
        hintImage = (ImageView) getView().findViewById(R.id.iv_hint);
        TextUtils2.setButtonBackgroundRes(activity, R.drawable.btn_sound_on, soundButton);
        TextUtils2.setButtonBackgroundRes(activity, R.drawable.pause, pauseButton);
        TextUtils2.setTextAppendedStrings(new StringBuilder(), labels.get("lblGameTime"), ": ", timeLabel);
        TextUtils2.setTextAppendedStrings(new StringBuilder(), labels.get("lblGameWrongAtempt"), ": ", wrongAttemptLabel);
        TextUtils2.setTextAppendedStrings(new StringBuilder(), labels.get("lblGameScore"), ": ", scoreLabel);
        TextUtils2.setTextAppendedStrings(new StringBuilder(), labels.get("lblWord"), ": ", wordLabel);
        pausedText.setText(labels.get("lblGamePaused"));
        resumeButton.setText(labels.get("lblResume"));
        skipButton.setText(labels.get("lblGameSkip"));
        optionButtons = new Button[9];
        optionButtons[0] = (Button) getView().findViewById(R.id.btn_option0);
        optionButtons[1] = (Button) getView().findViewById(R.id.btn_option1);
        optionButtons[2] = (Button) getView().findViewById(R.id.btn_option2);
        optionButtons[3] = (Button) getView().findViewById(R.id.btn_option3);
        optionButtons[4] = (Button) getView().findViewById(R.id.btn_option4);
        optionButtons[5] = (Button) getView().findViewById(R.id.btn_option5);
        optionButtons[6] = (Button) getView().findViewById(R.id.btn_option6);
        optionButtons[7] = (Button) getView().findViewById(R.id.btn_option7);
        optionButtons[8] = (Button) getView().findViewById(R.id.btn_option8);

        totalQuestions = TextUtils2.getIntExtraOrResource(activity, R.integer.default_questions,
                activity.getIntent(), "totalQuestions");
        // totalQuestions may later shrink in onPostExecute, so its starting value is kept here for
        // the score card and the shortfall warning.
        initialTotalQuestions = totalQuestions;
        level = TextUtils2.getIntExtraOrResource(activity, R.integer.default_level,
                activity.getIntent(), "level");
        totalQuestionsText.setText(TextUtils2.newBuilderWith("").append(totalQuestions)
                .toString());
        categories = new ArrayList<String>();
        categories = WordQueries.getInstance(activity)
                .getSuperCategories();
        TextUtils2.printListSize(categories, TextUtils2.newBuilderWith("category list size before :- "), System.out);
        // When any entry of languageCodes matches the current download URL or the target language,
        // ignoring case, and the super-category list has at least 76 entries, the list is replaced
        // with the result of getCategoryNames; otherwise the super-categories stay.
        for (int i = 0; i < GameConstants.languageCodes.length; i++) {
            if (GameConstants.languageCodes[i]
                    .equalsIgnoreCase(AppUtil.currentDownloadUrl)
                    || GameConstants.languageCodes[i]
                    .equalsIgnoreCase(AppUtil.targetLanguage)) {
                if (categories.size() >= 76) {

                    categories = WordQueries.getInstance(activity).getCategoryNames(activity);
                }
            }
        }
        System.out.println(TextUtils2.newBuilderWith("category list size after :- ").append(categories.size()).toString());
        sb = new StringBuffer();
        // Joins the categories as quoted upper-case names with commas only between them; for
        // ["fruit", "Tools"] this yields 'FRUIT','TOOLS'. An empty list leaves sb empty.
        for (int i = 0; i < categories.size(); i++) {
            if (i != categories.size() - 1) {
                sb.append(TextUtils2.newBuilderWith("'")
                        .append(categories.get(i).toUpperCase(Locale.ENGLISH)).append("'").append(",").toString());

            } else {
                sb.append(TextUtils2.newBuilderWith("'")
                        .append(categories.get(i).toUpperCase(Locale.ENGLISH)).append("'")
                        .toString());

            }
        }
        System.out.println(TextUtils2.newBuilderWith("selected categories ; = ").append(sb).toString());
        details = new ArrayList<String>();
        // The editor is kept to clear the score card return flag further down.
        prefs = activity.getSharedPreferences(
                "com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Level 1 takes the easy range, level 2 the hard range, the no_level_selected value gives
        // 0 to 0, and any other level falls back to the easy range; the limits are passed to every
        // question query.
        if (level == 1) {
            lowerLimit = activity.getResources().getInteger(
                    R.integer.easy_lower_limit);
            upperLimit = activity.getResources().getInteger(
                    R.integer.easy_upper_limit);
        } else if (level == 2) {
            lowerLimit = activity.getResources().getInteger(
                    R.integer.hard_lower_limit);
            upperLimit = activity.getResources().getInteger(
                    R.integer.hard_upper_limit);
        } else if (level == activity.getResources().getInteger(
                R.integer.no_level_selected)) {
            lowerLimit = 0;
            upperLimit = 0;
        } else {
            lowerLimit = activity.getResources().getInteger(
                    R.integer.easy_lower_limit);
            upperLimit = activity.getResources().getInteger(
                    R.integer.easy_upper_limit);

        }

        questions = new ArrayList<Question4>();


        scoreKeeper = new ScoreAccumulator();
        soundPlayer = new SoundPlayer(activity);

        // execute() runs onPreExecute synchronously on this thread, and that creates
        // loadingDialog, so the listener below can be attached to it straight away.
        loadTask = new LoadQuestionsTask();
        loadTask.execute();
        // Cancelling the loading dialog stops the loader and closes the whole activity rather than
        // leaving an empty game.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                loadTask.cancel(true);
                activity.finish();
            }
        });

        // Pausing disables every view in the layout, sets paused so timer ticks stop counting, and
        // shows the overlay and resume button; pausedText is shown only by onResume, but the
        // resume button hides it either way.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.disableViews(parentLayout);
                paused = true;
                transparentOverlay.setVisibility(View.VISIBLE);
                resumeButton.setVisibility(View.VISIBLE);
            }
        });

        // Resuming clears the pause overlay and re-enables the layout; the existing timer simply
        // begins counting again on its next tick.
        resumeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                transparentOverlay.setVisibility(View.INVISIBLE);
                pausedText.setVisibility(View.INVISIBLE);
                resumeButton.setVisibility(View.INVISIBLE);
                paused = false;

                AppUtil.enableViews(parentLayout);
            }
        });

        // Sound defaults to on when the preference has never been written, and the start sound
        // plays right away when it is on.
        if (prefs.getBoolean("sp_set_game_sound", true)) {

            soundOn = true;
            TextUtils2.setButtonBackgroundRes(activity, R.drawable.btn_sound_on, soundButton);
            soundPlayer.playSound(R.raw.gamestart);
        } else {

            soundOn = false;
            TextUtils2.setButtonBackgroundRes(activity, R.drawable.btn_sound_off, soundButton);
        }

        // Returning from the score card restores the sound setting of that game
        if (prefs.getBoolean("activity_call_by_scorecard", false)) {
            // The flag is cleared first so only this one launch from the score card uses the
            // intent's sound setting.
            prefsEditor.putBoolean("activity_call_by_scorecard", false).apply();
            if (activity.getIntent().getBooleanExtra("praticular_game_sound_set",
                    true)) {

                soundOn = true;
                TextUtils2.setButtonBackgroundRes(activity, R.drawable.btn_sound_on, soundButton);
                soundPlayer.playSound(R.raw.gamestart);
            } else {

                soundOn = false;
                TextUtils2.setButtonBackgroundRes(activity, R.drawable.btn_sound_off, soundButton);
            }
        }

        // Toggles only this game's soundOn; the shared preference is not written, but soundOn is
        // sent to the score card under the key read back above.
        soundButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (soundOn) {
                    soundOn = false;
                    soundButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(),
                            R.drawable.btn_sound_off));
                } else {
                    soundOn = true;
                    soundButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(),
                            R.drawable.btn_sound_on));
                }
            }
        });

        // Skipping records the current question as unanswered and moves on without adding points.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each branch rebuilds the same text showQuestion stored for this gameType and
                // overwrites that entry with the flag false, marking the question as skipped; it
                // depends on showQuestion having already added an entry at questionIndex.
                if (gameType == 0) {
                    details.set(
                            questionIndex,
                            TextUtils2.appendBooleanReturn(TextUtils2.newBuilderWith("")
                                            .append(answerPrefix)
                                            .append(currentQuestion.answers.get(0).text)
                                            .append(", ")
                                            .append(currentQuestion.answers.get(1).text)
                                            .append(", "), currentQuestion.answers.get(2)
                                            .text, "|"
                                    , false));
                } else if (gameType == 1) {
                    details.set(
                            questionIndex,
                            TextUtils2.appendBooleanReturn(TextUtils2.newBuilderWith("")
                                    .append(currentQuestion.clues.get(0).text)
                                    .append(" words from '")
                                    .append(currentQuestion.name)
                                    .append("' category -|")
                                    .append(currentQuestion.answers.get(0).text)
                                    .append(", ")
                                    .append(currentQuestion.answers.get(1).text)
                                    .append(", "), currentQuestion.answers.get(2).text, "|"
                                    , false));
                } else {
                    details.set(
                            questionIndex,
                            TextUtils2.appendBooleanReturn(TextUtils2.newBuilderWith("'")
                                    .append(currentQuestion.name)
                                    .append("' in ")
                                    .append(categoriesText)
                                    .append(" called |")
                                    .append(currentQuestion.answers.get(0).text)
                                    .append(", ")
                                    .append(currentQuestion.answers.get(1).text)
                                    .append(", "), currentQuestion.answers.get(2).text, "|"
                                    , false));

                }

                // The elapsed time still counts toward totalTime, the timer is stopped and its
                // text cleared, and the displayed score becomes the rounded result of
                // scoreKeeper.decay(), the same call a wrong tap makes.
                AppUtil.disableViews(parentLayout);
                totalTime += elapsedSeconds;
                timer.cancel();
                timeText.setText("");
                questionIndex++;
                scoreText.setText("" + Math.round(scoreKeeper
                        .decay()));
                // With questionIndex already advanced, this either shows the next question or,
                // after the last one, opens the score card.
                showQuestion();
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();

        // The timer is cancelled outright here. A new timer is created by the next showQuestion
        // or on a later resume.
        if (timer != null) {
            // Cancel only; a cancelled java.util.Timer cannot be scheduled again, so startTimer
            // always builds a new one.
            timer.cancel();
        }

    }

    @Override
    public void onStop() {
        super.onStop();

        // Left true so that, after returning, timer ticks do not count until the player presses
        // resume.
        paused = true;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a still-running loader and removes its dialog so neither outlives the fragment's
        // views.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        // The first resume comes right after creation and shows no pause overlay
        if (skipResume) {
            skipResume = false;
        } else {
            // On a real return the game comes back paused: overlay, paused text and resume button
            // are shown and the layout is disabled, overriding the enable done in onStart, which
            // runs first.
            transparentOverlay.setVisibility(View.VISIBLE);
            pausedText.setVisibility(View.VISIBLE);
            resumeButton.setVisibility(View.VISIBLE);
            AppUtil.disableViews(parentLayout);
            // A timer exists only once a question has been shown; it is recreated here because
            // onPause cancelled it, while elapsedSeconds keeps its value so the question's time
            // continues.
            if (timer != null && questionIndex < totalQuestions) {
                startTimer();
            }

        }
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();

        // onResume may disable the layout again right after this when the game is being resumed.
        AppUtil.enableViews(parentLayout);

    }

    /**
     * Replaces any running timer with one that first fires after 500 ms and then every 1000 ms.
     * Each tick does nothing while paused; otherwise it posts to the UI thread, showing and
     * incrementing elapsedSeconds while questions remain, or advancing past the end and calling
     * showQuestion. Example: 3.6 s after a question appears, ticks at 0.5, 1.5, 2.5 and 3.5 s have
     * shown 1 to 4 and left elapsedSeconds at 5.
     */
    private void startTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();

        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (!paused) {
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Exceptions in a tick are printed and swallowed so the timer
                                // keeps running.
                                try {
                                    if (questionIndex < totalQuestions) {
                                        timeText.setText("" + elapsedSeconds);
                                        elapsedSeconds++;
                                    } else {
                                        questionIndex++;
                                        showQuestion();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        }, 500, 1000);
    }

    /**
     * Attached anew to each option button per question; a tap marks the button, checks its text
     * against the three answers and either advances the correct count or records a wrong attempt.
     */
    public class OptionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The incorrect drawable is set first and replaced just below if the tap turns out
            // correct.
            v.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(),
                    R.drawable.envelope_incorrect));
            Button selectedOption = (Button) v;

            System.out.println(TextUtils2.newBuilderWith("WarWordGameFragment :- ")
                    .append(selectedOption.getText().toString())
                    .append(", ")
                    .append(currentQuestion.answers.get(0).text)
                    .append(", ")
                    .append(currentQuestion.answers.get(1).text)
                    .append(", ")
                    .append(currentQuestion.answers.get(2).text)
                    .toString()
            );
            // Non-breaking spaces are stripped before comparing, and the comparison ignores case,
            // so the title-casing showQuestion applies to button text does not block a match; "Red
            // Apple" matches an answer stored as "red apple".
            String btnText = selectedOption.getText().toString()
                    .replaceAll("\u00a0", "");

            PrintStream printStream = System.out;
            TextUtils2.printAppended(TextUtils2.newBuilderThree("WarWordGameFragment after replace nbsp :- ", btnText
                            , ", ")
                    .append(currentQuestion.answers.get(0).text)
                    .append(", ")
                    .append(currentQuestion.answers.get(1).text)
                    .append(", "), currentQuestion.answers.get(2).text
                    , printStream);

            if (btnText.equalsIgnoreCase(currentQuestion.answers.get(0).text)
                    || btnText.equalsIgnoreCase(currentQuestion.answers.get(1).text)
                    || btnText
                    .equalsIgnoreCase(currentQuestion.answers.get(2).text)) {

                PrintStream matchedStream = System.out;
                TextUtils2.printAppended(TextUtils2.newBuilderThree("WarWordGameFragment Matched:- ", btnText
                                , ", ")
                        .append(currentQuestion.answers.get(0).text)
                        .append(", ")
                        .append(currentQuestion.answers.get(1).text)
                        .append(", "), currentQuestion.answers.get(2).text
                        , matchedStream);

                if (soundOn) {
                    soundPlayer.playSound(R.raw.right);
                }

                // The button is disabled after a correct tap, so the same answer cannot be counted
                // twice.
                consecutiveCorrect++;
                selectedOption.setBackgroundResource(R.drawable.correct_option);
                selectedOption.setTextColor(activity.getResources().getColor(
                        R.color.white));

                selectedOption.setEnabled(false);
                // All three answers found: score the question and move on
                if (consecutiveCorrect == 3) {
                    // The time is added before the timer is cancelled, and the score grows through
                    // scoreKeeper.addWeighted with the seconds spent and the length of the
                    // question's name.
                    AppUtil.disableViews(parentLayout);
                    questionIndex++;
                    totalTime += elapsedSeconds;
                    timer.cancel();

                    scoreKeeper.addWeighted(elapsedSeconds,
                            currentQuestion.name.length());

                    // The next question appears after one second so the third correct answer stays
                    // visible; the isAdded check drops the call if the fragment was removed in the
                    // meantime.
                    Handler handler = new Handler();

                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            showQuestion();
                        }
                    }, 1000);
                }
            } else {
                // A wrong attempt is counted only while the button is still enabled, and the
                // button is disabled right after, so each wrong option counts at most once per
                // question.
                if (selectedOption.isEnabled()) {
                    wrongAttempts++;
                }

                selectedOption.setBackgroundResource(R.drawable.incorrect_option);
                selectedOption.setTextColor(activity.getResources().getColor(
                        R.color.white));
                selectedOption.setEnabled(false);
                TextUtils2.setTextAppendedIntString(new StringBuilder(), wrongAttempts, "", wrongAttemptsView);
                hintImage.setVisibility(View.VISIBLE);
                if (soundOn) {
                    soundPlayer.playSound(R.raw.wrong);
                }
                // The hint image is made visible just before this fade call, and the shown score
                // becomes the rounded result of scoreKeeper.decay().
                AppUtil.fadeOutAndHide(hintImage);
                scoreText.setText(""
                        + Math.round(scoreKeeper.decay()));
            }
        }
    }

    /**
     * Builds the question list off the UI thread; onPreExecute and onPostExecute run on the UI
     * thread around that work.
     */
    public class LoadQuestionsTask extends AsyncTask<Void, Void, Void> {

        /**
         * Counts queries that returned null, in the gameType 1 and other branches only; gameType 0
         * never raises it.
         */
        public int failures = 0;

        @Override
        public void onPreExecute() {
            // The dialog can be cancelled by the back key but not by an outside touch; its cancel
            // listener, set in onActivityCreated, finishes the activity.
            loadingDialog = ProgressDialog.show(activity, null,
                    labels.get("msgDataLoading"), true);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            // The overlay covers the game until onPostExecute hides it.
            transparentOverlay.setVisibility(View.VISIBLE);



            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            try
            {
                // gameType 0 gets the whole list in one query, filtered by the difficulty limits
                // and the category list in sb.
                if (gameType == 0) {
                    questions = WordQueries
                            .getInstance(activity)
                            .buildCategoryQuestions(activity, lowerLimit,
                                    upperLimit, totalQuestions, sb,categories);
                } else if (gameType == 1) {
                    // Each pass draws one random question, then its distractors from the ids of
                    // its first clue and of the question itself. A null draw still uses up a pass,
                    // so with totalQuestions 10 and 3 null draws only 7 questions are added; the
                    // loop stops early at 20 failures.
                    for (int i = 0; i < totalQuestions; i++) {
                        currentQuestion = WordQueries.getInstance(activity)
                                .getRandomKeySet(lowerLimit, upperLimit);
                        if (currentQuestion == null) {
                            failures++;
                            if (failures == 20) {
                                break;
                            } else {
                                continue;
                            }
                        }

                        ArrayList<WordItem> random_keypair_id = WordQueries
                                .getInstance(activity)
                                .getRandomKeyPairs(
                                        currentQuestion.clues.get(0).id,
                                        currentQuestion.id);
                        currentQuestion.distractors = random_keypair_id;

                         questions.add(currentQuestion);
                    }
                } else {
                    for (int i = 0; i < totalQuestions; i++) {
                        currentQuestion = WordQueries.getInstance(activity)
                                .getKeyPairs(lowerLimit, upperLimit);
                        if (currentQuestion == null) {
                            failures++;
                            if (failures == 20) {
                                break;
                            } else {
                                continue;
                            }
                        }

                        // The three answer ids are joined with commas, for example ids 4, 9 and 12
                        // give "4,9,12", and passed to getRandomPairKeys to fetch the distractors.
                        String category_key_id = currentQuestion.answers.get(0).id
                                + ","
                                + currentQuestion.answers.get(1).id
                                + ","
                                + currentQuestion.answers.get(2).id;

                        ArrayList<WordItem> random_keys = WordQueries
                                .getInstance(activity).getRandomPairKeys(
                                        category_key_id);
                        currentQuestion.distractors = random_keys;
                        questions.add(currentQuestion);
                    }
                }
            }
            catch (Exception ex)
            {
                // Any query error is printed and the list keeps whatever was added before it;
                // onPostExecute then works with that shorter list.
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void none) {
            loadingDialog.dismiss();

            paused = false;

            // totalQuestions shrinks to the loaded count so showQuestion never indexes past the
            // list; initialTotalQuestions keeps the request for the later warning. Example: 10
            // requested and 7 loaded gives totalQuestions 7.
            if (totalQuestions > questions.size()) {
                totalQuestions = questions.size();
            }

            // Ten or more failed draws end the game with an alert instead of starting it; fewer
            // failures start play with whatever list was loaded.
            if (failures >= 10) {
                AppUtil.showAlertAndFinish(labels.get("msgQuizLessQuestionAlert"), activity);
            } else {
                transparentOverlay.setVisibility(View.INVISIBLE);
                pausedText.setVisibility(View.INVISIBLE);
                resumeButton.setVisibility(View.INVISIBLE);
                showQuestion();
            }
        }
    }

    /**
     * Called after loading and after every finished, skipped or timed-out question, relying on the
     * caller to have advanced questionIndex. Each call either sets up question questionIndex or,
     * once the index reaches totalQuestions, opens the score card.
     */
    public final void showQuestion() {
        if (questionIndex < totalQuestions) {
            hintImage.setVisibility(View.INVISIBLE);
            AppUtil.enableViews(parentLayout);

            // Clears the correct and incorrect styling left from the previous question.
            for (int i = 0; i < optionButtons.length; i++) {
                optionButtons[i]
                        .setBackgroundResource(R.drawable.game_option_outline);
                optionButtons[i]
                        .setTextColor((activity.getResources().getColor(
                                R.color.title_color)));
            }
            // Starts the correct-tap count for this question; OptionClickListener advances when it
            // reaches 3.
            consecutiveCorrect = 0;
            currentQuestion = questions.get(questionIndex);

            // gameType 0 capitalizes and quotes the three clues and joins them with the localized
            // "and" label into categoriesText, shown in bold after the question label.
            if (gameType == 0) {
                // A local buffer that shadows the sb field, so the category list built in
                // onActivityCreated is left untouched.
                StringBuffer sb = new StringBuffer();
                sb.append("'");
                sb.append(AppUtil.capitalizeFirst(currentQuestion.clues
                        .get(0).text));

                sb.append("', '");
                sb.append(AppUtil.capitalizeFirst(currentQuestion.clues
                        .get(1).text));

                sb.append("' " + labels.get("lblAnd") + " '");
                sb.append(AppUtil.capitalizeFirst(currentQuestion.clues
                        .get(2).text) + "'");
                categoriesText = sb.toString();

                questionText
                        .setText(android.text.TextUtils.concat(labels.get("lblArmyOfCategoriesQuestion")
                                + " - ", Html.fromHtml("<b>" + categoriesText)));
                String ansHeading = labels.get("lblArmyOfCategoriesScoreCardAns");
                // The score card heading has its translation_identifier placeholder replaced by
                // categoriesText and a "|" appended; a heading without the placeholder leaves
                // answerPrefix as it was.
                if (ansHeading.contains(getString(R.string.translation_identifier)))
                {
                    answerPrefix = TextUtils2.newBuilderWith(
                            ansHeading.replace(
                                    getString(R.string.translation_identifier),
                                    categoriesText)
                    )
                            .append("|")
                            .toString();
                }

                // Inserted at questionIndex, which equals the list size because questions are
                // shown in order, so each question gets exactly one entry for the skip button to
                // overwrite.
                details.add(
                        questionIndex,
                        TextUtils2.appendBooleanReturn(TextUtils2.newBuilderWith("")
                                        .append(answerPrefix)
                                        .append(currentQuestion.answers.get(0).text)
                                        .append(", ")
                                        .append(currentQuestion.answers.get(1).text)
                                        .append(", ")
                                , currentQuestion.answers.get(2).text
                                , "|"
                                , true));

                PrintStream printStream = System.out;
                TextUtils2.printAppended(TextUtils2.newBuilderWith("WarWordGameFragment :- ")
                        .append(currentQuestion.answers.get(0).text)
                        .append(", ")
                        .append(currentQuestion.answers.get(1).text)
                        .append(", "), currentQuestion.answers.get(2).text
                        , printStream);
            } else if (gameType == 1) {
                // gameType 1 asks for words from one named category, with the first clue's text
                // placed before "words"; the stored details use the same text the skip button
                // rebuilds.
                details.add(
                        questionIndex,

                        TextUtils2.appendBooleanReturn(TextUtils2.newBuilderWith(currentQuestion.clues.get(0).text)
                                .append(" words from '")
                                .append(currentQuestion.name)
                                .append("' category -|")
                                .append(currentQuestion.answers.get(0).text)
                                .append(", ")
                                .append(currentQuestion.answers.get(1).text)
                                .append(", "
                        ),currentQuestion.answers.get(2).text,"|",true));

                questionText.setText(TextUtils2.appendTwoReturn(TextUtils2.newBuilderWith("Identify ")
                        .append(currentQuestion.clues.get(0).text)
                        .append(" words from '"), currentQuestion.name, "' category."));
            } else {

                // Any other gameType asks what the question's name is called in the three clues,
                // joined as "a, b and c" into categoriesText.
                StringBuffer sb = new StringBuffer();
                sb.append(currentQuestion.clues.get(0).text);
                sb.append(", ");
                sb.append(currentQuestion.clues.get(1).text);
                sb.append(" and ");
                sb.append(currentQuestion.clues.get(2).text);
                categoriesText = sb.toString();
                questionText.setText(TextUtils2.appendTwoReturn(TextUtils2.newBuilderWith("What is ")
                        .append(currentQuestion.name)
                        .append(" called in "), categoriesText, "?"));

                        details.add(
                                questionIndex,

                                TextUtils2.appendBooleanReturn(TextUtils2.newBuilderWith("'")
                                        .append(currentQuestion.name)
                                        .append("' in ")
                                        .append(categoriesText)
                                        .append(" called |")
                                        .append(currentQuestion.answers.get(0).text)
                                        .append(", ")
                                        .append(currentQuestion.answers.get(1).text)
                                        .append(", ")
                                ,currentQuestion.answers.get(2).text
                                        ,"|",
                                        true
                                )
                        );
            }

            // Question numbers are shown from 1, so index 0 displays as 1.
            questionNoText.setText(TextUtils2.newBuilderWith("").append(questionIndex + 1)
                    .toString());
            scoreText.setText(TextUtils2.newBuilderWith("")
                    .append(Math.round(scoreKeeper.total))
                    .toString());

            // The three answers and the distractors are mixed in random order; the loop below
            // reads the first nine, so the two lists together must hold at least nine words.
            ArrayList<WordItem> items = new ArrayList<WordItem>();
            items.addAll(currentQuestion.answers);
            items.addAll(currentQuestion.distractors);
            Collections.shuffle(items);

            for (int i = 0; i < 9; i++) {
                // Capitalize the first letter of every word and lower-case the rest
                String optionText = items.get(i).text.toLowerCase(Locale.ENGLISH);
                // Example: "NEW yORK" lowers to "new york", then each letter at the start or after
                // a space is raised, giving "New York"; only the ASCII letters a to z are changed.
                char[] chars = optionText.toCharArray();
                for (int j = 0; j < optionText.length(); j++) {
                    if (j == 0 && chars[j] != ' ' || chars[j] != ' ' && chars[j - 1] == ' ') {
                        if (chars[j] >= 'a' && chars[j] <= 'z') {
                            chars[j] = (char) (chars[j] - 'a' + 'A');
                        }
                    } else if (chars[j] >= 'A' && chars[j] <= 'Z') {
                        chars[j] = (char) (chars[j] + 'a' - 'A');
                    }
                }

                // A fresh listener is set each time, replacing the previous question's.
                homeActivity.setTextWithFontIfEnabled(activity, optionButtons[i], new String(chars));
                optionButtons[i].setOnClickListener(new OptionClickListener());
            }

            // The new question's time counts from 1 again, and the timer is rebuilt.
            elapsedSeconds = 1;
            startTimer();

        } else {

            // The end branch can be reached from the timer, a skip or the last correct answer; the
            // scoreCardOpened check below keeps it to one launch.
            if (activity != null) {
                AppUtil.disableViews(parentLayout);

                // Stopping the timer keeps its ticks from calling showQuestion again.
                if (timer != null) {
                    timer.cancel();
                }

                // The score card gets the requested question count, the summed time, the score
                // total, wrong attempts, the per-question details and this game's sound choice,
                // plus the incoming category and the game type.
                final Intent result = new Intent(activity, ScoreCardActivity.class);
                result.putExtra("totalQuestions", initialTotalQuestions);

                result.putExtra("level", level);
                result.putExtra("totalTime", totalTime);
                result.putExtra("score", scoreKeeper.total);
                result.putExtra("wrongAttempts", wrongAttempts);
                result.putExtra("details", details);
                result.putExtra("praticular_game_sound_set", soundOn);
                result.putExtra("selCategory", activity.getIntent()
                        .getIntExtra("selCategory", 0));
                result.putExtra("selGame", gameType);
                if (!scoreCardOpened) {

                    scoreCardOpened = true;

                    // When fewer questions loaded than were requested, the player must confirm the
                    // insufficient-questions message before the score card opens; otherwise it
                    // opens at once. In both cases this activity finishes right after starting it.
                    if (totalQuestions < initialTotalQuestions) {
                        AlertDialog.Builder alertbox = new AlertDialog.Builder(activity);
                        alertbox.setMessage(labels.get("msgInsufficientQuestionInGame"));
                        alertbox.setPositiveButton(labels.get("lblOkAlert"), new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.cancel();
                                startActivityForResult(result, 709);
                                activity.finish();
                            }
                        }).setCancelable(false).show();

                    }
                    else {
                        startActivityForResult(result, 709);
                        activity.finish();
                    }
                }
            }

        }
    }
}
