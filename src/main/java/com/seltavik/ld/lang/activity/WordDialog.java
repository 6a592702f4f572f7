/*
 * Shows one word's detail screen. It looks up the word's rendering, phonetic text and voice file
 * in the masterword table, fills the views, and wires the share, audio and favourite buttons.
 * onCreate reads the intent extras first, because they choose between the fromGcm query and the
 * regular or word-of-the-day query, and every later step reads row 0 of the resulting list. The
 * favourite button toggles a local key tag through UserDatabase and, when a userId can be read,
 * also writes or deletes a language_<wordId> entry. A first favourite tap can open a login dialog
 * whose email path runs through launchEmailSignIn, onActivityResult and syncFirebaseUser to
 * onSignInComplete, sharing loginInProgress and the IS_FIREBASE_LOGIN preference along the way.
 */
package com.seltavik.ld.lang.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.ma.ldlang.scandinavian.R;

import d.a0.y;

import app.ui.listeners.WordDialogClickListener;
import app.ui.listeners.GuestClickListener;
import app.ui.listeners.WordDialogLoginListener;
import app.util2.GameConstants;
import app.util2.AppUtil;
import app.util2.EduBankFailureListener;
import app.util2.EduBankSuccessListener;
import app.util2.FavoriteRemoveFailureListener;
import app.util2.FavoriteRemoveSuccessListener;
import app.model.WordItem2;
import app.model.WordItem3;
import app.database.WordQueries;
import app.database.CircleTransform;
import app.database.AnalyticsTracker;
import app.database.UserDatabase;
import app.database.ContributionSyncTask;
import e.e.a.a.e_2;
import e.f.b.b.n.i_2;
import e.f.e.m.i0.c0;
import e.f.e.t.l_2;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import androidx.appcompat.content.res.AppCompatResources;

public class WordDialog extends ActionBarHomeActivity {
	public RelativeLayout mainLayout;
	public TextView titleView, renderingView, phoneticView, renderingTextView, phoneticTextView;
	public Button rateButton, edubankButton, audioButton, shareButton;
	public int wordId;
	public String categoryName;
	public String wordName;
	/**
	 * Released and set to null before each new playback, and again in onPause and onDestroy while
	 * audio is playing.
	 */
	public MediaPlayer mediaPlayer;
	/**
	 * Stays true from an audio tap until completion, a failure, onPause or onDestroy. While it is
	 * true, further audio taps and back presses are ignored.
	 */
	public boolean audioPlaying = false;
	/**
	 * The editor and the preferences both open the same private file that every
	 * getSharedPreferences call in this class names. Both stay null if onCreate returned early for
	 * the splash screen.
	 */
	public SharedPreferences.Editor prefsEditor;
	public SharedPreferences prefs;
	/**
	 * fromGcm comes from the intent; it selects the query that reads the target_language_name
	 * preference and hides the favourite button. fromWordOfTheDay adds the super_category filter
	 * to the query.
	 */
	public boolean fromWordOfTheDay = false, fromGcm = false;
	/**
	 * A separate ActionBarHomeActivity built with new rather than the running screen; it is used
	 * only to call setTextWithFontIfEnabled.
	 */
	public ActionBarHomeActivity actionBarHelper;
	public HashMap<String, String> labels;
	/**
	 * Rows parsed from masterword; only index 0 is shown or toggled as a favourite.
	 */
	public ArrayList<WordItem3> wordItems2;
	/**
	 * Both are read from the intent only on the regular path and stay null for fromGcm launches.
	 * The favourite tap uses them to look up cat_id.
	 */
	public String wordCategoryName = null;
	public String categoryType = null;

