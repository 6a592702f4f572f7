/*
 * Runs a drag-and-drop word scramble game: a background task loads the questions for the chosen
 * categories and level, and then showQuestion lays out one row of shuffled letter tiles and one
 * row of hidden target tiles for each word. The player drags letters onto targets;
 * AnswerDropListener counts correct placements, records wrong attempts and decays the score, and
 * on a finished word schedules the next question a second later. A per-question Timer, gated by
 * the shared paused flag, counts seconds up through onTimerTick, and those seconds feed the total
 * time and the weighted score. Once questionIndex reaches questionCount, showQuestion sends totals
 * and per-question details to the score card activity and finishes the host activity.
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

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.ScoreCardActivity;
import com.ma.ldlang.scandinavian.R;

import app.util2.AppUtil;
import app.util2.GameConstants;
import app.database.ScoreAccumulator;
import app.database.SoundPlayer;
import app.database.WordQueries;
import app.model.Question3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import androidx.appcompat.content.res.AppCompatResources;

public class ScrambleGameFragment extends Fragment {
    /**
     * Starts as the requested number of questions and is then overwritten in doInBackground with
     * the number actually loaded, which may be smaller.
     */
    public int questionCount = 0;
    public LinearLayout questionRowLayout1;
    public LinearLayout answerRowLayout1;
    public LinearLayout parentLayout;
    public Button shuffleButton;
    public Button skipButton;
    public ImageView overlayView;
    public TextView pausedView;
    public Button resumeButton;
    public int level = 0;

    /**
     * Chosen in onActivityCreated from the level; levelUpperLimit is passed to the question query.
     */
    public int levelLowerLimit = 0;
    public int levelUpperLimit = 0;

    /**
     * Localized UI strings keyed by label name, such as "lblGameTime"; every visible text in this
     * screen comes from here.
     */
    public HashMap<String, String> labels;
    public LinearLayout questionRowLayout2;
    public LinearLayout answerRowLayout2;
    public Timer timer;
    public int elapsedSeconds = 1;                // full seconds passed
    public ImageView hintView;
    public int questionIndex = 0;        // user is on this question number

    // user's result data
    public int correctCount = 0;         // correctly placed letters of the current word
    /**
     * Counted over the whole game and sent to the score card; each wrong drop adds one and also
     * decays the score.
     */
    public int wrongAttempts = 0;
    public int totalTime = 0;
    /**
     * Shared with the timer thread: while true, each tick returns at once, so elapsedSeconds stops
     * counting.
     */
    public boolean paused = false;
    /**
     * Lets onResume tell the first resume after creation apart from a return to the screen.
     */
    public boolean firstResume = true;

    /**
     * Draggable tiles that show the scrambled letters, in the same order as scrambledLetters.
     */
    public TextView[] keyViews;

    public boolean soundOn = false;        // game sound enabled
    public TextView questionView;
    public Button soundButton;

    public TextView questionNumberView;
    public TextView totalQuestionsView;
    public TextView timerView;               // elapsed time
    public TextView timeLabelView;
    public TextView wrongAttemptLabelView;
    public TextView scoreLabelView;
    public TextView wordLabelView;
    public TextView scrambleHintView;

    public ArrayList<String> scrambledLetters;        // scrambled key letters on screen

    /**
     * One "question|word|result" entry per question, at the index of that question; the result is
     * true when added and is set to false on a skip.
     */
    public ArrayList<String> answerDetails;

    public String currentWord = "";          // current word to solve

    public String questionText = "";         // question for current word

    public float density;                        // screen density
    /**
     * Width in pixels of every letter tile, computed once from screen width, level and density.
     */
    public int answerTileWidth;
    public ActionBarHomeActivity actionBarHelper;
    public ArrayList<Question3> questions;
    public ProgressDialog loadingDialog;
    /**
     * Drop targets, one per letter of the word; each holds its letter as transparent text and a
     * "true"/"false" tag for whether it is filled.
     */
    public TextView[] answerViews;
    public TextView scoreView;
    public Activity activity;
    public SharedPreferences prefs;
    public SoundPlayer soundPlayer;
    public SharedPreferences.Editor prefEditor;
    /**
     * Holds the running score: addWeighted adds points for a solved word, and decay lowers it on a
     * shuffle, a skip or a wrong drop.
     */
    public ScoreAccumulator scoreTracker;
    /**
     * Guards the score card launch so that a repeated call of the final branch of showQuestion
     * starts it only once.
     */
    public boolean scoreCardLaunched = false;
    public QuestionLoadTask loadTask = null;
    public Question3 currentQuestion;
    public TextView wrongAttemptsView;
    /**
     * Keeps the originally requested count, so the score card gets it and a shortfall in loaded
     * questions can be detected.
     */
    public int requestedQuestions = 0;
    public ArrayList<String> categories;
    /**
     * Category names as a quoted, comma-separated list, passed to the question query.
     */
    public StringBuffer categoryList;
    public TextView scaledCharView;
    public Button pauseButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scramble, container, false);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is kept here and used by every later step, including the timer
        // thread's check for whether it can post to the UI.
        activity = ((Activity) context);
    }

     @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Labels must be loaded first, since the label texts set below and the loading dialog
        // message read from them.
        labels= ActionBarHomeActivity.loadLabels();

        actionBarHelper = new ActionBarHomeActivity();
        wrongAttemptsView = (TextView)getView().findViewById(R.id.tv_wrong_attempts);
        wrongAttemptsView.setText("" + wrongAttempts);
        questionNumberView = (TextView)getView().findViewById(R.id.tv_ques_no);
        totalQuestionsView = (TextView)getView().findViewById(R.id.tv_total_ques);
        timerView = (TextView)getView().findViewById(R.id.tv_time);
        timeLabelView = (TextView)getView().findViewById(R.id.tv_time_txt);
        scoreLabelView = (TextView)getView().findViewById(R.id.tv_score_text);
        wordLabelView = (TextView)getView().findViewById(R.id.tv_word_txt);
        wrongAttemptLabelView = (TextView)getView().findViewById(R.id.tv_wrongatempt_txt);
        scrambleHintView = (TextView)getView().findViewById(R.id.tv_msg_scramble);
        scoreView = (TextView)getView().findViewById(R.id.tv_score);
        questionView = (TextView)getView().findViewById(R.id.tv_question);
        questionView.setMovementMethod(new ScrollingMovementMethod());
        skipButton = (Button)getView().findViewById(R.id.btn_skip);
        shuffleButton = (Button)getView().findViewById(R.id.btn_shuffle);
        pauseButton = (Button)getView().findViewById(R.id.btn_pause);
        questionRowLayout1 = (LinearLayout)getView().findViewById(R.id.ll_question);
        answerRowLayout1 = (LinearLayout)getView().findViewById(R.id.ll_answer);
        questionRowLayout2 = (LinearLayout)getView().findViewById(R.id.ll_question1);
        answerRowLayout2 = (LinearLayout)getView().findViewById(R.id.ll_answer1);
        parentLayout = (LinearLayout)getView().findViewById(R.id.ll_parent);
        pausedView = (TextView)getView().findViewById(R.id.tv_paused);
        resumeButton = (Button)getView().findViewById(R.id.btn_resume);
        overlayView = (ImageView)getView().findViewById(R.id.iv_transparent);
        soundButton = (Button)getView().findViewById(R.id.btn_sound);
        hintView = (ImageView)getView().findViewById(R.id.iv_hint);
        scaledCharView= (TextView)getView().findViewById(R.id.tv_scaled_char);
        pauseButton.setBackgroundResource(R.drawable.pause);
        soundButton.setBackgroundResource(R.drawable.btn_sound_on);
        shuffleButton.setBackgroundResource(R.drawable.btn_shuffle);
     
        timeLabelView.setText(labels.get("lblGameTime")+": ");
        wrongAttemptLabelView.setText(labels.get("lblGameWrongAtempt")+": ");
        scoreLabelView.setText(labels.get("lblGameScore")+": ");
        wordLabelView.setText(labels.get("lblWord")+": ");
        scrambleHintView.setText(labels.get("lblGameScrambleHint"));
        pausedView.setText(labels.get("lblGamePaused"));
        skipButton.setText(labels.get("lblGameSkip"));
        resumeButton.setText(labels.get("lblResume"));
        categories=new ArrayList<>();
        // The first assignment is replaced at once by the super-category list from the database.
        categories=WordQueries.getInstance(activity).getSuperCategories();
        System.out.println("category list size before :- "+categories.size());
        // For a fallback key that matches the current download URL or target language, a list of
        // at least 76 super categories is replaced by the category names, which are then used for
        // the query.
        for(int i=0;i<GameConstants.categoryFallbackKeys.length;i++)
        {
            if(GameConstants.categoryFallbackKeys[i].equalsIgnoreCase(AppUtil.currentDownloadUrl)||GameConstants.categoryFallbackKeys[i].equalsIgnoreCase(AppUtil.targetLanguage))
            {
                if(categories.size()>=76)
                {
                    categories=WordQueries.getInstance(activity).getCategoryNames(activity);
                }
            }
        }

        System.out.println("category list size after :- "+categories.size());

        categoryList=new StringBuffer();

        // Each name is upper-cased and single-quoted, with commas only between names; for example
        // ["food", "Animals"] becomes 'FOOD','ANIMALS', and an empty list leaves the buffer empty.
        for(int i=0;i<categories.size();i++)
        {
            if(i!=categories.size()-1)
            {
                categoryList.append("'"+(categories.get(i)).toUpperCase(Locale.ENGLISH)+"',");
            }
            else
            {
                categoryList.append("'"+(categories.get(i)).toUpperCase(Locale.ENGLISH)+"'");
            }
        }

        System.out.println("selected categories : = "+ categoryList);

        // The intent's "totalQuestions" and "level" extras fall back to the integer resources when
        // absent.
        questionCount = activity.getIntent().getIntExtra("totalQuestions",
                activity.getResources().getInteger(R.integer.default_questions));
        requestedQuestions = questionCount;


        level = activity.getIntent().getIntExtra("level",
                activity.getResources().getInteger(R.integer.default_level));


        totalQuestionsView.setText("" + questionCount);    // show on UI
        answerDetails = new ArrayList<String>();     // capture user data
        prefs = activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
                Context.MODE_PRIVATE);
        prefEditor = prefs.edit();

        // Level 1 takes the easy limits and level 2 the hard ones; the "no level selected" value
        // sets both limits to 0, and any other level falls back to the easy limits.
        if(level == 1) {
            levelLowerLimit = activity.getResources().getInteger(R.integer.easy_lower_limit);
            levelUpperLimit = activity.getResources().getInteger(R.integer.easy_upper_limit);
        }else if(level == 2){
            levelLowerLimit = activity.getResources().getInteger(R.integer.hard_lower_limit);
            levelUpperLimit = activity.getResources().getInteger(R.integer.hard_upper_limit);
        }
        else if(level == activity.getResources().getInteger(R.integer.no_level_selected)){
            levelLowerLimit = 0;
            levelUpperLimit = 0;
        }
        else{
            levelLowerLimit = activity.getResources().getInteger(R.integer.easy_lower_limit);
            levelUpperLimit = activity.getResources().getInteger(R.integer.easy_upper_limit);
        }

        // tile width depends on the screen width and the level
        density = activity.getResources().getDisplayMetrics().density;
        float w = 0;
        // Wide screens, with a stored width of 600 or more, get wider tiles, and level 2 gets
        // narrower tiles than other levels, presumably for longer words.
        if(prefs.getInt("screenWidth", 0) >= 600){
            w = (level == 2) ? 40f : 50f;
        }else {
            w = (level == 2) ? 25f : 30f;
        }
        // Converts dp to pixels, rounding to the nearest pixel: 25 dp at density 1.5 gives 37.5 +
        // 0.5 = 38.0, cast to 38.
        answerTileWidth = (int) ((w * density) + 0.5f);


        questions = new ArrayList<Question3>();
        scoreTracker = new ScoreAccumulator();
        soundPlayer = new SoundPlayer(activity);


        loadTask = new QuestionLoadTask();
        // execute runs onPreExecute synchronously, which creates loadingDialog, so it is non-null
        // when the cancel listener is set on the next line.
        loadTask.execute();
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Cancelling the dialog stops the load and closes the whole game screen.
                loadTask.cancel(true);
                activity.finish();
            }
        });


        // Pausing disables all input and covers the board; the timer keeps running but skips its
        // ticks while paused is true.
        pauseButton.setOnClickListener (new View.OnClickListener() {

            public void onClick (View viewF) {
                AppUtil.disableViews(parentLayout);
                paused = true;
                overlayView.setVisibility(View.VISIBLE);
                resumeButton.setVisibility(View.VISIBLE);
            }
        });

        shuffleButton.setOnClickListener (new View.OnClickListener() {

            public void onClick (View view) {
                AppUtil.disableViews(parentLayout);
                // Shuffles the list itself so that the letter order and keyViews stay in step, and
                // each tile is then relabelled in order; the button is hidden once a letter is
                // placed, so a shuffle never relabels a tile that was already used.
                Collections.shuffle(scrambledLetters);        // shuffle letter list
                for (int i = 0; i < scrambledLetters.size(); i++)
                    actionBarHelper.setTextWithFontIfEnabled(activity, keyViews[i],scrambledLetters.get(i));

                // decay score and display
                AppUtil.showLongToast(activity, labels.get("msgOnShuffle"));
                AppUtil.enableViews(parentLayout);
                // Every shuffle lowers the score through decay, and the rounded result is shown.
                scoreView.setText("" + Math.round(scoreTracker.decay()));

            }
        });

        // Undoes both the pause button and the pause overlay shown by onResume, and lets the timer
        // count again.
        resumeButton.setOnClickListener (new View.OnClickListener() {

            public void onClick (View v) {
                overlayView.setVisibility(View.INVISIBLE);
                pausedView.setVisibility(View.INVISIBLE);
                resumeButton.setVisibility(View.INVISIBLE);
                paused = false;
                AppUtil.enableViews(parentLayout);

            }
        });

        // The stored sound setting, on by default, decides the sound state and whether the start
        // sound plays.
        if(prefs.getBoolean("sp_set_game_sound", true)){
            soundOn = true;
            soundButton.setBackgroundResource(R.drawable.btn_sound_on);
            soundPlayer.playSound(R.raw.gamestart);
        }else{
            soundOn = false;
            soundButton.setBackgroundResource(R.drawable.btn_sound_off);
        }

        // When the screen was opened again from the score card, this one-shot flag is cleared and
        // the sound choice passed back in the intent extra replaces the stored setting.
        if(prefs.getBoolean("activity_call_by_scorecard", false)){
            prefEditor.putBoolean("activity_call_by_scorecard", false).apply();
            if(activity.getIntent().getBooleanExtra("praticular_game_sound_set", true) == true){
                soundOn = true;
                soundButton.setBackgroundResource(R.drawable.btn_sound_on);
                soundPlayer.playSound(R.raw.gamestart);
            }else{
                soundOn = false;
                soundButton.setBackgroundResource(R.drawable.btn_sound_off);
            }
        }

        // Toggles sound for this game only; the new state is not written to preferences but is
        // passed to the score card.
        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(soundOn){
                    soundOn = false;
                    soundButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_off));
                }
                else {
                    soundOn = true;
                    soundButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_on));
                }
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtil.disableViews(parentLayout);

                // capture the user data for this question into question detail arraylist
                answerDetails.set(questionIndex, questionText + "|" + currentWord + "|" + false);

                // end timing for this question
                totalTime += elapsedSeconds;
                // The timer of the current question is cancelled before showQuestion starts a new
                // one, so only one timer runs at a time.
                timer.cancel();
                timerView.setText("");  // blank out time label on screen
                questionIndex++;
                // A skip costs points through decay, just like a wrong drop.
                scoreView.setText("" + Math.round(scoreTracker.decay()));

                // move on to next question
                showQuestion();
            }
        });


    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Stops the timer thread, the background load and any open loading dialog, so none of them
        // outlive the fragment.
        if (timer != null) timer.cancel();
        if (loadTask != null) loadTask.cancel(true);
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }


    public class QuestionLoadTask extends AsyncTask<Void, Question3, Void> {

        @Override
        public Void doInBackground(Void...params) {

            // Load questions
            questions = WordQueries.getInstance(activity).loadQuestions(activity, levelUpperLimit, questionCount, categoryList);
                   questionCount = questions.size();
            System.out.println("total questions : " + questionCount);

            return null;
        }

        @Override
        public void onPreExecute (){
            // start loading dialog
            loadingDialog = ProgressDialog.show(activity, null, labels.get("msgDataLoading"), true );
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            overlayView.setVisibility(View.VISIBLE);

            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Void result) {

            // end loading dialog
            loadingDialog.dismiss();
                paused = false;
                overlayView.setVisibility(View.INVISIBLE);
                pausedView.setVisibility(View.INVISIBLE);
                resumeButton.setVisibility(View.INVISIBLE);
                showQuestion();
        }
    }



    // display and set up a question on screen, or open the score card when all are done
    public final void showQuestion() {

        // Reached after the last word or when no questions loaded; nothing happens if the fragment
        // has no activity.
        if (questionIndex >= questionCount) {
            if(activity !=null) {
                AppUtil.disableViews(parentLayout);
                if (timer != null) timer.cancel();
                Intent scoreCardIntent = new Intent(activity,ScoreCardActivity.class);
                scoreCardIntent.putExtra("totalQuestions", requestedQuestions);
                scoreCardIntent.putExtra("level", level);
                scoreCardIntent.putExtra("totalTime", totalTime);
                // The score card receives the requested count rather than the loaded count, along
                // with the accumulated time, score, wrong attempts and per-question details.
                scoreCardIntent.putExtra("score", scoreTracker.total);
                scoreCardIntent.putExtra("wrongAttempts", wrongAttempts);
                scoreCardIntent.putExtra("details", answerDetails);
                scoreCardIntent.putExtra("praticular_game_sound_set", soundOn);
                scoreCardIntent.putExtra("selCategory", 3);
                scoreCardIntent.putExtra("selGame", 4);

                if(scoreCardLaunched == false){
                    scoreCardLaunched = true;
                    // When fewer questions loaded than requested, a non-cancelable dialog explains
                    // this, and the score card is launched only after OK is pressed.
                    if (questionCount<requestedQuestions) {
                        new AlertDialog.Builder(activity)
                                .setMessage(labels.get("msgInsufficientQuestionInGame"))
                                .setPositiveButton(labels.get("lblOkAlert"),new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int which) {
                                        dialog.cancel();
                                        startActivityForResult(scoreCardIntent, 709);
                                        activity.finish();
                                    }
                                })
                                .setCancelable(false)
                                .show();
                    }else {
                        startActivityForResult(scoreCardIntent, 709);
                        // The game activity is finished right after the launch, so the back button
                        // does not return to a completed game.
                        activity.finish();
                    }
                }

            }

        }
        else {
            shuffleButton.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.INVISIBLE);
            scaledCharView.setVisibility(View.INVISIBLE);
            // Both rows of both kinds are cleared, since tiles of the previous word may sit in the
            // second rows.
            questionRowLayout1.removeAllViews();     // clear row 1 (drawing letters)
            answerRowLayout1.removeAllViews();       // clear row 1 (user answer letters)
            questionRowLayout2.removeAllViews();     // clear row 2
            answerRowLayout2.removeAllViews();       // clear row 2
            AppUtil.enableViews(parentLayout);         // enable touch for skip button, etc.

            // One shared params object gives every tile the same computed width, the full row
            // height and a 5-pixel gap on the right.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(answerTileWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 0, 5, 0);        // 5 margin on right side of each tile


            // set up first row or word for user to solve
            correctCount = 0;
            currentQuestion = questions.get(questionIndex);
            // The word is lower-cased so that tile letters and target letters compare equal on
            // drop.
            currentWord = currentQuestion.word.toLowerCase();        // get current word
            int wordLength = currentWord.length();

            String lG = labels.get("lblGuessTheWordQuestion");
            // The placeholder is replaced by a single quote and the translation, and "'." is
            // appended to the end, so the quoted translation closes the sentence only when the
            // placeholder ends the label.
            if (lG.contains(getString(R.string.translation_identifier)))
                questionText = lG.replace(getString(R.string.translation_identifier),
                        "'" + currentQuestion.translation
                ) + "'.";
            // questionIndex always equals the list size here, so this appends; a skip later
            // replaces it through set.
            answerDetails.add(questionIndex, questionText + "|" + currentWord + "|" + true);

            keyViews = new TextView[wordLength];     // tiles with scrambled word letters
            answerViews = new TextView[wordLength];     // user answer letters

            questionView.setText(questionText);
            questionNumberView.setText("" + (questionIndex + 1));
            scoreView.setText("" + Math.round(scoreTracker.total));

            // mix up the letters in the word (an array of length/number of the letters)
            scrambledLetters = new ArrayList<String>();
            // Each character becomes its own entry, so a word with repeated letters gets one tile
            // for each occurrence.
            for (int i = 0; i < wordLength; i++)
                scrambledLetters.add("" + currentWord.charAt(i));
            Collections.shuffle(scrambledLetters);

            // create scrambled and target tiles within each row
            for (int i = 0; i < wordLength; i++) {

                // set up scrambled tiles
                keyViews[i] = new TextView(activity);
                keyViews[i].setLayoutParams(layoutParams);
                keyViews[i].setBackgroundResource(R.drawable.key);
                actionBarHelper.setTextWithFontIfEnabled(activity, keyViews[i],scrambledLetters.get(i));

                if(prefs.getInt("screenWidth", 0) >= 600){
                    keyViews[i].setTextSize(30);
                }else{
                    keyViews[i].setTextSize(20);
                }
                keyViews[i].setTextColor(activity.getResources().getColor(R.color.white));
                keyViews[i].setGravity(Gravity.CENTER);
                // Each key tile starts a drag on touch and passes itself as the drag's local
                // state.
                keyViews[i].setOnTouchListener(new KeyTouchListener());
                // assign to correct row
                if (i < 10) questionRowLayout1.addView(keyViews[i]);
                else questionRowLayout2.addView(keyViews[i]);

                // set up empty target tiles
                answerViews[i] = new TextView(activity);
                answerViews[i].setLayoutParams(layoutParams);
                answerViews[i].setBackgroundResource(R.drawable.key_fill);
                // The target holds its correct letter as invisible text, which the drop listener
                // compares with the dragged tile's letter.
                answerViews[i].setTextColor(activity.getResources().getColor(android.R.color.transparent));
                answerViews[i].setText("" + currentWord.charAt(i));
                if(prefs.getInt("screenWidth", 0) >= 600){
                    answerViews[i].setTextSize(20);
                }
                answerViews[i].setGravity(Gravity.CENTER);
                // The tag must stay "false" until the tile is filled, since only unfilled targets
                // accept a drop.
                answerViews[i].setTag("false");                // marks whether the tile is filled
                answerViews[i].setOnDragListener(new AnswerDropListener());
                // assign to correct row
                if (i < 10) answerRowLayout1.addView(answerViews[i]);
                else answerRowLayout2.addView(answerViews[i]);

            }

            // Restarted at 1 so that the first tick shows 1; each tick shows the value and then
            // increments it.
            elapsedSeconds = 1;            // track seconds for this question
            timer = new Timer();
            // Ticks run on the Timer's thread, so view updates are posted to the UI thread, and
            // none are posted while paused or without an activity.
            timer.scheduleAtFixedRate(new TimerTask() {

                public void run() {
                    // if paused don't proceed with timer
                    if (paused) return;

                    if (activity != null) activity.runOnUiThread(new Runnable() {
                        public void run() {
                            onTimerTick(ScrambleGameFragment.this);
                        }
                    });

                }
            }, 500, 1000);            // first tick after half a second, then every second

        }
    }

    public static void onTimerTick(final ScrambleGameFragment scrambleFragment2) {
        try {
            // While questions remain, the counter is shown and advanced; otherwise the tick calls
            // showQuestion, which shows the score card once thanks to scoreCardLaunched. Any
            // exception is printed and the next tick goes on.
            if (scrambleFragment2.questionIndex < scrambleFragment2.questionCount) {
                scrambleFragment2.timerView.setText("" + scrambleFragment2.elapsedSeconds);
                scrambleFragment2.elapsedSeconds++;
            } else {
                scrambleFragment2.showQuestion();        // if past the last question
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by the delayed runnable after a solved word to move on to the next question.
     */
    public static void proceedToNextQuestion(final ScrambleGameFragment scrambleFragment2) {
        scrambleFragment2.showQuestion();
    }


    // listens for when user starts dragging a tile
    public final class KeyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Only the initial press starts a drag; empty clip data is used because the dragged
            // view itself travels as local state.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                ClipData data = ClipData.newPlainText("", "");

                try {
                    view.startDrag(data, new View.DragShadowBuilder(view), view, 0);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Returning true consumes the press, so the tile keeps getting the touch events
                // that follow.
                return true;
            } else {
                return false;
            }
        }
    }


    // listens for when a dragged tile is dropped onto a target
    public class AnswerDropListener implements View.OnDragListener {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            String str;
            TextView view;
            // The dragged key tile, as passed by KeyTouchListener; every target tile gets the
            // events of the same drag.
            final TextView dropSource = (TextView) event.getLocalState();
            int dragAction = event.getAction();
            switch (dragAction) {

                case DragEvent.ACTION_DRAG_STARTED:
                    // When a drag starts, the dragged letter is shown enlarged in scaledCharView
                    // until the drag ends.
                    str = dropSource != null ? dropSource.getText().toString() : "";
                    actionBarHelper.setTextWithFontIfEnabled(activity, scaledCharView, str);
                    scaledCharView.setVisibility(View.VISIBLE);
                    break;

                case DragEvent.ACTION_DRAG_ENTERED:
                    break;

                case DragEvent.ACTION_DRAG_EXITED:
                    break;

                case DragEvent.ACTION_DROP:
                    try {
                        view = (TextView) v;
                        // The drop is checked by letter, not by position: any unfilled target
                        // holding the same letter accepts it, so in "level" either 'l' tile fits
                        // either 'l' slot. A drop on a filled target counts as a wrong attempt
                        // even when the letters match.
                        if (view.getText().equals(dropSource.getText())
                                && view.getTag() != null && view.getTag().toString().equals("false")) {
                                view.setText(dropSource.getText());
                                view.setBackgroundResource(R.drawable.key);
                                view.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.key));
                                view.setTextColor(activity.getResources().getColor(R.color.white));
                                if(prefs.getInt("screenWidth", 0) >= 600){
                                    view.setTextSize(30);
                                }else{
                                    view.setTextSize(20);
                                }
                                if(soundOn)
                                    soundPlayer.playSound(R.raw.right);
                                view.setTypeface(Typeface.DEFAULT_BOLD);
                                // disable tile from view until next question
                                dropSource.setVisibility(View.INVISIBLE);
                                view.setTag("true");

                                // track correct answers
                                correctCount++;

                                // After the first correct letter, shuffling is no longer offered
                                // for this word.
                                if(correctCount>0){
                                    shuffleButton.setVisibility(View.INVISIBLE);
                                }

                                // word is complete
                                if (correctCount == currentWord.length()) {
                                    AppUtil.disableViews(parentLayout);    // disable touch till next question
                                    questionIndex++;
                                    // The time recorded is the value the next tick would show: a
                                    // word solved right after "3" is shown adds 4.
                                    totalTime += elapsedSeconds;        // cumulate completion time
                                    timer.cancel();        // this timer is no longer needed

                                    // add scaled points to running total
                                    scoreTracker.addWeighted(elapsedSeconds,
                                            currentWord.length());

                                    // Waits one second before the next word; isAdded stops the
                                    // call if the fragment was detached in the meantime.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            if (!isAdded()) {
                                                return;
                                            }
                                            ScrambleGameFragment.proceedToNextQuestion(ScrambleGameFragment.this);
                                        }
                                    }, 1000);
                                }

                        } else {
                            wrongAttempts++;
                            wrongAttemptsView.setText("" + wrongAttempts);
                            hintView.setVisibility(View.VISIBLE);

                            if(soundOn)
                                soundPlayer.playSound(R.raw.wrong);

                            // The hint image flashes briefly to mark the wrong drop.
                            AppUtil.fadeOutAndHide(hintView);
                            scoreView.setText("" + Math.round(scoreTracker.decay()));
                        }
                    } catch (Exception e) {}


                    break;

                case DragEvent.ACTION_DRAG_ENDED:
                    scaledCharView.setVisibility(View.INVISIBLE);
                    break;

                default:
                    break;
            }
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the timer from counting while the screen is in the background.
        paused = true;
    }

    @Override
    public void onResume() {
        // The first resume after creation leaves the board usable; each later resume covers it
        // with the pause overlay and disables input until the Resume button is pressed.
        if (firstResume) {

            firstResume = false;
        }
        else {
            overlayView.setVisibility(View.VISIBLE);
            pausedView.setVisibility(View.VISIBLE);
            resumeButton.setVisibility(View.VISIBLE);
            AppUtil.disableViews(parentLayout);
        }

        super.onResume();
    }

    @Override
    public void onStart() {
        // Runs before onResume, so on a later return the board is enabled here and then disabled
        // again by onResume.
        AppUtil.enableViews(parentLayout);
        super.onStart();
    }
}
