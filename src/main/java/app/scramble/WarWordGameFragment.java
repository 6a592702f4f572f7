/*
 * Runs a timed word quiz in which each question shows nine shuffled option buttons, and the player
 * must tap the three that match the question's answers to move on. Setup in onActivityCreated
 * binds the views, picks a difficulty range from the level extra, and starts QuestionLoadTask,
 * whose background step builds the question list in one of three ways chosen by the selGame extra.
 * When loading finishes, a Timer drives onTimerTick. showQuestion, OptionClickListener and the
 * skip button share questionIndex, the score accumulator and answerLog. Reaching the end of the
 * list by answering, skipping or running out of time makes showQuestion open the score card with
 * the results and finish the activity.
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
import android.text.TextUtils;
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

import app.util2.AppUtil;
import app.util2.GameConstants;
import app.database.WordQueries;
import app.database.ScoreAccumulator;
import app.database.SoundPlayer;
import app.model.WordItem;
import app.model.Question4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;

public class WarWordGameFragment extends Fragment
{
    /**
     * Host activity captured in onAttach; setup, dialogs, resource lookups and the score card
     * launch all go through it.
     */
    public Activity activity;
    public ActionBarHomeActivity homeActivity;
    /**
     * The nine answer buttons; showQuestion fills all nine for every question, so each question
     * needs at least nine answer and distractor words.
     */
    public Button[] optionButtons;
    public TextView fragmentTimeTxt;
    public TextView wrongTxt;
    public TextView quesNoTxt;
    public TextView fragmentTimeTxtPart2;
    public TextView scoreTxt;
    public TextView wordTxt;
    public TextView scoreTxtLbl;
    public TextView wrongTxtLbl;
    public TextView questionView;
    public TextView tv_paused;
    public Button skipButton;
    public Button pauseButton;
    public Button btnResume;
    public Button btnSound;
    public ImageView ivTransparent;
    public ImageView hintView;
    public LinearLayout gameLayout;
    /**
     * Remaining game time in seconds, set to 100 at setup and counted down by onTimerTick; when it
     * reaches zero the game ends.
     */
    public int secondsLeft;
    /**
     * Counts wrong option taps across the whole game; it is never reset per question and is sent
     * to the score card.
     */
    public int wrongCount = 0;
    /**
     * Read from the selGame extra: 0 builds category questions, 1 builds key-set questions, and
     * any other value builds key-pair questions; the prompt and log text follow the same split.
     */
    public int gameType = 0;
    /**
     * Bounds passed to every question query; both stay 0 when no level was selected.
     */
    public int lowerLimit = 0;
    public int upperLimit = 0;
    public int level = 0;
    /**
     * Target question count; onPostExecute cuts it down to the number actually loaded, and it
     * serves as the end marker for questionIndex.
     */
    public int totalQuestions;
    /**
     * Index of the question on screen; answerLog uses the same index, and a value at or past
     * totalQuestions ends the game.
     */
    public int questionIndex = 0;
    /**
     * Correct picks in the current question. showQuestion resets it to 0 and wrong taps don't
     * touch it; the third correct pick advances the game.
     */
    public int consecutiveCorrect = -1;
    /**
     * Question count below which the insufficient-questions notice is shown before the score card.
     */
    public int minQuestions = 0;
    public boolean paused = false;
    public boolean firstResume = true;
    public boolean soundOn = false;
    /**
     * Set when time ran out with questions still left, so the shortened-game notice is not shown
     * for a timed-out game.
     */
    public boolean insufChecker = false;
    public ArrayList<Question4> questions;
    public ArrayList<String> categories;
    public ArrayList<String> optionWords;
    public StringBuffer categoryText;
    public HashMap<String,String> usedWordMap;
    public Question4 currentQuestion;
    public SoundPlayer soundPlayer;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefseditor;
    /**
     * One entry per question in the form prompt|answers|outcome. showQuestion inserts each entry
     * with true, and a skip or timeout overwrites it with false as the last part.
     */
    public ArrayList<String> answerLog;
    public ProgressDialog loadingDialog;
    public String cateDescription = "";
    /**
     * Score card prompt for category questions, ending in a bar; it keeps its previous value when
     * the label has no translation marker.
     */
    public String prefix = "";
    public HashMap<String, String> labels;
    public ScoreAccumulator scoreAccumulator;
    public QuestionLoadTask loadTask = null;
    public Timer countdownTimer;
    /**
     * Guards showQuestion so the score card is started at most once, even if both the timer and a
     * tap reach the end.
     */
    public boolean scoreCardVisited = false;

	@Override
    public void onAttach(Context paramActivity){
        super.onAttach(paramActivity);
        this.activity = ((Activity)paramActivity);
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle){
        return paramLayoutInflater.inflate(R.layout.fragment_army, paramViewGroup, false);
    }

    @Override
    public void onActivityCreated(Bundle bundle){

        View.OnClickListener pauseButtonListener;
        View.OnClickListener resumeButtonListener;
        super.onActivityCreated(bundle);
        // Labels are read by key throughout setup, so they must be loaded before any text is set.
        this.labels = ActionBarHomeActivity.loadLabels();
        this.homeActivity = new ActionBarHomeActivity();
        this.gameType = this.activity.getIntent().getIntExtra("selGame", 0);

        getView().findViewById(R.id.tv_slash).setVisibility(View.INVISIBLE);

        wrongTxt = getView().findViewById(R.id.tv_wrong_attempts);
        wrongTxt.setText("" + wrongCount);

        fragmentTimeTxtPart2 = getView().findViewById(R.id.tv_time_txt);
        quesNoTxt = getView().findViewById(R.id.tv_ques_no);
        fragmentTimeTxt = getView().findViewById(R.id.tv_time);
        scoreTxt = getView().findViewById(R.id.tv_score);
        wordTxt = getView().findViewById(R.id.tv_word_txt);
        scoreTxtLbl = getView().findViewById(R.id.tv_score_text);
        wrongTxtLbl = getView().findViewById(R.id.tv_wrongatempt_txt);

        questionView = getView().findViewById(R.id.tv_question);
        questionView.setMovementMethod(new ScrollingMovementMethod());

        skipButton = getView().findViewById(R.id.btn_skip);
        pauseButton = getView().findViewById(R.id.btn_pause);
        gameLayout = getView().findViewById(R.id.ll_parent);

        tv_paused = getView().findViewById(R.id.tv_paused);
        btnResume = getView().findViewById(R.id.btn_resume);

        ivTransparent = getView().findViewById(R.id.iv_transparent);
        btnSound = getView().findViewById(R.id.btn_sound);
        hintView = getView().findViewById(R.id.iv_hint);

        btnSound.setBackground(AppCompatResources.getDrawable(this.activity, R.drawable.btn_sound_on));
        pauseButton.setBackground(AppCompatResources.getDrawable(this.activity, R.drawable.pause));

        fragmentTimeTxtPart2.setText(this.labels.get("lblGameTime") + ": ");
        wrongTxtLbl.setText(this.labels.get("lblGameWrongAtempt") + ": ");
        scoreTxtLbl.setText(this.labels.get("lblGameScore") + ": ");
        wordTxt.setText(this.labels.get("lblWord") + ": ");

        this.tv_paused.setText(this.labels.get("lblGamePaused"));

        this.btnResume.setText(this.labels.get("lblResume"));

        this.skipButton.setText(this.labels.get("lblGameSkip"));
        this.optionButtons = new Button[9];
        this.optionButtons[0] = getView().findViewById(R.id.btn_option0);
        this.optionButtons[1] = getView().findViewById(R.id.btn_option1);
        this.optionButtons[2] = getView().findViewById(R.id.btn_option2);
        this.optionButtons[3] = getView().findViewById(R.id.btn_option3);
        this.optionButtons[4] = getView().findViewById(R.id.btn_option4);
        this.optionButtons[5] = getView().findViewById(R.id.btn_option5);
        this.optionButtons[6] = getView().findViewById(R.id.btn_option6);
        this.optionButtons[7] = getView().findViewById(R.id.btn_option7);
        this.optionButtons[8] = getView().findViewById(R.id.btn_option8);

        Intent localIntent = this.activity.getIntent();
        // Falls back to the default_level integer resource when the intent carries no level.
        this.level = localIntent.getIntExtra("level", this.activity.getResources().getInteger(R.integer.default_level));

        this.answerLog = new ArrayList();
        this.prefs = this.activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        this.prefseditor = this.prefs.edit();
        // Every game starts with 100 seconds and aims for 25 questions; the score card is also
        // told the total time was 100.
        this.secondsLeft = 100;
        this.totalQuestions = 25;
        this.minQuestions = 25;

        // Level 2 uses the hard range and the no-level value sets both bounds to 0; level 1 or any
        // other value uses the easy range.
        if (level != 1) {
            if (level == 2) {
                lowerLimit = activity.getResources().getInteger(R.integer.hard_lower_limit);
                upperLimit = activity.getResources().getInteger(R.integer.hard_upper_limit);
            } else if(level == activity.getResources().getInteger(R.integer.no_level_selected)) {
                this.lowerLimit = 0;
                this.upperLimit = 0;
            }
            else{
                this.lowerLimit = activity.getResources().getInteger(R.integer.easy_lower_limit);
                this.upperLimit = activity.getResources().getInteger(R.integer.easy_upper_limit);
            }
        }
        else{
            lowerLimit = activity.getResources().getInteger(R.integer.easy_lower_limit);
            upperLimit = activity.getResources().getInteger(R.integer.easy_upper_limit);
        }
        
        this.categories = new ArrayList<String>();

        // Super category names from the word database feed both the quoted category text and the
        // category question builder.
        this.categories = WordQueries.getInstance(this.activity).getSuperCategories();
        System.out.println("category list size before :- "+categories.size());
        int i,j;

        // For the listed languages a large super category list is replaced by the category names
        for (i = 0; i < GameConstants.languageCodes.length; i++) {
            // Compares each listed code, ignoring case, with both the current download URL and the
            // target language; the list is replaced only when it holds 76 or more entries.
            if(GameConstants.languageCodes[i].equalsIgnoreCase(AppUtil.currentDownloadUrl) || GameConstants.languageCodes[i].equalsIgnoreCase(AppUtil.targetLanguage)){
                if(categories.size() >= 76){

                    this.categories = WordQueries.getInstance(this.activity).getCategoryNames(this.activity);
                }
            }
        }
        System.out.println("category list size after :- "+categories.size());

        // Builds a quoted, upper-cased, comma-separated list for the category query: food and body
        // become 'FOOD','BODY' with no comma after the last item. An empty list leaves the text
        // empty.
        this.categoryText = new StringBuffer();
        for (j = 0; j < this.categories.size(); ++j) {
            if (j != this.categories.size() - 1) {
                this.categoryText.append("'" + this.categories.get(j).toUpperCase(Locale.ENGLISH) + "',");
                continue;
            }
            this.categoryText.append("'" + this.categories.get(j).toUpperCase(Locale.ENGLISH) + "'");
        }
        System.out.println("selected categories ; = "+ categoryText);
        this.questions = new ArrayList();
        this.scoreAccumulator = new ScoreAccumulator();
        this.soundPlayer = new SoundPlayer(this.activity);
        (this.loadTask = new QuestionLoadTask()).execute(new Void[0]);

        // execute runs onPreExecute on the calling thread before returning, so loadingDialog
        // already exists here. Cancelling the dialog stops the load and closes the activity.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                WarWordGameFragment.this.loadTask.cancel(true);
                WarWordGameFragment.this.activity.finish();
            }
        });

        pauseButtonListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View param) {
                // Disables the game layout's views and shows the overlay and resume button on top
                // of it.
                AppUtil.disableViews(WarWordGameFragment.this.gameLayout);

                WarWordGameFragment.this.paused = true;
                WarWordGameFragment.this.ivTransparent.setVisibility(View.VISIBLE);
                WarWordGameFragment.this.btnResume.setVisibility(View.VISIBLE);

            }
        };

        resumeButtonListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View param) {
                // Hides all three pause views, including the text that onResume shows, then
                // re-enables the game layout.
                WarWordGameFragment.this.ivTransparent.setVisibility(View.INVISIBLE);
                WarWordGameFragment.this.tv_paused.setVisibility(View.INVISIBLE);
                WarWordGameFragment.this.btnResume.setVisibility(View.INVISIBLE);
                WarWordGameFragment.this.paused = false;
                AppUtil.enableViews(WarWordGameFragment.this.gameLayout);

            }
        };

        this.pauseButton.setOnClickListener(pauseButtonListener);
        this.btnResume.setOnClickListener(resumeButtonListener);

        // The stored sound setting defaults to on, and when it is on the start sound plays
        // immediately.
        if (prefs.getBoolean("sp_set_game_sound", true)) {
            this.soundOn = true;
            this.btnSound.setBackground(AppCompatResources.getDrawable(this.activity, R.drawable.btn_sound_on));
            this.soundPlayer.playSound(R.raw.gamestart);
        } else {
            this.soundOn = false;
            this.btnSound.setBackground(AppCompatResources.getDrawable(this.activity, R.drawable.btn_sound_off));
        }

        // When the game is reopened from the score card, the flag is cleared at once and the sound
        // choice passed back in the intent extra overrides the stored setting; that extra defaults
        // to on.
        if (prefs.getBoolean("activity_call_by_scorecard", false)) {
            this.prefseditor.putBoolean("activity_call_by_scorecard", false).apply();

            if (activity.getIntent().getBooleanExtra("praticular_game_sound_set", true)) {
                this.soundOn = true;
                this.btnSound.setBackground(AppCompatResources.getDrawable(this.activity, R.drawable.btn_sound_on));
                this.soundPlayer.playSound(R.raw.gamestart);
            } else {
                this.soundOn = false;
                this.btnSound.setBackground(AppCompatResources.getDrawable(this.activity, R.drawable.btn_sound_off));
            }
        }


        this.btnSound.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // Toggles sound for this game only. No preference is written, but showQuestion
                // passes the value to the score card in an intent extra.
                if(WarWordGameFragment.this.soundOn){
                    WarWordGameFragment.this.soundOn = false;
                    WarWordGameFragment.this.btnSound.setBackground(AppCompatResources.getDrawable(WarWordGameFragment.this.activity.getBaseContext(), R.drawable.btn_sound_off));
                }
                else {
                    WarWordGameFragment.this.soundOn = true;
                    WarWordGameFragment.this.btnSound.setBackground(AppCompatResources.getDrawable(WarWordGameFragment.this.activity.getBaseContext(), R.drawable.btn_sound_on));
                }
            }
        });
        this.skipButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View paramAnonymousView){
                // Skipping rewrites the current log entry with the same text showQuestion used,
                // but with false as the outcome, so the question counts as missed.
                if (WarWordGameFragment.this.gameType == 0) {
                    WarWordGameFragment.this.answerLog.set(WarWordGameFragment.this.questionIndex, WarWordGameFragment.this.prefix+WarWordGameFragment.this.currentQuestion.answers.get(0).text + ", " + WarWordGameFragment.this.currentQuestion.answers.get(1).text + ", " + WarWordGameFragment.this.currentQuestion.answers.get(2).text+"|"+false);
                } else if (WarWordGameFragment.this.gameType == 1){
                    WarWordGameFragment.this.answerLog.set(WarWordGameFragment.this.questionIndex, WarWordGameFragment.this.currentQuestion.clues.get(0).text + " words from '"+WarWordGameFragment.this.currentQuestion.name+"' category -|"+WarWordGameFragment.this.currentQuestion.answers.get(0).text + ", " + WarWordGameFragment.this.currentQuestion.answers.get(1).text + ", " + WarWordGameFragment.this.currentQuestion.answers.get(2).text+"|"+false);
                }
                else{
                    WarWordGameFragment.this.answerLog.set(WarWordGameFragment.this.questionIndex,"'"+ WarWordGameFragment.this.currentQuestion.name+"' in "+WarWordGameFragment.this.cateDescription+" called |"+WarWordGameFragment.this.currentQuestion.answers.get(0).text + ", " + WarWordGameFragment.this.currentQuestion.answers.get(1).text + ", " + WarWordGameFragment.this.currentQuestion.answers.get(2).text+"|"+false);
                }
                // Views are disabled first. showQuestion re-enables them for the next question, or
                // leaves them off and opens the score card when this was the last one.
                AppUtil.disableViews(WarWordGameFragment.this.gameLayout);
                WarWordGameFragment waraddinstance = WarWordGameFragment.this;
                ++waraddinstance.questionIndex;
                // Applies the accumulator's decay, the same step a wrong tap uses, and shows the
                // rounded result; no weighted points are added for a skipped question.
                WarWordGameFragment.this.scoreTxt.setText("" + Math.round(WarWordGameFragment.this.scoreAccumulator.decay()));
                WarWordGameFragment.this.showQuestion();
            }
        });
    }

    // Called once per second by the countdown timer; ends the game when the time is up.
    public static void onTimerTick(WarWordGameFragment game) {
        try {
            // Shows the current value and then decrements it, so the display runs from 100 down to
            // 1, and the zero branch runs on the tick after 1 is shown.
            if (game.secondsLeft > 0) {
                game.fragmentTimeTxt.setText("" + game.secondsLeft);
                game.secondsLeft--;
                // The clock sound starts on the tick that shows 10, because secondsLeft is already
                // 9 after the decrement there.
                if (game.soundOn && game.secondsLeft < 10) {
                    game.soundPlayer.playSound(R.raw.clock_sound);
                }
            } else {
                // Time is up: the question on screen is logged as missed in the same format
                // showQuestion uses.
                if (game.gameType == 0) {
                    game.answerLog.set(game.questionIndex, game.prefix + game.currentQuestion.answers.get(0).text + ", " + game.currentQuestion.answers.get(1).text + ", " + game.currentQuestion.answers.get(2).text + "|" + false);
                } else if (game.gameType == 1) {
                    game.answerLog.set(game.questionIndex, game.currentQuestion.clues.get(0).text + " words from '" + game.currentQuestion.name + "' category -|" + game.currentQuestion.answers.get(0).text + ", " + game.currentQuestion.answers.get(1).text + ", " + game.currentQuestion.answers.get(2).text + "|" + false);
                } else {
                    game.answerLog.set(game.questionIndex, "'" + game.currentQuestion.name + "' in " + game.cateDescription + " called |" + game.currentQuestion.answers.get(0).text + ", " + game.currentQuestion.answers.get(1).text + ", " + game.currentQuestion.answers.get(2).text + "|" + false);
                }
                AppUtil.disableViews(game.gameLayout);
                game.fragmentTimeTxt.setText("");
                // Only a game that ended with questions left is marked, which suppresses the
                // shortened-game notice in showQuestion.
                if (game.questionIndex < game.totalQuestions) {
                    game.insufChecker = true;
                }
                // Setting questionIndex to totalQuestions makes the following showQuestion call
                // take its end branch.
                game.questionIndex = game.totalQuestions;
                game.scoreTxt.setText("" + Math.round(game.scoreAccumulator.decay()));
                game.showQuestion();
            }
        } catch (Exception e) {
            // Any exception from the tick is printed and not rethrown.
            e.printStackTrace();
        }
    }

    public final void showQuestion() {
        // End branch: cancels the timer and packs score, wrong count, log, sound choice, category
        // and game type into the score card intent. The activity is finished after the score card
        // is started.
        if (this.questionIndex >= this.totalQuestions) {
            if (this.activity != null) {
                AppUtil.disableViews(gameLayout);
                this.countdownTimer.cancel();
                Intent localIntent = new Intent(this.activity, ScoreCardActivity.class);
                localIntent.putExtra("totalQuestions", this.totalQuestions);
                localIntent.putExtra("level", this.level);
                localIntent.putExtra("totalTime", 100);
                localIntent.putExtra("score", this.scoreAccumulator.total);
                localIntent.putExtra("wrongAttempts", this.wrongCount);
                localIntent.putExtra("details", this.answerLog);
                localIntent.putExtra("praticular_game_sound_set", soundOn);
                localIntent.putExtra("selCategory", activity.getIntent().getIntExtra("selCategory", 1));
                localIntent.putExtra("selGame", gameType);
                // The first call to reach here launches the score card; later calls build the
                // intent but start nothing.
                if (!scoreCardVisited) {
                    scoreCardVisited = true;
                    // When fewer questions loaded than the minimum and time did not run out, the
                    // player must confirm a notice first. For example, 18 loaded questions all
                    // answered in time show it, while a timeout with questions left does not.
                    if (totalQuestions < minQuestions && !insufChecker) {

                        new AlertDialog.Builder(activity).setMessage(labels.get("msgInsufficientQuestionInGame"))
                                .setPositiveButton(labels.get("lblOkAlert"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        WarWordGameFragment.this.startActivityForResult(localIntent, 709);
                                        WarWordGameFragment.this.activity.finish();
                                    }
                                }).setCancelable(false)
                                .show();
                    } else {
                        WarWordGameFragment.this.startActivityForResult(localIntent, 709);
                        this.activity.finish();
                    }
                }
            }
            return;
        }
        // Question branch: hides the hint, re-enables the layout and resets all nine buttons to
        // the outline style and title colour left over from earlier taps.
        this.hintView.setVisibility(View.INVISIBLE);
        AppUtil.enableViews(gameLayout);
        for (int i = 0; i < this.optionButtons.length; i++) {
            optionButtons[i].setBackgroundResource(R.drawable.game_option_outline);
            optionButtons[i].setTextColor(this.activity.getResources().getColor(R.color.title_color));
        }
        // The field starts at -1, but this reset runs before any option tap on the new question.
        this.consecutiveCorrect = 0;
        currentQuestion = this.questions.get(this.questionIndex);
        String s_catDesc = "";
        // Category game: the prompt names the three clue words in bold, and the same description
        // is kept in cateDescription.
        if (this.gameType == 0) {
            s_catDesc = "'" + AppUtil.capitalizeFirst(this.currentQuestion.clues.get(0).text) + "', '" + AppUtil.capitalizeFirst(this.currentQuestion.clues.get(1).text) + "' " + this.labels.get("lblAnd") + " '" + AppUtil.capitalizeFirst(this.currentQuestion.clues.get(2).text) + "'";
            this.cateDescription = s_catDesc;
            CharSequence question = TextUtils.concat(this.labels.get("lblArmyOfCategoriesQuestion") + " - ", Html.fromHtml("<b>" + s_catDesc + "</b>"));
            String scoreCardAns = this.labels.get("lblArmyOfCategoriesScoreCardAns");
            // The score card text replaces the translation marker with the category description
            // and ends in a bar.
            if (scoreCardAns.contains(getString(R.string.translation_identifier))) {
                this.prefix = scoreCardAns.replace(getString(R.string.translation_identifier), s_catDesc) + "|";
            }

            if (this.optionWords != null) {
                this.optionWords.clear();
                this.optionWords = new ArrayList<String>();
            } else {
                this.optionWords = new ArrayList<String>();
            }

            this.optionWords.add(this.currentQuestion.clues.get(0).text);
            this.optionWords.add(this.currentQuestion.clues.get(1).text);
            this.optionWords.add(this.currentQuestion.clues.get(2).text);


            if (this.usedWordMap != null) {
                this.usedWordMap.clear();
                this.usedWordMap = new HashMap<String, String>();
            } else {
                this.usedWordMap = new HashMap<String, String>();
            }

            // Inserts at questionIndex, which equals the log's current size because questions are
            // shown in order, so the entry is appended. Its outcome stays true until a skip or
            // timeout changes it.
            this.answerLog.add(this.questionIndex, this.prefix + this.currentQuestion.answers.get(0).text + ", " + this.currentQuestion.answers.get(1).text + ", " + this.currentQuestion.answers.get(2).text + "|" + true);
            questionView.setText(question);
        } else if (this.gameType == 1) {
            // Key-set game: the prompt is built from the first clue's text and the question name.
            s_catDesc = "Identify " + this.currentQuestion.clues.get(0).text + " words from '" + this.currentQuestion.name + "' category.";
            answerLog.add(this.questionIndex, this.currentQuestion.clues.get(0).text + " words from '" + this.currentQuestion.name + "' category -|" + this.currentQuestion.answers.get(0).text + ", " + this.currentQuestion.answers.get(1).text + ", " + this.currentQuestion.answers.get(2).text + "|" + true);
            questionView.setText(s_catDesc);
        } else {
            // Key-pair game: the three clue texts are joined into a list, which is also kept in
            // cateDescription for the skip and timeout log text.
            String categoriesString = this.currentQuestion.clues.get(0).text + ", " + this.currentQuestion.clues.get(1).text + " and " + this.currentQuestion.clues.get(2).text;
            this.cateDescription = categoriesString;
            s_catDesc = "What is " + this.currentQuestion.name + " called in " + categoriesString + "?";

            answerLog.add(this.questionIndex, "'" + this.currentQuestion.name + "' in " + categoriesString + " called |" + this.currentQuestion.answers.get(0).text + ", " + this.currentQuestion.answers.get(1).text + ", " + this.currentQuestion.answers.get(2).text + "|" + true);
            questionView.setText(s_catDesc);
        }

        this.quesNoTxt.setText("" + (this.questionIndex + 1));
        // Shows the accumulator total rounded to a whole number.
        this.scoreTxt.setText("" + Math.round(this.scoreAccumulator.total));

        // The three answers and the distractors are shuffled together and the first nine fill the
        // buttons, so at least six distractors are needed. With exactly 3 answers and 6
        // distractors, every word appears once.
        ArrayList<WordItem> list = new ArrayList<>();

        list.addAll(currentQuestion.answers);
        list.addAll(currentQuestion.distractors);
        Collections.shuffle(list);

        for (int i2 = 0; i2 < 9; i2++) {
            // Each button's text is upper-cased and then passed through capitalizeFirst, and each
            // button gets a fresh listener for every question.
            homeActivity.setTextWithFontIfEnabled(activity, optionButtons[i2], AppUtil.capitalizeFirst(((WordItem) list.get(i2)).text.toUpperCase(Locale.ENGLISH)));

            this.optionButtons[i2].setOnClickListener(new OptionClickListener());
        }
    }

    public class QuestionLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Counts queries that returned no question. The key loops stop after 20, and onPostExecute
         * gives up at 10 or more; the category game never changes it.
         */
        public int failedLoads = 0;

        public QuestionLoadTask() {
        }

        @Override
        public void onPreExecute() {
            // Shows a cancelable spinner and raises the overlay so the game can't be touched while
            // loading.
            loadingDialog = ProgressDialog.show(WarWordGameFragment.this.activity, null, WarWordGameFragment.this.labels.get("msgDataLoading"), true);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            ivTransparent.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            // Fills questions off the main thread; currentQuestion serves as the working variable
            // for each question being built.
            if (gameType != 0) {
                if (gameType != 1) {
                    int i = 0;
                    // Each pass makes one attempt, so a null result still uses up a pass. For
                    // example, 5 failures in 25 passes leave 20 questions.
                    while (i < totalQuestions) {
                        currentQuestion = WordQueries.getInstance(WarWordGameFragment.this.activity).getKeyPairs(lowerLimit, upperLimit);
                        if (currentQuestion != null) {
                            // The three answer ids are joined with commas, such as 12,34,56, and
                            // passed to the distractor query.
                            StringBuilder sb = new StringBuilder().append(currentQuestion.answers.get(0).id).append(",");
                            sb.append(currentQuestion.answers.get(1).id).append(",");
                            sb.append(currentQuestion.answers.get(2).id);
                            ArrayList<WordItem> imageWordList = WordQueries.getInstance(WarWordGameFragment.this.activity).getRandomPairKeys(sb.toString());
                            Question4 q = WarWordGameFragment.this.currentQuestion;
                            q.distractors = imageWordList;
                            WarWordGameFragment.this.questions.add(q);
                        } else {
                            failedLoads++;
                            if (failedLoads == 20) {
                                break;
                            }
                        }
                        i++;
                    }
                } else {
                    // Same pattern as the key-pair loop: each attempt uses one pass, and the
                    // distractors come from the first clue's id and the question id.
                    for (int i2 = 0; i2 < totalQuestions; i2++) {
                        currentQuestion = WordQueries.getInstance(WarWordGameFragment.this.activity).getRandomKeySet(lowerLimit, upperLimit);
                        if (currentQuestion != null) {
                            ArrayList<WordItem> imageWordList2 = WordQueries.getInstance(WarWordGameFragment.this.activity).getRandomKeyPairs(currentQuestion.clues.get(0).id, currentQuestion.id);
                            Question4 q2 = WarWordGameFragment.this.currentQuestion;
                            q2.distractors = imageWordList2;
                            WarWordGameFragment.this.questions.add(q2);
                        } else {
                            failedLoads++;
                            if (failedLoads == 20) {
                                break;
                            }
                        }
                    }
                }
            } else {
                // The category builder replaces the list outright, using the bounds, target count,
                // quoted category text and names gathered during setup.
                questions = WordQueries.getInstance(activity).buildCategoryQuestions(WarWordGameFragment.this.activity ,
                lowerLimit, upperLimit, totalQuestions, categoryText, categories);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Runs on the main thread after loading: dismisses the spinner and trims
            // totalQuestions to what loaded, so 20 loaded questions make a 20-question game.
            loadingDialog.dismiss();
            paused = false;
            if (totalQuestions > questions.size()) {
                totalQuestions = questions.size();
            }
            // Ten or more failed queries show an alert and finish instead of starting the game;
            // the timer is never created on this path.
            if (failedLoads >= 10) {
                AppUtil.showAlertAndFinish(labels.get("msgQuizLessQuestionAlert"), activity);
                return;
            }
            ivTransparent.setVisibility(View.INVISIBLE);
            tv_paused.setVisibility(View.INVISIBLE);
            btnResume.setVisibility(View.INVISIBLE);
            // Ticks start after 500 ms and repeat every 1000 ms at a fixed rate.
            WarWordGameFragment.this.countdownTimer = new Timer();
            WarWordGameFragment.this.countdownTimer.scheduleAtFixedRate(new CountdownTimerTask(WarWordGameFragment.this), 500, 1000);
            // Shows the first question while questionIndex is still 0.
            WarWordGameFragment.this.showQuestion();
        }
    }

    public class OptionClickListener implements View.OnClickListener {
        public OptionClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Strips non-breaking spaces from the button text before comparing. The comparison
            // ignores case because the buttons show upper-cased words.
            String answer = ((TextView) v).getText().toString().replaceAll("\u00A0", "");
            System.out.println("WarWordGameFragment after replace nbsp :- "+answer+", "+currentQuestion.answers.get(0).text+", "+ currentQuestion.answers.get(1).text+", "+ currentQuestion.answers.get(2).text);

            // A pick matching any of the three answers counts as correct. That button gets the
            // correct style and is disabled, so it can't be counted twice.
            if (answer.equalsIgnoreCase(currentQuestion.answers.get(0).text) || answer.equalsIgnoreCase(currentQuestion.answers.get(1).text)
                    || answer.equalsIgnoreCase(currentQuestion.answers.get(2).text)) {
                if (soundOn) {
                    soundPlayer.playSound(R.raw.right);
                }
                consecutiveCorrect++;
                ((TextView) v).setBackgroundResource(R.drawable.correct_option);
                ((TextView) v).setTextColor(activity.getResources().getColor(R.color.white));
                v.setEnabled(false);
                // Third correct pick: the layout is disabled, questionIndex advances at once, and
                // points weighted by the seconds left and the length of the question name are
                // added. The next question appears after one second.
                if (consecutiveCorrect == 3) {
                    AppUtil.disableViews(gameLayout);
                    questionIndex++;
                    scoreAccumulator.addWeighted(secondsLeft, currentQuestion.name.length());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The delay can outlive the fragment, so the refresh is dropped once
                            // the fragment is no longer added.
                            if (!isAdded()) {
                                return;
                            }
                            WarWordGameFragment.refreshQuestion(WarWordGameFragment.this);
                        }
                    }, 1000);
                    return;
                }
                return;
            }
            // Only an enabled button adds to wrongCount, and it is disabled right after, so each
            // wrong button counts once per question.
            if (v.isEnabled()) {
                wrongCount++;
            }
            ((TextView) v).setBackgroundResource(R.drawable.incorrect_option);
            ((TextView) v).setTextColor(activity.getResources().getColor(R.color.white));
            v.setEnabled(false);
            wrongTxt.setText(wrongCount + "");
            // Shows the hint image and starts its fade-out, then applies the score decay for the
            // wrong pick.
            hintView.setVisibility(View.VISIBLE);
            if (soundOn) {
                soundPlayer.playSound(R.raw.wrong);
            }
            AppUtil.fadeOutAndHide(hintView);

            scoreTxt.setText("" + Math.round(scoreAccumulator.decay()));

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results straight to the superclass; request code 709 from the score card launch
        // gets no special handling here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Static helper the delayed runnable calls after the third correct pick.
     */
    public static void refreshQuestion(WarWordGameFragment game) {
        game.showQuestion();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer, any running load and the spinner when the view is destroyed, so none of
        // them outlives the view.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public  void onResume() {
        // The first resume comes from the fragment starting and is skipped. Every later resume
        // shows the paused overlay and disables the game until the player presses resume.
        if (firstResume) {
            firstResume = false;
        } else {
            ivTransparent.setVisibility(View.VISIBLE);
            tv_paused.setVisibility(View.VISIBLE);
            btnResume.setVisibility(View.VISIBLE);
            AppUtil.disableViews(gameLayout);

        }
        super.onResume();
    }

    @Override
    public void onStop() {
        // Re-enables the game layout's views as the fragment stops; a later resume disables them
        // again.
        AppUtil.enableViews(gameLayout);
        super.onStop();
    }

}
