/*
 * Runs a timed word-scramble round: it loads random words in the background, then shows each word
 * as hidden tiles that the player fills by dragging the A–Z letter keys onto them.
 * onActivityCreated binds the views, builds the quoted category list, picks the level limits and
 * tile width, and starts LoadQuestionsTask. When loading finishes, a Timer drives tick once per
 * second and the first word is shown. questionIndex, details, timeLeft and the ScoreAccumulator
 * are shared by the drop handler, the skip button and the timer; each path advances questionIndex
 * and calls showQuestion. When the index reaches totalQuestions, the scorecard activity starts
 * with the collected details and the host activity finishes.
 */
package app.scramble;

import android.annotation.SuppressLint;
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import app.database.ScoreAccumulator;
import app.database.SoundPlayer;
import app.database.WordQueries;
import app.model.Question3;
import app.util2.AppUtil;
import app.util2.GameConstants;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.ScoreCardActivity;
import com.ma.ldlang.scandinavian.R;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;

/**
 * onAttach must run before onActivityCreated, because nearly every setup step reads the activity
 * field it stores.
 */
public class GuessWordFragment extends Fragment{

    /**
     * Read for the screen width, the game sound setting and the scorecard return flag.
     */
    private SharedPreferences prefs;

    // level 1 is easy and 2 is hard
    private int level = 0;
    /**
     * Used only to clear the scorecard return flag once it has been read.
     */
    private SharedPreferences.Editor prefsEditor;
    private int lowerLimit = 0;
    /**
     * Both limits are chosen from the level; only upperLimit is passed to the word query.
     */
    private int upperLimit = 0;
    /**
     * Indexes both questions and details. It is raised by a completed word or a skip, and set
     * straight to totalQuestions on time-out; once it reaches totalQuestions, showQuestion ends
     * the game.
     */
    private int questionIndex = 0;
    /**
     * Count of the letters that have been correctly dragged to answerbox i.e. the current word
     */
    private int correctLetters = 0;
    /**
     * Starts as the requested count of 25, then is replaced in doInBackground by the number of
     * words actually loaded, so it can be smaller.
     */
    private int totalQuestions;
    /**
     * Counts rejected drops across the whole game, not per word, and is sent to the scorecard.
     */
    private int wrongAttempts = 0;
    /**
     * Seconds left in the whole game; set to 100 in setup and lowered by one on each tick.
     */
    private int timeLeft;
    private TextView quesNoView;
    private TextView timeView;
    private TextView scoreView;
    private LinearLayout gameLayout;

    /**
     * Views for option letters from A to Z
     */
    private TextView[] optionViews;
    /**
     * Views for each letter in current word
     */
    private TextView[] answerViews;
    /**
     * The three rows hold answer tiles 0–9, 10–19, and 20 onward.
     */
    private LinearLayout answerRow1;
    private LinearLayout answerRow2;
    private LinearLayout answerRow3;

    /**
     * Localised UI strings looked up by key; they must be loaded before any label text is set.
     */
    private HashMap<String, String> labels;

    private TextView questionView;
    private TextView wrongAttemptsView;
    private Button skipButton;
    /**
     * Created only when loading finishes; cancelled at game end and in onDestroyView.
     */
    private Timer countdownTimer;

    /**
     * Created in the task's onPreExecute, which runs inside execute() on the main thread, so it
     * exists by the time a listener is attached to it in setup.
     */
    private ProgressDialog loadingDialog;

    private SoundPlayer soundPlayer;
    /**
     * True if sound should be played based on user's setting
     */
    private boolean soundOn = false;

