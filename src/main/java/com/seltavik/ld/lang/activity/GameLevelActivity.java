/*
 * Sets up a word game before it launches. The user picks practice or challenge mode, beginner or
 * expert level, how many questions, and which word categories to draw from. onCreate reads the
 * game number from the launching intent, fills the layout's views with localized labels, trims and
 * checks the category list for games 5, 6 and 8, and then calls refreshGameTitle, which picks the
 * toolbar title and decides whether the level section is visible. Button, seek bar and dialog
 * listeners change the shared fields level, selectedCategory, totalQuestions and
 * selectedAudioCategories. startSelectedGame copies those fields into an intent for the chosen
 * game's activity and finishes this one. A counter in SharedPreferences goes up on each creation
 * and decides whether the start button takes the interstitial branch.
 */
package com.seltavik.ld.lang.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.ma.ldlang.scandinavian.R;

import app.ui.listeners.CategorySaveClickListener;
import app.ui.listeners.SelectAllClickListener;
import app.ui.listeners.InterstitialAdListener;
import app.ui.listeners.GameLevelCancelListener;
import app.adapter.WordSelectionAdapter;
import app.util2.GameConstants;
import app.util2.AppUtil;
import app.model.Category2;
import app.listener.CategoryPickerListener;
import app.database.WordQueries;
import app.database.AnalyticsTracker;
import app.util.TextUtils2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements CategoryPickerListener so the category list and dialog listeners can reach back into
 * this screen through setSelectAllChecked and onNoCategoriesSelected.
 */
public class GameLevelActivity extends ActionBarHomeActivity implements CategoryPickerListener {
	public TextView gameMessageText;
	public TextView selectedQuestionsText;
	public Button easyLevelButton, hardLevelButton;
	public Button startButton;
	public TextView hardLevelText;
	public TextView easyLevelText;
	public String gameTitle;
	/**
	 * Number of questions sent to the game as "totalQuestions". onCreate starts it at 5, and after
	 * that it follows the seek bar's progress. Games 11 and 12 pin it to 5, and a value of 0 hides
	 * the start button.
	 */
	public int totalQuestions = 0;
	/**
	 * Mode value sent as "selCategory". The practice button sets 0 and the challenge button sets
	 * 1. onCreate forces it to 2 for games 5, 6 and 8, where both mode buttons are hidden.
	 */
	public int selectedCategory = 0;
	/**
	 * Game number from the intent extra "selGame" (0 when the extra is missing). It drives every
	 * switch in this class, and startSelectedGame sends any number it does not list to
	 * ScrambleActivity.
	 */
	public int selectedGame = 0;
	/**
	 * The level buttons set this to 1 (beginner) or 2 (expert). refreshGameTitle overwrites it
	 * with the integer resource no_level_selected or default_level, and a later button tap
	 * replaces that again.
	 */
	public int level = 1;
	public Toolbar toolbar;
	public Button challengeButton, gameSelectButton;
	public TextView modeText;
	public SeekBar questionCountSeekBar;
	public SharedPreferences preferences;
	public SharedPreferences.Editor preferencesEditor;
	public ScrollView gameScrollView;
	/**
	 * Keys of the currently selected categories, rebuilt by each refreshGameTitle call.
	 * categoriesChanged compares against it, so it is null until refreshGameTitle has run.
	 */
	public ArrayList<String> allCategoryNames;
	public RelativeLayout selectCategoryLayout;
	/**
	 * Category keys handed to games 5, 6 and 8 as "select_audio_cat". It stays null unless the
	 * selected game is one of those and the target language passes the audio check. While it is
	 * null, refreshGameTitle falls back to allCategoryNames.
	 */
	public ArrayList<String> selectedAudioCategories;
	public TextView categoryTitleText, chosenCategoryText;
	public HashMap<String, String> labels;
	/**
	 * In-memory copy of the persisted "for_quiz_interstitial_counter". A value of 3 or more routes
	 * the start button through the interstitial branch.
	 */
	public int interstitialCounter = 0;
	/**
	 * Blocks repeated taps on start. It is set on the first tap, and only onResume clears it.
	 */
	public boolean startInProgress;
	public ArrayList<Category2> categories;
	public ArrayList<String> categoryNames;
	/**
	 * Category list shown by the dialog. showCategoryDialog reloads it from WordQueries on every
	 * call and may shrink it or change its selection flags.
	 */
	public ArrayList<Category2> categoryList;

