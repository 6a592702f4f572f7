/*
 * Lets the user pick words for a custom word set, either by browsing words grouped under super
 * categories in an expandable list or by searching with a typed or spoken query. onCreate wires
 * the views and starts LoadCategoriesTask, which reads the categories and their words from the
 * word database in the background and fills categoryWords and categories before onPostExecute
 * binds the grouped list. Checkbox changes from both adapters come back through updateWordCheck
 * and updateExpandableWordCheck, which keep three shared stores in step: the selected flags on
 * categoryWords entries, the selectedWords list and the expandableWordStates id-to-state map.
 * searchWords reads those stores to restore check marks on each new result list. On save, a screen
 * opened with a category name rewrites that set in the user database and moves to WordsActivity,
 * while a screen without one opens a dialog asking for a new category name.
 */
package com.seltavik.ld.lang.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.ma.ldlang.scandinavian.R;

import app.ui.listeners.DismissClickListener;
import app.ui.listeners.StapleCategoryClickListener;
import app.ui.listeners.ClickForwarder;
import app.ui.listeners.ExclusiveGroupExpandListener;
import app.ui.listeners.WordsSpeechStarter2;
import app.ui.listeners.StartListeningRunnable;
import app.adapter.WordGroupAdapter;
import app.adapter.WordListAdapter3;
import app.model.Category;
import app.model.Category2;
import app.model.LanguageItem;
import app.model.WordItem2;
import app.callback.SearchCallback;
import app.database.WordQueries;
import app.database.AnalyticsTracker;
import app.database.UserDatabase;
import app.util2.AppUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WordsSelectionActivity extends ActionBarHomeActivity implements RecognitionListener, SearchCallback {

    public TextView titleText, searchNotFoundText;
    public RelativeLayout mainLayout;
    public ListView wordListView;
    /**
     * Rows returned by WordQueries.searchWords for the latest query, before the prefix and
     * whitespace filters in searchWords narrow them down.
     */
    public ArrayList<WordItem2> matchedRows;
    public SharedPreferences.Editor prefsEditor;
    public boolean speechFlag = false;
    /**
     * True while a speech session should be running. toggleVoiceSearch flips it, and searchWords,
     * onPause and the ending branches of onError clear it, so a mic tap after any of those starts
     * a new session instead of stopping one.
     */
    public boolean isListening = false;
    public RelativeLayout voiceLayout, searchLayout;
    public EditText searchEditText;
    public ImageView insideAudioImage, outsideAudioImage, clearImage;
    public Animation blinkAnimation = null;
    public SpeechRecognizer speechRecognizer = null;
    public Intent recognizerIntent = null;
    public WordListAdapter3 wordsAdapter;
    /**
     * Result rows bound to WordListAdapter3. A new list is built on every search, and
     * updateWordCheck indexes into it by adapter position, so it must be the list the adapter
     * currently shows.
     */
    public ArrayList<Category2> searchedWords;
    public ExpandableListView categoriesList;
    public ArrayList<Category> categories;
    /**
     * Words per category, keyed by the base-language category name from column 1 of the category
     * query. The selected flags on these Category2 objects are what onSaveClicked counts and
     * saveSelectedWords writes.
     */
    public HashMap<String, List<Category2>> categoryWords;
    public SharedPreferences preferences;
    public WordGroupAdapter categoriesAdapter ;
    /**
     * Taken from the launching intent. When it is non-empty the screen edits that existing set:
     * save writes straight to it and back offers to leave.
     */
    public String categoryName;
    /**
     * Words checked in search results. Entries are appended without a duplicate check, so the
     * removal loops delete every entry with the given id rather than the first one.
     */
    public ArrayList<Category2> selectedWords;
    public Button saveButton;
    /**
     * Display texts looked up by key; every visible label, toast and dialog text on this screen
     * comes from this map.
     */
    public HashMap<String, String> labels33;
    /**
     * selectedCount gates leaving the screen (see onBackPressed). searchLength is the length of
     * the query last passed to searchWords; zero switches the screen back to the grouped list.
     */
    public int selectedCount = 1, searchLength;
    /**
     * wordsChanged is set by a checkbox change in the search list and expandableChanged by one in
     * the grouped list. saveSelectedWords picks its branch from the pair and clears them;
     * onBackPressed uses them to decide whether to confirm leaving.
     */
    public boolean wordsChanged = false, voiceRequested;
    public boolean expandableChanged = false;

    /* Contribute layout */
    public RelativeLayout contributeLayout ;
    public Button contributeButton;
    public ArrayList<String> categoryNames = null;
    /**
     * Ids already stored for categoryName, reloaded in searchWords so that saved words show as
     * checked in results. It keeps its last value when no stored words are found.
     */
    public ArrayList<Integer> savedWordIds ;
    /**
     * Trimmed search field text, set by the watcher. It is handed to the results adapter and to
     * ContributeDialog, and a non-empty value makes back clear the search first.
     */
    public String searchText ;
    /**
     * Word id to checked state, recorded from grouped-list changes. updateWordCheck only updates
     * ids already present here and never adds new ones.
     */
    public HashMap<Integer, Boolean> expandableWordStates;

    /**
     * Created in onPreExecute of LoadCategoriesTask and dismissed in onPostExecute.
     */
    public ProgressDialog loadingDialog;
    public LoadCategoriesTask loadTask = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // When AppUtil.splashState is 0 the screen hands off to AppUtil.startSplashIfIdle and
        // closes before any view or field below is set up.
        AppUtil.installCrashLogger();
        if (AppUtil.splashState == 0) {
            AppUtil.startSplashIfIdle(this);
            finish();
            return;
        }

        // LoadCategoriesTask opens the same preferences file by name, so both read the same
        // base_language_name and base_language_id values.
        preferences = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        prefsEditor = preferences.edit();

        labels33 = loadLabels();
        setContentView(R.layout.word_selection_activity);
        saveButton = findViewById(R.id.btn_save);
        // Removing the transformation method shows the label as stored instead of the button's
        // default capitalised text.
        saveButton.setTransformationMethod(null);
        wordListView = findViewById(R.id.lv_list);
        titleText = (TextView) findViewById(R.id.tv_title);
        mainLayout = (RelativeLayout) findViewById(R.id.rl_main_layout);
        voiceLayout = findViewById(R.id.ll_layout_voice);
        searchEditText = findViewById(R.id.et_search_text);
        insideAudioImage = findViewById(R.id.audio_inside_imageview);
        outsideAudioImage = findViewById(R.id.audio_outside_imageview);
        categoriesList = findViewById(R.id.elv_categories);
        contributeLayout = findViewById(R.id.rl_contribute_layout);
        contributeButton = findViewById(R.id.btn_contribute);
        searchNotFoundText = findViewById(R.id.tv_search_not_found);
        clearImage = findViewById(R.id.cross_image);
        searchLayout = findViewById(R.id.rl_search_text);

        saveButton.setText(labels33.get("lblEditWordSubmit"));
        titleText.setText(labels33.get("lblSelectWords"));
        searchNotFoundText.setText(labels33.get("lblSearchTermNotFound"));
        contributeButton.setText(labels33.get("lblContribute"));


        // Voice search is hidden below API 21; it is hidden again further down when the base
        // language fails isShowLangTag.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
            voiceLayout.setVisibility(View.GONE);
        }

        prefsEditor.putBoolean("open_word_selection_page", true).apply();
        searchLayout.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_edittext));
        searchEditText.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_edittext));
        searchEditText.setHint(labels33.get("lblSearchHint"));


        categoryName = this.getIntent().getStringExtra("categoryName");
        System.out.println("QUICK LIST :- selectCatNAME :- " + categoryName);
        // Portrait is locked on every version except API 26, where the orientation request is
        // skipped.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        loadTask = new WordsSelectionActivity.LoadCategoriesTask();
        loadTask.execute();
        // execute() runs onPreExecute on this thread before returning, so loadingDialog already
        // exists here. Cancelling the dialog with back cancels the task and closes the screen.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                loadTask.cancel(true);
                activity.finish();
            }
        });

        saveButton.setOnClickListener(this::onSaveClicked);

        // The recognizer is created up front with this activity as its listener. onPause destroys
        // it and sets the field to null, and toggleVoiceSearch creates a new one when it finds
        // null.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizer.setRecognitionListener(this);
        preferences.getBoolean("first_time_audio_permission_granted", false);

        // isShowLangTag is asked about the stored base_language_id (default 0); a false answer
        // hides the voice search controls.
        boolean b = WordQueries.getInstance(activity).isShowLangTag(preferences.getInt("base_language_id", 0));
        if (!b) {
            voiceLayout.setVisibility(View.GONE);
        }
        // The mic needs a connection first, then the record permission. With the permission
        // granted it toggles listening; otherwise it requests it with code 503, which
        // onRequestPermissionsResult handles without starting a session, so the user taps again
        // after granting.
        outsideAudioImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtil.isOnline(WordsSelectionActivity.this)) {
                    if (ContextCompat.checkSelfPermission(WordsSelectionActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        voiceRequested = true;
                        toggleVoiceSearch();

                    } else {
                        ActivityCompat.requestPermissions(WordsSelectionActivity.this,
                                new String[]{Manifest.permission.RECORD_AUDIO}, 503);
                    }
                } else {
                    AppUtil.showStyledToast(WordsSelectionActivity.this, labels33.get("msgInternetErrorAlert"));
                }

            }
        });

        // Each text change runs searchWords on the trimmed field text, so every keystroke queries
        // the database and rebuilds the result adapter; a field holding only spaces counts as
        // empty and shows the grouped list.
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

                searchText = searchEditText.getText().toString().trim();
                searchWords(searchText);

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setFocusable(true);
                searchEditText.requestFocus();
            }
        });

        // setText("") fires the watcher, which runs searchWords with an empty query. The new
        // WordGroupAdapter is built over the same categoryWords map, whose Category2 entries hold
        // the selected flags.
        clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");

                wordListView.setVisibility(View.GONE);
                categoriesList.setVisibility(View.VISIBLE);
                clearImage.setVisibility(View.GONE);
                contributeLayout.setVisibility(View.GONE);
                saveButton.setVisibility(View.VISIBLE);

                categoriesAdapter = new WordGroupAdapter(WordsSelectionActivity.this, categories, categoryWords, WordsSelectionActivity.this);
                categoriesList.setAdapter(categoriesAdapter);
                categoriesList.expandGroup(0);


            }
        });

    }

    /**
     * Handles the save button. An existing category is saved at once; otherwise at least one
     * checked word is required before the new-category dialog opens, and with no checkbox change
     * at all it only shows a toast.
     */
    public void onSaveClicked(View v) {

        if (categoryName != null && !categoryName.equalsIgnoreCase("")) {
            System.out.println("cat name :- " + categoryName);
            saveSelectedWords(categoryName);
        } else if (wordsChanged || expandableChanged) {

            // A word checked in search is also flagged in categoryWords by updateWordCheck, so it
            // is counted twice. The total is only tested against zero, so that does not change the
            // outcome. Example: two checked search words and one checked grouped word give 3, and
            // the dialog opens.
            int selectedSearchedWordCount = 0;
            int selectedExpandableWordCount = 0;

            if (selectedWords != null && selectedWords.size() > 0) {
                for (int i = 0; i < selectedWords.size(); i++) {
                    if (selectedWords.get(i).selected) {
                        selectedSearchedWordCount = selectedSearchedWordCount + 1;
                    } else {
                        System.out.println("selected word not  name :- " + searchedWords.get(i).name);
                    }
                }
            }

            for (Map.Entry<String, List<Category2>> categoryItems : categoryWords.entrySet()) {
                System.out.println(categoryItems.getKey());
                for (int i = 0; i < categoryWords.get(categoryItems.getKey()).size(); i++) {
                    if (categoryWords.get(categoryItems.getKey()).get(i).selected) {
                        selectedExpandableWordCount = selectedExpandableWordCount + 1;
                    } else {
                        System.out.println("selected word not  name :- " + categoryWords.get(categoryItems.getKey()).get(i).name);
                    }

                }

            }

            int totalSearchedCount = selectedSearchedWordCount + selectedExpandableWordCount;

            if (totalSearchedCount > 0) {
                // The dialog is not cancelable, so it closes only through its cancel text or the
                // submit handler.
                final Dialog dialog = new Dialog(new ContextThemeWrapper(activity, R.style.MyCustomDialogThemeWithParentWidth));
                dialog.setContentView(R.layout.dialog_create_category);
                final TextView addCatTitle = dialog.findViewById(R.id.add_cat_title);
                TextInputEditText catNameEditText = dialog.findViewById(R.id.text_input_cat);
                final TextView cancelTxt = dialog.findViewById(R.id.cancel_txt);
                TextView submitButton = dialog.findViewById(R.id.submit_btn);
                LinearLayout submitButtonLayout = dialog.findViewById(R.id.submit_button_layout);
                addCatTitle.setText(labels33.get("lblTitleForCustomCategory"));
                catNameEditText.setHint(labels33.get("lblCategoryName"));
                cancelTxt.setText(labels33.get("lblCancelAlert"));
                submitButton.setText(labels33.get("lblEditWordSubmit"));
                cancelTxt.setOnClickListener(new DismissClickListener(WordsSelectionActivity.this, dialog));
                // When staple categories exist, their names are read into the public categoryNames
                // field, where code holding this activity can reach them.
                boolean hasNoStapleCategories = UserDatabase.getInstance(this).hasNoStapleCategories();
                if (!hasNoStapleCategories) {
                    categoryNames = new ArrayList<String>();
                    // Called for its side effect before the static UserDatabase.database is used
                    // for the raw query.
                    UserDatabase.getInstance(activity);
                    ArrayList<String> names = new ArrayList<>();
                    Cursor cursor = UserDatabase.database.rawQuery("select cat_name from user_staple_category", null);
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        names.add(cursor.getString(0));
                        cursor.moveToNext();
                    }
                    cursor.close();
                    categoryNames = names;
                }
                submitButton.setOnClickListener(new StapleCategoryClickListener(WordsSelectionActivity.this, catNameEditText, dialog));

                // Clicks on the whole submit area are forwarded to the submit text, so both run
                // StapleCategoryClickListener.
                submitButtonLayout.setOnClickListener(new ClickForwarder(WordsSelectionActivity.this, submitButton));

                dialog.setCancelable(false);
                // The dialog is not shown once the activity is finishing.
                if (!isFinishing()) {
                    dialog.show();
                }
            } else {
                // A zero here makes onBackPressed keep the user on the page until a word is
                // checked again.
                selectedCount = 0;
                AppUtil.showLongToast(WordsSelectionActivity.this, labels33.get("msgSelectAtLeastOneWord"));
            }

        } else {
            AppUtil.showLongToast(WordsSelectionActivity.this, labels33.get("msgSelectAtLeastOneWord"));
        }
    }

    /**
     * Called by the search results adapter. position indexes searchedWords, and wordId is matched
     * against every group in categoryWords, because one word can sit in several groups.
     */
    public void updateWordCheck(boolean isChecked, int position, int wordId) {

        searchedWords.get(position).selected = isChecked;
        wordsChanged = true;
        if (isChecked) {
            selectedCount = 1;
        }

        if (categoryWords != null && categoryWords.size() > 0) {
            for (Map.Entry<String, List<Category2>> categoryItems : categoryWords.entrySet()) {
                System.out.println(categoryItems.getKey());
                for (int i = 0; i < categoryWords.get(categoryItems.getKey()).size(); i++) {
                    if (categoryWords.get(categoryItems.getKey()).get(i).id == wordId) {
                        categoryWords.get(categoryItems.getKey()).get(i).selected = isChecked;
                        System.out.println("search list change expandable list word status uncheck :- " + categoryWords.get(categoryItems.getKey()).get(i).name + " " + isChecked);
                    } else {
                        System.out.println("selected word name :- " + categoryWords.get(categoryItems.getKey()).get(i).name);
                    }
                }
            }
        }

        // The three-argument replace only swaps the value when the current value matches, which it
        // always does here because it was just read. Ids missing from the map are left out.
        if (expandableWordStates != null && expandableWordStates.size() > 0) {
            if (expandableWordStates.containsKey(wordId)) {
                expandableWordStates.replace(wordId, expandableWordStates.get(wordId), isChecked);
            }
        }

        // On check, the same Category2 object from searchedWords is appended, so later flag
        // changes on that row are seen through selectedWords too.
        if (isChecked) {
            if (selectedWords != null && selectedWords.size() > 0) {
                selectedWords.add(searchedWords.get(position));
                System.out.println("search list word detail put id :- " + wordId + " " + isChecked);
            } else {
                selectedWords = new ArrayList<Category2>();
                selectedWords.add(searchedWords.get(position));
                System.out.println("search list word detail put id :- " + wordId + " " + isChecked);

            }

        } else {
            if (selectedWords != null && selectedWords.size() > 0) {

                // Indexes are collected first and removed from highest to lowest so earlier
                // removals don't shift positions still to be removed. Example: matches at 1 and 3;
                // removing 3 then 1 is correct, while removing 1 first would move the old index 3
                // to 2. pos.intValue() makes remove take an index, not an object.
                ArrayList<Integer> tempList = new ArrayList<>();

                for (int i = 0; i < selectedWords.size(); i++) {
                    if (selectedWords.get(i).id == wordId) {
                        tempList.add(Integer.valueOf(i));
                        System.out.println("search list word detail remove id :- " + wordId);

                    }
                }

                Collections.sort(tempList, Collections.reverseOrder());

                for (Integer pos : tempList) {
                    selectedWords.remove(pos.intValue());
                }


            }
        }
    }

    /**
     * Called by the grouped list adapter with the word id only. The state always lands in
     * expandableWordStates, which is created on first use. An uncheck also clears the word from
     * selectedWords and from every categoryWords group, so it stays unchecked whichever list it
     * was checked in.
     */
    public void updateExpandableWordCheck(boolean isChecked, int wordId) {

        expandableChanged = true;
        if (isChecked) {
            selectedCount = 1;
        }

        if (expandableWordStates != null && expandableWordStates.size() > 0) {
            if (expandableWordStates.containsKey(wordId)) {
                expandableWordStates.replace(wordId, expandableWordStates.get(wordId), isChecked);
                System.out.println("expandable list word detail replace id :- " + wordId + isChecked);
            } else {
                expandableWordStates.put(wordId, isChecked);
                System.out.println("expandable list word detail put id :- " + wordId + " " + isChecked);
            }
        } else {
            expandableWordStates = new HashMap<>();
            expandableWordStates.put(wordId, isChecked);
            System.out.println("expandable list word detail put id :- " + wordId + " " + isChecked);
        }

        if (!isChecked) {
            if (selectedWords != null && selectedWords.size() > 0) {

                ArrayList<Integer> tempList = new ArrayList<>();

                for (int i = 0; i < selectedWords.size(); i++) {
                    if (selectedWords.get(i).id == wordId) {
                        tempList.add(Integer.valueOf(i));
                        System.out.println("search list word detail remove id :- " + wordId);

                    }
                }

                // Descending order for the same reason as in updateWordCheck.
                Collections.sort(tempList, Collections.reverseOrder());

                for (Integer pos : tempList) {
                    selectedWords.remove(pos.intValue());
                }
            }

            if (categoryWords != null && categoryWords.size() > 0) {
                for (Map.Entry<String, List<Category2>> categoryItems : categoryWords.entrySet()) {
                    System.out.println(categoryItems.getKey());
                    for (int i = 0; i < categoryWords.get(categoryItems.getKey()).size(); i++) {
                        if (categoryWords.get(categoryItems.getKey()).get(i).id == wordId) {
                            categoryWords.get(categoryItems.getKey()).get(i).selected = isChecked;
                            System.out.println("search list change expandable list word status uncheck :- " + categoryWords.get(categoryItems.getKey()).get(i).name + " " + isChecked);
                        } else {
                            System.out.println("selected word name :- " + categoryWords.get(categoryItems.getKey()).get(i).name);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the database search, narrows the rows in two filters, restores check marks from the
     * saved ids and the two selection stores, then binds either the results or the contribute
     * panel. An empty query instead shows the grouped list again.
     */
    public final void searchWords(String searchWord) {

        // Only the flag is cleared; a running recognizer is not cancelled here.
        if (isListening) {
            isListening = false;
        }

        searchLength = searchWord.length();

        ArrayList<WordItem2> itemList = new ArrayList<WordItem2>();
        String subString = null;

        if (searchLength > 0) {
            wordListView.setVisibility(View.VISIBLE);
            categoriesList.setVisibility(View.GONE);
            clearImage.setVisibility(View.VISIBLE);

            if (searchedWords != null && searchedWords.size() > 0) {
                searchedWords.clear();
                searchedWords = new ArrayList<Category2>();
            } else {
                searchedWords = new ArrayList<Category2>();
            }

            // This activity is passed as the SearchCallback for the query.
            matchedRows = WordQueries.getInstance(this).searchWords(searchWord,this);
            for (int i = 0; i < matchedRows.size(); i++) {
                boolean isInclude = false;
                // For a single-token query only rows containing "[" are kept, and only when some
                // space-separated token before the first "[" starts with the query, ignoring case.
                // Example: query "ho" keeps "big house [n]" because "house" starts with "ho", and
                // drops "shoe [n]" and every row without "[". Queries with a space keep every row.
                if(!searchWord.contains(" ")){

                    if(matchedRows.get(i).word.contains("[")){
                        String[] words = matchedRows.get(i).word.split("\\[");
                        subString = words[0];
                        String bracketsText = words.length > 1 ? words[1] : "";
                        String[] subStringWords = words[0].split("\\s+");
                        for (int j = 0; j < subStringWords.length; j++) {
                            if (subStringWords[j].toLowerCase().indexOf(searchWord.toLowerCase()) == 0) {
                                isInclude = true;
                            }
                        }

                    }

                    if(isInclude) {
                        itemList.add(matchedRows.get(i));
                        System.out.println("subString value :- " + subString);
                    }

                }else{
                    itemList.add(matchedRows.get(i));
                    System.out.println("subString value :- " + matchedRows.get(i).word);
                }

            }

            // Stored ids are reloaded only for an existing category that has stored words.
            if (categoryName != null && !categoryName.equalsIgnoreCase("")) {
                boolean hasSelectedWord = UserDatabase.getInstance(appContext).hasStapleWord(categoryName);
                if (hasSelectedWord) {
                    savedWordIds = UserDatabase.getInstance(appContext).getStapleSetIds(categoryName);
                }
            }

            for (int i = 0; i < itemList.size(); i++) {

                // The row must contain whitespace directly before the query text, optionally after
                // word characters. " app" inside "red apple" matches, but a text that starts with
                // the query and has no space before it does not. The query is placed into the
                // pattern quoted, so its characters are matched literally.
                String regexCheck = "\\w*\\s" + Pattern.quote(searchWord) + "\\w*\\s*";
                Pattern p = Pattern.compile(regexCheck, Pattern.CASE_INSENSITIVE);
                Matcher m = p.matcher(itemList.get(i).word);
                boolean match = m.find();
                if (match) {
                    // The row starts from its stored state in savedWordIds, and a recorded state
                    // in expandableWordStates overrides it once either change flag is set.
                    Category2 info = new Category2(itemList.get(i).id, itemList.get(i).word);
                    if (savedWordIds != null && savedWordIds.size() > 0) {
                        boolean isSaveWord = savedWordIds.contains(itemList.get(i).id);
                        info.selected = isSaveWord ? true : false;
                    }

                    if ((expandableChanged && expandableWordStates != null && expandableWordStates.size() > 0) || (wordsChanged && expandableWordStates != null && expandableWordStates.size() > 0)) {
                        if (expandableWordStates.containsKey(itemList.get(i).id)) {
                            System.out.println("searched list word detail search id :- " + itemList.get(i).id + " " + expandableWordStates.get(itemList.get(i).id));
                            info.selected = expandableWordStates.get(itemList.get(i).id);
                        }
                    }
                    searchedWords.add(info);
                }
            }

            // Words checked in the grouped list are also appended to selectedWords here, without a
            // duplicate check, so repeating a search can add the same word again.
            if (expandableChanged && expandableWordStates != null && expandableWordStates.size() > 0) {
                for (int i = 0; i < searchedWords.size(); i++) {
                    if (expandableWordStates.containsKey(searchedWords.get(i).id)) {
                        System.out.println("searched list word expandableWordsIdList search id :- " + searchedWords.get(i).id + " " + expandableWordStates.get(searchedWords.get(i).id));
                        searchedWords.get(i).selected = expandableWordStates.get(searchedWords.get(i).id);
                        if (searchedWords.get(i).selected) {
                            if (selectedWords != null && selectedWords.size() > 0) {
                                selectedWords.add(searchedWords.get(i));
                            } else {
                                selectedWords = new ArrayList<Category2>();
                                selectedWords.add(searchedWords.get(i));
                            }

                        }
                    }
                }
            }

            // searchedWords holds new objects on each search, so earlier checks are matched by id:
            // any checked entry in selectedWords with the same id marks the row checked.
            if (wordsChanged && selectedWords != null && selectedWords.size() > 0) {
                for (int i = 0; i < searchedWords.size(); i++) {
                    for (int j = 0; j < selectedWords.size(); j++) {
                        if (searchedWords.get(i).id == selectedWords.get(j).id && selectedWords.get(j).selected) {
                            System.out.println("searched list word checked :- " + selectedWords.get(j).selected + " " + selectedWords.get(j).id);
                            searchedWords.get(i).selected = true;
                        }
                    }
                }
            } else {
                System.out.println("searched list is empty.");
            }

            // With no results the contribute panel replaces the list and the save button is
            // hidden.
            if (searchedWords.isEmpty()){
                contributeLayout.setVisibility(View.VISIBLE);
                wordListView.setVisibility(View.GONE);
                saveButton.setVisibility(View.GONE);
            } else{
                contributeLayout.setVisibility(View.GONE);
                wordListView.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.VISIBLE);

                // The adapter gets the searchText field rather than the searchWord argument; on
                // the voice path the watcher has already set it from the recognised text.
                wordsAdapter = new WordListAdapter3(this, searchedWords, searchText,this);
                wordListView.setAdapter(wordsAdapter);
            }

        } else {
            // An empty query rebuilds the grouped adapter and expands the first group.
            wordListView.setVisibility(View.GONE);
            categoriesList.setVisibility(View.VISIBLE);
            clearImage.setVisibility(View.GONE);
            contributeLayout.setVisibility(View.GONE);
            saveButton.setVisibility(View.VISIBLE);

            categoriesAdapter = new WordGroupAdapter(this, categories, categoryWords,this);
            categoriesList.setAdapter(categoriesAdapter);
            categoriesList.expandGroup(0);

        }

        // The listener is attached on every search and always sends the current searchText as the
        // "searchword" extra.
        contributeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WordsSelectionActivity.this, ContributeDialog.class);
                intent.putExtra("searchword", searchText);
                startActivity(intent);

            }
        });
    }

    /**
     * Called when the hardware back button is pressed
     */
    @Override
    public void onBackPressed() {

        // selectedCount starts at 1 and becomes 0 only after a save found nothing to store, which
        // keeps the user on this page until a word is checked again.
        System.out.println("wordSelectCount : " + selectedCount);

        // The checks run in order: an active search is cleared first, then the selectedCount
        // guard, then the existing-category paths, and only then the default back handling.
        if (searchText != null && !searchText.equalsIgnoreCase("")) {
            clearImage.performClick();

        } else if (selectedCount == 0) {
            AppUtil.showLongToast(WordsSelectionActivity.this, labels33.get("msgSelectAtLeastOneWord"));
        } else if(categoryName!=null && !categoryName.equalsIgnoreCase("")) {

            // With unsaved changes the user confirms leaving; Yes runs openWordsActivity, which
            // leaves without saving.
            if (expandableChanged || wordsChanged) {
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setMessage(labels33.get("msgExit"))
                        .setPositiveButton(labels33.get("lblYesAlert"), this::openWordsActivity)
                        .setNegativeButton(labels33.get("lblNoAlert"), (dialog, which) -> dialog.cancel())
                        .setCancelable(false)
                        .show();
            } else {
                // With no changes it goes straight to WordsActivity, carrying the categoryId the
                // screen was opened with.
                LanguageItem language2 = WordQueries.getInstance(this).getActiveLanguage();
                Intent intent = new Intent(this, WordsActivity.class);
                intent.putExtra("categoryId", this.getIntent().getIntExtra("categoryId", 0));
                intent.putExtra("categoryName", categoryName);
                intent.putExtra("isExistingCategory", 0);
                intent.putExtra("fromStaple", true);
                intent.putExtra("selLangId", language2.id);
                intent.putExtra("language", language2.name);
                startActivity(intent);
                finish();
            }
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the record request code 503 used by the mic click is handled.
        switch (requestCode) {
            case 503: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // commit writes synchronously, so the flag is on disk before the method
                    // returns.
                    prefsEditor.putBoolean("first_time_audio_permission_granted", true).commit();

                } else {
                    // On API 29 and above each denial increments the stored count. The first shows
                    // a toast and the second and later ones show the settings dialog, e.g. count 0
                    // becomes 1 for a toast and 1 becomes 2 for the dialog. Below API 29 only a
                    // toast is shown and the count is untouched.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                          int denyCount = preferences.getInt("location_pernission_deny_count", 0);
                          denyCount ++;

                          prefsEditor.putInt("location_pernission_deny_count", denyCount).apply();
                          System.out.println("Contribute update : fragment : place : denied");
                          if(denyCount >=2){
                            showPermissionDialog();
                          } else {
                            AppUtil.showLongToast(WordsSelectionActivity.this, labels33.get("lblRecordPermissionMessage"));
                          }
                    }else{
                        AppUtil.showStyledToast(WordsSelectionActivity.this, labels33.get("lblRecordPermissionMessage"));
                    }

                  }
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the settings dialog has been shown (count of 2 or more), returning with the
        // permission granted sets the granted flag.
        int denyCount = preferences.getInt("location_pernission_deny_count", 0) ;
          if( denyCount >= 2 && ContextCompat.checkSelfPermission(WordsSelectionActivity.this, Manifest.permission.RECORD_AUDIO)==PackageManager.PERMISSION_GRANTED) {
            prefsEditor.putBoolean("first_time_audio_permission_granted", true).commit();
          }
    }

    @Override
    public void onStart() {
        // Analytics failures are caught and printed so they cannot stop the screen from starting.
        try {
            AnalyticsTracker.getInstance(this).logScreen("select words page");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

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

    @Override
    public void onDestroy() {
        super.onDestroy();

        // onPause normally destroys and nulls the recognizer first, so this only releases one
        // still held at this point.
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // The recognizer is cancelled, destroyed and set to null, and the listening flag and mic
        // animation are reset, so after returning the next mic tap starts a fresh session.
        if (speechRecognizer != null) {
            speechRecognizer.cancel();
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
        isListening = false;
        insideAudioImage.clearAnimation();
    }

    /**
     * Starts a session when not listening and stops it otherwise. A start rebuilds the recognizer
     * if onPause or an earlier stop released it.
     */
    public final void toggleVoiceSearch() {
        if (!isListening) {
            isListening = true;
            if (speechRecognizer == null) {
                System.out.println("error msg isRecognitionAvailable is false");
                speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
                speechRecognizer.setRecognitionListener(this);
            }
            // The recognition language is the ISO code WordQueries gives for the stored
            // base_language_id.
            String langCode = WordQueries.getInstance(this.getApplicationContext()).langIsoCode(preferences.getInt("base_language_id", 0));
            System.out.println("lang code : " + langCode);
            recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, langCode);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.getPackageName());
            try {
                AppUtil.showStyledToast(this, this.labels33.get("lblSpeakNowMsg"));
                blinkAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.blink);
                // The blink animation on the inside mic keeps running until onResults, a stop,
                // onPause or an ending error clears it.
                speechRecognizer.startListening(recognizerIntent);
                insideAudioImage.startAnimation(blinkAnimation);
            } catch (ActivityNotFoundException e) {
                System.out.println("exception : " + e);
            }
        } else {
            // Stopping destroys the recognizer and sets the field to null, so the next start
            // creates a new one.
            isListening = false;
            if (speechRecognizer != null) {
                speechRecognizer.cancel();
                speechRecognizer.destroy();
                speechRecognizer = null;
            }
            insideAudioImage.clearAnimation();
        }
    }

    @Override
    public void onReadyForSpeech(Bundle bundle) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float v) {

    }

    @Override
    public void onBufferReceived(byte[] bytes) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onError(int errorCode) {
        // errorMsg is only logged. In the retry branches isListening stays true and the mic
        // animation keeps running. new Handler() binds to the calling thread's looper, and the
        // runnables get this activity.
        String errorMsg = null;
        switch (errorCode) {
            // Network timeout, audio, client, no-match and permission errors schedule a retry
            // runnable after 1000 ms. Network, server, speech-timeout, busy and unlisted errors end
            // the session instead.
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                (new Handler()).postDelayed(new WordsSpeechStarter2(WordsSelectionActivity.this), 1000);
                errorMsg = "Network timeout";
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                // The toast and reset happen only while a session is marked active; the recognizer
                // is not cancelled in this branch.
                errorMsg = labels33.get("msgInternetErrorAlert");
                if (isListening) {
                    isListening = false;
                    insideAudioImage.clearAnimation();
                    AppUtil.showStyledToast(WordsSelectionActivity.this, labels33.get("msgInternetErrorAlert"));
                }
                break;
            case SpeechRecognizer.ERROR_AUDIO:
                errorMsg = labels33.get("msgError");
                (new Handler()).postDelayed(new WordsSpeechStarter2(WordsSelectionActivity.this), 1000);
                break;
            case SpeechRecognizer.ERROR_SERVER:
                // Server, speech-timeout, busy and unlisted errors all reset the flag and the
                // animation and cancel the recognizer while a session is marked active.
                if (isListening) {
                    isListening = false;
                    insideAudioImage.clearAnimation();
                    speechRecognizer.cancel();
                }
                errorMsg = "error from server";
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                errorMsg = labels33.get("msgError");
                (new Handler()).postDelayed(new StartListeningRunnable(WordsSelectionActivity.this), 1000);
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                errorMsg = labels33.get("lblNoVoiceInPut");
                if (isListening) {
                    isListening = false;
                    insideAudioImage.clearAnimation();
                    speechRecognizer.cancel();
                }
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                errorMsg = labels33.get("lblNoMatchMsg");
                (new Handler()).postDelayed(new WordsSpeechStarter2(WordsSelectionActivity.this), 1000);
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                errorMsg = labels33.get("lblAlreadyBusy");
                if (isListening) {
                    isListening = false;
                    insideAudioImage.clearAnimation();
                    speechRecognizer.cancel();
                }
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                (new Handler()).postDelayed(new WordsSpeechStarter2(WordsSelectionActivity.this), 1000);
                errorMsg = "Insufficient permissions";
                break;
            default:
                // Unlisted error codes end the listening session.
                if (isListening) {
                    isListening = false;
                    insideAudioImage.clearAnimation();
                    speechRecognizer.cancel();
                }
                errorMsg = "Didn't understand, please try again.";
                break;
        }
        System.out.println("error msg" + errorMsg);
    }

    @Override
    public void onResults(Bundle results) {
        // Only the first recognition result is used. setText fires the watcher, which runs
        // searchWords on the trimmed text and clears isListening; the explicit call then searches
        // again with the untrimmed result.
        if (results != null) {
            ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            insideAudioImage.clearAnimation();
            if (matches != null && matches.size() > 0) {

                String str = (String) matches.get(0);
                searchEditText.setText(str, TextView.BufferType.EDITABLE);
                searchWords(str);

                System.out.println("SpeechRecognizer result not null");

            } else {

                System.out.println("SpeechRecognizer result null");
            }
        } else {
            insideAudioImage.clearAnimation();
            System.out.println("SpeechRecognizer is result null");

        }
    }


    @Override
    public void onPartialResults(Bundle bundle) {
    }

    @Override
    public void onEvent(int i, Bundle bundle) {
    }

    /**
     * Shown after repeated record-permission denials on API 29 and above. Open settings launches
     * the app's details page with request code 12345, and onResume later records a grant. Cancel
     * shows a toast and closes the screen.
     */
    public final void showPermissionDialog() {
         AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
         // Setting Dialog Title
         TextView alertTitle = new TextView(this);
         alertTitle.setText(labels33.get("lblPermissionRequired"));
         alertTitle.setPadding(10, 10, 10, 10);
        alertTitle.setGravity(Gravity.CENTER);
         alertTitle.setBackgroundColor(getResources().getColor(R.color.title_bg));
         alertTitle.setTextColor(Color.WHITE);
         alertTitle.setTextSize(20);
         alertDialog.setCancelable(false);
         alertDialog.setCustomTitle(alertTitle);
         // Setting Dialog Message
         alertDialog.setMessage(labels33.get("msgNeedRecordPermission"));
       alertDialog.setPositiveButton(labels33.get("lblOpenSetting"), (dialog, which) -> {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 12345);
            }).setNegativeButton(labels33.get("lblCancelAlert"), (dialog, which) -> {
                dialog.dismiss();
                AppUtil.showLongToast(WordsSelectionActivity.this, labels33.get("lblRecordPermissionMessage"));
                finish();
            });
        // The button and message views are looked up on the dialog returned by show(), once its
        // content has been created.
        AlertDialog alertDialog1 = alertDialog.show();
       Button positiveButton = alertDialog1.findViewById(android.R.id.button1);
       positiveButton.setTransformationMethod(null);
       Button negButton = alertDialog1.findViewById(android.R.id.button2);
       negButton.setTransformationMethod(null);
       TextView messageText = (TextView)alertDialog1.findViewById(android.R.id.message);
       messageText.setGravity(Gravity.CENTER);
       alertDialog1.show();
     }

    /* Inserting category value to database.*/
    public static void insertCategory(WordsSelectionActivity responseDataToDB, String categoryName) {
        responseDataToDB.prefsEditor.putInt("new_category_id", responseDataToDB.preferences.getInt("new_category_id", 100) + 1).apply();
        // Called for its side effect before the static UserDatabase.database is used for the
        // insert.
        UserDatabase.getInstance(activity);
        int categoryId = responseDataToDB.preferences.getInt("new_category_id", 100);
        ContentValues values = new ContentValues();
        values.put("cat_id", categoryId);
        values.put("cat_name", categoryName);
        values.put("new_category_status", 1);
        UserDatabase.database.insert("user_staple_category", null, values);
    }

    /**
     * Shaped as a dialog click listener so it can be passed as a method reference. It leaves
     * without saving and uses the categoryId from the launching intent.
     */
    public void openWordsActivity(DialogInterface dialog, int which){
        dialog.cancel();
        LanguageItem language2 = WordQueries.getInstance(this).getActiveLanguage();
        Intent intent = new Intent(appContext, WordsActivity.class);
        intent.putExtra("categoryId", this.getIntent().getIntExtra("categoryId", 0));
        intent.putExtra("categoryName", categoryName);
        intent.putExtra("isExistingCategory", 0);
        intent.putExtra("fromStaple", true);
        intent.putExtra("selLangId", language2.id);
        intent.putExtra("language", language2.name);
        startActivity(intent);
        finish();
    }

    /**
     * Each branch clears the category's stored words if any exist, resets the flags it covers and
     * writes the checked ids again. The expandable-only branch writes only categoryWords; the
     * other two write selectedWords and categoryWords, so a word checked in both can be written
     * and counted twice.
     */
    public final void saveSelectedWords(String categoryName) {


        int count = 0;
        if(expandableChanged&&wordsChanged){

            boolean hasSelectedWord = UserDatabase.getInstance(appContext).hasStapleWord(categoryName);
            if (hasSelectedWord) {
                UserDatabase.getInstance(this).clearStapleWordColumn(categoryName);
            }

            wordsChanged = false;
            expandableChanged = false;

            if (selectedWords != null && selectedWords.size() > 0) {

                for (int i = 0; i < selectedWords.size(); i++) {
                    if (selectedWords.get(i).selected) {
                        System.out.println("selected word name :- " +selectedWords.get(i).name + "id :- " + selectedWords.get(i).id);
                        UserDatabase.getInstance(this).setStapleWordForSet(selectedWords.get(i).id,categoryName);
                        count = count + 1;
                    } else {
                        System.out.println("selected word not  name :- " + selectedWords.get(i).name);
                    }
                }
            }

            for (Map.Entry<String, List<Category2>> categoryItems : categoryWords.entrySet()) {
                System.out.println(categoryItems.getKey());
                for (int i = 0; i < categoryWords.get(categoryItems.getKey()).size(); i++) {
                    if (categoryWords.get(categoryItems.getKey()).get(i).selected) {
                        count = count + 1;
                        UserDatabase.getInstance(this).setStapleWordForSet(categoryWords.get(categoryItems.getKey()).get(i).id,categoryName);
                    } else {
                        System.out.println("selected word not  name :- " + categoryWords.get(categoryItems.getKey()).get(i).name);
                    }

                }

            }
        } else if (expandableChanged){
            boolean hasSelectedWord = UserDatabase.getInstance(appContext).hasStapleWord(categoryName);
            if (hasSelectedWord) {
                UserDatabase.getInstance(this).clearStapleWordColumn(categoryName);
            }

            expandableChanged = false;

            for (Map.Entry<String, List<Category2>> categoryItems : categoryWords.entrySet()) {
                System.out.println(categoryItems.getKey());
                for (int i = 0; i < categoryWords.get(categoryItems.getKey()).size(); i++) {
                    if (categoryWords.get(categoryItems.getKey()).get(i).selected) {
                        UserDatabase.getInstance(this).setStapleWordForSet(categoryWords.get(categoryItems.getKey()).get(i).id,categoryName);
                        count = count + 1;
                    } else {
                        System.out.println("selected word not  name :- " + categoryWords.get(categoryItems.getKey()).get(i).name);
                    }
                }
            }

        } else if(wordsChanged){
            boolean hasSelectedWord = UserDatabase.getInstance(appContext).hasStapleWord(categoryName);
            if (hasSelectedWord) {
                UserDatabase.getInstance(this).clearStapleWordColumn(categoryName);
            }

            wordsChanged = false;

            if (selectedWords != null && selectedWords.size() > 0) {

                for (int i = 0; i < selectedWords.size(); i++) {
                    if (selectedWords.get(i).selected) {
                        System.out.println("selected word name :- " +selectedWords.get(i).name + "id :- " + selectedWords.get(i).id);
                        UserDatabase.getInstance(this).setStapleWordForSet(selectedWords.get(i).id,categoryName);
                        count = count + 1;
                    } else {
                        System.out.println("selected word not  name :- " + selectedWords.get(i).name);
                    }
                }
            }

            for (Map.Entry<String, List<Category2>> categoryItems : categoryWords.entrySet()) {
                System.out.println(categoryItems.getKey());
                for (int i = 0; i < categoryWords.get(categoryItems.getKey()).size(); i++) {
                    if (categoryWords.get(categoryItems.getKey()).get(i).selected) {
                        count = count + 1;
                        UserDatabase.getInstance(this).setStapleWordForSet(categoryWords.get(categoryItems.getKey()).get(i).id,categoryName);
                    } else {
                        System.out.println("selected word not  name :- " + categoryWords.get(categoryItems.getKey()).get(i).name);
                    }

                }

            }
        }

        // Leaves for WordsActivity when something was written or stored words remain, using
        // "new_category_id" from preferences as categoryId. With neither flag set nothing is
        // written, so only the stored-words check decides.
        if (count > 0) {
            LanguageItem language2 = WordQueries.getInstance(appContext).getActiveLanguage();
            Intent intent = new Intent(appContext, WordsActivity.class);
            intent.putExtra("categoryId", preferences.getInt("new_category_id", 100));
            intent.putExtra("categoryName", categoryName);
            intent.putExtra("isExistingCategory", 0);
            intent.putExtra("fromStaple", true);
            intent.putExtra("selLangId", language2.id);
            intent.putExtra("language", language2.name);
            startActivity(intent);
            finish();
        } else if (UserDatabase.getInstance(this).hasStapleWord(categoryName)){
                LanguageItem language2 = WordQueries.getInstance(appContext).getActiveLanguage();
                Intent intent = new Intent(appContext, WordsActivity.class);
                intent.putExtra("categoryId", preferences.getInt("new_category_id", 100));
                intent.putExtra("categoryName", categoryName);
                intent.putExtra("isExistingCategory", 0);
                intent.putExtra("fromStaple", true);
                intent.putExtra("selLangId", language2.id);
                intent.putExtra("language", language2.name);
                startActivity(intent);
                finish();
        } else {
            // With nothing written and no stored words, the zero keeps onBackPressed on this page.
            selectedCount = 0;
            AppUtil.showLongToast(WordsSelectionActivity.this, labels33.get("msgSelectAtLeastOneWord"));
        }
    }

    /**
     * Returns the text after the first "=" of the first "|"-segment, e.g. "a=b=c|d" gives "b". The
     * -1 limit keeps trailing empty parts, so "a=" gives an empty string instead of a one-element
     * array.
     */
    private static String firstSegmentValue(String column) {
        String segment = column.split("\\|", -1)[0];
        return segment.contains("=") ? segment.split("=", -1)[1] : segment;
    }

    /**
     * Inner class, so it reads and writes the activity's fields directly; categoryWords and
     * categories are set on the worker thread and read in onPostExecute.
     */
    public class LoadCategoriesTask extends AsyncTask<Void, Void, Void> {
        /** The screen this task loads for; ExclusiveGroupExpandListener reaches its list through it. */
        public final WordsSelectionActivity activity = WordsSelectionActivity.this;

        @Override
        public void onPreExecute() {
            // Back cancels the dialog, which runs the cancel listener set in onCreate; touching
            // outside does not.
            loadingDialog = ProgressDialog.show(activity, null, labels33.get("msgDataLoading"), true);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            // Called for its side effect before the static WordQueries.database is used.
            WordQueries.getInstance(WordsSelectionActivity.this);
            String selectedCategory = categoryName;
            String engCatName = null;
            HashMap<String, List<Category2>> categorySets = new HashMap<>();
            SharedPreferences sharedPreferences = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
            String secondColumn = AppUtil.targetLanguage;
            String baseColumn = AppUtil.currentDownloadUrl;
            // One row per active super category joined to masterword on the English name, ignoring
            // case, in cat_order order. Column 1 is the name in the base-language column named by
            // base_language_name; column names are concatenated into the SQL, while values below
            // are bound with ?.
            String categoryQuery = "select b.cat_id , b.[" + sharedPreferences.getString("base_language_name", "")
                    + "], b.image , count(a.set_id) cnt, a.[super_category], sum(a.is_sample) free_cnt from masterword as a, category as b  where (a.[super_category]) = (b.english) collate nocase   and b.[is_active]=1  and b.type='super category' group by b.english order by b.cat_order";
            System.out.println("categorylist query :- " + categoryQuery);
            Cursor cursor = null;
            Cursor wordCursor = null;
            try {
                cursor = WordQueries.database.rawQuery(categoryQuery, null);
                cursor.moveToFirst();
                String baseWord = null;
                String secondWord = null;
                while (!cursor.isAfterLast()) {
                    ArrayList<Category2> words = new ArrayList<>();
                    // Categories for which countCategorySets returns 0 get no entry in the map.
                    int wordCount = WordQueries.getInstance(WordsSelectionActivity.this).countCategorySets(WordsSelectionActivity.this, cursor.getString(1));
                    System.out.println(" Words count in category :- " + wordCount);
                    if (wordCount != 0) {
                        String engCatQuery = "select english from category where type = 'super category' and [" + baseColumn + "] = ?";
                        System.out.println("query 2 :- " + engCatQuery);
                        // wordCursor always tracks the newest cursor so the finally block can
                        // close it if a query or read throws midway.
                        Cursor engCatCursor = wordCursor = WordQueries.database.rawQuery(engCatQuery, new String[]{cursor.getString(1)});
                        engCatCursor.moveToFirst();
                        // With several matching rows the last English name wins; with none,
                        // engCatName keeps its previous value.
                        while (!engCatCursor.isAfterLast()) {
                            engCatName = engCatCursor.getString(0);
                            engCatCursor.moveToNext();
                        }
                        System.out.println("engCatName :- " + engCatName);
                        engCatCursor.close();
                        String setQuery = "select set_id, [" + baseColumn + "], [" + secondColumn
                                + "] from masterword where super_category like ? order by set_order";
                        // LIKE with "%" on both sides matches any super_category containing the
                        // name, so one word can land in several groups, which is why the update
                        // methods scan every group.
                        String[] setQueryArgs = new String[]{"%" + engCatName + "%"};
                        System.out.println("query  :- " + setQuery);
                        Cursor setCursor;
                        // For an existing category with stored words, stored ids are added as
                        // checked even when a column reads "null". In every other case a row is
                        // added unchecked, and only when neither first-segment value is the text
                        // "null", ignoring case.
                        if (selectedCategory != null && !selectedCategory.equalsIgnoreCase("")) {
                            if (UserDatabase.getInstance(WordsSelectionActivity.this).hasStapleWord(selectedCategory)) {
                                ArrayList<Integer> savedIds = UserDatabase.getInstance(WordsSelectionActivity.this).getStapleSetIds(selectedCategory);
                                Cursor savedCursor = wordCursor = WordQueries.database.rawQuery(setQuery, setQueryArgs);
                                savedCursor.moveToFirst();
                                while (!savedCursor.isAfterLast()) {
                                    int setId = savedCursor.getInt(0);
                                    // A column holding "|" is split into segments, and the text
                                    // after the first "=" in the first segment is kept. For
                                    // "x=dog|y=cat" the word is "dog". Without "|" the whole
                                    // column is the segment, and one without "=" is kept as is.
                                    baseWord = firstSegmentValue(savedCursor.getString(1));
                                    secondWord = firstSegmentValue(savedCursor.getString(2));
                                    if (!savedIds.contains(setId)) {
                                        if (!baseWord.equalsIgnoreCase("null") && !secondWord.equalsIgnoreCase("null")) {
                                            Category2 word = new Category2(setId, baseWord);
                                            word.selected = Boolean.FALSE;
                                            words.add(word);
                                        }
                                    } else {
                                        Category2 word = new Category2(setId, baseWord);
                                        word.selected = Boolean.TRUE;
                                        words.add(word);
                                    }
                                    savedCursor.moveToNext();
                                }
                                savedCursor.close();
                            } else {
                                setCursor = wordCursor = WordQueries.database.rawQuery(setQuery, setQueryArgs);
                                setCursor.moveToFirst();
                                while (!setCursor.isAfterLast()) {
                                    int setId = setCursor.getInt(0);
                                    baseWord = firstSegmentValue(setCursor.getString(1));
                                    secondWord = firstSegmentValue(setCursor.getString(2));
                                    if (!baseWord.equalsIgnoreCase("null") && !secondWord.equalsIgnoreCase("null")) {
                                        Category2 word = new Category2(setId, baseWord);
                                        word.selected = Boolean.FALSE;
                                        words.add(word);
                                    }
                                    setCursor.moveToNext();
                                }
                                setCursor.close();
                            }
                        } else {
                            setCursor = wordCursor = WordQueries.database.rawQuery(setQuery, setQueryArgs);
                            setCursor.moveToFirst();
                            while (!setCursor.isAfterLast()) {
                                int setId = setCursor.getInt(0);
                                baseWord = firstSegmentValue(setCursor.getString(1));
                                secondWord = firstSegmentValue(setCursor.getString(2));
                                if (!baseWord.equalsIgnoreCase("null") && !secondWord.equalsIgnoreCase("null")) {
                                    Category2 word = new Category2(setId, baseWord);
                                    word.selected = Boolean.FALSE;
                                    words.add(word);
                                }
                                setCursor.moveToNext();
                            }
                            setCursor.close();
                        }
                        // The key is the same base-language name passed to countCategorySets and
                        // to the English-name lookup.
                        categorySets.put(cursor.getString(1), words);
                    }
                    cursor.moveToNext();
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (wordCursor != null) {
                    wordCursor.close();
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Assigned even after a caught exception, so a failed read leaves a partial or empty
            // map.
            categoryWords = categorySets;
            categories = WordQueries.getInstance(WordsSelectionActivity.this).getCategoryList(WordsSelectionActivity.this);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // AsyncTask skips onPostExecute for a cancelled task, so a cancelled load never binds
            // the list.
            loadingDialog.dismiss();

            categoriesAdapter = new WordGroupAdapter(WordsSelectionActivity.this, categories, categoryWords, WordsSelectionActivity.this);
            categoriesList.setAdapter(categoriesAdapter);
            categoriesList.expandGroup(0);
            // Set after expandGroup(0), so the first expansion happens before this listener is
            // attached.
            categoriesList.setOnGroupExpandListener(new ExclusiveGroupExpandListener(this));

        }
    }
}
