/*
 * Runs a timed word-scramble game in a fragment: it loads up to 25 questions on a background task,
 * shows each answer as shuffled letter tiles that the player drags onto hidden answer slots, and
 * finally hands the results to the score card screen. onActivityCreated binds views and settings
 * and starts WordLoadTask, whose onPostExecute starts the one-second Timer and calls showQuestion
 * for the first word. Drops on answer slots go through LetterDropListener, which moves to the next
 * word through showQuestion when a word is complete; skip and timeout also call showQuestion. All
 * of these share the public fields for the current word, question index, score tracker and answer
 * log, and showQuestion ends the game once questionIndex reaches totalQuestions.
 */
package app.scramble;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.database.ScoreAccumulator;
import app.database.SoundPlayer;
import app.database.WordQueries;
import app.model.Question3;
import app.util.TextUtils2;
import app.util2.AppUtil;
import app.util2.GameConstants;
import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.ScoreCardActivity;
import com.ma.ldlang.scandinavian.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import androidx.appcompat.content.res.AppCompatResources;

public class ScrambleFragment extends Fragment {
    /**
     * Game counters and sizes shared by the listeners: questionIndex is the zero-based position in
     * questions, secondsLeft counts down from 100 for the whole game rather than per word,
     * correctLetters counts the filled slots of the current word, and tileSize is a tile width in
     * pixels.
     */
    public int level = 0, lowerLimit = 0, upperLimit = 0, totalQuestions, questionIndex = 0,
            secondsLeft, correctLetters = 0, wrongAttempts = 0, tileSize;
    /**
     * Letters of the current word in shuffled order; entry m is shown on questionTiles[m], so both
     * must keep the same length.
     */
    public ArrayList<String> shuffledLetters;
    public Timer timer;
    public boolean paused = false, firstResume = true, soundOn = false, finished = false;
    public float density;
    /**
     * currentWord is the lower-cased answer; questionText is the prompt shown and logged for it.
     */
    public String currentWord = "", questionText = "";
    /**
     * answerLog holds one entry per shown question in the form prompt|word|true or
     * prompt|word|false, indexed like questionIndex, and is passed whole to the score card.
     */
    public ArrayList<String> answerLog, categories;
    public ArrayList<Question3> questions;
    public Question3 currentQuestion;
    public TextView scoreView, questionView, timeView, wrongAttemptsView, scoreLabelView, wordLabelView,
            wrongAttemptLabelView, timeLabelView, pausedView, questionNumberView, scrambleHintView, scaledCharView;
    public Button skipButton, pauseButton, resumeButton, shuffleButton, soundButton;
    public LinearLayout questionRow, answerRow, rootLayout, questionRowTwo, answerRowTwo;
    /**
     * Rebuilt for every word with one entry per letter: questionTiles are the draggable shuffled
     * letters, answerTiles are the drop slots holding the correct letter in invisible text.
     */
    public TextView[] questionTiles, answerTiles;
    public ImageView overlayView, hintView;
    public ScoreAccumulator scoreTracker;
    public SoundPlayer soundPlayer;
    public WordLoadTask loadTask = null;
    public ProgressDialog loadingDialog;
    /**
     * Comma-separated, single-quoted, upper-cased category names passed to the question query,
     * e.g. categories food and travel give 'FOOD','TRAVEL'.
     */
    public StringBuffer categoryBuffer;
    /**
     * Question count the game expects; if fewer load, showQuestion warns the player before opening
     * the score card.
     */
    public int minQuestions = 0;
    /**
     * Set when the timer runs out before every question is answered, which suppresses that
     * warning.
     */
    public boolean insufficientQuestions = false;
    public ActionBarHomeActivity activityHelper;

    public HashMap<String, String> labels;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public Activity hostActivity;

