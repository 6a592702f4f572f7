/*
 * Runs a picture quiz inside a fragment: a word is shown and the player picks its image from four
 * pictures. onActivityCreated reads the game, level and question count from the host intent,
 * builds the category filter and starts QuestionLoaderTask. When loading ends, that task's
 * onPostExecute calls loadNextQuestion. loadNextQuestion fills the four option views and restarts
 * a one-second Timer; once questionIndex reaches questionCount it opens the score card with the
 * collected results. OptionClickListener and the skip button share per-question counters, the
 * answerDetails rows and the timerPaused flag with the timer, and each ends a question by
 * advancing questionIndex and calling loadNextQuestion.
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
import androidx.appcompat.content.res.AppCompatResources;

public class ImageGameFragment extends Fragment {

    /**
     * Wrong picks on the current question, reset to 0 by loadNextQuestion; being static, one value
     * is shared by every instance of this fragment, and a question ends when it reaches 3.
     */
    public static int wrongAnswerTotal;

    public Activity activity;
    public int gameId;
    public int questionCount = 0;
    public int level = 0;
    public int lowerLimit = 0;
    public int upperLimit = 0;
    public TextView timeText;
    public TextView scoreText;
    /**
     * Seconds shown for the current question; loadNextQuestion restarts it at 1, and its value is
     * added to totalTime when the question ends.
     */
    public int elapsedSeconds = 1;


    /**
     * Wrong picks over the whole game, unlike wrongAnswerTotal, and sent to the score card.
     */
    public int wrongAttempts = 0;
    public TextView wrongAttemptsText;
    public int totalTime = 0;
    /**
     * Clicks on the current question, counting wrong ones, passed to scoreTracker.addPoints on the
     * correct pick.
     */
    public int optionClickCount = 0;
    public Button skipButton, soundButton, resumeButton, pauseButton;
    public boolean soundOn = true;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public SoundPlayer soundPlayer;
    public QuestionLoaderTask questionLoader = null;
    public ProgressDialog progressDialog;
    /**
     * Image names in the same order as optionViews, so index i of one matches index i of the
     * other; set to null once a question is answered so that later clicks do nothing.
     */
    public ArrayList<String> currentOptions;
    public TextView questionText;
    public Timer countdownTimer;
    /**
     * Guards the skip button so that repeated taps skip only one question; loadNextQuestion sets
     * it back to true.
     */
    public boolean skipAllowed = true;
    public TextView pausedText;
    public ImageView transparentOverlay;
    public LinearLayout optionsLayout;
    public ImageView[] optionViews;
    /**
     * Keeps the score card from being opened twice, since both the timer and an answer can reach
     * the end of the game.
     */
    public boolean scoreCardLaunched = false;

    public boolean errorDialogShown = false;
    public HashMap<String, String> translations;

    public ArrayList<String> categories;

    /**
     * Quoted, comma-separated upper-case category names passed to WordQueries.loadCategoryWords.
     */
    public StringBuffer selectedCategories;

    /**
     * One row per answered question in the form text|translation|image|true or
     * false|category|setId, inserted at questionIndex.
     */
    public ArrayList<String> answerDetails;
    /**
     * 1 while the options may be used; resume restarts the timer only when this is 1.
     */
    public int optionsActive = 1;
    /**
     * 1 while a question is on screen; skip acts only when this is 1 and sets it to 0.
     */
    public int questionActive = 1;

    /**
     * Read by the timer task on each tick; while true, elapsedSeconds does not advance.
     */
    public boolean timerPaused = false;
    /**
     * Lets onResume tell the first resume after creation from a return to the screen.
     */
    public boolean firstResume = true;
    public String voicePath;

    /**
     * Question count that was requested, kept because questionCount may be lowered to the number
     * of questions actually loaded.
     */
    public int totalQuestions = 0;

    public boolean resultsSent = false;



    public Question currentQuestion;

    public ArrayList<Question> questions;
    public PointsCounter scoreTracker;
    /**
     * loadNextQuestion resets this to 0, so the first correct pick makes it 1, and only then is
     * the question recorded and ended.
     */
    public int correctCount = -1;
    public int questionIndex = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The view is inflated and activity was set in onAttach before this runs, so getView() and
        // activity are both usable here.
        super.onActivityCreated(savedInstanceState);
        // The four option images, each loaded by loadNextQuestion.
        optionViews = new ImageView[4];
        translations = ActionBarHomeActivity.loadLabels();
        new ActionBarHomeActivity();
        questionText = getView().findViewById(R.id.tv_question);
        wrongAttemptsText = getView().findViewById(R.id.tv_wrong_attempts);
        wrongAttemptsText.setText("" + wrongAttempts);
        timeText = getView().findViewById(R.id.tv_time);
        scoreText = getView().findViewById(R.id.tv_score);
        skipButton = getView().findViewById(R.id.btn_skip);
        soundButton = getView().findViewById(R.id.btn_sound);
        pauseButton = getView().findViewById(R.id.btn_pause);
        transparentOverlay = getView().findViewById(R.id.iv_transparent);
        pausedText = getView().findViewById(R.id.tv_paused);
        resumeButton = getView().findViewById(R.id.btn_resume);

        soundButton.setBackground(activity.getResources().getDrawable(R.drawable.btn_sound_on));
        skipButton.setBackground(activity.getResources().getDrawable(R.drawable.skip_audio_button));
        pauseButton.setBackground(activity.getResources().getDrawable(R.drawable.stop_button));
        optionsLayout = getView().findViewById(R.id.ll_parent);
        optionViews[0] = getView().findViewById(R.id.btn_option0);
        optionViews[1] = getView().findViewById(R.id.btn_option1);
        optionViews[2] = getView().findViewById(R.id.btn_option3);
        optionViews[3] = getView().findViewById(R.id.btn_option4);

        resumeButton.setText(translations.get("lblResume"));
        pausedText.setText(translations.get("lblGamePaused"));

        // The same preference file is written below to clear the score-card flag.
        Intent inputIntent = activity.getIntent();
        gameId = inputIntent.getIntExtra("selGame", 0);
        preferences = activity.getSharedPreferences(
                "com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        // Falls back to the resource defaults when the launching intent carries no count or level.
        questionCount = activity.getIntent().getIntExtra(
                "totalQuestions",
                activity.getResources().getInteger(R.integer.default_questions)
        );
        totalQuestions = questionCount;
        level = activity.getIntent().getIntExtra(
                "level",
                activity.getResources().getInteger(R.integer.default_level)
        );
        voicePath = preferences.getString("extractionPath", "") + "voice/";

        categories = new ArrayList<>();
        categories = WordQueries.getInstance(activity).getSuperCategories();
        System.out.println("category list size before :- " + categories.size());

        // When a language code matches the current download URL or target language and the
        // category list has 76 or more entries, the list is replaced by getCategoryNames.
        for (int i = 0; i < GameConstants.languageCodes.length; i++) {
            if (GameConstants.languageCodes[i].equalsIgnoreCase(AppUtil.currentDownloadUrl)
                    || GameConstants.languageCodes[i].equalsIgnoreCase(AppUtil.targetLanguage)) {
                if (categories.size() >= 76)
                    categories = WordQueries.getInstance(activity).getCategoryNames(activity);
            }
        }

        System.out.println("category list size after :- " + categories.size());

        // Quoted, comma-separated category names for the question query
        selectedCategories = new StringBuffer();
        // The last name gets no trailing comma, so ["food", "animals"] becomes 'FOOD','ANIMALS';
        // an empty list leaves the buffer empty.
        for (int i = 0; i < categories.size(); i++)
            if (i == (categories.size() - 1)) {
                selectedCategories.append(
                        "'" + categories.get(i).toUpperCase(Locale.ENGLISH) + "'"
                );
            } else {
                selectedCategories.append(
                        "'" + categories.get(i).toUpperCase(Locale.ENGLISH) + "',"
                );
            }

        System.out.println("selected categories : = " + selectedCategories);

        // Level 1 uses the easy limits and level 2 the hard ones. The no-level value gives limits
        // of 0 and 0, and any other value falls back to the easy limits.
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

        questions = new ArrayList<>();
        answerDetails = new ArrayList<String>();
        scoreTracker = new PointsCounter();

        soundPlayer = new SoundPlayer(activity);
                questionLoader = new QuestionLoaderTask();


        // execute runs onPreExecute on this thread before returning, so progressDialog exists by
        // the next line; setting the listener before execute would meet a null dialog.
        questionLoader.execute();
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the dialog stops loading and closes the host activity.
                questionLoader.cancel(true);
                activity.finish();
            }
        });

        // The stored sound preference sets the starting state of the sound button.
        if (preferences.getBoolean("sp_set_game_sound", true)) {
            soundOn = true;
            soundButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_on));
        } else {
            soundOn = false;
            soundButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_off));
        }

        // The score-card flag is used once and cleared at once; while it is set, the sound choice
        // carried in the intent overrides the stored preference.
        if (preferences.getBoolean("activity_call_by_scorecard", false)) {
            preferencesEditor.putBoolean("activity_call_by_scorecard", false).apply();
            if (activity.getIntent().getBooleanExtra("praticular_game_sound_set", true)) {
                soundOn = true;
                soundButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_on));
            } else {
                soundOn = false;
                soundButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_off));
            }
        }

        // Toggles sound for this game only; the stored preference is not written.
        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (soundOn) {
                    soundOn = false;
                    soundButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_off));

                } else {
                    soundOn = true;
                    soundButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_on));
                }
            }
        });

        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing stops the timer through timerPaused and covers the options with the
                // overlay until resume is pressed.
                AppUtil.disableViews(optionsLayout);
                timerPaused = true;
                transparentOverlay.setVisibility(View.VISIBLE);
                resumeButton.setVisibility(View.VISIBLE);
            }
        });

        resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transparentOverlay.setVisibility(View.INVISIBLE);
                pausedText.setVisibility(View.INVISIBLE);
                resumeButton.setVisibility(View.INVISIBLE);
                // The overlay is always hidden, but the timer and options restart only if
                // optionsActive is 1; otherwise the game stays paused until something else clears
                // timerPaused.
                if (optionsActive == 1) {
                    timerPaused = false;
                    AppUtil.enableViews(optionsLayout);
                }
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (skipAllowed) {
                    skipAllowed = false;

                    disableOptions();

                    if (questionActive == 1) {
                        if (gameId == 13) {
                            // A detail row is text|translation|image|true or
                            // false|category|setId. Inserting it at questionIndex keeps rows
                            // in question order.
                            answerDetails.add(questionIndex, currentQuestion.text + "|" + currentQuestion.translation + "|"
                                    + currentQuestion.image + "|false|" + currentQuestion.category + "|" + currentQuestion.setId);
                        }

                        disableOptions();
                        // The skipped question's time still counts toward totalTime before the
                        // timer is cancelled and the clock text cleared.
                        totalTime += elapsedSeconds;
                        countdownTimer.cancel();
                        timeText.setText("");

                        questionActive = 0;
                        questionIndex++;

                        loadNextQuestion();
                    }
                }
            }
        });
    }
    /**
     * Handles a tap on one of the four option images. It finds which option was tapped by matching
     * view ids against optionViews, then compares that option's name with the current question's
     * image. A correct pick ends the question one second later; a wrong one is marked and counted.
     */
    public class OptionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (currentOptions != null) {
                optionClickCount++;
                System.out.println("Button count = " + optionClickCount);
                String optionText = null;
                ImageView selectedImageView = (ImageView) view;
                for (int i = 0; i < optionViews.length; i++) {
                    // optionViews and currentOptions share their order, so the matched index i
                    // gives the tapped image's name.
                    if (selectedImageView.getId() == optionViews[i].getId()) {
                        optionText = currentOptions.get(i);
                        break;
                    }
                }

                currentQuestion = questions.get(questionIndex);

                // An image name equal to the question's own image is the correct answer.
                if (optionText.equals(currentQuestion.image)) {
                    if (soundOn)
                        soundPlayer.playSound(R.raw.right);

                    correctCount++;
                    selectedImageView.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(),
                            R.drawable.right_answer_box));
                    selectedImageView.setEnabled(false);

                    // Only the first correct pick records the row, adds points and ends the
                    // question; the tapped view is disabled, so the same image cannot be counted
                    // again.
                    if (correctCount == 1) {
                        answerDetails.add(
                                questionIndex,
                                currentQuestion.text + "|" + currentQuestion.translation + "|"
                                        + currentQuestion.image + "|true|" +
                                        currentQuestion.category + "|" + currentQuestion.setId
                        );
                        AppUtil.disableViews(optionsLayout);

                        // The index moves on at once while the next question loads a second later,
                        // so the detail row above uses the old index.
                        ++questionIndex;
                        currentOptions = null;
                        totalTime += elapsedSeconds;
                        countdownTimer.cancel();
                        scoreTracker.addPoints(optionClickCount);

                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // The delayed load is dropped if the fragment has been
                                        // detached during the one-second wait.
                                        if (!isAdded()) {
                                            return;
                                        }
                                        loadNextQuestion();

                                    }
                                },
                                1000
                        );
                    }
                } else {
                    // A view is counted only while still enabled, and it is disabled just below,
                    // so each wrong image adds to the counters at most once.
                    if (selectedImageView.isEnabled()) {
                        wrongAttempts++;
                        wrongAnswerTotal++;

                    }
                    selectedImageView.setBackgroundResource(R.drawable.wrong_answer_box);
                    selectedImageView.setEnabled(false);
                    wrongAttemptsText.setText(wrongAttempts + "");

                    if (soundOn)
                        soundPlayer.playSound(R.raw.wrong);

                    // With four options and one correct image, three wrong picks mean every wrong
                    // image has been tried, so the question is recorded as false and ended.
                    if (ImageGameFragment.wrongAnswerTotal == 3) {
                        answerDetails.add(
                                questionIndex,
                                currentQuestion.text + "|" + currentQuestion.translation + "|" +
                                        currentQuestion.image + "|false|" +
                                        currentQuestion.category + "|" + currentQuestion.setId
                        );
                        AppUtil.disableViews(optionsLayout);
                        currentOptions = null;
                        ++questionIndex;
                        totalTime += elapsedSeconds;
                        countdownTimer.cancel();

                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isAdded()) {
                                            return;
                                        }
                                        loadNextQuestion();
                                    }
                                },
                                1000
                        );
                    }
                }
            }
        }
    }
    /**
     * Loads the questions and each one's image options off the UI thread, behind a cancellable
     * progress dialog. errorCount stays 0 on success; onPostExecute checks it to decide between an
     * alert and the first question.
     */
    public class QuestionLoaderTask extends AsyncTask<Void, Void, Void> {
        public int errorCount = 0;

        @Override
        public void onPreExecute() {
            progressDialog = ProgressDialog.show(
                    activity, null, translations.get("msgDataLoading"), true);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            // The overlay covers the game while data loads; onPostExecute hides it again on
            // success.
            transparentOverlay.setVisibility(View.VISIBLE);

            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {

                // Questions are fetched only for game 13; for any other game the list stays empty
                // and loading returns at once.
                if (gameId == 13){
                    int i = 0;
                    System.out.println("lower Limit " + lowerLimit);
                    System.out.println("Upper Limit " + upperLimit);
                    questions = WordQueries.getInstance(
                            activity
                    ).loadCategoryWords(
                            lowerLimit,
                            upperLimit,
                            questionCount,
                            selectedCategories
                    );
                    // A null question is not skipped; errors are counted until loading gives up
                    while (i < questionCount) {
                        // Each question gets its image options from a query using the level limits
                        // and its setId.
                        if (questions.get(i) != null) {
                            ArrayList<String> options = WordQueries.getInstance(activity)
                                    .getRandomImages(lowerLimit, upperLimit, questions.get(i).setId, activity);
                            questions.get(i).options = options;
                            System.out.println("Size of questions arraylist1  " + questions.size());
                            i++;
                            continue;
                        }
                        // errorCount reaching 20 ends loading, and onPostExecute then shows the
                        // alert and closes the activity.
                        if (++errorCount == 20) {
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



        @Override
        public void onPostExecute(Void input) {
            progressDialog.dismiss();
            timerPaused = false;
            // questionCount is lowered to the questions actually loaded; for example a request for
            // 10 that yields 7 plays 7, and the score card step then warns that questions were
            // short.
            if (questionCount > questions.size())
                questionCount = questions.size();
            // Any counted null question leads to an alert and the activity closing instead of the
            // game.
            if (errorCount >= 1) {
                AppUtil.showAlertAndFinish(translations.get("msgQuizLessQuestionAlert"), activity);
            } else {
                transparentOverlay.setVisibility(View.INVISIBLE);
                pausedText.setVisibility(View.INVISIBLE);
                resumeButton.setVisibility(View.INVISIBLE);

                System.out.println("Size of questions arraylist" + questions.size());

                loadNextQuestion();
            }
        }
    }

    /**
     * Shows the next question, or opens the score card once questionIndex reaches questionCount.
     * For a question it resets the per-question state, builds the question text, fills the four
     * option images in shuffled order and starts a new Timer. disableOptions sets timerPaused, so
     * the clock stays still until enableOptions clears it.
     */
    public final void loadNextQuestion() {


        if (questionIndex < questionCount) {

            disableOptions();
            correctCount = 0;
            wrongAnswerTotal = 0;
            skipAllowed = true;
            optionClickCount = 0;

            for (int i = 0; i < optionViews.length; i++) {
                optionViews[i].setBackgroundResource(R.drawable.custom_border);
            }

            currentQuestion = null;
            // With an empty list currentQuestion stays null.
            if (questions.size() != 0) {
                currentQuestion = questions.get(questionIndex);
            }

            String qText = translations.get("lblTextImageGameQuestionText");
            System.out.println("lblTextImageGameQuestionText : " + qText);

            // If the template holds the identifier, it is replaced by the quoted word and numbered
            // from 1, so index 2 and the word dog give "3. " plus the template with 'dog' in
            // place, ending in a period; a template without it gives empty text.
            qText = qText.contains(getString(R.string.translation_identifier))
                    ? (questionIndex + 1) + ". "
                            + qText.replace(
                                    getString(R.string.translation_identifier),
                                    "'" + currentQuestion.text + "'"
                            )
                            + "."
                    : "";

            questionText.setText(qText);

            scoreText.setText(
                    String.valueOf(Math.round(scoreTracker.getPoints()))
            );
            // The correct image plus the question's other options are shuffled, so the correct
            // one's position differs each time; only the first four are shown.
            ArrayList<String> olOptions = new ArrayList<>();

                olOptions.add(currentQuestion.image);
                olOptions.addAll(currentQuestion.options);


            Collections.shuffle(olOptions);
            System.out.println("size of OlOptions " + olOptions.size());
            questionActive = 1;

            currentOptions = new ArrayList<>();


            // Each option is hidden while its image loads and its name is stored in currentOptions
            // in the same position as its view.
            for (int i = 0; i < 4; i++) {
                    ImageView option = optionViews[i];
                    String optionPart = olOptions.get(i);
                    disableOptions();
                    optionsActive = 0;
                    currentOptions.add(optionPart);
                    File file = new File(voicePath + optionPart);
                    RequestCreator request;
                    Callback callback;
                // A file of that name under voicePath is used when present; otherwise the image
                // comes from the server, with spaces in the name encoded as %20.
                if (file.exists()){
                        request = Picasso.get().load(file);
                        request.tag("TextImageGametag");
                        callback = new LocalImageCallback(this);
                     }else {
                    request = Picasso.get()
                            .load(AppUtil.serverUrl("https://storage.googleapis.com/sample_bucket/") + optionPart.replaceAll(" ", "%20"));
                    request.tag("TextImageGametag");
                    callback = new LocalImageCallback(this);
                }
                request.into(option, callback);

                    // ImageLoadDelayRunnable runs two seconds after each option's load starts.
                    new Handler().postDelayed(
                            new ImageLoadDelayRunnable(this),
                            2000L
                    );

                // A new listener is set for each question, reading currentOptions as it is at the
                // moment of the tap.
                optionViews[i].setOnClickListener(new OptionClickListener());
            }
            elapsedSeconds = 1;
            // Only one Timer runs at a time; the old one is cancelled before a new one starts.
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            countdownTimer = new Timer();

            // The task first runs after 500 ms and then every second on the Timer's own thread, so
            // view changes go through runOnUiThread.
            countdownTimer.scheduleAtFixedRate(
                    new TimerTask() {
                        @Override
                        public void run() {

                            if (!timerPaused) {
                                if (activity != null) {
                                    activity.runOnUiThread(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        // Once questionIndex has reached questionCount, the
                                                        // tick advances it once more and calls
                                                        // loadNextQuestion, which takes the score card
                                                        // branch.
                                                        if (questionIndex < questionCount) {
                                                            timeText.setText(elapsedSeconds + "");
                                                            elapsedSeconds++;
                                                        } else {
                                                            ++questionIndex;
                                                            loadNextQuestion();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                    );
                                }
                            }
                        }
                    },
                    500,
                    1000
            );

        } else {
            // With no activity attached nothing is shown or launched.
            if (activity != null) {
                AppUtil.disableViews(optionsLayout);
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }

                wrongAttemptsText.setText(String.valueOf(wrongAttempts));

                final Intent intent = new Intent(activity, ImageScoreCardActivity.class);
                intent.putExtra("totalQuestions", totalQuestions);
                intent.putExtra("level", level);
                intent.putExtra("totalTime", totalTime);
                intent.putExtra("score", scoreTracker.getPoints());
                intent.putExtra("wrongAttempts", wrongAttempts);
                // The score card receives the requested count, time, score, wrong picks, detail
                // rows, sound choice and the game and category ids.
                intent.putExtra("details", answerDetails);
                intent.putExtra("praticular_game_sound_set", soundOn);
                intent.putExtra("selCategory", activity.getIntent().getIntExtra("selCategory", 0));
                intent.putExtra("selGame", gameId);
                if (!scoreCardLaunched) {
                    scoreCardLaunched = true;
                    // When fewer questions were played than requested, a dialog that cannot be
                    // cancelled must be confirmed before the score card opens.
                    if (questionCount < totalQuestions) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                        alertDialog.setMessage(translations.get("msgInsufficientQuestionInGame"));
                        alertDialog.setPositiveButton(
                                translations.get("lblOkAlert"),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        startActivity(intent);
                                        activity.finish();
                                    }
                                }
                        );
                        alertDialog.setCancelable(false)
                                .show();
                    } else {
                        startActivity(
                                intent
                        );
                        activity.finish();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (questionLoader != null) questionLoader.cancel(true);
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    public void onPause(){
        super.onPause();
        timerPaused = true;
    }

    @Override
    public void onResume() {
        if (firstResume)
            firstResume = false;
        else {
            transparentOverlay.setVisibility(View.VISIBLE);
            pausedText.setVisibility(View.VISIBLE);
            resumeButton.setVisibility(View.VISIBLE);
            AppUtil.disableViews(optionsLayout);
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        AppUtil.enableViews(optionsLayout);
        super.onStart();
    }

    /**
     * Hides the skip button and all four options, disables pause and sets timerPaused, so the
     * clock stops until enableOptions runs.
     */
    public void disableOptions() {
        skipButton.setClickable(false);
        skipButton.setEnabled(false);
        skipButton.setVisibility(View.INVISIBLE);
        for (int i = 0; i < optionViews.length; i++) {
            optionViews[i].setVisibility(View.INVISIBLE);
        }
        timerPaused = true;
        pauseButton.setEnabled(false);
    }

    /**
     * Shows and enables the skip button and the options, re-enables pause and clears timerPaused,
     * so the clock runs again.
     */
    public void enableOptions() {
        skipButton.setClickable(true);
        for (int i = 0; i < optionViews.length; i++) {
            optionViews[i].setVisibility(View.VISIBLE);
        }
        timerPaused = false;
        pauseButton.setEnabled(true);
        skipButton.setEnabled(true);
        skipButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is kept as an Activity, and the other methods read it through this
        // field.
        this.activity = (Activity) context;
    }

    /**
     * Runs the same step as the Timer task in loadNextQuestion for a given fragment: it advances
     * the shown seconds while questions remain, or moves past the last question to open the score
     * card.
     */
    public static void updateTimer(ImageGameFragment fragment2) {
        try {
            if (fragment2.questionIndex < fragment2.questionCount) {
                fragment2.timeText.setText(fragment2.elapsedSeconds + "");
                fragment2.elapsedSeconds++;
            } else {
                ++fragment2.questionIndex;
                fragment2.loadNextQuestion();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows, at most once per fragment, a dialog offering OK and retry, handled by
     * ErrorDialogOkListener and ErrorDialogRetryListener. It also pauses the clock. It is not
     * shown while the activity is finishing, but the once-only flag and the pause are set either
     * way.
     */
    public static void showInternetErrorDialog(ImageGameFragment fragment2) {
        if (!fragment2.errorDialogShown) {
            AlertDialog alert = null;
            System.out.print("BMP is null");
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(fragment2.activity);
            TextView title = new TextView(fragment2.activity);
            title.setText("HEY !");
            title.setBackgroundColor(fragment2.activity.getResources().getColor(R.color.bg_action_bar));
            title.setPadding(10, 10, 10, 10);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(Color.WHITE);
            title.setTextSize(20);
            alertDialog.setCustomTitle(title);
            alertDialog.setMessage(fragment2.translations.get("msgInternetErrorAlert"));
            alertDialog.setCancelable(false);
            alertDialog.setNegativeButton(
                    fragment2.translations.get("lblOkAlert"),
                    new ErrorDialogOkListener(fragment2)
            );
            alertDialog.setPositiveButton(
                    fragment2.translations.get("lblGameScoreCardRetry"),
                    new ErrorDialogRetryListener(fragment2)
            );
            if (!fragment2.activity.isFinishing()) {
                alert = alertDialog.show();
            }
            fragment2.errorDialogShown = true;
            fragment2.timerPaused = true;

            // The message view exists only after show, so centering it needs the dialog returned
            // by show.
            if (alert != null) {
                TextView messageText = alert.findViewById(android.R.id.message);
                messageText.setGravity(Gravity.CENTER);
                if (!fragment2.activity.isFinishing()) {
                    alert.show();
                }
            }
        }
    }


    /**
     * Returns the new index after adding one.
     */
    public static int incrementQuestionIndex(ImageGameFragment fragment2) {
        return ++(fragment2.questionIndex);
    }

    /**
     * Calls loadNextQuestion for the given fragment.
     */
    public static void advanceToNextQuestion(ImageGameFragment fragment2) {
        fragment2.loadNextQuestion();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.text_images_game_fragment, container, false);
    }
}