    /**
     * decay() is called on every wrong drop, skip and time-out, and its rounded return value is
     * shown as the score; addWeighted() is called on each completed word; total is read for
     * display and for the scorecard.
     */
    private ScoreAccumulator scoreCalculator;
    private Button pauseButton;
    /**
     * Set by the pause button and onPause; cleared by the resume button and when loading finishes.
     */
    public boolean paused = false;
    private TextView pausedView;
    /**
     * Shows the dragged letter enlarged while a drag is in progress.
     */
    private TextView scaledCharView;
    private Button resumeButton;
    /**
     * Covers the game while questions load and while paused.
     */
    private ImageView overlayView;
    private Button soundButton;
    /**
     * Flashed and faded out after each wrong drop.
     */
    private ImageView hintView;
    /**
     * True until the first resume; later resumes show the paused overlay
     */
    private boolean firstResume = true;
    /**
     * Comma-separated, single-quoted, upper-case category names passed to the word query.
     */
    private StringBuffer selectedCategories;
    public ArrayList<Question3> questions;
    private TextView timeLabelView;
    private TextView scoreLabelView;
    private TextView wordLabelView;
    private TextView scrambleMsgView;
    private TextView wrongLabelView;
    /**
     * Hint for the current word
     */
    private String currentHint ="";
    /**
     * Current word to be scrambled
     */
    private String currentWord = "" ;
    private Question3 currentQuestion;
    private float density;
    private int tileWidth;
    /**
     * One entry per question, in the form hint|word|true-or-false|meaning, stored at that
     * question's index.
     */
    public ArrayList<String> details;
    /**
     * Set in onAttach and used as the Context throughout.
     */
    Activity activity;

    @SuppressLint("StaticFieldLeak")
    private LoadQuestionsTask loadTask = null;
    /**
     * Ensures the scorecard starts once, even if both the drop handler and the timer reach the end
     * branch of showQuestion.
     */
    private boolean resultLaunched = false;
    /**
     * Minimum number of questions required
     */
    private int minQuestions =0;

    /**
     *  Set when the time runs out before all questions are answered
     */
    private boolean shortOfQuestions = false;

    private ArrayList<String> categories;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_guess_word, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        labels = ActionBarHomeActivity.loadLabels();
        getView().findViewById(R.id.tv_slash).setVisibility(View.INVISIBLE);
        this.quesNoView = (TextView) getView().findViewById(R.id.tv_ques_no);
        this.timeView = (TextView) getView().findViewById(R.id.tv_time);
        this.scoreView = (TextView) getView().findViewById(R.id.tv_score);
        this.timeLabelView = (TextView) getView().findViewById(R.id.tv_time_txt);
        this.scoreLabelView = (TextView) getView().findViewById(R.id.tv_score_text);
        this.wordLabelView = (TextView) getView().findViewById(R.id.tv_word_txt);
        this.scrambleMsgView = (TextView) getView().findViewById(R.id.tv_msg_scramble);

