/*
 * Builds a game picker as three expandable lists (text, image and audio games), each filled by a
 * GameListAdapter with labels from a shared label map. onCreateView inflates the layout, then
 * onActivityCreated finds the views, picks which entries each list shows from the target language
 * and the API level, and installs one click listener per list. Each click turns the child position
 * into a game id and starts GameLevelActivity with it as the "selGame" extra. It also shows the
 * progress bar and sets exitDelayed on the host GameActivity, then clears both after 1500 ms.
 * Image games may open a download confirmation dialog instead of starting.
 */
package com.seltavik.ld.lang.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.GameActivity;
import com.seltavik.ld.lang.activity.GameLevelActivity;
import com.ma.ldlang.scandinavian.R;

import app.adapter.GameListAdapter;
import app.database.WordQueries;
import app.scramble.ImageDownloadDialogListener;
import app.scramble.ImageDownloadNoticeListener;
import app.util2.AppUtil;

import java.util.HashMap;

public class GamePhoneFragment extends Fragment {
	
	/**
	 * Static, so it is shared by every instance. The image list listener reads it: while it is
	 * false, picking an image game opens the download dialog instead of starting the game.
	 */
	public static boolean downloadAllowed;
	/**
	 * Needs an attached fragment whose strings map is already loaded, so call it after
	 * onActivityCreated. Both buttons get listeners built from the same fragment.
	 */
	public static void showDownloadImagesAlert(GamePhoneFragment fragment) {
		// show dialog for download image confirmation.
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
				builder.setMessage(fragment.strings.get("lblDownloadImagesAlert"));
				// The back key and outside taps cannot dismiss the dialog, so the user must press
				// one of the two buttons.
				builder.setCancelable(false);
				builder.setPositiveButton(fragment.strings.get("lblOkAlert"), new ImageDownloadDialogListener(fragment));
				builder.setNegativeButton(fragment.strings.get("lblCancelAlert"), new ImageDownloadNoticeListener(fragment));
				final AlertDialog dialog = builder.show();
				// The message view only exists once the dialog has been shown, which is why this
				// lookup comes after builder.show().
				TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
				messageText.setGravity(Gravity.CENTER);
				dialog.show();
		
	}
	
	// game id passed to GameLevelActivity
	public int selectedGame=0;
	/**
	 * Each list holds a single section: text, image or audio games.
	 */
	public ExpandableListView textList, imageList, audioList;
	public SharedPreferences.Editor prefsEditor;
	public SharedPreferences prefs;
	public GameListAdapter textAdapter;
	/**
	 * Index 0 is the text title, 1 the image title and 2 the audio title. They are passed to the
	 * adapters as group headers.
	 */
	public String [] sectionTitles;

