/*
 * Shows the word list for one category and lets the learner practise pronouncing each word with
 * speech recognition. onCreate picks one of three queries on the masterword table (staple set ids,
 * user category or super category) and parses the pipe-separated columns into WordItem2 objects.
 * For staples it also removes duplicates, and it hides the turbo-play and audio controls depending
 * on which languages match GameConstants.supportedLanguages. Once storage permission allows it,
 * setupWordList builds the adapter and the TurboPlayActivity controller over wordItems. Speaking
 * runs from onSpeakClicked through startVoiceListening to onResults or onError, sharing the static
 * flags isSpeechActive and isSpeakDialogShown and the preference keys "is_listener_on" and
 * "call_to_listener". A preference counter decides whether leaving the screen shows an
 * interstitial, and rewarded ads open a one-hour window.
 */
package com.seltavik.ld.lang.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.lang.fragment.StaplesPhoneFragment;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.ma.ldlang.scandinavian.R;

import app.ui.listeners.OpenSettingsClickListener;
import app.ui.listeners.StoragePermissionClickListener;
import app.ui.listeners.WordsAudioErrorRunnable;
import app.ui.listeners.WordsClientErrorRunnable;
import app.ui.listeners.WordsDialogClickListener;
import app.ui.listeners.WordsExitClickListener;
import app.ui.listeners.WordsNetworkTimeoutRunnable;
import app.ui.listeners.WordsNoMatchRunnable;
import app.ui.listeners.WordsPermissionErrorRunnable;
import app.adapter.WordListAdapter2;
import app.util2.AppUtil;
import app.util2.GameConstants;
import app.database.AnalyticsTracker;
import app.database.TurboPlayActivity;
import app.database.UserDatabase;
import app.database.WordQueries;
import app.model.WordItem2;
import app.listener.AdLoadingController;
import app.listener.AudioPlaybackListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The activity is the adapter's callback target, the audio player's speed source and the listener
 * of its own SpeechRecognizer, so the adapter, the turbo-play controller and the recognizer all
 * call back into the methods below.
 */
public class WordsActivity extends ActionBarWithNavigationActivity implements AdLoadingController,AudioPlaybackListener, RecognitionListener {

    /**
     * isExistingCategory comes from the "isExistingCategory" extra (default 0); in the staple path
     * only the value 1 selects the user-category query. categoryId and selectedLangId come from
     * extras with default 1.
     */
    public int isExistingCategory = 1, categoryId, selectedLangId;
    public String categoryName;
    /**
     * Maps label keys to display strings and is filled in onCreate before any view text is set;
     * nearly every message, dialog and toast below reads from it, so it must not be null when
     * those run.
     */
    public HashMap<String, String> labels32;
    /**
     * Set from the "fromStaple" extra; when true it selects the staple or user-category query,
     * locks the drawer and shows the add button.
     */
    public boolean fromStaple = false;
    /**
     * Replaced in setupWordList and again in onPause; onBackPressed and applyPlaybackSpeed read it
     * without a null check, so they rely on setupWordList having run first.
     */
    public TurboPlayActivity audioController;
    public TextView phoneticText, audioText, wordText,rewardedText;
    public RelativeLayout listLayout, repeatTimesLayout,rewardedLayout;
    public RecyclerView wordsRecycler;
    public WordListAdapter2 wordsAdapter;
    /**
     * Built in onCreate before setupWordList runs; it holds only rows that have both a base and a
     * target word.
     */
    public ArrayList<WordItem2> wordItems;
    /**
     * A single editor kept for the activity's life and reused by most preference writes; some
     * writes use commit so the value is stored before the next line reads it back.
     */
    public SharedPreferences.Editor prefsEditor9;
    /**
     * The "com.seltavik.ld.lang.portuguese.myPref" preferences, assigned in onCreate before any
     * other method touches them.
     */
    public SharedPreferences prefs22;
    public FloatingActionButton fabButton;
    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public static Context appContext4;
    /**
     * Static so every instance shares it. startVoiceListening sets it to true; onReadyForSpeech,
     * onBeginningOfSpeech, onResults, onError, onResume and cancelListener set it to false. While
     * it is true, onPause leaves the recognizer alone.
     */
    public static boolean isSpeechActive;
    /**
     * Guards startVoiceListening so a second tap cannot start another session while one is open;
     * results, handled errors and cancelListener clear it.
     */
    public static boolean isSpeakDialogShown;
    /**
     * interstitialCounter mirrors the "for_word_list_interstitial_counter" preference as read in
     * onCreate, and onBackPressed compares it with 3. appiraterCounter holds the contribution
     * count read in onActivityResult.
     */
    public int interstitialCounter = 0,appiraterCounter;
    /**
     * Holds the READ_EXTERNAL_STORAGE check result; 0 is PackageManager.PERMISSION_GRANTED.
     */
    public int storagePermission;
    public Button rewardedButton;
    /**
     * Recomputed by setupWordList from "rewarded_video_watch_time" and handed to the adapter and
     * turbo-play controller.
     */
    public boolean rewardedVideoActive = false;
    /**
     * Turned off by setupWordList once "no_of_ads_view" reaches exactly 5, and passed to the
     * adapter.
     */
    public boolean showAds= true;
    /**
     * Rebuilt by each startVoiceListening call; it carries the language model, the language code
     * and the calling package.
     */
    public Intent recognizerIntent = null;
    /**
     * Created in onCreate and reset to null by cancelListener, onPause and onDestroy after
     * destroy(); startVoiceListening creates a new one when it finds null.
     */
    public SpeechRecognizer speechRecognizer = null;

    public WordsActivity(){
        super(true);
    }

    /**
     * Reload word list
     */
    public static void reloadWordList(WordsActivity wordListActivity) {
        // Delegates to setupWordList, which rebuilds the adapter and controller from the current
        // wordItems; onCreate must already have set the views, labels and prefs22.
        wordListActivity.setupWordList();
    }


    @Override
    public int getTitleResId() {
        // Returns the value of the isExistingCategory extra rather than a layout resource, so the
        // base class receives 0 or 1 here.
        return isExistingCategory;
    }


