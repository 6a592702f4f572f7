/*
 * Runs a word-scramble round: a word's meaning is shown, and the player drags lettered option
 * tiles onto hidden answer tiles to spell the word. The lifecycle callback finds the views, reads
 * the question count and level from the intent, builds a quoted category filter and a tile width,
 * then starts a background load of random word pairs. After loading, showNextQuestion lays out one
 * hidden tile per letter and starts a one-second timer, while the drag listeners check drops and
 * move to the next word when every tile is filled. When the index passes the loaded count, the
 * results go to the score card activity.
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

import androidx.appcompat.content.res.AppCompatResources;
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
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class GuessWordFragment2 extends Fragment{

	
	public int level=0;
	public Question3 currentQuestion;
	public TextView scaledCharView;
	public int lowerLimit = 0;
	public int upperLimit = 0;
	
	public Activity activity;
	
	/**
	 * Seconds counter for the current word; it is reset to 1 for each word and advanced by
	 * tickTimer, so after three ticks the display reads 3 and this field holds 4.
	 */
	public int elapsedSeconds = 1; 
	public Timer timer;
	public String currentWord = "";
	public boolean firstResume = true;
	/**
	 * Number of answer tiles filled so far for the current word; the word is complete when it
	 * equals the word's length.
	 */
	public int correctLetters = 0;
	public TextView scoreView; 
	
	public ProgressDialog loadingDialog;
	public int tileWidth,totalTime = 0;
	public TextView pausedView;
	public ImageView transparentImage;
	public ImageView hintImage;
	public Button resumeButton,soundButton;
	public Button skipButton,pauseButton;
	public SharedPreferences.Editor prefsEditor;
	public SharedPreferences preferences;
	public TextView timeView;
	public LinearLayout answerLayout;
	public LinearLayout answerLayout1;
	public LinearLayout answerLayout2;
	public LoadQuestionsTask loadTask = null;
	public ArrayList<Question3> questions;
	public int questionCount = 0;
	public LinearLayout parentLayout;
	public HashMap<String,String> labels;
	public TextView questionNoView,questionView;
	public TextView totalQuestionsView;
	public TextView[] letterViews;
	/**
	 * Position of the current word in questions and in answerDetails; the skip button and a
	 * completed word each advance it by one.
	 */
	public int questionIndex = 0;
	public int wrongAttempts = 0;
	public TextView wrongAttemptsView,scrambleHintView;
	public TextView timeTextView,scoreTextView,wordTextView,wrongAttemptTextView;
	/**
	 * One entry per word, formatted as question text, word, a correct flag and meaning, separated
	 * by '|'.
	 */
	public ArrayList<String> answerDetails;
	public float density;
	
	public int totalQuestions = 0;
	public SoundPlayer soundPlayer;
	/**
	 * Guards the game-over branch so the score card is started at most once, even if a timer tick
	 * reaches showNextQuestion again.
	 */
	public boolean scoreCardOpened=false;
	public TextView[] optionViews;
	public String currentQuestionText="";
	/**
	 * While true, timer ticks are skipped, so elapsedSeconds does not advance.
	 */
	public boolean paused = false;
	public boolean soundEnabled = false;
	public ArrayList<String> categories;
	/**
	 * Comma-separated list of upper-cased category names, each in single quotes, passed to the
	 * word query.
	 */
	public StringBuffer categoryList;
	public ScoreAccumulator scoreTracker;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host context is kept as an Activity; every later call that needs resources, the
		// intent or preferences uses this field.
		activity = (Activity) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_guess_word, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		labels = ActionBarHomeActivity.loadLabels();

		wrongAttemptsView = (TextView)getView().findViewById(R.id.tv_wrong_attempts);
		// Shows the starting wrong-attempt count of 0.
		TextUtils2.setTextAppendedInt(TextUtils2.newBuilderWith(""), wrongAttempts, wrongAttemptsView);
		
		questionNoView = (TextView)getView().findViewById(R.id.tv_ques_no);
		totalQuestionsView = (TextView)getView().findViewById(R.id.tv_total_ques);
		timeView = (TextView) getView().findViewById(R.id.tv_time);
		
		timeTextView = (TextView) getView().findViewById(R.id.tv_time_txt);
		scoreTextView = (TextView) getView().findViewById(R.id.tv_score_text);
		wordTextView = (TextView) getView().findViewById(R.id.tv_word_txt);
		wrongAttemptTextView = (TextView) getView().findViewById(R.id.tv_wrongatempt_txt);
		scrambleHintView = (TextView) getView().findViewById(R.id.tv_msg_scramble);
		
		
		scoreView = (TextView)getView().findViewById(R.id.tv_score);
		questionView = (TextView)getView().findViewById(R.id.tv_question);
		// Lets a long question text scroll inside its TextView.
		questionView.setMovementMethod(new ScrollingMovementMethod());
		skipButton = (Button)getView().findViewById(R.id.btn_skip);
		pauseButton = (Button)getView().findViewById(R.id.btn_pause);
		answerLayout = (LinearLayout) getView().findViewById(R.id.ll_answer);
		answerLayout1 = (LinearLayout) getView().findViewById(R.id.ll_answer1);
		answerLayout2 = (LinearLayout) getView().findViewById(R.id.ll_answer2);
		
		parentLayout = (LinearLayout) getView().findViewById(R.id.ll_parent);
		pausedView = (TextView) getView().findViewById(R.id.tv_paused);
		resumeButton = (Button) getView().findViewById(R.id.btn_resume);
		transparentImage = (ImageView) getView().findViewById(R.id.iv_transparent);
		soundButton = (Button) getView().findViewById(R.id.btn_sound);
		hintImage = (ImageView) getView().findViewById(R.id.iv_hint);
		scaledCharView = (TextView) getView().findViewById(R.id.tv_scaled_char);
		

		TextUtils2.setButtonBackgroundRes(activity, 
		        R.drawable.btn_sound_on, soundButton);

		TextUtils2.setButtonBackgroundRes(activity, 
		        R.drawable.pause, pauseButton);
		
		TextUtils2.setTextAppendedStrings(new StringBuilder(),
		        labels.get("lblGameTime"), ": ", timeTextView);
		TextUtils2.setTextAppendedStrings(new StringBuilder(),
		        labels.get("lblGameWrongAtempt"), ": ", wrongAttemptTextView);
		TextUtils2.setTextAppendedStrings(new StringBuilder(),
		        labels.get("lblGameScore"), ": ", scoreTextView);
		TextUtils2.setTextAppendedStrings(new StringBuilder(),
		        labels.get("lblWord"), ": ", wordTextView);
		scrambleHintView.setText(labels.get("lblGameScrambleHint"));
		pausedView.setText(labels.get("lblGamePaused"));
		resumeButton.setText(labels.get("lblResume"));
		skipButton.setText(labels.get("lblGameSkip"));
		
		

		// One option tile per letter, index 0 for tv_option_a through index 25 for tv_option_z;
		// each one gets the key background and a drag-start touch listener.
		optionViews = new TextView[26];
		optionViews[0] = (TextView) getView().findViewById(R.id.tv_option_a);
		optionViews[1] = (TextView) getView().findViewById(R.id.tv_option_b);
		optionViews[2] = (TextView) getView().findViewById(R.id.tv_option_c);
		optionViews[3] = (TextView) getView().findViewById(R.id.tv_option_d);
		optionViews[4] = (TextView) getView().findViewById(R.id.tv_option_e);
		optionViews[5] = (TextView) getView().findViewById(R.id.tv_option_f);
		optionViews[6] = (TextView) getView().findViewById(R.id.tv_option_g);
		optionViews[7] = (TextView) getView().findViewById(R.id.tv_option_h);
		optionViews[8] = (TextView) getView().findViewById(R.id.tv_option_i);
		optionViews[9] = (TextView) getView().findViewById(R.id.tv_option_j);
		optionViews[10] = (TextView) getView().findViewById(R.id.tv_option_k);
		optionViews[11] = (TextView) getView().findViewById(R.id.tv_option_l);
		optionViews[12] = (TextView) getView().findViewById(R.id.tv_option_m);
		optionViews[13] = (TextView) getView().findViewById(R.id.tv_option_n);
		optionViews[14] = (TextView) getView().findViewById(R.id.tv_option_o);
		optionViews[15] = (TextView) getView().findViewById(R.id.tv_option_p);
		optionViews[16] = (TextView) getView().findViewById(R.id.tv_option_q);
		optionViews[17] = (TextView) getView().findViewById(R.id.tv_option_r);
		optionViews[18] = (TextView) getView().findViewById(R.id.tv_option_s);
		optionViews[19] = (TextView) getView().findViewById(R.id.tv_option_t);
		optionViews[20] = (TextView) getView().findViewById(R.id.tv_option_u);
		optionViews[21] = (TextView) getView().findViewById(R.id.tv_option_v);
		optionViews[22] = (TextView) getView().findViewById(R.id.tv_option_w);
		optionViews[23] = (TextView) getView().findViewById(R.id.tv_option_x);
		optionViews[24] = (TextView) getView().findViewById(R.id.tv_option_y);
		optionViews[25] = (TextView) getView().findViewById(R.id.tv_option_z);
		
		
		for(int i=0;i<optionViews.length;i++) {
			optionViews[i].setBackground(AppCompatResources.getDrawable(activity.getBaseContext(),R.drawable.key));
		}
			
			Intent intent = activity.getIntent();
			// The intent extra wins when present, otherwise the default resource value is used;
			// the same holds for the level below.
			questionCount = TextUtils2.getIntExtraOrResource(activity,
			        R.integer.default_questions, intent, "totalQuestions");
			// Keeps the requested count, because questionCount is later overwritten with the
			// number of words actually loaded.
			totalQuestions = questionCount;
			intent = activity.getIntent();
			 level = TextUtils2.getIntExtraOrResource(activity,
			        R.integer.default_level, intent, "level");
			
			totalQuestionsView.setText(TextUtils2.newBuilderWith("").append(questionCount).toString());
			
			
			answerDetails = new ArrayList<String>();
			preferences = activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
			prefsEditor = preferences.edit();
			categories = new ArrayList<String>();
			categories = WordQueries.getInstance(activity).getSuperCategories();
			
			TextUtils2.printListSize(categories, TextUtils2.newBuilderWith("category list size before :- "), System.out);
			for (int i = 0; i < GameConstants.languages.length; i++) {
				// When the current download or target language is in the language list and at
				// least 76 super-categories came back, the list is replaced by the category names
				// from getCategoryNames.
				if ((GameConstants.languages[i].equalsIgnoreCase(AppUtil.currentDownloadUrl)
						|| GameConstants.languages[i].equalsIgnoreCase(AppUtil.targetLanguage))
						&& categories.size() >= 76) {
					categories = WordQueries.getInstance(activity).getCategoryNames(activity);
				}
			}
			System.out.println(TextUtils2.newBuilderWith("category list size after :- ").append(categories.size()).toString());

			// Builds for example 'ANIMALS','FOOD' from two entries; an empty list gives an empty
			// buffer.
			categoryList = new StringBuffer();
			for(int i=0;i<categories.size();i++) {
				if(i!=categories.size()-1)
					categoryList.append(TextUtils2.newBuilderWith("'").append(categories.get(i).toUpperCase(Locale.ENGLISH)).append("',").toString());
				else
					categoryList.append(TextUtils2.newBuilderWith("'").append(categories.get(i).toUpperCase(Locale.ENGLISH)).append("'").toString());
			}
			
			for(int i=0;i<optionViews.length;i++) {
				optionViews[i].setOnTouchListener(new DragStartListener());
			}
		
			

			//SIMPLE LEVEL
			if(level == 1) {
				// Level 1 and any unmatched level use the easy limits, level 2 the hard ones, and
				// the no-level value clears both to 0; since 1 and 2 are tested first, those
				// branches win if the resource shares their value.
				lowerLimit = activity.getResources().getInteger(
						R.integer.easy_lower_limit);
				upperLimit = activity.getResources().getInteger(
						R.integer.easy_upper_limit);
			//HARD LEVEL
			} else if(level == 2) {
				lowerLimit =activity.getResources().getInteger(
						R.integer.hard_lower_limit);
				upperLimit =activity.getResources().getInteger(
						R.integer.hard_upper_limit);
			}else if(level == activity.getResources().getInteger(
						R.integer.no_level_selected)){
				lowerLimit =0;
				upperLimit =0;
				
			}

			else {
				lowerLimit = activity.getResources().getInteger(
						R.integer.easy_lower_limit);
				upperLimit = activity.getResources().getInteger(
						R.integer.easy_upper_limit);
			}
				
			// Tile width in dp depends on the stored screen width and the level: 50 or 40 at 600
			// and above, 30 or 25 below, with 25 and 40 used for level 2. With density 2.0 and 50
			// dp, the pixel width is (int)(100 + 0.5) = 100.
			density = activity.getResources().getDisplayMetrics().density;  
			
			//SIZE OF EACH CHARACTER 
			float width = 30;
			// A missing screenWidth preference reads as 0 and falls into the narrow-screen branch.
			if (preferences.getInt("screenWidth", 0) >= 600) {
				if (level == 2) {
					width = 40;
				} else {
					width = 50;
				}
			} else {
				if (level == 2) {
					width = 25;
				} else {
					width = 30;
				}
			}
			// Convert the tile width from dp to pixels
			tileWidth = (int) (width * density + 0.5f);
			questions = new ArrayList<Question3>();
			
			scoreTracker = new ScoreAccumulator();
			soundPlayer = new SoundPlayer(activity);
		
		loadTask=new LoadQuestionsTask();

		// execute runs onPreExecute on this thread before returning, which creates loadingDialog,
		// so the listener below can be attached right away.
		loadTask.execute();
		
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling the loading dialog stops the load and closes the whole activity.
				loadTask.cancel(true);
				activity.finish();
			}
		});

		pauseButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Pausing disables the game views and sets paused, so timer ticks stop counting
				// until resume clears it.
				AppUtil.disableViews(parentLayout);
				paused = true;
				transparentImage.setVisibility(View.VISIBLE);
				resumeButton.setVisibility(View.VISIBLE);
			}
		});

		
		resumeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				transparentImage.setVisibility(View.INVISIBLE);
				pausedView.setVisibility(View.INVISIBLE);
				resumeButton.setVisibility(View.INVISIBLE);
				paused = false;
				AppUtil.enableViews(parentLayout);
			}
		});
		// Sound defaults to on; the start sound plays only when it is on.
		if (preferences.getBoolean("sp_set_game_sound", true)) {
			soundEnabled = true;
			TextUtils2.setButtonBackgroundRes(activity, 
			        R.drawable.btn_sound_on, soundButton);
			soundPlayer.playSound(R.raw.gamestart);
		} else {
			soundEnabled = false;
			TextUtils2.setButtonBackgroundRes(activity, 
			        R.drawable.btn_sound_off, soundButton);
		}

		// A one-shot flag: it is reset at once, and only then does the intent extra decide the
		// sound state, overriding the preference above.
		if (preferences.getBoolean("activity_call_by_scorecard", false)) {
			prefsEditor.putBoolean("activity_call_by_scorecard", false).apply();
			if (activity.getIntent().getBooleanExtra(
					"praticular_game_sound_set", true)) {
				soundEnabled = true;
				TextUtils2.setButtonBackgroundRes(activity, 
				        R.drawable.btn_sound_on, soundButton);
				soundPlayer.playSound(R.raw.gamestart);
			} else {
				soundEnabled = false;
				TextUtils2.setButtonBackgroundRes(activity, 
				        R.drawable.btn_sound_off, soundButton);
			}

		}

		soundButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only flips the flag and icon; drop handlers check soundEnabled before each
				// sound.
				if (soundEnabled) {
					soundEnabled = false;
					soundButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(),
			        R.drawable.btn_sound_off));
				} else {

					soundEnabled = true;
					soundButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(),
			        R.drawable.btn_sound_on));
				}

			}
		});

		
		skipButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				AppUtil.disableViews(parentLayout);
				// Overwrites the entry added in showNextQuestion with a false result for this
				// word.
				answerDetails.set(questionIndex, currentQuestionText+"|"+currentWord+"|false|"+currentQuestion.meaning);  
				totalTime+=elapsedSeconds;
				timer.cancel();
				//Reset the time 
				timeView.setText("");
				questionIndex++;
				
				// The value returned by decay is rounded and shown as the new score.
				scoreView.setText(""+Math.round(scoreTracker.decay()));
				showNextQuestion();
			}
		});

	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Stops every piece of work that still refers to the destroyed views: the tick timer, the
		// load task and its dialog.
		if (timer != null) {
			timer.cancel();
		}
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	
	/**
	 * Loads the words off the main thread and shows a cancellable progress dialog while it runs.
	 */
	public class LoadQuestionsTask extends AsyncTask<Void, Void, Void> {

		@Override
		public Void doInBackground(Void... params) {
			// Uses upperLimit and the requested count with the category filter; questionCount then
			// becomes the number of words actually returned, which may be fewer.
			questions = WordQueries.getInstance(activity).getRandomWordPairs(
					activity, upperLimit, questionCount, categoryList);
			questionCount = questions.size();
			return null;
		}

		@Override
		public void onPreExecute() {
			// Show progress dialog
			loadingDialog = ProgressDialog.show(activity, null,
			        labels.get("msgDataLoading"), true);
			loadingDialog.setCancelable(true);
			loadingDialog.setCanceledOnTouchOutside(false);
			// The transparent overlay covers the game while loading, and onPostExecute hides it
			// again.
			transparentImage.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		public void onPostExecute(Void result) {
			loadingDialog.dismiss();
			paused = false;
			transparentImage.setVisibility(View.INVISIBLE);
			pausedView.setVisibility(View.INVISIBLE);
			resumeButton.setVisibility(View.INVISIBLE);
			// Starts the first word, with questionIndex still at 0.
			showNextQuestion();
		}

	}

	public final void showNextQuestion() {
		
			// Runs both when a word is finished or skipped and from a timer tick once the index
			// has passed the loaded count.
			if(questionIndex >= questionCount) { // Game over
				// Show score Card
				
				if(activity!=null){
					AppUtil.disableViews(parentLayout);
					if (timer != null) {
						timer.cancel();
					}
					Intent intent=new Intent(activity, ScoreCardActivity.class);
					intent.putExtra("totalQuestions", totalQuestions);
					intent.putExtra("level", level);
					intent.putExtra("totalTime", totalTime);
					intent.putExtra("score", scoreTracker.total);
					intent.putExtra("wrongAttempts", wrongAttempts);
					intent.putExtra("details", answerDetails);
					intent.putExtra("praticular_game_sound_set", soundEnabled);
					intent.putExtra("selCategory", 3);
					intent.putExtra("selGame", 3);
					// If fewer words were loaded than requested, the player must confirm a message
					// before the score card starts; otherwise it starts at once, and either way
					// this activity finishes.
					if(!scoreCardOpened){
						scoreCardOpened=true;
						if(questionCount < totalQuestions) {
							new AlertDialog.Builder(activity)
							.setMessage(labels.get("msgInsufficientQuestionInGame"))
							.setPositiveButton(labels.get("lblOkAlert"), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
									startActivityForResult(intent, 709);
									activity.finish();
								}
							}).setCancelable(false).show();
						}else{
							startActivityForResult(intent, 709);
							activity.finish();
						}
					}
				}
			} else {
				// Clears the previous word's tiles from all three rows before building new ones.
				hintImage.setVisibility(View.INVISIBLE);
				scaledCharView.setVisibility(View.INVISIBLE);
				answerLayout.removeAllViews();
				answerLayout1.removeAllViews();
				answerLayout2.removeAllViews();
				AppUtil.enableViews(parentLayout);
				// All tiles of a word share these params: the computed tile width, full row height
				// and a 5 px right margin.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tileWidth, LinearLayout.LayoutParams.MATCH_PARENT);
				layoutParams.setMargins(0,0, 5, 0);		// 5px between letter tiles

				correctLetters = 0;
				currentQuestion = questions.get(questionIndex);
				
				// The word is upper-cased, and each drop compares the dragged tile's text with a
				// tile letter using exact equality.
				currentWord=currentQuestion.word.toUpperCase(Locale.US);
				int wordLength = currentWord.length();
				String qeustionStr = labels.get("lblGuessTheWordQuestion");
				// The question text is the label with its translation placeholder replaced by the
				// quoted meaning, followed by a closing quote and a period.
				if(qeustionStr.contains(getString(R.string.translation_identifier))){
					currentQuestionText=qeustionStr.replace(getString(R.string.translation_identifier),TextUtils2.newBuilderWith("'").append(currentQuestion.meaning).toString())+"'.";
				}
				// Adds the entry as correct by default; only the skip button later changes it.
				answerDetails.add(questionIndex,currentQuestionText+"|"+currentWord+"|true|"+currentQuestion.meaning);
				
				letterViews = new TextView[wordLength];
				questionView.setText(currentQuestionText);
				questionNoView.setText(""+(questionIndex+1));
				
				scoreView.setText(""+Math.round(scoreTracker.total));
				
				//SHOW ALL LETTERS TO BE TYPED USIGN TextView
				for (int i = 0; i < wordLength; i++) {
					letterViews[i] = new TextView(activity);
					letterViews[i].setLayoutParams(layoutParams);
					TextUtils2.setTextViewBackgroundRes(activity, 
					        R.drawable.key_fill, letterViews[i]);
					// Each tile holds its letter in transparent text, so the letter is hidden but
					// still available for comparison on drop.
					letterViews[i].setTextColor(activity.getResources().getColor(android.R.color.transparent));
					letterViews[i].setText(""+currentWord.charAt(i));
					
					if (preferences.getInt("screenWidth", 0) >= 600) {
						letterViews[i].setTextSize(20);
					}
					letterViews[i].setGravity(Gravity.CENTER);
					// Tag "false" marks an unfilled tile; a correct drop sets it to "true", after
					// which the tile no longer accepts letters.
					letterViews[i].setTag("false");

					letterViews[i].setOnDragListener(new DragListener());

					
					// Tiles 0 to 9 fill the first row.
					if(i<10) {
						answerLayout.addView(letterViews[i]);
					}else{
						// Tiles 0 to 9 fill the first row, tiles 10 to 19 go to answerLayout1,
						// and every tile from index 20 on is added to answerLayout2.
						if(i>=20) {
							if(i<=20 && i>=30) {
								continue;
							}
							answerLayout2.addView(letterViews[i]);
						}else {
							answerLayout1.addView(letterViews[i]);
						}
					}


				}
				
				// Start the timer for this question
				elapsedSeconds = 1;
				// Ticks start after 500 ms and repeat every second on the timer thread; each tick
				// posts to the UI thread because tickTimer changes views.
				timer = new Timer();
				timer.scheduleAtFixedRate(new TimerTask() {
					@Override
					public void run() {
						if(!paused) {
							if (activity != null) {
								activity.runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										tickTimer(GuessWordFragment2.this);
									}
								});
							}
						}
					}
				}, 500, 1000);
			}
	}

	/**
	 * Shows the current seconds and then advances the counter; once the index has passed the
	 * loaded count it calls showNextQuestion instead, and any exception is printed.
	 */
	public static void tickTimer(GuessWordFragment2 guessWordActivity) {
		
		
		// Goes off every second and checks if its time to show the next question
		try {
			if(guessWordActivity.questionIndex < guessWordActivity.questionCount) { // Not done with questions yet
				// Update the elapsed time
				guessWordActivity.timeView.setText(""+guessWordActivity.elapsedSeconds);		
				guessWordActivity.elapsedSeconds++;
			} else { // Game over
				guessWordActivity.showNextQuestion();;
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Used from the delayed runnable after a word is finished.
	 */
	public static void advanceQuestion(GuessWordFragment2 fragment) {
		fragment.showNextQuestion();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Stopping the ticks here means time spent away from the screen is not counted.
		paused = true;
	}
	
	@Override
	public void onResume() {
		
		// The first resume comes straight after creation; each later one shows the paused overlay
		// and disables the views, and paused stays true from onPause until the resume button is
		// pressed.
		if(firstResume) {
			firstResume = false;
		}else {
			transparentImage.setVisibility(View.VISIBLE);
			pausedView.setVisibility(View.VISIBLE);
			resumeButton.setVisibility(View.VISIBLE);
			AppUtil.disableViews(parentLayout);
		}
		
		
		super.onResume();
	}
	
	@Override
	public void onStart() {
		// Runs before onResume, so views enabled here may be disabled again by the overlay logic
		// there.
		AppUtil.enableViews(parentLayout);
		super.onStart();
	}
	
	public final class DragStartListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			
			// A press starts a system drag with the touched tile as local state; the empty
			// ClipData carries nothing, since drop handlers read the letter from that tile.
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				ClipData data = ClipData.newPlainText("", "");
				try {
				view.startDrag(data, //data to be dragged
						new View.DragShadowBuilder(view), //drag shadow
						view, //local data about the drag and drop operation
						0   //no needed flags
						);
				}catch(Exception ex) {
					ex.printStackTrace();
				}
				return true;
			} else {
				return false;
			}
		}
	}	
	
	
	public class DragListener implements View.OnDragListener {

		@Override
		public boolean onDrag(View v, DragEvent event) {

			// The option tile being dragged, as passed to startDrag.
			TextView draggedCharacter = (TextView) event.getLocalState();	

			switch (event.getAction()) {
			// Every tile with this listener receives the start event, so the enlarged letter is
			// set once for each tile, each time with the same text.
			case DragEvent.ACTION_DRAG_STARTED:
				
				scaledCharView.setText(draggedCharacter != null?draggedCharacter.getText().toString() : "");
				scaledCharView.setVisibility(View.VISIBLE);
				break;
			//dragged character is dropped on the letterList
			case DragEvent.ACTION_DROP:

				try {
				TextView question = (TextView) v;
				// A drop counts only if the tile's hidden letter matches the dragged letter and
				// the tile is still unfilled. For the word BOOK, an O fits either O tile once; a
				// second O dropped on an already filled O tile counts as a wrong attempt.
				if(question.getText().equals(draggedCharacter.getText()) && question.getTag() != null && question.getTag().toString().equals("false")) {
				question.setText(draggedCharacter.getText());
				question.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(),
			        R.drawable.key));
				question.setTextColor(activity.getResources().getColor(R.color.white));
				
				if(soundEnabled == true)
				soundPlayer.playSound(R.raw.right);
				question.setTypeface(Typeface.DEFAULT_BOLD);
				question.setTag("true");

				// With wordLength tiles, the word is complete on the drop that brings this count
				// to the word's length.
				correctLetters++;
				//check if the word is complete
				if(correctLetters == currentWord.length())
				{
					// Stops input and the timer at once and adds this word's elapsed seconds to
					// the total, so no tick or drop changes the result during the one-second
					// pause.
					AppUtil.disableViews(parentLayout);
					questionIndex++;
					totalTime+=elapsedSeconds;
					timer.cancel();
					// Adds the word's score, weighted by the elapsed seconds and the word's
					// length.
					scoreTracker.addWeighted(elapsedSeconds, currentWord.length());
					// The handler is made on the UI thread that receives drag events, so the next
					// word is shown there one second later, unless the fragment has been detached
					// by then.
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {		
						@Override
						public void run() {
							if (!isAdded()) {
								return;
							}

							advanceQuestion(GuessWordFragment2.this);

						}
					}, 1000);

				}
				} else {
					// A wrong drop counts an attempt, shows and fades the hint image, and shows
					// the rounded value returned by decay as the score.
					wrongAttempts++;
					wrongAttemptsView.setText(""+wrongAttempts);
					hintImage.setVisibility(View.VISIBLE);
					if(soundEnabled == true)
					soundPlayer.playSound(R.raw.wrong);
					AppUtil.fadeOutAndHide(hintImage);
					
					scoreView.setText(""+Math.round(scoreTracker.decay()));
				}

				}catch(Exception ex) {
				}
				break;
			// Hides the enlarged letter when the drag finishes, whether or not it was dropped on a
			// tile.
			case DragEvent.ACTION_DRAG_ENDED:
				scaledCharView.setVisibility(View.INVISIBLE);
				break;
			}
			return true;
		}
	}

}