	public GameListAdapter imageAdapter;		
	public Activity activity;
	/**
	 * When true, the text list gets a fourth game, and the text listener handles position 3.
	 */
	public boolean isEnglish = false;	
	public HashMap<String, String> strings;
	public ProgressBar progressBar;
	/**
	 * When true, a pronunciation game is put first in the audio list, which moves the other two
	 * audio games down one position.
	 */
	public boolean audioSupported = false;
	public Button nextButton;

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loaded first because every title below comes from this map. A missing key gives null.
		strings=ActionBarHomeActivity.loadLabels();
		textList = (ExpandableListView) getView().findViewById(R.id.elv_text);
		imageList= (ExpandableListView) getView().findViewById(R.id.elv_image);
		audioList= (ExpandableListView) getView().findViewById(R.id.elv_audio);
		nextButton = (Button)getView().findViewById(R.id.btn_next);
		 progressBar = (ProgressBar) getView().findViewById(R.id.progress_bar);		
		// Mode 0 is a private preferences file. It supplies target_language_id and the complete
		// and image_dialog_counter flags read by the listeners.
		prefs = getActivity().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
				0);
		 sectionTitles = new String[] { strings.get("lblText"), strings.get("lblImage"), strings.get("lblAudio")};
		// The listeners also cast the host to GameActivity to set exitDelayed, so the host must be
		// a GameActivity.
		activity=(GameActivity)getActivity();
		WordQueries wq = WordQueries.getInstance(activity);
		 int targetLangId = prefs.getInt("target_language_id", 0);
		 // Audio support depends on the target language id, which is 0 when the preference is
		 // unset.
		 if (wq.isShowLangTag(targetLangId)) {
			 audioSupported = true;
		 }
		int apiVersion = Build.VERSION.SDK_INT;
		// Below API 21 audio is turned off, whatever the language check decided.
		if( apiVersion < Build.VERSION_CODES.LOLLIPOP){
			audioSupported = false;
		}
		// The comparison ignores case. A match on the default language or on "American English"
		// counts as English.
		if(AppUtil.currentDownloadUrl.equalsIgnoreCase(AppUtil.defaultLanguage) || AppUtil.currentDownloadUrl.equalsIgnoreCase("American English")){
			isEnglish = true;
		}
		
		// The order of these labels must match the switch in the text listeners: position 3 exists
		// only in the English array.
		String [] gameText = !isEnglish ?  new String[] { strings.get("lblGameArmyOfCategories"), strings.get("lblGameScramble"), strings.get("lblWordMatch")} : new String[] { strings.get("lblGameArmyOfCategories"), strings.get("lblGameScramble"),strings.get("lblWordMatch"),strings.get("lblGameGuessTheWord")} ;
		
		// The audio list has three entries with audio support and two without. The two audio
		// listeners below mirror these layouts.
		String [] gameAudio = audioSupported ? new String[] { strings.get("lblPronounceGameText"), strings.get("lblAudioGameSoundChamp"), strings.get("lblAudioGameSoundDIce")} : new String[] { strings.get("lblAudioGameSoundChamp"), strings.get("lblAudioGameSoundDIce")} ;
		String [] gameImage = new String[] { strings.get("lblVisualRoundQuiz"), strings.get("lblIMageMatch"),strings.get("lblGuessVisualForWord")} ;
		
		textAdapter=new GameListAdapter(getActivity(), sectionTitles[0], gameText, strings);
		textList.setAdapter(textAdapter);
		
		imageAdapter=new GameListAdapter(getActivity(), sectionTitles[1], gameImage, strings);
		imageList.setAdapter(imageAdapter);
		
		// The audio list gets its adapter the same way, using the third section title.
		imageAdapter=new GameListAdapter(getActivity(), sectionTitles[2], gameAudio, strings);
		audioList.setAdapter(imageAdapter);
		
		System.out.println(" target lang :"+AppUtil.targetLanguage+" "+AppUtil.defaultLanguage );
		if(!isEnglish){
			System.out.println(" target lang :"+AppUtil.targetLanguage+" "+AppUtil.defaultLanguage );
			// Positions 0, 1 and 2 map to game ids 0, 4 and 12. For example, tapping the second
			// entry sends selGame 4. Any other position keeps the previous selectedGame.
			textList.setOnChildClickListener(new OnChildClickListener(){

				@Override
				public boolean onChildClick(ExpandableListView parent,
						View view, int groupPosition, int childPosition, long id) {
					
					// Set before the activity starts. The delayed runnable below undoes both after
					// 1500 ms.
					progressBar.setVisibility(View.VISIBLE);
					((GameActivity)getActivity()).exitDelayed=true;
					switch (childPosition) {
					case 0:
						selectedGame = 0;
						break;
					case 1:
						selectedGame = 4;
						break;
					case 2:
						selectedGame = 12;
						break;
					

					default:
						break;
					}
					Intent intent = new Intent(getActivity(),
							GameLevelActivity.class);
					intent.putExtra("selGame", selectedGame);
					startActivity(intent);
					// Created on the UI thread, so the runnable runs on the main looper after the
					// delay.
					new Handler().postDelayed(new Runnable() {
						
				        @Override
				        public void run() {
				           Log.d("Handler", "Running Handler");
				           progressBar.setVisibility(View.GONE);
				           ((GameActivity)getActivity()).exitDelayed=false;
				        }
				    }, 1500);
					System.out.println("selgame :"+selectedGame);
					// Returning true marks the click as handled.
					return true;
				}});
		}else{
			// Same mapping as the other text listener, plus position 3, which sends id 3.
			textList.setOnChildClickListener(new OnChildClickListener(){

				@Override
				public boolean onChildClick(ExpandableListView parent,
						View view, int groupPosition, int childPosition, long id) {
					progressBar.setVisibility(View.VISIBLE);
					((GameActivity)getActivity()).exitDelayed=true;
					switch (childPosition) {
					case 0:
						selectedGame = 0;
						break;
					case 1:
						selectedGame = 4;
						break;
					case 2:
						selectedGame = 12;
						break;
					case 3:
						selectedGame = 3;
						break;
					

					default:
						break;
					}
					Intent intent = new Intent(getActivity(),
							GameLevelActivity.class);
					intent.putExtra("selGame", selectedGame);
					startActivity(intent);
					new Handler().postDelayed(new Runnable() {
						
				        @Override
				        public void run() {
				           Log.d("Handler", "Running Handler");
				           progressBar.setVisibility(View.GONE);
				           ((GameActivity)getActivity()).exitDelayed=false;
				        }
				    }, 1500);
					System.out.println("selgame :"+selectedGame);
					return true;
				}});
		}
		
		
		// Positions 0, 1 and 2 map to ids 10, 11 and 13. There is no default case, so an
		// unexpected position reuses the last selectedGame.
		imageList.setOnChildClickListener(new OnChildClickListener(){

			@Override
			public boolean onChildClick(ExpandableListView parent,
					View view, int groupPosition, int childPosition, long id) {
				progressBar.setVisibility(View.VISIBLE);
				((GameActivity)getActivity()).exitDelayed=true;
				switch (childPosition) {
				case 0:
					selectedGame = 10;
					break;
				case 1:
					selectedGame = 11;
					break;
				case 2:
					selectedGame = 13;
					break;
			}
				Handler handler;
				Runnable runnable;
				// The game starts at once if the complete flag is set, or else if
				// image_dialog_counter is set. Only when both are false is the download state
				// checked.
				if(prefs.getBoolean("complete", false)){
					Intent intent = new Intent(getActivity(),
							GameLevelActivity.class);
					intent.putExtra("selGame", selectedGame);
					startActivity(intent);
				
					handler = new Handler();
					 runnable = new Runnable() {
						
				        @Override
				        public void run() {
				           Log.d("Handler", "Running Handler");
				           progressBar.setVisibility(View.GONE);
				           ((GameActivity)getActivity()).exitDelayed=false;
				        }
				    };
				    handler.postDelayed(runnable, 1500);
				}else if(prefs.getBoolean("image_dialog_counter",false)){
					Intent intent = new Intent(getActivity(),
							GameLevelActivity.class);
					intent.putExtra("selGame", selectedGame);
					startActivity(intent);
					handler = new Handler();
					 runnable = new Runnable() {
						
				        @Override
				        public void run() {
				           Log.d("Handler", "Running Handler");
				           progressBar.setVisibility(View.GONE);
				           ((GameActivity)getActivity()).exitDelayed=false;
				        }
				    };
				    handler.postDelayed(runnable, 1500);
				}else{
					// The game starts here only when downloadAllowed is true and a download or
					// extraction is running. For example, downloadAllowed true with no download
					// and no extraction still shows the dialog.
					if(!downloadAllowed || !(AppUtil.isDownloadActive(getActivity()) || AppUtil.isExtracting(getActivity())))
					showDownloadImagesAlert(GamePhoneFragment.this);
					else{
						Intent intent = new Intent(getActivity(),
								GameLevelActivity.class);
						intent.putExtra("selGame", selectedGame);
						startActivity(intent);
					}
					// The timer is posted even when the dialog was shown, so the progress bar
					// still hides after 1500 ms.
					handler = new Handler();
					 runnable = new Runnable() {
						
				        @Override
				        public void run() {
				           Log.d("Handler", "Running Handler");
				           progressBar.setVisibility(View.GONE);
				           ((GameActivity)getActivity()).exitDelayed=false;
				        }
				    };
				    handler.postDelayed(runnable, 1500);
				}
				
				return true;
			}});
		
		// With audio support, positions 0, 1 and 2 map to ids 8, 5 and 6.
		if(audioSupported){
			audioList.setOnChildClickListener(new OnChildClickListener(){

				@Override
				public boolean onChildClick(ExpandableListView parent,
						View view, int groupPosition, int childPosition, long id) {
					progressBar.setVisibility(View.VISIBLE);
					((GameActivity)getActivity()).exitDelayed=true;
					switch (childPosition) {
					case 0:
						selectedGame = 8;
						break;
					case 1:
						selectedGame = 5;
						break;
					case 2:
						selectedGame = 6;
						break;
					

					default:
						break;
					}
					Intent intent = new Intent(getActivity(),
							GameLevelActivity.class);
					intent.putExtra("selGame", selectedGame);
					startActivity(intent);
					new Handler().postDelayed(new Runnable() {
				        @Override
				        public void run() {
				           Log.d("Handler", "Running Handler");
				           progressBar.setVisibility(View.GONE);
				           ((GameActivity)getActivity()).exitDelayed=false;
				        }
				    }, 1500);
					return true;
				}});
		}else {
			// Without audio support, positions 0 and 1 map to ids 5 and 6: the same games as
			// positions 1 and 2 above, moved up by one.
			audioList.setOnChildClickListener(new OnChildClickListener(){

				@Override
				public boolean onChildClick(ExpandableListView parent,
						View view, int groupPosition, int childPosition, long id) {
					progressBar.setVisibility(View.VISIBLE);
					((GameActivity)getActivity()).exitDelayed=true;
					switch (childPosition) {
					case 0:
						selectedGame = 5;
						break;
					case 1:
						selectedGame = 6;
						break;
					}
					Intent intent = new Intent(getActivity(),
							GameLevelActivity.class);
					intent.putExtra("selGame", selectedGame);
					startActivity(intent);
					new Handler().postDelayed(new Runnable() {			        
				        @Override
				        public void run() {
				           Log.d("Handler", "Running Handler");
				           progressBar.setVisibility(View.GONE);
				           ((GameActivity)getActivity()).exitDelayed=false;
				        }
				    }, 1500);
					return true;
				}});
		}
		
	}

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the view itself. Child views are
		// looked up later, in onActivityCreated, through getView.
		return inflater.inflate(R.layout.fragment_game_phones, container, false);
	}

	
	@Override
	public void onAttach(Context context) {	
		// Set on attach from the context. onActivityCreated assigns it again, from getActivity()
		// cast to GameActivity.
		activity=(Activity)context;
		super.onAttach(context);
	}
}
