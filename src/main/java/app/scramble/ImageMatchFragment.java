/*
 * Runs a timed matching round in which five pictures are paired with words shown in six text
 * options. View creation reads settings, the category list and the level's word range, then a
 * background task fetches the items. If the device is online or the "complete" preference is set,
 * the five images are loaded from a local folder or from a server. Only when all five report
 * success does the round start: the words are shuffled onto the options, and then either a
 * one-time hint is shown or a timer begins ticking every second. Image taps record a selection and
 * word taps judge it, drawing a green line for each correct pair and updating score and attempts
 * through public fields shared by the listeners, until totalQuestions correct pairs open the score
 * card activity.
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

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.MatchScoreCardActivity;

import app.database.PointCounter;
import app.database.SoundPlayer;
import app.database.WordQueries;
import app.model.Question2;
import app.util.TextUtils2;
import app.util2.AppUtil;
import app.util2.GameConstants;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import m.a.a.a.c_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;

public class ImageMatchFragment extends Fragment {
	public Activity activity;
    public HashMap<String,String> mapLabels;

    /**
     * Kept in a field so onDestroy and the loading dialog's cancel listener can both cancel the
     * running fetch.
     */
    public LoadDataTask loadingTask = null;
    public ProgressDialog loadingDialog;

    public ArrayList<Question2> questions = null;

	// Shared preferences
	public SharedPreferences pref;
	public SharedPreferences.Editor localEdit;

    /**
     * firstSelectedId holds the view id of the image currently highlighted, with 0 meaning none;
     * correctCount counts matched pairs and is compared with totalQuestions to end the round.
     */
    public int selectedImageIndex, firstSelectedId, correctCount=0;

    public String selectedImageName;
    public int selectedViewId;



	// Leaving post values
	public int leftTime;

	// Game status variables
	public boolean gamePaused = false, seleted = false, finished = false, soundOn = true;

	// Timer objects
	public Timer timer;

    public ImageView[] imgRes;
    public TextView[] textRes;
    public ArrayList<String> imageNames;

	public RelativeLayout MatchLayout;

	public TextView txtScore, txtwrongAttempts, txtTime, titleView;
    public AlertDialog alertDialog;

    /**
     * wrongAtt counts only wrong word taps, while totalAttempts counts every judged tap, right or
     * wrong.
     */
    public int wrongAtt=0,totalAttempts=0;

	/**
	 * lowerLimit and upperLimit come from the level in onActivityCreated and bound the item query;
	 * the resume button acts only while state is 1.
	 */
	public int state = 1,totalQuestions = 0,level,selectedGame = 0,totalTime,upperLimit = 0,lowerLimit = 0;

	//Order Match Structure
	public Button btnResume,soundButton;
	public ImageView transparentView;
	/**
	 * selectionDone is set after a correct pair and cleared by the next image tap; resOn, when
	 * true, makes the next setOptionsEnabled(true) keep every option disabled and is then reset.
	 */
	public boolean selectionDone = false, resOn = false;

    public String voiceFolderPath;

    /**
     * Keeps a single error dialog at a time, and image callbacks that arrive while it is up stop
     * counting toward the start of the game.
     */
    public boolean dialogShown=false;

	public c_2 mGuideOverlay;
	public c_2.a builder;
    public SoundPlayer soundPlayer;
    public PointCounter scoreCounter;
    public StringBuffer strBufferCategories;
    public ArrayList<String> categories;
    public class LineSegment {
        public float startX, startY;
        public float endX, endY;
    }
    /**
     * Every line drawn so far, in window coordinates, so a LineDrawView can repaint them later.
     */
    public ArrayList<LineSegment> linesList;
    public LineSegment firstSegment;

    /**
     * lineStart and lineEnd hold the endpoints of the latest correct pair, set in
     * OptionClickListener; the draw fields are scratch values used while painting.
     */
    public float lineStartX, lineStartY, lineEndX, lineEndY, drawX1, drawY1, drawX2, drawY2;
    /**
     * When false, the next LineDrawView draw records the current line; when true (set by the
     * resume button) stored lines are only repainted.
     */
    public boolean boolenLineDraw = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity or this cast throws; most methods rely on this field, so it
        // has to be set before onCreateView reads preferences.
        activity = (Activity) context;
    }

    @Override
    public void onDestroy() {
		
        super.onDestroy();

        // Stops the countdown, the fetch and the loading dialog so none of them outlive the
        // fragment.
        if (timer != null){
            timer.cancel();
        }
        if (loadingTask != null) loadingTask.cancel(true);
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();

    }
    @Override
    public void onPause() {
		 
    	super.onPause();

        gamePaused = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,   ViewGroup container,        Bundle savedInstanceState) {
      View view = (View) inflater.inflate(com.ma.ldlang.scandinavian.R.layout.fragment_match_image_game, container, false);
        // pref and localEdit are opened here because onActivityCreated reads and writes flags
        // through them straight away.
        pref = activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        localEdit = pref.edit();
       return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        mapLabels= ActionBarHomeActivity.loadLabels();
        localEdit.putBoolean("FROM_IMAGE_MATCH_CHALLENGE", true).apply();
        // Five images but six word options, so one word has no matching picture;
        // setOptionsEnabled, startGame and the query's item count all depend on these lengths.
        imgRes = new ImageView[5];
        textRes=new TextView[6];
        imageNames = new ArrayList<String>();
        MatchLayout=(RelativeLayout) getView().findViewById(com.ma.ldlang.scandinavian.R.id.match_list);

        transparentView = (ImageView) getView().findViewById(com.ma.ldlang.scandinavian.R.id.iv_transparent);

        imgRes[0] = (ImageView) getView().findViewById(com.ma.ldlang.scandinavian.R.id.image1);
        imgRes[1] = (ImageView) getView().findViewById(com.ma.ldlang.scandinavian.R.id.image2);
        imgRes[2] = (ImageView) getView().findViewById(com.ma.ldlang.scandinavian.R.id.image3);
        imgRes[3] = (ImageView) getView().findViewById(com.ma.ldlang.scandinavian.R.id.image4);
        imgRes[4] = (ImageView) getView().findViewById(com.ma.ldlang.scandinavian.R.id.image5);

        textRes[0] = (TextView) getView().findViewById(com.ma.ldlang.scandinavian.R.id.tv_option_a);
        textRes[1] = (TextView) getView().findViewById(com.ma.ldlang.scandinavian.R.id.tv_option_b);
        textRes[2] = (TextView) getView().findViewById(com.ma.ldlang.scandinavian.R.id.tv_option_c);
        textRes[3] = (TextView) getView().findViewById(com.ma.ldlang.scandinavian.R.id.tv_option_d);
        textRes[4] = (TextView) getView().findViewById(com.ma.ldlang.scandinavian.R.id.tv_option_e);
        textRes[5] = (TextView) getView().findViewById(com.ma.ldlang.scandinavian.R.id.tv_option_f);

        txtwrongAttempts = (TextView) getView().findViewById(com.ma.ldlang.scandinavian.R.id.tv_wrong_attempts);
        TextUtils2.setTextAppendedInt(TextUtils2.newBuilderWith(""),wrongAtt, txtwrongAttempts);

        txtTime = (TextView) getView().findViewById(com.ma.ldlang.scandinavian.R.id.tv_time);
        txtScore = (TextView) getView().findViewById(com.ma.ldlang.scandinavian.R.id.tv_score);
        txtScore.setText("0");
        btnResume = (Button) getView().findViewById(com.ma.ldlang.scandinavian.R.id.btn_resume);
        soundButton= (Button) getView().findViewById(com.ma.ldlang.scandinavian.R.id.btn_sound);
        TextUtils2.setButtonBackgroundRes(activity, com.ma.ldlang.scandinavian.R.drawable.btn_sound_on,soundButton);
        AnimationUtils.loadAnimation(activity, com.ma.ldlang.scandinavian.R.anim.zoomout);

        btnResume.setText(mapLabels.get("lblResume"));

        // Lets a long word scroll inside its option instead of being cut off.
        for(int i=0;i<textRes.length;i++) {
            textRes[i].setMovementMethod(new ScrollingMovementMethod());
        }

        // Get selected game
        selectedGame = activity.getIntent().getIntExtra("selGame", 10);
        // List to draw lines
         linesList= new ArrayList<LineSegment>();
        categories=new ArrayList<String>();
        categories = WordQueries.getInstance(activity).getSuperCategories();
        System.out.println(TextUtils2.newBuilderWith("category list size before :- " ).append( categories.size()).toString());
        // If the current download or target language equals any name in
        // GameConstants.languageNames and the super-category list has at least 76 entries, that
        // list is replaced by getCategoryNames; several matching names just repeat the same
        // replacement.
        for (int i = 0; i < GameConstants.languageNames.length; i++) {
            if ((GameConstants.languageNames[i].equalsIgnoreCase(AppUtil.currentDownloadUrl) || GameConstants.languageNames[i].equalsIgnoreCase(AppUtil.targetLanguage))
                    && (categories.size()>=76)) {
                categories = WordQueries.getInstance(activity).getCategoryNames(activity);
            }
        }
        System.out.println(TextUtils2.newBuilderWith("category list size after :- " ).append( categories.size()).toString());

        // Quoted, upper-cased, comma-separated category list for the query
        strBufferCategories = new StringBuffer();
        // For ["food", "animals"] the buffer becomes 'FOOD','ANIMALS'; Locale.ENGLISH keeps the
        // upper-casing the same on every device locale, and an empty list leaves the buffer empty.
        for (int i = 0; i < categories.size(); i++) {
            if(i!=categories.size()-1) {
                strBufferCategories.append("\'" + categories.get(i).toUpperCase(Locale.ENGLISH) + "\',");
            }
            else {
                strBufferCategories.append("\'"+ categories.get(i).toUpperCase(Locale.ENGLISH) + "\'");
            }
        }
        // totalQuestions is the number of correct pairs that ends the round in
        // OptionClickListener.
        totalQuestions = TextUtils2.getIntExtraOrResource(activity,com.ma.ldlang.scandinavian.R.integer.default_questions,activity.getIntent() , "totalQuestions");

        level= TextUtils2.getIntExtraOrResource(activity,com.ma.ldlang.scandinavian.R.integer.default_level,activity.getIntent() , "level");
        // loadImages first looks for each image file under this path before falling back to the
        // server.
        voiceFolderPath = TextUtils2.appendPrefStringReturn(pref,"extractionPath","",new StringBuilder()
                ,"voice/");
        //=======================================Upper And Lower Limit================================

        switch (level) {

            case 1:
                lowerLimit = activity.getResources().getInteger(com.ma.ldlang.scandinavian.R.integer.easy_lower_limit);
                upperLimit = activity.getResources().getInteger(com.ma.ldlang.scandinavian.R.integer.easy_upper_limit);
                break;

            case 2:
                lowerLimit = activity.getResources().getInteger(com.ma.ldlang.scandinavian.R.integer.hard_lower_limit);
                upperLimit = activity.getResources().getInteger(com.ma.ldlang.scandinavian.R.integer.hard_upper_limit);
                break;

            default:
                if (level == activity.getResources().getInteger(com.ma.ldlang.scandinavian.R.integer.no_level_selected)) {
                    lowerLimit=upperLimit=0;
                } else {
                    lowerLimit = activity.getResources().getInteger(com.ma.ldlang.scandinavian.R.integer.easy_lower_limit);
                    upperLimit = activity.getResources().getInteger(com.ma.ldlang.scandinavian.R.integer.easy_upper_limit);
                    // level not exists, Easy level set as default
                }
                break;

        }

        scoreCounter = new PointCounter();
        soundPlayer= new SoundPlayer(getContext());

        // execute runs onPreExecute on this thread before returning, so loadingDialog already
        // exists when its cancel listener is set below; moving that listener above execute would
        // dereference null.
        loadingTask= new LoadDataTask();
        loadingTask.execute();

        // Backing out of the loading dialog (outside touches are disabled) cancels the fetch and
        // closes the activity.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                loadingTask.cancel(true);
                activity.finish();
            }
        });

        btnResume.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                transparentView.setVisibility(View.INVISIBLE);
                btnResume.setVisibility(View.INVISIBLE);

                // Only in state 1 does resume unpause the game, switch lines to repaint mode and
                // re-enable options and the layout.
                if (state == 1) {

                    gamePaused = false;
                    boolenLineDraw=true;
                    setOptionsEnabled(true);
                    AppUtil.enableViews(MatchLayout);
                }
            }
        });

        // The stored sound setting defaults to on when absent.
        if (pref.getBoolean("sp_set_game_sound", true)) {
            soundOn =true;
            soundButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), com.ma.ldlang.scandinavian.R.drawable.btn_sound_on));
        }
        else {
            soundOn =false;
            soundButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), com.ma.ldlang.scandinavian.R.drawable.btn_sound_off));
        }

        // When the flag is set, the intent's sound extra overrides the stored setting, and the
        // flag is cleared so the override applies only once.
        if(pref.getBoolean("activity_call_by_scorecard",false)==true){
            localEdit.putBoolean("activity_call_by_scorecard", false).apply();
            if(activity.getIntent().getBooleanExtra("praticular_game_sound_set",true))
            {
                soundOn =true;
                soundButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), com.ma.ldlang.scandinavian.R.drawable.btn_sound_on));
            }
            else{
                soundOn =false;
                soundButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), com.ma.ldlang.scandinavian.R.drawable.btn_sound_off));
            }
        }
        // The toggle changes soundOn for this round only; the stored preference is not written.
        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(soundOn){
                    soundOn =false;
                    soundButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), com.ma.ldlang.scandinavian.R.drawable.btn_sound_off));
                }else{
                    soundOn =true;
                    soundButton.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), com.ma.ldlang.scandinavian.R.drawable.btn_sound_on));
                }
            }
        });

    }

    /**
     * Called after the fetch and by the error dialog's retry button; loading proceeds when online
     * or when the "complete" preference is true, otherwise the error dialog is shown.
     */
    public static void checkDataReady(ImageMatchFragment fragment){
        if(AppUtil.isOnline(fragment.activity) || fragment.pref.getBoolean("complete",false)){
            fragment.loadImages();
        }
        else{
            fragment.showErrorDialog();
        }
    }

    public class LoadDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {

            // Shown on the main thread before the background work; back cancels it, outside
            // touches do not.
            loadingDialog= ProgressDialog.show(activity, null, mapLabels.get("msgDataLoading"), true);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);

            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... unused) {
            // Any exception leaves questions null, which onPostExecute treats as failure.
            try {
                questions = WordQueries.getInstance(activity)
                        .getImageMatchItems(lowerLimit,upperLimit,activity,textRes.length,strBufferCategories);
            } catch (Exception e) {
                e.printStackTrace();
            }


            return null;

        }

        // this is called when doInBackground() is finished
        @Override
        public void onPostExecute(Void response) {
            super.onPostExecute(response);

            loadingDialog.dismiss();
            // With no items the activity closes; otherwise connectivity is checked before any
            // image is loaded.
            if (questions == null) {
                activity.finish();
                return;
            }
            checkDataReady(ImageMatchFragment.this);

        }
    }

	/**
	 * Enabling assumes questions holds at least textRes.length items, because option i shows
	 * questions.get(i).targetWord after the shuffle; matched options stay off, e.g. once the word
	 * in option 2 is matched, only the other five get fresh listeners.
	 */
	public final void setOptionsEnabled(boolean enabled) {
		if (!enabled) {
			for (int i = 0; i < textRes.length; i++) {
				textRes[i].setEnabled(false);
				textRes[i].setClickable(false);
			}
		} else {
			for (int i = 0; i < textRes.length; i++) {
				if (!questions.get(i).matched) {
					if (!resOn) {
						textRes[i].setEnabled(true);
						textRes[i].setOnClickListener(new OptionClickListener());
					} else {
                        textRes[i].setEnabled(false);
                        textRes[i].setClickable(false);
					}
				} else {
                    textRes[i].setEnabled(false);
                    textRes[i].setClickable(false);
				}
			}
			// resOn lasts for a single enabling call.
			resOn = false;
		}

	}
    @Override
    public void onStop(){
        // The layout is re-enabled on stop; onResume disables it again behind the pause overlay
        // when the fragment returns.
        AppUtil.enableViews(MatchLayout);
        super.onStop();
    }
    @Override
    public void onResume() {
        // The first resume follows creation and shows no overlay; later resumes cover the game
        // with the transparent view and resume button until resume is tapped. With a hint pending,
        // the overlay is hidden and play is enabled instead.
        if(skipFirstResume){
            skipFirstResume=false;
        }
        else{
            transparentView.setVisibility(View.VISIBLE);
            btnResume.setVisibility(View.VISIBLE);
            AppUtil.disableViews(MatchLayout);
        }
        if(hintPending){
            transparentView.setVisibility(View.INVISIBLE);
            btnResume.setVisibility(View.INVISIBLE);
            gamePaused = false;
            setOptionsEnabled(true);
            AppUtil.enableViews(MatchLayout);
        }
        super.onResume();
    }

    /**
     * hintPending is set in startGame when the one-time hint is built instead of starting the
     * timer.
     */
    public boolean skipFirstResume=true,hintPending=false;
    public final void showErrorDialog(){
            // The dialog cannot be cancelled, so the user must pick OK, which closes the activity,
            // or retry, which runs checkDataReady again.
            if (!dialogShown){
                System.out.print("BMP is null");
                AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity);

                TextView myMsg = new TextView(activity);
                myMsg.setText("HEY !");
                myMsg.setBackgroundColor(activity.getResources().getColor(com.ma.ldlang.scandinavian.R.color.bg_action_bar));
                myMsg.setPadding(10, 10, 10, 10);
                myMsg.setGravity(Gravity.CENTER);
                myMsg.setTextColor(Color.WHITE);
                myMsg.setTextSize(20);
                localBuilder.setCustomTitle(myMsg);


                localBuilder.setMessage(mapLabels.get("msgInternetErrorAlert"));

                localBuilder.setCancelable(false);

                localBuilder.setNegativeButton(mapLabels.get("lblOkAlert"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                        paramAnonymousDialogInterface.dismiss();
                        dialogShown=false;
                        activity.finish();
                    }
                });

                localBuilder.setPositiveButton(mapLabels.get("lblGameScoreCardRetry"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                        paramAnonymousDialogInterface.dismiss();
                        dialogShown=false;
                        checkDataReady(ImageMatchFragment.this);
                    }
                });

                // Showing is skipped while the activity is finishing, but dialogShown is still set
                // so later callbacks stay quiet.
                if (!activity.isFinishing()){
                    alertDialog = localBuilder.show();
                }

                dialogShown=true;
                if (null != alertDialog) {
                    // The message view exists only after show, so centering it has to follow the
                    // show call.
                    myMsg = (TextView) alertDialog.findViewById(android.R.id.message);
                    myMsg.setGravity(Gravity.CENTER);
                    if (!activity.isFinishing()){
                        alertDialog.show();
                    }
                }

            }
    }
    public final void loadImages() {
        // Reset so a retry counts its five successes from zero.
        loadedCount = 0;
        imageLoaded = false;

        loop: for (int i = 0; i < imgRes.length; i++) {
            // Connectivity is checked per image; if it drops part way, the error dialog is shown
            // and the loop stops, though requests already made may still complete.
            if (AppUtil.isOnline(activity) || pref.getBoolean("complete",false)) {
                final Question2 question = questions.get(i);
                System.out.println(question.image);
                // imageNames index i must line up with imgRes[i], since ImageClickListener maps a
                // tapped view to its name by that index.
                imageNames.add(question.image);

                imgRes[i].setOnClickListener(new ImageClickListener());

                // A local file under voiceFolderPath wins; otherwise the server URL gets spaces
                // encoded, so "red apple.png" is requested as "red%20apple.png".
                File gifFile = new File(voiceFolderPath + question.image);
                if (gifFile.exists()) {

                    Picasso
                            .get()
                            .load(gifFile)
                            .tag("ImageMatchGametag")
                            .into(imgRes[i], new Callback() {
                                @Override
                                public void onSuccess() {
                                    // Each success counts only while no error dialog is up; the
                                    // fifth brings loadedCount to imgRes.length and starts the
                                    // game, so one failed image keeps the round waiting for a
                                    // retry.
                                    if (!dialogShown) {
                                        loadedCount++;
                                        imageLoaded = true;
                                        if (loadedCount >= imgRes.length) {
                                            startGame(ImageMatchFragment.this);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Exception e) {
                                    // On a local-file error imageLoaded is set only while no
                                    // dialog is up; showErrorDialog is called regardless and
                                    // checks dialogShown itself.
                                    if (!dialogShown) {
                                        imageLoaded = true;
                                    }
                                    showErrorDialog();
                                }
                            });

                } else {

                    Picasso
                            .get()
                            .load(TextUtils2.newBuilderWith(AppUtil.serverUrl("https://media.example/images/"))
                                    .append(question.image.replaceAll(" ", "%20")).toString())
                            .tag("ImageMatchGametag")
                            .into(imgRes[i], new Callback() {
                                @Override
                                public void onSuccess() {
                                    if (!dialogShown) {
                                        loadedCount++;
                                        imageLoaded = true;
                                        if (loadedCount >= imgRes.length) {
                                            startGame(ImageMatchFragment.this);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Exception e) {
                                    // On a server error imageLoaded is set in every case, so the
                                    // timeout check will not raise a second dialog.
                                    imageLoaded = true;
                                    if (!dialogShown) {

                                        showErrorDialog();
                                    }
                                }

                            });
                }

                // Give up on the images if none has finished loading within two seconds
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("Handler", "Running Handler");
                        if(!imageLoaded){
                            Picasso.get().cancelTag("ImageMatchGametag");
                            showErrorDialog();
                        }
                    }
                },2000);
            }
            else {
                showErrorDialog();
                break loop;
            }
        }
    }


    /**
     * Static and given the fragment; returns when the view is gone, as when the screen closed
     * before the images finished.
     */
    public static void startGame(ImageMatchFragment fragment) {
        if (fragment.getView() == null) {
            return;
        }

        System.out.println(" timer start count ");
        // Shuffling reorders the words relative to the images, which were bound before it;
        // OptionClickListener matches by image name, not by index, so the pairing still holds.
        Collections.shuffle(fragment.questions);

        for (int i = 0; i < fragment.textRes.length; i++) {
            Question2 question = fragment.questions.get(i);
            fragment.textRes[i].setText(question.targetWord);
        }

       // Both start at 50; leftTime is passed on to the score card.
       fragment.totalTime=50;
        fragment.leftTime=50;
        // The flag defaults to true, so the first run shows the hint and writes false straight
        // away; later runs start the timer, and the hint path creates no timer here.
        if(fragment.pref.getBoolean("HINT_CALL_FOR_IMAGE_MATCH_CHALLENGE", true)){
            fragment.localEdit.putBoolean("HINT_CALL_FOR_IMAGE_MATCH_CHALLENGE", false).apply();
            fragment.builder = new c_2.a(fragment.activity);
            fragment.builder.b_3 = fragment.mapLabels.get("lblImageHintFirst");
            fragment.builder.c = c_2.c_3.center;
            fragment.builder.d = c_2.b.outside;
            fragment.builder.a = fragment.imgRes[0];
            fragment.builder.f = new QuizHintClickListener(fragment);
            fragment.mGuideOverlay = fragment.builder.a();
            fragment.mGuideOverlay.d();
            fragment.hintPending=true;
        }else {
            // Start game

            fragment.timer = new Timer();
            // First tick after 500 ms, then every 1000 ms on the Timer's own background thread.
            fragment.timer.scheduleAtFixedRate(new CountdownTask2(fragment), 500, 1000);
        }
    }

	public int loadedCount=0, pendingIndex = 0;
	public boolean imageLoaded = false;
	// On click listeners

	public class ImageClickListener implements View.OnClickListener {



        @Override
        public void onClick(View v) {

            // The tapped image turns yellow and its index, name and view id are found by matching
            // ids against imgRes.
            seleted = true;
            boolenLineDraw = false;
            setOptionsEnabled(true);
            v.setBackgroundDrawable(activity.getResources().getDrawable(com.ma.ldlang.scandinavian.R.drawable.custom_bg_yellow));
            for (int i = 0; i < imgRes.length; i++) {
                if ((v.getId()) == imgRes[i].getId()) {
                    selectedImageName = imageNames.get(i);
                    selectedImageIndex = i;
                    selectedViewId = v.getId();
                    break;
                }
            }

            // Tap image A and firstSelectedId becomes A; tap B and A's border resets while B is
            // stored; tapping B again resets nothing. After a correct pair firstSelectedId is 0,
            // so the matched image keeps its green background.
            if (firstSelectedId != 0) {
                if (firstSelectedId != selectedViewId) {
                    if (!selectionDone) {
                        // Reset the border of the previously selected image
                        for (int i = 0; i < imgRes.length; i++) {
                            if (firstSelectedId == imgRes[i].getId()) {
                                imgRes[i].setBackgroundDrawable(activity.getResources().getDrawable(com.ma.ldlang.scandinavian.R.drawable.custom_border));
                                break;
                            }
                        }

                        firstSelectedId = selectedViewId;
                    }
                }
            } else {
                firstSelectedId = selectedViewId;
            }

            // Cleared so the next tap on a different image resets the previous highlight.
            selectionDone = false;

        }


    }

    /**
     * Scratch geometry, filled first from the selected image and then from the tapped word.
     */
    public int imageX, imageY, imageWidth, imageHeight;

    public class OptionClickListener implements View.OnClickListener {

		@Override
		public void onClick(final View v) {

			// Word taps before any image has been chosen are ignored.
			if (selectedImageName == null) {
				return;
			}
			String answer = null, clickedAnswer = null;
			// The expected word is looked up by image name, so the shuffled order of questions
			// does not matter; if two items share a name, the first wins.
			for (int i = 0; i < questions.size(); i++) {
				Question2 question = questions.get(i);
				if (selectedImageName.equals(question.image)) {
					answer = question.targetWord;
					break;
				}
			}

            int imagePos = 0;
			for (int i = 0; i < textRes.length; i++) {
				if (v.getId() == textRes[i].getId()) {
					clickedAnswer = textRes[i].getText().toString();
					imagePos = i;
					break;
				}
			}

			System.out.println("answer: "+answer+"  clickedAnswer: "+clickedAnswer);
			if (clickedAnswer.equals(answer)) {

				int[] location = new int[2];

				// Window coordinates; an image at (100, 400), 200 wide and 160 high, gives a start
				// point of (300, 280), since 400 - (160 - 40) = 280.
				imgRes[selectedImageIndex].getLocationInWindow(location);
				imageX = location[0];
				imageY = location[1];
				imageWidth = imgRes[selectedImageIndex].getWidth();
				imageHeight = imgRes[selectedImageIndex].getHeight();
				lineStartX = imageX + imageWidth;
				lineStartY = imageY - (imageHeight - imageHeight/4);

				textRes[imagePos].getLocationInWindow(location);
				imageX = location[0];
				imageY = location[1];
				imageWidth = textRes[imagePos].getWidth();
				imageHeight = textRes[imagePos].getHeight();
				// The end point is the word's left edge, raised by its own height.
				lineEndX = imageX;
				lineEndY = imageY - imageHeight;
				boolenLineDraw = false;
				imgRes[selectedImageIndex].setAnimation(null);
                textRes[imagePos].setEnabled(false);
                imgRes[selectedImageIndex].setEnabled(false);
                imgRes[selectedImageIndex].setClickable(false);
                // Each correct pair adds another LineDrawView to the layout, whose first draw
                // paints and records the new line.
                MatchLayout.addView(new LineDrawView(activity));
                if(soundOn)
                {
                    soundPlayer.playSound(com.ma.ldlang.scandinavian.R.raw.right);
                }
                textRes[imagePos].setBackgroundDrawable(activity.getResources().getDrawable(com.ma.ldlang.scandinavian.R.drawable.custom_bg_green));
                imgRes[selectedImageIndex].setBackgroundDrawable(activity.getResources().getDrawable(com.ma.ldlang.scandinavian.R.drawable.custom_bg_green));
                textRes[imagePos].setTextColor(activity.getResources().getColor(com.ma.ldlang.scandinavian.R.color.white));
					// The matched flag goes to the question whose word was tapped, which is the
					// index setOptionsEnabled checks after the shuffle.
					for (int i = 0; i < questions.size(); i++) {
					Question2 question = questions.get(i);
					if(clickedAnswer.equals(question.targetWord))
					{
						question.matched = true;
						break;
					}
				}

					totalAttempts ++;
					seleted = false;
					correctCount++;
					// After a correct pair every option stays disabled until the next image tap
					// re-enables the unmatched ones.
					setOptionsEnabled(false);
					selectionDone=true;
					firstSelectedId=0;
                    scoreCounter.addBonus(correctCount);
                // Points are kept by PointCounter and shown rounded to a whole number.
                int totalScore=Math.round(scoreCounter.points);
                txtScore.setText(TextUtils2.newBuilderWith("").append(totalScore).toString());



			} else {

                // Wrong words flash red for 100 ms and then return to the normal border.
                v.setBackgroundDrawable(activity.getResources().getDrawable(com.ma.ldlang.scandinavian.R.drawable.custom_bg_red));

                new Handler().postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        v.setBackgroundDrawable(activity.getResources().getDrawable(com.ma.ldlang.scandinavian.R.drawable.custom_border));
                    }
                }, 100);

                if (soundOn)
                {
                    soundPlayer.playSound(com.ma.ldlang.scandinavian.R.raw.wrong);
                }

				totalAttempts++;
                // A wrong tap lowers the points and adds one to the wrong-attempt count shown on
                // screen.
                scoreCounter.decayPoints();
                int totalScore=Math.round(scoreCounter.points);
				txtScore.setText(TextUtils2.newBuilderWith("").append(totalScore).toString());
                wrongAtt=wrongAtt+1;
                TextUtils2.setTextAppendedIntString(TextUtils2.newBuilderWith(""),wrongAtt, "", txtwrongAttempts);

            }

			// Checked after every judged tap; reaching totalQuestions opens the score card one
			// second later.
			if(correctCount==totalQuestions)
			{

				new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {
						openScoreCard(ImageMatchFragment.this);
					}
				}, 1000);
			}
		}

	}
    public class LineDrawView extends View {

        public Paint paintLine = null;
        public LineDrawView(Context context) {
            super(context);
            paintLine = new Paint();
            paintLine.setColor(Color.parseColor("#009E63"));
            paintLine.setStrokeWidth(10);
        }

        @Override
        public void onDraw(Canvas canvas) {


            // In record mode the stored lines are drawn, then the current pair's line, which is
            // then appended to linesList; each draw in this mode appends the current line again.
            if(!boolenLineDraw) {
                super.onDraw(canvas);
                for (int i = 0; i < linesList.size(); i++) {
                    drawX1 = linesList.get(i).startX;
                    drawY1 = linesList.get(i).startY;
                    drawX2 = linesList.get(i).endX;
                    drawY2 = linesList.get(i).endY;
                    System.out.println(TextUtils2.newBuilderWith(" coodinates :").append(lineStartX).append(" ").append(lineStartY).append(" ")
                            .append(lineEndX).append(" ").append(lineEndY).toString());
                    canvas.drawLine(drawX1, drawY1, drawX2, drawY2, paintLine);
                }

                    canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, paintLine);
                    // add the line points to list so that we can re-draw coordinates
                    firstSegment = new LineSegment();
                    firstSegment.startX = lineStartX;
                    firstSegment.startY = lineStartY;
                    firstSegment.endX = lineEndX;
                    firstSegment.endY = lineEndY;
                    linesList.add(firstSegment);

            }
            else {

                // In repaint mode each stored segment is copied into the lineStart and lineEnd
                // fields while it is drawn.
                for (int i = 0; i < linesList.size(); i++) {
                    lineStartX = linesList.get(i).startX;
                    lineStartY = linesList.get(i).startY;
                    lineEndX = linesList.get(i).endX;
                    lineEndY = linesList.get(i).endY;
                    System.out.println(TextUtils2.newBuilderWith(" coodinates :").append(lineStartX).append(" ").append(lineStartY).append(" ")
                            .append(lineEndX).append(" ").append(lineEndY).toString());
                    canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, paintLine);
                }
            }

        }
    }

	public static void openScoreCard(ImageMatchFragment fragment) {

        // The countdown is stopped so it cannot keep running after the round ends.
        if (fragment.timer != null)
            fragment.timer.cancel();
        int newScore=Math.round(fragment.scoreCounter.points);

		Intent myint = new Intent(fragment.activity, MatchScoreCardActivity.class);

        myint.putExtra("totalQuestions", fragment.totalQuestions);

        myint.putExtra("totalTime", fragment.totalTime);
        myint.putExtra("leftTime", fragment.leftTime);
        myint.putExtra("score", newScore);
        myint.putExtra("wrongAttempts", fragment.wrongAtt);
        myint.putExtra("totalAttempts",fragment.totalAttempts);
        // Read back under the same key by onActivityCreated when the game is entered from the
        // score card.
        myint.putExtra("praticular_game_sound_set",fragment.soundOn);
        myint.putExtra("level", fragment.level);
        // The incoming category is forwarded unchanged, with 0 when the extra is absent.
        myint.putExtra("selCategory",  fragment.activity.getIntent().getIntExtra("selCategory", 0));
        myint.putExtra("selGame",fragment.selectedGame);
        // finished ensures the score card is launched only once even if this runs twice; the
        // activity is finished before the new one starts.
        if (!fragment.finished) {
            fragment.finished = true;
            fragment.activity.finish();
            fragment.startActivity(myint);
        }
	}

}
