/*
 * Runs a picture-to-word matching round: five images must each be paired with one of six word
 * options, and each correct pair is joined by a drawn line. onActivityCreated binds the views and
 * reads the level, category list and sound settings. It then starts LoadQuestionsTask, which
 * fetches the items off the UI thread and hands off to startLoadingOrShowError. That calls
 * loadImages, whose load callbacks call showQuestions once all five images are in. From then on
 * ImageClickListener and AnswerClickListener share the selection fields, counters and line
 * coordinates. The game ends by opening the score card when correctCount reaches totalQuestions.
 */
package app.scramble;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.MatchScoreCardActivity;
import com.ma.ldlang.scandinavian.R;

import app.util.TextUtils2;
import app.util2.AppUtil;
import app.util2.GameConstants;
import app.database.PointCounter;
import app.database.SoundPlayer;
import app.database.WordQueries;
import app.model.Question2;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import m.a.a.a.c_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * Almost all state lives in public fields shared by the fragment, its inner listeners and the
 * static helpers, which take the fragment as a parameter.
 */
public class MatchImageGameFragment extends Fragment{

	
	public Button soundButton;
	/**
	 * Set after a correct match, so the next image tap does not reset the border of the previously
	 * selected image; every image tap then clears it.
	 */
	public boolean answerPending = false;
	public int totalQuestions =0;
	public int level;
	public LoadQuestionsTask loadTask = null;
	public ArrayList<Question2> questions = null;
	public SoundPlayer soundPlayer;
	public int correctCount=0;
	public boolean paused = false;
	public PointCounter scoreTracker;
	public TextView scoreView;
	public Activity hostActivity;

	/**
	 * Six options against five images; index i of optionViews lines up with index i of questions
	 * after showQuestions shuffles them.
	 */
	public TextView [] optionViews;
	public ImageView [] imageViews;
	public int wrongCount=0;
	public TextView wrongAttemptsView;
	/**
	 * Filled in image-view order by loadImages, so index i is the image shown in imageViews[i].
	 */
	public ArrayList<String> imageNames;
	public String selectedImageName;
	public ProgressDialog loadingDialog;
	public TextView timeView;
	public Timer timer;
	public int totalAttempts = 0;
	/**
	 * An option tap is ignored until an image has been tapped; a correct match clears it again.
	 */
	public boolean imageSelected = false;
	/**
	 * Guards the score-card launch so the delayed end-of-game runnable opens it at most once.
	 */
	public boolean finished = false;
	/**
	 * Lets onResume tell the first resume after creation from a return to a paused game.
	 */
	public boolean firstResume = true;
	public SharedPreferences prefs ;
	public SharedPreferences.Editor prefsEditor;
	public String voicePath;
	public Button resumeButton;
	public boolean soundOn = true;
	public RelativeLayout matchListLayout;
	public int gameState = 1;
	/**
	 * True makes each LineView repaint only the stored segments; false makes it also draw and
	 * store the current segment.
	 */
	public boolean drawingPrevious = false;
	public int lowerLimit = 0;
	public int upperLimit = 0;
	public int selectedGameId= 0;
	/**
	 * Set by ImageClickListener and read by AnswerClickListener to find the image to disable and
	 * to start the line from.
	 */
	public int selectedImageIndex;
	public int clickedImageId;
	/**
	 * Holds the view id of the highlighted image; 0 means none, so the next tap simply becomes the
	 * highlight.
	 */
	public int firstSelectedId;
	public HashMap<String, String> labelMap;
	public ImageView transparentView;
	/**
	 * Counts images loaded in the current loadImages pass; questions are shown when it reaches
	 * imageViews.length (5).
	 */
	public int loadedImageCount=0;
	/**
	 * While true, further load callbacks and error calls do nothing; only the error dialog's
	 * buttons reset it.
	 */
	public boolean errorShown=false;
	public int elapsedSeconds;
	public int totalTime;
	
	/**
	 * Every segment drawn so far, so that each LineView can repaint all of them.
	 */
	public ArrayList<LineSegment> lines;
	public LineSegment currentLine;
	public float  lineStartX;
	public float  lineStartY;
	public float  lineEndX;
	public float  lineEndY;