        this.wrongLabelView = (TextView) getView().findViewById(R.id.tv_wrongatempt_txt);
        this.wrongAttemptsView = (TextView) getView().findViewById(R.id.tv_wrong_attempts);
        // Shows the starting count of zero.
        this.wrongAttemptsView.setText("" + wrongAttempts);
        this.questionView = (TextView) getView().findViewById(R.id.tv_question);
        // Lets a long hint scroll inside its fixed box.
        this.questionView.setMovementMethod(new ScrollingMovementMethod());
        this.skipButton = (Button) getView().findViewById(R.id.btn_skip);
        this.pauseButton = (Button) getView().findViewById(R.id.btn_pause);
        this.answerRow1 = (LinearLayout) getView().findViewById(R.id.ll_answer);
        this.answerRow2 = (LinearLayout) getView().findViewById(R.id.ll_answer1);
        this.answerRow3 = (LinearLayout) getView().findViewById(R.id.ll_answer2);
        this.gameLayout = (LinearLayout) getView().findViewById(R.id.ll_parent);
        this.pausedView = (TextView) getView().findViewById(R.id.tv_paused);
        this.resumeButton = (Button) getView().findViewById(R.id.btn_resume);
        this.overlayView = (ImageView) getView().findViewById(R.id.iv_transparent);
        this.soundButton = (Button) getView().findViewById(R.id.btn_sound);
        this.hintView = (ImageView) getView().findViewById(R.id.iv_hint);
        this.scaledCharView = (TextView) getView().findViewById(R.id.tv_scaled_char);
        // The sound button starts as "on"; the preference checks further down replace this
        // background.
        soundButton.setBackground(AppCompatResources.getDrawable(this.activity.getBaseContext(), R.drawable.btn_sound_on));
        this.pauseButton.setBackground(AppCompatResources.getDrawable(this.activity.getBaseContext(), R.drawable.pause));
        timeLabelView.setText(this.labels.get("lblGameTime") + ": ");
        wrongLabelView.setText(this.labels.get("lblGameWrongAtempt") + ": ");
        scoreLabelView.setText(this.labels.get("lblGameScore") + ": ");
        wordLabelView.setText(this.labels.get("lblWord") + ": ");
        this.scrambleMsgView.setText(this.labels.get("lblGameScrambleHint"));
        this.pausedView.setText(this.labels.get("lblGamePaused"));
        this.resumeButton.setText(this.labels.get("lblResume"));
        this.skipButton.setText(this.labels.get("lblGameSkip"));
        // Index 0 is the A key and index 25 is Z. The letter a key carries comes from its layout
        // text, which the drop handler compares with the tile's text.
        optionViews = new TextView[26];
        this.optionViews[0] = (TextView) getView().findViewById(R.id.tv_option_a);
        this.optionViews[1] = (TextView) getView().findViewById(R.id.tv_option_b);
        this.optionViews[2] = (TextView) getView().findViewById(R.id.tv_option_c);
        this.optionViews[3] = (TextView) getView().findViewById(R.id.tv_option_d);
        this.optionViews[4] = (TextView) getView().findViewById(R.id.tv_option_e);
        this.optionViews[5] = (TextView) getView().findViewById(R.id.tv_option_f);
        this.optionViews[6] = (TextView) getView().findViewById(R.id.tv_option_g);
        this.optionViews[7] = (TextView) getView().findViewById(R.id.tv_option_h);
        this.optionViews[8] = (TextView) getView().findViewById(R.id.tv_option_i);
        this.optionViews[9] = (TextView) getView().findViewById(R.id.tv_option_j);
        this.optionViews[10] = (TextView) getView().findViewById(R.id.tv_option_k);
        this.optionViews[11] = (TextView) getView().findViewById(R.id.tv_option_l);
        this.optionViews[12] = (TextView) getView().findViewById(R.id.tv_option_m);
        this.optionViews[13] = (TextView) getView().findViewById(R.id.tv_option_n);
        this.optionViews[14] = (TextView) getView().findViewById(R.id.tv_option_o);
        this.optionViews[15] = (TextView) getView().findViewById(R.id.tv_option_p);
        this.optionViews[16] = (TextView) getView().findViewById(R.id.tv_option_q);
        this.optionViews[17] = (TextView) getView().findViewById(R.id.tv_option_r);
        this.optionViews[18] = (TextView) getView().findViewById(R.id.tv_option_s);
        this.optionViews[19] = (TextView) getView().findViewById(R.id.tv_option_t);
        this.optionViews[20] = (TextView) getView().findViewById(R.id.tv_option_u);
        this.optionViews[21] = (TextView) getView().findViewById(R.id.tv_option_v);
        this.optionViews[22] = (TextView) getView().findViewById(R.id.tv_option_w);
        this.optionViews[23] = (TextView) getView().findViewById(R.id.tv_option_x);
        this.optionViews[24] = (TextView) getView().findViewById(R.id.tv_option_y);
        this.optionViews[25] = (TextView) getView().findViewById(R.id.tv_option_z);
        for (int i = 0; i < this.optionViews.length; i++) {
            this.optionViews[i].setBackground(AppCompatResources.getDrawable(this.activity.getBaseContext(), R.drawable.key));
        }

        /**
         * Holds question, word, result and meaning of each question for the scorecard.
         */
        this.details =new ArrayList<>();
        this.prefs = this.activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        this.prefsEditor =this.prefs.edit();
        /**
         *This member variable used to fetch categories from database.
         */
        this.categories = new ArrayList<>();
        // Super-categories are the default source for the word query.
        this.categories = WordQueries.getInstance(this.activity).getSuperCategories();
        PrintStream printStream = System.out;
        StringBuilder stringBuilder =new StringBuilder("category list size before :- ");
        printStream.println(stringBuilder.append(this.categories.size()).toString());
        // If the current download URL or target language matches any supported language, and the
        // list has at least 76 entries, the list is replaced by the plain category names. Several
        // matches simply repeat the same query.
        for (int index = 0; index < GameConstants.supportedLanguages.length; index++) {
            if (GameConstants.supportedLanguages[index].equalsIgnoreCase(AppUtil.currentDownloadUrl) || GameConstants.supportedLanguages[index].equalsIgnoreCase(AppUtil.targetLanguage)) {
                if (this.categories.size() >= 76) {
                    this.categories = WordQueries.getInstance(this.activity).getCategoryNames(this.activity);
                }
            }
        }

