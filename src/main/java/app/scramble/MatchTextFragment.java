/*
 * Runs a word-matching round inside a fragment. Five base words appear in one column and six
 * target words in another; the player taps a base word, then the target they think matches it.
 * onAttach keeps the activity and onCreateView loads the preferences. onActivityCreated binds the
 * views, builds the category filter and level range, then starts QuestionLoadTask, which fills
 * both columns and either shows a first-run hint or starts the tick timer. AnswerClickListener
 * records the chosen base word and OptionClickListener judges the pick; shared fields carry the
 * selection, counters and line coordinates between them until answeredCount reaches totalQuestions
 * and the score card opens.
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

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import androidx.appcompat.content.res.AppCompatResources;

public class MatchTextFragment extends Fragment {    
    /**
     * Handles a tap on a base-word view: makes it the current selection, turns the option column
     * on and restores the border of the previously selected base word.
     */
    public class AnswerClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            optionSelected = true;
            connecting = false;
            // Passing true enables every option whose question is not yet matched, so an option
            // can only be tapped after a base word has been chosen.
            setOptionsEnabled(true);
            
            view.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.custom_bg_yellow));
            // Matches by view id to find which of the five base-word views was tapped;
            // selectedIndex later tells OptionClickListener where the connecting line starts.
            for (int i = 0; i < questionViews.length; i++) {
            	if(view.getId()==questionViews[i].getId()){
            		selectedText = questionViews[i].getText().toString();
            		selectedIndex=i;
                    selectedId=view.getId();
            		break;
            	}
			}
            
                // previousSelectedId is 0 when nothing is selected yet or right after a match, so
                // such a tap just records itself; a tap on a different word restores the old
                // word's border unless answerLocked is set.
                if (previousSelectedId != 0) {
                    if (previousSelectedId != selectedId) {
                        if (answerLocked == false) {

                            for (int i = 0; i < questionViews.length; i++)
                                if (previousSelectedId == questionViews[i].getId()) {
                                    questionViews[i].setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.custom_border));
                                    break;
                                }
                            previousSelectedId = selectedId;
                        }
                    }
                } else {
                    previousSelectedId = selectedId;
                }
                // Cleared on every base-word tap, so answerLocked only lasts from a match until
                // the next tap.
                answerLocked = false;
        	
        }

    }

    /**
     * Endpoints of one drawn connection, in the window coordinates computed in
     * OptionClickListener.
     */
    public class LineSegment {
    	public float startX;
    	public float startY;
    	public float endX;
    	public float endY;
    }

    /**
     * Added to matchLayout once per correct match; it draws the saved segments and, when not in
     * connecting mode, also the segment held in the shared startX..endY fields.
     */
    public class LineView extends View {

		public Paint paint;

		public LineView(Context context) {
			super(context);
			paint = new Paint();
			// Lines are drawn in a fixed green, 10 pixels wide.
			paint.setColor(Color.parseColor("#009E63"));
			paint.setStrokeWidth(10.0f);
		}

		@Override
		public void onDraw(Canvas canvas) {
			// connecting is true after the resume button is pressed and false after any base-word
			// or correct option tap, which picks between redraw-only and redraw-and-record modes.
			boolean isConnecting = connecting;
			if (isConnecting) {
				// Redraw-only mode copies each saved segment into the shared start/end fields
				// before drawing it, so those fields end up holding the last segment in the list;
				// with an empty list nothing is drawn.
				for (int i = 0; i < lines .size(); i++) {
					startX=lines.get(i).startX;
					startY=lines.get(i).startY;
					endX=lines.get(i).endX;
					endY=lines.get(i).endY;
					System.out.println(TextUtils2.newBuilderWith(" coodinates :").append(startX).append(" ").append(startY).append(" ").append(endX).append(" ").append(endY).toString());
					canvas.drawLine(startX, startY, endX, endY, paint);
				}
			}
			else{
				// Record mode draws the saved segments through the prev fields, leaving the shared
				// start/end fields untouched, then draws the newest match line from them.
				super.onDraw(canvas);
				for (int i = 0; i < lines .size(); i++) {
					prevStartX=lines.get(i).startX;
					prevStartY=lines.get(i).startY;
					prevEndX=lines.get(i).endX;
					prevEndY=lines.get(i).endY;
					System.out.println(TextUtils2.newBuilderWith(" coodinates :").append(startX).append(" ").append(startY).append(" ").append(endX).append(" ").append(endY).toString());
					canvas.drawLine(prevStartX, prevStartY, prevEndX, prevEndY, paint);
				}
				canvas.drawLine(startX, startY, endX, endY, paint);
				
				
				// Appends the segment just drawn so it survives later redraws; this runs on each
				// draw made in record mode.
				currentLine = new LineSegment();
				currentLine.startX = startX;
				currentLine.startY = startY;
				currentLine.endX = endX;
				currentLine.endY = endY;
				lines.add(currentLine);
			}
			
		};
	}

    /**
     * Handles a tap on a target-word option: compares it with the selected base word, then scores,
     * draws and locks the pair on a match, or flashes red and applies a penalty otherwise.
     */
    public class OptionClickListener implements View.OnClickListener {		
        
		@Override
		public void onClick(final View view) {
			int[] location = new int[2];
			String answer = null;
			String clickedAnswer = null;
			int partnerPosition=0;
			
			// Searching for the matching question
			for (int i = 0; i < questions .size(); i++) {
				Question2 question = questions .get(i);
				if (selectedText.equals(question.baseWord)) {
					answer = question.targetWord;
					break;
				}
			}
			
			// Searching for the clicked answer option in option list
			for (int i = 0; i < optionViews.length; i++) {
				if(view.getId()==optionViews[i].getId()){
					clickedAnswer = optionViews[i].getText().toString();
					partnerPosition = i;
					break;
				}
			}
			
			System.out.println("answer: " + answer + "  clickedAnswer: " + clickedAnswer);
			
			// If answer is matched
			if (clickedAnswer.equals(answer)) {
				PrintStream out = System.out;
				TextUtils2.printAppendedInt(TextUtils2.newBuilderWith("current question id : "), selectedIndex, out);
				// The line starts at the base word's right edge and ends at the option's left
				// edge, both at y = top - height; e.g. a base word at (40, 300) sized 200x60 gives
				// start (240, 240), and an option at (500, 320) with height 60 gives end (500,
				// 260).
				questionViews[selectedIndex].getLocationInWindow(location);
				lastX = location[0];
				lastY = location[1];
				lastWidth = questionViews[selectedIndex].getWidth();
				lastHeight = questionViews[selectedIndex].getHeight();
				startX=lastX + lastWidth;
				startY=lastY - lastHeight;
				
				optionViews[partnerPosition].getLocationInWindow(location);
				lastX = location[0];
				lastY = location[1];
				lastWidth = optionViews[partnerPosition].getWidth();
				lastHeight = optionViews[partnerPosition].getHeight();

				endX=lastX;
				endY=lastY - lastHeight;
				// Set false before the LineView is added so its first draw records this new
				// segment.
				connecting = false;
							
				
				questionViews[selectedIndex].setAnimation(null);
				// Both views of the matched pair are disabled so neither can be picked again.
				optionViews[partnerPosition].setEnabled(false);
				questionViews[selectedIndex].setEnabled(false);
				questionViews[selectedIndex].setClickable(false);
				
				matchLayout.addView(new LineView(activity));
				
				if(soundOn){
					soundPlayer.playSound(R.raw.right);
				}
				optionViews[partnerPosition].setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.custom_bg_green));
				questionViews[selectedIndex].setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.custom_bg_green));
				optionViews[partnerPosition].setTextColor(activity.getResources().getColor(R.color.white));
				questionViews[selectedIndex].setTextColor(activity.getResources().getColor(R.color.white));
				

				// Marking the matched entry in question list
				for (int i = 0; i < questions .size(); i++) {
					Question2 question = questions .get(i);
					if (clickedAnswer.equals(question.targetWord)&& selectedText.equalsIgnoreCase(question.baseWord)) {
						question.matched=true;
						break;
					}
				}
				
				// Resets selection state: options stay off until a new base word is tapped, and
				// previousSelectedId 0 makes that tap skip the border reset.
				totalAttempts++;
				optionSelected = false;
				setOptionsEnabled(false);
				answerLocked = true;
				previousSelectedId = 0;
				// answeredCount is incremented before use, so the first match passes 1 to
				// addBonus, the second 2, and so on.
				int pointLevel = ++answeredCount;
				scoreTracker.addBonus(pointLevel);
				TextUtils2.setTextAppendedIntString(new StringBuilder(), Math.round(scoreTracker.points), "", scoreView);
			// If answer doesn't match
			} else {
				// Flashes the wrong option red for 100 ms, then restores its normal border through
				// a Handler on the main thread.
				view.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.custom_bg_red));
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						view.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.custom_border));					
					}
				}, 100);
				if(soundOn){
					soundPlayer.playSound(R.raw.wrong);
				}
				
				// A wrong pick counts as an attempt, calls decayPoints on the tracker and updates
				// the wrong-attempts display.
				totalAttempts++;
                scoreTracker.decayPoints();
				scoreView.setText("" + Math.round(scoreTracker.points));
				wrongAttempts++;
				TextUtils2.setTextAppendedIntString(new StringBuilder(), wrongAttempts, "", wrongAttemptsView);
			}
			
			// Finishing the game
			if (answeredCount == totalQuestions) {
				
				new Handler().postDelayed(new Runnable() {					
					@Override
					public void run() {
						// Copies timerStarted into totalTime and stops the timer; if no timer was
						// started, totalTime keeps its earlier value.
						if (timer != null) {
							totalTime = timerStarted;
							timer.cancel();
						}
						
						int finalScore = Math.round(scoreTracker.points);
						Intent scoreCard = new Intent(activity, MatchScoreCardActivity.class);
						scoreCard.putExtra("totalQuestions", totalQuestions);
						scoreCard.putExtra("level", level);
						scoreCard.putExtra("totalTime", totalTime);
						scoreCard.putExtra("score", finalScore);
						scoreCard.putExtra("praticular_game_sound_set", soundOn);
						scoreCard.putExtra("wrongAttempts", wrongAttempts);
						scoreCard.putExtra("totalAttempts", totalAttempts);
						scoreCard.putExtra("selCategory",activity.getIntent().getIntExtra("selCategory", 0));
						scoreCard.putExtra("selGame", gameId);
						
						// finishing ensures the score card starts only once even if this delayed
						// runnable is posted again by a later click.
						if (finishing == false) {
							finishing = true;
		
							// The game activity is finished before the score card starts; the
							// intent carries the counts, time, score, level, sound setting,
							// category and game id.
							activity.finish();
							startActivity(scoreCard);
						}
					}
				}, 1000);
			}
		}

	}
    
    /**
     * Loads the round's questions off the main thread, then fills both columns and starts either
     * the hint or the timer on the main thread.
     */
    public class QuestionLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            try {
                // Requests as many words as there are option views, within the level's limits and
                // restricted to categoryList; an exception is printed and leaves questions
                // unchanged.
                questions = WordQueries.getInstance(activity).
                        getRandomWords(lowerLimit, upperLimit,activity,optionViews.length,categoryList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            loadingDialog.dismiss();
            // With no questions there is nothing to play, so the activity is closed.
            if (questions == null) {
                activity.finish();
                return;
            }
            // Base words come from the first five questions in load order, before shuffling.
            for (int i = 0; i < questionViews.length; i++ ) {
            	Question2 question = questions.get(i);
            	System.out.println(question.baseWord);
            	questionViews[i].setText(question.baseWord);
            	questionViews[i].setOnClickListener(new AnswerClickListener());
            }
            
            // After this shuffle each option's index equals its question's index, which
            // setOptionsEnabled and OptionClickListener rely on; the target of a question outside
            // the first five has no base word on screen.
            Collections.shuffle(questions);
            
            for (int i = 0; i < optionViews.length; i++ ) {
            	Question2 question = questions.get(i);
            	optionViews[i].setText(question.targetWord);
            }
            
			timerStarted = 1;
			
			// The hint runs only on the first launch: the preference is cleared at once, and this
			// branch starts no timer.
			if(prefs.getBoolean("HINT_CALL_FOR_TEXT_MATCH_GAME", true))
                {
                    prefsEditor.putBoolean("HINT_CALL_FOR_TEXT_MATCH_GAME", false).apply();
                    
                    hintBuilder= new m.a.a.a.c_2.a(activity);
                    hintBuilder.b_3 = (String) labels.get("lblWordHintFirst");
                    hintBuilder.c=m.a.a.a.c_2.c_3.center;
                    hintBuilder.d=m.a.a.a.c_2.b.outside;
                    hintBuilder.a=questionViews[0];
                    
                    hintBuilder.f=new app.scramble.OptionClickListener(MatchTextFragment.this);
                    hintShowcase = hintBuilder.a();
                    hintShowcase.d();
                    
                    showHint = true;
                }
			else
                {
                    // Otherwise a Timer runs MatchTickTask every 1000 ms, starting after 500 ms.
                    timer = new Timer();
                    timer.scheduleAtFixedRate(new MatchTickTask(MatchTextFragment.this), 500, 1000);
                }
			
            
        }

        @Override
        public void onPreExecute() {
            // Runs on the main thread inside execute(), so loadingDialog exists before
            // onActivityCreated attaches its cancel listener; back cancels it, touching outside
            // does not.
            loadingDialog = ProgressDialog.show(activity, null, ((String) labels.get("msgDataLoading")), true);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            super.onPreExecute();
        }

    }

    /**
     * Set after a match and cleared on the next base-word tap.
     */
    public boolean answerLocked = false;
    public RelativeLayout matchLayout;
    public TextView[] questionViews;
    public TextView[] optionViews;
    /**
     * Number of matches that ends the round, from the intent or the default_questions resource.
     */
    public int totalQuestions = 0;
    public QuestionLoadTask loadTask = null;
    /**
     * Filled by QuestionLoadTask; after its shuffle, entry k backs optionViews[k].
     */
    public ArrayList<Question2> questions = null;
    public int answeredCount = 0;
    public boolean paused = false;
    public int wrongAttempts = 0;
    public int totalAttempts = 0;
    public PointCounter scoreTracker;
    public boolean optionSelected = false;
    public boolean finishing = false;
    public ImageView transparentOverlay;
    public Button resumeButton;
    public boolean firstResume = true;
    public Timer timer;
    public int totalTime;
    public TextView timeView;
    public TextView wrongAttemptsView;
    public TextView scoreView;
    public TextView hintText;
    public int timerStarted;
    public String selectedText;
    public int selectedIndex;
    public int selectedId;
    /**
     * Id of the base word currently highlighted; 0 means none.
     */
    public int previousSelectedId;
    public Button soundButton;
    public int level;
    public ProgressDialog loadingDialog;
    public boolean soundOn = true;
    public SoundPlayer soundPlayer;
    public Activity activity;
    public HashMap<String, String> labels;
    /**
     * Shared by OptionClickListener, which sets the newest segment, and LineView, which reads and
     * overwrites these fields while drawing.
     */
    public float startX,startY,endX,endY,prevStartX,prevStartY,prevEndX,prevEndY;
    public boolean connecting = false;
    public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
    
    public int lastX;
	public int lastY;
	
	public int lastWidth;
	public int lastHeight;
	/**
	 * Only the value 1 lets the resume button restart play.
	 */
	public int phase = 1;
    /**
     * Lines already drawn between matched pairs
     */
    public ArrayList<LineSegment> lines;
    public LineSegment currentLine;
    
    /**
     * False disables every option. True enables each option whose question is unmatched and
     * attaches a fresh OptionClickListener, unless lockOptions is set, which disables them all for
     * this one call and is then cleared. Needs questions to hold at least as many entries as there
     * are option views.
     */
    public final void setOptionsEnabled(boolean enabled) {
		if (enabled == false) {
			for (int j = 0; j < optionViews.length; j++) {
				optionViews[j].setClickable(false);
				optionViews[j].setEnabled(false);
			}
			return;
		}
		for (int k = 0; k < optionViews.length; k++) {
			if(questions.get(k).matched==false){
				if(lockOptions==false){
					optionViews[k].setEnabled(true);
					optionViews[k].setOnClickListener(new OptionClickListener());
				}
				else{
					optionViews[k].setEnabled(false);
					optionViews[k].setClickable(false);
				}
			}
			else{
				optionViews[k].setEnabled(false);
				optionViews[k].setClickable(false);
			}
			
		}
		lockOptions = false;
	}

    /**
     * Order matters: views are looked up first, categoryList and the level limits must be set
     * before the load task starts, and the cancel listener can only be attached after execute()
     * has created the dialog.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
        labels = ActionBarHomeActivity.loadLabels();
        questionViews = new TextView[5];
        optionViews = new TextView[6];
        matchLayout = (RelativeLayout) getView().findViewById(R.id.match_list);
        transparentOverlay = (ImageView) getView().findViewById(R.id.iv_transparent);
        
        questionViews[0] = (TextView) getView().findViewById(R.id.image1);
        questionViews[1] = (TextView) getView().findViewById(R.id.image2);
        questionViews[2] = (TextView) getView().findViewById(R.id.image3);
        questionViews[3] = (TextView) getView().findViewById(R.id.image4);
        questionViews[4] = (TextView) getView().findViewById(R.id.image5);
        
        optionViews[0] = (TextView) getView().findViewById(R.id.tv_option_a);
        optionViews[1] = (TextView) getView().findViewById(R.id.tv_option_b);
        optionViews[2] = (TextView) getView().findViewById(R.id.tv_option_c);
        optionViews[3] = (TextView) getView().findViewById(R.id.tv_option_d);
        optionViews[4] = (TextView) getView().findViewById(R.id.tv_option_e);
        optionViews[5] = (TextView) getView().findViewById(R.id.tv_option_f);
        
        
        wrongAttemptsView = (TextView) getView().findViewById(R.id.tv_wrong_attempts);
        TextUtils2.setTextAppendedInt(TextUtils2.newBuilderWith(""), wrongAttempts, wrongAttemptsView);
        
        timeView = (TextView) getView().findViewById(R.id.tv_time);
        scoreView = (TextView) getView().findViewById(R.id.tv_score);
        resumeButton = (Button) getView().findViewById(R.id.btn_resume);
        soundButton =  (Button) getView().findViewById(R.id.btn_sound);
        TextUtils2.setButtonBackgroundRes(activity, R.drawable.btn_sound_on, soundButton);
        
        AnimationUtils.loadAnimation(activity, R.anim.zoomout);
        
        resumeButton.setText((CharSequence) labels.get("lblResume"));
        
        // The game id falls back to 10 when the intent has none.
        gameId = activity.getIntent().getIntExtra("selGame", 10);
        
        for(int i=0;i<questionViews.length;i++){
        	questionViews[i].setMovementMethod(new ScrollingMovementMethod());
        }
        for(int i=0;i<optionViews.length;i++){
        	optionViews[i].setMovementMethod(new ScrollingMovementMethod());
        }
        
        lines=new ArrayList<LineSegment>();
    //Category Code
        
		categories = new ArrayList<String>();
		// Starts from the super-category list; for a supported language matching the current
		// download URL or target language, a list of 76 or more entries is replaced by the full
		// category names.
		categories = WordQueries.getInstance(activity).getSuperCategories();
		
		PrintStream out = System.out;
		TextUtils2.printListSize(categories, TextUtils2.newBuilderWith("category list size before :- "), out);
		
		for(int i=0;i<GameConstants.supportedLanguages.length;i++)
		{
			if(GameConstants.supportedLanguages[i].equalsIgnoreCase(AppUtil.currentDownloadUrl) || GameConstants.supportedLanguages[i].equalsIgnoreCase(AppUtil.targetLanguage))
    		{
				if(categories.size()>=76)
		         	 categories = WordQueries.getInstance(activity).getCategoryNames(activity);
				
			}
		}
		System.out.println(TextUtils2.newBuilderWith("category list size after :- ").append(categories.size()).toString());
		
		categoryList = new StringBuffer();
		
		// Builds a quoted, comma-separated filter in upper case, e.g. ["food", "animals"] becomes
		// 'FOOD','ANIMALS'; an empty list leaves the filter empty.
		for(int j=0; j < categories.size();j++ )
		{
			if(j!=categories.size()-1)
				categoryList.append("'"+categories.get(j).toUpperCase(Locale.ENGLISH)+"',");
			else
				categoryList.append("'"+categories.get(j).toUpperCase(Locale.ENGLISH)+"'");
		}
		
		System.out.println(TextUtils2.newBuilderWith("selected categories : = ").append(categoryList).toString());
		
		 Intent intentToGetQuestions = activity.getIntent();
        totalQuestions = TextUtils2.getIntExtraOrResource(activity, R.integer.default_questions, intentToGetQuestions, "totalQuestions");
        Intent intentToGetLevel = this.activity.getIntent();
        this.level = TextUtils2.getIntExtraOrResource(activity, R.integer.default_level, intentToGetLevel, "level");
        // Level 1 uses the easy limits and 2 the hard limits, the no-level value gives 0 and 0,
        // and any other level falls back to the easy limits.
        if (this.level == 1) {
        	lowerLimit =this. activity.getResources().getInteger(R.integer.easy_lower_limit);
        	upperLimit = activity.getResources().getInteger(R.integer.easy_upper_limit);
        } else if (this.level == 2) {
        	this.lowerLimit = this.activity.getResources().getInteger(R.integer.hard_lower_limit);
        	this.upperLimit = this.activity.getResources().getInteger(R.integer.hard_upper_limit);
        } else if (this.level == this.activity.getResources().getInteger(R.integer.no_level_selected)) {
        	this.lowerLimit = 0;
        	this.upperLimit = 0;
        } else {
        	this.lowerLimit = this.activity.getResources().getInteger(R.integer.easy_lower_limit);
        	this.upperLimit = this.activity.getResources().getInteger(R.integer.easy_upper_limit);
        }
         
        scoreTracker = new PointCounter();
        soundPlayer = new SoundPlayer(getContext());
        // execute() calls onPreExecute synchronously, so loadingDialog is non-null on the next
        // line.
        loadTask = new QuestionLoadTask();
        loadTask.execute(new Void[]{});
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
             @Override
             public void onCancel(DialogInterface dialog) {
                // Cancelling the dialog stops the load and closes the game.
                loadTask.cancel(true);
                activity.finish();
            }
            
        });
        // Sound is on unless the stored game-sound preference is false.
        if(!prefs.getBoolean("sp_set_game_sound", true))
        {
        	soundButton.setBackgroundDrawable(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_off));
        	soundOn = false;
        }
        else
        {
        	soundOn = true;
        	soundButton.setBackgroundDrawable(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_on));
        }
            
        // When the game is reopened from the score card, the one-shot flag is cleared and the
        // sound setting carried in the intent overrides the preference.
        if(prefs.getBoolean("activity_call_by_scorecard", false))
        {
        	prefsEditor.putBoolean("activity_call_by_scorecard", false).apply();
        	  boolean pSound = activity.getIntent().getBooleanExtra("praticular_game_sound_set", true);
              if(pSound)
              {
              	soundOn=true;
              	soundButton.setBackgroundDrawable(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_on));
              }
              else
              {
              	soundOn=false;
              	soundButton.setBackgroundDrawable(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_off));
              }
        }
        

        
            // Hides the overlay; in phase 1 it resumes play with connecting set, so LineViews only
            // redraw saved segments, and puts the options back to their state before the pause.
            resumeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    transparentOverlay.setVisibility(View.INVISIBLE);
                    resumeButton.setVisibility(View.INVISIBLE);
                    if(phase==1)
                    {
                        paused=false;
                        connecting=true;
                        setOptionsEnabled(optionSelected);
                        AppUtil.enableViews(matchLayout);
                    }
                }

            });
            // Toggles soundOn for this round only; the preference is not written.
            soundButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (soundOn) {
                        soundOn = false;
                        soundButton.setBackgroundDrawable(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_off));
                    } else {
                        soundOn = true;
                        soundButton.setBackgroundDrawable(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_on));
                    }
                }

            });
    
    
    }

    @Override
    public void onAttach(Context a) {
    	super.onAttach(a);
    	// Keeps the host activity, which every other method uses.
    	activity=(Activity)a;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_match_text_game, container, false);
        // Preferences and editor are set here, before onActivityCreated reads them.
        prefs =  activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
    			Context.MODE_PRIVATE);
    	 prefsEditor = prefs.edit();
                        return view;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
     * Question category list will be contained here
     */
    public ArrayList<String> categories;
    
    /**
     * Quoted, comma-separated category names used to filter questions in the database.
     */
    public StringBuffer categoryList;
    
    public int lowerLimit = 0;
    public int upperLimit = 0;
    public int gameId = 0;
    public int pressedOptionId = 0;
	public boolean lockOptions=false;
	public boolean showHint=false;
    public m.a.a.a.c_2.a hintBuilder;
    public m.a.a.a.c_2 hintShowcase;

	@Override
	public void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	public void onResume() {
		if(firstResume){
			firstResume = false;
		} else {
			transparentOverlay.setVisibility(View.VISIBLE);
			resumeButton.setVisibility(View.VISIBLE);
			AppUtil.disableViews(matchLayout);
		}
		
		if(showHint){
            transparentOverlay.setVisibility(View.INVISIBLE);
            resumeButton.setVisibility(View.INVISIBLE);
            
            paused = false;
            setOptionsEnabled(optionSelected);
            AppUtil.enableViews(matchLayout);
		}
		super.onResume();
	}

	@Override
	public void onStop() {
		// Re-enables the layout views on stop; onResume disables them again when the game returns.
		AppUtil.enableViews(matchLayout);
		super.onStop();
	}

}