    /**
     * Show snackbar to display favorite msg.
     * @param msg message shown when isFav is true
     * @param isFav whether to show the given message instead of the favourite alert
     */
    @Override
    public void showSnackbar(String msg, boolean isFav) {
        Snackbar bar;
        // When isFav is true the caller's text is shown as it is. Otherwise the snackbar shows the
        // favourite-success label with an action that opens FavouriteActivity. Duration 0 equals
        // Snackbar.LENGTH_LONG.
        if (isFav) {
            bar = Snackbar.make(findViewById(R.id.main_layout), msg, 0);
        } else {
            bar = Snackbar.make(findViewById(R.id.main_layout), labels32.get("msgFavoriteSuccessfulAlert"), 0);
            CharSequence text = labels32.get("lblOpenEdubank");
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(WordsActivity.this, FavouriteActivity.class);
                    startActivity(intent);
                }
            };
            bar.setAction(text, listener);
        }
        bar.show();
    }

    /**
     * Sets up the word list adapter and the turbo play controls.
     */
    public final void setupWordList() {

        // Resets "sp_image_loaded" to false each time the list is rebuilt.
        SharedPreferences.Editor pdfImageLoadedEditor = prefs22.edit();
        pdfImageLoadedEditor.putBoolean("sp_image_loaded", false);
        pdfImageLoadedEditor.apply();
        // The reward window lasts one hour from the stored watch time T. At T+3,600,000 ms the
        // window is still active; at T+3,600,001 it is over. With no stored time (0), any current
        // clock value is past the window.
        long currentTime = System.currentTimeMillis();
        long oldTime = prefs22.getLong("rewarded_video_watch_time", 0);
        System.out.println("Current time video: " + currentTime + ":" + oldTime);
        if(currentTime >= oldTime + 3600001L){
            rewardedVideoActive = false;
        }else{
            rewardedVideoActive = true;
        }
        // Uses == rather than >=, so ads are turned off only while the count stands at exactly 5;
        // onRewardEarned increments the count.
        if(prefs22.getInt("no_of_ads_view",0)==5){
            showAds  = false;
        }
        ActionBarHomeActivity.appContext.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE).getBoolean("isPremium", false);
        prefs22.getBoolean("isTargetPurchased", false);
        // A GridLayoutManager with a span count of 1 lays the items out as a single vertical
        // column, and its orientation also sets the divider's orientation.
        LinearLayoutManager layoutManager = new GridLayoutManager(ActionBarHomeActivity.activity, 1);
        wordsRecycler.setLayoutManager(layoutManager);
        // The count check stops repeated setupWordList calls, such as after a permission grant or
        // a reward, from adding a second divider; below API 25 no divider is added.
        if(Build.VERSION.SDK_INT >= 25 && wordsRecycler.getItemDecorationCount() == 0){
            DividerItemDecoration itemDivider = new DividerItemDecoration(wordsRecycler.getContext(), layoutManager.getOrientation());
            itemDivider.setDrawable(getDrawable(R.drawable.divider_horizontal));
            wordsRecycler.addItemDecoration(itemDivider);
        }
        getIntent().getStringExtra("language");
        // The adapter gets the rewardedVideoActive and showAds values computed just above, so the
        // list must be rebuilt through setupWordList for new values to reach it, as onRewardEarned
        // does.
        wordsAdapter = new WordListAdapter2(wordItems, WordsActivity.this, fromStaple, categoryId, false, labels32,rewardedVideoActive,showAds,WordsActivity.this);
        wordsRecycler.setAdapter(wordsAdapter);
        // Tapping the reward caption acts exactly like tapping the reward button.
        rewardedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewardedButton.performClick();
            }
        });

        rewardedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Offline, only an alert is shown. Online, this activity is passed to the shared
                // rewarded-ads manager both as the host and as the callback object.
                if (AppUtil.isOnline(WordsActivity.this)) {
                    ActionBarHomeActivity.rewardedAdsManager.show(WordsActivity.this, WordsActivity.this);
                } else {
                    AppUtil.showAlert(labels32.get("msgInternetErrorAlert"), WordsActivity.this);
                }
            }
        });

        // set turbo play listener
        audioController = new TurboPlayActivity(WordsActivity.this, wordItems, wordsRecycler, wordsAdapter, false, appBarLayout,rewardedVideoActive,repeatTimesLayout);
        // bindViews runs right after construction so the new controller is wired to the current
        // list and adapter before any playback control is used.
        audioController.bindViews();
    }

    /**
     * Upon entering the activity screen
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.installCrashLogger();
        // When splashState is 0 the splash flow is started and this screen finishes at once. The
        // return matters because everything below assumes the layout, prefs22 and labels32 exist.
        if(AppUtil.splashState == 0) {
            AppUtil.startSplashIfIdle(this);
            finish();
            return;
        }
        System.out.println("on create called");
        setContentView(R.layout.activity_words);
        // The banner needs R.id.adViewLayout, which exists only after setContentView.
        loadBannerAd(R.id.adViewLayout);
        prefs22 = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        prefsEditor9 = prefs22.edit();
        appContext4 = this;
        // Clears a leftover "call_to_listener" flag when the screen opens.
        if (prefs22.getBoolean("call_to_listener", false)) {
            prefsEditor9.putBoolean("call_to_listener", false).commit();
        }

        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);

        // Load words label from db
        labels32 = ActionBarHomeActivity.loadLabels();
        // initialize views
        phoneticText = (TextView) findViewById(R.id.tv_render_phonetic_text);
        rewardedButton = (Button) findViewById(R.id.rewardedButton);
        rewardedButton.setText(null);
        rewardedText = (TextView) findViewById(R.id.rewardedTxt);
        rewardedLayout = (RelativeLayout)findViewById(R.id.rewardedLayout);
        audioText = (TextView) findViewById(R.id.tv_audio_text);
        wordText = (TextView) findViewById(R.id.tv_word_txt);
        wordsRecycler = (RecyclerView) findViewById(R.id.lv_words);
        fabButton = (FloatingActionButton) findViewById(R.id.fab_btn);
        // Each extra falls back to a default when absent: selLangId and categoryId to 1,
        // isExistingCategory to 0, fromStaple to false, and categoryName to null.
        selectedLangId = getIntent().getIntExtra("selLangId", 1);
        categoryId = getIntent().getIntExtra("categoryId", 1);
        categoryName = getIntent().getStringExtra("categoryName");
        isExistingCategory = getIntent().getIntExtra("isExistingCategory", 0);
        fromStaple = getIntent().getBooleanExtra("fromStaple", false);

        DrawerLayout fullLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        listLayout = (RelativeLayout) findViewById(R.id.rl_list);
        repeatTimesLayout = (RelativeLayout) findViewById(R.id.rl_times_repeat);
        toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
        setupToolbar(categoryName, true, toolbar);
        // Joins the rendering and phonetic labels with a CRLF so the column header shows on two
        // lines.
        String tLang = labels32.get("lblRendering") + "\r\n " + labels32.get("lblPhonetic");

        //Prepare speech recognition service
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizer.setRecognitionListener(WordsActivity.this);

        phoneticText.setText(tLang);
        audioText.setText(labels32.get("lblAudio"));
        wordText.setText(labels32.get("lblWords"));

        // Both flags are set before setupNavigation so the base class builds search and navigation
        // with them.
        searchEnabled = true;
        navigationEnabled =true;
        super.setupNavigation();

        //lock side drawer if from staple screen
        if (fromStaple) {
            // From the staple screen the side drawer stays closed and cannot be swiped open.
            fullLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        // Each visit adds one to the stored counter and commits it before reading it back. For
        // example, a stored 2 becomes 3, which meets the threshold of 3 that is checked next.
        interstitialCounter = prefs22.getInt("for_word_list_interstitial_counter", 0);
        interstitialCounter = interstitialCounter + 1;
        prefsEditor9.putInt("for_word_list_interstitial_counter", interstitialCounter);
        prefsEditor9.commit();
        interstitialCounter = prefs22.getInt("for_word_list_interstitial_counter", 0);
        if (AppUtil.isOnline(this)) {
            // At 3 or more, while online, a new interstitial is requested from getInterstitialAd
            // if none is held or if the held one's a() returns false; otherwise the held one is
            // kept.
            if (interstitialCounter >= 3) {
                if (ActionBarHomeActivity.interstitialAd == null) {
                    ActionBarHomeActivity.interstitialAd = getInterstitialAd();
                    System.out.println("Interstitial : call for load interstitial ads on null");
                } else if (!ActionBarHomeActivity.interstitialAd.a()) {
                    ActionBarHomeActivity.interstitialAd = getInterstitialAd();
                    System.out.println("Interstitial :call for load interstitial ads ");
                } else {
                    System.out.println("Interstitial :call for interstitial ads loaded");
                }
            } else {
                System.out.println("Interstitial :call for interstitial count :- " + interstitialCounter);
            }
        }

        if(AppUtil.isOnline(ActionBarHomeActivity.appContext)){
            if(ActionBarHomeActivity.interstitialAd!=null) {
                // Registers a listener on the shared interstitial whose a() callback finishes this
                // activity, so after onBackPressed shows the ad this callback closes the screen;
                // the other callbacks do nothing.
                ActionBarHomeActivity.interstitialAd.c(new e.f.b.b.a.b() {
                    @Override
                    public void a() {
                        WordsActivity.this.finish();
                    }

                    @Override
                    public void b(int i) {

                    }

                    @Override
                    public void d() {

                    }

                    @Override
                    public void e() {

                    }

                    @Override
                    public void f() {

                    }
                });
            }
        }



        // Three loading paths: staple with isExistingCategory other than 1 reads by staple set
        // ids; staple with 1 reads a user category; otherwise the words of a super category are
        // read.
        if (fromStaple) {
            drawerEnabled = false;
            if (isExistingCategory != 1) {
                // WordQueries.database is used below, so the WordQueries instance is obtained
                // first.
                WordQueries.getInstance(WordsActivity.this);
                getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
                // Both language names are put directly into the SQL as bracketed column names: the
                // base column comes from AppUtil.currentDownloadUrl and the target column from
                // AppUtil.targetLanguage.
                String targetLanguage = AppUtil.targetLanguage;
                String baseLanguage = AppUtil.currentDownloadUrl;
                ArrayList<WordItem2> stapleWords = new ArrayList<>();
                System.out.println("targetLang :-  " + targetLanguage + " baseLang :- " + baseLanguage
                        + " categoryNmae :-  " + categoryName);
                // The user database supplies the set ids saved for this staple category; each id
                // is queried on its own below, so the words follow the order of that list.
                ArrayList<Integer> setIds = UserDatabase.getInstance(this).getStapleSetIds(categoryName);
                // These are declared outside the loop and reset for each row, so a row whose
                // column lacks "|" is skipped instead of keeping the previous row's values.
                String targetAudio = null;
                String baseAudio = null;
                String targetWord = null;
                String baseWord = null;
                String targetPhonetic = null;
                for (int i = 0; i < setIds.size(); i++) {
                    // The set id is an Integer joined into the SQL text; this query uses no bind
                    // arguments.
                    String query = "select set_id,[is_sample], [" + baseLanguage + "] , [" + targetLanguage
                            + "] , [image] , new_word_status   from masterword where set_id = " + setIds.get(i);
                    System.out.println("query  :- " + query);
                    Cursor cursor = WordQueries.database.rawQuery(query, null);
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        WordItem2 word = new WordItem2();
                        // These are reset for every row, so a row whose column lacks "|" leaves
                        // them null and the row is dropped below.
                        targetWord = null;
                        targetPhonetic = null;
                        targetAudio = null;
                        baseWord = null;
                        baseAudio = null;
                        // columns hold "key=value|key=value|key=value" entries
                        if (cursor.getString(2).contains("|")) {
                            String[] parts = cursor.getString(2).split("\\|");
                            if (parts[0] != null) {
                                baseWord = parts[0].split("=")[1];
                            }
                            if (parts[2] != null) {
                                baseAudio = parts[2].split("\\=")[1];
                            }
                        }
                        // The target column uses the same layout, with part 0 as the word, part 1
                        // as the phonetic text and part 2 as the audio name, each taken from after
                        // the first "=".
                        if (cursor.getString(3).contains("|")) {
                            String[] parts = cursor.getString(3).split("\\|");
                            if (parts[0] != null) {
                                targetWord = parts[0].split("\\=")[1];
                            }
                            if (parts[1] != null) {
                                targetPhonetic = parts[1].split("\\=")[1];
                            }
                            if (parts[2] != null) {
                                targetAudio = parts[2].split("\\=")[1];
                            }
                        }
                        // The column indexes follow the select list: 0 is set_id, 1 is is_sample,
                        // 4 is image and 5 is new_word_status.
                        word.id = cursor.getInt(0);
                        word.isSample = cursor.getInt(1);
                        word.imageName = cursor.getString(4);
                        word.targetWord = targetWord;
                        word.targetPhonetic = targetPhonetic;
                        word.newWordStatus = cursor.getInt(5);
                        word.targetAudio = targetAudio;
                        word.baseWord = baseWord;
                        word.baseAudio = baseAudio;
                        // Only words with both translations reach the list; an empty or "|"-free
                        // column leaves its word null.
                        if (targetWord != null && baseWord != null) {
                            stapleWords.add(word);
                        }
                        cursor.moveToNext();
                    }
                    cursor.close();
                }
                // remove words whose base and target word are duplicated
                HashSet<String> baseWordSet = new HashSet<>();
                ArrayList<WordItem2> checkedWords = new ArrayList<>();
                ArrayList<Integer> removeIndexes = new ArrayList<>();
                for (int j = 0; j < stapleWords.size(); j++) {
                    System.out.println("duplicate  base word:- " + stapleWords.get(j).baseWord.toLowerCase().trim());
                    // add returns false when the normalised base word was seen before, which is
                    // when the earlier words are searched for a matching target word.
                    if (!baseWordSet.add(stapleWords.get(j).baseWord.toLowerCase().trim())) {
                        System.out.println("duplicate base word :- " + stapleWords.get(j).baseWord.toLowerCase().trim()
                                + " is duplicated");
                        for (int k = 0; k < checkedWords.size(); k++) {
                            System.out.println("duplicate :- " + stapleWords.get(j).targetWord.trim() + " _ "
                                    + checkedWords.get(k).targetWord.trim());
                            // For a matching pair, an index already marked is skipped. If the
                            // current word is a sample, the earlier one at k is marked. Otherwise
                            // the current one at j is marked. For example, word 0 "Dog"/"hund"
                            // (not a sample) and word 1 "dog "/"Hund" (a sample) mark index 0.
                            if (stapleWords.get(j).targetWord.trim().equalsIgnoreCase(checkedWords.get(k).targetWord.trim())) {
                                System.out.println("dublicate :- " + stapleWords.get(j).targetWord + " is duplicated");
                                if (removeIndexes.contains(k)) {
                                    continue;
                                }
                                if (stapleWords.get(j).isSample == 1) {
                                    removeIndexes.add(Integer.valueOf(k));
                                    System.out.println("duplicate :- removing index is k =" + k);
                                    break;
                                }
                                if (checkedWords.get(k).isSample == 1) {
                                    removeIndexes.add(Integer.valueOf(j));
                                    System.out.println("duplicate :- removing index is j =" + j);
                                } else {
                                    removeIndexes.add(Integer.valueOf(j));
                                    System.out.println("duplicate :- not opened removing index is j =" + j);
                                }
                                break;
                            }
                        }
                    } else {
                        System.out.println("duplicate not contain :- " + stapleWords.get(j).baseWord.toLowerCase().trim());
                        baseWordSet.add(stapleWords.get(j).baseWord.toLowerCase().trim());
                    }
                    checkedWords.add(stapleWords.get(j));
                }
                // Removing in descending order keeps the remaining indexes valid. For example, [1,
                // 3] removes index 3 first and then 1. Each removed word is also cleared from the
                // user's staple set by its id.
                Collections.sort(removeIndexes, Collections.reverseOrder());
                for (Integer index : removeIndexes) {
                    UserDatabase.getInstance(this).clearStapleWordForSet(stapleWords.get(index).id, categoryName);
                    stapleWords.remove(index.intValue());
                }
                for (int j = 0; j < stapleWords.size(); j++) {
                    System.out.println("word id sequence :- " + stapleWords.get(j).wordId);
                }
                wordItems = stapleWords;
                // The add button is shown only in this staple path; the other two paths hide it.
                fabButton.setVisibility(View.VISIBLE);
            } else {
                WordQueries.getInstance(WordsActivity.this);
                getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
                String targetLanguage = AppUtil.targetLanguage;
                String baseLanguage = AppUtil.currentDownloadUrl;
                ArrayList<WordItem2> categoryWords = new ArrayList<>();
                System.out.println("targetLang :-  " + targetLanguage + " baseLang :- " + baseLanguage
                        + " categoryNmae :-  " + categoryName);
                // Translates the displayed category name into its English name through the bound
                // parameter. If several rows match, the last one wins; if none match, engCatName
                // stays null.
                String categoryQuery = "select english from category where type = 'user category' and ["
                        + baseLanguage + "] = ?";
                System.out.println("query 2 :- " + categoryQuery);
                Cursor cursor = WordQueries.database.rawQuery(categoryQuery, new String[]{String.valueOf(categoryName)});
                cursor.moveToFirst();
                String engCatName = null;
                while (!cursor.isAfterLast()) {
                    engCatName = cursor.getString(0);
                    cursor.moveToNext();
                }
                System.out.println("engCatName :- " + engCatName);
                cursor.close();
                String wordsQuery = "select set_id,[is_sample], [" + baseLanguage + "] , [" + targetLanguage
                        + "] , [image] , new_word_status  from masterword where user_category like ? order by set_order";
                System.out.println("query  :- " + wordsQuery);
                String targetPhonetic = null;
                // Parsing and filtering below work as in the staple path, with the same three-part
                // layout of each column.
                Cursor wordsCursor = WordQueries.database.rawQuery(wordsQuery, new String[]{"%" + engCatName + "%"});
                wordsCursor.moveToFirst();
                String baseWord = null;
                String targetAudio = null;
                String targetWord = null;
                String baseAudio = null;
                while (!wordsCursor.isAfterLast()) {
                    WordItem2 word = new WordItem2();
                    targetWord = null;
                    targetPhonetic = null;
                    targetAudio = null;
                    baseWord = null;
                    baseAudio = null;
                    if (wordsCursor.getString(2).contains("|")) {
                        String[] parts = wordsCursor.getString(2).split("\\|");
                        if (parts[0] != null) {
                            baseWord = parts[0].split("=")[1];
                        }
                        if (parts[2] != null) {
                            baseAudio = parts[2].split("\\=")[1];
                        }
                    }
                    if (wordsCursor.getString(3).contains("|")) {
                        String[] parts = wordsCursor.getString(3).split("\\|");
                        if (parts[0] != null) {
                            targetWord = parts[0].split("\\=")[1];
                        }
                        if (parts[1] != null) {
                            targetPhonetic = parts[1].split("\\=")[1];
                        }
                        if (parts[2] != null) {
                            targetAudio = parts[2].split("\\=")[1];
                        }
                    }
                    word.id = wordsCursor.getInt(0);
                    word.isSample = wordsCursor.getInt(1);
                    word.imageName = wordsCursor.getString(4);
                    word.targetWord = targetWord;
                    word.targetPhonetic = targetPhonetic;
                    word.targetAudio = targetAudio;
                    word.baseWord = baseWord;
                    word.newWordStatus = wordsCursor.getInt(5);
                    word.baseAudio = baseAudio;
                    if (targetWord != null && baseWord != null) {
                        categoryWords.add(word);
                    }
                    wordsCursor.moveToNext();
                }
                wordsCursor.close();
                wordItems = categoryWords;
                fabButton.setVisibility(View.GONE);
            }
        } else {
            WordQueries.getInstance(WordsActivity.this);
            getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
            String targetLanguage = AppUtil.targetLanguage;
            String baseLanguage = AppUtil.currentDownloadUrl;
            ArrayList<WordItem2> categoryWords = new ArrayList<>();
            System.out.println("targetLang :-  " + targetLanguage + " baseLang :- " + baseLanguage
                    + " categoryNmae :-  " + categoryName);
            // Same lookup as the user-category path but for rows of type 'super category'; if
            // several rows match, the last one wins.
            String categoryQuery = "select english from category where type = 'super category' and ["
                    + baseLanguage + "] = ?";
            System.out.println("query 2 :- " + categoryQuery);
            Cursor cursor = WordQueries.database.rawQuery(categoryQuery, new String[]{String.valueOf(categoryName)});
            cursor.moveToFirst();
            String engCatName = null;
            while (!cursor.isAfterLast()) {
                engCatName = cursor.getString(0);
                cursor.moveToNext();
            }
            System.out.println("engCatName :- " + engCatName);
            cursor.close();
            String wordsQuery = "select set_id,[is_sample], [" + baseLanguage + "] , [" + targetLanguage
                    + "] , [image] , new_word_status  from masterword where super_category like ? order by set_order";
            System.out.println("query  :- " + wordsQuery);
            String targetAudio = null;
            // No wildcards are added here, so LIKE matches the whole super_category value,
            // case-insensitively for ASCII in SQLite; String.valueOf turns a missing name into
            // "null".
            Cursor wordsCursor = WordQueries.database.rawQuery(wordsQuery, new String[]{String.valueOf(engCatName)});
            wordsCursor.moveToFirst();
            String targetPhonetic = null;
            String baseWord = null;
            String targetWord = null;
            String baseAudio = null;
            while (!wordsCursor.isAfterLast()) {
                WordItem2 word = new WordItem2();
                targetWord = null;
                targetPhonetic = null;
                targetAudio = null;
                baseWord = null;
                baseAudio = null;
                if (wordsCursor.getString(2).contains("|")) {
                    String[] parts = wordsCursor.getString(2).split("\\|");
                    if (parts[0] != null) {
                        baseWord = parts[0].split("=")[1];
                    }
                    if (parts[2] != null) {
                        baseAudio = parts[2].split("\\=")[1];
                    }
                }
                if (wordsCursor.getString(3).contains("|")) {
                    String[] parts = wordsCursor.getString(3).split("\\|");
                    if (parts[0] != null) {
                        targetWord = parts[0].split("\\=")[1];
                    }
                    if (parts[1] != null) {
                        targetPhonetic = parts[1].split("\\=")[1];
                    }
                    if (parts[2] != null) {
                        targetAudio = parts[2].split("\\=")[1];
                    }
                }
                word.id = wordsCursor.getInt(0);
                word.isSample = wordsCursor.getInt(1);
                word.imageName = wordsCursor.getString(4);
                word.targetWord = targetWord;
                word.targetPhonetic = targetPhonetic;
                word.targetAudio = targetAudio;
                word.baseWord = baseWord;
                word.baseAudio = baseAudio;
                word.newWordStatus = wordsCursor.getInt(5);
                // skip words without a target or base translation
                if (targetWord != null && baseWord != null && !targetWord.equalsIgnoreCase("null") && !baseWord.equalsIgnoreCase("null")) {
                    categoryWords.add(word);
                }
                wordsCursor.moveToNext();
            }
            wordsCursor.close();
            wordItems = categoryWords;
            fabButton.setVisibility(View.GONE);
        }
        // Scans the supported list for entries equal to the target or base language. The first
        // match goes to targetLang and the second to baseLang, whichever language each is, and j
        // counts the matches.
        String[] supportedLanguages = GameConstants.supportedLanguages;
        if (supportedLanguages != null && supportedLanguages.length > 0) {
            langMatched = false;
            System.out.println("check size :- "+AppUtil.currentDownloadUrl+" ,"+AppUtil.targetLanguage+", "+0);
            String baseLang = null;
            int j=0;
            String targetLang = null;
            for (int i = 0; i < GameConstants.supportedLanguages.length; i++) {
                if (AppUtil.targetLanguage.equalsIgnoreCase(GameConstants.supportedLanguages[i]) || AppUtil.currentDownloadUrl.equalsIgnoreCase(GameConstants.supportedLanguages[i])) {
                    langMatched = true;
                    if(j==1){
                        baseLang = GameConstants.supportedLanguages[i];
                    }else {
                        targetLang = GameConstants.supportedLanguages[i];
                    }
                    j++;
                }
            }

            // && binds tighter than ||, so this holds when the target language is urdu, or when
            // the base language is urdu and nothing matched above.
            if (AppUtil.targetLanguage.equalsIgnoreCase("urdu") || AppUtil.currentDownloadUrl.equalsIgnoreCase("urdu") && !langMatched) {
                langMatched = true;
                targetLang = "urdu";
            }

            // k counts the words with newWordStatus equal to 1.
            int k = 0;
            for (int i = 0; i < wordItems.size(); i++) {
                if (wordItems.get(i).newWordStatus == 1) {
                    k = k + 1;
                }
            }
            System.out.println("check size :- "+k+" - "+wordItems.size()+" , "+langMatched+", "+targetLang+" ,"+AppUtil.targetLanguage+", "+j);
            // When every word has status 1 (which includes an empty list, 0 == 0) and a language
            // matched, turbo play is hidden. The audio header is hidden too when the matched
            // language is the target language, or the target is urdu, or with two matches the base
            // entry equals the target.
            if (j < 2) {
                if (langMatched) {
                    if (wordItems.size() == k) {
                        findViewById(R.id.turbo_play).setVisibility(View.GONE);

                        if (targetLang.equalsIgnoreCase(AppUtil.targetLanguage)) {
                            audioText.setVisibility(View.GONE);
                            System.out.println("check size :- "+k+" - "+wordItems.size()+" , "+langMatched+", "+targetLang+"tv_Audio set visibility gone.");

                        }else if(AppUtil.targetLanguage.equalsIgnoreCase("urdu")){
                            audioText.setVisibility(View.GONE);
                            System.out.println("check size :- "+k+" - "+wordItems.size()+" , "+langMatched+", "+targetLang+"tv_Audio set visibility gone.");
                        }
                    }
                }
            } else if (j == 2) {
                if(langMatched) {
                    if (wordItems.size() == k) {
                        findViewById(R.id.turbo_play).setVisibility(View.GONE);
                        if (targetLang.equalsIgnoreCase(AppUtil.targetLanguage)||AppUtil.targetLanguage.equalsIgnoreCase("urdu")||
                                baseLang.equalsIgnoreCase(AppUtil.targetLanguage)) {
                            audioText.setVisibility(View.GONE);

                        }
                    }
                }
            }
        }

        // The reward views start hidden here whatever state setupWordList computes afterwards.
        rewardedLayout.setVisibility(View.GONE);
        rewardedButton.setVisibility(View.GONE);
        rewardedText.setVisibility(View.GONE);

        // Before API 23 permissions are granted at install, so the list is built directly.
        // Otherwise it is built if permission is granted or a rationale is due; otherwise the
        // request with code 707 defers setupWordList to onRequestPermissionsResult, and
        // wordsAdapter stays null until then.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (storagePermission == 0 || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                //you have the permission
                setupWordList();
            } else {
                //you do not have permission go request runtime permissions
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 707);
            }
        }else{
            //lower android version than 6
            setupWordList();
        }

/**
 * Upon clicking the add button on the word list screen, Word Selection Activity is shown.
 */
        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens word selection for the same category and closes this screen, so returning
                // from there leads back to the earlier screen.
                Intent intent = new Intent(WordsActivity.this, WordsSelectionActivity.class);
                intent.putExtra("categoryName", categoryName);
                intent.putExtra("categoryId", categoryId);
                startActivity(intent);
                finish();
            }
        });

        wordsRecycler.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });

        wordsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The states are RecyclerView's constants: 0 idle, 1 dragging, 2 settling. Only a
                // user drag cancels a running speech session.
                switch (newState) {
                    case 0:
                        System.out.println("The RecyclerView is not scrolling");
                        break;
                    case 1:
                        System.out.println("Scrolling now");
                        cancelListener();
                        break;
                    case 2:
                        System.out.println("Scroll Settling");
                        break;
                }
            }
        });

    }

    /**
     * Cancel the listener view or popup.
     */
    @Override
    public void cancelListener() {
        // Destroys the recognizer and sets the field to null so the next startVoiceListening
        // creates a fresh one. It then clears both static flags and the listener preferences and
        // stops the mic blink.
        System.out.println("error msg cancelListener ");
        try {
            if (speechRecognizer != null) {
                speechRecognizer.cancel();
                speechRecognizer.destroy();
                speechRecognizer = null;
            }
        } catch ( Exception e) {
            e.printStackTrace();
        }
        if (prefs22.getBoolean("call_to_listener", false)) {
            prefsEditor9.putBoolean("call_to_listener", false).commit();
        }
        isSpeakDialogShown = false;
        isSpeechActive = false;
        prefsEditor9.putBoolean("is_listener_on", false).commit();
        if (micImage != null) {
            micImage.clearAnimation();
        }
    }

    /**
     * Initial Semi onstart call for the screen
     */
    @Override
    public void onStart() {
        // Logs which way the user reached the screen; analytics failures are caught so
        // super.onStart always runs.
        String screenValue = "Selected Category";
        try {
            if (fromStaple) {
                screenValue = "Selected Category from Staple";
            }
            AnalyticsTracker.getInstance(WordsActivity.this).logContentSelect("word", "words_detail_page", screenValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    /**
     * Method to stop the semi onpause screen action
     */
    @Override
    public void onPause() {
        // Once the list exists, leaving the screen stops the current controller through its
        // onBackPressed and installs a new one bound to the same list, so the screen comes back
        // with turbo play idle.
        if (wordsAdapter != null) {
            if (audioController != null) {
                audioController.onBackPressed();
            }
            audioController = new TurboPlayActivity(WordsActivity.this, wordItems, wordsRecycler, wordsAdapter, false, appBarLayout,rewardedVideoActive,repeatTimesLayout);
            audioController.bindViews();
        }
        // During the window between startListening and the ready or beginning-of-speech callbacks
        // isSpeechActive is true, and the recognizer is kept; at any other time pausing ends the
        // session.
        if (!isSpeechActive) {
            try {
                if (speechRecognizer != null) {
                    speechRecognizer.cancel();
                    speechRecognizer.destroy();
                    speechRecognizer = null;
                    System.out.println("error msg in pause.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (prefs22.getBoolean("call_to_listener", false)) {
                prefsEditor9.putBoolean("call_to_listener", false).commit();
            }
            isSpeakDialogShown = false;
            if (micImage != null && micImage.getAnimation() != null) {
                micImage.clearAnimation();
            }
        }
        super.onPause();
    }


    /**
     * Method to stop the semi on stop screen action
     */
    @Override
    public void onStop() {
        try {
            AnalyticsTracker.getInstance(this);
            AnalyticsTracker.getInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();

    }

    /**
     * Method to change the playback speed of the audio.
     */
    @Override
    public void applyPlaybackSpeed(MediaPlayer mediaplayer) {
        // PlaybackParams needs API 23, so older devices play at normal speed; the speed comes from
        // audioController, which must already exist.
        if (Build.VERSION.SDK_INT >= 23) {
            PlaybackParams playbackParams = null;
            try {
                playbackParams = new PlaybackParams();
                playbackParams.setSpeed(audioController.playbackSpeed);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaplayer.setPlaybackParams(playbackParams);
        }
    }

    /**
     * Handles the result of the contribute screen.
     * @param requestCode request code of the started activity
     * @param resultCode result code returned by it
     * @param data returned data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 805 is handled. A successful result whose "exist_contribute_counter"
        // extra is true adds one contribution; apply updates the in-memory prefs at once, so the
        // read that follows sees the new count.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 805:
                if (RESULT_OK == resultCode) {
                    boolean isPlaceContributed = false;
                    if (data != null) {
                        isPlaceContributed = data.getBooleanExtra("exist_contribute_counter", false);
                    }
                    if (isPlaceContributed) {
                        prefsEditor9.putInt("SP_CONTRIBUTE_APPIRATER_COUNTER", prefs22.getInt("SP_CONTRIBUTE_APPIRATER_COUNTER", 0) + 1);
                        prefsEditor9.apply();
                    }
                    appiraterCounter = prefs22.getInt("SP_CONTRIBUTE_APPIRATER_COUNTER", 0);
                    Long date = AppUtil.getTodayMillis();
                    long dayToStop = prefs22.getLong("day_to_stop_time", 0l);
                    // The review prompt needs "dontShowAgain" unset and today on or after
                    // "day_to_stop_time". At 4 or more contributions it prompts and resets the
                    // count to 0. At exactly 1 it prompts only the first time; counts of 2 and 3
                    // do nothing.
                    if (!prefs22.getBoolean("dontShowAgain", false)) {
                        if ((date >= dayToStop)) {
                            if (appiraterCounter >= 4) {
                                // Show rate us prompt.
                                prefsEditor9.putBoolean("show_appriater", true);
                                prefsEditor9.putInt("SP_CONTRIBUTE_APPIRATER_COUNTER", 0);
                                prefsEditor9.apply();
                                AppUtil.requestInAppReview(this);
                            } else if (appiraterCounter == 1) {
                                boolean first_time_call_appirater = prefs22.getBoolean("first_time_call_appirater_from_contribute", true);
                                if (first_time_call_appirater) {
                                    prefsEditor9.putBoolean("first_time_call_appirater_from_contribute", false);
                                    prefsEditor9.putBoolean("show_appriater", true);
                                    prefsEditor9.putInt("SP_CONTRIBUTE_APPIRATER_COUNTER", 0);
                                    prefsEditor9.apply();
                                    AppUtil.requestInAppReview(this);
                                } else {
                                    System.out.println("Appirater first time called from game activity");
                                }
                            }

                        }
                    }
                }
                break;
            default:
        }
    }
    /**
     * Manages User action when back button is pressed.
     */
    @Override
    public void onBackPressed() {
        // Back first closes an open repeat-times or pitch panel by setting the controller's
        // matching enabled flag and clicking its control, then expands the app bar; only when
        // neither panel is visible does it handle ads and leave.
        SharedPreferences.Editor editor = prefs22.edit();
        if (((LinearLayout) findViewById(R.id.ll_repeat_times)).getVisibility() == View.VISIBLE) {
            audioController.repeatEnabled = true;
            audioController.rl_repeat.performClick();
            appBarLayout.setExpanded(true);
            repeatTimesLayout.setVisibility(View.GONE);
        } else if (((LinearLayout) findViewById(R.id.ll_pitch)).getVisibility() == View.VISIBLE) {
            audioController.pitchEnabled = true;
            audioController.btnPitch.performClick();
            appBarLayout.setExpanded(true);
            repeatTimesLayout.setVisibility(View.GONE);
        } else {
            // Online and without the remove-ads purchase flag, a counter of 3 or more either shows
            // a ready interstitial and resets the counter to 0, leaving closing to the a()
            // callback set in onCreate, or adds one to the counter and finishes. Below 3 it just
            // finishes.
            if (AppUtil.isOnline(ActionBarHomeActivity.appContext) && !prefs22.getBoolean("to_check_remove_ads_inapp", false)) {

                if (interstitialCounter >= 3) {
                    try {
                        if (ActionBarHomeActivity.interstitialAd != null) {
                            if (ActionBarHomeActivity.interstitialAd.a()) {
                                ActionBarHomeActivity.interstitialAd.f();
                                editor.putInt("for_word_list_interstitial_counter", 0);
                                editor.commit();
                            } else {
                                interstitialCounter = prefs22.getInt("for_word_list_interstitial_counter", 0);
                                interstitialCounter = interstitialCounter + 1;
                                editor.putInt("for_word_list_interstitial_counter", interstitialCounter);
                                editor.commit();
                                finish();
                            }
                        } else {
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    finish();
                }
            } else {
                finish();
            }

        }
    }

    /**
     * Refresh the user information(if provided)
     */
    @Override
    public void onResume() {
        System.out.println("onresume caled");
        // Navigation and user info are refreshed on every return, and the adapter redraws so
        // changes made on other screens show up.
        super.setupNavigation();
        refreshUserInfo();
        if (wordsAdapter != null) {
            wordsAdapter.notifyDataSetChanged();
        }
        // reset the flag to start next speech
        if (isSpeechActive) {
            isSpeechActive = false;
        }
        super.onResume();
    }
    @Override
    public void onDestroy() {
        // Releases the recognizer; cancel and destroy are wrapped so a failure cannot stop
        // super.onDestroy.
        try {
            if (speechRecognizer != null) {
                speechRecognizer.cancel();
                speechRecognizer.destroy();
                speechRecognizer = null;
            }
        } catch ( Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void refreshFavourites() {
    }

    /**
     * speechResult holds the expected word passed by the adapter and is stripped of punctuation in
     * onResults. micImage is the icon that blinks while listening; the result and error handlers
     * clear its animation, so it must be set before listening starts.
     */
    public String speechResult;
    public ImageView micImage;

    /**
     * This method called by adapter class at the on speak button click.
     *
     * @param word word expected from the user
     * @param micImage mic icon to animate while listening
     */
    @Override
    public void onSpeakClicked(String word, ImageView micImage) {
        // The word and icon are stored before the permission check. If permission is asked for,
        // the 503 result only records the grant, and the user must tap again to start listening.
        this.micImage = micImage;
        speechResult = word;
        if (AppUtil.isOnline(WordsActivity.this)) {
            int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            // The runtime permission decides, so a permission withdrawn in the system settings is
            // asked for again.
            if (permission == PackageManager.PERMISSION_GRANTED) {
                startVoiceListening();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},
                        503);
            }
        } else {
            AppUtil.showLongToast(this,
                    labels32.get("msgInternetErrorAlert"));
        }
    }

    /**
     * When user allow permission for voice search
     * @param requestCode request code of the permission request
     * @param permissions requested permissions
     * @param grantResults grant results
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 707: the list is built when storage is granted or when
        // "deny_storage_permission_first_time" is already true, so only the first denial shows the
        // explanation dialog and sets that flag.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 707:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        || prefs22.getBoolean("deny_storage_permission_first_time", false)) {
                    setupWordList();
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle(labels32.get("lblStoragePermissionTitle"))
                            .setMessage(labels32.get("lblStoragePermissionMessage"))
                            .setCancelable(false)
                            .setNegativeButton(labels32.get("lblCancelAlert"),
                                    new WordsDialogClickListener(this))
                            .setPositiveButton(labels32.get("lblOkAlert"),
                                    new StoragePermissionClickListener(this))
                            .show();
                    prefsEditor9.putBoolean("deny_storage_permission_first_time", true).apply();
                }
                break;
            // Code 503: the first grant shows a hint toast and sets the audio-permission flags. A
            // denial on API 29 or later is counted, and from the second denial on the settings
            // dialog appears instead of the toast; below API 29 each denial shows the toast.
            case 503:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!prefs22.getBoolean("is_premission_record_audio", false)) {
                        AppUtil.showToastAtOffset(this, labels32.get("lblClickMikemsg"), 110);
                    }
                    prefsEditor9.putBoolean("is_premission_record_audio", true).commit();
                    prefsEditor9.putBoolean("first_time_audio_permission_granted", true).commit();
                    prefsEditor9.putBoolean("call_to_listener", false).commit();
                } else {
                    if (Build.VERSION.SDK_INT>=29) {
                        int denyCounter = prefs22.getInt("location_pernission_deny_count", 0);
                        denyCounter++;
                        prefsEditor9.putInt("location_pernission_deny_count",denyCounter).apply();
                        System.out.println("Contribute update : fragment : place : denied");
                        if (denyCounter>=2) {
                            //show alert and request to allow permission
                            showRecordPermissionDialog();
                            break;
                        }
                    }
                    AppUtil.showLongToast(this, labels32.get("lblRecordPermissionMessage"));
                }
                break;
        }
    }
    /**
     * Shows an alert to user about permission requirement for activity.
     */
    public final void showRecordPermissionDialog() {
        // Builds a custom centred title; the positive button opens this app's settings page, and
        // the negative one repeats the permission message.
        int padding = 10;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        TextView title = new TextView(this);
        title.setText(labels32.get("lblPermissionRequired"));
        title.setPadding(padding, padding, padding, padding);
        title.setGravity(Gravity.CENTER);
        title.setBackgroundColor(getResources().getColor(R.color.title_bg));
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        builder.setCancelable(false)
                .setCustomTitle(title)
                .setMessage(labels32.get("msgNeedRecordPermission"))
                .setPositiveButton(labels32.get("lblOpenSetting"), (dialog, id) -> {
                    // Open setting window for allow permission
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivityForResult(intent, 12345);
                })
                .setNegativeButton(labels32.get("lblCancelAlert"), (dialog, id) -> {
                    dialog.dismiss();
                    AppUtil.showLongToast(this, labels32.get("lblRecordPermissionMessage"));
                });

        // The button and message views can be found only after show(); the transformation method
        // is cleared so button text keeps its case, and the message is centred.
        AlertDialog dialog = builder.show();
        // to remove cap letters
        Button dialogBtn = (Button) dialog.findViewById(android.R.id.button1);
        dialogBtn.setTransformationMethod(null);
        Button dialogBtn2 = (Button) dialog.findViewById(android.R.id.button2);
        dialogBtn2.setTransformationMethod(null);
        // Center the message text.
        TextView msgTv = (TextView) dialog.findViewById(android.R.id.message);
        msgTv.setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Starts word listening service when pressed.
     */
    public final void startVoiceListening() {
        // The flag check makes repeated taps harmless while a session is open. A recognizer
        // destroyed by cancel, pause or a server error is created again here before use.
        if (!isSpeakDialogShown) {
            Animation blinkAnimation = AnimationUtils.loadAnimation(WordsActivity.this, R.anim.blink);
            if (speechRecognizer == null) {
                System.out.println("error msg isRecognitionAvailable is false");
                speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
                speechRecognizer.setRecognitionListener(WordsActivity.this);
            }
            System.out.println("error msg isSpeakDialogShow false");
            isSpeakDialogShown = true;
            // The recognition language is the ISO code that WordQueries returns for the stored
            // "target_language_id" (default 0).
            int currentTargetLangId = prefs22.getInt("target_language_id", 0);
            String langISOName = WordQueries.getInstance(this).langIsoCode(currentTargetLangId);
            System.out.println("lang code : " + langISOName);
            recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, langISOName);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.getPackageName());
            // The flags are set before listening starts so a pause in the meantime keeps the
            // recognizer; an ActivityNotFoundException is printed and the blink and flags stay
            // set.
            isSpeechActive = true;
            prefsEditor9.putBoolean("is_listener_on", true).commit();

            AppUtil.showLongToast(this, labels32.get("lblSpeakNowMsg"));
            micImage.startAnimation(blinkAnimation);
            //Starting Speech Service
            try {
                speechRecognizer.startListening(recognizerIntent);
            } catch (ActivityNotFoundException a) {
                System.out.println("exception : " + a);
            }
        }
    }

    @Override
    public void onStateChanged(int set_id) {
        // Removes this set from the staple category. When the category has no words left, its id
        // is found by lowercased name (the last match wins, 0 if none), the category is deleted,
        // the staples screen is flagged for refresh and this screen leaves through onBackPressed.
        UserDatabase.getInstance(ActionBarHomeActivity.appContext).clearStapleWordForSet(set_id,categoryName);
        if(!UserDatabase.getInstance(ActionBarHomeActivity.appContext).hasStapleWord(categoryName)){
            UserDatabase userDatabase = UserDatabase.getInstance(ActionBarHomeActivity.activity);
            String lowerCategoryName = categoryName.toLowerCase();
            Cursor cursor = UserDatabase.database.rawQuery(
                    "select cat_id from user_staple_category where cat_name LIKE ?", new String[]{lowerCategoryName});
            cursor.moveToFirst();
            int stapleCategoryId = 0;
            while (!cursor.isAfterLast()) {
                stapleCategoryId = cursor.getInt(0);
                cursor.moveToNext();
            }
            cursor.close();
            System.out.println("duplicate cat id and name :- " + stapleCategoryId + " , " + lowerCategoryName);
            userDatabase.deleteStapleCategory(stapleCategoryId);
            StaplesPhoneFragment.refreshNeeded = true;
            onBackPressed();
        }
    }

    @Override
    public void onBeginningOfSpeech() {
        // From this point the session counts as running, so onPause may tear the recognizer down.
        isSpeechActive = false;
    }

    @Override
    public void onBufferReceived(byte[] buffer) {

    }

    @Override
    public void onError(int error) {
        String errorMessage;
        // The audio, client, permission, timeout and no-match cases hand recovery to a runnable
        // posted with a one-second delay. The error text is only printed. Busy and speech-timeout
        // cancel the recognizer without destroying it, while server errors and unlisted codes go
        // through cancelListener.
        switch (error) {
            case SpeechRecognizer.ERROR_AUDIO:
                errorMessage = labels32.get("msgError");
                new Handler().postDelayed(new WordsAudioErrorRunnable(this), 1000);
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                errorMessage = labels32.get("msgError");
                new Handler().postDelayed(new WordsClientErrorRunnable(this), 1000);
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                new Handler().postDelayed(new WordsPermissionErrorRunnable(this), 1000);
                errorMessage = "Insufficient permissions";
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                errorMessage = labels32.get("msgInternetErrorAlert");
                prefsEditor9.putBoolean("is_listener_on", false).commit();
                // The dialog appears only while a session is open; it clears the session first.
                // For example, a tag label "Use @" becomes "Use Voice Match", and a message
                // "Enable @" becomes "Enable 'Use Voice Match'".
                if (isSpeakDialogShown) {
                    isSpeakDialogShown = false;
                    micImage.clearAnimation();
                    prefsEditor9.putBoolean("call_to_listener", false).commit();

                    // Get tag from key
                    String tag = labels32.get("lblAccessWithVoiceMatchTag");
                    tag = tag.replace("@", "Voice Match");
                    errorTag = tag;

                    // Insert tag into message key
                    errorNetworkMsg = labels32.get("lblAccessWithVoiceMatchMsg");
                    errorNetworkMsg = errorNetworkMsg.replace("@", "'" + errorTag + "'");
                    System.out.println("errorNetworkMsg : " + errorNetworkMsg);

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
                            .setMessage(errorNetworkMsg + "\nGoogle > Search,Assistant & Voice > Voice > Voice Match")
                            .setPositiveButton(labels32.get("lblOkAlert"),
                                    new OpenSettingsClickListener(this))
                            .setNegativeButton(labels32.get("lblCancelAlert"),
                                    new WordsExitClickListener(this));
                    alertDialog.setCancelable(false).
                            show();
                }
                break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                new Handler().postDelayed(new WordsNetworkTimeoutRunnable(this), 1000);
                errorMessage = "Network timeout";
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                errorMessage = labels32.get("lblNoMatchMsg");
                new Handler().postDelayed(new WordsNoMatchRunnable(this), 1000);
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                errorMessage = labels32.get("lblAlreadyBusy");
                prefsEditor9.putBoolean("is_listener_on", false).commit();
                if (isSpeakDialogShown) {
                    isSpeakDialogShown = false;
                    micImage.clearAnimation();
                    speechRecognizer.cancel();
                    prefsEditor9.putBoolean("call_to_listener", false).commit();

                }
                break;
            case SpeechRecognizer.ERROR_SERVER:
                // A server error ends the listening session.
                cancelListener();
                errorMessage = "error from server";
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                errorMessage = labels32.get("lblNoVoiceInPut");
                prefsEditor9.putBoolean("is_listener_on", false).commit();
                if (isSpeakDialogShown) {
                    isSpeakDialogShown = false;
                    micImage.clearAnimation();
                    speechRecognizer.cancel();
                    prefsEditor9.putBoolean("call_to_listener", false).commit();
                }
                break;
            default:
                // Unlisted error codes also end the listening session.
                cancelListener();
                errorMessage = "Didn't understand, please try again.";
                break;
        }
        // Whatever the error, the session no longer counts as active.
        isSpeechActive = false;
        System.out.println("error msg" + errorMessage);
    }

    /**
     * errorTag and errorNetworkMsg are filled only by the network-error branch of onError.
     * langMatched is set while onCreate checks the supported languages.
     */
    public String errorTag = null;
    public String errorNetworkMsg = null;
    public boolean langMatched = false;

    @Override
    public void onEndOfSpeech() {
        System.out.println("error msg onEndOfSpeech");
    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }

    @Override
    public void onPartialResults(Bundle partialResults) {

    }

    @Override
    public void onReadyForSpeech(Bundle arg0) {
        isSpeechActive = false;

    }

    @Override
    public void onResults(Bundle results) {
        // Only the top hypothesis is used. The expected word loses the ellipsis character and
        // punctuation, "-" becomes a space, and then every space is removed; the recognised text
        // only loses spaces. The two are compared ignoring case: "Good-bye!" becomes "Goodbye",
        // which matches "good bye".
        if (results != null) {
            ArrayList<String> resultsList = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (resultsList != null && resultsList.size() > 0) {
                String result = resultsList.get(0);
                if (isSpeakDialogShown) {
                    isSpeakDialogShown = false;
                }
                speechResult = speechResult.replaceAll("\u2026", "");
                speechResult = speechResult.replace("?", "");
                speechResult = speechResult.replace(",", "");
                speechResult = speechResult.replace("(", "");
                speechResult = speechResult.replace(")", "");
                speechResult = speechResult.replace("-", " ");
                speechResult = speechResult.replace(".", "");
                speechResult = speechResult.replace("/", "");
                speechResult = speechResult.replace(" ", "");
                speechResult = speechResult.replace("!", "");
                result = result.replace(" ", "");
                System.out.println("result of speech :-" + result + ", check :-" + speechResult);
                if (result.equalsIgnoreCase(speechResult)) {
                    AppUtil.showLongToast(this,
                            labels32.get("lblAudioGameRightAnswer"));
                } else {
                    AppUtil.showLongToast(this,
                            labels32.get("lblTryAgain"));
                }
                System.out.println("SpeechRecognizer result not null");
            } else {
                System.out.println("SpeechRecognizer result null");
            }

        } else {
            System.out.println("SpeechRecognizer is result  null");
        }
        // This cleanup runs even when no results arrived, so micImage must have been set by
        // onSpeakClicked.
        isSpeechActive = false;
        prefsEditor9.putBoolean("is_listener_on", false).commit();
        prefsEditor9.putBoolean("call_to_listener", false).commit();
        micImage.clearAnimation();

    }

    @Override
    public void onRewardEarned(boolean showCoinAd) {
        // Stores the watch time and rebuilds the list, so rewardedVideoActive turns true for the
        // next hour, and then increments the view count. Because the rebuild comes first, showAds
        // still reflects the old count. For example, a count of 4 becomes 5 and leaves 0 videos,
        // so no toast is shown.
        if(showCoinAd){
            prefsEditor9.putLong("rewarded_video_watch_time",System.currentTimeMillis()).apply();
            setupWordList();
            int noOfVideoAds = prefs22.getInt("no_of_ads_view",0);
            noOfVideoAds++;
            prefsEditor9.putInt("no_of_ads_view",noOfVideoAds).apply();
            int noOfVideoAdsLeft = 5 -prefs22.getInt("no_of_ads_view",0);
            if(noOfVideoAdsLeft > 0) {
                // Every "@" in the label is replaced by the number of videos left, for example 3
                // when two have been watched.
                String msg = labels32.get("lblwatchvideoleft").replaceAll("@", ""+noOfVideoAdsLeft);
                AppUtil.showStyledToast(this,msg);
            }
        }
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }
}