        System.out.println(new StringBuilder("category list size after :- ").append(this.categories.size()).toString());
        this.selectedCategories = new StringBuffer();
        // Example: ["Food","Travel"] becomes 'FOOD','TRAVEL'. An empty list leaves an empty
        // string. Locale.ENGLISH keeps the upper-casing the same on every device locale.
        for (int j = 0; j < this.categories.size(); j++) {
            String str ="',";
            if (j != this.categories.size() - 1) {
                this.selectedCategories.append(new StringBuilder("'").append(((String) this.categories.get(j)).toUpperCase(Locale.ENGLISH)).append(str).toString());
            } else {
                this.selectedCategories.append(new StringBuilder("'").append(((String) this.categories.get(j)).toUpperCase(Locale.ENGLISH)).append("'").toString());
            }
        }
        System.out.println(new StringBuilder("selected categories : = ").append(this.selectedCategories).toString());

        // This 100-second limit matches the totalTime of 100 sent to the scorecard.
        this.timeLeft = 100;
        this.totalQuestions = 25;
        // Holds the requested count, so the end of the game can tell whether fewer words were
        // loaded.
        this.minQuestions = this.totalQuestions;
        /**
         * Enable drag listener
         */
        for (int i2 = 0; i2 < this.optionViews.length; i2++) {
            this.optionViews[i2].setOnTouchListener(new DragStartListener());
        }

        Intent intent = this.activity.getIntent();
        // A missing extra falls back to the default level from resources.
        this.level = intent.getIntExtra("level", this.activity.getResources().getInteger(R.integer.default_level));
        // Level 1 uses the easy limits and 2 the hard ones. The "no level" value sets both limits
        // to zero, and any other value falls back to easy.
        if (this.level == 1) {
            this.lowerLimit = this.activity.getResources().getInteger(R.integer.easy_lower_limit);
            this.upperLimit = this.activity.getResources().getInteger(R.integer.easy_upper_limit);
        } else if (this.level == 2) {
            this.lowerLimit = this.activity.getResources().getInteger(R.integer.hard_lower_limit);
            this.upperLimit = this.activity.getResources().getInteger(R.integer.hard_upper_limit);
        } else if (this.level == this.activity.getResources().getInteger(R.integer.no_level_selected)) {
            this.upperLimit = 0;
            this.lowerLimit = 0;
        } else {
            this.lowerLimit = this.activity.getResources().getInteger(R.integer.easy_lower_limit);
            this.upperLimit = this.activity.getResources().getInteger(R.integer.easy_upper_limit);
        }

        this.density = this.activity.getResources().getDisplayMetrics().density;
        // Width read from preferences; a missing value gives 0, which takes the phone sizes.
        float f = (float) this.prefs.getInt("screenWidth", 0);

        // Tile width in dp: 40 for hard or 50 otherwise on widths of 600 and up, and 25 for hard
        // or 30 otherwise below that.
        if ( f >= 600) {
            if (this.level == 2) {
                f = 40.0f;
            } else {
                f = 50.0f;
            }
        } else if (this.level == 2) {
            f = 25.0f;
        } else {
            f = 30.0f;
        }
        // Converts dp to pixels and rounds to nearest. For example, density 2.0 and 30 dp give (60
        // + 0.5) truncated to 60 px.
        this.tileWidth = (int) ((this.density * f) + 0.5f);
        // Stays empty until the background load replaces it.
        this.questions = new ArrayList();
        this.scoreCalculator = new ScoreAccumulator();
        this.soundPlayer = new SoundPlayer(this.activity);
        this.loadTask = new LoadQuestionsTask();
        this.loadTask.execute(new Void[0]);