    // Called once per second by the game timer: counts down and ends the game when time runs out.
    public static void updateTimer(ScrambleFragment fragment) {
        try {
            // Shows the value before decrementing, so with 100 seconds the first tick shows 100
            // and leaves 99; the clock sound plays on the ticks that leave 9 down to 0, ten ticks
            // in all.
            if (fragment.secondsLeft > 0) {
                fragment.timeView.setText("" + fragment.secondsLeft);
                int remaining = --fragment.secondsLeft;
                if (fragment.soundOn && remaining < 10) {
                    fragment.soundPlayer.playSound(R.raw.clock_sound);
                }
            } else {
                // Time is up: the word on screen is logged as failed, which relies on showQuestion
                // having already added an entry at questionIndex.
                fragment.answerLog.set(fragment.questionIndex,
                        fragment.questionText + "|" + fragment.currentWord + "|false");
                AppUtil.disableViews(fragment.rootLayout);
                fragment.timeView.setText("");
                // Ending with questions left sets insufficientQuestions, which stops showQuestion
                // from also showing the too-few-questions dialog.
                if (fragment.questionIndex < fragment.totalQuestions) {
                    fragment.insufficientQuestions = true;
                }
                // Jumping the index to the end makes the following showQuestion take its game-over
                // branch; the score is decayed once for the unanswered word first.
                fragment.questionIndex = fragment.totalQuestions;
                fragment.scoreView.setText("" + Math.round(fragment.scoreTracker.decay()));
                fragment.showQuestion();
            }
        } catch (Exception e) {
            // Any failure in a tick is printed and swallowed rather than thrown to the caller.
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the fragment's lifetime; every view, resource and preference call below goes
        // through this activity.
        hostActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scramble, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // labels supplies the UI strings looked up by key throughout; activityHelper is used here
        // only to set tile text with its optional font.
        labels = ActionBarHomeActivity.loadLabels();
        activityHelper = new ActionBarHomeActivity();
        getView().findViewById(R.id.tv_slash).setVisibility(View.INVISIBLE);
        wrongAttemptsView = getView().findViewById(R.id.tv_wrong_attempts);
        // Shows the starting wrong-attempt count, 0.
        TextUtils2.setTextAppendedInt(TextUtils2.newBuilderWith(""), wrongAttempts,
                wrongAttemptsView);
        questionNumberView = getView().findViewById(R.id.tv_ques_no);
        timeView = getView().findViewById(R.id.tv_time);
        scoreView = getView().findViewById(R.id.tv_score);
        questionView = getView().findViewById(R.id.tv_question);
        // Lets long prompts scroll inside the question view.
        questionView.setMovementMethod(new ScrollingMovementMethod());
        skipButton = getView().findViewById(R.id.btn_skip);
        scrambleHintView = getView().findViewById(R.id.tv_msg_scramble);

        timeLabelView = getView().findViewById(R.id.tv_time_txt);
        scoreLabelView = getView().findViewById(R.id.tv_score_text);
        wordLabelView = getView().findViewById(R.id.tv_word_txt);
        wrongAttemptLabelView = getView().findViewById(R.id.tv_wrongatempt_txt);
        shuffleButton = getView().findViewById(R.id.btn_shuffle);
        pauseButton = getView().findViewById(R.id.btn_pause);
        questionRow = getView().findViewById(R.id.ll_question);
        answerRow = getView().findViewById(R.id.ll_answer);
        questionRowTwo = getView().findViewById(R.id.ll_question1);
        answerRowTwo = getView().findViewById(R.id.ll_answer1);

        rootLayout = getView().findViewById(R.id.ll_parent);
        pausedView = getView().findViewById(R.id.tv_paused);
        resumeButton = getView().findViewById(R.id.btn_resume);
        overlayView = getView().findViewById(R.id.iv_transparent);

        soundButton = getView().findViewById(R.id.btn_sound);
        hintView = getView().findViewById(R.id.iv_hint);
        scaledCharView = getView().findViewById(R.id.tv_scaled_char);

        TextUtils2.setButtonBackgroundRes(hostActivity, R.drawable.pause, pauseButton);
        TextUtils2.setButtonBackgroundRes(hostActivity, R.drawable.btn_sound_on, soundButton);
        TextUtils2.setButtonBackgroundRes(hostActivity, R.drawable.btn_shuffle, shuffleButton);

        TextUtils2.setTextAppendedStrings(new StringBuilder(), labels.get("lblGameTime"), ": ", timeLabelView);
        TextUtils2.setTextAppendedStrings(new StringBuilder(), labels.get("lblGameWrongAtempt"), ": ",
                wrongAttemptLabelView);
        TextUtils2.setTextAppendedStrings(new StringBuilder(), labels.get("lblGameScore"), ": ", scoreLabelView);
        TextUtils2.setTextAppendedStrings(new StringBuilder(), labels.get("lblWord"), ": ", wordLabelView);
        scrambleHintView.setText(labels.get("lblGameScrambleHint"));
        pausedView.setText(labels.get("lblGamePaused"));
        resumeButton.setText(labels.get("lblResume"));
        skipButton.setText(labels.get("lblGameSkip"));

        Intent i = hostActivity.getIntent();
        // Difficulty comes from the intent extra level, falling back to the default_level integer
        // resource.
        level = TextUtils2.getIntExtraOrResource(hostActivity, R.integer.default_level, i, "level");

        answerLog = new ArrayList<>();
        prefs = hostActivity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // One 100-second clock covers all questions; totalQuestions is later cut to the number
        // actually loaded, while minQuestions keeps 25 for the shortfall check.
        secondsLeft = 100;
        totalQuestions = 25;
        minQuestions = 25;

        categories = new ArrayList<>();
        // Starts from the super-category list; for a language matching either the current download
        // URL or the target language, a list of 76 or more is replaced by the category names.
        WordQueries queries = WordQueries.getInstance(hostActivity);
        categories = queries.getSuperCategories();
        TextUtils2.printListSize(categories,
                TextUtils2.newBuilderWith("category list size before :- "), System.out);
        for (int j = 0; j < GameConstants.languages.length; j++) {
            if (GameConstants.languages[j].equalsIgnoreCase(
                    AppUtil.currentDownloadUrl) || GameConstants.languages[j]
                    .equalsIgnoreCase(AppUtil.targetLanguage)) {
                if (categories.size() >= 76) {
                    categories = WordQueries.getInstance(hostActivity)
                            .getCategoryNames(hostActivity);
                }
            }
        }
        System.out.println(
                TextUtils2.newBuilderWith("category list size after :- ").append(categories.size()).toString());

        categoryBuffer = new StringBuffer();

        // Each name is upper-cased in the English locale and wrapped in single quotes, and only
        // the last gets no trailing comma; an empty list leaves the buffer empty.
        for (int k = 0; k < categories.size(); k++) {
            if (k != categories.size() - 1) {
                categoryBuffer.append(TextUtils2.newBuilderWith("'").append(
                        categories.get(k).toUpperCase(Locale.ENGLISH)).append("',").toString());
            } else {
                categoryBuffer.append(TextUtils2.newBuilderWith("'").append(
                        categories.get(k).toUpperCase(Locale.ENGLISH)).append("'").toString());
            }
        }
        System.out.println(
                TextUtils2.newBuilderWith("selected categories : = ").append(categoryBuffer).toString());


        // Level 1 and any unknown level use the easy limits, level 2 the hard ones, and the
        // no-level value sets both to zero; only upperLimit is passed on to the query.
        if (level == 1) {
            lowerLimit = hostActivity.getResources().getInteger(R.integer.easy_lower_limit);
            upperLimit = hostActivity.getResources().getInteger(R.integer.easy_upper_limit);
        } else if (level == 2) {
            lowerLimit = hostActivity.getResources().getInteger(R.integer.hard_lower_limit);
            upperLimit = hostActivity.getResources().getInteger(R.integer.hard_upper_limit);
        } else if (level == hostActivity.getResources().getInteger(R.integer.no_level_selected)) {

            lowerLimit = 0;
            upperLimit = 0;

        } else {
            lowerLimit = hostActivity.getResources().getInteger(R.integer.easy_lower_limit);
            upperLimit = hostActivity.getResources().getInteger(R.integer.easy_upper_limit);
        }



        density = hostActivity.getResources().getDisplayMetrics().density;
        float dpSize;
        // Tile size in dp depends on the stored screenWidth (600 or more counts as large, a
        // missing value counts as 0) and is smaller for level 2.
        int screenWidth = prefs.getInt("screenWidth", 0);
        if (screenWidth >= 600) {
            if (level == 2) {
                dpSize = 40;
            } else {
                dpSize = 50;
            }
        } else {
            if (level == 2) {
                dpSize = 25;
            } else {
                dpSize = 30;
            }
        }
        // Converts dp to whole pixels with rounding, e.g. 30 dp at density 2.0 gives
        // 30*2+0.5=60.5, cast to 60.
        tileSize = (int) (dpSize * density + .5f);
        questions = new ArrayList<>();
        scoreTracker = new ScoreAccumulator();
        soundPlayer = new SoundPlayer(hostActivity);
        // execute runs onPreExecute on this thread before returning, so loadingDialog already
        // exists when the cancel listener is attached below.
        loadTask = new WordLoadTask();
        loadTask.execute();
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the loading dialog abandons the game: the load is interrupted and the
                // activity closes.
                loadTask.cancel(true);
                hostActivity.finish();
            }
        });
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing blocks input and covers the board; pausedView stays hidden here, and
                // only the Resume button brings input back.
                AppUtil.disableViews(rootLayout);
                paused = true;
                overlayView.setVisibility(View.VISIBLE);
                resumeButton.setVisibility(View.VISIBLE);
            }
        });
        shuffleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shuffledLetters is reshuffled in place and rewritten onto the tiles in order;
                // the button is hidden once a letter is placed, so every tile is still visible
                // when this runs. Each shuffle costs score through decay.
                AppUtil.disableViews(rootLayout);
                Collections.shuffle(shuffledLetters);
                for (int m = 0; m < shuffledLetters.size(); m++) {
                    activityHelper.setTextWithFontIfEnabled(hostActivity, questionTiles[m], shuffledLetters.get(m));
                }
                AppUtil.showLongToast(hostActivity, labels.get("msgOnShuffle"));
                AppUtil.enableViews(rootLayout);
                scoreView.setText("" + (Math.round(scoreTracker.decay())));
            }
        });

        resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resume undoes both this pause button and the pause screen that onResume shows
                // after the app returns.
                overlayView.setVisibility(View.INVISIBLE);
                pausedView.setVisibility(View.INVISIBLE);
                resumeButton.setVisibility(View.INVISIBLE);
                paused = false;
                AppUtil.enableViews(rootLayout);
            }
        });

        // Sound defaults to the global game-sound preference, which counts as on when unset.
        boolean soundstat = prefs.getBoolean("sp_set_game_sound", true);
        if (soundstat) {
            soundOn = true;
            TextUtils2.setButtonBackgroundRes(hostActivity, R.drawable.btn_sound_on, soundButton);
            soundPlayer.playSound(R.raw.gamestart);
        } else {
            soundOn = false;
            TextUtils2.setButtonBackgroundRes(hostActivity, R.drawable.btn_sound_off, soundButton);
        }
        // When relaunched from the score card, the one-time flag is cleared and the sound choice
        // carried back in the intent overrides the preference.
        boolean scorecard = prefs.getBoolean("activity_call_by_scorecard", false);
        if (scorecard) {
            prefsEditor.putBoolean("activity_call_by_scorecard", false).apply();
            boolean particularSound = hostActivity.getIntent().getBooleanExtra("praticular_game_sound_set", true);

            if (particularSound){
                soundOn = true;
                TextUtils2.setButtonBackgroundRes(hostActivity, R.drawable.btn_sound_on, soundButton);
                soundPlayer.playSound(R.raw.gamestart);
            }
            else {
                soundOn = false;
                TextUtils2.setButtonBackgroundRes(hostActivity, R.drawable.btn_sound_off, soundButton);
            }
        }
        // Toggling changes only soundOn and the icon for this game; the preference is left as it
        // was, and the state travels to the score card in its intent.
        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundOn) {
                    soundOn = false;
                    soundButton.setBackground(AppCompatResources.getDrawable(hostActivity.getBaseContext(), R.drawable.btn_sound_off));
                } else {
                    soundOn = true;
                    soundButton.setBackground(AppCompatResources.getDrawable(hostActivity.getBaseContext(), R.drawable.btn_sound_on));
                }
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping overwrites the entry showQuestion logged as true with false, costs
                // score through decay and moves to the next word.
                AppUtil.disableViews(rootLayout);
                answerLog.set(questionIndex, TextUtils2.appendBooleanReturn(
                        new StringBuilder().append(questionText).append("|"), currentWord, "|",
                        false));
                questionIndex++;
                scoreView.setText("" + Math.round(scoreTracker.decay()));
                showQuestion();
            }
        });
    }

    /**
     * Loads questions off the main thread; onPreExecute and onPostExecute run on the main thread
     * around it.
     */
    public class WordLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            // Asks for up to totalQuestions (25) questions from the selected categories and
            // upperLimit, then shrinks totalQuestions to the count returned, so a short set ends
            // the game sooner.
            questions = WordQueries.getInstance(hostActivity).loadQuestions(hostActivity, upperLimit,
                    totalQuestions, categoryBuffer);
            totalQuestions = questions.size();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            loadingDialog.dismiss();
            paused = false;
            overlayView.setVisibility(View.INVISIBLE);
            pausedView.setVisibility(View.INVISIBLE);
            resumeButton.setVisibility(View.INVISIBLE);

            // The game clock starts only once questions are ready: first tick after 500 ms, then
            // every second. This is the one place timer is created.
            timer = new Timer();
            timer.scheduleAtFixedRate(new ScrambleTickTask(ScrambleFragment.this), 500, 1000);

            showQuestion();

        }

        @Override
        protected void onPreExecute() {
            // Cancelable by the back key but not by touches outside; its cancel listener is
            // attached in onActivityCreated.
            loadingDialog = ProgressDialog.show(hostActivity, null, labels .get("msgDataLoading"),
                    true);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            // The overlay blocks the board while questions load; onPostExecute hides it.
            overlayView.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }
    }

    /**
     * Static entry point used by the delayed completion runnable to show the next word.
     */
    public static void advanceQuestion(ScrambleFragment fragment) {
        fragment.showQuestion();
    }

    /**
     * Attached to each answer slot; every slot receives the drag-start and drag-end events, while
     * a drop goes to the slot under the finger.
     */
    public class LetterDropListener implements View.OnDragListener {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            // The local state is the dragged letter tile, passed by DragStartListener.
            TextView droppedView = (TextView) ((View) event.getLocalState());
            String text = "";
            switch (event.getAction()) {
                case DragEvent.ACTION_DROP:
                    try {
                        TextView dropTarget = (TextView) v;
                        // A drop fits when the slot's hidden letter equals the dragged letter and
                        // the slot is still tagged false; with repeated letters, e.g. the two p's
                        // of apple, either empty p slot accepts it. Dropping on a filled slot
                        // counts as wrong.
                        if (dropTarget.getText().equals(droppedView.getText())
                                && dropTarget.getTag() != null && dropTarget.getTag().toString().equals("false")) {
                            // Reveals the slot with key background and white bold text, hides the
                            // source tile so it cannot be used twice, and tags the slot true as
                            // filled.
                            dropTarget.setText(droppedView.getText());
                            dropTarget.setBackground(AppCompatResources.getDrawable(
                                    hostActivity.getBaseContext(), R.drawable.key));
                            dropTarget.setTextColor(hostActivity.getResources().getColor(R.color.white));
                            if (soundOn)
                                soundPlayer.playSound(R.raw.right);
                            dropTarget.setTypeface(Typeface.DEFAULT_BOLD);
                            ((View) droppedView).setVisibility(View.INVISIBLE);
                            dropTarget.setTag("true");
                            correctLetters++;
                            // Once any letter is placed, shuffling is hidden until showQuestion
                            // shows the next word.
                            if (correctLetters > 0)
                                shuffleButton.setVisibility(View.INVISIBLE);
                            // Word complete: input is blocked and the index advanced at once,
                            // score is added from the remaining seconds and the word length, and
                            // the next word appears after one second if the fragment is still
                            // attached.
                            if (correctLetters == currentWord.length()) {
                                AppUtil.disableViews(rootLayout);
                                questionIndex++;
                                scoreTracker.addWeighted(secondsLeft, currentWord.length());
                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isAdded()) {
                                            return;
                                        }
                                        ScrambleFragment.advanceQuestion(ScrambleFragment.this);
                                    }
                                }, 1000);
                            }

                        } else {
                            // Mismatch: counts a wrong attempt, flashes the hint image and costs
                            // score through decay.
                            wrongAttempts++;
                            wrongAttemptsView.setText("" + wrongAttempts);
                            hintView.setVisibility(View.VISIBLE);
                            if (soundOn)
                                soundPlayer.playSound(R.raw.wrong);
                            AppUtil.fadeOutAndHide(hintView);
                            scoreView.setText("" + (Math.round(scoreTracker.decay())));
                        }
                    } catch (Exception e) {
                    }

                    break;
                case DragEvent.ACTION_DRAG_STARTED:
                    // Every listening slot gets drag-start, and each shows the dragged letter
                    // enlarged in scaledCharView; drag-end hides it again.
                    text = droppedView != null ? droppedView.getText().toString()
                            : "";
                    activityHelper.setTextWithFontIfEnabled(hostActivity, scaledCharView, text);
                    scaledCharView.setVisibility(View.VISIBLE);
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    scaledCharView.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
            // Returning true for all events, including drag-start, keeps the slot receiving the
            // later drop.
            return true;
        }
    }

    public final class DragStartListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // A touch down starts a drag with empty clip data and the tile itself as local state;
            // returning true consumes the touch, and other actions are left to the view.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ClipData data = ClipData.newPlainText("", "");
                try {
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                    view.startDrag(data, shadowBuilder, view, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the clock, the load and its dialog so none of them touches views after they are
        // gone.
        if (timer != null)
            timer.cancel();
        if (loadTask != null)
            loadTask.cancel(true);
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Only sets the flag; the visible pause screen appears when the fragment resumes.
        paused = true;
    }

    @Override
    public void onResume() {
        // The first resume is the normal start and is skipped; every later resume shows the full
        // pause screen and blocks input until Resume is pressed.
        if (firstResume) {
            firstResume = false;
        } else {
            overlayView.setVisibility(View.VISIBLE);
            pausedView.setVisibility(View.VISIBLE);
            resumeButton.setVisibility(View.VISIBLE);
            AppUtil.disableViews(rootLayout);

        }
        super.onResume();
    }

    @Override
    public void onStop() {

        // Re-enables the board on stop; onResume disables it again behind the pause screen.
        AppUtil.enableViews(rootLayout);
        super.onStop();
    }

    public final void showQuestion() {

        // Game over once the index passes the last loaded question, reached by completion, skip,
        // timeout or an empty load.
        if (questionIndex >= totalQuestions) {
            // game over
            if (hostActivity != null) {

                AppUtil.disableViews(rootLayout);
                timer.cancel();
                // Score card extras: totalTime is the fixed 100-second limit, score the
                // accumulated total, details the answer log, and the sound choice goes under the
                // key onActivityCreated reads back.
                final Intent scoreIntent = new Intent(hostActivity, ScoreCardActivity.class);
                scoreIntent.putExtra("totalQuestions", totalQuestions);
                scoreIntent.putExtra("level", level);
                scoreIntent.putExtra("totalTime", 100);
                scoreIntent.putExtra("score", scoreTracker.total);
                scoreIntent.putExtra("wrongAttempts", wrongAttempts);
                scoreIntent.putExtra("details", answerLog);
                scoreIntent.putExtra("praticular_game_sound_set",soundOn);
                scoreIntent.putExtra("selCategory", 1);

                scoreIntent.putExtra("selGame", 4);

                // finished makes sure the score card is launched once even if this branch is
                // reached again.
                if (!finished) {
                    finished = true;
                    // If fewer than minQuestions loaded and time did not run out, e.g. 18 of 25, a
                    // non-cancelable dialog explains this before the score card opens; either way
                    // this activity finishes right after starting it with request code 709.
                    if (totalQuestions < minQuestions && !insufficientQuestions) {
                        new AlertDialog.Builder(hostActivity)
                                .setMessage(labels.get("msgInsufficientQuestionInGame"))
                                .setPositiveButton(labels.get("lblOkAlert"),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                                startActivityForResult(scoreIntent, 709);
                                                hostActivity.finish();
                                            }
                                        }).setCancelable(false).show();
                    } else {
                        startActivityForResult(scoreIntent, 709);
                        hostActivity.finish();
                    }
                }
            }
        } else {
            // Per-word reset: shuffle button, hint and enlarged letter, all four rows cleared, and
            // input enabled again after the block set at completion or skip.
            shuffleButton.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.INVISIBLE);
            scaledCharView.setVisibility(View.INVISIBLE);

            questionRow.removeAllViews();
            answerRow.removeAllViews();
            questionRowTwo.removeAllViews();
            answerRowTwo.removeAllViews();

            AppUtil.enableViews(rootLayout);
            // Each tile is tileSize pixels wide and full row height, with a 5-pixel right margin.
            LinearLayout.LayoutParams letterLayout = new LinearLayout.LayoutParams(
                    tileSize, ViewGroup.LayoutParams.MATCH_PARENT);
            letterLayout.setMargins(0, 0, 5, 0);
            correctLetters = 0;

            currentQuestion = questions.get(questionIndex);
            int wordGuessIQ = R.string.translation_identifier;
            // The answer is lower-cased so tiles and slots compare letters in one case.
            currentWord = currentQuestion.word.toLowerCase();
            int letterCount = currentWord.length();
            String guessQuestion = labels.get("lblGuessTheWordQuestion");
            // The prompt is built only when the label contains the translation placeholder, which
            // is replaced by the quoted translation followed by a period; otherwise the previous
            // questionText is kept.
            if (guessQuestion.contains(getString(wordGuessIQ))) {
                questionText = (guessQuestion.replace(getString(wordGuessIQ), TextUtils2.newBuilderWith("'")
                        .append(currentQuestion.translation).toString()))
                        + "'.";
            }
            // Logged as correct up front; skip and timeout overwrite it with false. Since
            // questionIndex rises by one per word, this add appends.
            answerLog.add(questionIndex, TextUtils2.appendBooleanReturn(new StringBuilder()
                            .append(questionText).append("|"), currentWord, "|",
                    true));
            questionTiles = new TextView[letterCount];
            answerTiles = new TextView[letterCount];
            questionView.setText(questionText);
            // The question number is shown one-based.
            questionNumberView.setText("" + (questionIndex + 1));
            scoreView.setText("" + Math.round(scoreTracker.total));
            shuffledLetters = new ArrayList<>();

            for (int l = 0; l < letterCount; l++) {
                shuffledLetters.add("" + currentWord.charAt(l));
            }

            // Letters are shuffled once per word; the slots below keep the unshuffled word order.
            Collections.shuffle(shuffledLetters);
            for (int i = 0; i < letterCount; i++) {
                questionTiles[i] = new TextView(hostActivity);
                questionTiles[i].setLayoutParams(letterLayout);
                TextUtils2.setTextViewBackgroundRes(hostActivity, R.drawable.key,
                        questionTiles[i]);
                activityHelper.setTextWithFontIfEnabled(hostActivity, questionTiles[i], shuffledLetters.get(i));
                // Large screens, by the stored width, get 20 sp text on both tiles and slots.
                int screenWidth = prefs.getInt("screenWidth", 0);
                if (screenWidth >= 600) {
                    questionTiles[i].setTextSize(20);
                }
                questionTiles[i].setTextColor(hostActivity.getResources().getColor(
                        R.color.white));
                questionTiles[i].setGravity(Gravity.CENTER);
                questionTiles[i].setOnTouchListener(new DragStartListener());

                // The first ten letters fill the top row and the rest the second, e.g. a 12-letter
                // word gives 10 and 2.
                if (i < 10) {
                    questionRow.addView(questionTiles[i]);
                } else {
                    // second Key board Row for Dynamic size of key Board.
                    questionRowTwo.addView(questionTiles[i]);
                }
                answerTiles[i] = new TextView(hostActivity);
                answerTiles[i].setLayoutParams(letterLayout);
                TextUtils2.setTextViewBackgroundRes(hostActivity, R.drawable.key_fill,
                        answerTiles[i]);
                // Slot text is the correct letter in transparent color, so the drop check can
                // compare against it without revealing it; tag false marks the slot empty.
                answerTiles[i].setTextColor(hostActivity.getResources().getColor(
                        android.R.color.transparent));
                answerTiles[i].setText("" + currentWord.charAt(i));

                if (screenWidth >= 600) {
                    answerTiles[i].setTextSize(20);
                }
                answerTiles[i].setGravity(Gravity.CENTER);
                answerTiles[i].setTag("false");
                answerTiles[i].setOnDragListener(new LetterDropListener());
                if (i < 10) {
                    answerRow.addView(answerTiles[i]);
                } else {
                    answerRowTwo.addView(answerTiles[i]);
                }
            }
        }
    }

}
