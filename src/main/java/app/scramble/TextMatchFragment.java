/*
 * Runs a tap-to-match word game. Five answer tiles show base words and six option tiles show
 * target words. A background task loads the word pairs, fills the tiles and then starts either a
 * first-time hint or a once-a-second countdown. The player taps an answer tile and then an option.
 * A correct match draws a green connector line, marks the pair matched and adds a bonus; a wrong
 * one flashes red and decays the points. The lifecycle order matters: onAttach stores the
 * activity, onCreateView opens the preferences, and onActivityCreated needs both before it wires
 * the views and starts loading.
 */
package app.scramble;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.database.PointCounter;
import app.database.SoundPlayer;
import app.database.WordQueries;
import app.model.Question2;
import app.util.TextUtils2;
import app.util2.AppUtil;
import app.util2.GameConstants;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.MatchScoreCardActivity;
import com.ma.ldlang.scandinavian.R;

import m.a.a.a.c_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import androidx.appcompat.content.res.AppCompatResources;

public class TextMatchFragment extends Fragment {

	/**
	 * Host activity cast from the context in onAttach; almost every method after that uses it.
	 */
	public Activity				activity			= null;
	public RelativeLayout		matchLayout			= null;
	public ImageView			transparentOverlay	= null;
	public int					boxWidth			= 0;
	public int					boxHeight			= 0;
	public int					boxX				= 0;
	public int					boxY				= 0;
	/**
	 * Five answer tiles for base words; filled in onPostExecute from the first five pairs before
	 * the shuffle.
	 */
	public TextView[]			answerViews			= null;
	/**
	 * Six option tiles for target words; after the shuffle, index k here shows wordPairs index k.
	 */
	public TextView[]			optionViews			= null;
	/**
	 * Loaded pairs; after the shuffle their order is the option order, which setOptionsEnabled
	 * relies on through the matched flags.
	 */
	public ArrayList<Question2>	wordPairs			= null;
	public String				baseWord			= null;
	public float				lineStartX			= 0;
	public float				lineStartY			= 0;
	public float				lineEndX			= 0;
	public float				lineEndY			= 0;
	public SharedPreferences	prefs				= null;
	public SharedPreferences.Editor prefsEditor		= null;
	public TextView				wrongAttemptsText	= null;
	public TextView				timeText			= null;
	public TextView				scoreText			= null;
	public boolean				tileSelected		= false;
	public PointCounter			scoreTracker		= null;
	public Timer				timer				= null;
	public Button				resumeButton		= null;
	public boolean				paused				= false;
	/**
	 * Starts at 1 and is only read by the resume button, which restores input only while it equals
	 * 1.
	 */
	public int					phase				= 1;
	public ArrayList<String> 	categories			= null;
	public StringBuffer 		categoryBuffer 		= null;
	public ProgressDialog		progressDialog		= null;
	public LoadWordsTask		wordLoader			= null;
	public SoundPlayer			soundPlayer			= null;
	public Button				soundButton			= null;
	public boolean				soundOn				= true;
	/**
	 * Connector segments recorded by LineView so later draws can repaint every earlier match.
	 */
	public ArrayList<LineSegment>	lines			= null;
	public boolean				firstResume			= true;
	public LineSegment			currentLine			= null;
	/**
	 * When true, LineView only repaints the stored segments instead of recording the current line
	 * fields as a new one.
	 */
	public boolean				replaying			= false;
	public float				replayStartX		= 0;
	public float				replayStartY		= 0;
	public float				replayEndX			= 0;
	public float				replayEndY			= 0;
	public int					level				= 0;
	public int					correctCount		= 0;
	public int					wrongAttempts 		= 0;
	public int					totalAttempts		= 0;
	public int					totalTime 			= 0;
	public int					totalQuestions		= 0;
	public int					leftTime			= 0;
	/**
	 * Id of the answer tile highlighted before the current tap; 0 means none, and it is reset to 0
	 * after each correct match.
	 */
	public int					previousViewId		= 0;
	public int					selectedViewId		= 0;
	public boolean finishing						= false;
	
	public int					lowerLimit					= 0;
	public int					upperLimit					= 0;
	public HashMap<String,String> 	labels						= null;
	public int					selectedIndex				= 0;
	public int					selectedGame				= 0;
	/**
	 * Set after a correct match so the next tile tap leaves the matched tile's green background
	 * alone; cleared at the end of that tap.
	 */
	public boolean answerLocked = false;
	