	/**
	 * Builds the category picker dialog for the given activity and wires the activity's fields
	 * into it. It loads a fresh category list. For games 5, 6 and 8 with an audio-capable target
	 * language, it drops categories that isCategoryEmpty reports as empty and requires at least
	 * three selected. It then syncs the select-all box with the selection count and attaches the
	 * list adapter and listeners. The dialog is shown only while categoryDialogShown is false, and
	 * showing it sets that flag.
	 */
	public static void showCategoryDialog(GameLevelActivity activity) {
		final Dialog listDialog = new Dialog(activity);
		listDialog.setContentView(R.layout.activity_category_selection);

		// The view named selectAll is the save button: it gets the save label and
		// CategorySaveClickListener, while the CheckBox provides the select-all behaviour. Passing
		// null to setTransformationMethod shows the label text exactly as given.
		Button selectAll = (Button) listDialog.findViewById(R.id.btn_save);
		selectAll.setTransformationMethod(null);
		activity.selectAllCheckBox = (CheckBox) listDialog.findViewById(R.id.select_all);
		ListView listCategory = (ListView) listDialog.findViewById(R.id.lv_list);
		TextView headingText = (TextView) listDialog.findViewById(R.id.tv_title);
		// Replaces the check box's default button graphic with the trans drawable.
		activity.selectAllCheckBox.setButtonDrawable(R.drawable.trans);
		selectAll.setText(activity.labels.get("lblSettingsSave"));
		headingText.setText(activity.labels.get("lblSettingSelectionCategory"));

		activity.categoryList = WordQueries.getInstance(activity).getCategories(activity);

		// When the stored flag is set, a toast reports too few questions, the summary shows the
		// "all" label, and enableSuperCategories is called on the query helper.
		if (activity.preferences.getBoolean("is_change_previous_selected_category_in_game", false)) {
			Toast.makeText(activity, activity.labels.get("msgInsufficientQuestionInGame"),
					Toast.LENGTH_LONG).show();
			activity.chosenCategoryText.setText(activity.labels.get("lblNotificationButtonAll"));
			WordQueries.getInstance(activity).enableSuperCategories();
		}

		boolean isAudioGameSupported = false;
		// Games 5, 6 and 8 are the ones startSelectedGame routes to the audio and speech
		// activities, so only they get the extra filtering below.
		if (activity.selectedGame == 5 || activity.selectedGame == 6 || activity.selectedGame == 8) {
			// Game 8 excludes the "numbers" category from the list, matching the same removal in
			// onCreate and refreshGameTitle.
			if (activity.selectedGame == 8) {
				for (int i = 0; i < activity.categoryList.size(); i++) {
					if (activity.categoryList.get(i).key.equalsIgnoreCase("numbers")) {
						activity.categoryList.remove(i);
					}
				}
			}

			// The language passes if the target language matches any entry of
			// GameConstants.audioLanguages, ignoring case, or is "urdu". The loop keeps running
			// after a match, but the flag only ever goes from false to true.
			for (int i = 0; i < GameConstants.audioLanguages.length; i++) {
				if (AppUtil.targetLanguage.equalsIgnoreCase(GameConstants.audioLanguages[i])
						|| AppUtil.targetLanguage.equalsIgnoreCase("urdu")) {
					isAudioGameSupported = true;
					System.out.println("audio game 1");
				}
			}

			if (isAudioGameSupported) {
				ArrayList<Category2> tempCategories = new ArrayList<Category2>();
				for (int i = 0; i < activity.categoryList.size(); i++) {
					if (activity.categoryList.get(i).selected) {
					}
				}
				System.out.println("audio game 2");
				// Copies, in order, only the categories for which isCategoryEmpty returns false.
				// categoryList is refilled in place only when something was dropped, so the list
				// object handed to the adapter stays the same.
				for (int i = 0; i < activity.categoryList.size(); i++) {
					if (!WordQueries.getInstance(activity)
							.isCategoryEmpty(activity.categoryList.get(i).key)) {
						tempCategories.add(activity.categoryList.get(i));
					}
				}
				if (tempCategories.size() != activity.categoryList.size()) {
					activity.categoryList.clear();
					for (int i = 0; i < tempCategories.size(); i++) {
						activity.categoryList.add(tempCategories.get(i));
					}
				}
				// Collects the keys of the selected categories that survived filtering. These keys
				// become the category set the audio game receives.
				activity.selectedAudioCategories = new ArrayList<String>();
				for (int i = 0; i < activity.categoryList.size(); i++) {
					if (activity.categoryList.get(i).selected) {
						activity.selectedAudioCategories.add(activity.categoryList.get(i).key);
					}
				}

				// With fewer than three selected, a toast is shown and every remaining category is
				// marked selected in memory. For example, 10 non-empty categories with 2 selected
				// become 10 selected, and selectedAudioCategories holds all 10 keys.
				if (activity.selectedAudioCategories.size() < 3) {
					Toast.makeText(activity, activity.labels.get("msgInsufficientQuestionInGame"),
							Toast.LENGTH_LONG).show();
					activity.selectedAudioCategories.clear();
					activity.selectedAudioCategories = new ArrayList<String>();
					for (int i = 0; i < activity.categoryList.size(); i++) {
						activity.categoryList.get(i).selected = true;
						activity.selectedAudioCategories.add(activity.categoryList.get(i).key);
					}
				}
			}

		}

		// Counts selected entries to decide the select-all state. The box is checked exactly when
		// every entry is selected, which includes an empty list (0 equals 0).
		int selectedCount = 0;
		for (int i = 0; i < activity.categoryList.size(); i++) {
			if (activity.categoryList.get(i).selected) {
				selectedCount++;
			}
		}

		if (selectedCount == activity.categoryList.size()) {
			activity.selectAllCheckBox.setChecked(true);
		} else {
			activity.selectAllCheckBox.setChecked(false);
		}

		// The adapter receives the same list and the starting count, so edits made through the
		// list act on categoryList's Category2 objects.
		WordSelectionAdapter selectionAdapter = new WordSelectionAdapter(activity, activity.categoryList,
				selectedCount);
		listCategory.setAdapter(selectionAdapter);
		// A cancelable dialog can be dismissed with back or an outside tap. Those cases reach
		// GameLevelCancelListener instead of the save button's listener.
		listDialog.setCancelable(true);
		if (!activity.categoryDialogShown) {
			listDialog.show();
			System.out.println("dialog is show");
			activity.categoryDialogShown = true;
		}

		listDialog.setOnCancelListener(new GameLevelCancelListener(activity));
		// The audio-check result is passed to the save listener, so saving can tell whether the
		// filtering above applied.
		final boolean finalIsAudioGameSupported = isAudioGameSupported;
		selectAll.setOnClickListener(new CategorySaveClickListener(activity,
				finalIsAudioGameSupported, listDialog));

		// Tapping the select-all box is handled by SelectAllClickListener, which works through the
		// adapter that holds categoryList.
		activity.selectAllCheckBox.setOnClickListener(new SelectAllClickListener(activity, selectionAdapter));
	}