	public float  prevStartX;
	public float  prevStartY;
	public float  prevEndX;
	public float  prevEndY;
	public int targetX,targetY;
	public int targetHeight,targetWidth;
	public StringBuffer categoryBuffer;
	public ArrayList<String> categories;
	public int unusedCounter=0;
	/**
	 * Consulted by setOptionsEnabled(true), which disables unmatched options while it is true and
	 * then clears it.
	 */
	public boolean optionsLocked=false;
	/**
	 * Set when the first-run path in showQuestions is taken, so that onResume re-enables the board
	 * instead of leaving the pause overlay up.
	 */
	public boolean hintPending = false;
	public c_2 tapTarget;
	public c_2.a tapTargetBuilder;
	public boolean imageLoaded = false;
	
	public MatchImageGameFragment(){

	}




	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// hostActivity is already set here because onAttach runs before onCreateView.
		View gameView = inflater.inflate(R.layout.fragment_match_image_game, container, false);
		prefs  = hostActivity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		return gameView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
			labelMap=ActionBarHomeActivity.loadLabels();

			// These sizes fix the round at five images and six options; the query in
			// LoadQuestionsTask asks for optionViews.length items.
			imageViews = new ImageView[5];
			optionViews = new TextView[6];
			imageNames = new ArrayList<String>();
			
			matchListLayout=getView().findViewById(R.id.match_list);
			transparentView=getView().findViewById(R.id.iv_transparent);
			
			imageViews[0] = getView().findViewById(R.id.image1);
			imageViews[1] = getView().findViewById(R.id.image2);
			imageViews[2] = getView().findViewById(R.id.image3);
			imageViews[3] = getView().findViewById(R.id.image4);
			imageViews[4] = getView().findViewById(R.id.image5);
	
			optionViews[0] = getView().findViewById(R.id.tv_option_a);
			optionViews[1] = getView().findViewById(R.id.tv_option_b);
			optionViews[2] = getView().findViewById(R.id.tv_option_c);
			optionViews[3] = getView().findViewById(R.id.tv_option_d);
			optionViews[4] = getView().findViewById(R.id.tv_option_e);
			optionViews[5] = getView().findViewById(R.id.tv_option_f);
	
			
			wrongAttemptsView = getView().findViewById(R.id.tv_wrong_attempts);
			wrongAttemptsView.setText(TextUtils2.newBuilderWith("").append(wrongCount));
			timeView = getView().findViewById(R.id.tv_time);
	
			scoreView = getView().findViewById(R.id.tv_score);
			scoreView.setText(""+0);

			resumeButton = getView().findViewById(R.id.btn_resume);

			soundButton = getView().findViewById(R.id.btn_sound);
			TextUtils2.setButtonBackgroundRes(hostActivity, R.drawable.btn_sound_on, soundButton);
			AnimationUtils.loadAnimation(hostActivity, R.anim.zoomout);

		resumeButton.setText(labelMap.get("lblResume"));


			// option texts can scroll when they are too long
			for(int i=0;i<optionViews.length;i++){
				optionViews[i].setMovementMethod(new ScrollingMovementMethod());
	
			}
	
			Intent intent=hostActivity.getIntent();
			// Defaults to 10 when the caller passed no game id; it is only passed on to the score
			// card.
			selectedGameId=intent.getIntExtra("selGame",10);
	
			lines=new ArrayList<MatchImageGameFragment.LineSegment>();
			categories=new ArrayList<String>();
	
			// For special categories, a list of 76 or more super categories is replaced by the
			// plain category names.
			categories=WordQueries.getInstance(hostActivity).getSuperCategories();
			
				System.out.println("category list size before :- " + categories.size());
			
				for(int i=0;i<GameConstants.specialCategories.length; i++){
					if(GameConstants.specialCategories[i].equalsIgnoreCase(AppUtil.currentDownloadUrl)
							||
							GameConstants.specialCategories[i].equalsIgnoreCase(AppUtil.targetLanguage)){
						if(categories.size()>=76){
							categories=WordQueries.getInstance(hostActivity).getCategoryNames(hostActivity);
	
						}
					}
				}
	
				System.out.println("category list size after :- " + categories.size());
				