        // Backing out of the loading dialog stops the load and closes the whole game screen.
        this.loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialogInterface) {
                GuessWordFragment.this.loadTask.cancel(true);
                GuessWordFragment.this.activity.finish();
            }
        });
        // Pausing shows the overlay and the resume button but not the paused text; that text
        // appears only when resuming from the background.
        this.pauseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppUtil.disableViews(GuessWordFragment.this.gameLayout);
                GuessWordFragment.this.paused = true;
                GuessWordFragment.this.overlayView.setVisibility(View.VISIBLE);
                GuessWordFragment.this.resumeButton.setVisibility(View.VISIBLE);
            }
        });
        this.resumeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                GuessWordFragment.this.overlayView.setVisibility(View.INVISIBLE);
                GuessWordFragment.this.pausedView.setVisibility(View.INVISIBLE);
                GuessWordFragment.this.resumeButton.setVisibility(View.INVISIBLE);
                GuessWordFragment.this.paused = false;
                AppUtil.enableViews(GuessWordFragment.this.gameLayout);
            }
        });
        // Sound defaults to on when the preference is absent, and the start sound plays at once.
        if (this.prefs.getBoolean("sp_set_game_sound", true)) {
            this.soundOn = true;
            this.soundButton.setBackground(AppCompatResources.getDrawable(this.activity.getBaseContext(), R.drawable.btn_sound_on));
            this.soundPlayer.playSound(R.raw.gamestart);
        } else {
            this.soundOn = false;
            this.soundButton.setBackground(AppCompatResources.getDrawable(this.activity.getBaseContext(), R.drawable.btn_sound_off));
        }
        // This runs after the preference check, so when the flag is set the intent's sound extra
        // overrides the preference. The flag is cleared at once so it applies only to this launch.
        if (this.prefs.getBoolean("activity_call_by_scorecard", false)) {
            this.prefsEditor.putBoolean("activity_call_by_scorecard", false).apply();
            if (this.activity.getIntent().getBooleanExtra("praticular_game_sound_set", true)) {
                this.soundOn = true;
                this.soundButton.setBackground(AppCompatResources.getDrawable(this.activity.getBaseContext(), R.drawable.btn_sound_on));
                this.soundPlayer.playSound(R.raw.gamestart);
            } else {
                this.soundOn = false;
                this.soundButton.setBackground(AppCompatResources.getDrawable(this.activity.getBaseContext(), R.drawable.btn_sound_off));
            }
        }
        // The toggle is not saved to preferences; it affects only this game and is passed on to
        // the scorecard.
        this.soundButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (GuessWordFragment.this.soundOn) {
                    GuessWordFragment.this.soundOn = false;
                    GuessWordFragment.this.soundButton.setBackground(AppCompatResources.getDrawable(GuessWordFragment.this.activity.getBaseContext(), R.drawable.btn_sound_off));
                    return;
                }
                GuessWordFragment.this.soundOn = true;
                GuessWordFragment.this.soundButton.setBackground(AppCompatResources.getDrawable(GuessWordFragment.this.activity.getBaseContext(),
                        R.drawable.btn_sound_on));
            }
        });
        this.skipButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppUtil.disableViews(GuessWordFragment.this.gameLayout);
                // Overwrites the entry showQuestion added for this index, marking the word as not
                // solved.
                GuessWordFragment.this.details.set(GuessWordFragment.this.questionIndex, GuessWordFragment.this.currentHint + "|" + GuessWordFragment.this.currentWord + "|false|" + GuessWordFragment.this.currentQuestion.meaning);

                GuessWordFragment.this.questionIndex = GuessWordFragment.this.questionIndex + 1;
                // Skipping costs the same score decay as a wrong drop.
                GuessWordFragment.this.scoreView.setText("" + Math.round(GuessWordFragment.this.scoreCalculator.decay()));
                GuessWordFragment.this.showQuestion();
            }
        });

    }

    /**
     * Milliseconds between completing a word and showing the next one.
     */
    private static int TRANSITION_DURATION=1000;
    /**
     * Reveals an answer tile when the matching letter is dropped on it and updates the score
     *
     */
    @SuppressWarnings("deprecation")
    private final class DragListener implements View.OnDragListener {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            // The local state is the letter key passed to startDrag in DragStartListener.
            TextView src = (TextView) event.getLocalState();
            switch (event.getAction()) {

                // A drop is rejected if the letters differ, or the tile's tag is missing or not
                // "false". For "BOOK", an O can fill either O tile once; dropping an O on a filled
                // O tile counts as a wrong attempt.
                case DragEvent.ACTION_DROP:
                    try {
                        TextView destView = (TextView) v;
                        // Check the tag; highlight errors and reject drop
                        if (!destView.getText().equals(src.getText()) || destView.getTag() == null ||
                                !destView.getTag().toString().equals("false")) {
                            // A wrong drop raises the game-wide count, flashes the hint image and
                            // decays the score.
                            wrongAttempts++;
                            wrongAttemptsView.setText("" + wrongAttempts);
                            hintView.setVisibility(View.VISIBLE);
                            if (GuessWordFragment.this.soundOn) {
                                soundPlayer.playSound(R.raw.wrong);
                            }
                            AppUtil.fadeOutAndHide(hintView);

                            // Update score for wrong attempt
                            scoreView.setText("" + Math.round(scoreCalculator.decay()));
                            // Leaves the switch, so the reveal below is skipped.
                            break;
                        }

                        // Correct letter; reveal it on the tile
                        destView.setText(src.getText());
                        // The tile already holds its letter in transparent text; the new
                        // background and white colour make it visible.
                        destView.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.key));
                        // Now set white text
                        destView.setTextColor(activity.getResources().getColor(R.color.white));

                        if (soundOn) {
                            soundPlayer.playSound(R.raw.right);
                        }
                        destView.setTypeface(Typeface.DEFAULT_BOLD);

                        // Marks the tile as filled so it cannot accept a second drop.
                        destView.setTag("true");
                        correctLetters++;

                        // When every tile is filled, input is disabled during the delay, and the
                        // index advances before the next word is posted. The score gain uses the
                        // seconds left and the word length.
                        if (correctLetters == currentWord.length()) {
                            AppUtil.disableViews(gameLayout);
                            ++questionIndex;
                            scoreCalculator.addWeighted(timeLeft, currentWord.length());

                            // Drag callbacks run on the main thread, so this Handler posts the
                            // next word back to the main looper.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    // Skips the next word if the fragment was removed during the
                                    // delay.
                                    if (!isAdded()) {
                                        return;
                                    }
                                    showQuestion();
                                }
                            }, ((long) TRANSITION_DURATION));
                        }
                    }  catch (Exception e) {

                    }
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                // Every tile with a drag listener gets STARTED, so the enlarged letter is shown; a
                // null source shows an empty string.
                case DragEvent.ACTION_DRAG_STARTED:
                    scaledCharView.setText(src != null? src.getText().toString() : "");
                    scaledCharView.setVisibility(View.VISIBLE);
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    scaledCharView.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
            // Returning true, including for ACTION_DRAG_STARTED, keeps each tile receiving the
            // later events of this drag, among them the drop.
            return true;
        }
    }

    /**
     * Starts drag and drop on touching a letter
     */
    private final class DragStartListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // A drag begins on the first touch. The clip data is empty because the key view itself
            // travels as local state, and true consumes the touch.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                ClipData clipData = ClipData.newPlainText("", "");
                try {
                    view.startDrag(clipData, new View.DragShadowBuilder(view), view, 0);
                } catch(Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Builds the tiles for the word at questionIndex, or, once the index has reached
     * totalQuestions, stops the timer and opens the scorecard.
     */
    private void showQuestion() {

        if (this.questionIndex < this.totalQuestions) {
            this.hintView.setVisibility(View.INVISIBLE);
            this.scaledCharView.setVisibility(View.INVISIBLE);
            // Clears the previous word's tiles before the new ones are added.
            this.answerRow1.removeAllViews();
            this.answerRow2.removeAllViews();
            this.answerRow3.removeAllViews();

            // Re-enable option letters
            AppUtil.enableViews(this.gameLayout);

            // Width is tileWidth px, height -1 is MATCH_PARENT, and each tile has a 5 px right
            // margin.
            android.widget.LinearLayout.LayoutParams qTileParam = new android.widget.LinearLayout.LayoutParams(this.tileWidth, -1);
            qTileParam.setMargins(0, 0, 5, 0);

            // The filled-tile count restarts for each word.
            this.correctLetters = 0;
            this.currentQuestion = (Question3) this.questions.get(this.questionIndex);
            // Upper-cased with a fixed locale so the tiles match the capital letter keys.
            currentWord = this.currentQuestion.word.toUpperCase(Locale.US);
            int wordLength = this.currentWord.length();
            // The meaning is inserted in quotes where the template holds the identifier, giving
            // text ending in 'house'. for the meaning "house". If the identifier is absent,
            // currentHint keeps its earlier value.
            String hintTmpl = (String) this.labels.get("lblGuessTheWordQuestion");
            if (hintTmpl.contains(getString(R.string.translation_identifier))) {
                this.currentHint = hintTmpl.replace(getString(R.string.translation_identifier), new StringBuilder("'").append(this.currentQuestion.meaning).toString()) + "'.";
            }
            /**
             * Saving current question word, meaning and result in details member to be used later for creating the scorecard.
             */
            details.add(this.questionIndex, currentHint + "|" + currentWord + "|" + true + "|" + this.currentQuestion.meaning);
            // A fresh tile array is made for each word's length.
            this.answerViews = new TextView[wordLength];

            this.questionView.setText(this.currentHint);
            // Increment visibly by 1 so that question numbers start from 1 rather 0
            this.quesNoView.setText("" + (this.questionIndex + 1));
            // Shows the current total without changing it.
            this.scoreView.setText("" + Math.round(this.scoreCalculator.total));

            // Each tile carries its letter in transparent text for the drop comparison and the tag
            // "false" until it is filled.
            for (int i = 0; i < wordLength; i++) {
                this.answerViews[i] = new TextView(this.activity);
                this.answerViews[i].setLayoutParams(qTileParam);
                this.answerViews[i].setBackground(AppCompatResources.getDrawable(this.activity.getBaseContext(), R.drawable.key_fill));
                this.answerViews[i].setTextColor(this.activity.getResources().getColor(android.R.color.transparent));
                this.answerViews[i].setText("" + this.currentWord.charAt(i));
                /**
                 * Displayed text is further small in tablets,
                 * Following code is used to increase text size in tablets.
                 */
                if (this.prefs.getInt("screenWidth",0 ) >= 600) {
                    // Larger text for widths of 600 and up.
                    this.answerViews[i].setTextSize(20.0f);
                }
                // 17 is Gravity.CENTER.
                this.answerViews[i].setGravity(17);
                this.answerViews[i].setTag("false");

                // Register drop listener
                this.answerViews[i].setOnDragListener(new DragListener());
                // A 12-letter word puts tiles 0–9 in the first row and 10–11 in the second.
                if (i < 10) {
                    this.answerRow1.addView(this.answerViews[i]);
                } else if (i < 20) {
                    this.answerRow2.addView(this.answerViews[i]);
                } else{
                    if(i > 20 || i < 30){
                        this.answerRow3.addView(this.answerViews[i]);
                    }
                }
            }
        } else if (this.activity != null) {
            AppUtil.disableViews(this.gameLayout);
            // The timer exists here because showQuestion first runs from onPostExecute, after the
            // timer is created.
            this.countdownTimer.cancel();
            Intent intent = new Intent(this.activity, ScoreCardActivity.class);
            intent.putExtra("totalQuestions", this.totalQuestions);
            intent.putExtra("level", this.level);
            intent.putExtra("totalTime", 100);
            intent.putExtra("score", this.scoreCalculator.total);
            intent.putExtra("wrongAttempts", this.wrongAttempts);
            intent.putExtra("details", this.details);
            intent.putExtra("praticular_game_sound_set", this.soundOn);
            intent.putExtra("selCategory", 1);
            intent.putExtra("selGame", 3);
            // Sets the guard before starting anything, so a second arrival here does nothing.
            if (!this.resultLaunched) {
                this.resultLaunched = true;
                // It goes straight to the scorecard if the full requested count loaded or time ran
                // out. Otherwise an alert shows first; for example, 18 words loaded and all solved
                // before time ran out.
                if (this.totalQuestions >= this.minQuestions || this.shortOfQuestions) {
                    // Starts the scorecard and then finishes the host activity.
                    startActivityForResult(intent, 709);
                    this.activity.finish();
                } else {
                    // The dialog cannot be cancelled, so only OK leads on to the scorecard.
                    new AlertDialog.Builder(this.activity).setMessage((CharSequence)this.labels.get("msgInsufficientQuestionInGame")).setPositiveButton((CharSequence) this.labels.get("lblOkAlert"), new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int which) {
                            dialog.cancel();
                            GuessWordFragment.this.startActivityForResult(intent, 709);
                            GuessWordFragment.this.activity.finish();
                        }
                    }).setCancelable(false).show();
                }
            }
        }
    }

    public class LoadQuestionsTask extends AsyncTask<Void, Void, Void> {

        public void onPreExecute() {
            // The progress bar is indeterminate; back cancels it, but a touch outside does not.
            loadingDialog = ProgressDialog.show(GuessWordFragment.this.activity, null, (CharSequence) GuessWordFragment.this.labels.get("msgDataLoading"), true);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            // Covers the game until the words arrive.
            overlayView.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        protected Void doInBackground(Void... voids) {
            // Runs off the main thread, asking for up to totalQuestions words from the selected
            // categories.
            questions = WordQueries.getInstance(GuessWordFragment.this.activity).
                    getRandomWordPairs(GuessWordFragment.this.activity, upperLimit, totalQuestions, selectedCategories);
            // From here on the game length is the number actually loaded; onPostExecute reads it
            // on the main thread.
            totalQuestions = questions.size();
            return null;
        }

        /**
         * Runs on the main thread once loading ends: it hides the loading views, starts the clock
         * and shows the first word.
         */
        public void onPostExecute(Void param) {
            loadingDialog.dismiss();
            paused = false;
            overlayView.setVisibility(View.INVISIBLE);
            pausedView.setVisibility(View.INVISIBLE);
            resumeButton.setVisibility(View.INVISIBLE);
            countdownTimer = new Timer();
            // The first tick comes after 500 ms, then one every 1000 ms.
            countdownTimer.scheduleAtFixedRate(new TickTask(GuessWordFragment.this), 500, 1000);
            GuessWordFragment.this.showQuestion();
        }
    }
    /**
     * While time remains, it shows the current value and then lowers it, so the first display is
     * 100. The clock sound plays once the new value is under 10, that is, on the ticks that show
     * 10 down to 1.
     */
    public static void tick(GuessWordFragment activity) {
        try {
            if (activity.timeLeft > 0) {
                activity.timeView.setText("" + activity.timeLeft);
                int i = activity.timeLeft - 1;
                activity.timeLeft = i;
                if (activity.soundOn && i < 10) {
                    activity.soundPlayer.playSound(R.raw.clock_sound);
                }
            } else {
                // At zero, the current word is recorded as unsolved and input is disabled.
                ArrayList<String> arrayList = activity.details;
                int i2 = activity.questionIndex;
                StringBuilder stringBuilder = new StringBuilder("");
                stringBuilder.append(activity.currentHint).append("|").append(activity.currentWord).append("|").append("false").append("|").append(activity.currentQuestion.meaning);
                arrayList.set(i2, stringBuilder.toString());
                AppUtil.disableViews(activity.gameLayout);
                activity.timeView.setText("");
                // Flags that the clock, not the last word, ended the game, so showQuestion skips
                // the short-list alert.
                if (activity.questionIndex < activity.totalQuestions) {
                    activity.shortOfQuestions = true;
                }
                // Jumping the index to the end makes the next showQuestion take the scorecard
                // branch.
                activity.questionIndex = activity.totalQuestions;
                activity.scoreView.setText("" + Math.round(activity.scoreCalculator.decay()));
                activity.showQuestion();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Marks the game as paused whenever the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * The first resume is the initial start and shows nothing. Any later resume shows the full
     * paused overlay and blocks input until resume is tapped.
     */
    @Override
    public void onResume() {
        if (firstResume) {
            firstResume = false;
        } else {
            overlayView.setVisibility(View.VISIBLE);
            pausedView.setVisibility(View.VISIBLE);
            resumeButton.setVisibility(View.VISIBLE);
            AppUtil.disableViews(gameLayout);
        }
        super.onResume();
    }

    /**
     * Stops the clock, the load and the dialog so none of them run after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
        }
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * onResume disables the views again when the game comes back, so this re-enable lasts only
     * while the screen is stopped.
     */
    @Override
    public void onStop() {
        AppUtil.enableViews(this.gameLayout);
        super.onStop();
    }

    /**
     * The context is cast to Activity, so the host must be one.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity)context;
    }
}
