/*
 * Runs a timed pronunciation quiz. It loads a random batch of word questions in the background,
 * shows one base word at a time, listens through Android's SpeechRecognizer, and compares the
 * first recognition result with the question's meaning once punctuation and spaces are stripped.
 * onCreate builds the category filter and level limits and starts QuestionLoader. When loading
 * finishes, the loader calls showNextQuestion, which starts a per-question Timer that ticks once a
 * second. onResults hands the recognized text to checkAnswer. checkAnswer and the skip button each
 * append a "word|audio|true/false" entry to answerDetails and advance answeredCount. When
 * answeredCount reaches questionCount, the score card activity is launched once with the totals.
 * The timer, the lifecycle callbacks and the recognizer callbacks all share paused, micActive and
 * listening to decide when the clock runs and when the recognizer is torn down.
 */
package com.seltavik.ld.lang.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ui.listeners.AudioExitClickListener;
import app.ui.listeners.AudioSpeechRestarter;
import app.ui.listeners.AudioSpeechStarter;
import app.ui.listeners.SettingsOpenListener;
import app.util2.AppUtil;
import app.util2.GameConstants;
import app.database.AnalyticsTracker;
import app.database.PointCounter;
import app.database.SoundPlayer;
import app.database.WordQueries;
import app.model.LanguageItem;
import app.model.Question;

import com.ma.ldlang.scandinavian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own RecognitionListener, so every recognizer callback below runs on this
 * instance and reads the same fields as the timer and the buttons.
 */