	// True when the given category keys differ from the currently selected ones.
	public static boolean categoriesChanged(GameLevelActivity activity, ArrayList<String> list) {
		System.out.println("size: " + activity.allCategoryNames.size() + " " + list.size());
		// Comparison is by position and ignores case, and a size difference returns true at once.
		// For example, ["a","b"] against ["b","a"] counts 2 mismatches and returns true, while
		// ["Food"] against ["food"] returns false. allCategoryNames must already be built by
		// refreshGameTitle.
		int size = list.size();
		int currentSize = activity.allCategoryNames.size();
		if (size == currentSize) {
			int mismatches = 0;
			for (int i = 0; i < list.size(); i++) {
				if (!list.get(i).equalsIgnoreCase(activity.allCategoryNames.get(i))) {
					mismatches++;
				}
			}
			if (mismatches == 0) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppUtil.installCrashLogger();

		// When splashState is 0, control passes to the splash screen and the activity finishes
		// before any view or field below is set.
		if (AppUtil.splashState == 0) {
			AppUtil.startSplashIfIdle(GameLevelActivity.this);
			finish();
			return;
		}

		// This preferences file holds the category-change flag, the interstitial counter and the
		// remove-ads flag that this screen reads.
		preferences = this.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
		setContentView(R.layout.activity_game_level);

		// Each setText below looks its text up by key in this map. HashMap.get returns null for a
		// key that is absent.
		labels = loadLabels();
		loadBannerAd(R.id.adViewLayout);

		gameMessageText = (TextView) findViewById(R.id.tv_msg_game);
		selectedQuestionsText = (TextView) findViewById(R.id.tv_sel_questions);
		easyLevelButton = (Button) findViewById(R.id.btn_level_easy);
		hardLevelButton = (Button) findViewById(R.id.btn_level_hard);
		startButton = (Button) findViewById(R.id.btn_start);
		gameSelectButton = (Button) findViewById(R.id.btn_selecte_game);
		challengeButton = (Button) findViewById(R.id.btn_selecte_chanllenge);
		hardLevelText = (TextView) findViewById(R.id.tv_hard_level_txt);
		easyLevelText = (TextView) findViewById(R.id.tv_easy_level_txt);
		modeText = (TextView) findViewById(R.id.tv_mode);
		toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
		questionCountSeekBar = (SeekBar) findViewById(R.id.sb_no_of_questions);
		selectCategoryLayout = (RelativeLayout) findViewById(R.id.select_category);

		easyLevelButton.setTransformationMethod(null);
		hardLevelButton.setTransformationMethod(null);
		categoryTitleText = (TextView) findViewById(R.id.category_title);
		chosenCategoryText = (TextView) findViewById(R.id.choosed_category);
		gameScrollView = (ScrollView) findViewById(R.id.sv_game);

		gameMessageText.setText(labels.get("lblSelectGameLevelText"));
		easyLevelText.setText(labels.get("lblGameBegineerLevelAplabetsCount"));
		hardLevelText.setText(labels.get("lblGameExpertLevelAlphabetsCount"));
		easyLevelButton.setText(labels.get("lblGameDifficultyBeginner"));
		hardLevelButton.setText(labels.get("lblGameDifficultyExpert"));
		startButton.setText(labels.get("lblGameLevelStart"));
		gameSelectButton.setText(labels.get("lblPractice"));
		challengeButton.setText(labels.get("lblGameCategoryChallenge"));
		modeText.setText(labels.get("lblGameMode"));
		categoryTitleText.setText(labels.get("lblSettingSelectionCategory"));

		challengeButton.setBackgroundResource(R.drawable.roundedbutton2);
		gameSelectButton.setBackgroundResource(R.drawable.roundedbutton_green);

		// This first summary text may be replaced by the language check and the preference check
		// that follow.
		if (WordQueries.getInstance(GameLevelActivity.this).areAllCategoriesActive()) {
			chosenCategoryText.setText(labels.get("lblNotificationButtonAll"));
		} else {
			chosenCategoryText.setText(labels.get("lblPersonalized"));
		}

		categories = WordQueries.getInstance(this).getCategories(this);
		System.out.println("Game Level : 2. count categories from getGameCategories:" + categories.size());

		// For each supported-language entry that matches the target language or
		// currentDownloadUrl, the code counts super-category rows whose game_cat_activies column
		// is 1. It shows "all" when that count reaches categories.size(). For example, with 12
		// categories, a count of 12 shows "all" and a count of 9 shows "personalized". A repeated
		// match reruns the query and sets the same text.
		for (int i = 0; i < GameConstants.supportedLanguages.length; i++) {
			if (AppUtil.targetLanguage.equalsIgnoreCase(GameConstants.supportedLanguages[i])
					|| AppUtil.currentDownloadUrl.equalsIgnoreCase(GameConstants.supportedLanguages[i])) {
				int count = 0;
				WordQueries.getInstance(this);
				Cursor cursor = WordQueries.database.rawQuery(
						" select cat_id,english,game_cat_activies from category where type = 'super category'", null);
				// On an empty result, moveToFirst leaves the cursor after the last row, so the
				// loop is skipped and count stays 0.
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					if (cursor.getInt(2) == 1) {
						count++;
					}
					cursor.moveToNext();
				}
				System.out.println("Game Level : 1. count categories from getCategorylistCount:" + cursor.getCount() + " " + count);
				cursor.close();

				if (count >= categories.size()) {
					chosenCategoryText.setText(labels.get("lblNotificationButtonAll"));
				} else {
					chosenCategoryText.setText(labels.get("lblPersonalized"));
				}
			}
		}

		// The stored flag overrides whichever summary text was chosen above.
		if (preferences.getBoolean("is_change_previous_selected_category_in_game", false)) {
			chosenCategoryText.setText(labels.get("lblNotificationButtonAll"));
		}

		// The counter is read, incremented, committed and read back, so each creation adds one.
		// For example, a stored 2 becomes 3, which makes both the load here and the start button's
		// interstitial branch eligible.
		interstitialCounter = preferences.getInt("for_quiz_interstitial_counter", 0);
		preferencesEditor = preferences.edit();
		interstitialCounter++;
		preferencesEditor.putInt("for_quiz_interstitial_counter", interstitialCounter);
		preferencesEditor.commit();
		interstitialCounter = preferences.getInt("for_quiz_interstitial_counter", 0);
		if (AppUtil.isOnline(this)) {
			// Once the counter reaches 3 and the device is online, interstitialAd is replaced via
			// getInterstitialAd when it is null or its a() call returns false. Otherwise it is
			// kept.
			if (interstitialCounter >= 3) {

				if (interstitialAd == null) {
					interstitialAd = getInterstitialAd();

					System.out.println("Interstitial :call for load interstitial ads on null");
				} else if (!interstitialAd.a()) {

					interstitialAd = getInterstitialAd();

					System.out.println("Interstitial :call for load interstitial ads ");
				} else {
					System.out.println("Interstitial :call for load interstitial ads loaded");
				}

			} else {
				System.out.println("Interstitial : Interstitialcounter :- " + interstitialCounter);
			}
		}
		// The listener is attached only when online and an ad object exists, including one from an
		// earlier state that the branch above left unchanged.
		if (AppUtil.isOnline(this)) {
			if (interstitialAd != null) {
				interstitialAd.c(new InterstitialAdListener(GameLevelActivity.this));
			}
		}
		// Missing extras default to 0, meaning game 0 in practice mode. The question count starts
		// at 5 for every game.
		Intent intent = getIntent();
		selectedCategory = intent.getIntExtra("selCategory", 0);
		selectedGame = intent.getIntExtra("selGame", 0);
		totalQuestions = 5;

		// Games 5, 6 and 8 hide both mode buttons and the mode label and use mode value 2.
		if (selectedGame == 5 || selectedGame == 6 || selectedGame == 8) {
			gameSelectButton.setVisibility(View.GONE);
			modeText.setVisibility(View.GONE);
			totalQuestions = 5;
			selectedCategory = 2;
			challengeButton.setVisibility(View.GONE);

			boolean isAudioGameSupported = false;
			for (int j = 0; j < GameConstants.audioLanguages.length; j++) {
				if (AppUtil.targetLanguage.equalsIgnoreCase(GameConstants.audioLanguages[j])
						|| AppUtil.targetLanguage.equalsIgnoreCase("urdu")) {
					isAudioGameSupported = true;
				}
			}
			if (isAudioGameSupported) {
				int numberOfCategoriesSelected = 0;
				for (int i = 0; i < categories.size(); i++) {
					if (categories.get(i).selected) {
						numberOfCategoriesSelected++;
					}
				}
				// When not every category is selected, the selected count is rechecked among
				// non-empty categories only. For example, 5 selected of which 3 are empty leaves
				// 2, which is below the minimum, so the summary shows "all", matching the dialog's
				// fallback of selecting everything.
				if (numberOfCategoriesSelected < categories.size()) {
					ArrayList<Category2> tempCategories = new ArrayList<Category2>();
					for (int j = 0; j < categories.size(); j++) {
						if (!WordQueries.getInstance(GameLevelActivity.this).isCategoryEmpty(categories.get(j).key)) {
							tempCategories.add(categories.get(j));
						}
					}
					int numberOfCategoriesSelectedTemp = 0;
					for (int i = 0; i < tempCategories.size(); i++) {
						if (tempCategories.get(i).selected) {
							numberOfCategoriesSelectedTemp++;
						}
					}
					if (numberOfCategoriesSelectedTemp < 3) {
						chosenCategoryText.setText(labels.get("lblNotificationButtonAll"));
					}
				}
			}
		}

		// Games 11 and 12 use a fixed 5 questions, so the count message, seek bar and count label
		// are hidden.
		if (selectedGame == 11 || selectedGame == 12) {
			gameMessageText.setVisibility(View.GONE);
			totalQuestions = 5;
			questionCountSeekBar.setVisibility(View.GONE);
			selectedQuestionsText.setVisibility(View.GONE);
		}
		System.out.println("select game : " + selectedGame);
		// A fresh list is needed because the category checks above may have changed the stored
		// selection.
		ArrayList<Category2> gameCategories = WordQueries.getInstance(GameLevelActivity.this).getCategories(this);

		if (preferences.getBoolean("is_change_previous_selected_category_in_game", false)) {
			chosenCategoryText.setText(labels.get("lblNotificationButtonAll"));
			WordQueries.getInstance(GameLevelActivity.this).enableSuperCategories();
		}

		// Repeats the dialog's trimming without toasts, so selectedAudioCategories is ready before
		// refreshGameTitle reads it and before startSelectedGame passes it on.
		if (selectedGame == 5 || selectedGame == 6 || selectedGame == 8) {

			if (selectedGame == 8) {
				for (int i = 0; i < gameCategories.size(); i++) {
					if (gameCategories.get(i).key.equalsIgnoreCase("numbers")) {
						gameCategories.remove(i);
					}
				}
			}

			boolean isAudioGameSupported = false;
			for (int i = 0; i < GameConstants.audioLanguages.length; i++) {
				if (AppUtil.targetLanguage.equalsIgnoreCase(GameConstants.audioLanguages[i])
						|| AppUtil.targetLanguage.equalsIgnoreCase("urdu")) {
					isAudioGameSupported = true;
				}
			}
			if (isAudioGameSupported) {
				ArrayList<Category2> tempCategories = new ArrayList<Category2>();
				for (int i = 0; i < gameCategories.size(); i++) {
					if (gameCategories.get(i).selected) {
					}
				}
				for (int i = 0; i < gameCategories.size(); i++) {
					if (!WordQueries.getInstance(GameLevelActivity.this).isCategoryEmpty(gameCategories.get(i).key)) {
						tempCategories.add(gameCategories.get(i));
					}
				}
				if (tempCategories.size() != gameCategories.size()) {
					gameCategories.clear();
					for (int i = 0; i < tempCategories.size(); i++) {
						gameCategories.add(tempCategories.get(i));
					}
				}
				selectedAudioCategories = new ArrayList<String>();
				for (int i = 0; i < gameCategories.size(); i++) {
					if (gameCategories.get(i).selected) {
						selectedAudioCategories.add(gameCategories.get(i).key);
					}
				}
				// With fewer than three selected keys, every remaining category is marked selected
				// and all their keys are used, as in the dialog.
				if (selectedAudioCategories.size() < 3) {
					selectedAudioCategories.clear();
					selectedAudioCategories = new ArrayList<String>();
					for (int i = 0; i < gameCategories.size(); i++) {
						gameCategories.get(i).selected = true;
						selectedAudioCategories.add(gameCategories.get(i).key);
					}
				}
			}
		}

		// Must run before setupToolbar because it sets gameTitle, and before any use of
		// allCategoryNames.
		refreshGameTitle();
		setupToolbar(gameTitle, true, toolbar);
		// The level buttons set level to 1 or 2 and swap the green highlight. They override the
		// resource value refreshGameTitle chose.
		easyLevelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				level = 1;
				hardLevelButton.setBackgroundResource(R.drawable.roundedbutton2);
				easyLevelButton.setBackgroundResource(R.drawable.roundedbutton_green);
			}
		});

		hardLevelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				level = 2;
				hardLevelButton.setBackgroundResource(R.drawable.roundedbutton_green);
				easyLevelButton.setBackgroundResource(R.drawable.roundedbutton2);
			}
		});

		// Practice mode sets the mode value to 0 and shows the question-count controls again. It
		// retitles the toolbar per game; for games 1, 2, 5, 6, 8 and unlisted numbers the title
		// stays unchanged. Games 11 and 12 hide the controls again and reset the count to 5.
		gameSelectButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				selectedCategory = 0;
				gameMessageText.setVisibility(View.VISIBLE);
				challengeButton.setBackgroundResource(R.drawable.roundedbutton2);
				gameSelectButton.setBackgroundResource(R.drawable.roundedbutton_green);
				selectedQuestionsText.setVisibility(View.VISIBLE);
				questionCountSeekBar.setVisibility(View.VISIBLE);

				switch (selectedGame) {
				case 0:
					gameTitle = labels.get("lblGameArmyOfCategories");
					break;
				case 1:
					break;
				case 2:
					break;
				case 3:
					gameTitle = labels.get("lblGameGuessTheWord");
					break;
				case 4:
					gameTitle = labels.get("lblGameScramble");
					break;
				case 5:
					break;
				case 6:
					break;
				case 8:
					break;
				case 10:
					gameTitle = labels.get("lblVisualRoundQuiz");
					break;
				case 11:
					gameTitle = labels.get("lblIMageMatch");
					gameMessageText.setVisibility(View.GONE);
					questionCountSeekBar.setVisibility(View.GONE);
					selectedQuestionsText.setVisibility(View.GONE);
					totalQuestions = 5;
					break;
				case 12:
					gameTitle = labels.get("lblWordMatch");
					gameMessageText.setVisibility(View.GONE);
					questionCountSeekBar.setVisibility(View.GONE);
					selectedQuestionsText.setVisibility(View.GONE);
					totalQuestions = 5;
					break;
				case 13:
					gameTitle = labels.get("lblGuessVisualForWord");
					break;
				default:
					break;
				}
				setupToolbar(gameTitle, true, toolbar);
			}
		});

		// Challenge mode sets the mode value to 1 and hides the question-count controls.
		// totalQuestions keeps its last seek-bar value, except that games 11 and 12 reset it to 5.
		challengeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				selectedCategory = 1;
				gameMessageText.setVisibility(View.GONE);
				selectedQuestionsText.setVisibility(View.GONE);
				questionCountSeekBar.setVisibility(View.GONE);
				gameSelectButton.setBackgroundResource(R.drawable.roundedbutton2);
				challengeButton.setBackgroundResource(R.drawable.roundedbutton_green);

				switch (selectedGame) {
				case 0:
					gameTitle = labels.get("lblChallengeArmyOfCategories");
					break;
				case 1:
					break;
				case 2:
					break;
				case 3:
					gameTitle = labels.get("lblChallengeGuessTheWord");
					break;
				case 4:
					gameTitle = labels.get("lblChallengeScramble");
					break;
				case 5:
					break;
				case 6:
					break;
				case 8:
					break;
				case 10:
					gameTitle = labels.get("lblVisualRoundQuiz");
					break;
				case 11:
					gameTitle = labels.get("lblIMageMatch");
					totalQuestions = 5;
					break;
				case 12:
					gameTitle = labels.get("lblWordMatch");
					totalQuestions = 5;
					break;
				case 13:
					gameTitle = labels.get("lblGuessVisualForWord");

					break;

				default:
					break;
				}
				setupToolbar(gameTitle, true, toolbar);
			}
		});
		// Shows the label followed by ":- 5". The progress is set before the change listener is
		// attached, so that listener does not run for the initial value.
		TextUtils2.setTextAppendedInt(
				new StringBuilder().append(labels.get("lblGameLevelNoOfWordsSelected")).append(":- "),
				totalQuestions, selectedQuestionsText);
		questionCountSeekBar.setProgress(totalQuestions);
		questionCountSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The seek bar's progress becomes the question count directly. Zero makes start
				// INVISIBLE, which keeps its layout space, and any other value brings it back.
				totalQuestions = progress;
				if (progress == 0) {
					startButton.setVisibility(View.INVISIBLE);
				} else {
					startButton.setVisibility(View.VISIBLE);
				}
				TextUtils2.setTextAppendedInt(
						new StringBuilder().append(labels.get("lblGameLevelNoOfWordsSelected")).append(":- "),
						totalQuestions, selectedQuestionsText);
			}
		});
		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The start handler only runs its body while startInProgress is false, so further
				// taps do nothing until onResume clears the flag.
				if (!startInProgress) {
					startInProgress = true;

					// The interstitial branch requires being online, no stored remove-ads flag,
					// and a counter of at least 3. In every other case the game starts directly.
					if (AppUtil.isOnline(GameLevelActivity.this)
							&& !preferences.getBoolean("to_check_remove_ads_inapp", false)) {
						if (interstitialCounter >= 3) {
							try {
								if (interstitialAd != null) {
									// When a() returns true, f() is called and the stored counter
									// is reset to 0, but this branch does not call
									// startSelectedGame itself. Otherwise the counter is bumped
									// and committed and the game starts.
									if (interstitialAd.a()) {
										interstitialAd.f();

										preferencesEditor.putInt("for_quiz_interstitial_counter", 0);
										preferencesEditor.commit();
									} else {
										interstitialCounter = preferences.getInt("for_quiz_interstitial_counter", 0);
										interstitialCounter++;
										preferencesEditor.putInt("for_quiz_interstitial_counter", interstitialCounter);
										preferencesEditor.commit();

										startSelectedGame();
									}
								} else {
									startSelectedGame();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							startSelectedGame();
						}
					} else {
						startSelectedGame();
					}
				}
			}

		});
		selectCategoryLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the category row opens the picker dialog for this activity.
				showCategoryDialog(GameLevelActivity.this);
			}
		});
	}
	/**
	 * Set when showCategoryDialog first shows its dialog. While it is true, later calls build the
	 * dialog without showing it.
	 */
	public boolean categoryDialogShown = false;

	/**
	 * Assigned by showCategoryDialog, so it is null until the dialog has been built once.
	 * setSelectAllChecked relies on it.
	 */
	public CheckBox selectAllCheckBox;

	@Override
	public void onBackPressed() {
		BackActionHelper.handleBack();
	}

	@Override
	public void onStart() {
		try {
			// Runs after onCreate, so gameTitle is already set. Concatenating the cast null yields
			// the text "null", so the logged value reads like "null-" plus the title. Failures are
			// printed, and super.onStart still runs.
			AnalyticsTracker.getInstance(this).logContentSelect("game", "game_level_selection_page", (String) null + "-" + gameTitle);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStart();
	}

	@Override
	public void onStop() {
		try {
			AnalyticsTracker.getInstance(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}

	/**
	 * Rebuilds allCategoryNames from the categories whose selected flag is set, then sets
	 * gameTitle for the game. The level section is hidden only when not every category is selected
	 * and hasWordsForLevel returns true for the key list; in that case level becomes
	 * no_level_selected and the message asks for a number of questions. Otherwise the section
	 * shows and level gets default_level. For example, with 10 categories and 4 selected, the
	 * outcome depends on the query; with all 10 selected, the && skips the query and the section
	 * shows.
	 */
	public final void refreshGameTitle() {
		allCategoryNames = new ArrayList<String>();
		ArrayList<Category2> categories = WordQueries.getInstance(appContext).getCategories(this);
		int mSelCategories = 0;
		for (int i = 0; i < categories.size(); i++) {
			if (categories.get(i).selected) {
				mSelCategories++;
				allCategoryNames.add(categories.get(i).key);
			}
		}
		// Games 1, 2 and unlisted numbers leave gameTitle, level and the scroll view unchanged.
		switch (selectedGame) {
		case 0:
			// This log line calls hasWordsForLevel on its own, separately from the condition that
			// follows.
			System.out
					.println("check game hard and easy level :- " + categories.size() + ", " + mSelCategories + ", "
							+ WordQueries.getInstance(GameLevelActivity.this).hasWordsForLevel(selectedGame, allCategoryNames));
			if (categories.size() != mSelCategories && WordQueries.getInstance(GameLevelActivity.this).hasWordsForLevel(selectedGame,
					allCategoryNames)) {
				gameScrollView.setVisibility(View.GONE);
				level = getResources().getInteger(R.integer.no_level_selected);
				gameMessageText.setText(labels.get("msgSetNumberOfQues"));
			} else {
				level = getResources().getInteger(R.integer.default_level);
				gameScrollView.setVisibility(View.VISIBLE);
			}
			gameTitle = labels.get("lblGameArmyOfCategories");
			break;
		case 1:
			break;
		case 2:
			break;
		case 3:
			System.out
					.println("check game hard and easy level :- " + categories.size() + ", " + mSelCategories + ", "
							+ WordQueries.getInstance(GameLevelActivity.this).hasWordsForLevel(selectedGame, allCategoryNames));
			if (categories.size() != mSelCategories && WordQueries.getInstance(GameLevelActivity.this).hasWordsForLevel(selectedGame,
					allCategoryNames)) {
				gameScrollView.setVisibility(View.GONE);
				level = getResources().getInteger(R.integer.no_level_selected);
				gameMessageText.setText(labels.get("msgSetNumberOfQues"));
			} else {
				level = getResources().getInteger(R.integer.default_level);
				gameScrollView.setVisibility(View.VISIBLE);
			}
			gameTitle = labels.get("lblGameGuessTheWord");
			break;
		case 4:
			System.out
					.println("check game hard and easy level :- " + categories.size() + ", " + mSelCategories + ", "
							+ WordQueries.getInstance(GameLevelActivity.this).hasWordsForLevel(selectedGame, allCategoryNames));
			if (categories.size() != mSelCategories && WordQueries.getInstance(this).hasWordsForLevel(selectedGame,
					allCategoryNames)) {
				gameScrollView.setVisibility(View.GONE);
				level = getResources().getInteger(R.integer.no_level_selected);
				gameMessageText.setText(labels.get("msgSetNumberOfQues"));
			} else {
				level = getResources().getInteger(R.integer.default_level);
				gameScrollView.setVisibility(View.VISIBLE);
			}
			gameTitle = labels.get("lblGameScramble");
			break;
		case 5:
			// Games 5 and 6 check the filtered audio keys when they exist and otherwise fall back
			// to allCategoryNames.
			if (selectedAudioCategories != null) {
				if (categories.size() != mSelCategories && WordQueries.getInstance(this)
						.hasWordsForLevel(selectedGame, selectedAudioCategories)) {
					gameScrollView.setVisibility(View.GONE);
					level = getResources().getInteger(R.integer.no_level_selected);
					gameMessageText.setText(labels.get("msgSetNumberOfQues"));
				} else {
					gameScrollView.setVisibility(View.VISIBLE);
					level = getResources().getInteger(R.integer.default_level);
				}
			} else {
				if (categories.size() != mSelCategories && WordQueries.getInstance(this)
						.hasWordsForLevel(selectedGame, allCategoryNames)) {
					gameScrollView.setVisibility(View.GONE);
					level = getResources().getInteger(R.integer.no_level_selected);
					gameMessageText.setText(labels.get("msgSetNumberOfQues"));
				} else {
					gameScrollView.setVisibility(View.VISIBLE);
					level = getResources().getInteger(R.integer.default_level);
				}
			}
			gameTitle = labels.get("lblAudioGameSoundChamp");
			break;

		case 6:
			if (selectedAudioCategories != null) {
				if (categories.size() != mSelCategories && WordQueries.getInstance(this)
						.hasWordsForLevel(selectedGame, selectedAudioCategories)) {
					gameScrollView.setVisibility(View.GONE);
					level = getResources().getInteger(R.integer.no_level_selected);
					gameMessageText.setText(labels.get("msgSetNumberOfQues"));
				} else {
					gameScrollView.setVisibility(View.VISIBLE);
					level = getResources().getInteger(R.integer.default_level);
				}
			} else {
				if (categories.size() != mSelCategories && WordQueries.getInstance(this)
						.hasWordsForLevel(selectedGame, allCategoryNames)) {
					gameScrollView.setVisibility(View.GONE);
					level = getResources().getInteger(R.integer.no_level_selected);
					gameMessageText.setText(labels.get("msgSetNumberOfQues"));
				} else {
					gameScrollView.setVisibility(View.VISIBLE);
					level = getResources().getInteger(R.integer.default_level);
				}
			}
			gameTitle = labels.get("lblAudioGameSoundDIce");
			break;
		case 8:
			// Removes "numbers" from both lists and decrements mSelCategories if it was selected,
			// so the all-selected comparison still matches. For example, 10 categories all
			// selected, including numbers, become 9 against 9 and count as all selected.
			for (int i = 0; i < categories.size(); i++) {
				if (categories.get(i).key.equalsIgnoreCase("numbers")) {
					if (categories.get(i).selected) {
						mSelCategories--;
					}
					categories.remove(i);
				}
			}
			for (int i = 0; i < allCategoryNames.size(); i++) {
				if (allCategoryNames.get(i).equalsIgnoreCase("numbers")) {
					allCategoryNames.remove(i);
				}
			}
			if (selectedAudioCategories != null) {
				if (categories.size() != mSelCategories && WordQueries.getInstance(this)
						.hasWordsForLevel(selectedGame, selectedAudioCategories)) {
					gameScrollView.setVisibility(View.GONE);
					level = getResources().getInteger(R.integer.no_level_selected);
					gameMessageText.setText(labels.get("msgSetNumberOfQues"));
				} else {
					gameScrollView.setVisibility(View.VISIBLE);
					level = getResources().getInteger(R.integer.default_level);
				}
			} else {
				if (categories.size() != mSelCategories && WordQueries.getInstance(this)
						.hasWordsForLevel(selectedGame, allCategoryNames)) {
					gameScrollView.setVisibility(View.GONE);
					level = getResources().getInteger(R.integer.no_level_selected);
					gameMessageText.setText(labels.get("msgSetNumberOfQues"));
				} else {
					gameScrollView.setVisibility(View.VISIBLE);
					level = getResources().getInteger(R.integer.default_level);
				}
			}
			gameTitle = labels.get("lblPronounceGameText");
			break;
		case 10:
			if (categories.size() != mSelCategories && WordQueries.getInstance(this)
					.hasWordsForLevel(selectedGame,
							allCategoryNames)) {
				gameScrollView.setVisibility(View.GONE);
				level = getResources().getInteger(R.integer.no_level_selected);
				gameMessageText.setText(labels.get("msgSetNumberOfQues"));
			} else {
				gameScrollView.setVisibility(View.VISIBLE);
				level = getResources().getInteger(R.integer.default_level);
			}
			gameTitle = labels.get("lblVisualRoundQuiz");
			break;
		case 11:
			if (categories.size() != mSelCategories && WordQueries.getInstance(this)
					.hasWordsForLevel(selectedGame,
							allCategoryNames)) {
				gameScrollView.setVisibility(View.GONE);
				level = getResources().getInteger(R.integer.no_level_selected);
				gameMessageText.setText(labels.get("msgSetNumberOfQues"));
			} else {
				gameScrollView.setVisibility(View.VISIBLE);
				level = getResources().getInteger(R.integer.default_level);
			}
			gameTitle = labels.get("lblIMageMatch");
			break;

		case 12:
			if (categories.size() != mSelCategories && WordQueries.getInstance(this)
					.hasWordsForLevel(selectedGame,
							allCategoryNames)) {
				gameScrollView.setVisibility(View.GONE);
				level = getResources().getInteger(R.integer.no_level_selected);
				gameMessageText.setText(labels.get("msgSetNumberOfQues"));
			} else {
				gameScrollView.setVisibility(View.VISIBLE);
				level = getResources().getInteger(R.integer.default_level);
			}
			gameTitle = labels.get("lblWordMatch");
			break;

		case 13:
			if (categories.size() != mSelCategories && WordQueries.getInstance(this)
					.hasWordsForLevel(selectedGame,
							allCategoryNames)) {
				gameScrollView.setVisibility(View.GONE);
				level = getResources().getInteger(R.integer.no_level_selected);
				gameMessageText.setText(labels.get("msgSetNumberOfQues"));
			} else {
				gameScrollView.setVisibility(View.VISIBLE);
				level = getResources().getInteger(R.integer.default_level);
			}
			gameTitle = labels.get("lblGuessVisualForWord");
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		// Clears the start guard so start works again after returning to this screen.
		startInProgress = false;
		super.onResume();
	}

	/**
	 * Maps the game number to its activity: 0, 1 and 2 share WarOfWordsActivity, and unlisted
	 * numbers fall back to ScrambleActivity. Games 5, 6 and 8 also get the audio key list, which
	 * is null if the audio check failed. The common extras follow, and finishing means back from
	 * the game does not return here.
	 */
	public void startSelectedGame() {
		Intent intent;
		switch (selectedGame) {
		case 0:
			intent = new Intent(GameLevelActivity.this, WarOfWordsActivity.class);
			break;
		case 1:
			intent = new Intent(GameLevelActivity.this, WarOfWordsActivity.class);
			break;
		case 2:
			intent = new Intent(GameLevelActivity.this, WarOfWordsActivity.class);
			break;
		case 3:
			intent = new Intent(GameLevelActivity.this, GuessTheWordActivity.class);
			break;
		case 4:
			intent = new Intent(GameLevelActivity.this, ScrambleActivity.class);
			break;
		case 5:
			intent = new Intent(GameLevelActivity.this, AudioGameSample1.class);
			intent.putExtra("select_audio_cat", selectedAudioCategories);
			break;
		case 6:
			intent = new Intent(GameLevelActivity.this, AudioGameSample2.class);
			intent.putExtra("select_audio_cat", selectedAudioCategories);
			break;
		case 8:
			intent = new Intent(GameLevelActivity.this, AudioSpeechGame.class);
			intent.putExtra("select_audio_cat", selectedAudioCategories);
			break;
		case 10:
			intent = new Intent(GameLevelActivity.this, ImageGame.class);
			break;
		case 11:
			intent = new Intent(GameLevelActivity.this, ImageMatchGame.class);
			break;
		case 12:
			intent = new Intent(GameLevelActivity.this, TextMatchGame.class);
			break;
		case 13:
			intent = new Intent(GameLevelActivity.this, TextImagesGameActivity.class);
			break;
		default:
			intent = new Intent(GameLevelActivity.this, ScrambleActivity.class);
			break;
		}

		// These four extras carry the mode value, game number, level and question count chosen on
		// this screen.
		intent.putExtra("selCategory", selectedCategory);
		intent.putExtra("selGame", selectedGame);
		intent.putExtra("level", level);
		intent.putExtra("totalQuestions", totalQuestions);
		startActivity(intent);
		finish();
	}

	@Override
	public Void setSelectAllChecked(boolean status) {
		this.selectAllCheckBox.setChecked(status);
		return null;
	}

	@Override
	public Void onNoCategoriesSelected() {
		return null;
	}

}
