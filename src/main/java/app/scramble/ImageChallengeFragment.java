/*
 * Runs a timed quiz in which a word is shown in a question template and the player picks its
 * matching image from four image buttons. LoadQuestionsTask fetches the questions and their
 * distractor images in the background, then showQuestion shuffles the correct image in with the
 * options, loads each into a button through Picasso, and restarts a one-second timer. A correct
 * pick, a third wrong pick or a skip each record one result entry at questionIndex and move on.
 * Running out of time or questions opens the score card and finishes the host. The shared paused
 * flag gates every timer tick.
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
import app.util2.AppUtil;
import app.util2.GameConstants;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.ImageScoreCardActivity;
import com.ma.ldlang.scandinavian.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class ImageChallengeFragment extends Fragment {

    private ImageView[] optionViews;
    private TextView questionView;
    private TextView wrongAttemptsView;
    private TextView timeView;
    private TextView scoreView;
    private ArrayList<Question> questions;
    private Activity activity;
    /**
     * 0 while the option images of a question are loading, 1 once a load callback or the
     * two-second fallback has run; resume only unpauses when it is 1.
     */
    private int gameState = 1;
    /**
     * Skip only acts while this is 1; showQuestion sets it to 1 and a skip sets it to 0 before
     * advancing.
     */
    private int questionActive=1; //initially a question is being displayed
    private int totalQuestions = 0;//total questions
    private int level = 0;
    private int lowerLimit = 0;//lower limit for selecting words
    private int upperLimit = 0;//upper limit for selecting words
    /**
     * Set to 100 once in onActivityCreated and only decremented by tickTimer, never reset per
     * question, so it is one time budget for the whole game; reaching zero ends the game.
     */
    private int timeLeft = 1;//time left to answer each questions; 1 by default
    private int questionIndex = 0;//index of the current question
    /**
     * Reset to 0 for each question; the advance to the next question runs when a correct pick
     * first brings it to 1.
     */
    private int correctCount = -1;
    /**
     * Game-wide count of wrong picks, shown on screen and passed to the score card.
     */
    private int wrongAttempts = 0;
    /**
     * Adds the remaining time left at each advance (correct pick, third wrong pick or skip).
     */
    private int totalTime = 0;
    /**
     * Taken from the "selGame" extra; only the value 13 loads questions and records skipped
     * questions.
     */
    private int selectedGame = 0;
    /**
     * Folder under the "extractionPath" preference where option images are looked up before the
     * server is used.
     */
    private String voicePath;
    /**
     * Option clicks during the current question, passed to scoreTracker.addPoints on a correct
     * pick; reset per question.
     */
    private int clickCount = 0;
    /**
     * Quoted, upper-cased, comma-separated category names handed to loadCategoryWords as the
     * category filter.
     */
    StringBuffer selectedCategories;

    /**
     * While true, timer ticks are dropped. It is set by disableOptions, the pause button, onPause
     * and the internet error dialog, and cleared by enableOptions, onPostExecute, resume (only
     * when gameState is 1) and the dialog buttons.
     */
    private boolean paused = false;
    /**
     * Lets the first onResume after creation pass without showing the pause overlay.
     */
    private boolean firstResume = true;
    private Button soundButton;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private ImageView transparentView;
    private TextView pausedView;
    private Button resumeButton;
    private LinearLayout rootLayout;
    private Question currentQuestion;  //holds the current question
    private ArrayList<String> currentOptions;//the options of the current question
    private HashMap<String, String> labels;
    private SoundPlayer soundPlayer;
    ArrayList<String> resultDetails;
    ArrayList<String> categories;

    private Timer timer;
    private boolean soundOn = true;

    /**
     * Wrong picks on the current question, reset in showQuestion; a count of three ends the
     * question.
     */
    public static int wrongAnswerCount;
    private ProgressDialog loadingDialog;
    LoadQuestionsTask loadTask = null;
    private Button skipButton;
    PointsCounter scoreTracker;
    boolean skipAllowed = true;
    /**
     * Ensures the score card is launched only once, even if the end-of-game branch of showQuestion
     * runs again.
     */
    boolean scoreCardShown = false;
    /**
     * Keeps the internet error dialog to one showing per fragment instance; neither dialog button
     * resets it.
     */
    boolean internetErrorShown = false;
    Button pauseButton;
    public boolean questionsLoaded = false;


    /**
     * If loading trims totalQuestions below this, the end of the game shows an
     * insufficient-questions alert before the score card.
     */
    private int minQuestions = 0;
    /**
     * Set when the timer runs out with questions still remaining, so the insufficient-questions
     * alert is not shown for a timeout.
     */
    private boolean notEnoughQuestions = false;


    /**
     * Binds the views, reads the intent extras and preferences, builds the category filter and
     * word range, starts the loader and installs the button listeners; it relies on onAttach
     * having already set activity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        optionViews = new ImageView[4];
        labels = ActionBarHomeActivity.loadLabels();
        new ActionBarHomeActivity();
        questionView = getView().findViewById(R.id.tv_question);
        wrongAttemptsView = getView().findViewById(R.id.tv_wrong_attempts);
        wrongAttemptsView.setText("" + wrongAttempts);
        timeView = getView().findViewById(R.id.tv_time);
        scoreView = getView().findViewById(R.id.tv_score);
        skipButton = getView().findViewById(R.id.btn_skip);
        soundButton = getView().findViewById(R.id.btn_sound);
        pauseButton = getView().findViewById(R.id.btn_pause);
        transparentView = getView().findViewById(R.id.iv_transparent);
        pausedView = getView().findViewById(R.id.tv_paused);
        resumeButton = getView().findViewById(R.id.btn_resume);
        soundButton.setBackground(AppCompatResources.getDrawable(activity, R.drawable.btn_sound_on));
        skipButton.setBackground(AppCompatResources.getDrawable(activity, R.drawable.skip_audio_button));
        pauseButton.setBackground(AppCompatResources.getDrawable(activity, R.drawable.stop_button));

        rootLayout = getView().findViewById(R.id.ll_parent);
        optionViews[0] = getView().findViewById(R.id.btn_option0);
        optionViews[1] = getView().findViewById(R.id.btn_option1);
        optionViews[2] = getView().findViewById(R.id.btn_option3);
        optionViews[3] = getView().findViewById(R.id.btn_option4);

        resumeButton.setText(labels.get("lblResume"));
        pausedView.setText(labels.get("lblGamePaused"));

        selectedGame = activity.getIntent().getIntExtra("selGame", 0);

        prefs = activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Fixed game size: 25 questions, 25 as the minimum, and a 100-tick time budget.
        totalQuestions = 25;
        minQuestions = 25;
        timeLeft = 100;
        level = activity.getIntent().getIntExtra("level", activity.getResources().getInteger(R.integer.default_level));
        voicePath = prefs.getString("extractionPath", "") + "voice/";
        categories = new ArrayList<>();
        categories = WordQueries.getInstance(activity).getSuperCategories();

        System.out.println("category list size before :- " + categories.size());

        // For a language in GameConstants.languageNames that matches the current download URL or
        // the target language, a super-category list of 76 or more entries is replaced with the
        // category names; for example, 80 super categories would be swapped for the category list.
        for (int i = 0; i < GameConstants.languageNames.length; i++) {
            if (GameConstants.languageNames[i].equalsIgnoreCase(AppUtil.currentDownloadUrl) || GameConstants.languageNames[i].equalsIgnoreCase(AppUtil.targetLanguage)) {
                if (categories.size() >= 76) {
                    categories = WordQueries.getInstance(activity).getCategoryNames(activity);
                }
            }
        }

        System.out.println("category list size after :- " + categories.size());
        selectedCategories = new StringBuffer();

        // Joins the names without a trailing comma, so ["food","home"] gives 'FOOD','HOME'.
        // Locale.ENGLISH keeps upper-casing the same on every device locale.
        for (int i = 0; i < categories.size(); i++) {
            if (i != categories.size() - 1)
                selectedCategories.append("'" + categories.get(i).toUpperCase(Locale.ENGLISH) + "',");
            else
                selectedCategories.append("'" + categories.get(i).toUpperCase(Locale.ENGLISH) + "'");
        }
        System.out.println("selected categories: =" + selectedCategories);

        // Maps the level to the word range: 1 is easy, 2 is hard, the no-level resource gives 0 to
        // 0, and any other value falls back to easy.
        if (level == 1) { //beginner level; show only basic words
            lowerLimit = getResources().getInteger(R.integer.easy_lower_limit);
            upperLimit = getResources().getInteger(R.integer.easy_upper_limit);
        } else if (level == 2) { //expert level; show more than basic words
            lowerLimit = getResources().getInteger(R.integer.hard_lower_limit);
            upperLimit = getResources().getInteger(R.integer.hard_upper_limit);
        } else if (level == getResources().getInteger(R.integer.no_level_selected)) { //no level selected
            lowerLimit = 0;
            upperLimit = 0;
        } else { //invalid level selected; show basic words
            lowerLimit = getResources().getInteger(R.integer.easy_lower_limit);
            upperLimit = getResources().getInteger(R.integer.easy_upper_limit);
        }

        questions = new ArrayList<Question>();

        scoreTracker = new PointsCounter();

        resultDetails = new ArrayList<String>();

        soundPlayer = new SoundPlayer(activity);


        // AsyncTask.execute runs onPreExecute on this thread before returning, so loadingDialog
        // already exists when the cancel listener is attached below.
        loadTask = new LoadQuestionsTask();
        loadTask.execute();

        // Cancelling the progress dialog stops the load and closes the host activity.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                loadTask.cancel(true);
                activity.finish();
            }
        });

        if (prefs.getBoolean("sp_set_game_sound", true)) {
            soundOn = true;
            soundButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_on));
        } else {
            soundOn = false;
            soundButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_off));
        }
        // When returning from the score card, the sound choice carried in the intent overrides the
        // preference once, and the flag is cleared so later launches use the preference.
        if (prefs.getBoolean("activity_call_by_scorecard", false)) {
            prefsEditor.putBoolean("activity_call_by_scorecard", false).apply();
            if (activity.getIntent().getBooleanExtra("praticular_game_sound_set", true)) {
                soundOn = true;
                soundButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_on));
            } else {
                soundOn = false;
                soundButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_off));
            }
        }
        // Toggles sound for this session only; the preference is not written.
        soundButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (soundOn) {
                    soundOn = false;
                    soundButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_off));
                } else {
                    soundOn = true;
                    soundButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_on));
                }
            }
        });
        // Pausing disables the whole layout and shows the overlay and resume button; paused stops
        // the timer ticks.
        pauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtil.disableViews(rootLayout);
                paused = true;
                transparentView.setVisibility(View.VISIBLE);
                resumeButton.setVisibility(View.VISIBLE);
            }
        });
        // The overlay is always hidden, but play resumes only if the images have finished loading;
        // otherwise enableOptions, called when loading finishes, clears paused later.
        resumeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                transparentView.setVisibility(View.INVISIBLE);
                pausedView.setVisibility(View.INVISIBLE);
                resumeButton.setVisibility(View.INVISIBLE);
                if (gameState == 1) {
                    paused = false;
                    AppUtil.enableViews(rootLayout);
                }
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (skipAllowed) {
                    // showQuestion sets skipAllowed back to true, so skip works once per
                    // question.
                    skipAllowed = false;
                    disableOptions();

                    // A skip counts only while a question is on screen, so it cannot
                    // double-advance during the transition.
                    if (questionActive == 1) {
                        // Only game 13 records the skipped question, as a false result.
                        if (selectedGame == 13)
                            resultDetails.add(questionIndex, currentQuestion.text + "|"
                                    + currentQuestion.translation + "|" + currentQuestion.image + "|false|" + currentQuestion.hint + "|" + currentQuestion.setId);
                        disableOptions();
                        totalTime += timeLeft;
                        timer.cancel();
                        timeView.setText("");
                        questionActive = 0; //the question is now inactive
                        questionIndex++;
                        showQuestion();
                    }
                }
            }
        });

    }


    /**
     * With questions left, resets the per-question counters, shows questions[questionIndex] in the
     * template, loads the four option images and restarts the timer. Otherwise it stops the timer
     * and opens the score card.
     */
    public void showQuestion() {
        if (questionIndex < totalQuestions) { //if there are more questions to show
            // else show the game score card
            disableOptions();
            correctCount = 0;
            wrongAnswerCount = 0;
            clickCount = 0;
            skipAllowed = true;

            for (int i = 0; i < optionViews.length; i++) {// set background of option buttons to normal
                optionViews[i].setBackgroundResource(R.drawable.custom_border);
            }
            currentQuestion = null;
            // onPostExecute caps totalQuestions at questions.size(), so the list is non-empty
            // whenever this branch runs with questionIndex below totalQuestions.
            if (questions.size() != 0) {
                currentQuestion = questions.get(questionIndex);
            }
            String questionText = "";
            String langTemplate = labels.get("lblTextImageGameQuestionText");
            System.out.println("lblTextImageGameQuestionText : " + langTemplate);
            // The word replaces the translation identifier in the template. For questionIndex 0
            // and the word cat, the result is "1. " followed by the template with 'cat' inserted
            // and a final period. If the template lacks the identifier, the question text stays
            // empty.
            if (langTemplate.contains(getString(R.string.translation_identifier))) { //puts the word into the question template
                questionText = (questionIndex + 1) + ". " + langTemplate.replace(getString(R.string.translation_identifier), "'" + currentQuestion.text + "'") + ".";
            }
            questionView.setText(questionText); //display the question on screen
            scoreView.setText("" + Math.round(scoreTracker.getPoints()));

            // The answer image and its options are shuffled together. The loop reads the first
            // four entries, and currentOptions keeps them in button order so a click maps back to
            // its option by index.
            ArrayList<String> OlOptions = new ArrayList<>();
            OlOptions.add(currentQuestion.image);
            OlOptions.addAll(currentQuestion.options);
            Collections.shuffle(OlOptions);
            System.out.println("size of OlOptions " + OlOptions.size());
            questionActive = 1;//indicate that a question is now active
            currentOptions = new ArrayList<>();
            for (int optionIndex = 0; optionIndex < 4; optionIndex++) {
                final ImageView button = optionViews[optionIndex];
                String text = OlOptions.get(optionIndex);
                disableOptions();
                // Marks the question as still loading until a Picasso callback or the two-second
                // fallback sets it to 1.
                gameState = 0;
                currentOptions.add(text);
                // An image already in the local voice folder is loaded from disk; otherwise it is
                // fetched from the server with spaces encoded as %20.
                File f = new File(voicePath + text);
                if (f.exists()) {
                    RequestCreator imageRequest = Picasso.get()
                            .load(f);
                    imageRequest.tag("TextImageGametag");
                    imageRequest.into(button, new ImageLoadSuccessCallback());
                } else {

                    RequestCreator imageRequest = Picasso.get()
                            .load(AppUtil.serverUrl("https://storage.googleapis.com/example_bucket/") + text.replaceAll(" ", "%20"));
                    imageRequest.tag("TextImageGametag");
                    imageRequest.into(button, new ImageLoadErrorCallback());
                }
                // One fallback is posted per button, so after two seconds the options are shown
                // and the progress dialog is dismissed even if no load has reported back.
                final Handler handler2 = new Handler();
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        gameState = 1;
                        enableOptions();
                    }
                }, 2000);
                optionViews[optionIndex].setOnClickListener(new OptionClickListener());
            }

            // Any previous timer is cancelled so only one ticks. The first tick comes after 500
            // ms, then every 1000 ms, posted to the UI thread because tickTimer updates views.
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
                                    tickTimer();
                                }
                            });
                        }
                    }
                }
            }, 500, 1000);
        } else {
            // The activity null check skips the ending when the fragment is detached.
            if (activity != null) {//no more questions present hence end the game, show result, etc.
                AppUtil.disableViews(rootLayout); //end of game and stop timer
                if (timer != null) {
                    timer.cancel();
                }
                wrongAttemptsView.setText("" + wrongAttempts);
                Intent scoreCardIntent = new Intent(activity, ImageScoreCardActivity.class);
                scoreCardIntent.putExtra("totalQuestions", totalQuestions);
                scoreCardIntent.putExtra("level", level);
                scoreCardIntent.putExtra("totalTime", 100);
                scoreCardIntent.putExtra("score", scoreTracker.getPoints());
                scoreCardIntent.putExtra("wrongAttempts", wrongAttempts);
                scoreCardIntent.putExtra("details", resultDetails);
                scoreCardIntent.putExtra("praticular_game_sound_set", soundOn);
                scoreCardIntent.putExtra("selCategory", activity.getIntent().getIntExtra("selCategory", 0));
                scoreCardIntent.putExtra("selGame", selectedGame);
                // Launches the score card only once. If fewer than the minimum questions were
                // played and the game did not end by timeout, an alert must be acknowledged first.
                if (!scoreCardShown) {
                    scoreCardShown = true;
                    if (totalQuestions < minQuestions && !notEnoughQuestions) {
                        new AlertDialog.Builder(activity).setMessage(labels.get("msgInsufficientQuestionInGame")).setPositiveButton(labels.get("lblOkAlert"), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                startActivity(scoreCardIntent);
                                ImageChallengeFragment.this.activity.finish();
                            }
                        }).setCancelable(false).show();

                    } else {

                        startActivity(scoreCardIntent);
                        activity.finish();
                    }
                }

            }
        }

    }

    /**
     * Stops the timer and the loader, and dismisses the progress dialog so it is not left attached
     * to a destroyed window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (loadTask != null) loadTask.cancel(true);
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    /**
     * Stops timer ticks while the screen is in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }


    /**
     * Every resume after the first shows the pause overlay with the layout disabled, so the player
     * must press resume to continue.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        } else {
            transparentView.setVisibility(View.VISIBLE);
            pausedView.setVisibility(View.VISIBLE);
            resumeButton.setVisibility(View.VISIBLE);
            AppUtil.disableViews(rootLayout);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        AppUtil.enableViews(rootLayout);
    }

    /**
     * Shows timeLeft, then decrements it. The clock sound plays once the decremented value is
     * below 10, that is, for the displayed values 10 down to 1. At zero, the current question is
     * recorded as false and questionIndex jumps to the end, which ends the game.
     */
    private void tickTimer() {//called every second to update the timer and check if time has run out

        try {
            if (timeLeft > 0) {
                timeView.setText("" + timeLeft);
                timeLeft--;
                if (soundOn && timeLeft < 10) {
                    soundPlayer.playSound(R.raw.clock_sound);
                }
            } else {
                resultDetails.add(questionIndex, currentQuestion.text + "|"
                        + currentQuestion.translation + "|" + currentQuestion.image + "|false|" + currentQuestion.hint + "|" + currentQuestion.setId);
                if (questionIndex < totalQuestions) {
                    notEnoughQuestions = true;
                }
                questionIndex = totalQuestions;
                showQuestion();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Used for images loaded from disk. The first image to succeed makes all four option buttons
     * visible and unpauses; a failure opens the internet error dialog.
     */
    private class ImageLoadSuccessCallback implements Callback {

        @Override
        public void onSuccess() {
            loadingDialog.dismiss();
            gameState = 1;
            enableOptions();
            AppUtil.enableViews(rootLayout);
        }

        @Override
        public void onError(Exception e) {
            showInternetError();
            loadingDialog.dismiss();
        }
    }

    /**
     * Used for images fetched from the server; it behaves the same as ImageLoadSuccessCallback.
     */
    private class ImageLoadErrorCallback implements Callback {

        @Override
        public void onSuccess() {
            loadingDialog.dismiss();
            gameState = 1;
            enableOptions();
            AppUtil.enableViews(rootLayout);
        }

        @Override
        public void onError(Exception e) {
            showInternetError();
            loadingDialog.dismiss();
        }

    }


    /**
     * Shows a cancel-proof dialog with a centred custom title, only while the activity is not
     * finishing, and pauses the timer. internetErrorShown keeps it to one showing.
     */
    private void showInternetError() {
        if (!internetErrorShown) {
            System.out.print("BMP is null");
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            TextView title = new TextView(activity);
            title.setText("HEY !");
            title.setBackgroundColor(activity.getResources().getColor(R.color.bg_action_bar));
            title.setPadding(10, 10, 10, 10);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(Color.WHITE);
            title.setTextSize(20);
            alert.setCustomTitle(title);
            alert.setMessage(labels.get("msgInternetErrorAlert"));
            alert.setCancelable(false);
            alert.setNegativeButton(labels.get("lblOkAlert"), new CancelClickListener());
            alert.setPositiveButton(labels.get("lblGameScoreCardRetry"), new RetryClickListener());
            AlertDialog internetErrorDialog = null;
            if (!activity.isFinishing()) {
                internetErrorDialog = alert.show();
            }
            internetErrorShown = true;
            paused = true;
            if (internetErrorDialog != null) {
                ((TextView) internetErrorDialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
                if (!activity.isFinishing()) {
                    internetErrorDialog.show();
                }
            }
        }
    }

    /**
     * "OK" restarts the game screen with the same intent and closes the current one.
     */
    private class CancelClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            paused = false;
            startActivity(activity.getIntent());
            activity.finish();
        }
    }

    /**
     * "Retry" calls onPostExecute directly on the UI thread. That runs showQuestion again for the
     * unchanged questionIndex, which requests the images again.
     */
    private class RetryClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            paused = false;
            loadTask.onPostExecute(null);
            loadingDialog.dismiss();
        }

    }


    /**
     * Hides skip and all options, disables pause and sets paused, so the timer stops while images
     * load or a question ends.
     */
    public void disableOptions() {
        skipButton.setClickable(false);
        skipButton.setEnabled(false);
        skipButton.setVisibility(View.INVISIBLE);
        for (int i = 0; i < optionViews.length; i++) {
            optionViews[i].setVisibility(View.INVISIBLE);
        }
        paused = true;
        pauseButton.setEnabled(false);
    }

    /**
     * Reverses disableOptions: options and skip become visible and usable, and the timer counts
     * again.
     */
    public void enableOptions() {
        skipButton.setClickable(true);
        for (int i = 0; i < optionViews.length; i++) {
            optionViews[i].setVisibility(View.VISIBLE);
        }
        paused = false;
        pauseButton.setEnabled(true);
        skipButton.setEnabled(true);
        skipButton.setVisibility(View.VISIBLE);
    }


    /**
     * Loads the question list in the background; its result is handled on the UI thread by
     * onPostExecute.
     */
    private class LoadQuestionsTask extends AsyncTask<Void, Void, Void> {
        /**
         * Counts missing (null) questions; any count above zero makes onPostExecute show an alert
         * and finish instead of starting the game.
         */
        int missingQuestions = 0;

        /**
         * The progress dialog can be cancelled with back but not by touching outside it; the
         * overlay covers the game while loading.
         */
        @Override
        protected void onPreExecute() {
            // shows a progress dialog while method executes.
            loadingDialog = ProgressDialog.show(activity, null,
                    labels.get("msgDataLoading"), true);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            transparentView.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        /**
         * Only game 13 loads anything. For other games questions stays empty, so onPostExecute
         * caps totalQuestions to 0 and showQuestion goes straight to the alert and the score card.
         */
        @Override
        protected Void doInBackground(Void... v) {//fetches a set of questions
            try {

                if (selectedGame == 13) {
                    int i = 0;
                    System.out.println("lower Limit " + lowerLimit);
                    System.out.println("Upper Limit " + upperLimit);
                    // If fewer words come back than totalQuestions, get(i) throws past the end;
                    // the catch ends loading and onPostExecute trims totalQuestions to the list
                    // size.
                    questions = WordQueries.getInstance(activity).loadCategoryWords(lowerLimit, upperLimit, totalQuestions, selectedCategories);
                    while (i < totalQuestions) {
                        if (questions.get(i) != null) {
                            // Each question's distractor images are chosen by its setId within the
                            // same word range.
                            ArrayList<String> options= WordQueries.getInstance(activity).getRandomImages(lowerLimit,upperLimit,questions.get(i).setId,activity);
                            questions.get(i).options = options;
                            System.out.println("Size of questions arraylist1  " + questions.size());
                            i++;
                            continue;
                        }
                        // a missing question is checked again until the miss limit is reached
                        if (++missingQuestions == 20) {
                            return null;
                        }
                    }
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the UI thread after loading, or directly from the retry button.
         */
        @Override
        protected void onPostExecute(Void result) {
            loadingDialog.dismiss();//end the progess dialog
            paused = false;

            // For example, if 18 questions load, totalQuestions becomes 18 and the game ends after
            // the eighteenth question.
            if (totalQuestions > questions.size()) {
                totalQuestions = questions.size();
            }
            if (missingQuestions >= 1) {
                AppUtil.showAlertAndFinish(labels.get("msgQuizLessQuestionAlert"), activity);
            } else {
                transparentView.setVisibility(View.INVISIBLE);
                pausedView.setVisibility(View.INVISIBLE);
                resumeButton.setVisibility(View.INVISIBLE);
                System.out.println("Size of questions arraylist" + questions.size());
                showQuestion();
            }
        }

    }

    /**
     * Keeps the host activity used by every method; attach happens before onActivityCreated, so it
     * is set by then.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.text_images_game_fragment, container, false);
    }

    /**
     * Finds the clicked button's index among optionViews by id and compares its option with the
     * answer image.
     */
    private class OptionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (currentOptions != null) {
                clickCount = clickCount + 1;
                System.out.println("Button count = " + clickCount);
                ImageView button = (ImageView) v;
                String selected = null;
                for (int i = 0; i < optionViews.length; i++) {
                    if (button.getId() == optionViews[i].getId()) { //find the user clicked option and check if it is the correct option
                        selected = currentOptions.get(i);
                        break;
                    }
                }
                // A correct pick is recognised by matching the answer image name.
                if (selected.equals(currentQuestion.image)) {
                    if (soundOn)
                        soundPlayer.playSound(R.raw.right);
                    correctCount = correctCount + 1;
                    button.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.right_answer_box));
                    button.setEnabled(false);

                    if (correctCount == 1) {
                        // Each finished question adds one entry at questionIndex before advancing,
                        // which keeps the list size equal to questionIndex so add(index, ...)
                        // stays in range. Entry format is
                        // text|translation|image|true-or-false|hint|setId.
                        resultDetails.add(questionIndex, currentQuestion.text + "|"
                                + currentQuestion.translation + "|" + currentQuestion.image + "|true|" + currentQuestion.hint + "|" + currentQuestion.setId);

                        // Disables the layout and clears currentOptions so later clicks are
                        // ignored, stops the timer and scores by click count (1 for a first-try
                        // answer, 3 after two wrong picks). The next question follows after one
                        // second, unless the fragment has been detached.
                        AppUtil.disableViews(rootLayout);
                        currentOptions = null;
                        questionIndex = questionIndex + 1;
                        totalTime += timeLeft;
                        timer.cancel();
                        scoreTracker.addPoints(clickCount);
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (!isAdded()) {
                                    return;
                                }
                                showQuestion();
                            }
                        }, 1000);

                    }

                } else {
                    // A wrong pick counts only while its button is still enabled, so the same
                    // option is not counted twice.
                    if (button.isEnabled()) {
                        wrongAttempts = wrongAttempts + 1;
                        wrongAnswerCount = wrongAnswerCount + 1;
                    }
                    button.setBackgroundResource(R.drawable.wrong_answer_box);
                    button.setEnabled(false);
                    wrongAttemptsView.setText(wrongAttempts + "");
                    if (soundOn) {
                        soundPlayer.playSound(R.raw.wrong);
                    }
                    // The third wrong pick records the question as false and moves on after one
                    // second, in the same way as a correct pick, but without adding points.
                    if (wrongAnswerCount == 3) {
                        resultDetails.add(questionIndex, currentQuestion.text + "|"
                                + currentQuestion.translation + "|" + currentQuestion.image + "|false|" + currentQuestion.hint + "|" + currentQuestion.setId);
                        AppUtil.disableViews(rootLayout);
                        questionIndex++;
                        currentOptions = null;
                        totalTime += timeLeft;
                        timer.cancel();
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (!isAdded()) {
                                    return;
                                }
                                showQuestion();
                            }
                        }, 1000);

                    }
                }
            }
        }

    }
}