public class AudioSpeechGame extends ActionBarHomeActivity implements
		RecognitionListener {

	public Button skipButton;
	public TextView questionText;
	public TextView timeText;
	public ImageView wrongAttemptImage;
	public ImageView trophyImage;

	public TextView scoreText;
	public TextView wrongAttemptsText;


	/**
	 * Recreated for each question in showNextQuestion and cancelled when that question is answered
	 * or skipped, when the game ends, or when the activity is destroyed.
	 */
	public Timer questionTimer;

	/**
	 * Counts only wrong results from checkAnswer; a skip records a false entry but does not add to
	 * this count.
	 */
	public int wrongAttempts = 0;
	/**
	 * Starts as the requested total and is lowered in onPostExecute when fewer questions come
	 * back; showNextQuestion ends the game once answeredCount reaches it.
	 */
	public int questionCount = 0;
	public int level = 0;
	/**
	 * Chosen from the level in onCreate and passed to getRandomWords; both are 0 when the level
	 * equals the no_level_selected resource.
	 */
	public int lowerLimit = 0;
	public int upperLimit = 0;



	/**
	 * Reset to 1 for each question. tick shows the value and then increments it, so the first tick
	 * displays 1. The value at the moment of an answer or skip is added to totalTime.
	 */
	public int questionSeconds = 1;
	/**
	 * Index of the current question in questions and the insertion index for answerDetails; it is
	 * advanced by checkAnswer, by the skip button, and by tick once the game should end.
	 */
	public int answeredCount = 0;
	/**
	 * Sum of questionSeconds taken at each answer or skip; for example, answers at 3 and 5 seconds
	 * give 8.
	 */
	public int totalTime = 0;
	public PointCounter pointCounter;

	public ArrayList<Question> questions;
	public Question currentQuestion;
	public SoundPlayer soundPlayer;
	public int selectedGame = 0;

	public Button pauseButton;
	public ImageView overlayImage;
	public TextView pausedText;
	public Button resumeButton;
	/**
	 * While true, the timer task skips its tick, so the question clock stops. It is set by the
	 * pause button, by onPause, by later onResume calls and by the network-error dialog.
	 */
	public boolean paused = false;
	/**
	 * Lets the first onResume after creation pass without showing the pause overlay.
	 */
	public boolean firstResume = true;

	/**
	 * Gates the right/wrong sounds. It starts from a preference or from the score card's intent
	 * extra; the sound button only flips this field and the button image.
	 */
	public boolean soundEnabled = true;

	public Button soundButton;
	public SharedPreferences prefs3;
	public SharedPreferences.Editor prefsEditor;

	public ProgressDialog loadingDialog;

	/**
	 * One entry per finished question, in question order, sent to the score card as "details".
	 */
	public ArrayList<String> answerDetails;

	/**
	 * showNextQuestion can be reached again after the end, for example from tick or a delayed
	 * runnable, so this flag keeps the score card from launching twice.
	 */
	public boolean scoreCardLaunched = false;

	public ArrayList<String> categories;
	/**
	 * Built once in onCreate and passed unchanged to every getRandomWords call.
	 */
	public StringBuffer categoryFilter;

	/**
	 * Held so the loading dialog's cancel listener can cancel the task.
	 */
	public QuestionLoader questionLoader=null;

	public TextView yourAnswerText;
	public TextView answerInput;

	public TextView expectedAnswerText;
	public ImageView resultImage;
	public ImageView micOutsideImage;
	public ImageView micImage;
	public TextView correctAnswerLabel;
	public Animation blinkAnimation = null;
	public Intent recognizerIntent = null;
	public SpeechRecognizer speechRecognizer = null;
	/**
	 * micActive is true while a session started by toggleListening is running. listening is set
	 * just before startListening and after a permission grant, and onResume uses it to skip the
	 * pause overlay once. Both are static, so every instance shares them.
	 */
	public static boolean listening, micActive;
	// for audio speech permission
	public static boolean recordPermissionGranted;
	/**
	 * Incremented on each correct answer and passed to pointCounter.addBonus.
	 */
	public int correctStreak = 0;
	/**
	 * Localized UI strings loaded in onCreate. Every labels5.get call depends on that load
	 * happening first.
	 */
	public static HashMap<String, String> labels5;
	public ArrayList<String> selectedCategories;
	/**
	 * Both are filled in onCreate from label templates; the message is shown in the network-error
	 * dialog.
	 */
	public String voiceMatchTag = null, voiceMatchMsg = null;
	/**
	 * The original count from the intent, kept after questionCount shrinks so showNextQuestion can
	 * warn that too few questions were found.
	 */
	public int totalQuestionsRequested = 0;


	/**
	 * Loads questions in the background. onPreExecute shows a cancellable loading dialog and the
	 * overlay, doInBackground fills questions, and onPostExecute clamps questionCount, hides the
	 * overlay and shows the first question.
	 */
	public class QuestionLoader extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				System.out.println("lower Limit " + lowerLimit);
				System.out.println("Upper Limit " + upperLimit
						);

				// If the query throws, the exception is printed and questions keeps the empty list
				// created in onCreate.
				questions = WordQueries
						.getInstance(AudioSpeechGame.this)
						.getRandomWords(lowerLimit, upperLimit,
								questionCount, categoryFilter);
				System.out.println("question array list size : " + questions.size());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void v) {

			// Clamps the target to what was loaded. With 10 requested and 6 returned,
			// questionCount becomes 6 and the game later shows the insufficient-questions dialog.
			// With 0 returned, showNextQuestion goes straight to the end path.
			loadingDialog.dismiss();
			if(questionCount>questions.size()){
				questionCount=questions.size();
			}
			// This preference is written on a permission grant, both in onRequestPermissionsResult
			// and in onResume.
			if(prefs3.getBoolean("first_time_audio_permission_granted",false)){
				recordPermissionGranted = true;
			}

			// The resume button is hidden just below, so showNextQuestion clears paused again when
			// it shows the first question.
			paused = true;
			overlayImage.setVisibility(View.INVISIBLE);
			pausedText.setVisibility(View.INVISIBLE);
			resumeButton.setVisibility(View.INVISIBLE);
			showNextQuestion();
		}

		@Override
		protected void onPreExecute() {

			// The dialog is created only when the application context is non-null; onCreate
			// attaches its cancel listener right after execute returns.
			if(getApplicationContext()!=null) {
				loadingDialog = ProgressDialog
						.show(AudioSpeechGame.this, null,
								labels5.get("msgDataLoading"),
								true);
				loadingDialog.setCancelable(true);
				loadingDialog.setCanceledOnTouchOutside(false);

			}
			overlayImage.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}
	}

	@Override
	public void onStart() {
		try {
			// Logs a screen view each time the activity starts; failures are printed and do not
			// stop onStart.
			AnalyticsTracker.getInstance(this).logScreen(
					" Speech Audio Quiz Sound Champ");
		}catch(Exception e){
			e.printStackTrace();
		}
		super.onStart();
	}

	@Override
	public void onStop() {
		try {
			AnalyticsTracker.getInstance(this);
			AnalyticsTracker.getInstance(this);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		super.onStop();
	}
	/**
	 * Scores one spoken answer. It compares the normalized meaning with the recognized text,
	 * records the result in answerDetails, updates points and counters, cancels the question
	 * timer, shows a result icon, and posts showNextQuestion after 500 ms.
	 */
	public final void checkAnswer(String checkSpeechResultGet) {
		if (micActive) {
			micActive = false;
		}
		// Skip stays disabled during the 500 ms result delay, so the same question cannot also be
		// recorded as skipped; showNextQuestion enables it again.
		skipButton.setEnabled(false);
		skipButton.setClickable(false);

		answerInput.setText(checkSpeechResultGet);
		// get the expected answer from question
		// and set it on answer label
		expectedAnswerText.setText(currentQuestion.meaning);

		// Normalizes the expected meaning. For "Good-bye!", the hyphen becomes a space, spaces are
		// then removed and "!" is dropped, giving "Goodbye", which matches a recognized "good
		// bye".
		String expectedAnswer = currentQuestion.meaning.replaceAll("…", "")
				.replace("?", "").replace(",", "").replace("(", "")
				.replace(")", "").replace("-", " ").replace(".", "")
				.replace("/", "").replace(" ", "").replace("!","");
		// Only spaces are removed from the recognized text.
		String result = checkSpeechResultGet.replace(" ", "");

		System.out.println("result of speech :- " + result + ", check :- "
				+ expectedAnswer);
		System.out.println("SpeechRecognizer result of speech :- " + result
				+ ", check :- " + expectedAnswer);
		// The match ignores case, so "GOODBYE" and "goodbye" count as the same answer.
		if (result.equalsIgnoreCase(expectedAnswer)) {
			if (soundEnabled) {
				soundPlayer.playSound(R.raw.right);
			}
			// Entries have the form "word|audio|true" or "word|audio|false". They are inserted
			// at answeredCount, so the list index matches the question's position; the score card
			// gets the list as "details".
			answerDetails.add(
					answeredCount,
					currentQuestion.baseWord
							+ "|"
							+ currentQuestion.audio
							+ "|" + true);
			answeredCount++;
			totalTime += questionSeconds;
			// Stops this question's clock; showNextQuestion creates a new Timer for the next
			// question.
			questionTimer.cancel();
			timeText.setText("");
			correctStreak++;
			// The bonus grows with the streak count; the shown score is the rounded point total.
			pointCounter.addBonus(correctStreak);
			scoreText.setText((String.valueOf((Math.round(pointCounter.points)))));

			//set correct icon
			resultImage.setVisibility(View.VISIBLE);
			resultImage
					.setImageDrawable(AppCompatResources.getDrawable(ActionBarHomeActivity.activity
							.getBaseContext(), R.drawable.right1));
			// The Handler is created on the UI thread, so the runnable clears the answer fields
			// and advances there after the icon has been visible for 500 ms.
			Handler handler = new Handler();
			Runnable runnable = new Runnable() {

				@Override
				public void run() {

					answerInput.setText("");
					expectedAnswerText.setText("");

					resultImage.setVisibility(View.GONE);
					showNextQuestion();
				}
			};
			handler.postDelayed(runnable, 500);
		} else {
			// Wrong branch: it records a false entry at the same index, counts the attempt and
			// decays points instead of adding a bonus.
			wrongAttempts++;
			wrongAttemptsText.setText(wrongAttempts + "");
			answerDetails.add(answeredCount, currentQuestion.baseWord
					+ "|"
					+ currentQuestion.audio
					+ "|" + false);
			if (soundEnabled) {
				soundPlayer.playSound(R.raw.wrong);
			}
			answeredCount++;
			totalTime += questionSeconds;
			questionTimer.cancel();
			timeText.setText("");
			// Points go down here instead of up; the score label is refreshed from the rounded
			// total just after.
			pointCounter.decayPoints();
			scoreText.setText((String.valueOf((Math.round(pointCounter.points)))));

			// set wrong icon
			resultImage.setVisibility(View.VISIBLE);
			resultImage
					.setImageDrawable(AppCompatResources.getDrawable(ActionBarHomeActivity.activity
							.getBaseContext(), R.drawable.wrong));
			Handler handler = new Handler();
			Runnable runnable = new Runnable() {

				@Override
				public void run() {
					// reset the selection
					answerInput.setText("");
					expectedAnswerText.setText("");

					resultImage.setVisibility(View.GONE);

					showNextQuestion();
				}
			};
			handler.postDelayed(runnable, 500);

		}
	}
	/**
	 * Either ends the game, when answeredCount has reached questionCount, or displays
	 * questions[answeredCount] and starts a fresh per-question timer.
	 */
	public final void showNextQuestion() {
		// Also taken at once when no questions were loaded, because questionCount was clamped to
		// 0.
		if (answeredCount >= questionCount) {
			if (questionTimer != null) {
				questionTimer.cancel();
			}
			wrongAttemptsText.setText(wrongAttempts + "");
			int score = Math.round(pointCounter.points);
			Intent intent = new Intent(this,AudioQuizScoreCardActivity.class);
			intent.putExtra("totalQuestions", totalQuestionsRequested);
			intent.putExtra("level", level);
			intent.putExtra("totalTime", totalTime);
			intent.putExtra("score", score);
			// onCreate reads this same extra back when the activity_call_by_scorecard preference
			// is set, restoring the sound choice.
			intent.putExtra("praticular_game_sound_set",soundEnabled);
			intent.putExtra("wrongAttempts",wrongAttempts);
			intent.putExtra("details",answerDetails);
			intent.putExtra("selCategory", getIntent()
					.getIntExtra("selCategory", 0));
			intent.putExtra("selGame", selectedGame);
			intent.putExtra("select_audio_cat",selectedCategories);
				if (!scoreCardLaunched) {
					scoreCardLaunched = true;

					// For example, 6 loaded out of 10 requested: the dialog shows first, and the
					// score card starts only after OK.
					if(questionCount<totalQuestionsRequested){
						new AlertDialog.Builder(AudioSpeechGame.this)
								.setMessage(labels5.get("msgInsufficientQuestionInGame"))
								.setPositiveButton(labels5.get("lblOkAlert"), new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int id) {
												dialog.cancel();
												startActivity(intent);
												finish();
											}
										}).setCancelable(false).show();
					}else {
						startActivity(intent);
						finish();
					}
				}
		} else {
			skipButton.setEnabled(true);
			skipButton.setClickable(true);
			// Safe to index because this branch runs only when answeredCount < questionCount and
			// questionCount is at most questions.size().
			currentQuestion = questions.get(answeredCount);
			String currentQuestionText = labels5.get("lblAudioSpeechQuestionMsg");
			// The template's "@" becomes the quoted, capitalized base word and "#" becomes the
			// quoted, title-cased language code.
			if(currentQuestionText!=null){
				currentQuestionText = currentQuestionText.replace("@", new StringBuilder("'").append(AppUtil.capitalizeFirst(currentQuestion.baseWord)).append("'").toString());

				// Finds the target language's code by comparing names with case and spaces
				// ignored. The last match wins, and langCode stays null when nothing matches.
				String learnLangName=prefs3.getString("target_language_name", "");
				ArrayList<LanguageItem> allLangs=new ArrayList<LanguageItem>();
				WordQueries.getInstance(HomeActivity.appContext3);
				allLangs=WordQueries.getLanguages(HomeActivity.appContext3,AppUtil.currentDownloadUrl);
				String langCode=null;
				// get langCode 
				for(int i=0;i<allLangs.size();i++){
					System.out.println("extracting lang name : "+learnLangName +" "+ allLangs.get(i).languageName+" "+allLangs.get(i).languageCode);
					if(allLangs.get(i).languageName.toLowerCase().replace(" ", "").equalsIgnoreCase(learnLangName.toLowerCase().replace(" ", ""))){
						langCode=allLangs.get(i).languageCode;
					}
				}
				currentQuestionText = currentQuestionText.replace("#",new StringBuilder("'").append(AppUtil.toTitleCase(langCode)).append("'").toString());
			}
			// Clears a pause only when the resume button is hidden, so a user-visible pause stays
			// until Resume is pressed.
			if (paused && resumeButton.getVisibility() != View.VISIBLE) {
				paused = false;
			}
			String questionDisplay = (answeredCount + 1) + ". "
					+ currentQuestionText + ".";

			answerInput.setHint(labels5.get("lblAnswerText"));
			answerInput.setTextColor(getResources().getColor(R.color.title_color));
			expectedAnswerText.setHint(labels5.get("lblAnswerText"));
			questionText.setText(questionDisplay);
			micActive = false;
			// The timer fires first after 500 ms and then every 1000 ms.
			questionSeconds = 1;
			questionTimer = new Timer();

			questionTimer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					// The task runs on the Timer's own thread, so it checks paused there and then
					// posts tick to the UI thread.
					if (!paused && AudioSpeechGame.this != null) {

						runOnUiThread(new Runnable() {
							public void run() {
								tick(AudioSpeechGame.this);
							}
						});

					}
				}
			}, 500, 1000);
		}

	}

	/**
	 * Per-second step. While questions remain, it shows the elapsed seconds and increments them.
	 * Otherwise it advances answeredCount and calls showNextQuestion, whose scoreCardLaunched
	 * guard prevents a second launch. Exceptions are printed and swallowed.
	 */
	public static void tick(AudioSpeechGame game) {
		try {
			if (game.answeredCount < game.questionCount)
			{
				game.timeText.setText(game.questionSeconds + "");
				game.questionSeconds++;
			}
			else
			{
				game.answeredCount++;
				game.showNextQuestion();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent resultIntent) {
		super.onActivityResult(requestCode, resultCode, resultIntent);
	}

	/**
	 * Back press asks for confirmation; only Yes finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this)
				.setMessage(labels5.get("msgExit"))
				.setPositiveButton(labels5.get("lblYesAlert"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								AudioSpeechGame.this.finish();
							}
						})
				.setNegativeButton(labels5.get("lblNoAlert"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						}).setCancelable(false).show();
	}

	/**
	 * Once the user starts speaking, the clock runs again and listening is cleared.
	 */
	@Override
	public void onBeginningOfSpeech() {
		paused = false;
		listening = false;
		System.out.println("SpeechRecognizer is onBeginningOfSpeech");
	}

	@Override
	public void onBufferReceived(byte[] arg0) {
		System.out.println("SpeechRecognizer is onBufferReceived");
	}

	/**
	 * Sets up the game in order: splash check, preferences and views, category filter, level
	 * limits, question loading, recognizer creation, then button listeners.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		AppUtil.installCrashLogger();

		// Before the splash has run, this only starts it and finishes, so none of the views or
		// fields below are set.
		if (AppUtil.splashState == 0) {
			AppUtil.startSplashIfIdle(this);
			finish();
			return;
		}

		prefs3 = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
		prefsEditor = prefs3.edit();
		setContentView(R.layout.activity_audio_speech_game);

		// Must run before any labels5.get below.
		labels5 = ActionBarHomeActivity.loadLabels();

		loadBannerAd(R.id.adViewLayout);
		Toolbar toolbar = findViewById(R.id.custom_toolbar);
		setupToolbar(labels5.get("lblPronounceGameText"),true,toolbar);

		questionText = findViewById(R.id.tv_question);
		wrongAttemptsText = findViewById(R.id.tv_wrong_attempts);
		wrongAttemptsText.setText("" + wrongAttempts);
		timeText = findViewById(R.id.tv_time);
		scoreText = findViewById(R.id.tv_score);
		skipButton = findViewById(R.id.btn_skip);
		soundButton = findViewById(R.id.btn_sound_on);
		pauseButton = findViewById(R.id.btn_pause);
		overlayImage = findViewById(R.id.iv_transparent);
		pausedText = findViewById(R.id.tv_paused);
		resumeButton = findViewById(R.id.btn_resume);
		yourAnswerText = findViewById(R.id.txt_answer);
		answerInput = findViewById(R.id.edit_txt_answer);
		wrongAttemptImage = findViewById(R.id.img_wrong_atempt);
		trophyImage = findViewById(R.id.img_time);
		trophyImage = findViewById(R.id.img_trophy);
		micImage = findViewById(R.id.inside_imageview);
		micOutsideImage = findViewById(R.id.outside_imageview);
		expectedAnswerText = findViewById(R.id.correct_answer);
		resultImage = findViewById(R.id.img_correct_or_worng);
		correctAnswerLabel = findViewById(R.id.txt_correct_answer);

		soundButton.setBackground(AppCompatResources.getDrawable(ActionBarHomeActivity.activity.getBaseContext(),R.drawable.btn_sound_on));
		skipButton.setBackground(AppCompatResources.getDrawable(ActionBarHomeActivity.activity.getBaseContext(),R.drawable.skip_audio_button));
		pauseButton.setBackground(AppCompatResources.getDrawable(ActionBarHomeActivity.activity.getBaseContext(),R.drawable.stop_button));

		answerInput.setHint(labels5.get("lblAnswerText"));
		expectedAnswerText.setHint(labels5.get("lblAnswerText"));
		yourAnswerText.setText(labels5.get("lblYourAnswerText"));
		correctAnswerLabel.setText(labels5.get("lblCorrectAnswer"));
		blinkAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.blink);

		setTextWithFont(this, resumeButton,
				labels5.get("lblResume"));
		setTextWithFont(this, pausedText,
				labels5.get("lblGamePaused"));

		// Categories chosen on the previous screen; when the extra is missing or empty, every
		// super category is used instead.
		selectedCategories=(ArrayList<String>)getIntent().getSerializableExtra("select_audio_cat");
		categories=new ArrayList<>();
		if(selectedCategories==null || selectedCategories.size()<=0) {
			categories =  WordQueries.getInstance(this).getSuperCategories();
		}else{
			categories=selectedCategories;
		}

		System.out.println("category list size before :- "+categories.size());
		// When any GameConstants name matches the current download URL or target language and the
		// list has 76 or more entries, it is replaced by getCategoryNames.
		for(int i=0;i<GameConstants.categoryNames.length;i++) {
			if((GameConstants.categoryNames[i].equalsIgnoreCase(AppUtil.currentDownloadUrl))
					|| (GameConstants.categoryNames[i].equalsIgnoreCase(AppUtil.targetLanguage))){
				if (categories.size()>=76) {
					  categories = WordQueries.getInstance(this).getCategoryNames(this);
				}
			}
		}
		System.out.println("category list size after :- "+categories.size());
		// Builds a quoted, comma-separated list of upper-cased names for the word query. Single
		// quotes are doubled, so men's becomes 'MEN''S'. "numbers" is always left out, and a
		// trailing comma is dropped after the loop.
		categoryFilter = new StringBuffer();
		// append category names
		for (int i = 0; i < categories.size(); i++) {
			if(!categories.get(i).toLowerCase().equalsIgnoreCase("numbers")) {
				if (i != (categories.size() - 1)) {
					// Locale.ENGLISH keeps upper-casing independent of the device locale, so names
					// compare the same everywhere.
					categoryFilter.append("'" + categories.get(i).toUpperCase(Locale.ENGLISH).replace("'", "''") + "',");
				} else {
					categoryFilter.append("'" + categories.get(i).toUpperCase(Locale.ENGLISH).replace("'", "''") + "'");
				}
			}
		}
		// The last-item check is by position. For ["A", "numbers"], "A" gets a comma and "numbers"
		// is skipped, leaving "'A',", which this trims to "'A'".
		if (categoryFilter.length() > 0 && categoryFilter.charAt(categoryFilter.length() - 1) == ',') {
			categoryFilter.setLength(categoryFilter.length() - 1);
		}
		System.out.println("selected categories: = "+categoryFilter);
		// Both fields start from the same intent value, falling back to the default_questions
		// resource.
		totalQuestionsRequested=questionCount = getIntent().getIntExtra("totalQuestions", getResources().getInteger(R.integer.default_questions));
		level = getIntent().getIntExtra("level", getResources().getInteger(R.integer.default_level));
		selectedGame = getIntent().getIntExtra("selGame", 0);
		//set leveal wise question count
		if (level == 1) {
			// Level 1 uses the easy limits, level 2 the hard limits, no_level_selected gives 0 and
			// 0, and any other level falls back to easy.
			lowerLimit = getResources().getInteger(R.integer.easy_lower_limit);
			upperLimit = getResources().getInteger(R.integer.easy_upper_limit);
		}
		else if (level == 2) {
			lowerLimit = getResources().getInteger(R.integer.hard_lower_limit);
			upperLimit = getResources().getInteger(R.integer.hard_upper_limit);
		} else if(level == getResources().getInteger(R.integer.no_level_selected)){
			lowerLimit=0;
			upperLimit=0;
		}else {
			lowerLimit = getResources().getInteger(R.integer.easy_lower_limit);
			upperLimit = getResources().getInteger(R.integer.easy_upper_limit);
		}
		// The tag template's "@" becomes "Voice Match", and the message's "@" becomes that tag in
		// quotes.
		voiceMatchTag = labels5.get("lblAccessWithVoiceMatchTag");
		voiceMatchTag = voiceMatchTag.replace("@", "Voice Match");

		voiceMatchMsg = labels5.get("lblAccessWithVoiceMatchMsg");
		voiceMatchMsg = voiceMatchMsg.replace("@", new StringBuilder("'").append(voiceMatchTag).append("'").toString());
		System.out.println(new StringBuilder("errorNetworkMsg : ").append(voiceMatchMsg).toString());

		// Created before the loader starts, so onPostExecute always finds a list even when the
		// query fails.
		questions = new ArrayList<Question>();
		pointCounter = new PointCounter();
		scoreText.setText("0");
		answerDetails = new ArrayList<String>();
		soundPlayer = new SoundPlayer(this);

		questionLoader = new QuestionLoader();
		// AsyncTask.execute runs onPreExecute on this thread before returning, which is what
		// creates the loadingDialog used next.
		questionLoader.execute();
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling the loading dialog cancels the loader and leaves the game.
				questionLoader.cancel(true);
				finish();
			}
		});
		// set the speech recogniser object to initialize the speech recognition
		// module of android
		speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
		speechRecognizer.setRecognitionListener(AudioSpeechGame.this);

		// Sound is on unless the sp_set_game_sound preference is false.
		if (prefs3.getBoolean("sp_set_game_sound", true)) {
			soundEnabled = true;
			soundButton.setBackground(AppCompatResources.getDrawable(ActionBarHomeActivity.activity
					.getBaseContext(), R.drawable.btn_sound_on));
		} else {
			soundEnabled = false;
			soundButton.setBackground(AppCompatResources.getDrawable(ActionBarHomeActivity.activity
					.getBaseContext(), R.drawable.btn_sound_off));
		}

		// One-shot flag: it is cleared at once, and the intent's sound extra then overrides the
		// preference for this run.
		if (prefs3.getBoolean("activity_call_by_scorecard", false))
        {
			prefsEditor.putBoolean("activity_call_by_scorecard", false).apply();
			if (getIntent().getBooleanExtra("praticular_game_sound_set",true)){
				soundEnabled = true;
				soundButton.setBackground(AppCompatResources.getDrawable(ActionBarHomeActivity.activity
						.getBaseContext(), R.drawable.btn_sound_on));

			}else {
				soundEnabled = false;
				soundButton.setBackground(AppCompatResources.getDrawable(ActionBarHomeActivity.activity
						.getBaseContext(), R.drawable.btn_sound_off));
			}
        }
		// Flips sound for this game only; the preference is not written.
		soundButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (soundEnabled) {
					soundEnabled = false;
					soundButton.setBackground(AppCompatResources.getDrawable(ActionBarHomeActivity.activity
							.getBaseContext(), R.drawable.btn_sound_off));
				} else {
					soundEnabled = true;
					soundButton.setBackground(AppCompatResources.getDrawable(ActionBarHomeActivity.activity
							.getBaseContext(), R.drawable.btn_sound_on));
				}
			}
		});
		// Pause stops the clock, shows the overlay and the resume button, and tears down any
		// recognizer, so a pending recognition result is not delivered.
		pauseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paused = true;
				overlayImage.setVisibility(View.VISIBLE);
				resumeButton.setVisibility(View.VISIBLE);
				//write for speech reognizer to pause the audio game play-------
				micActive = false;
				micImage.clearAnimation();
				try {
					if (SpeechRecognizer.isRecognitionAvailable(AudioSpeechGame.this)) {

						if (speechRecognizer != null) {
							speechRecognizer.cancel();
							speechRecognizer.destroy();
							speechRecognizer = null;
						}

					}

				}
				catch(IllegalArgumentException e){
					e.printStackTrace();
				}
			}
		});

		// Resume hides the overlay, restarts the clock and clears both answer fields.
		resumeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				overlayImage.setVisibility(View.INVISIBLE);
				pausedText.setVisibility(View.INVISIBLE);
				resumeButton.setVisibility(View.INVISIBLE);
				paused = false;
				answerInput.setText("");
				expectedAnswerText.setText("");
			}
		});
		// Skip records the question as not correct, adds its elapsed time, stops the timer and
		// recognizer, and advances; wrongAttempts and points stay unchanged.
		skipButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				micActive = false;
				// Inserted at answeredCount before it is incremented below, keeping entry i
				// aligned with question i.
				answerDetails.add(answeredCount,currentQuestion.baseWord+"|"+currentQuestion.audio+"|"+false);
				totalTime += questionSeconds;
				questionTimer.cancel();
				timeText.setText("");
				//****reset speech result******

				try {
					if (SpeechRecognizer.isRecognitionAvailable(
							AudioSpeechGame.this)) {

						if (speechRecognizer != null) {
							speechRecognizer.cancel();
							speechRecognizer.destroy();
							speechRecognizer = null;
						}
					}
				}catch(IllegalArgumentException e){
					e.printStackTrace();
				}


				micImage.clearAnimation();
				answeredCount++;

				answerInput.setHint(labels5.get("lblAnswerText"));
				answerInput.setText("");
				expectedAnswerText.setHint(labels5.get("lblAnswerText"));
				expectedAnswerText.setText("");
				showNextQuestion();
			}
		});

		// The mic starts or stops listening only when online and RECORD_AUDIO is held; otherwise
		// it requests the permission with code 503, handled in onRequestPermissionsResult.
		micOutsideImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (AppUtil.isOnline(AudioSpeechGame.this)) {
					if (ContextCompat.checkSelfPermission(
							AudioSpeechGame.this,
							Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
						recordPermissionGranted = true;
						toggleListening();

					} else {

						ActivityCompat.requestPermissions(
								AudioSpeechGame.this,
								new String[]{Manifest.permission.RECORD_AUDIO}, 503);

					}
				} else {
					AppUtil.showLongToast(getApplicationContext(),
							labels5.get("msgInternetErrorAlert"));

				}

			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the clock and releases the recognizer when the activity is destroyed, so no more
		// ticks or recognition callbacks reach it.
		if (questionTimer!=null) {
			questionTimer.cancel();
		}
		if(speechRecognizer!=null){
			speechRecognizer.destroy();
		}
	}

	@Override
	public void onEndOfSpeech() {
		System.out.println("SpeechRecognizer is onEndOfSpeech");
	}

	/**
	 * Handles recognizer failures. Several cases post AudioSpeechStarter or AudioSpeechRestarter
	 * after 1 s. errorMessage reaches the screen only in the speech-timeout path, through
	 * answerInput; elsewhere it is only printed.
	 */
	@Override
	public void onError(int errorCode) {
		String errorMessage = "Didn't understand, please try again.";
		boolean keepPaused = false;

		// switch statement to fill errorMessage
		switch (errorCode) {
			case SpeechRecognizer.ERROR_AUDIO:
				errorMessage = labels5.get("msgError");

				new Handler().postDelayed(new AudioSpeechStarter(AudioSpeechGame.this), 1000);
				System.out.println("SpeechRecognizer is ERROR_AUDIO");

				break;
			case SpeechRecognizer.ERROR_CLIENT:
				errorMessage = labels5.get("msgError");

				new Handler().postDelayed(new AudioSpeechRestarter(this), 1000);
				System.out.println("SpeechRecognizer is ERROR_CLIENT");
				break;

			case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
				errorMessage = "Insufficient permissions";
				new Handler().postDelayed(new AudioSpeechStarter(this), 1000);

				System.out
						.println("SpeechRecognizer is ERROR_INSUFFICIENT_PERMISSIONS");
				break;
			case SpeechRecognizer.ERROR_NETWORK:
				errorMessage = labels5.get("msgInternetErrorAlert");
				System.out.println("SpeechRecognizer is ERROR_NETWORK");
				// Only during an active session: it stops the mic and keeps the game paused behind
				// a non-cancelable dialog. OK goes to SettingsOpenListener and Cancel to
				// AudioExitClickListener.
				if (micActive) {
					micActive = false;
					micImage.clearAnimation();
					paused=true;
					keepPaused = true;
					new AlertDialog.Builder(AudioSpeechGame.this)
							.setMessage(voiceMatchMsg+"\n"+"Google > Search,Assistant & Voice > Voice > Voice Match")
							.setPositiveButton(labels5.get("lblOkAlert"), new SettingsOpenListener(AudioSpeechGame.this))
							.setNegativeButton(labels5.get("lblCancelAlert"), new AudioExitClickListener(AudioSpeechGame.this)).setCancelable(false).show();
				}
				break;
			case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
				System.out.println("SpeechRecognizer is ERROR_NETWORK_TIMEOUT");
				errorMessage = "Network timeout";
				new Handler().postDelayed(new AudioSpeechStarter(AudioSpeechGame.this), 1000);

				break;
			case SpeechRecognizer.ERROR_NO_MATCH:
				errorMessage = labels5.get("lblNoMatchMsg");
				System.out.println("SpeechRecognizer is ERROR_NO_MATCH");
				new Handler().postDelayed(new AudioSpeechStarter(AudioSpeechGame.this), 1000);

				break;
			case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
				errorMessage = labels5.get("lblAlreadyBusy");

				System.out.println("SpeechRecognizer is ERROR_RECOGNIZER_BUSY");
				// A busy recognizer ends the current session instead of retrying.
				if (micActive) {
					micActive = false;
					micImage.clearAnimation();
					speechRecognizer.cancel();

				}
				break;
			case SpeechRecognizer.ERROR_SERVER:
				System.out.println("SpeechRecognizer is ERROR_SERVER");
				// no break: continues with the speech timeout handling

			case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
				// Shows the "no voice input" label in the answer box when a session was active.
				errorMessage = labels5.get("lblNoVoiceInPut");
				System.out.println("SpeechRecognizer is ERROR_SPEECH_TIMEOUT");
				if (micActive) {
					micActive = false;
					answerInput.setText(errorMessage);
					micImage.clearAnimation();
					speechRecognizer.cancel();

				}
				break;

			// Any other error code ends the listening session.
			default:
				// Any other code just ends an active session.
				if (micActive) {
					micActive = false;
					micImage.clearAnimation();
					speechRecognizer.cancel();
				}

				break;

		}
		// Every error path ends with paused and listening cleared, except that the network branch
		// keeps paused set while its dialog is shown.
		if (!keepPaused) {
			paused = false;
		}
		listening = false;
		System.out.println("error msg" + errorMessage);
		System.out.println("SpeechRecognizer is errorMessage");
	}

	@Override
	public void onEvent(int eventType, Bundle params) {

	}

	@Override
	public void onPartialResults(Bundle partialResults) {

	}

	/**
	 * Without an active session, leaving the activity pauses the clock and destroys the
	 * recognizer. With one, paused is cleared instead. micActive ends up false either way.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (!(micActive)) {
			paused = true;
			try {
				if (SpeechRecognizer.isRecognitionAvailable(
						AudioSpeechGame.this)) {

					if (speechRecognizer != null) {
						speechRecognizer.cancel();
						speechRecognizer.destroy();
						speechRecognizer = null;
					}
				}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				micImage.clearAnimation();
			} else {
				paused = false;
			}
			micActive = false;
		}

		/**
		 * Clears listening when the recognizer is ready.
		 */
		@Override
		public void onReadyForSpeech(Bundle arg0) {
		listening = false;
		System.out.println("SpeechRecognizer is onReadyForSpeech");
	}

	/**
	 * Handles the mic request (code 503). A grant persists the flag and sets listening. A denial
	 * on Android Q or later is counted in a preference; from the second denial on, a settings
	 * dialog replaces the toast-and-finish path.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {
		case 503: {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if(!recordPermissionGranted){
					AppUtil.showToastAtOffset(this,labels5.get("lblClickMikemsg"),110);
				}

				recordPermissionGranted = true;
				// Setting listening here makes the following onResume take its else branch and
				// clear it, instead of showing the pause overlay.
				listening = true;
				prefsEditor.putBoolean("first_time_audio_permission_granted",true).commit();
			} else {
				if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
					int count = prefs3.getInt("location_pernission_deny_count", 0);
					count++;
					prefsEditor.putInt("location_pernission_deny_count", count).apply();
					System.out.println("Contribute update : fragment : place : denied");
					// For example, the first denial gives count 1, so it shows the toast and
					// finishes; the second gives count 2, so it shows the dialog and the activity
					// stays open.
					if (count >= 2) {
						showPermissionDialog();
						break;
					}
				}
				AppUtil.showLongToast(this,labels5.get("lblRecordPermissionMessage"));
				finish();
			}
			break;
		}
		}
	}
	/**
	 * Builds a permission dialog with a custom colored title. The settings button opens this app's
	 * details screen with request code 12345; cancel shows a toast and finishes.
	 */
	public final void showPermissionDialog() {
		AlertDialog.Builder permissionDialog = new AlertDialog.Builder(this);

		TextView permissionTitle = new TextView(this);
		permissionTitle.setText(labels5.get("lblPermissionRequired"));
		permissionTitle.setPadding(10, 10, 10, 10);
		permissionTitle.setGravity(17);
		permissionTitle.setBackgroundColor(getResources().getColor(R.color.title_bg));
		permissionTitle.setTextColor(Color.WHITE);
		permissionTitle.setTextSize(20);

		permissionDialog.setCancelable(false)
		.setCustomTitle(permissionTitle)
		.setMessage(labels5.get("msgNeedRecordPermission"))
		.setPositiveButton(labels5.get("lblOpenSetting"), (dialog, which) -> {
			dialog.dismiss();
			String packageName = getPackageName();
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.fromParts("package", packageName, null));
			startActivityForResult(intent, 12345);
		})
		.setNegativeButton(labels5.get("lblCancelAlert"), (dialog, which) -> {
			dialog.dismiss();
			AppUtil.showLongToast(this, labels5.get("lblRecordPermissionMessage"));
			finish();
		});

		// The dialog's buttons and message view exist only after show(), so they are looked up
		// afterwards to keep button text as written and center the message.
		AlertDialog alertDialog = permissionDialog.show();

		Button btn1 = alertDialog.findViewById(android.R.id.button1);
		Button btn2 = alertDialog.findViewById(android.R.id.button2);
		btn1.setTransformationMethod(null);
		btn2.setTransformationMethod(null);

		TextView msgTxt = alertDialog.findViewById(android.R.id.message);
		msgTxt.setGravity(Gravity.CENTER);

		alertDialog.show();
	}

	/**
	 * Only the first entry of RESULTS_RECOGNITION is scored; a null or empty list is just logged.
	 * listening and the mic animation are cleared in every case.
	 */
	@Override
	public void onResults(Bundle results) {
		if (results != null) {
			try {

				ArrayList<String> data = results
						.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

				if(data!=null && data.size()>0) {
					//fill the audio in answer input box
					checkAnswer(data.get(0));
					System.out.println("SpeechRecognizer result not null");
				}
				else
					System.out.println("SpeechRecognizer result null");

			}catch(Exception e){
				e.printStackTrace();
			}
		} else {
			System.out.println("SpeechRecognizer is result null");
		}
		listening = false;
		micImage.clearAnimation();
	}

	/**
	 * The first call only clears firstResume. Later calls show the pause overlay and stop the
	 * clock unless listening is set, in which case listening is simply cleared.
	 */
	@Override
	public void onResume() {

		if (firstResume) {
			firstResume = false;
		} else if (listening == false) {
			overlayImage.setVisibility(View.VISIBLE);
			pausedText.setVisibility(View.VISIBLE);
			resumeButton.setVisibility(View.VISIBLE);
			paused = true;

			micImage.clearAnimation();
		}else{
			listening=false;
		}
		// After two or more denials, re-checks the permission on return, for example from the
		// settings screen, and stores a grant.
		if(prefs3.getInt("location_pernission_deny_count", 0) >= 2){
			if (ContextCompat.checkSelfPermission(
					AudioSpeechGame.this,
					Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
				recordPermissionGranted = true;
				prefsEditor.putBoolean("first_time_audio_permission_granted",true).commit();
			}
			}
			super.onResume();

	}

	@Override
	public void onRmsChanged(float arg0) {
		System.out.println("SpeechRecognizer is onRmsChanged");
	}

	/**
	 * toggle the speech recogniser setup the recognition settings, check if the
	 * recogniser is listening and stop it if it is, and start it if not
	 * */
	public final void toggleListening() {

		// Start path. It looks up the ISO code for the stored target_language_id, creates a
		// recognizer if the last one was destroyed, and asks for free-form recognition in that
		// language.
		if (!micActive) {
			micActive = true;

			String lang_code = WordQueries.getInstance(getApplicationContext()).langIsoCode(
					prefs3.getInt("target_language_id", 0));
			if (speechRecognizer == null) {

				System.out.println("SpeechRecognizer is null and initialize here. ");
				speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
				speechRecognizer.setRecognitionListener(AudioSpeechGame.this);
			}
			System.out.println("lang code : "+lang_code);
			recognizerIntent = new Intent(
					RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			recognizerIntent.putExtra(
					RecognizerIntent.EXTRA_LANGUAGE_MODEL,
					RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, lang_code);

			recognizerIntent.putExtra("calling_package", this.getPackageName());

			try {
				// Set before startListening. If the activity is paused and resumed while this is
				// true, onResume clears it instead of showing the overlay.
				listening = true;
				//set a toast to tell the user to speak
				AppUtil.showToastAtOffset(this,labels5.get("lblSpeakNowMsg"),110);
				blinkAnimation = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.blink);
				answerInput.setHint(labels5.get("lblAnswerText"));
				answerInput.setText("");
				expectedAnswerText.setHint(labels5.get("lblAnswerText"));
				expectedAnswerText.setText("");
				// start the speech recogniser

				speechRecognizer.startListening(recognizerIntent);
				// start the microphone animation
				micImage.startAnimation(blinkAnimation);

			} catch (android.content.ActivityNotFoundException ex) {
				System.out.println("exception : " + ex);
				System.out.println("SpeechRecognizer exception  come to startListening"
						+ ex);
			}
		} else {
			// Stop path. It cancels and destroys the recognizer so the next start creates a new
			// one, then clears the animation and the answer fields.
			micActive = false;
			try {

				if (speechRecognizer != null) {

					speechRecognizer.cancel();
					speechRecognizer.destroy();
					System.out.println("SpeechRecognizer is not null and destroy.");
					speechRecognizer=null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.out
						.println("SpeechRecognizer exception on off" + e);
			}
			micImage.clearAnimation();
			answerInput.setHint(labels5.get("lblAnswerText"));
			answerInput.setText("");
			expectedAnswerText.setHint(labels5.get("lblAnswerText"));
			expectedAnswerText.setText("");
		}

	}
}