			// Builds a quoted, comma-separated list for the query, e.g. ["a","b"] gives 'A','B'.
			// An empty list gives an empty buffer. Locale.ENGLISH keeps the upper-casing the same
			// on every device locale.
			categoryBuffer=new StringBuffer();
			for(int i=0;i<categories.size();i++){
				if(i!=categories.size()-1){
					categoryBuffer.append("'"+ categories.get(i).toUpperCase(Locale.ENGLISH) +"',");
				}else{
					categoryBuffer.append("'"+ categories.get(i).toUpperCase(Locale.ENGLISH) +"'");
	
				}
	
			}
	
			totalQuestions = TextUtils2.getIntExtraOrResource(hostActivity,R.integer.default_questions, intent, "totalQuestions");
			level = TextUtils2.getIntExtraOrResource(hostActivity,R.integer.default_level, intent, "level");
			prefs  = hostActivity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
			voicePath =TextUtils2.appendPrefStringReturn(prefs,"extractionPath","",new StringBuilder(),"voice/");
			// Level 1 and unknown levels use the easy limits and level 2 the hard ones. The
			// no-level resource value gives 0 and 0, but only if it differs from 1 and 2, since
			// those branches are checked first.
			if(level==1)
			{
				lowerLimit =hostActivity.getResources().getInteger(R.integer.easy_lower_limit);
				upperLimit =hostActivity.getResources().getInteger(R.integer.easy_upper_limit);
			}
			else if(level==2)
			{
				lowerLimit =hostActivity.getResources().getInteger(R.integer.hard_lower_limit);
				upperLimit =hostActivity.getResources().getInteger(R.integer.hard_upper_limit);
			}else if(level==hostActivity.getResources().getInteger(R.integer.no_level_selected)){
				lowerLimit=0;
				upperLimit=0;	
			}
			else
			{
				lowerLimit =hostActivity.getResources().getInteger(R.integer.easy_lower_limit);
				upperLimit =hostActivity.getResources().getInteger(R.integer.easy_upper_limit);
			}
	
			scoreTracker = new PointCounter();
	
			soundPlayer = new SoundPlayer(getContext());
			loadTask=new LoadQuestionsTask();
			loadTask.execute();
	
			// This must follow execute(): AsyncTask runs onPreExecute, which creates
			// loadingDialog, before execute returns. Cancelling the dialog stops the task and
			// closes the activity.
			loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
	