	/**
	 * Back is ignored while audio plays. While loginInProgress is true, the screen finishes 2000
	 * ms later through a Handler instead of through the normal back handling.
	 */
	@Override
	public void onBackPressed() {
		if (audioPlaying) {
			return;
		}

		if (loginInProgress) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Log.d("Handler", "Running Handler");
					finish();
				}
			}, 2000);
		} else
			super.onBackPressed();
	}


	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Builds the screen in one pass: extras, views, query, row parsing, then listeners. The
		// order matters because the query needs wordId and the views, and the listeners read
		// wordItems2.
		super.onCreate(savedInstanceState);

		// Below API 26 the screen is locked to portrait; from API 26 on, the orientation is left
		// alone.
		if (android.os.Build.VERSION.SDK_INT < 26) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		AppUtil.installCrashLogger();
		// With splashState 0, the splash flow starts and this activity finishes at once, before
		// prefs, labels or views exist, so none of the later code runs.
		if (AppUtil.splashState == 0) {
			AppUtil.startSplashIfIdle(this);
			finish();
			return;
		}
		prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_word);
		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();
		}
		// Labels are read by key below; a key missing from the map gives null text.
		labels = loadLabels();
		actionBarHelper = new ActionBarHomeActivity();
		if (getIntent().getBooleanExtra("fromGcm", false)) {
			fromGcm = true;
			wordId = getIntent().getIntExtra("wordId", -1);
			categoryName = getIntent().getStringExtra("categoryName");
		} else {
			wordId = getIntent().getIntExtra("wordId", -1);
			categoryName = getIntent().getStringExtra("categoryName");
			wordName = getIntent().getStringExtra("wordName");

			System.out.println("Wod category name : = " + getIntent().getStringExtra("wordCategoryName"));
			wordCategoryName = getIntent().getStringExtra("wordCategoryName");
			categoryType = getIntent().getStringExtra("categoryType");

			fromWordOfTheDay = getIntent().getBooleanExtra("fromWod", false);
			// Opening from the word of the day records word_of_the_day_dialog_showed in the
			// preferences.
			if (fromWordOfTheDay) {
				prefsEditor.putBoolean("word_of_the_day_dialog_showed", true).apply();
			}
		}
		titleView = (TextView) findViewById(R.id.tv_title);
		phoneticView = (TextView) findViewById(R.id.tv_phonetic);
		renderingView = (TextView) findViewById(R.id.tv_rendring);
		shareButton = (Button) findViewById(R.id.btn_share);
		audioButton = (Button) findViewById(R.id.btn_audio);
		rateButton = (Button) findViewById(R.id.btn_rate);
		edubankButton = (Button) findViewById(R.id.btn_edubank);
		if (fromGcm) {
			edubankButton.setVisibility(View.GONE);
		}
		renderingTextView = (TextView) findViewById(R.id.tv_rendring_txt);
		phoneticTextView = (TextView) findViewById(R.id.tv_phonetic_txt);
		mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
		// Both icons start in their off state; the favourite icon is corrected after the key-tag
		// check further down.
		audioButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.ic_audio_disable));
		edubankButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.favourite_off));

		renderingTextView.setText(labels.get("lblRendering"));
		phoneticTextView.setText(labels.get("lblPhonetic"));
		ArrayList<WordItem3> wordList;
		if (fromGcm) {
			titleView.setText(categoryName);
			WordQueries.getInstance(this);

			SharedPreferences dbPrefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
			dbPrefs.getString("mainDBextractionPath", "");
			dbPrefs.getString("dbName", "pkg_iLP_ldprodlangpkg");
			wordList = new ArrayList<>();
			// This path takes the target column name from the target_language_name preference and
			// selects no new_word_status column, so newWordStatus is never assigned here.
			String targetLanguageName = dbPrefs.getString("target_language_name", null);
			// For wordId 42 the text reads select [<currentDownloadUrl>] , [<target>],image from
			// masterword where set_id =42, with both column names inserted directly into the
			// query.
			String query = "select [" + AppUtil.currentDownloadUrl + "] , [" + targetLanguageName
					+ "],image from masterword where set_id =" + wordId;
			Cursor cursor = WordQueries.database.rawQuery(query, null);
			cursor.moveToFirst();
			String rendering = null;
			String phonetic = null;
			String audioFile = null;
			// Column 1 holds pipe-separated key=value parts read by position. For
			// a=Hej|b=hej|c=hej.mp3, the rendering is Hej, the phonetic is hej and the audio file
			// is hej.mp3. The three values live outside the loop, so a row without a pipe reuses
			// the previous row's values, or null for the first row.
			while (!cursor.isAfterLast()) {
				WordItem3 item = new WordItem3();
				if (cursor.getString(0).contains("|")) {
					String[] parts = cursor.getString(0).split("\\|");
					if (parts[0] != null) {
						// the source-language value is parsed but not used
						String sourceWord = parts[0].split("=")[1];
					}
				}
				if (cursor.getString(1).contains("|")) {
					String[] parts = cursor.getString(1).split("\\|");
					if (parts[0] != null) {
						rendering = parts[0].split("\\=")[1];
					}
					if (parts[1] != null) {
						phonetic = parts[1].split("\\=")[1];
					}
					if (parts[2] != null) {
						audioFile = parts[2].split("\\=")[1];
					}
				}
				item.rendering = rendering;
				item.phonetic = phonetic;
				item.audioFile = audioFile;
				wordList.add(item);
				cursor.moveToNext();
			}
			cursor.close();
		} else {
			// For categoryName Animals and wordName Dog, the title becomes Animals 'Dog'.
			titleView.setText(categoryName + " '" + wordName + "'");
			WordQueries.getInstance(this);

			boolean isFromWOD = fromWordOfTheDay;
			String wodCategoryName = wordCategoryName;

			SharedPreferences dbPrefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
			dbPrefs.getString("mainDBextractionPath", "");
			dbPrefs.getString("dbName", "pkg_iLP_ldprodlangpkg");
			String targetLanguage = AppUtil.targetLanguage;
			wordList = new ArrayList<>();
			StringBuilder queryBuilder;
			String queryTail;
			String[] queryArgs = null;
			// With wordCategoryName animals, the builder ends with where super_category = ? and
			// set_id =42 and binds {ANIMALS}; an empty name drops the filter and leaves queryArgs
			// null. Uppercasing with Locale.ENGLISH avoids locale-specific case rules.
			if (isFromWOD) {
				String baseQuery = "select [" + AppUtil.currentDownloadUrl + "] , [" + targetLanguage
						+ "],image, new_word_status from masterword where ";
				System.out.println("getWordInAllLanguage WODCategoryName :- " + wodCategoryName);
				String upperCategory = wodCategoryName.toUpperCase(Locale.ENGLISH);
				System.out.println("getWordInAllLanguage WODCategoryName1 :- " + upperCategory);
				if (upperCategory != null && !upperCategory.equalsIgnoreCase("")) {
					queryBuilder = new StringBuilder(baseQuery + "super_category = ? and ");
					queryArgs = new String[]{upperCategory};
				} else {
					queryBuilder = new StringBuilder(baseQuery);
				}
				queryTail = "set_id =";
			} else {
				// Here queryTail closes the target column bracket, so for 42 the query reads
				// select [<url>] , [<target>] ,image, new_word_status from masterword where set_id
				// =42, with no bound arguments.
				queryBuilder = new StringBuilder("select [").append(AppUtil.currentDownloadUrl).append("] , [")
						.append(targetLanguage);
				queryTail = "] ,image, new_word_status from masterword where set_id =";
			}
			String query = queryBuilder.append(queryTail).append(wordId).toString();
			System.out.println("getWordInAllLanguage query :- " + query);
			Cursor cursor = WordQueries.database.rawQuery(query, queryArgs);
			cursor.moveToFirst();
			String rendering = null;
			String phonetic = null;
			String audioFile = null;
			while (!cursor.isAfterLast()) {
				WordItem3 item = new WordItem3();
				if (cursor.getString(0).contains("|")) {
					String[] parts = cursor.getString(0).split("\\|");
					if (parts[0] != null) {
						// the source-language value is parsed but not used
						String sourceWord = parts[0].split("=")[1];
					}
				}
				if (cursor.getString(1).contains("|")) {
					String[] parts = cursor.getString(1).split("\\|");
					if (parts[0] != null) {
						rendering = parts[0].split("\\=")[1];
					}
					if (parts[1] != null) {
						phonetic = parts[1].split("\\=")[1];
					}
					if (parts[2] != null) {
						audioFile = parts[2].split("\\=")[1];
					}
				}
				item.rendering = rendering;
				item.phonetic = phonetic;
				item.audioFile = audioFile;
				// Column 3 is new_word_status, which both non-fromGcm query shapes select.
				item.newWordStatus = cursor.getInt(3);
				wordList.add(item);
				cursor.moveToNext();
			}
			cursor.close();
		}
		wordItems2 = wordList;
		// Everything below reads index 0, so the query is expected to return at least one row.
		phoneticView.setText(wordItems2.get(0).phonetic);

		((ActionBarHomeActivity) actionBarHelper).setTextWithFontIfEnabled(this, renderingView, wordItems2.get(0).rendering);
		// The icon and the item's favourite flag follow whether UserDatabase holds a key tag for
		// wordId; the edubank listener later toggles based on this flag.
		if (UserDatabase.getInstance(this).hasKeyTagForPair(wordId)) {
			edubankButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.favourite_on));
			wordItems2.get(0).setFavourite(true);
		} else {
			edubankButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.favourite_off));
			wordItems2.get(0).setFavourite(false);
		}

		// audio is hidden for new words of supported languages and for words without a voice file
		boolean isSupported = false;
		// isSupported becomes true when the target language equals any supportedLanguages entry,
		// ignoring case, or equals urdu. Because the urdu check sits inside the loop, a null or
		// empty array leaves the flag false.
		if (GameConstants.supportedLanguages != null && GameConstants.supportedLanguages.length > 0) {

			for (int i = 0; i < GameConstants.supportedLanguages.length; i++) {

				if (AppUtil.targetLanguage.equalsIgnoreCase(GameConstants.supportedLanguages[i]) || AppUtil.targetLanguage.equalsIgnoreCase("urdu"))
					isSupported = true;
			}
		}
		// Examples: a matched language with newWordStatus 1 hides the button, an audioFile whose
		// text is null hides it in any case, and anything else shows it. audioFile must be
		// non-null here, since equalsIgnoreCase is called on it.
		if ((isSupported && wordItems2.get(0).newWordStatus == 1) || wordItems2.get(0).audioFile.equalsIgnoreCase("null")) {
			audioButton.setVisibility(View.GONE);
		} else
			audioButton.setVisibility(View.VISIBLE);
		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sharing starts only when AppUtil.isOnline passes; otherwise the
				// msgInternetErrorAlert label is shown as an alert.
				if (AppUtil.isOnline(WordDialog.this)) {
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("text/plain");
					// Add data to the intent, the receiving app will decide
					// what to do with it.
					share.putExtra(Intent.EXTRA_SUBJECT, "Hey! Check out Learn Scandinavian Languages");
					share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.ma.ldlang.scandinavian");

					startActivity(Intent.createChooser(share, "Sharing Options"));
				} else {
					AppUtil.showAlert(labels.get("msgInternetErrorAlert"), WordDialog.this);
				}
			}
		});
		audioButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!audioPlaying) {
					String audioName = wordItems2.get(0).audioFile;
					try {
						// The flag and the playing icon are set before the file check, so every
						// failure branch below resets both.
						audioPlaying = true;
						v.setBackground(AppCompatResources.getDrawable(WordDialog.this, R.drawable.ic_audio));
						SharedPreferences prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);

						// The file is looked up under the extractionPath preference, then voice/,
						// then the audio name.
						File fileObj = new File(prefs.getString("extractionPath", "") + "voice/" + audioName);
						if (fileObj.exists()) {
							Uri myUri = Uri.fromFile(fileObj);
							// Any earlier player is released before a new one is created, so only
							// one is held at a time.
							if (mediaPlayer != null) {
								mediaPlayer.release();
								mediaPlayer = null;
							}

							// MediaPlayer.create returns null when it cannot prepare the file;
							// that case resets the state and stops.
							mediaPlayer = MediaPlayer.create(WordDialog.this, myUri);
							if (mediaPlayer == null) {
								audioPlaying = false;
								v.setBackground(AppCompatResources.getDrawable(WordDialog.this, R.drawable.ic_audio_disable));
								return;
							}
							// On completion, the player is reset and released, and the flag and
							// icon return to idle so the next tap can play again.
							mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer arg0) {
									if (mediaPlayer != null) {
										mediaPlayer.reset();
										mediaPlayer.release();
									}
									audioPlaying = false;
									v.setBackground(AppCompatResources.getDrawable(WordDialog.this, R.drawable.ic_audio_disable));
								}
							});

							mediaPlayer.start();
						}// end IF
						else {
							// A missing file starts AppUtil.startAudioDownload for the current
							// target language and ends this tap with the idle icon.
							AppUtil.startAudioDownload(WordDialog.this, AppUtil.targetLanguage);
							audioPlaying = false;
							v.setBackground(AppCompatResources.getDrawable(WordDialog.this, R.drawable.ic_audio_disable));
						}
					} catch (IllegalArgumentException e) {
						audioPlaying = false;
						v.setBackground(AppCompatResources.getDrawable(WordDialog.this, R.drawable.ic_audio_disable));
						e.printStackTrace();
					} catch (SecurityException e) {
						audioPlaying = false;
						v.setBackground(AppCompatResources.getDrawable(WordDialog.this, R.drawable.ic_audio_disable));
						e.printStackTrace();
					} catch (IllegalStateException e) {
						audioPlaying = false;
						v.setBackground(AppCompatResources.getDrawable(WordDialog.this, R.drawable.ic_audio_disable));
						e.printStackTrace();
					}
				}
			}
		});

		edubankButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				/*Firebase User Login*/
				e.f.e.m.r firebaseUser = FirebaseAuth.getInstance().f;
				if (firebaseUser == null && prefs.getBoolean("first_time_click_edubank", true)) {
					prefsEditor.putBoolean("first_time_click_edubank", false).apply();
					if (!prefs.getBoolean("IS_FIREBASE_LOGIN", false)) {
						System.out.println("userName call firebaseLoginRequest method.");
						showLoginDialog(null, true, true);
					}
				}

				if (Boolean.valueOf(wordItems2.get(0).favourite) == true) {
					edubankButton.setBackground(AppCompatResources.getDrawable(WordDialog.this, R.drawable.favourite_off));

					// Deleting Favourite from local db
					UserDatabase.getInstance(WordDialog.this).deleteKeyTag(wordId);

					// delete the favourite from the remote collection
					int favEntityId = wordId;
					// userId is read from ((c0) f).d_5.c only when f is set; without it, the
					// remote call is skipped.
					String userId = null;
					if (FirebaseAuth.getInstance().f != null) {
						userId = ((c0) FirebaseAuth.getInstance().f).d_5.c;
					}
					if (userId != null) {
						String docPath = "" + userId;
						l_2 referencePath = l_2.d();
						// The entry name is language_ plus the word id, for example language_42,
						// the same name the add branch writes.
						String docName = "language_" + favEntityId;

						i_2<Void> task = referencePath
								.b("user_contribution")
								.c("language")
								.a("user_collection")
								.c(docPath)
								.a("favourite_collection")
								.c(docName)
								.b();
						// Both listeners are attached with HomeActivity.appContext3 cast to
						// Activity rather than this screen, so that field must hold an Activity
						// when this runs.
						task.h((Activity) HomeActivity.appContext3, new FavoriteRemoveSuccessListener());
						task.e((Activity) HomeActivity.appContext3, new FavoriteRemoveFailureListener());

					}

					wordItems2.get(0).setFavourite(false);
					AppUtil.showLongToast(WordDialog.this, "Removed from Edubank");
				} else {
					edubankButton.setBackground(AppCompatResources.getDrawable(WordDialog.this, R.drawable.favourite_on));
					wordItems2.get(0).setFavourite(true);

					System.out.println("Wod category name : = " + wordCategoryName);

					WordQueries.getInstance(WordDialog.this);
					String langName = wordCategoryName;
					String eventName = categoryType;
					getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);

					System.out.println("lang name: --" + langName);

					// The lookup matches the lowercased wordCategoryName against lower(english)
					// and categoryType against type, using bound arguments. If no row matches or
					// any exception occurs, catId stays 0, and 0 is still passed to addKeyTag.
					// toLowerCase needs wordCategoryName to be set, which only the regular intent
					// path provides.
					String campSelectSQL = "select cat_id from category where " + " lower(english)  = ? and type = ?";
					String[] selectionArgs = new String[]{langName.toLowerCase(), eventName};
					int catId = 0;
					try {
						Cursor cursor = WordQueries.database.rawQuery(campSelectSQL, selectionArgs);
						if (cursor != null && cursor.getCount() > 0) {
							cursor.moveToFirst();
							catId = cursor.getInt(0);
							cursor.close();
						} else {
							catId = 0;
							if (cursor != null) {
								cursor.close();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					ArrayList<WordItem2> arrayList = new ArrayList<>();
					// getSetWord supplies the name and image stored in the entry map.
					WordItem2 wordItem2 = WordQueries.getInstance(WordDialog.this).getSetWord(wordId, WordDialog.this);
					arrayList.add(wordItem2);

					int fav_entity_id = wordId;
					String fav_entity_name = arrayList.get(0).name;
					String fav_entity_table_name = "language";
					String fav_entity_image = arrayList.get(0).image;
					String userId = null;
					if (FirebaseAuth.getInstance().f != null) {
						userId = ((c0) FirebaseAuth.getInstance().f).d_5.c;
					}

					if (userId != null) {

						l_2 referencePath = l_2.d();

						String docPath = "" + userId;
						String docName = "language_" + fav_entity_id;
						// The value of f.P0() is stored as is_anonymous, 1 for true and 0 for
						// false.
						boolean b = FirebaseAuth.getInstance().f.P0();

						Map<String, Object> favMap = new HashMap<>();
						favMap.put("entity_id", fav_entity_id);
						favMap.put("entity_name", fav_entity_name);
						favMap.put("entity_table_name", fav_entity_table_name);
						favMap.put("entity_image", fav_entity_image);
						// app_id is stored as the string 26, the same value syncFirebaseUser uses
						// for application_id.
						favMap.put("app_id", "26");
						favMap.put("app_name", "Learn Scandinavian Languages");
						favMap.put("is_anonymous", b ? 1 : 0);

						i_2<Void> all = referencePath.b("user_contribution")
								.c("language")
								.a("user_collection")
								.c(docPath)
								.a("favourite_collection")
								.c(docName)
								.e(favMap);

						// Both listeners receive the word id so their callbacks know which entry
						// they concern.
						all.c((Activity) HomeActivity.appContext3, new EduBankSuccessListener(fav_entity_id));
						all.e((Activity) HomeActivity.appContext3, new EduBankFailureListener(fav_entity_id));
					}

					// The local key tag is written whether or not the remote write ran. It uses
					// the dbName preference, which defaults to pkg_iLP_ldprodlangpkg, with 0 as
					// the last argument.
					UserDatabase.getInstance(WordDialog.this).addKeyTag(catId, wordId, prefs.getString("dbName", "pkg_iLP_ldprodlangpkg"), 0);

					AppUtil.showLongToast(WordDialog.this, labels.get("msgFavoriteSuccessfulAlert"));

				}
			}
		});
	}

	/**
	 * Logs the screen name Word detail dialog before the normal start; a tracker exception is
	 * printed and does not block the start.
	 */
	@Override
	public void onStart() {
		try {
			AnalyticsTracker.getInstance(this).logScreen("Word detail dialog");
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStart();
	}

	@Override
	public void onStop() {
		try {
			// only makes sure the tracker instance exists
			AnalyticsTracker.getInstance(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}

	/**
	 * Set by startSignIn and launchEmailSignIn to the intent they were given.
	 */
	public Intent pendingIntent;

	/**
	 * Request code 990 links the sign-in launch in launchEmailSignIn to its branch in
	 * onActivityResult.
	 */
	protected static final int RC_SIGN_IN = 990;

	/**
	 * Set true by startSignIn and syncFirebaseUser, and cleared only in onSignInComplete when
	 * task.t() is true. While it is true, back finishes the screen after a delay.
	 */
	public boolean loginInProgress = false;

	/**
	 * Runs only when checkNetwork passes. It records the intent and the login flag, then calls c()
	 * on FirebaseAuth.getInstance().e() with this screen and a WordDialogLoginListener built from
	 * it.
	 */
	public void startSignIn(Intent intent) {

		if (AppUtil.checkNetwork(this, true, null)) {
			pendingIntent = intent;
			loginInProgress = true;
			System.out.println("is call for login :- " + loginInProgress);
			FirebaseAuth.getInstance()
					.e()
					.c(WordDialog.this, new WordDialogLoginListener(this));
		}
	}

	/**
	 * Builds a single provider config named password with an empty Bundle, and throws
	 * IllegalArgumentException to the caller, outside the try, if e_2.c lacks password. It then
	 * sets terms and privacy links, the launcher icon and AppTheme on the builder and starts it
	 * for RC_SIGN_IN. Errors during building are printed and nothing is launched.
	 */
	public final void launchEmailSignIn(Intent intent, boolean emailLinkEnabled) {
		if (AppUtil.checkNetwork(this, true, null)) {
			pendingIntent = intent;
			e_2.b[] idpConfigs = new e_2.b[1];

			Bundle configParams = new Bundle();

			if (!e_2.c.contains("password")) {
				throw new IllegalArgumentException("Unknown provider: " + "password");
			}

			// email link sign in is never enabled here
			if (false) {
				e.f.e.m.a actionCodeSettings = (e.f.e.m.a) configParams.getParcelable("action_code_settings");
				y.n(actionCodeSettings, "ActionCodeSettings cannot be null when using email link sign in.");
				if (!actionCodeSettings.i) {
					throw new IllegalStateException("You must set canHandleCodeInApp in your ActionCodeSettings to true for " + "Email-Link Sign-in.");
				}
			}

			idpConfigs[0] = new e_2.b("password", configParams, null);
			List<e_2.b> selectedProviders = Arrays.asList(idpConfigs);

			try {
				e_2.a signInbuilder = e_2.c().a();
				signInbuilder.b(selectedProviders);
				signInbuilder.d_5 = "http://www.appmaker.example/terms.php";
				signInbuilder.e_4 = "http://www.appmaker.example/privacy.php";
				signInbuilder.b = R.mipmap.ic_launcher;
				signInbuilder.c(R.style.AppTheme);

				startActivityForResult(signInbuilder.a(), RC_SIGN_IN);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Callback from the batch in syncFirebaseUser. When task.t() is true, it fills the navigation
	 * header's name and photo, shows the logout item, stores IS_FIREBASE_LOGIN true and clears
	 * loginInProgress. Otherwise it stores false, shows the sign-in label and placeholder picture,
	 * and leaves loginInProgress unchanged.
	 */
	public void onSignInComplete(e.f.e.m.r user, i_2 task) {
		if (task.t()) {
			if (((c0) user).d_5.e != null)
				ActionBarWithNavigationActivity.userNameView.setText(AppUtil.getUserName(this));

			RelativeLayout.LayoutParams layoutParams;
			// A photo from O0() is loaded with CircleTransform and zero margins; without one,
			// user_pic is shown with 10-pixel margins on every side.
			if (user.O0() != null) {
				URL url;
				try {
					url = new URL(String.valueOf(user.O0()));
				} catch (MalformedURLException e) {
					e.printStackTrace();
					url = null;
				}

				RequestCreator r = Picasso.get().load(String.valueOf(url));
				r.transform(new CircleTransform());
				r.into(ActionBarWithNavigationActivity.userImageView, null);
				layoutParams = (RelativeLayout.LayoutParams) ActionBarWithNavigationActivity.userImageView.getLayoutParams();
				layoutParams.setMargins(0, 0, 0, 0);
			} else {
				ActionBarWithNavigationActivity.userImageView.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.user_pic));
				layoutParams = (RelativeLayout.LayoutParams) ActionBarWithNavigationActivity.userImageView.getLayoutParams();
				layoutParams.setMargins(10, 10, 10, 10);
			}
			ActionBarWithNavigationActivity.userImageView.setLayoutParams(layoutParams);
			ActionBarWithNavigationActivity.navMenu.findItem(R.id.logout).setVisible(true);
			prefsEditor.putBoolean("IS_FIREBASE_LOGIN", true).apply();
			loginInProgress = false;
			System.out.println("Data saved for user");
		} else {
			prefsEditor.putBoolean("IS_FIREBASE_LOGIN", false).apply();
			ActionBarWithNavigationActivity.userNameView.setText(labels.get("lblSignIn"));
			ActionBarWithNavigationActivity.userImageView.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.user_pic));
			System.out.println("Data not saved :" + task.o());
		}

	}

	/**
	 * Runs after a RESULT_OK sign-in and does nothing when FirebaseAuth.getInstance().f is null.
	 * Otherwise it updates the header, marks login in progress, stores FIREBASE_USER_ID and
	 * IS_FIREBASE_LOGIN, queues the app record and the login_info profile in one batch, and starts
	 * ContributionSyncTask.
	 */
	public void syncFirebaseUser() {
		FirebaseAuth auth = FirebaseAuth.getInstance();
		if (auth != null) {
			e.f.e.m.r firebaseUser = auth.f;
			if (firebaseUser != null) {
				ActionBarWithNavigationActivity.navMenu.findItem(R.id.logout).setVisible(true);
				// user name and picture in the navigation header
				try {
					// The header views are static fields of ActionBarWithNavigationActivity and
					// are each checked for null. Any exception here is printed, so the record
					// writes below still run.
					if (ActionBarWithNavigationActivity.userNameView != null) {
						String userName = AppUtil.getUserName(WordDialog.this);
						if (userName != null) {
							System.out.println("userName is userName" + userName);
						}
						ActionBarWithNavigationActivity.userNameView.setText(userName);

					}

					if (ActionBarWithNavigationActivity.userImageView != null) {
						String imageUrl = AppUtil.getUserPhotoUrl();
						RelativeLayout.LayoutParams layoutParams;

						if (imageUrl != null) {

							RequestCreator r = Picasso.get().load(imageUrl);
							r.transform(new CircleTransform());
							r.into(ActionBarWithNavigationActivity.userImageView, null);
							layoutParams = (RelativeLayout.LayoutParams) ActionBarWithNavigationActivity.userImageView.getLayoutParams();
							layoutParams.setMargins(0, 0, 0, 0);

						} else {

							ActionBarWithNavigationActivity.userImageView.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.user_pic));
							layoutParams = (RelativeLayout.LayoutParams) ActionBarWithNavigationActivity.userImageView.getLayoutParams();
							layoutParams.setMargins(10, 10, 10, 10);

						}
						ActionBarWithNavigationActivity.userImageView.setLayoutParams(layoutParams);

					}


				} catch (Exception e) {
					e.printStackTrace();
				}

				//call for user sign in
				loginInProgress = true;
				System.out.println("is call for login :- " + loginInProgress);

				c0 currentUser = (c0) firebaseUser;
				prefsEditor.putString("FIREBASE_USER_ID", currentUser.d_5.c).apply();
				prefsEditor.putBoolean("IS_FIREBASE_LOGIN", true).apply();

				l_2 referencePath = l_2.d();
				e.f.e.t.g0 batch = referencePath.a();

				// app registration for the user
				Map<String, Object> dataMap = new HashMap<>();
				dataMap.put("application_id", "26");
				dataMap.put("application_name", "Learn Scandinavian Languages");
				dataMap.put("android_package_id", "com.example.learnapp.main");
				// ios_package_id is stored explicitly as null.
				dataMap.put("ios_package_id", null);

				batch.b(referencePath.b("user_detail")
								.c(currentUser.d_5.c)
								.a("app_collection").c("26"),
						dataMap);

				// profile information
				e.f.e.m.i0.y profile = currentUser.d_5;
				String user_id = profile.c;
				String user_name = profile.e;
				String user_email = profile.h;
				String user_phone = profile.i;
				// String.valueOf turns a null O0() into the text null.
				String user_photo_url = String.valueOf(firebaseUser.O0());
				boolean b = FirebaseAuth.getInstance().f.P0();
				Map<String, Object> docData = new HashMap<>();
				docData.put("user_id", user_id);
				docData.put("user_name", user_name);
				docData.put("user_email", user_email);
				docData.put("user_phone", user_phone);
				docData.put("user_photo_url", user_photo_url);
				docData.put("is_anonymous", b ? 1 : 0);

				batch.b(referencePath.b("user_detail")
								.c(currentUser.d_5.c)
								.a("profile")
								.c("login_info"),
						docData);

				try {
					// The callback passes the same user to onSignInComplete. An exception while
					// attaching it is printed, and ContributionSyncTask starts right after without
					// waiting for the callback.
					batch.a().c(this, task -> onSignInComplete(firebaseUser, task));
				} catch (Exception e) {
					e.printStackTrace();
				}
				System.out.println("Sync Firebase Db for favourite while not logged");

				new ContributionSyncTask(this).execute();
			}
		}

	}

	/**
	 * Static entry point that forwards to launchEmailSignIn on the given instance.
	 */
	public static void requestEmailSignIn(WordDialog dialog, Intent intent, boolean emailLinkEnabled) {
		dialog.launchEmailSignIn(intent, emailLinkEnabled);
	}

	/**
	 * Only RC_SIGN_IN results are handled. RESULT_OK continues to syncFirebaseUser; any other
	 * result stores IS_FIREBASE_LOGIN false and restores the sign-in label.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RC_SIGN_IN) {
			if (resultCode == Activity.RESULT_OK) {
				System.out.println("Firebase login callback on actionbar page");
				syncFirebaseUser();
			} else {
				prefsEditor.putBoolean("IS_FIREBASE_LOGIN", false).apply();
				ActionBarWithNavigationActivity.userNameView.setText(labels.get("lblSignIn"));
				System.out.println("Sign in failed, requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
			}
		}

	}

	/**
	 * Playback is stopped only when audioPlaying is true; the player is released, set to null and
	 * the flag cleared.
	 */
	@Override
	public void onDestroy() {
		if (audioPlaying) {
			if (mediaPlayer != null) {
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer = null;
				audioPlaying = false;
			}
		}
		super.onDestroy();
	}

	/**
	 * Leaving the screen stops any running sound the same way, so audio never plays in the
	 * background of another screen.
	 */
	@Override
	public void onPause() {
		if (audioPlaying) {
			if (mediaPlayer != null) {
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer = null;
				audioPlaying = false;
			}
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}


	/**
	 * Does nothing once IS_FIREBASE_LOGIN is true. With anonymousEnabled, it shows the custom
	 * dialog whose email and guest rows get WordDialogClickListener and GuestClickListener with
	 * this screen and the dialog; otherwise it goes straight to launchEmailSignIn. The edubank tap
	 * passes true for both flags.
	 */
	public void showLoginDialog(Intent intent, boolean anonymousEnabled, boolean emailLinkEnabled) {
		if (!prefs.getBoolean("IS_FIREBASE_LOGIN", false)) {

			if (anonymousEnabled) {
				Dialog dialog = new Dialog(new ContextThemeWrapper(this, R.style.MyCustomDialogTheme));
				dialog.setContentView(R.layout.dialog_firebase_login);

				RelativeLayout parentLayout = (RelativeLayout) dialog.findViewById(R.id.main_parent_layout);

				TextView loginTitle = (TextView) dialog.findViewById(R.id.login_title);
				loginTitle.setText(labels.get("lblSignIn"));

				TextView loginMsg = (TextView) dialog.findViewById(R.id.login_msg);
				loginMsg.setText(labels.get("lblMsgEduBankClickFirstTime"));

				TextView loginEmailText = (TextView) dialog.findViewById(R.id.login_email);
				loginEmailText.setText(labels.get("lblEmailSignin"));
				TextView loginGuestText = (TextView) dialog.findViewById(R.id.login_guest);
				loginGuestText.setText(labels.get("lblGuestSignin"));
				RelativeLayout loginMail = (RelativeLayout) dialog.findViewById(R.id.rl_login_mail);
				RelativeLayout loginGuestRL = (RelativeLayout) dialog.findViewById(R.id.rl_login_guest);

				TextView loginOr = (TextView) dialog.findViewById(R.id.login_later);
				loginOr.setText(labels.get("lblOr"));

				RelativeLayout left_side = (RelativeLayout) dialog.findViewById(R.id.left_side);
				RelativeLayout right_side = (RelativeLayout) dialog.findViewById(R.id.right_side);

				// A longer lblOr label widens both side panels to 200 pixels. Example: Or, with 2
				// characters, keeps the layout widths, while Ellers, with 6, reaches the minimum
				// of 5 and triggers the widening.
				int stringlen = labels.get("lblOr").length();
				int minLength = 5;
				if (stringlen >= minLength) {
					right_side.getLayoutParams().width = 200;
					left_side.getLayoutParams().width = 200;
				}

				loginMail.setOnClickListener(new WordDialogClickListener(this, null, emailLinkEnabled, dialog));
				loginGuestRL.setOnClickListener(new GuestClickListener(this, null, emailLinkEnabled, dialog));

				dialog.setCancelable(true);
				dialog.show();
			} else {
				launchEmailSignIn(null, emailLinkEnabled);
			}
		}
	}

}
