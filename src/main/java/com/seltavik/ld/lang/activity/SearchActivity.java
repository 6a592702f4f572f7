/*
 * Runs a word search screen: every edit of the search field, or the top phrase returned by the
 * platform SpeechRecognizer, goes through performSearch, which loads rows from WordQueries,
 * narrows them in two passes and binds the survivors to a new SearchAdapter. Tapping a row bumps a
 * tap counter in SharedPreferences, may pass through the interstitialAd object, and ends in
 * openWordDialog, which opens WordDialog or, for locked rows, NewUpgradeActivity. Voice state is
 * shared by isListening, speechRecognizer and the blink animation on audioInsideImage, and
 * toggleVoiceInput, the RecognitionListener callbacks, performSearch, onPause and onDestroy all
 * reset parts of it. An empty result offers ContributeDialog (request 815), whose result feeds a
 * counter that can call AppUtil.requestInAppReview. Microphone permission is requested with code
 * 503, and on API 29 and up a second denial opens a dialog leading to app settings.
 */
package com.seltavik.ld.lang.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.adapter.SearchAdapter;
import app.database.AnalyticsTracker;
import app.database.WordQueries;
import app.model.WordItem2;
import app.util2.AppUtil;
import com.ma.ldlang.scandinavian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Serves as its own RecognitionListener, so the recognizer's callbacks arrive on this activity and
 * act directly on its views and fields.
 */
public class SearchActivity extends ActionBarHomeActivity implements RecognitionListener {
    public Button contributeButton;
    public EditText searchEditText;
    public ListView searchListView;
    /**
     * allWords holds the raw rows for the latest query and filteredWords the rows that pass both
     * filters; filteredWords is also the list handed to the adapter, so a list position indexes it
     * directly in openWordDialog.
     */
    public ArrayList<WordItem2> allWords,
            filteredWords;
    public RelativeLayout contributeLayout,voiceLayout;
    public HashMap<String, String> labels;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public TextView noResultsText;
    /**
     * searchInterstitialCount mirrors the persisted "for_search_interstitial_counter" value, and
     * selectedPosition keeps the last tapped row so a later callback can still open it.
     */
    public int queryLength,
            searchInterstitialCount = 0, selectedPosition = 0;
    public String queryText;
    public Intent wordDialogIntent;
    public ImageView clearButton, audioInsideImage, audioOutsideImage;
    public RelativeLayout searchBarLayout;
    public Animation blinkAnimation = null;
    public int contributeCounter;
    /**
     * Set only in onCreate, so a purchase or a rewarded video finished while this screen stays
     * alive has no effect until the activity is created again.
     */
    public boolean isUnlocked;
    public Intent recognizerIntent = null;
    public SpeechRecognizer speechRecognizer = null;

