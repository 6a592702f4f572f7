/*
 * Runs a timed picture quiz. A background task loads word questions from the local word database
 * for the chosen difficulty range and categories. Each question then shows an image and four
 * shuffled answer buttons, one of which holds the correct word. Option clicks, the skip button and
 * the countdown all move questionIndex forward and call showQuestion. showQuestion either draws
 * the next question or, once the index reaches totalQuestions, opens the score card with the
 * collected answer log. Views are bound only in onActivityCreated, so every other method relies on
 * that having run first.
 */
package app.scramble;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.ImageScoreCardActivity;
import com.ma.ldlang.scandinavian.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.database.PointsCounter;
import app.database.SoundPlayer;
import app.database.WordQueries;
import app.model.Question;
import app.util2.AppUtil;
import app.util2.GameConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;

/**
 * Fragment state is shared between UI callbacks on the main thread, the loading task and the
 * countdown timer; most fields are public so the static helpers tick and showInternetError can
 * reach them through the fragment reference.
 */
public class ImageQuizFragment extends Fragment {
    /**
     * Static, so one value is shared by every instance. showQuestion resets it to 0 for each
     * question, and a third wrong click ends the question, while wrongAttempts keeps the
     * whole-game total.
     */
    public static int totalWrongAttempts;
    public Button pauseButton;
    public Button resumeButton;
    public Button soundButton;
    public TextView wrongAttemptsText;
    /**
     * 0 while the options are hidden for the two-second image delay after showQuestion, 1 once
     * they are shown; the resume button re-enables the layout only when this is 1.
     */
    public int pauseState=1;
    public TextView timeText;
    public TextView scoreText;
    public Timer countdownTimer;
    public ProgressDialog progressDialog;
    public ImageView transparentOverlay;
    public TextView pausedText;
    public LinearLayout parentLayout;
    public Button skipButton;
    public Bitmap bitmap;
    public boolean skipAllowed=true;
    public ArrayList<Question> questions;
    public int totalQuestions=0;
    public int level = 0;
    public int lowerLimit = 0;
    public int upperLimit = 0;
    public TextView questionText;
    /**
     * Placeholder until onActivityCreated sets 100; tick shows and decrements it once per timer
     * run.
     */
    public int secondsLeft = 1;
    public int questionIndex = 0;
    /**
     * Starts at -1 and is set to 0 by showQuestion; the first correct click makes it 1, and only
     * that value advances to the next question.
     */
    public int correctCount = -1;
    public int wrongAttempts = 0;
    public int selectedGame  = 0;
    /**
     * Filled in onActivityCreated; showQuestion writes options 0 to 3 into these, so every
     * question needs its correct word plus at least three other options.
     */
    public Button[] optionButtons = new Button[4];
    public HashMap<String, String> strings;
    public ImageView wordImage;
    public ActionBarHomeActivity homeActivity;
    public Question currentQuestion;
    public PointsCounter scoreTracker;
    public int clickCount=0;
    public Activity hostActivity;
    public boolean inputLocked = false;
    public boolean firstResume = true;
    public SoundPlayer soundPlayer;
    public boolean soundOn = true;
    public LoadQuestionsTask loadTask = null;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public String extractionDir;
    /**
     * Guards the score-card launch, because both tick and the answer paths can reach the end
     * branch of showQuestion.
     */
    public boolean scoreCardShown = false;
    public ArrayList<String> answerLog;
    /**
     * Quoted, comma-separated upper-case category names handed to loadCategoryWords.
     */
    public StringBuffer selectedCategories;
    public ArrayList<String> categories;
    public boolean internetErrorShown = false;
    public int requiredQuestions = 0;
    /**
     * Set by tick when time runs out; it suppresses the too-few-questions alert at the end of the
     * game.
     */
    public boolean insufficientQuestions = false;
    public boolean resultRecorded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_image, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity or this cast throws; it supplies resources, the intent,
        // preferences and the dialog context.
        hostActivity = (Activity) context;
    }

    /**
     * Called before each new image loads and on skip; it hides the answers and image and disables
     * pause and skip, so nothing can be pressed until showOptions runs.
     */
    public void hideOptions() {
        for(int i = 0; i < optionButtons.length; i++) {
            optionButtons[i].setVisibility(View.INVISIBLE);
        }
        wordImage.setVisibility(View.INVISIBLE);
        inputLocked = true;
        pauseButton.setEnabled(false);
        skipButton.setEnabled(false);
    }

    /**
     * Reverses hideOptions; showQuestion posts it two seconds after starting the image load.
     */
    public  void showOptions() {
        for(int i = 0; i < optionButtons.length; i++) {
            optionButtons[i].setVisibility(View.VISIBLE);
        }
        wordImage.setVisibility(View.VISIBLE);
        inputLocked = false;
        pauseButton.setEnabled(true);
        skipButton.setEnabled(true);
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Label map used for every UI string; a missing key yields null text.
        strings = ActionBarHomeActivity.loadLabels();
        // Created directly, so it is used only for its setTextWithFontIfEnabled helper and is
        // never shown as an activity.
        homeActivity = new ActionBarHomeActivity();
        // Defaults to 10, and only game 10 loads questions in the task and logs skipped questions.
        selectedGame   = hostActivity.getIntent().getIntExtra("selGame", 10);
        questionText = getView().findViewById(R.id.tv_question);
        wrongAttemptsText  = getView().findViewById(R.id.tv_wrong_attempts);
        wrongAttemptsText.setText("" + wrongAttempts);
        timeText =  getView().findViewById(R.id.tv_time);
        scoreText =  getView().findViewById(R.id.tv_score);
        skipButton = getView().findViewById(R.id.btn_skip);
        soundButton = getView().findViewById(R.id.btn_sound);
        pauseButton = getView().findViewById(R.id.btn_pause);
        transparentOverlay = getView().findViewById(R.id.iv_transparent);
        pausedText = getView().findViewById(R.id.tv_paused);
        resumeButton = getView().findViewById(R.id.btn_resume);
        wordImage = getView().findViewById(R.id.image_word);

        soundButton.setBackground(hostActivity.getResources().getDrawable(R.drawable.btn_sound_on));
        skipButton.setBackground(hostActivity.getResources().getDrawable(R.drawable.skip_audio_button));
        pauseButton.setBackground(hostActivity.getResources().getDrawable(R.drawable.stop_button));

        parentLayout = getView().findViewById(R.id.ll_parent);

        // The layout ids btn_option0, 1, 3 and 4 map to array slots 0 to 3 in that order.
        optionButtons[0] = getView().findViewById(R.id.btn_option0);
        optionButtons[1] = getView().findViewById(R.id.btn_option1);
        optionButtons[2] = getView().findViewById(R.id.btn_option3);
        optionButtons[3] = getView().findViewById(R.id.btn_option4);

        resumeButton.setText(strings.get("lblResume"));
        pausedText.setText(strings.get("lblGamePaused"));

        Intent intent = hostActivity.getIntent();
        level = intent.getIntExtra("level", hostActivity.getResources().getInteger(R.integer.default_level));
        // requiredQuestions keeps the target of 25, while onPostExecute may shrink totalQuestions
        // to the number actually loaded; showQuestion compares the two at the end.
        totalQuestions = 25;
        requiredQuestions = 25;
        secondsLeft = 100;
        prefs = hostActivity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // If the preference is missing, the path becomes the relative "voice/", and showQuestion
        // then falls back to the remote image when the local file does not exist.
        extractionDir = prefs.getString("extractionPath", "") + "voice/";

        // get all the categories
        categories  = new ArrayList<String>();
        categories = WordQueries.getInstance(hostActivity).getSuperCategories();

        System.out.println("category list size before :- " + categories.size());

        // for the current or target language, switch to all category names once the list is large
        for(int i=0;i<GameConstants.languageNames.length;i++) {
            if(GameConstants.languageNames[i].equalsIgnoreCase(AppUtil.currentDownloadUrl) || GameConstants.languageNames[i].equalsIgnoreCase(AppUtil.targetLanguage)) {
                if(categories.size() >= 76)
                    categories = WordQueries.getInstance(hostActivity).getCategoryNames(hostActivity);
            }
        }

        System.out.println("category list size after :- " + categories.size());

        selectedCategories= new StringBuffer();

        // For ["animals","food"] the buffer becomes 'ANIMALS','FOOD': each name is quoted, commas
        // come between names, and the last has none. An empty list leaves the buffer empty.
        // Locale.ENGLISH keeps the upper-casing independent of the device locale.
        for(int i=0;i<categories.size();i++) {
            if(i!=categories.size()-1)
                selectedCategories.append("'"+categories.get(i).toUpperCase(Locale.ENGLISH)+"',");
            else
                selectedCategories.append("'"+categories.get(i).toUpperCase(Locale.ENGLISH)+"'");
        }

        System.out.println("selected categories: = " + selectedCategories);
        // Level 1 uses the easy range and 2 the hard range. The no-level value gives 0 to 0, and
        // any other value falls back to the easy range.
        if(level == 1) {
            lowerLimit = hostActivity.getResources().getInteger(R.integer.easy_lower_limit);
            upperLimit = hostActivity.getResources().getInteger(R.integer.easy_upper_limit);
        } else if(level == 2) {
            lowerLimit = hostActivity.getResources().getInteger(R.integer.hard_lower_limit);
            upperLimit = hostActivity.getResources().getInteger(R.integer.hard_upper_limit);
        } else if(level == hostActivity.getResources().getInteger(R.integer.no_level_selected)) {
            lowerLimit = 0;
            upperLimit = 0;
        } else {
            lowerLimit = hostActivity.getResources().getInteger(R.integer.easy_lower_limit);
            upperLimit = hostActivity.getResources().getInteger(R.integer.easy_upper_limit);
        }

        questions = new ArrayList<>();
        scoreTracker = new PointsCounter();
        answerLog = new ArrayList<>();
        soundPlayer = new SoundPlayer(hostActivity);
        // AsyncTask.execute runs onPreExecute synchronously before returning, so progressDialog
        // already exists when the cancel listener is attached on the next statement.
        loadTask = new LoadQuestionsTask();
        loadTask.execute();

        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Backing out of the loading dialog stops the task and closes the whole activity.
                loadTask.cancel(true);
                hostActivity.finish();
            }
        });

        // The stored game-sound preference, on by default, sets the initial toggle state.
        if(prefs.getBoolean("sp_set_game_sound", true)) {
            soundOn = true;
            soundButton.setBackground(AppCompatResources.getDrawable(hostActivity.getBaseContext(), R.drawable.btn_sound_on));
        } else {
            soundOn = false;
            soundButton.setBackground(AppCompatResources.getDrawable(hostActivity.getBaseContext(), R.drawable.btn_sound_off));
        }

        // The flag is consumed once and cleared. While it is set, the sound choice passed in the
        // intent overrides the stored preference, so a replay keeps the sound state from the
        // previous round.
        if(prefs.getBoolean("activity_call_by_scorecard", false)) {
            prefsEditor.putBoolean("activity_call_by_scorecard", false).apply();
            if(hostActivity.getIntent().getBooleanExtra("praticular_game_sound_set", true)) {
                soundOn = true;
                soundButton.setBackground(AppCompatResources.getDrawable(hostActivity.getBaseContext(), R.drawable.btn_sound_on));
            } else {
                soundOn = false;
                soundButton.setBackground(AppCompatResources.getDrawable(hostActivity.getBaseContext(), R.drawable.btn_sound_off));
            }
        }

        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles only the in-memory flag and the icon; nothing is written back to
                // preferences.
                if (soundOn) {
                    soundOn = false;
                    soundButton.setBackground(AppCompatResources.getDrawable(hostActivity.getBaseContext(), R.drawable.btn_sound_off));
                } else {
                    soundOn = true;
                    soundButton.setBackground(AppCompatResources.getDrawable(hostActivity.getBaseContext(), R.drawable.btn_sound_on));
                }
            }
        });


        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disables the parent layout and shows the overlay and resume button;
                // countdownTimer is not touched here.
                AppUtil.disableViews(parentLayout);
                inputLocked = true;
                transparentOverlay.setVisibility(View.VISIBLE);
                resumeButton.setVisibility(View.VISIBLE);
            }
        });


        resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                transparentOverlay.setVisibility(View.INVISIBLE);
                pausedText.setVisibility(View.INVISIBLE);
                resumeButton.setVisibility(View.INVISIBLE);

                // If resume is pressed while pauseState is 0, during the image delay, the parent
                // layout is left disabled here.
                if(pauseState==1) {
                    inputLocked = false;
                    AppUtil.enableViews(parentLayout);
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
                    hideOptions();
                    if(selectedGame == 10) {
                       // Each log entry is
                       // text|translation|image|true-or-false|category|setId, inserted at
                       // questionIndex. add(index, …) throws if questionIndex exceeds the log
                       // size, so every finished question must add exactly one entry.
                       answerLog.add(questionIndex, currentQuestion.text + "|" + currentQuestion.translation + "|" + currentQuestion.image + "|false|" + currentQuestion.category + "|" + currentQuestion.setId);
                    }
                    AppUtil.disableViews(parentLayout);
                    questionIndex++;
                    showQuestion();
                }
            }
        });

    }

    /**
     * Loads the question set off the main thread and starts the game in onPostExecute; it is
     * cancelled from the progress dialog and from onDestroyView.
     */
    public class LoadQuestionsTask extends AsyncTask<Void, Void, Void> {
        /**
         * Counts null question slots; any nonzero value makes onPostExecute show the
         * too-few-questions alert instead of starting.
         */
        public int count = 0;
        @Override
        protected Void doInBackground(Void... voids) {
           try {
               if(selectedGame == 10) {
                   int i=0;
                   System.out.println("lower Limit "+lowerLimit);
                   System.out.println("Upper Limit "+upperLimit);


                   // Runs on the background thread and replaces the empty list created in
                   // onActivityCreated.
                   questions = WordQueries.getInstance(hostActivity).loadCategoryWords(lowerLimit,upperLimit,totalQuestions,selectedCategories);

                   // a missing question is retried at the same index, giving up after 20 misses
                   while(i<totalQuestions) {
                       // The same slot is re-read unchanged, so one null entry drives count up to
                       // 20 and returns. If fewer than totalQuestions were loaded, get throws once
                       // i passes the end: with 20 questions, i reaching 20 throws, the catch
                       // prints it, count stays 0, and onPostExecute trims totalQuestions to 20.
                       if(questions.get(i) != null) {
                           // Fetches the wrong-answer meanings for this question from the same
                           // level range, keyed by its setId.
                           ArrayList<String> OIOptions = WordQueries.getInstance(hostActivity).getRandomMeanings(lowerLimit, upperLimit,questions.get(i).setId);
                           questions.get(i).setOptions(OIOptions);
                           System.out.println("Size of questions arraylist"+questions.size());
                           ++i;
                       } else {
                           ++count;
                           if (count == 20) {
                               return null;
                           }
                       }
                   }
               }
           } catch(Exception e ) {
               e.printStackTrace();
           }
            return null;
        }


        @Override
        protected void onPreExecute() {
            // Shown on the main thread before the background work begins; it is cancelable so the
            // back key reaches the cancel listener set in onActivityCreated.
            progressDialog = ProgressDialog.show(hostActivity, null, strings.get("msgDataLoading"), true);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            transparentOverlay.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }


        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            inputLocked = false;

            // Caps the question count at what was loaded, so showQuestion never indexes past the
            // list.
            if(totalQuestions > questions.size()) {
                totalQuestions = questions.size();
            }

            // Any null slot aborts the quiz with an alert; otherwise the overlay is cleared and
            // the timer and first question start.
            if (count >= 1) {
                AppUtil.showAlertAndFinish(strings.get("msgQuizLessQuestionAlert"), hostActivity);
            } else {
                transparentOverlay.setVisibility(View.INVISIBLE);
                pausedText.setVisibility(View.INVISIBLE);
                resumeButton.setVisibility(View.INVISIBLE);
                startGame();

            }
        }
    }

    private void startGame() {
        // First run after 500 ms, then every 1000 ms on the Timer's own thread, using a
        // CountdownTask that holds this fragment.
        countdownTimer = new Timer();
        countdownTimer.scheduleAtFixedRate(new CountdownTask(this), 500L, 1000L);
        showQuestion();
    }

    /**
     * A new instance is set on every button for each question, so the listener reads the
     * fragment's current question state when clicked.
     */
    public class OptionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Counts every option click in the current question, wrong ones included, and is
            // passed to addPoints on the correct answer; a wrong click then a right one gives 2.
            clickCount++;
            System.out.println("Button count = " + clickCount);
            Button selectedButton = (Button) view;
            // Button text was upper-cased and re-capitalised in showQuestion, so the match against
            // the stored word ignores case.
            if (selectedButton.getText().toString().equalsIgnoreCase(currentQuestion.text)) {
                if(soundOn)
                    soundPlayer.playSound(R.raw.right);
                ++correctCount;
                selectedButton.setBackground(AppCompatResources.getDrawable(hostActivity.getBaseContext(), R.drawable.right_answer_box));
                selectedButton.setEnabled(false);


                // Only the first correct click logs a true entry, advances questionIndex and
                // scores; the button is also disabled so it cannot fire again.
                if(correctCount==1) {
                    answerLog.add(questionIndex, currentQuestion.text + "|" + currentQuestion.translation + "|" + currentQuestion.image + "|true|" + currentQuestion.category+"|"+currentQuestion.setId);
                    AppUtil.disableViews(parentLayout);
                    questionIndex++;
                    scoreTracker.addPoints(clickCount);

                    // The one-second delay leaves the green answer visible. The isAdded check
                    // stops showQuestion from running against a detached fragment.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            reloadQuestion();
                        }
                    }, 1000);
                }

            } else {
                // Only an enabled button adds to the counters, and it is disabled straight after,
                // so one button counts once per question.
                if (selectedButton.isEnabled()) {
                    ++wrongAttempts;
                    ++totalWrongAttempts;
                }
                selectedButton.setBackgroundResource(R.drawable.wrong_answer_box);
                selectedButton.setEnabled(false);
                wrongAttemptsText.setText(wrongAttempts + "");
                if(soundOn)
                    soundPlayer.playSound(R.raw.wrong);

                // After three distinct wrong clicks on four buttons only the correct one is left;
                // the question is logged as false and the next one loads after one second.
                if(totalWrongAttempts==3) {

                    answerLog.add(questionIndex, currentQuestion.text + "|" + currentQuestion.translation + "|" + currentQuestion.image + "|false|" + currentQuestion.category+"|"+currentQuestion.setId);
                    AppUtil.disableViews(parentLayout);
                    questionIndex++;
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            reloadQuestion();
                        }
                    }, 1000);

                }
            }
        }
    }

    /**
     * Static helper that shows the network-error dialog at most once per fragment, as tracked by
     * internetErrorShown. Its OK and Retry buttons carry listeners built from this fragment.
     */
    public static void showInternetError(ImageQuizFragment controller) {
        if (!controller.internetErrorShown) {
            System.out.print("BMP is null");
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(controller.hostActivity);
            TextView title = new TextView(controller.hostActivity);
            title.setText("HEY !");
            title.setBackgroundColor(controller.hostActivity.getResources().getColor(R.color.bg_action_bar));
            title.setPadding(10, 10, 10, 10);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(Color.WHITE);
            title.setTextSize(20);
            alertDialogBuilder.setCustomTitle(title);
            // set dialog message
            alertDialogBuilder.setMessage(controller.strings.get("msgInternetErrorAlert"));
            alertDialogBuilder.setCancelable(false);

            alertDialogBuilder.setNegativeButton(controller.strings.get("lblOkAlert"), new CancelClickListener(controller));

            alertDialogBuilder.setPositiveButton(controller.strings.get("lblGameScoreCardRetry"), new RetryClickListener(controller));

            // create alert dialog
            AlertDialog alertDialog = null;
            // Builder.show both creates and displays the dialog; it is skipped while the activity
            // is finishing, leaving alertDialog null.
            if (!controller.hostActivity.isFinishing()) {
                alertDialog = alertDialogBuilder.show();
            }

            // Both flags are set even when the dialog was not shown, so later calls do nothing and
            // input stays locked.
            controller.internetErrorShown = true;
            controller.inputLocked = true;

            // show it
            if (alertDialog != null) {
                // The message view only exists once the dialog has been shown, which is why it is
                // centred after show.
                TextView messageText = alertDialog.findViewById(android.R.id.message);
                messageText.setGravity(Gravity.CENTER);
                if (!controller.hostActivity.isFinishing()) {
                    alertDialog.show();
                }
            }
        }
    }

    /**
     * Stops the timer and the loader and dismisses the dialog before the fields go stale, so no
     * timer run or task callback touches views that are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        if (loadTask != null) {
            loadTask.cancel(true);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Every pause locks input; onResume decides whether the paused overlay must be dismissed
        // by the user.
        inputLocked = true;
    }

    @Override
    public void onResume() {
        // The first resume is the normal start. Any later resume shows the paused overlay and
        // disables the layout until the resume button is pressed.
        if (firstResume) {
            firstResume = false;
        } else {
            transparentOverlay.setVisibility(View.VISIBLE);
            pausedText.setVisibility(View.VISIBLE);
            resumeButton.setVisibility(View.VISIBLE);
            AppUtil.disableViews(parentLayout);
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        // Re-enables the layout when the fragment stops; a later onResume disables it again under
        // the pause overlay.
        AppUtil.enableViews(parentLayout);
        super.onStop();
    }

    public final void showQuestion() {
        // Normal branch draws question questionIndex. The else branch ends the game, and a null
        // host activity skips both.
        if (questionIndex < totalQuestions) {
            // Per-question reset of the correct and wrong counters, the click count and the
            // one-skip allowance.
            correctCount = 0;
            totalWrongAttempts = 0;
            clickCount = 0;
            skipAllowed = true;
            // reset the option buttons
            for (int i = 0; i < optionButtons.length; ++i) {
                optionButtons[i].setBackgroundResource(R.drawable.answer_button_blue);
                optionButtons[i].setTextColor(getResources().getColor(R.color.white));
                optionButtons[i].setEnabled(true);
            }
            // get the question data
            currentQuestion = questions.get(questionIndex);

            // Set the question text
            String quesText = strings.get("lblImageBasedQuizQuestion");
            // Numbering is one-based, so index 0 shows as "1. " followed by the label.
            quesText = (questionIndex+1)+". "+quesText;

            questionText.setText(quesText);

            // Score is rounded for display only; the unrounded value goes to the score card.
            scoreText.setText(Math.round(scoreTracker.getPoints())+"");

            // combine the options
            ArrayList<String> options = new ArrayList<String>();
            // The correct word plus its distractors are shuffled, so the right answer lands on a
            // random button.
            options.add(currentQuestion.text);
            options.addAll(currentQuestion.options);


            // shuffle
            Collections.shuffle(options);
            System.out.println("size of OlOptions " + options.size());

            // set the text
            for (int i = 0; i < 4; ++i) {
                // Reads exactly four entries, so fewer than four combined options would throw
                // here.
                homeActivity.setTextWithFontIfEnabled(hostActivity, optionButtons[i], AppUtil.capitalizeFirst(options.get(i).toUpperCase(Locale.ENGLISH)));

                optionButtons[i].setOnClickListener(new OptionClickListener());
            }

            // Answers stay hidden and pauseState is 0 while the image loads.
            hideOptions();
            pauseState = 0;
            // A local copy under extractionDir is preferred. Otherwise the image is fetched from
            // the server with spaces encoded, so "red apple.png" becomes "red%20apple.png".
            File imageFile = new File(extractionDir + currentQuestion.image);
            if (imageFile.exists()) {
                RequestCreator request = Picasso.get().load(imageFile);
                request.tag("ImageGametag");
                request.into(wordImage, new LocalImageCallback(this));
            } else {
                String imageUrl = AppUtil.serverUrl("https://images.example/quiz/") + currentQuestion.image.replaceAll(" ", "%20");
                RequestCreator request = Picasso.get().load(imageUrl);
                request.tag("ImageGametag");
                request.into(wordImage, new LocalImageCallback(this));
            }
            // Options reappear two seconds later on the main thread whether or not the image has
            // finished loading.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showOptions();
                    pauseState = 1;
                }
            }, 2000);
        } else if (hostActivity != null) {
            // End of game: disables input and stops the countdown so tick cannot run showQuestion
            // again.
            AppUtil.disableViews(parentLayout);
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }

            //Show score card
            wrongAttemptsText.setText(wrongAttempts+"");
            Intent intent = new Intent(hostActivity, ImageScoreCardActivity.class);
            intent.putExtra("totalQuestions", totalQuestions);
            intent.putExtra("level", level);
            // Total time is the fixed 100 seconds set at start, not the time actually used.
            intent.putExtra("totalTime", 100);
            intent.putExtra("score", scoreTracker.getPoints());
            intent.putExtra("wrongAttempts", wrongAttempts);
            intent.putExtra("details", answerLog);
            intent.putExtra("praticular_game_sound_set", soundOn);
            intent.putExtra("selCategory", hostActivity.getIntent().getIntExtra("selCategory", 0));
            intent.putExtra("selGame",selectedGame);

            if (!scoreCardShown) {
                scoreCardShown = true;

                // check if sufficient number of questions were not available in the category
                if ((totalQuestions < requiredQuestions)&&(!insufficientQuestions)) {
                    new AlertDialog.Builder(hostActivity)
                            .setMessage(strings.get("msgInsufficientQuestionInGame"))
                            .setPositiveButton(strings.get("lblOkAlert"), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    startActivity(intent);
                                    hostActivity.finish();
                                }
                            })
                            .setCancelable(false)
                            .show();
                } else {
                    startActivity(intent);
                    hostActivity.finish();
                }
            }
        }
    }

    private void reloadQuestion() {
        showQuestion();
    }

    /**
     * Static countdown step run by the timer. It shows the current value, then decrements it, with
     * a clock sound once the new value drops below 10. For example, 10 shows "10", becomes 9 and
     * plays the sound.
     */
    public static void tick(ImageQuizFragment controller) {
        try {
            if (controller.secondsLeft > 0) {
                controller.timeText.setText("" + controller.secondsLeft);
                if (--controller.secondsLeft < 10 && controller.soundOn) {
                    controller.soundPlayer.playSound(R.raw.clock_sound);
                }
            } else {
                // On expiry the question in progress is logged as false at the current index; any
                // exception here or in the view updates is printed and swallowed.
                controller.answerLog.add(controller.questionIndex, controller.currentQuestion.text + "|" + controller.currentQuestion.translation + "|" + controller.currentQuestion.image + "|false|" + controller.currentQuestion.category + "|" + controller.currentQuestion.setId);
                if (controller.questionIndex < controller.totalQuestions) {
                    // time ran out before all questions were answered
                    controller.insufficientQuestions = true;
                }
                // Jumping the index to the end makes showQuestion take its game-over branch, which
                // cancels the timer.
                controller.questionIndex = controller.totalQuestions;

                controller.showQuestion();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