	public c_2 				hintPresenter 	= null;
	public c_2.a 			hintBuilder 	= null;
	public TextView 		hintTextView	= null;
	public int				hintCount		= 0;
	/**
	 * Consumed by the next enabling call of setOptionsEnabled, which then keeps unmatched options
	 * disabled and clears the flag.
	 */
	public boolean			resetPending	= false;
	public boolean			hintShowing		= false;
	
	@SuppressWarnings("deprecation")
	public final void setOptionsEnabled(boolean enabled) {
		// Disabling affects all six options, matched or not.
		if (!enabled) {
			for (int k = 0; k < optionViews.length; k++) {
				 {
					optionViews[k].setEnabled(false);
					optionViews[k].setClickable(false);
				}
			}
		} else {
			for (int k = 0; k < optionViews.length; k++) {
				 // Relies on wordPairs index k being the pair shown on optionViews[k], so matched
				 // pairs keep their option locked.
				 if (wordPairs.get(k).matched == false) {
					if (!resetPending) {
						optionViews[k].setEnabled(true);
						// A fresh listener is attached on every enable, and setting a click
						// listener makes the view clickable again after an earlier
						// setClickable(false).
						optionViews[k].setOnClickListener(new AnswerClickListener());
					} else {
						optionViews[k].setEnabled(false);
						optionViews[k].setClickable(false);
					}
				} else {
					System.out.println("baseWord checked index :- "+k);
					optionViews[k].setEnabled(false);
					optionViews[k].setClickable(false);
				}
			}	
			// The flag only holds for one enabling call; the next enable unlocks the unmatched
			// options normally.
			resetPending = false;
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		labels = ActionBarHomeActivity.loadLabels();
		// prefsEditor exists only after onCreateView, which the fragment lifecycle runs before
		// this method.
		prefsEditor.putBoolean("FROM_TEXT_MATCH_CHALLENGE", true).apply();
		
		// Array sizes fix the game shape: five answer tiles and six options, so one option is
		// always a distractor.
		answerViews = new TextView[5];
		optionViews = new TextView[6];
		matchLayout = (RelativeLayout) getView().findViewById(R.id.match_list);
		transparentOverlay = (ImageView) getView().findViewById(R.id.iv_transparent);
		answerViews[0] = (TextView) getView().findViewById(R.id.image1);
		answerViews[1] = (TextView) getView().findViewById(R.id.image2);
		answerViews[2] = (TextView) getView().findViewById(R.id.image3);
		answerViews[3] = (TextView) getView().findViewById(R.id.image4);
		answerViews[4] = (TextView) getView().findViewById(R.id.image5);
		optionViews[0] = (TextView) getView().findViewById(R.id.tv_option_a);
		optionViews[1] = (TextView) getView().findViewById(R.id.tv_option_b);
		optionViews[2] = (TextView) getView().findViewById(R.id.tv_option_c);
		optionViews[3] = (TextView) getView().findViewById(R.id.tv_option_d);
		optionViews[4] = (TextView) getView().findViewById(R.id.tv_option_e);
		optionViews[5] = (TextView) getView().findViewById(R.id.tv_option_f);
		wrongAttemptsText = (TextView) getView().findViewById(R.id.tv_wrong_attempts);
		TextUtils2.setTextAppendedInt(TextUtils2.newBuilderWith(""), wrongAttempts, wrongAttemptsText);
		timeText = (TextView) getView().findViewById(R.id.tv_time);
		scoreText = (TextView) getView().findViewById(R.id.tv_score);
		resumeButton = (Button) getView().findViewById(R.id.btn_resume);
		soundButton = (Button) getView().findViewById(R.id.btn_sound);
		TextUtils2.setButtonBackgroundRes(activity, R.drawable.btn_sound_on, soundButton);
		AnimationUtils.loadAnimation(activity,
				R.anim.zoomout);
		resumeButton.setText(labels.get("lblResume"));
		
		selectedGame = activity.getIntent().getIntExtra("selGame", 10);
		lines = new ArrayList<LineSegment>();
		
		for (int i = 0; i < answerViews.length; i++) {
			answerViews[i].setMovementMethod(new ScrollingMovementMethod());
		}
		for (int i = 0; i < optionViews.length; i++) {
			optionViews[i].setMovementMethod(new ScrollingMovementMethod());
		}
		
		/**
		 * loading selected categories
		 */
		categories = new ArrayList<String>();
		categories = WordQueries.getInstance(activity).getSuperCategories();
		TextUtils2.printListSize(categories, TextUtils2.newBuilderWith("category list size before :- "), System.out);
		// If either language name appears in GameConstants.codes and 76 or more categories are
		// selected, the selection is replaced by the default categories.
		for(int i = 0; i < GameConstants.codes.length;i++){
			if(GameConstants.codes[i].equalsIgnoreCase(AppUtil.currentDownloadUrl)||GameConstants.codes[i].equalsIgnoreCase(AppUtil.targetLanguage)){
				if(categories.size() >= 76)
					categories = WordQueries.getInstance(activity).getCategoryNames(activity);
			}
		}
		System.out.println(TextUtils2.newBuilderWith("category list size after :- ").append(categories.size()).toString());
		categoryBuffer = new StringBuffer();
		
		// Builds a quoted, comma-separated, upper-cased list for the word query; for example
		// categories food and Animals give 'FOOD','ANIMALS'.
		for(int i = 0; i < categories.size(); i++){
				if(i != categories.size() - 1)
					categoryBuffer.append( "'"+  categories.get(i).toUpperCase(Locale.ENGLISH) + "',");
				else
					categoryBuffer.append(  "'"+categories.get(i).toUpperCase(Locale.ENGLISH)+ "'");
			
		}
		System.out.println("selected categories : = " + categoryBuffer);
		
		totalQuestions = TextUtils2.getIntExtraOrResource(activity, R.integer.default_questions, activity.getIntent(),  "totalQuestions");
		level = TextUtils2.getIntExtraOrResource(activity, R.integer.default_level, activity.getIntent(),  "level");
		
		// Level 1 uses the easy limits and level 2 the hard limits. The no-level value gives
		// limits of 0 and 0, and any other level falls back to the easy limits.
		if (level == 1)
		{
			lowerLimit = activity.getResources().getInteger(R.integer.easy_lower_limit);
			upperLimit = activity.getResources().getInteger(R.integer.easy_upper_limit);
		}
		else if (level == 2)
		{
			lowerLimit = activity.getResources().getInteger(R.integer.hard_lower_limit);
			upperLimit = activity.getResources().getInteger(R.integer.hard_upper_limit);
		}else{
			if(level == activity.getResources().getInteger(R.integer.no_level_selected))
			{
				lowerLimit = 0;
				upperLimit = 0;
			}else{
				lowerLimit = activity.getResources().getInteger(R.integer.easy_lower_limit);
				upperLimit = activity.getResources().getInteger(R.integer.easy_upper_limit);
			}
		}
		
		System.out.println("level : "+ level);
		
		scoreTracker = new PointCounter();
		soundPlayer = new SoundPlayer(getContext());
		// The loader reads lowerLimit, upperLimit and categoryBuffer, so it must start only after
		// they are set above.
		wordLoader = new LoadWordsTask();
		wordLoader.execute();
		// progressDialog is already non-null here because execute runs onPreExecute on the calling
		// thread before it returns.
		progressDialog
		.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling the dialog stops the loader and closes the whole activity, so the
				// game never starts with empty tiles.
				wordLoader.cancel(true);
				activity.finish();
				
			}
		});
		resumeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				transparentOverlay.setVisibility(View.INVISIBLE);
				resumeButton.setVisibility(View.INVISIBLE);
				// Sets replaying so the next LineView draw repaints stored lines instead of adding
				// a segment from stale coordinates.
				if (phase == 1) {
					paused = false;
					replaying = true;
					setOptionsEnabled(true);
					AppUtil.enableViews(matchLayout);

				}
			}
		});

		// The saved sound preference decides first; a return from the score card can override it
		// with the per-game choice below.
		if (prefs.getBoolean("sp_set_game_sound", true)) {
			soundOn = true;
			soundButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_on));

		} else {
			soundOn = false;
			soundButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_off));

		}
		if (prefs.getBoolean("activity_call_by_scorecard", false)) {

			// The score-card flag is one-shot: it is cleared here so a later normal start goes
			// back to the saved preference.
			prefsEditor.putBoolean("activity_call_by_scorecard", false).apply();

			if (activity.getIntent().getBooleanExtra("praticular_game_sound_set", true)) {
				soundOn = true;
				soundButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_on));

			} else {
				soundOn = false;
				soundButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_off));

			}
		}
		soundButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The toggle only changes this game's soundOn; it does not write the preference
				// back.
				if (soundOn) {
					soundOn = false;

					soundButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_off));
				} else {
					soundOn = true;
					soundButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_on));

				}

			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the countdown and the loader and dismisses the dialog so none of them outlive the
		// destroyed view.
		if (timer != null) {
			timer.cancel();
		}
		if (wordLoader != null) {
			wordLoader.cancel(true);
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	public void onResume() {
		// The first resume is the normal start. Every later resume covers the board and disables
		// it until the resume button is tapped.
		if (firstResume) {
			firstResume = false;
		} else {
			transparentOverlay.setVisibility(View.VISIBLE);
			resumeButton.setVisibility(View.VISIBLE);
			AppUtil.disableViews(matchLayout);
		}
		// While the first-time hint is on screen, the pause overlay is undone at once so the hint
		// can be used.
		if (hintShowing) {
			transparentOverlay.setVisibility(View.INVISIBLE);
			resumeButton.setVisibility(View.INVISIBLE);
			paused = false;
			setOptionsEnabled(true);
			AppUtil.enableViews(matchLayout);
		}
		super.onResume();
	}

	@Override
	public void onStop() {
		// Re-enables the layout that onResume may have disabled.
		AppUtil.enableViews(matchLayout);
		super.onStop();
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// The parameter name shadows the field, so the field is set through this.
		this.activity = (Activity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_match_text_game,
				container, false);
		// The preference file opened here is read by onActivityCreated and the load task, so it
		// must exist before them.
		prefs = activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		return view;
	}
	
	/**
	 * Static helper that cancels the countdown and hands the game results to the score card. The
	 * score is rounded, so 12.6 points becomes 13.
	 */
	public static void finishGame(TextMatchFragment matchFragment) {
		
		if(matchFragment.timer!=null)
			matchFragment.timer.cancel();
		
		int finalScore =  Math.round(matchFragment.scoreTracker.points);
		Intent intent = new Intent(matchFragment.activity, MatchScoreCardActivity.class);
		intent.putExtra("totalQuestions", matchFragment.totalQuestions);
		intent.putExtra("level", matchFragment.level);
		intent.putExtra("totalTime", matchFragment.totalTime);
		intent.putExtra("score", finalScore);
		intent.putExtra("praticular_game_sound_set", matchFragment.soundOn);
		intent.putExtra("leftTime", matchFragment.leftTime); 
		intent.putExtra("wrongAttempts", matchFragment.wrongAttempts);
		intent.putExtra("totalAttempts", matchFragment.totalAttempts);
		intent.putExtra("selCategory",  matchFragment.activity.getIntent().getIntExtra("selCategory", 0));
		intent.putExtra("selGame", matchFragment.selectedGame);
		// The finishing flag stops a second score card launch when more than one delayed finish
		// call runs.
		if(!matchFragment.finishing)
		{
			matchFragment.finishing = true;
			matchFragment.activity.finish();
			matchFragment.startActivity(intent);
		}
		
	}

	/**
	 * Loads the word pairs off the main thread, then fills the tiles and starts the hint or the
	 * timer on the main thread.
	 */
	public class LoadWordsTask extends AsyncTask<Void, Void, Void> {

		protected Void doInBackground(Void... params) {
			try {
			
			// Asks for as many pairs as there are option tiles, six, within the level limits and
			// chosen categories.
			wordPairs = WordQueries.getInstance(activity)
						.getRandomWords(lowerLimit,
								upperLimit,
								activity, optionViews.length, categoryBuffer);
			} catch (Exception e) {
				// A failed query leaves wordPairs null, and onPostExecute then closes the
				// activity.
				e.printStackTrace();
			}
			return null;
		}

		protected void onPreExecute() {

			progressDialog = ProgressDialog.show(activity, null,labels.get("msgDataLoading"), true);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			super.onPreExecute();
		}

		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			progressDialog.dismiss();
			if (wordPairs == null) {
				activity.finish();
				return;
			}

			/*
			 * Loading answer views.
			 */
			for (int j = 0; j < answerViews.length; j++) {
				Question2 wp = wordPairs.get(j);
				System.out.println(wp.baseWord);
				answerViews[j].setText(wp.baseWord);
				answerViews[j].setOnClickListener(new TileClickListener());
			}
			Collections.shuffle(wordPairs);

			/*
			 * Loading option views.
			 */
			for (int j = 0; j < optionViews.length; j++) {
				Question2 wp = wordPairs.get(j);

				optionViews[j].setText(wp.targetWord);

			}

			// Each round is given fifty seconds, shared by the elapsed and remaining counters.
			totalTime = 50 ;
			leftTime = 50 ;
			// The hint shows only on the first game, since the flag defaults to true and is saved
			// as false at once; in that case no timer is scheduled here.
			if (prefs.getBoolean("HINT_CALL_FOR_TEXT_MATCH_CHALLENGE", true)) {
				prefsEditor.putBoolean("HINT_CALL_FOR_TEXT_MATCH_CHALLENGE", false).apply();
				hintBuilder = new c_2.a(activity);
				hintBuilder.b_3 = labels.get("lblWordHintFirst");
				hintBuilder.c = c_2.c_3.center;
				hintBuilder.d = c_2.b.outside;
				hintBuilder.a = answerViews[0];
				hintBuilder.f = new app.scramble.AnswerClickListener(TextMatchFragment.this);
				hintPresenter = hintBuilder.a();
				hintPresenter.d();
				hintShowing = true;
			} else {
				// The countdown first runs after half a second and then every second.
				timer = new Timer();
				timer.scheduleAtFixedRate(new CountdownTask3(TextMatchFragment.this),
						500, 1000);
			}
		}

	}

	public class TileClickListener implements View.OnClickListener {

		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			// Enabling the options clears resetPending, and it also re-enables a tile locked after
			// an earlier match only if that pair is unmatched.
			tileSelected = true;
			replaying = false;
			setOptionsEnabled(true);

			v.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.custom_bg_yellow));
			for (int i = 0; i < answerViews.length; i++) {
				if (v.getId() == answerViews[i].getId()) {
					baseWord = answerViews[i].getText().toString();
					selectedIndex = i;
					selectedViewId = v.getId();
					break;
				}
			}
								
					// Example: tapping tile A with nothing chosen stores A. Tapping tile B next
					// resets A's border and stores B. Tapping A again keeps it highlighted.
					if(previousViewId!=0){
						if(previousViewId!=selectedViewId){							
							if(!answerLocked){
								for(int i=0;i<answerViews.length;i++ ){
									if(previousViewId==answerViews[i].getId()){
										answerViews[i].setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.custom_border));
										break;
									}
								} 
								previousViewId = selectedViewId;
							}																		
						}
				}else{					
						previousViewId = selectedViewId;
				}
						
			answerLocked = false;	
			
		}

	}
	
	/**
	 * End points, in window pixels, of one connector between a matched answer tile and its option.
	 */
	public class LineSegment {

		public float			startX	= 0;
		public float			startY	= 0;
		public float			endX	= 0;
		public float			endY	= 0;
	}

	/**
	 * One new instance is added to the layout for each correct match; each one draws every stored
	 * segment.
	 */
	public class LineView extends View {

		public Paint	linePaint	= null;

		public LineView(Context context) {
			super(context);
			linePaint = new Paint();
			// Connectors are green, ten pixels wide.
			linePaint.setColor(Color.parseColor("#009E63"));
			linePaint.setStrokeWidth(10);

		}

		@Override
		public void onDraw(Canvas canvas) {
			for (int i = 0; i < lines.size(); i++) {
				replayStartX = lines.get(i).startX;
				replayStartY = lines.get(i).startY;
				replayEndX = lines.get(i).endX;
				replayEndY = lines.get(i).endY;
				System.out.println(" coodinates :" + lineStartX + " "
						+ lineStartY + " " + lineEndX + " " + lineEndY);
				canvas.drawLine(replayStartX, replayStartY, replayEndX,
						replayEndY, linePaint);
			}
			// When not replaying, the current line fields are drawn and appended to the list on
			// every draw call.
			if (!replaying) {
				super.onDraw(canvas);
				canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY,
						linePaint);
				currentLine = new LineSegment();
				currentLine.startX = lineStartX;
				currentLine.startY = lineStartY;
				currentLine.endX = lineEndX;
				currentLine.endY = lineEndY;
				lines.add(currentLine);

			} else {
				// Replaying repaints the list and leaves the line fields holding the last stored
				// segment.
				for (int i = 0; i < lines.size(); i++) {
					lineStartX = lines.get(i).startX;
					lineStartY = lines.get(i).startY;
					lineEndX = lines.get(i).endX;
					lineEndY = lines.get(i).endY;
					System.out.println(" coodinates :" + lineStartX + " "
							+ lineStartY + " " + lineEndX + " " + lineEndY);
					canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY,
							linePaint);
				}
			}
		}

	}
	
	
	
	@SuppressWarnings("deprecation")
	public class AnswerClickListener implements View.OnClickListener {

		@Override
		public void onClick(final View v) {
			// Option taps before any answer tile has been chosen are ignored.
			if (baseWord == null) {
				return;
			}
			int[] location = new int[2];
			String answer = null;
			// Looks up the correct target word by exact base-word match; the first pair that
			// matches wins.
			for (int i = 0; i < wordPairs.size(); i++) {
				Question2 wp = wordPairs.get(i);
				if (baseWord.equals(wp.baseWord)) {
					answer = wp.targetWord;
					break;
				}

			}
			int k = 0;
			String clickedAnswer = null;
			
			for (int j = 0; j < optionViews.length; j++) {
				if (v.getId() == optionViews[j].getId()) {

					clickedAnswer = optionViews[j].getText().toString();
					k = j;
					break;
				}
			}

			System.out.println("baseWord : " + baseWord + " answer: " + answer + "  clickedAnswer: " + clickedAnswer);
			// Only the text is compared, so an option counts as correct when its text equals the
			// expected target word.
			if (clickedAnswer.equals(answer)) {

				answerViews[selectedIndex].getLocationInWindow(location);
				boxX = location[0];
				boxY = location[1];
				boxWidth = answerViews[selectedIndex].getWidth();
				boxHeight = answerViews[selectedIndex].getHeight();
				// The line starts at the answer tile's right edge, shifted up by one tile height.
				// For example, a tile at window position (40, 300), 200 wide and 60 high, gives a
				// start point of (240, 240).
				lineStartX = boxX + boxWidth;
				lineStartY = boxY - boxHeight;
				optionViews[k].getLocationInWindow(location);
				boxX = location[0];
				boxY = location[1];
				boxWidth = optionViews[k].getWidth();
				boxHeight = optionViews[k].getHeight();
				// The line ends at the option's left edge, with the same upward shift by that
				// option's height.
				lineEndX = boxX;
				lineEndY = boxY - boxHeight;
				replaying = false;
				answerViews[selectedIndex].setAnimation(null);
				optionViews[k].setEnabled(false);
				answerViews[selectedIndex].setEnabled(false);
				answerViews[selectedIndex].setClickable(false);
				
				// A new LineView is drawn with replaying false, which records this segment.
				matchLayout.addView(new LineView(activity));
				if (soundOn) {
					soundPlayer.play(R.raw.right);

				}
				
				optionViews[k].setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.custom_bg_green));
				answerViews[selectedIndex].setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.custom_bg_green));
				optionViews[k].setTextColor(activity.getResources().getColor(R.color.white));
				answerViews[selectedIndex].setTextColor(activity.getResources().getColor(	R.color.white));
				
				/**
				 * setting true
				 * when right answer is selected
				 */
				for (int i = 0; i < wordPairs.size(); i++) {
					Question2 wp = wordPairs.get(i);
					// Only a pair matching both the clicked target text and the base word,
					// ignoring case for the base word, is flagged, so options with the same text
					// on other pairs stay open.
					if (clickedAnswer.equals(wp.targetWord) && baseWord.equalsIgnoreCase(wp.baseWord)) {
						wp.matched = true;
						System.out.println("baseWord :"+baseWord+" index :- "+i);
						break;
					}

				}
				
				totalAttempts++;
				tileSelected = false;
				// Options stay disabled until the next answer tile tap enables them again.
				setOptionsEnabled(false);
				answerLocked = true;
				previousViewId = 0;
				correctCount = correctCount + 1;
				// The bonus grows with the running count, so the third correct match passes 3.
				scoreTracker.addBonus(correctCount);
				scoreText.setText("" + Math.round(scoreTracker.points));				
			} else {
				v.setBackgroundDrawable(activity.getResources()
						.getDrawable(R.drawable.custom_bg_red));

				// The red flash lasts about a tenth of a second before the border comes back.
				new Handler().postDelayed(new Runnable() {
					@SuppressWarnings("deprecation")
					@Override
					public void run() {
						v.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.custom_border));
					}
				}, 100);

				if (soundOn) {
					soundPlayer.play(R.raw.wrong);
				}
				totalAttempts++;
				scoreTracker.decayPoints();
				scoreText.setText("" + Math.round(scoreTracker.points));
				wrongAttempts++;
				wrongAttemptsText.setText("" + wrongAttempts);
			}
			
			// correctCount rises only on correct matches, so the game ends one second after the
			// match that reaches totalQuestions.
			if(correctCount == totalQuestions)
			{
				new Handler().postDelayed(new Runnable() {
					public void run() {
						finishGame(TextMatchFragment.this);
					}
				}, 1000);
				
			}
			
		}
	}
}
