/*
 * Runs a timed picture quiz in which each question shows an image and four shuffled text options,
 * and at the end hands the results to a score card activity. onAttach stores the activity, and
 * onActivityCreated then finds the views, reads intent extras and preferences, builds the category
 * list and level limits, and starts LoadQuestionsTask. Its onPostExecute calls showQuestion. A
 * correct answer, a skip or three wrong picks raises questionIndex and calls showQuestion again,
 * which opens the score card once the index reaches totalQuestions. A one-second Timer per
 * question drives tick on the UI thread, and the shared timerPaused flag, set by the pause button,
 * the view helpers and the lifecycle callbacks, stops it from counting.
 */
package app.scramble;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import app.database.PointsCounter;
import app.database.SoundPlayer;
import app.database.WordQueries;
import app.model.Question;
import app.util.TextUtils2;
import app.util2.AppUtil;
import app.util2.GameConstants;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.ImageScoreCardActivity;
import com.ma.ldlang.scandinavian.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class ImageQuizFragment2 extends Fragment {
    /**
     * Set in onAttach and dereferenced by onActivityCreated, the load task and most listeners, so
     * the fragment must be attached before any of them run.
     */
    public Activity activity;

    public Question currentQuestion;
    public TextView questionView;
    public TextView wrongAttemptsView; // To display the value of wrong attempts
    public TextView timeView;
    public TextView scoreView;
    /**
     * Filled with four buttons in onActivityCreated; showQuestion writes exactly four options into
     * them, so the array length and the option count must stay equal.
     */
    public Button[] optionButtons;

    public Button skipButton;
    public Button soundButton;
    public Button pauseButton;
    public ImageView transparentOverlay;
    public TextView pausedView;
    public Button resumeButton;
    public LinearLayout parentLayout;
    public ImageView wordImage;

    /**
     * Filled by LoadQuestionsTask on a background thread and read on the UI thread from
     * onPostExecute onward; each entry carries the distractor list given to it by setOptions.
     */
    public ArrayList<Question> questions;
    /**
     * Pipe-separated entries inserted at the current question's position, passed to the score card
     * as the "details" extra.
     */
    public ArrayList<String> answerLog;
    public SharedPreferences preferences;
    public SharedPreferences.Editor prefsEditor;

    public int pauseState = 1; // 0 when question is being loaded 1 when question is loaded
    public int answerPending = 1; // state of answer 0-answered 1-pending
    public int totalQuestions = 0;
    /**
     * Level 1 picks the easy limits and 2 the hard limits; the no_level_selected resource value
     * gives 0 and 0, and any other value falls back to the easy limits.
     */
    public int level = 0;
    public int lowerLimit = 0;
    public int upperLimit = 0;
    /**
     * Restarts at 1 for each question; tick shows the value and then increments it, so the first
     * tick displays 1.
     */
    public int elapsedSeconds = 1;
    public int questionIndex = 0;
    /**
     * Reset to 0 by showQuestion; a correct click raises it to 1, which triggers the one-time
     * logging and advance.
     */
    public int correctCount = -1;
    public int wrongAttempts = 0;
    public int totalTime = 0;
    public int gameType = 0;
    /**
     * Counts every option click in the current question, wrong ones included, and is passed to
     * scoreTracker.addPoints on the correct click.
     */
    public int clickCount = 0;
    /**
     * totalQuestions may later be clamped to the number of loaded questions, while this keeps the
     * requested count so the score card branch can compare the two.
     */
    public int totalQuestionsRequested = 0; // provided by the user through selection

    /**
     * Static, so all instances of the fragment share it; showQuestion resets it to 0 for each
     * question, and a value of 3 ends the question.
     */
    public static int consecutiveWrong = 0;
    public Timer timer;
    public PointsCounter scoreTracker;
    public SoundPlayer soundPlayer;
    public ProgressDialog loadingDialog;
    /**
     * Read on the Timer thread every period and written on the UI thread; while it is true, ticks
     * do nothing and elapsedSeconds stops growing.
     */
    public boolean timerPaused = false;
    /**
     * Lets onStart skip the paused overlay on the first start and show it on every later start.
     */
    public boolean firstStart = true;
    public boolean soundEnabled = true;

    /**
     * Directory prefix for local images; showQuestion appends the image name and loads from the
     * server when that file does not exist.
     */
    public String voicePath;

    public LoadQuestionsTask loadTask = null;
    /**
     * Cleared on the first skip tap and set again by showQuestion, so a quick double tap skips
     * only one question.
     */
    public boolean skipAllowed = true;
    public ActionBarHomeActivity homeActivity;
    public HashMap<String, String> labels;

    /**
     * Guards the score card branch of showQuestion, because several paths can call showQuestion
     * after the last question.
     */
    public boolean scoreCardShown = false;
    /**
     * Keeps showConnectionError to one dialog for the life of the fragment.
     */
    public boolean errorDialogShown = false;
    public boolean spareFlag = false;

    /**
     * Built in onActivityCreated as a quoted, comma-separated list of upper-cased category names
     * and passed to loadCategoryWords.
     */
    public StringBuffer categoryList;
    public ArrayList<String> categories;


    public ImageQuizFragment2() {

    }

    // Hides the skip button, the options and the image, and pauses the timer
    public void hideQuestionViews() {
        skipButton.setClickable(false);
        skipButton.setEnabled(false);
        skipButton.setVisibility(View.INVISIBLE);
        for (int i = 0; i < optionButtons.length; i++) {
            optionButtons[i].setVisibility(View.INVISIBLE);
        }
        wordImage.setVisibility(View.INVISIBLE);
        // Pausing here stops the seconds counter while the question is hidden, and disabling the
        // pause button keeps the pause overlay from opening between questions.
        timerPaused = true;
        pauseButton.setEnabled(false);
    }

    // Shows the skip button, the options and the image, and resumes the timer
    public void showQuestionViews() {
        skipButton.setClickable(true);
        for (int i = 0; i < optionButtons.length; i++) {
            optionButtons[i].setVisibility(View.VISIBLE);
        }
        wordImage.setVisibility(View.VISIBLE);
        timerPaused = false;
        pauseButton.setEnabled(true);
        skipButton.setEnabled(true);
        skipButton.setVisibility(View.VISIBLE);
    }

    public class LoadQuestionsTask extends AsyncTask<Void, Void, Void> {
        /**
         * Counts null entries found while loading; any nonzero value makes onPostExecute end the
         * quiz with an alert instead of starting it.
         */
        public int errorCount=0;
        @Override
        public void onPreExecute() {
            // onPreExecute runs on the UI thread inside execute(), so loadingDialog already exists
            // when onActivityCreated attaches its cancel listener right after execute(). The
            // overlay shown here is hidden again only on the success path.
            loadingDialog = ProgressDialog.show(activity, null, labels.get("msgDataLoading"), true);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            transparentOverlay.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            // Retrieve questions from data base in this method according to level

            try {
                // Only gameType 10 loads questions; for any other value the list stays empty,
                // totalQuestions is clamped to 0, and the first showQuestion goes straight to the
                // score card.
                if (gameType == 10) {
                    int i = 0;
                    System.out.println("lower Limit " + lowerLimit);
                    System.out.println("Upper Limit " + upperLimit);
                    questions = WordQueries.getInstance(activity).loadCategoryWords(lowerLimit, upperLimit,
                            totalQuestions, categoryList);
                    System.out.println("Size of questions arraylist" + questions.size());
                    // A null entry leaves i unchanged, so the same slot is checked again until
                    // errorCount reaches 20. An index past the end of the list throws, and the
                    // catch below absorbs it, leaving the shorter list for onPostExecute.
                    while (i < totalQuestions) {
                        if(questions.get(i) != null) {
                            // Distractors are drawn within the level limits for this question's
                            // setId; showQuestion needs at least three of them besides the answer.
                            ArrayList<String> OlOptions = WordQueries.getInstance(activity).getRandomMeanings(
                                    lowerLimit, upperLimit, questions.get(i).setId);
                            questions.get(i).setOptions(OlOptions);
                            System.out.println("Size of questions arraylist" + questions.size());
                            i++;
                        }else{
                            // a missing question stops loading after 20 misses
                            errorCount++;
                            if(errorCount==20){
                                break;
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
            loadingDialog.dismiss();
            timerPaused = false;
            // For example, if 20 questions are requested and 15 are loaded, totalQuestions becomes
            // 15 while totalQuestionsRequested stays 20, which later triggers the
            // insufficient-questions alert.
            if (totalQuestions > questions.size()) {
                totalQuestions = questions.size();
            }

            // Any missing entry ends the activity through showAlertAndFinish instead of playing a
            // partial quiz.
            if(errorCount>=1){
                String message = labels.get("msgQuizLessQuestionAlert");
                AppUtil.showAlertAndFinish(message,activity);
            }else {
                transparentOverlay.setVisibility( View.INVISIBLE);
                pausedView.setVisibility(View.INVISIBLE);
                resumeButton.setVisibility(View.INVISIBLE);
                showQuestion();
            }
        }
    }

    public final void showQuestion() {
        if (questionIndex < totalQuestions) {
            hideQuestionViews();

            // These per-question counters are reset so that correctCount == 1 and consecutiveWrong
            // == 3 in AnswerClickListener fire once for this question only.
            correctCount = 0;
            consecutiveWrong = 0;
            clickCount = 0;
            skipAllowed = true;
            for (int i = 0; i < optionButtons.length; i++) {
                optionButtons[i].setBackgroundResource(R.drawable.answer_button_blue);
                optionButtons[i].setTextColor(getResources().getColor(R.color.white));
            }
            currentQuestion = null;
            currentQuestion = questions.get(questionIndex);

            String question = labels.get("lblImageBasedQuizQuestion");
            String finalQ =  (questionIndex + 1) + ". " + question;
            questionView.setText(finalQ);
            scoreView.setText("" + Math.round(scoreTracker.getPoints()));
            // The correct text goes into the list with the stored distractors and is shuffled, so
            // it lands on a random button; the answer plus three distractors gives one entry per
            // button.
            ArrayList<String> OlOptions = new ArrayList<String>();
            OlOptions.add(currentQuestion.text);
            OlOptions.addAll(currentQuestion.options);
            Collections.shuffle(OlOptions);
            System.out.println(TextUtils2.newBuilderWith("size of OlOptions ").append(OlOptions.size()).toString());

            answerPending = 1;
            // Exactly four entries are read, so fewer than three distractors makes get throw. Each
            // button receives a fresh AnswerClickListener.
            for (int i = 0; i < 4; i++) {
                String temp = OlOptions.get(i).toUpperCase(Locale.ENGLISH);
                temp = AppUtil.capitalizeFirst(temp);
                homeActivity.setTextWithFontIfEnabled(activity, optionButtons[i], temp);
                optionButtons[i].setOnClickListener(new AnswerClickListener());
            }
            elapsedSeconds = 1;

            // A new Timer per question, because each answer and skip cancels the old one and a
            // cancelled Timer cannot be scheduled again.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer(); // Create a timer to change the question dynamically
            hideQuestionViews();
            // While pauseState is 0, the resume button removes the overlay but does not restart
            // the clock or re-enable the views.
            pauseState = 0; // Question not loaded yet

            // A local file under voicePath is loaded first. Otherwise the image name, with spaces
            // encoded as %20, is appended to the server base address. Both requests share the
            // "ImageGametag" tag.
            File f= new File(voicePath+currentQuestion.image);
            if(f.exists()){
                RequestCreator imageRequest = Picasso.get().load(f);
                imageRequest.tag("ImageGametag");
                imageRequest.into(wordImage, new LocalImageCallback(this));
            }else {
                RequestCreator imageRequest = Picasso.get().load(TextUtils2.newBuilderWith(AppUtil.serverUrl("https://storage.googleapis.com/sample_media/")).append(currentQuestion.image.replaceAll(" ", "%20")).toString());
                imageRequest.tag("ImageGametag");
                imageRequest.into(wordImage, new LocalImageCallback(this));
            }

            final Handler handler = new Handler();
            // The Handler is bound to the UI thread's looper because showQuestion runs there; it
            // hands this fragment to DelayedQuestionStart after 2000 ms.
            handler.postDelayed(new DelayedQuestionStart(this), 2000);
            // The task runs on the Timer's own thread, so it only checks timerPaused there and
            // posts tick to the UI thread, because tick touches views.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (!timerPaused) {
                        try {
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                       tick(ImageQuizFragment2.this);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }, 500, 1000); // start after 0.5 seconds and schedule every second
        }


        // No questions left: show the score card
        else {
            if (activity != null) {
                // Disabling the layout and cancelling the timer stop further clicks and ticks
                // before the results are packaged.
                AppUtil.disableViews(parentLayout);
                if(timer!=null){
                    timer.cancel();
                }

                wrongAttemptsView.setText("" + wrongAttempts);
                final Intent c = new Intent(activity, ImageScoreCardActivity.class);
                // The requested count, not the clamped one, is sent as totalQuestions, along with
                // accumulated time, points, wrong attempts, the answer log, the current sound
                // setting, and the category and game selection.
                c.putExtra("totalQuestions", totalQuestionsRequested);
                c.putExtra("level", level);
                c.putExtra("totalTime", totalTime);
                c.putExtra("score", scoreTracker.getPoints());
                c.putExtra("wrongAttempts", wrongAttempts);
                c.putExtra("details", answerLog);
                c.putExtra("praticular_game_sound_set", soundEnabled);
                c.putExtra("selCategory", activity.getIntent().getIntExtra("selCategory",
                        0));
                c.putExtra("selGame", gameType);
                if (!scoreCardShown) {
                    scoreCardShown = true;
                    // When fewer questions were loaded than requested, the alert must be confirmed
                    // before the score card opens; setCancelable(false) leaves OK as the only way
                    // out.
                    if (totalQuestions < totalQuestionsRequested) {
                        new AlertDialog.Builder(activity)
                                .setMessage(
                                        labels.get("msgInsufficientQuestionInGame"))
                                .setPositiveButton(
                                        labels.get("lblOkAlert"),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                dialog.cancel();
                                                startActivity(c);
                                                activity.finish();
                                            }
                                        }).setCancelable(false)
                                .show();
                    } else {
                        startActivity(c);
                        activity.finish();
                    }
                }


            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; views are looked up in onActivityCreated, where getView() is
        // available.
        return inflater.inflate(R.layout.fragment_image, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Labels and views must exist before LoadQuestionsTask is executed, because its callbacks
        // use labels, the overlay, pausedView and resumeButton. gameType defaults to 10 when there
        // is no selGame extra.
        optionButtons = new Button[4];
        labels = ActionBarHomeActivity.loadLabels();
        homeActivity = new ActionBarHomeActivity();
        gameType = activity.getIntent().getIntExtra("selGame", 10);

        questionView = (TextView) getView().findViewById(R.id.tv_question);
        wrongAttemptsView = (TextView) getView().findViewById(R.id.tv_wrong_attempts);
        TextUtils2.setTextAppendedInt(TextUtils2.newBuilderWith(""), wrongAttempts, wrongAttemptsView);
        timeView = (TextView) getView().findViewById(R.id.tv_time);
        scoreView = (TextView) getView().findViewById(R.id.tv_score);
        skipButton = (Button) getView().findViewById(R.id.btn_skip);
        soundButton = (Button) getView().findViewById(R.id.btn_sound);


        pauseButton = (Button) getView().findViewById(R.id.btn_pause);
        transparentOverlay = (ImageView) getView().findViewById(R.id.iv_transparent);
        pausedView = (TextView) getView().findViewById(R.id.tv_paused);
        resumeButton = (Button) getView().findViewById(R.id.btn_resume);
        wordImage = (ImageView) getView().findViewById(R.id.image_word);

        soundButton.setBackground(AppCompatResources.getDrawable(activity, R.drawable.btn_sound_on));
        skipButton.setBackground(AppCompatResources.getDrawable(activity, R.drawable.skip_audio_button));
        pauseButton.setBackground(AppCompatResources.getDrawable(activity, R.drawable.stop_button));

        parentLayout = (LinearLayout) getView().findViewById(R.id.ll_parent);
        optionButtons[0] = (Button) getView().findViewById(R.id.btn_option0);
        optionButtons[1] = (Button) getView().findViewById(R.id.btn_option1);
        optionButtons[2] = (Button) getView().findViewById(R.id.btn_option3);
        optionButtons[3] = (Button) getView().findViewById(R.id.btn_option4);

        resumeButton.setText(labels.get("lblResume"));
        pausedView.setText(labels.get("lblGamePaused"));

        preferences = activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        prefsEditor = preferences.edit();
        categories = new ArrayList<String>();
        // The super-category list is replaced by getCategoryNames only when a supported language
        // matches the current download URL or the target language and the list has at least 76
        // entries.
        categories = WordQueries.getInstance(activity).getSuperCategories();
        System.out.println(TextUtils2.newBuilderWith("category list size before :- ").append(categories.size()).toString());
        for (int i = 0; i < GameConstants.supportedLanguages.length; i++) {
            if (GameConstants.supportedLanguages[i].equalsIgnoreCase(AppUtil.currentDownloadUrl) || GameConstants.supportedLanguages[i].equalsIgnoreCase(AppUtil.targetLanguage)) {
                if (categories.size() >= 76) {
                    categories = WordQueries.getInstance(activity).getCategoryNames(activity);
                }
            }
        }
        System.out.println(TextUtils2.newBuilderWith("category list size after :- ").append(categories.size()).toString());
        // For example, categories "animals" and "food" give 'ANIMALS','FOOD', with a comma after
        // every name except the last.
        categoryList = new StringBuffer();
        for (int i = 0; i < categories.size(); i++) {
            if (i != categories.size() - 1) {
                categoryList.append("'" + categories.get(i).toUpperCase(Locale.ENGLISH) + "',");
            } else {
                categoryList.append("'" + categories.get(i).toUpperCase(Locale.ENGLISH) + "'");
            }
        }
        System.out.println(TextUtils2.newBuilderWith("selected categories : ").append(categoryList).toString());
        // Both counts come from the totalQuestions extra, with the default_questions integer
        // resource as the fallback.
        totalQuestionsRequested = totalQuestions = TextUtils2.getIntExtraOrResource(activity, R.integer.default_questions, activity.getIntent(), "totalQuestions");

        level = TextUtils2.getIntExtraOrResource(activity, R.integer.default_level, activity.getIntent(), "level");

        // The helper combines the extractionPath preference, which defaults to empty, with
        // "voice/" to form the image directory.
        voicePath = TextUtils2.appendPrefStringReturn(preferences, "extractionPath", "", new StringBuilder(), "voice/");

        // The lower and upper limits chosen here bound both the question words and their
        // distractors in the load task.
        if (level == 1) {
            lowerLimit = activity.getResources().getInteger(R.integer.easy_lower_limit);
            upperLimit = activity.getResources().getInteger(R.integer.easy_upper_limit);
        } else if (level == 2) {
            lowerLimit = activity.getResources().getInteger(R.integer.hard_lower_limit);
            upperLimit = activity.getResources().getInteger(R.integer.hard_upper_limit);
        } else if (level == activity.getResources().getInteger(R.integer.no_level_selected)) {
            lowerLimit = 0;
            upperLimit = 0;
        } else {
            lowerLimit = activity.getResources().getInteger(R.integer.easy_lower_limit);
            upperLimit = activity.getResources().getInteger(R.integer.easy_upper_limit);
        }

        // Each creation starts with an empty question list and answer log, a fresh points counter
        // and a sound player tied to the activity.
        questions = new ArrayList<Question>();
        scoreTracker = new PointsCounter();
        answerLog = new ArrayList<String>();
        soundPlayer = new SoundPlayer(activity);

        loadTask = new LoadQuestionsTask();
        loadTask.execute();

        // Because the dialog can be cancelled with back but not by touching outside it, backing
        // out of loading stops the task and closes the activity.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                loadTask.cancel(true);
                activity.finish();
            }
        });

        // Initial state of the sound button
        if (preferences.getBoolean("sp_set_game_sound", true)) {
            soundEnabled = true;
            soundButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_on));
        } else {
            soundEnabled = false;
            soundButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_off));
        }
        // When this flag is true it is cleared at once, so later launches read the preference
        // again, and the praticular_game_sound_set extra decides the sound state instead.
        if (preferences.getBoolean("activity_call_by_scorecard", false)) {
            prefsEditor.putBoolean("activity_call_by_scorecard", false).apply();
            if (activity.getIntent().getBooleanExtra("praticular_game_sound_set", true)) {
                soundEnabled = true;
                soundButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_on));
            } else {
                soundEnabled = false;
                soundButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_off));
            }

        }
        // Listener for sound button
        soundButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The toggle changes only soundEnabled and the icon; the answer listener reads
                // soundEnabled before every sound, and nothing is written back to preferences.
                if (soundEnabled) {
                    soundEnabled = false;
                    soundButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_off));

                } else {
                    soundEnabled = true;
                    soundButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_on));
                }

            }
        });

        // Listener for pause button
        pauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The pause button shows the overlay and the resume button but not pausedView;
                // that text appears only from onStart.
                AppUtil.disableViews(parentLayout);
                timerPaused = true;
                transparentOverlay.setVisibility(View.VISIBLE);
                resumeButton.setVisibility(View.VISIBLE);

            }

        });

        // Listener for resume button
        resumeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                transparentOverlay.setVisibility(View.INVISIBLE);
                pausedView.setVisibility(View.INVISIBLE);
                resumeButton.setVisibility(View.INVISIBLE);
                // Only a fully loaded question resumes the clock and the views; otherwise the
                // overlay is dismissed and the game stays as it was.
                if (pauseState == 1) {
                    timerPaused = false;
                    AppUtil.enableViews(parentLayout);
                }
            }

        });

        // Listener for skip button
        skipButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (skipAllowed) {
                    skipAllowed = false;

                    hideQuestionViews();
                    // A skip counts only while the answer is still pending, so it does nothing
                    // after the question has been decided.
                    if (answerPending == 1) {
                        if (gameType == 10) {
                            // Only gameType 10 logs skips; the entry has the same layout as the
                            // other paths, with false as the result.
                            answerLog.add(
                                    questionIndex,
                                    currentQuestion.text + "|" + currentQuestion.translation + "|"
                                            + currentQuestion.image + "|false|" + currentQuestion.category
                                            + "|" + currentQuestion.setId
                            );
                        }

                        hideQuestionViews();
                        // The skipped question's time is still added to totalTime; the cancelled
                        // timer is replaced by the new one that showQuestion creates.
                        totalTime += elapsedSeconds;
                        timer.cancel();
                        timeView.setText("");
                        answerPending = 0;
                        questionIndex++;
                        showQuestion();
                    }
                }
            }
        });
    }

    /**
     * Called on the UI thread through runOnUiThread from each question's TimerTask.
     */
    public static void tick(ImageQuizFragment2 imageQuizFragment2) {

        try {
            // While questions remain, the current second is shown and counted. Once the index has
            // passed the end, each tick sends showQuestion to its score card branch, where
            // scoreCardShown prevents a second launch.
            if (imageQuizFragment2.questionIndex < imageQuizFragment2.totalQuestions) {
                imageQuizFragment2.timeView.setText("" + imageQuizFragment2.elapsedSeconds);
                imageQuizFragment2.elapsedSeconds++;
            } else {
                imageQuizFragment2.questionIndex++;
                imageQuizFragment2.showQuestion();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showConnectionError(ImageQuizFragment2 imageQuizFragment2) {

        // The dialog offers OK and retry through OkClickListener and RetryDialogListener, and it
        // is not cancelable.
        if (!imageQuizFragment2.errorDialogShown) {
            System.out.print("BMP is null");
            AlertDialog.Builder builder = new AlertDialog.Builder(imageQuizFragment2.activity);

            TextView headerTV = new TextView(imageQuizFragment2.activity);
            headerTV.setText("HEY !");
            headerTV.setBackgroundColor(imageQuizFragment2.activity.getResources().getColor(R.color.bg_action_bar));
            headerTV.setPadding(10, 10, 10, 10);
            headerTV.setGravity(Gravity.CENTER);
            headerTV.setTextColor(Color.WHITE);
            headerTV.setTextSize(20);

            builder.setCustomTitle(headerTV);

            builder.setMessage(imageQuizFragment2.labels.get("msgInternetErrorAlert"))
                    .setCancelable(false)


                    .setNegativeButton(imageQuizFragment2.labels.get("lblOkAlert"), new OkClickListener(imageQuizFragment2))

                    .setPositiveButton(imageQuizFragment2.labels.get("lblGameScoreCardRetry"), new RetryDialogListener(imageQuizFragment2));

            AlertDialog alert = null;

            // The dialog is shown only while the activity is not finishing, but errorDialogShown
            // and timerPaused are set either way, so a dialog that was skipped still blocks later
            // ones and stops the clock.
            if (!imageQuizFragment2.activity.isFinishing()){
                // show dialog
                alert = builder.show();}

            imageQuizFragment2.errorDialogShown = true;
            imageQuizFragment2.timerPaused = true;

            if (alert != null) {
                // The message TextView exists only after show() has built the dialog, so it is
                // centred here rather than on the builder.
                TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                messageText.setGravity(Gravity.CENTER);
                if (!imageQuizFragment2.activity.isFinishing()) {
                    alert.show();
                }
            }
        }
    }


    //Listener for the answer buttons
    public class AnswerClickListener implements View.OnClickListener {


        @Override
        public void onClick(final View v) {
            // Wrong clicks count too; for example, a correct click after two wrong ones passes 3
            // to addPoints.
            clickCount++;
            TextUtils2.printAppendedInt(TextUtils2.newBuilderWith("Button count = "), clickCount, System.out);
            Button answerButton = (Button) v;
            // Button text was upper-cased and then passed through capitalizeFirst, so only a
            // case-insensitive match can equal the answer text.
            if (answerButton.getText().toString().equalsIgnoreCase(currentQuestion.text)) {
                if (soundEnabled) {
                    soundPlayer.playSound(R.raw.right);
                }
                // Disabling the correct button after counting it keeps correctCount from passing 1
                // on repeated taps.
                correctCount++;
                answerButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.right_answer_box));
                answerButton.setEnabled(false);
                if (correctCount == 1) {
                    // Inserted at questionIndex before it is incremented, so entries stay in
                    // question order. The layout is
                    // "text|translation|image|true|category|setId", and the skip
                    // and three-wrong paths write the same layout with false.
                    answerLog.add(questionIndex,
                            currentQuestion.text + "|" + currentQuestion.translation + "|"
                                    + currentQuestion.image + "|true|" + currentQuestion.category + "|"
                                    + currentQuestion.setId
                    );
                    // The layout is disabled, the index and time are updated, and the timer is
                    // stopped before the one-second delayed advance, so no click or tick lands on
                    // the finished question.
                    AppUtil.disableViews(parentLayout);
                    questionIndex++;
                    totalTime += elapsedSeconds;
                    timer.cancel();
                    scoreTracker.addPoints(clickCount);
                    final Handler handler = new Handler();
                    handler.postDelayed(new CorrectAnswerAdvance(ImageQuizFragment2.this), 1000);
                }


            } // end if
            else {
                // Only an enabled button adds to the counts, so one wrong button cannot be counted
                // twice.
                if (answerButton.isEnabled()) {
                    wrongAttempts++;
                    consecutiveWrong++;


                }
                answerButton.setBackgroundResource(R.drawable.wrong_answer_box);
                answerButton.setEnabled(false);
                TextUtils2.setTextAppendedIntString(new StringBuilder(), wrongAttempts, "", wrongAttemptsView);
                if (soundEnabled) {
                    soundPlayer.playSound(R.raw.wrong);
                }
                // With four buttons, three wrong picks leave only the correct one; the question is
                // logged as false and advanced after one second, as on the correct path.
                if (consecutiveWrong == 3) {
                    answerLog.add(questionIndex,
                            currentQuestion.text + "|" + currentQuestion.translation + "|"
                                    + currentQuestion.image + "|false|" + currentQuestion.category + "|"
                                    + currentQuestion.setId
                    );

                    AppUtil.disableViews(parentLayout);
                    questionIndex++;
                    totalTime += elapsedSeconds;
                    timer.cancel();
                    final Handler handler = new Handler();
                    handler.postDelayed(new WrongAnswerAdvance(ImageQuizFragment2.this), 1000);

                }
            }
        }
    }

    public static void advanceQuestion(ImageQuizFragment2 imageQuizFragment2) {
        // Called by the delayed advance runnables after their isAdded check.
        imageQuizFragment2.showQuestion();
    }

    public static int incrementQuestionIndex(ImageQuizFragment2 imageQuizFragment2) {
        // Pre-increment, so an index of 4 becomes 5 and 5 is returned.
        return ++imageQuizFragment2.questionIndex;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; every later use of activity
        // depends on this assignment.
        activity = (Activity) context;
    }

    @Override
    public void onStart() {
        // Every start after the first shows the paused overlay and disables the layout, so the
        // player must press resume to continue.
        if (firstStart) {
            firstStart = false;
        } else {
            transparentOverlay.setVisibility(View.VISIBLE);
            pausedView.setVisibility(View.VISIBLE);
            resumeButton.setVisibility(View.VISIBLE);
            AppUtil.disableViews(parentLayout);
        }
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both onPause and onResume set the flag, so after returning the clock stays stopped until
        // resume clears it.
        timerPaused = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the timer and the load task and dismissing the dialog here keeps their
        // callbacks from touching views that no longer exist.
        if (timer != null) {
            timer.cancel();
        }
        if (loadTask != null) loadTask.cancel(true);
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    @Override
    public void onStop() {
        // Re-enables the layout that the pause paths disabled; onStart disables it again on the
        // next start.
        AppUtil.enableViews(parentLayout);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        timerPaused = true;
    }

    /**
     * This static class holds the fragment explicitly, and the isAdded check skips the advance if
     * the fragment was detached during the one-second delay.
     */
    private static class CorrectAnswerAdvance implements Runnable {

        private final ImageQuizFragment2 ImageQuizFragment2;

        private CorrectAnswerAdvance(ImageQuizFragment2 imageQuizFragment2) {
            ImageQuizFragment2 = imageQuizFragment2;
        }

        @Override
        public void run() {
            if (!ImageQuizFragment2.isAdded()) {
                return;
            }
            advanceQuestion(ImageQuizFragment2);
        }
    }

    /**
     * Has the same shape as CorrectAnswerAdvance and is posted from the three-wrong path; it also
     * returns early once the fragment is no longer added.
     */
    private static class WrongAnswerAdvance implements Runnable {

        private final ImageQuizFragment2 ImageQuizFragment2;

        private WrongAnswerAdvance(ImageQuizFragment2 imageQuizFragment2) {
            ImageQuizFragment2 = imageQuizFragment2;
        }

        @Override
        public void run() {
            if (!ImageQuizFragment2.isAdded()) {
                return;
            }
            advanceQuestion(ImageQuizFragment2);
        }
    }
}