    /**
     * True from the moment toggleVoiceInput starts a session until a second tap, most errors,
     * onPause or performSearch clear it; toggleVoiceInput reads it to decide between starting and
     * stopping.
     */
    public boolean isListening = false;
    public boolean isVoiceRequested;

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }


    @Override
    public void onBeginningOfSpeech() {

    }

    @Override
    public void onBufferReceived(byte[] buffer) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The crash logger is installed before the splash check, so it is in place even when this
        // launch is about to be finished.
        super.onCreate(savedInstanceState);
        AppUtil.installCrashLogger();

        // When splashState is 0 the splash is started and this instance ends at once; the return
        // keeps the layout from being inflated, so no view fields are bound on that path.
        if (AppUtil.splashState == 0) {
            AppUtil.startSplashIfIdle(this);
            finish();
            return;
        }

        setContentView(R.layout.activity_search);
        // Every visible string comes from this map by key, so a missing key yields null text in
        // the views below.
        labels = loadLabels();
        Toolbar toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
        setupToolbar(labels.get("lblSearch"), true, toolbar);

        // This preferences file holds the unlock state, the language id, tap and contribute
        // counters and the permission flags used throughout the class; prefsEditor is reused for
        // most writes.
        prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        contributeLayout = (RelativeLayout) findViewById(R.id.rl_contribute_layout);
        searchEditText = (EditText) findViewById(R.id.et_search_text);
        contributeButton = (Button) findViewById(R.id.btn_contribute);
        voiceLayout=findViewById(R.id.ll_layout_voice);
        noResultsText = (TextView) findViewById(R.id.tv_search_not_found);
        searchEditText.requestFocus();
        searchListView = (ListView) findViewById(R.id.lv_searched_items);
        audioInsideImage = (ImageView) findViewById(R.id.audio_inside_imageview);
        audioOutsideImage = (ImageView) findViewById(R.id.audio_outside_imageview);
        clearButton = (ImageView) findViewById(R.id.cross_image);
        searchBarLayout = (RelativeLayout) findViewById(R.id.rl_search_text);

        searchBarLayout.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_edittext));
        searchEditText.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_edittext));

        searchEditText.setHint(labels.get("lblSearchHint"));

        System.out.println("trans : " + labels.get("lblSearchTermNotFound"));
        noResultsText.setText(labels.get("lblSearchTermNotFound"));
        contributeButton.setText(labels.get("lblContribute"));

        // Below API 21 (Lollipop) the voice controls are hidden, so the mic can never be tapped
        // there.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            voiceLayout.setVisibility(View.GONE);
        }

        // words stay unlocked for an hour after a rewarded video, or after a purchase
        long rewardWatchTime = prefs.getLong("rewarded_video_watch_time", 0);
        // With a video watched 30 minutes ago the difference is 1,800,000 ms, within 3,600,001, so
        // words unlock; with no stored time the default 0 gives the full current epoch time, far
        // above the limit, so only the purchase flag can unlock.
        long rewardDifference = System.currentTimeMillis() - rewardWatchTime;

        if (rewardDifference <= 3600000 + 1 || prefs.getBoolean("isTargetPurchased", false))
            isUnlocked = true;



        // Created eagerly here, but onPause destroys it and sets it to null, so toggleVoiceInput
        // recreates it whenever it is missing.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizer.setRecognitionListener(this);

        boolean first_time_audio_permission_granted = prefs.getBoolean("first_time_audio_permission_granted", false);

        // Voice input stays visible only when isShowLangTag accepts the stored base language id,
        // which defaults to 0.
        if(!WordQueries.getInstance(ActionBarHomeActivity.activity).isShowLangTag(prefs.getInt("base_language_id", 0))){
            voiceLayout.setVisibility(View.GONE);
        }

        audioOutsideImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Voice needs a connection; offline taps only show the internet alert.
                if(AppUtil.isOnline(SearchActivity.this)) {
                    if (ContextCompat.checkSelfPermission(SearchActivity.this, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {

                        isVoiceRequested = true;
                        toggleVoiceInput();
                    } else {
                        // Request code 503 is handled in onRequestPermissionsResult, which records
                        // the grant but does not start listening, so the user taps the mic again
                        // after granting.
                        ActivityCompat.requestPermissions(SearchActivity.this, new String[]{android.Manifest.permission.RECORD_AUDIO}, 503);
                    }
                }else {
                    AppUtil.showStyledToast(SearchActivity.this, labels.get("msgInternetErrorAlert"));
                }
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Runs on every edit, including setText calls from the clear button and from
                // onResults; trimming means "  hus " searches "hus", and an all-space field
                // becomes an empty query.
                queryText = searchEditText.getText().toString().trim();
                performSearch(queryText);


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Clearing the text already fires the watcher, but performSearch with an empty query only
        // hides the clear button and binds an empty adapter; the list and contribute layout are
        // hidden here because that path leaves their visibility unchanged.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchEditText.setText("");
                clearButton.setVisibility(View.GONE);
                searchListView.setVisibility(View.GONE);
                contributeLayout.setVisibility(View.GONE);

            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The null check matters because onPause may already have destroyed and cleared the
            // recognizer before this runs.
            if (speechRecognizer != null) {
                speechRecognizer.cancel();
                speechRecognizer.destroy();
                speechRecognizer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEndOfSpeech() {

    }

    @Override
    public void onError(int errorCode) {
        // errorMessage is only written to standard output; users see the labels shown through
        // toasts and dialogs instead.
        String errorMessage;
        switch (errorCode) {
            case SpeechRecognizer.ERROR_AUDIO:
                isListening = false;
                audioInsideImage.clearAnimation();
                errorMessage = labels.get("msgError");
                // new Handler() binds to the calling thread's looper, so the toast appears one
                // second later on that thread; the message is read from labels when the runnable
                // runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtil.showStyledToast(SearchActivity.this, labels.get("msgError"));
                    }
                }, 1000);
                // For audio, client, timeout, no-match and server errors, isListening and the
                // blink animation are reset, so the next mic tap starts a new session.
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                isListening = false;
                audioInsideImage.clearAnimation();
                errorMessage = labels.get("msgError");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtil.showStyledToast(SearchActivity.this, labels.get("msgError"));
                    }
                }, 1000);
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                // Builds after one second the same settings dialog that showOpenSettingsDialog
                // builds, with the same buttons and request code.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SearchActivity.this);
                        TextView title = new TextView(SearchActivity.this);
                        title.setText(labels.get("lblPermissionRequired"));
                        title.setPadding(10, 10, 10, 10);
                        title.setGravity(Gravity.CENTER);
                        title.setBackgroundColor(getResources()
                                .getColor(R.color.title_bg));
                        title.setTextColor(Color.WHITE);
                        title.setTextSize(20);

                        builder.setCancelable(false).setCustomTitle(title)
                                .setMessage(labels.get("msgNeedRecordPermission"))
                                .setPositiveButton(labels.get("lblOpenSetting"), (dialogInterface, i) -> {
                                    dialogInterface.dismiss();

                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    // onActivityResult only handles code 815, so returning from
                                    // settings is picked up by onResume instead, which checks the
                                    // permission again.
                                    startActivityForResult(intent, 12345);
                                }).setNegativeButton(labels.get("lblCancelAlert"), (dialogInterface, i) -> {
                                            dialogInterface.dismiss();
                                            AppUtil.showLongToast(SearchActivity.this,
                                                    labels.get("lblRecordPermissionMessage"));
                                        });

                        // The buttons and message view exist only after show(), which is why they
                        // are looked up from the shown dialog; clearing the transformation method
                        // drops any all-caps styling so labels appear as written.
                        AlertDialog dialog = builder.show();
                        ((Button) dialog.findViewById(android.R.id.button1))
                                .setTransformationMethod(null);
                        Button button2 = (Button) dialog.findViewById(android.R.id.button2);
                        button2.setTransformationMethod(null);

                        TextView textView = dialog.findViewById(android.R.id.message);
                        textView.setGravity(Gravity.CENTER);

                        dialog.show();
                    }
                },1000);

                errorMessage = "Insufficient permissions";
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                // The toast appears only while a session is marked active, so a network error
                // after the state was already reset stays silent.
                if (isListening) {
                    isListening = false;
                    audioInsideImage.clearAnimation();
                    AppUtil.showStyledToast(SearchActivity.this, labels.get("msgInternetErrorAlert"));
                }
                errorMessage = labels.get("msgInternetErrorAlert");
                break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                isListening = false;
                audioInsideImage.clearAnimation();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        AppUtil.showStyledToast(SearchActivity.this, labels.get("msgError"));
                    }
                },1000);
                errorMessage = "Network timeout";

                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                isListening = false;
                audioInsideImage.clearAnimation();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtil.showStyledToast(SearchActivity.this, labels.get("msgError"));


                    }
                }, 1000);

                errorMessage = labels.get("lblNoMatchMsg");
                break;
            // A busy recognizer cancels the running session only if this screen believes it is
            // listening, so a tap that raced another session leaves the state alone.
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                errorMessage = labels.get("lblAlreadyBusy");
                if (isListening) {
                    isListening = false;
                    audioInsideImage.clearAnimation();
                    speechRecognizer.cancel();
                }
                break;
            case SpeechRecognizer.ERROR_SERVER:
                isListening = false;
                audioInsideImage.clearAnimation();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtil.showStyledToast(SearchActivity.this, labels.get("msgError"));
                    }
                }, 1000);
                errorMessage = "error from server";
                break;
            // No speech heard before the timeout ends the session the same way as a busy
            // recognizer, with no toast.
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                errorMessage = labels.get("lblNoVoiceInPut");
                if (isListening) {
                    isListening = false;
                    audioInsideImage.clearAnimation();
                    speechRecognizer.cancel();
                }
                break;
            default:
                errorMessage = "Didn't understand, please try again.";
                // Unlisted codes end the listening session.
                if (isListening) {
                    isListening = false;
                    audioInsideImage.clearAnimation();
                    speechRecognizer.cancel();
                }
                break;
        }
        System.out.println("error msg" + errorMessage);
    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }

    @Override
    public void onPartialResults(Bundle partialResults) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Destroying and nulling the recognizer frees the microphone while the screen is hidden;
        // the next voice tap recreates it in toggleVoiceInput.
        try {
            if (speechRecognizer != null) {
                speechRecognizer.cancel();
                speechRecognizer.destroy();
                speechRecognizer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing isListening here means the first mic tap after returning starts a session
        // instead of trying to stop one.
        isListening = false;
        audioInsideImage.clearAnimation();
    }

    @Override
    public void onReadyForSpeech(Bundle params) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Once two denials have been counted the user was sent toward settings; if the permission
        // is now granted, that is recorded on return.
        if(prefs.getInt("location_pernission_deny_count", 0) >= 2 &&
                ContextCompat.checkSelfPermission(SearchActivity.this, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED){
            prefsEditor.putBoolean("first_time_audio_permission_granted", true).commit();
        }
    }

    @Override
    public void onResults(Bundle results) {
        // A null bundle or an empty list only stops the blink; otherwise the first entry of
        // RESULTS_RECOGNITION, the top-ranked hypothesis, becomes the search text.
        if (results != null) {
            ArrayList<String> textList;
            String text;
            textList = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            audioInsideImage.clearAnimation();
            if (textList != null && textList.size() > 0) {
                text = textList.get(0);
                // Setting the text fires the TextWatcher, and performSearch in turn clears
                // isListening, so the finished session does not leave the mic in the listening
                // state.
                searchEditText.setText(text, TextView.BufferType.EDITABLE);
                performSearch(text);
                System.out.println("SpeechRecognizer result not null");
            } else {
                System.out.println("SpeechRecognizer result null");
            }
        } else {
            audioInsideImage.clearAnimation();
            System.out.println("SpeechRecognizer is result null");
        }
    }

    @Override
    public void onRmsChanged(float rmsdB) {

    }

    /**
     * Alternates on each tap: when not listening it starts a session in the stored base language,
     * otherwise it cancels, destroys and nulls the recognizer and stops the blink.
     */
    public final void toggleVoiceInput() {
        if (!isListening) {
            // Marked as listening before the recognizer starts, so any error callback during
            // startup sees the session as active and resets it.
            isListening = true;
            if (speechRecognizer == null) {
                System.out.println("error msg isRecognitionAvailable is false");
                speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
                speechRecognizer.setRecognitionListener(this);
            }
            // The language passed to the recognizer is the ISO code that WordQueries maps from the
            // stored base language id, defaulting to 0.
            String lang_code = WordQueries.getInstance(
                    getApplicationContext()).langIsoCode(
                    prefs.getInt("base_language_id", 0));
            System.out.println("lang code : " + lang_code);
            recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, lang_code);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
            try {
                AppUtil.showStyledToast(SearchActivity.this, labels.get("lblSpeakNowMsg"));
                // The blink starts after startListening returns, so an exception thrown by that
                // call skips the animation.
                blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
                speechRecognizer.startListening(recognizerIntent);
                audioInsideImage.startAnimation(blinkAnimation);
            } catch (ActivityNotFoundException e) {
                System.out.println("exception : " + e);
            }
        } else {
            isListening = false;
            try {
                if (speechRecognizer != null) {
                    speechRecognizer.cancel();
                    speechRecognizer.destroy();
                    speechRecognizer = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            audioInsideImage.clearAnimation();
        }

    }

    @Override
    public void onStart() {
        try {
            AnalyticsTracker.getInstance(this).logScreen("Search page");
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onStart();
    }

    @Override
    public void onStop() {
        try {
            AnalyticsTracker.getInstance(SearchActivity.this).onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCodem, int resultCode, Intent data) {

        super.onActivityResult(requestCodem, resultCode, data);

        // Only request 815, sent from the contribute button, is handled; the settings request code
        // 12345 falls through.
        if (requestCodem == 815) {

            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (data.getBooleanExtra("contribute_counter", false)) {
                        // The counter grows only when ContributeDialog returns OK with the
                        // contribute_counter extra set to true.
                        prefsEditor.putInt("SP_CONTRIBUTE_APPIRATER_COUNTER", prefs.getInt("SP_CONTRIBUTE_APPIRATER_COUNTER", 0) + 1);
                        prefsEditor.apply();
                    }
                }
                // apply() updates the in-memory preferences at once, so this read already sees the
                // increment made just above.
                contributeCounter = prefs.getInt("SP_CONTRIBUTE_APPIRATER_COUNTER", 0);

                Long today_day_millisec = AppUtil.getTodayMillis();
                Long day_to_stop_time = prefs.getLong("day_to_stop_time", 0);

                // On the usual path the review is requested when the counter reaches 4: with 3
                // stored, one more contribution makes 4, so the review runs and the counter resets
                // to 0; with 2 it becomes 3 and the method returns.
                if (!prefs.getBoolean("dontShowAgain", false) && today_day_millisec >= day_to_stop_time) {
                    if (contributeCounter < 4) {
                        return;
                    }
                } else {
                    // After "dontShowAgain" is set, or before the stored stop day, the review runs
                    // only when the counter is exactly 1 and only once, guarded by the first-time
                    // flag.
                    if (contributeCounter != 1)
                        return;
                    Boolean flag = prefs.getBoolean("first_time_call_appirater_from_contribute",true);
                    if(flag) {
                        // This put has no apply of its own; the apply after the counter reset
                        // below writes it too, since both go through the same editor.
                        prefsEditor.putBoolean("first_time_call_appirater_from_contribute", false);

                    }else{
                        System.out.println("Appirater first time called from game activity");
                        return;
                    }
                }
                prefsEditor.putBoolean("show_appriater", true);
                prefsEditor.putInt("SP_CONTRIBUTE_APPIRATER_COUNTER", 0).apply();

                AppUtil.requestInAppReview(this);
            }
        }
    }

    /**
     * position must index filteredWords as bound to the current adapter; a search that rebinds the
     * list between the tap and this call would point at a different row.
     */
    public void openWordDialog(int position) {
        Intent intent;

        // Words open when the user is unlocked or the entry has sample equal to 1; all others lead
        // to the upgrade screen.
        if(isUnlocked || filteredWords.get(position).sample == 1){
            wordDialogIntent = new Intent(this, WordDialog.class);
            wordDialogIntent.putExtra("categoryName",
                    labels.get("lblSearch") + " - ");
            wordDialogIntent.putExtra("wordName", filteredWords.get(position).wordName);
            wordDialogIntent.putExtra("wordId", filteredWords.get(position).wordId);
            wordDialogIntent.putExtra("wordCategoryName", filteredWords.get(position).categoryName);
            wordDialogIntent.putExtra("categoryType", "super category");

            // The keyboard is hidden through the focused view's window token before the word
            // screen opens.
            InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            intent = wordDialogIntent;
        }else{
            // isUpdateChecked and isRewardLoaded are inherited fields set before the upgrade
            // screen opens, and FLAG_ACTIVITY_SINGLE_TOP reuses that screen if it is already on
            // top.
            isUpdateChecked = true;
            isRewardLoaded = true;
            intent = new Intent(this, NewUpgradeActivity.class);
            intent.putExtra("fromPage","Locked Word");
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        startActivity(intent);
    }

    /**
     * Filters in two passes: a single-word query keeps only names containing "[" where some word
     * before the bracket starts with the query, case-insensitively, while a query with a space
     * keeps every row; then a regex keeps names where the query follows a whitespace character.
     */
    public final void performSearch(String queryText) {
        final String query = queryText;
        // Any search, including one fed by speech, clears isListening, though the recognizer
        // itself is not cancelled here.
        if(isListening) {
            isListening = false;
        }
        queryLength = queryText.length();
        // Fresh lists on every call, so an empty query leaves filteredWords empty and the adapter
        // below shows nothing.
        allWords = new ArrayList<>();
        ArrayList<WordItem2> matchWords = new ArrayList<>();
        filteredWords = new ArrayList<>();
        if (queryLength > 0) {
            allWords = WordQueries.getInstance(this).searchWords(queryText, this);

            clearButton.setVisibility(View.VISIBLE);
            for(int i = 0;i<allWords.size();i++){
                boolean subStringFlag = false;
                String subString = null;
                if(!queryText.contains(" ")) //where search keyword is not a sentence
                {
                    // For "et hus [house]" and query "hus", the part before the bracket is "et hus
                    // ", its words are "et" and "hus", and "hus" starts with the query, so the row
                    // is kept; names with no "[" never pass this pass.
                    if (allWords.get(i).wordName.contains("[")) {
                        String[] arr = allWords.get(i).wordName.split("\\[");
                        subString = arr[0];
                        String afterSubString = arr.length > 1 ? arr[1] : "";

                        String[] words = arr[0].split("\\s+");

                        for (int j = 0; j < words.length; j++) {
                            if (words[j].toLowerCase().indexOf(queryText.toLowerCase()) == 0) {
                                subStringFlag = true;
                            }
                        }
                    }
                    if(subStringFlag){
                        matchWords.add(allWords.get(i));
                        System.out.println("subString value :- " + subString);
                    }
                }else{
                    matchWords.add(allWords.get(i));
                    System.out.println("subString value :- " + allWords.get(i).wordName);
                }
            }
            for(int i = 0; i < matchWords.size(); i++){
                // The pattern needs whitespace right before the query: "et hus [house]" matches
                // via " hus", while "hus [house]", whose query sits at the very start, does not
                // and is dropped.
                boolean found = Pattern.compile("\\w*\\s"+Pattern.quote(queryText)+"\\w*\\s*",Pattern.CASE_INSENSITIVE).matcher(matchWords.get(i).wordName).find();
                if(found){
                    filteredWords.add(matchWords.get(i));
                }
            }

            // Visibility changes only for a non-empty query: no survivors show the contribute
            // layout in place of the list.
            if (filteredWords.isEmpty()) {
                contributeLayout.setVisibility(View.VISIBLE);
                searchListView.setVisibility(View.GONE);

            } else {
                contributeLayout.setVisibility(View.GONE);
                searchListView.setVisibility(View.VISIBLE);
            }

        } else {
            clearButton.setVisibility(View.GONE);
        }
        // A new adapter and new listeners are attached on every call, replacing the previous ones,
        // so they always refer to the latest filteredWords and query.
        SearchAdapter wordAdapter = new SearchAdapter(SearchActivity.this,
                filteredWords, queryText, labels,isUnlocked);
        searchListView.setAdapter(wordAdapter);

        contributeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent(SearchActivity.this,
                        ContributeDialog.class);
                // query is the text of the search that attached this listener, so ContributeDialog
                // receives the most recent search term.
                i.putExtra("searchword", query);
                startActivityForResult(i, 815);
            }
        });

        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                try {
                    selectedPosition = position;
                    // Every tap adds one to the stored counter and commits before reading it back;
                    // with 2 stored, this tap makes it 3, which reaches the threshold below.
                    searchInterstitialCount = prefs.getInt("for_search_interstitial_counter", 0);
                    prefsEditor = prefs.edit();
                    prefsEditor.putInt("for_search_interstitial_counter", ++searchInterstitialCount);
                    prefsEditor.commit();
                    searchInterstitialCount = prefs.getInt("for_search_interstitial_counter", 0);

                    if (AppUtil.isOnline(SearchActivity.this)) {

                        // From 3 taps on, while online, interstitialAd is fetched again from
                        // getInterstitialAd when it is null or when its a() returns false.
                        if (searchInterstitialCount >= 3) {
                            if (interstitialAd == null) {
                                interstitialAd = getInterstitialAd();
                                System.out
                                        .println("Interstitial :call for load interstitial ads on null");
                            } else if (!interstitialAd.a()) {
                                interstitialAd = getInterstitialAd();
                                System.out
                                        .println("Interstitial :call for load interstitial ads ");
                            } else {
                                System.out
                                        .println("Interstitial :call for load interstitial ads loaded");
                            }

                        } else {
                            System.out.println("Interstitial : interstitialcounter :- "
                                    + searchInterstitialCount);
                        }
                    }

                    if (AppUtil.isOnline(SearchActivity.this) && interstitialAd != null) {

                        // The callback's a() opens the row saved in selectedPosition, which is why
                        // the tapped position is stored in a field rather than used directly.
                        interstitialAd.c(new e.f.b.b.a.b(){

                            @Override
                            public void a() {
                                openWordDialog(selectedPosition);
                            }

                            @Override
                            public void b(int errorCode) {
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


                    if (AppUtil.isOnline(SearchActivity.this)) {

                        // With the "to_check_remove_ads_inapp" flag unset and the counter at 3 or
                        // more: if interstitialAd.a() is true, f() is called, the counter resets
                        // to 0 and the method returns, leaving the opening to the callback above;
                        // if false, the counter goes up once more, for example 3 to 4, and the row
                        // opens at once.
                        if (!prefs.getBoolean("to_check_remove_ads_inapp", false)) {

                            if (searchInterstitialCount >= 3) {
                                try {
                                    if (interstitialAd != null) {
                                        if (interstitialAd.a()) {
                                            interstitialAd.f();
                                            prefsEditor.putInt("for_search_interstitial_counter", 0);
                                            prefsEditor.commit();
                                            return;
                                        } else {
                                            searchInterstitialCount = prefs.getInt("for_search_interstitial_counter", 0);
                                            prefsEditor.putInt("for_search_interstitial_counter", ++searchInterstitialCount);
                                            prefsEditor.commit();
                                            openWordDialog(selectedPosition);
                                        }
                                    } else {
                                        openWordDialog(selectedPosition);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                openWordDialog(selectedPosition);
                            }
                        } else {
                            openWordDialog(selectedPosition);
                        }
                    } else {
                        // Offline, or with the remove-ads flag set, the row always opens directly
                        // without touching the interstitial object.
                        openWordDialog(selectedPosition);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 503, sent by the mic button, is handled; a grant is recorded but voice
        // input waits for the next tap.
        if (requestCode == 503) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                prefsEditor.putBoolean("first_time_audio_permission_granted", true).commit();
            } else {
                // On API 29 and up each denial is counted: the first gives a count of 1 and a long
                // toast, the second gives 2 and opens the settings dialog, as does every later
                // one.
                if(Build.VERSION.SDK_INT >= 29) {
                    int counter = prefs.getInt("location_pernission_deny_count", 0);
                    prefsEditor.putInt("location_pernission_deny_count", ++counter).apply();
                    System.out.println("Contribute update : fragment : place : denied");

                    if (counter >= 2) {
                        showOpenSettingsDialog();
                    } else {
                        AppUtil.showLongToast(SearchActivity.this,
                                labels.get("lblRecordPermissionMessage"));
                    }
                }else{
                    AppUtil.showStyledToast(SearchActivity.this,
                            labels.get("lblRecordPermissionMessage"));
                }

            }
        }
    }
    /**
     * Shows a non-cancelable dialog, so the user must either open this app's settings page
     * (request 12345) or dismiss it and see the record-permission message.
     */
    public final void showOpenSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SearchActivity.this);
        TextView title = new TextView(SearchActivity.this);
        title.setText(labels.get("lblPermissionRequired"));
        title.setPadding(10, 10, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setBackgroundColor(getResources()
                .getColor(R.color.title_bg));
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);

        builder.setCancelable(false).setCustomTitle(title)
                .setMessage(labels.get("msgNeedRecordPermission"))
                .setPositiveButton(labels.get("lblOpenSetting"), (dialogInterface, i) -> {
                    dialogInterface.dismiss();

                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, 12345);
                }).setNegativeButton(labels.get("lblCancelAlert"), (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    AppUtil.showLongToast(SearchActivity.this,
                            labels.get("lblRecordPermissionMessage"));
                });

        AlertDialog dialog = builder.show();
        ((Button) dialog.findViewById(android.R.id.button1))
                .setTransformationMethod(null);
        Button button2 = (Button) dialog.findViewById(android.R.id.button2);
        button2.setTransformationMethod(null);

        TextView textView = dialog.findViewById(android.R.id.message);
        textView.setGravity(Gravity.CENTER);

        dialog.show();
    }
}