				@Override
				public void onCancel(DialogInterface dialog) {
					loadTask.cancel(true);
					hostActivity.finish();
				}
			});
	
			// Hides the pause overlay that onResume shows and makes the option and list views
			// usable again. drawingPrevious=true means later LineView redraws only repaint stored
			// lines.
			resumeButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					transparentView.setVisibility(View.INVISIBLE);
					resumeButton.setVisibility(View.INVISIBLE);
					if(gameState==1){
						paused = false;
						drawingPrevious=true;
						setOptionsEnabled(true);
						AppUtil.enableViews(matchListLayout);
					}
				}
			});
	
	
			// The saved preference (default on) sets the initial sound state; a return from the
			// score card can then override it below.
			if(prefs.getBoolean("sp_set_game_sound", true))
			{
				soundOn = true;
				soundButton.setBackground(AppCompatResources.getDrawable(hostActivity.getBaseContext(), R.drawable.btn_sound_on));
			}
			else
			{
				soundOn = false;
				soundButton.setBackground(AppCompatResources.getDrawable(hostActivity.getBaseContext(), R.drawable.btn_sound_off));
			}
	
			// coming back from the score card keeps the sound setting of the last game
			boolean isActivityCall=prefs.getBoolean("activity_call_by_scorecard",false);
			if(isActivityCall){
				prefsEditor.putBoolean("activity_call_by_scorecard", false).apply();
				boolean mPraticulargameSound =hostActivity.getIntent().getBooleanExtra("praticular_game_sound_set",true);
	
				if(mPraticulargameSound){
					soundOn = true;
					soundButton.setBackground(AppCompatResources.getDrawable(hostActivity.getBaseContext(), R.drawable.btn_sound_on));
				}else{
					soundOn = false;
					soundButton.setBackground(AppCompatResources.getDrawable(hostActivity.getBaseContext(), R.drawable.btn_sound_off));
				}
	
			}
	
			// The toggle changes only soundOn for this game; it is not written back to prefs, but
			// it is passed to the score card as praticular_game_sound_set.
			soundButton.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					if(soundOn){
						soundOn = false;
						soundButton.setBackground(AppCompatResources.getDrawable(hostActivity.getBaseContext(), R.drawable.btn_sound_off));
					}
	
					else{
						soundOn = true;
						soundButton.setBackground(AppCompatResources.getDrawable(hostActivity.getBaseContext(), R.drawable.btn_sound_on));
					}
	
				}
			});

}

	/**
	 * Needs questions loaded with at least six items, since option i reads questions.get(i).
	 * Enabling gives each unmatched option a fresh AnswerClickListener unless optionsLocked, and
	 * keeps matched options off.
	 */
	public final void setOptionsEnabled(boolean enabled)
	{
		if(enabled)
		{
			for(int i=0;i<optionViews.length;i++){
				if(!questions.get(i).matched){
					if(!optionsLocked){
						optionViews[i].setEnabled(true);
						optionViews[i].setOnClickListener(new AnswerClickListener());
					}
					else{
						optionViews[i].setEnabled(false);
						optionViews[i].setClickable(false);
					}
				}else{
					optionViews[i].setEnabled(false);
					optionViews[i].setClickable(false);
				}

			}
			// The lock covers a single enable call: it is cleared here whichever way the loop
			// went.
			optionsLocked = false;
		}
		else
		{
			// Disabling turns off every option, matched or not.
			for(int i=0;i<optionViews.length;i++){
				optionViews[i].setEnabled(false);
				optionViews[i].setClickable(false);

			}
		}
	}

	/**
	 * Stops the tick timer, the loading task and its dialog so none of them outlives the view.
	 */
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	   if (timer != null) {
		      timer.cancel();
	   }
		if (loadTask != null) loadTask.cancel(true);
		if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
	 }

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The context is cast to Activity, so the fragment can only be attached to an Activity.
		hostActivity=(Activity) context;
	}
	@Override
	public void onPause()
	{
		super.onPause();
		paused = true;
	}
	@Override
	public void onResume()
	{
		// Every resume after the first shows the overlay and resume button and disables the match
		// list, pausing the board until the button is pressed.
		if (firstResume) {
			firstResume = false;
		}
		else
		{
			transparentView.setVisibility(View.VISIBLE);
			resumeButton.setVisibility(View.VISIBLE);
			AppUtil.disableViews(matchListLayout);
		}
		// With hintPending set, the overlay is removed again right away and the options are
		// re-enabled.
		if(hintPending){
			transparentView.setVisibility(View.INVISIBLE);
			resumeButton.setVisibility(View.INVISIBLE);
			paused = false;
			setOptionsEnabled(true);
			AppUtil.enableViews(matchListLayout);
		}

		super.onResume();
		
	}
	
	@Override
	public void onStop() {
		// Re-enables the match list views that onResume may have disabled.
		AppUtil.enableViews(matchListLayout);
		super.onStop();
	}

	/**
	 * Loads the items for the round and then continues with image loading; a null result closes
	 * the activity.
	 */
	public class LoadQuestionsTask extends AsyncTask<Void,Void,Void>
	{
		@Override
		public void onPreExecute()
		{
			// Cancelable by back press but not by touching outside; the cancel listener set in
			// onActivityCreated then finishes the activity.
			loadingDialog =  ProgressDialog.show(hostActivity, null,labelMap.get("msgDataLoading"), true);
			loadingDialog.setCancelable(true);
			loadingDialog.setCanceledOnTouchOutside(false);
			super.onPreExecute();
		}

		@Override
		public Void doInBackground(Void... arg0) {
			try {
				// Any exception is only printed, which leaves questions null so that onPostExecute
				// finishes the activity.
				questions =WordQueries.getInstance(hostActivity).getImageMatchItems(lowerLimit, upperLimit, hostActivity, optionViews.length,categoryBuffer);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			loadingDialog.dismiss();

			if(questions==null){
				hostActivity.finish();
				return;
			}
			startLoadingOrShowError(MatchImageGameFragment.this);
		}
	}

	/**
	 * Starts one load per image view. Each one reads a local file under voicePath if present, else
	 * fetches from the server with spaces in the name encoded as %20. Successes raise
	 * loadedImageCount, and the fifth success calls showQuestions. Any failure shows the network
	 * error dialog. Needs questions to hold at least five items.
	 */
	public final void loadImages(){
		loadedImageCount=0;
		for(int i=0;i<imageViews.length;i++){
			// Checked per image: offline without the "complete" flag shows the error and stops the
			// loop.
			if(AppUtil.isOnline(hostActivity)||prefs.getBoolean("complete", false)){
				Question2 q = questions.get(i);
				System.out.println(q.image);
				imageNames.add(q.image);
				String imageName = q.image;
				imageViews[i].setOnClickListener(new ImageClickListener());	
				// voicePath is the saved extraction path plus "voice/", so a name "cat.png" is
				// looked up at <extractionPath>voice/cat.png.
				File file=new File(voicePath+imageName) ;
				if(file.exists())
				{
					RequestCreator request = Picasso.get().load(file);
					request.tag("ImageMatchGametag");
					request.into(imageViews[i], new Callback() {
						@Override
						public void onSuccess() {
							// Once errorShown is set, later successes are not counted, so
							// showQuestions cannot run until a retry resets it.
							if(!errorShown){
								loadedImageCount++;
								imageLoaded =true;
								if(loadedImageCount>=imageViews.length){
									showQuestions(MatchImageGameFragment.this);
								}
							}

						}
						@Override
						public void onError(Exception exception) {
							// imageLoaded is set on failure too, so the two-second check below
							// only fires when no load of any image has finished at all.
							imageLoaded =true;
							if(!errorShown){
								showNetworkError();

							}
						}
					});
				}
				else
				{
					RequestCreator request = Picasso.get().load(AppUtil.serverUrl("https://media.example/assets/")+imageName.replaceAll(" ", "%20"));
					request.tag("ImageMatchGametag");
					request.into(imageViews[i], new Callback() {
						@Override
						public void onSuccess() {
							if(!errorShown){
								loadedImageCount++;
								imageLoaded =true;
								if(loadedImageCount>=imageViews.length){
									showQuestions(MatchImageGameFragment.this);
								}
							}
						}

						@Override
						public void onError(Exception exception) {
							imageLoaded =true;
							if(!errorShown){
								showNetworkError();

							}
						}
					});
				}
				// give up on the images if none has loaded after two seconds
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {

						Log.d("Handler", "Running Handler");
						// Cancels all loads tagged by this method and shows the error; one such
						// check is posted for each image.
						if(!imageLoaded){
							Picasso.get().cancelTag("ImageMatchGametag");
							showNetworkError();
						}


					}
				}, 2000);

			}else{
				showNetworkError();
				break;
			}
		}	


	}

	/**
	 * Static, taking the fragment as a parameter; it returns early when the view is already gone,
	 * since a load callback can arrive after onDestroyView.
	 */
	public static void showQuestions(MatchImageGameFragment fragment)
	{
		if(fragment.getView()==null){
			return;
		}
		
		// The images were taken from the list before this shuffle, so after it the option order
		// differs from the image order. Each option shows the word of questions.get(i) for i from
		// 0 to 5.
		Collections.shuffle(fragment.questions);
		for(int i=0;i<fragment.optionViews.length;i++){
			Question2 question = fragment.questions.get(i);
			System.out.println("match quiz question: " + question.targetWord);
			fragment.optionViews[i].setText(question.targetWord);
		}
		// elapsedSeconds starts at 1 here and is read as totalTime at the end of the game.
		fragment.elapsedSeconds=1;
		// On the first run only, the pref flag is cleared and the c_2.a builder gets the
		// first-hint label, the first image view and a QuizOptionClickListener; hintPending is set
		// and no timer is started on this path.
		if(fragment.prefs.getBoolean("HINT_CALL_FOR_IMAGE_MATCH_GAME",true)){
			fragment.prefsEditor.putBoolean("HINT_CALL_FOR_IMAGE_MATCH_GAME", false).apply();
			fragment.tapTargetBuilder = new c_2.a(fragment.hostActivity);
			fragment.tapTargetBuilder.b_3 = fragment.labelMap.get("lblImageHintFirst");
			fragment.tapTargetBuilder.c = c_2.c_3.center;
			fragment.tapTargetBuilder.d = c_2.b.outside;
			fragment.tapTargetBuilder.a = fragment.imageViews[0];
			fragment.tapTargetBuilder.f = new QuizOptionClickListener(fragment);
			fragment.tapTarget =fragment.tapTargetBuilder.a();
			fragment.tapTarget.d();
			fragment.hintPending  = true;
	}else{
				// Otherwise TriviaTickTask is scheduled on the timer to run every second after a
				// half-second delay.
				fragment.timer  = new Timer();
				fragment.timer.scheduleAtFixedRate(new TriviaTickTask(fragment),500,1000);
		}
	}

	/**
	 * Selects the tapped image, highlights it yellow and enables the options; an earlier
	 * highlighted image loses its highlight when a different image is tapped.
	 */
	public class ImageClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			 
			imageSelected=true;
			drawingPrevious=false;
			setOptionsEnabled(true);
			v.setBackgroundDrawable(hostActivity.getResources().getDrawable(R.drawable.custom_bg_yellow));
			for (int i = 0; i < imageViews.length; i++) {
				// Finds the tapped image by view id to record its name, index and id.
				if(v.getId()==imageViews[i].getId()){
					selectedImageName = imageNames.get(i);
					selectedImageIndex=i;
					clickedImageId=v.getId();
					break;

				}
			}
			if(firstSelectedId==0){
				firstSelectedId=clickedImageId;
			}else{
				// When a correct match has just been made (answerPending), the old highlight is
				// left alone; firstSelectedId is 0 then anyway.
				if(firstSelectedId!=clickedImageId &&!answerPending){
					for (int i = 0; i < imageViews.length; i++) {
						if(firstSelectedId==imageViews[i].getId()){
							imageViews[i].setBackgroundDrawable(hostActivity.getResources().getDrawable(R.drawable.custom_border));
							break;
						}
					}
					firstSelectedId=clickedImageId;

				}
			}

			answerPending=false;
		}
	}

	/**
	 * Checks the tapped option against the word of the selected image. A correct pair draws a
	 * connecting line, locks both views and adds a bonus. A wrong one flashes red and decays the
	 * score. Either way it checks for the end of the game.
	 */
	public class AnswerClickListener implements View.OnClickListener
	{
		
		@Override
		public void onClick(final View v)
		{
			String answer=null;
			String clickedAnswer=null;
			int clickedIndex=0;

			// Option taps before any image has been selected are ignored.
			if(!imageSelected){
				return;
			}

			// The correct word is the targetWord of the item whose image name equals the selected
			// image's name.
			for (int i = 0; i < questions.size(); i++) {
				Question2 question=questions.get(i);
				
				if(selectedImageName.equals(question.image)){
					answer=question.targetWord;

					break;
				}
			}

			for (int i = 0; i < optionViews.length; i++) {

				if(v.getId()==optionViews[i].getId()){
					clickedAnswer=optionViews[i].getText().toString();	
					clickedIndex=i;
					break;
				}
			}

			System.out.println("answer: " + answer + "  clickedAnswer: " + clickedAnswer);
			// The comparison uses the option's displayed text, so two items with the same word
			// count as the same answer.
			if(clickedAnswer.equals(answer))
			{

					
				final int[]  imageLocationOnScreen = new int[2];
				imageViews[selectedImageIndex].getLocationInWindow(imageLocationOnScreen);
				targetX = imageLocationOnScreen[0];
				targetY = imageLocationOnScreen[1];
				targetWidth=imageViews[selectedImageIndex].getWidth();
				targetHeight=imageViews[selectedImageIndex].getHeight();
				// The line starts at the image's right edge, lifted by three quarters of its
				// height. For y=500 and height 200, lineStartY = 500 - (200 - 50) = 350.
				lineStartX=targetX+targetWidth;
				lineStartY=targetY- (targetHeight-(targetHeight/4));
				
				int  evenLocationOnScreen [] = new int[2];
				optionViews[clickedIndex].getLocationInWindow(evenLocationOnScreen);
				targetX = evenLocationOnScreen[0];
				targetY = evenLocationOnScreen[1];
				targetWidth=optionViews[clickedIndex].getWidth();
				targetHeight=optionViews[clickedIndex].getHeight();
				lineEndX=targetX;
				// The line ends at the option's left edge, one option height above its top. For
				// y=600 and height 80 this gives 520.
				lineEndY=targetY-targetHeight;
				drawingPrevious=false;
				imageViews[selectedImageIndex].setAnimation(null);
				optionViews[clickedIndex].setEnabled(false);
				imageViews[selectedImageIndex].setEnabled(false);
				imageViews[selectedImageIndex].setClickable(false);
				// Each correct match adds a new LineView to the list layout; it draws the current
				// segment, whose coordinates were just set above.
				matchListLayout.addView(new LineView(hostActivity));
				if(soundOn)soundPlayer.playSound(R.raw.right);
				optionViews[clickedIndex].setBackgroundDrawable(hostActivity.getResources().getDrawable(R.drawable.custom_bg_green));
				imageViews[selectedImageIndex].setBackgroundDrawable(hostActivity.getResources().getDrawable(R.drawable.custom_bg_green));
				optionViews[clickedIndex].setTextColor(hostActivity.getResources().getColor(R.color.white));

				// Marks as matched the item with the clicked word, which keeps that option
				// disabled in later setOptionsEnabled calls.
				for (int i = 0; i < questions.size(); i++) {
					Question2 question=questions.get(i);
					if(clickedAnswer.equals(question.targetWord)){
						question.matched=true;
						break;
					}
				}

				totalAttempts++;
				correctCount++;
				imageSelected=false;
				// All options stay off until the next image tap; answerPending and
				// firstSelectedId=0 make that tap start a fresh highlight.
				setOptionsEnabled(false);
				answerPending=true;
				firstSelectedId=0;

				// The bonus is computed from the running correct count; the score is shown rounded
				// to a whole number.
				scoreTracker.addBonus(correctCount);
				scoreView.setText(""+Math.round(scoreTracker.points));

			}
			else{
				// The red background is reset to the normal border after 100 ms.
				v.setBackgroundDrawable(hostActivity.getResources().getDrawable(R.drawable.custom_bg_red));
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {

						v.setBackgroundDrawable(hostActivity.getResources().getDrawable(R.drawable.custom_border));
					}
				},100);

				if(soundOn)soundPlayer.playSound(R.raw.wrong);
				totalAttempts++;
				scoreTracker.decayPoints();
				scoreView.setText(""+Math.round(scoreTracker.points));
				wrongCount++;
				wrongAttemptsView.setText(TextUtils2.newBuilderWith("").append(wrongCount));

			}

			// This is checked after wrong answers as well, but correctCount only changes on
			// correct ones. The score card opens one second after the final correct match.
			if(correctCount==totalQuestions){

				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						// totalTime is taken from the timer's count only when a timer exists;
						// otherwise it keeps its current value.
						if(timer!=null){
							totalTime=elapsedSeconds;
							timer.cancel();
						}

						int score=Math.round(scoreTracker.points);
						Intent scoreCardIntent=new Intent(hostActivity,MatchScoreCardActivity.class);
						scoreCardIntent.putExtra("totalQuestions",totalQuestions);
						scoreCardIntent.putExtra("level",level);
						scoreCardIntent.putExtra("totalTime",totalTime);
						scoreCardIntent.putExtra("score",score);
						scoreCardIntent.putExtra("wrongAttempts",wrongCount);
						scoreCardIntent.putExtra("totalAttempts", totalAttempts);
						scoreCardIntent.putExtra("praticular_game_sound_set",soundOn);
						scoreCardIntent.putExtra("selCategory",hostActivity.getIntent().getIntExtra("selCategory",0));
						scoreCardIntent.putExtra("selGame",selectedGameId);
						// finished keeps a second posted runnable from finishing the activity and
						// launching the score card again.
						if(!finished)
						{
							finished = true;
							hostActivity.finish();
							startActivity(scoreCardIntent);
						}

					}
				}, 1000);
			}

		}

	}

	/**
	 * End points of one drawn connecting line, in the coordinates computed by AnswerClickListener.
	 */
	public class LineSegment {
		public float  startX;
		public float  startY;
		public float  stopX;
		public float  stopY;
	}

	/**
	 * A full-size overlay view, one per correct match; each instance draws every stored segment,
	 * all in the same green, 10 px stroke.
	 */
	public class LineView extends View {

		public Paint paint;

		public LineView(Context context) {
			super(context);
			paint = new Paint();
			paint.setColor(Color.parseColor("#009E63"));
			paint.setStrokeWidth(10);
		}

		@Override
		public void onDraw(Canvas canvas) {
			// In normal mode it draws all stored segments, then draws the current line and appends
			// it to lines, so each redraw in this mode adds another copy.
			if(!drawingPrevious){
				super.onDraw(canvas);
				for (int i = 0; i < lines.size(); i++) {
					prevStartX=lines.get(i).startX;
					prevStartY=lines.get(i).startY;
					prevEndX=lines.get(i).stopX;
					prevEndY=lines.get(i).stopY;
					System.out.println(" coodinates :" + lineStartX +" "+ lineStartY +" " + lineEndX +" "+lineEndY );
					canvas.drawLine(prevStartX, prevStartY, prevEndX, prevEndY, paint);
				}  
				canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, paint);
				currentLine=new LineSegment();
				currentLine.startX=lineStartX;
				currentLine.startY=lineStartY;
				currentLine.stopX=lineEndX;
				currentLine.stopY=lineEndY;
				lines.add(currentLine);
			}else{
				// only redraw the lines stored so far
				for (int i = 0; i < lines.size(); i++) {
					// The shared lineStart/End fields are overwritten here, so afterwards they
					// hold the last stored segment.
					lineStartX=lines.get(i).startX;
					lineStartY=lines.get(i).startY;
					lineEndX=lines.get(i).stopX;
					lineEndY=lines.get(i).stopY;
					System.out.println(" coodinates :" + lineStartX +" "+ lineStartY +" " + lineEndX +" "+lineEndY );
					canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, paint);
				}  
			}
		}
	}
	/**
	 * Shows a non-cancelable dialog that offers either closing the activity or retrying the load.
	 * errorShown makes repeated calls show it only once until a button is pressed.
	 */
	public final void showNetworkError() {


		if(!errorShown)
		{
			System.out.print("BMP is null");
			AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);

			// title
			TextView myMsg = new TextView(hostActivity);
			myMsg.setText("HEY !");
			myMsg.setBackgroundColor(hostActivity.getResources().getColor(R.color.bg_action_bar));
			myMsg.setPadding(10, 10, 10, 10);
			myMsg.setGravity(Gravity.CENTER);
			myMsg.setTextColor(Color.WHITE);
			myMsg.setTextSize(20);
			builder.setCustomTitle(myMsg);


			// msg

			builder.setMessage(labelMap.get("msgInternetErrorAlert"));
			// Back press cannot dismiss it; only one of the two buttons can, and each resets
			// errorShown.
			builder.setCancelable(false);
			builder.setNegativeButton(labelMap.get("lblOkAlert"),new   DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					errorShown=false;
					hostActivity.finish();
				}
			});
			// Retry runs the online check again and, if it passes, restarts loadImages with the
			// count reset.
			builder.setPositiveButton(labelMap.get("lblGameScoreCardRetry"),new   DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					errorShown=false;
					startLoadingOrShowError(MatchImageGameFragment.this);
				}
			});
			AlertDialog alert=null;
			// No dialog is shown once the activity is finishing, to avoid showing a window for a
			// closing activity.
			if(!hostActivity.isFinishing()){

				alert  = builder.show();}
			// Set even when no dialog could be shown, which still blocks later error dialogs.
			errorShown=true;
			if(alert!=null){
				// The message view can only be looked up after show() has built the dialog's
				// content, which is why the centering comes here.
				TextView messageText = (TextView)alert.findViewById(android.R.id.message);
				messageText.setGravity(Gravity.CENTER);

				if(!hostActivity.isFinishing()){
					alert.show();
				}
			}
		}
	}

	/**
	 * Online, or with the "complete" preference set, it starts image loading; otherwise it shows
	 * the network error dialog, whose retry button calls this again.
	 */
	public static void startLoadingOrShowError(MatchImageGameFragment fragment)
	{
		if(AppUtil.isOnline(fragment.hostActivity)||fragment.prefs.getBoolean("complete", false))
		{
			fragment.loadImages();
		}
		else
		{
			fragment.showNetworkError();
		}
	}
}
