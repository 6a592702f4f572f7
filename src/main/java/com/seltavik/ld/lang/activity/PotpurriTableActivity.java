/*
 * Shows one word category as a scrollable grid with base words in a left column, language names
 * along the top and a translation in each body cell, all held in wordGrid. Row 0 of wordGrid holds
 * the language headers and column 0 holds the base words, so body cell (k, j) of the screen reads
 * wordGrid[k+1][j+1]. onCreate reads preferences and intent extras, measures the screen and starts
 * WordLoadTask, which fills wordGrid off the UI thread and then builds the views in a fixed order:
 * quadrants, scroll views, tables, headers, turbo play, selection rows and word cells. Every cell
 * is screenWidth/columnCount wide and screenHeight/10 tall. The shared flags isAudioPlaying and
 * isTurboPlaying keep a single-word playback, a contribution screen and turbo play from starting
 * over one another.
 */
package com.seltavik.ld.lang.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;

import com.ma.ldlang.scandinavian.R;

import app.database.AnalyticsTracker;
import app.database.WordQueries;
import app.callbacks.TableListener;
import app.model.LanguageItem;
import app.model.WordItem2;
import app.ui.listeners.NoOpDismissListener;
import app.ui.listeners.PitchSeekListener;
import app.ui.listeners.PotpurriTableTouchListener;
import app.ui.listeners.PotpurriTouchListener;
import app.ui.listeners.ScrollSyncView;
import app.ui.listeners.SyncScrollView;
import app.ui.listeners.TurboPlayController;
import app.ui.listeners.TurboPlayControls;
import app.util2.AppUtil;
import app.util2.GameConstants;
import app.util2.PotpourriLanguageStore;
import app.util2.SingleAppLanguageLoader;
import app.widget.PickerOption;
import app.widget.QuestionAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Registers itself as the scroll callback for all four scroll views (wired in onPostExecute) and
 * is handed to TurboPlayController as a TableListener.
 */
public class PotpurriTableActivity extends
        ActionBarPopupActivity implements SyncScrollView.ScrollSyncListener,ScrollSyncView.ScrollListener,TableListener {

    /**
     * Holds headerRow, the row of language names, and sits inside topGrid.
     */
    public TableLayout topTable;
    /**
     * One wrapped row per base word; highlightSelectionCell finds rows here by index.
     */
    public  TableLayout selectionTable;
    /**
     * Body rows, created empty by addEmptyRow and filled with cells by addWordCell.
     */
    public  TableLayout wordsTable;
    /**
     * Holds only the "Words" cell in the top-left corner.
     */
    public  TableLayout headerTable;
    /**
     * Text for the UI, looked up by key such as "lblContribute" or "msgDataLoading".
     */
    public HashMap<String, String> labels20;
    /**
     * True when the stored premium flag is set, or when a rewarded video or target purchase grants
     * access; the grid queries receive it.
     */
    public boolean isPremium;
    /**
     * Static so the static builder methods can size cells; set once in onCreate from the default
     * display.
     */
    public static int screenHeight;
    public static int screenWidth;
    public SharedPreferences prefs13;
    /**
     * Filled by WordLoadTask; [0][j] are language headers, [i][0] base words, and the string
     * "null" marks a missing value in several fields.
     */
    public WordItem2 [][]wordGrid;
    /**
     * Counts the language headers added; nothing in this class reads it back.
     */
    public int wordCount =0;
    /**
     * Insert position for the next selection row, so selection rows keep the order in which they
     * are added.
     */
    public int selectionCount=0;
    /**
     * Write index while the Urdu grid is compacted; it ends equal to the new row count.
     */
    public int validRowCount = 0;
    /**
     * 0-based row of selectionTable last highlighted; position 0 passed to highlightSelectionCell
     * reuses it.
     */
    public int selectedColumn;
    /**
     * 0-based body row and column last highlighted by highlightWordCell.
     */
    public int selectedRow;
    public int selectedCol;
    /**
     * Player for a single tapped word; released before a new one is created and again on
     * completion.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Created in setupTurboPlay, so it stays null until WordLoadTask has finished.
     */
    public TurboPlayController turboPlayer;
    public PotpourriLanguageStore languageManager;
    public SyncScrollView topGrid;
    public SyncScrollView bottomGrid;
    public ScrollSyncView leftGrid;
    public ScrollSyncView rightGrid;
    public RelativeLayout topLeftCell;
    public RelativeLayout topRightCell;
    public RelativeLayout bottomLeftCell;
    public RelativeLayout bottomRightCell;
    public SingleAppLanguageLoader adHelper;
    /**
     * Set when a rewarded video was watched less than an hour ago.
     */
    public boolean hasRewardedVideo = false;
    /**
     * Chooses which query builds wordGrid in WordLoadTask.
     */
    public boolean showLanguagePage = false;
    public String categoryName = "";
    public String categoryNameEnglish = "";
    public RelativeLayout turboPlayLayout;
    public RelativeLayout tableLayout;
    public RelativeLayout repeatTimesLayout;
    public boolean isTargetPurchased = false;
    /**
     * Background loader started at the end of onCreate.
     */
    public WordLoadTask loadTask = null;
    /**
     * Language names in upper case, used both as key and value; passed to getCategoryTable.
     */
    public HashMap<String, String> languageNames = new HashMap<String, String>();
    /**
     * Scratch row shared by the builder methods; each one overwrites it, which is why they lock on
     * the activity.
     */
    public TableRow currentRow;
    public TableRow headerRow;
    public ProgressDialog loadingDialog;
    /**
     * True while a single word plays; blocks both playAudio and opening a contribution screen.
     */
    public Boolean isAudioPlaying =false;

    public PotpurriTableActivity() {
        super(false);
    }

    /**
     * Back first closes an open repeat-times panel, then an open pitch panel, and only when
     * neither is showing does it fall through to the normal back handling.
     */
    @Override
    public void onBackPressed() {
        // Reads the panel by id, so the panel's layout must be present even before the grid has
        // loaded.
        LinearLayout timesRepeatLayout = (LinearLayout)findViewById(R.id.ll_repeat_times);
        if(timesRepeatLayout.getVisibility()==View.VISIBLE)
        {
            // Sets prevAllowed before simulating a click on bottomPanel, whose click handler
            // setupTurboPlay binds to turboPlayer.onPrevClicked.
            turboPlayer.prevAllowed = true;
            turboPlayer.bottomPanel.performClick();
            repeatTimesLayout.setVisibility(View.GONE);
            System.out.println("onBackPress time repeat visibility is visible.");
        }else
        {
            LinearLayout pitchLayout = (LinearLayout)findViewById(R.id.ll_pitch);
            if(pitchLayout.getVisibility()==View.VISIBLE)
            {
                // Sets nextAllowed before simulating a click on iconImage, whose click handler is
                // turboPlayer.onNextClicked.
                turboPlayer.nextAllowed = true;
                turboPlayer.iconImage.performClick();
                repeatTimesLayout.setVisibility(View.GONE);
                System.out.println("onBackPress time repeat ll_pitch visibility is visible.");
            }  else
            {
                System.out.println("onBackPress time repeat visibility is not visible.");
                // Reached only when both panels are hidden; hands the event to the dispatcher
                // instead of closing the activity directly.
                getOnBackPressedDispatcher().onBackPressed();
            }
        }

    }
    /**
     * True while turbo play runs; read by playAudio, onWordClick and onPause.
     */
    public Boolean isTurboPlaying =false;
    /**
     * Set just before ContributeDialog is launched from a word cell.
     */
    public Boolean isContributing = false;
    /**
     * Number of columns on screen including the base-word column; every width is screenWidth
     * divided by it.
     */
    public int columnCount = 3;
    /**
     * Set in onPause when turbo play was running and cleared again in onResume.
     */
    public boolean resumeTurboPlay = false;
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Same preference file that playAudio reads for the audio extraction path.
        prefs13 = getApplicationContext().getSharedPreferences(
                "com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
        AppUtil.installCrashLogger();

        // With splash state 0 the activity launches the splash and finishes at once, so none of
        // the fields below get set.
        if (AppUtil.splashState == 0) {
            AppUtil.startSplashIfIdle(this);
            this.finish();
        } else {
            // The language store decides how many columns and header cells the grid has.
            languageManager = new PotpourriLanguageStore(this);
            languageManager.load(this);
            adHelper = new SingleAppLanguageLoader(this);
            adHelper.load(this);
            long now = System.currentTimeMillis();
            // A missing timestamp reads as 0, so the one-hour check fails; watched at time T, a
            // call at T plus 30 minutes gives now <= T + 3,600,000 and grants access.
            long lastReward = prefs13.getLong(
                    "rewarded_video_watch_time", 0L);

            System.out
                    .println("Current time video: " + now + ":" + lastReward);

            // a watched rewarded video unlocks content for one hour
            if (now <= lastReward + 3600000L) {
                hasRewardedVideo = true;
            }
            // With one language there is a single translation column, so cells widen: on a
            // 1080-pixel-wide screen each is 540 pixels instead of 360.
            if(languageManager.size()==1) {
                columnCount = 2;
            }
            setContentView(R.layout.activity_potpurri_table);
            // Labels must load before the toolbar title and the loading dialog, both of which read
            // labels20.
            labels20 = ActionBarHomeActivity.loadLabels();
            loadBannerAd(R.id.adViewLayout);

            isPremium = prefs13.getBoolean("isPremium", false);
            isTargetPurchased = prefs13.getBoolean(
                    "isTargetPurchased", false);
            // Either a rewarded video inside its hour or a target purchase turns on premium for
            // this screen.
            if (hasRewardedVideo || isTargetPurchased) {
                isPremium = true;
            }
            // Title joins the localized potpourri label with the category name from the intent.
            setupToolbar(((String) this.labels20.get("lblPotpourriTitle") + " - " + getIntent().getStringExtra("categoryName")), true,
                    (Toolbar) this.findViewById(R.id.custom_toolbar));

            getIntent().getIntExtra("categoryId", 0);
            // categoryName goes to ContributeDialog; categoryNameEnglish is what the grid queries
            // receive.
            categoryName = getIntent().getStringExtra(
                    "categoryName");
            categoryNameEnglish = getIntent().getStringExtra(
                    "categoryNameEnglish");
            // Defaults to false, which leads WordLoadTask to getCategoryTable.
            showLanguagePage = getIntent().getBooleanExtra(
                    "boolean_to_show_potpurri_language_page", false);
            // The three layouts come from the content view; the table quadrants are added into
            // tableLayout later.
            tableLayout = (RelativeLayout) findViewById(R.id.table);
            turboPlayLayout = (RelativeLayout) findViewById(R.id.turbo_play);
            repeatTimesLayout = (RelativeLayout) findViewById(R.id.rl_times_repeat);

            // Screen size is taken from the default display; the whole grid geometry derives from
            // these two numbers.
            final WindowManager wm = (WindowManager) getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            final Display dis = wm.getDefaultDisplay();
            final Point point = new Point();
            dis.getSize(point);
            screenWidth = point.x;
            screenHeight = point.y;
            // Started last because doInBackground reads showLanguagePage, categoryNameEnglish and
            // isPremium, all set above.
            loadTask = new WordLoadTask();
            loadTask.execute();
        }


    }

    /**
     * Appends one language name cell to headerRow, so headerRow must already exist; index is the
     * wordGrid column (1-based) and becomes the row's tag.
     */
    public static void addLanguageHeader(PotpurriTableActivity activity, String language,int index){
        // Locks the activity because currentRow is shared scratch state that the other builders
        // also overwrite.
        synchronized (activity){
            activity.currentRow = new TableRow(activity.getApplicationContext());
            // Header cells use the same width and height as body cells so the columns line up
            // while scrolling.
            TableRow.LayoutParams layoutParms = new TableRow.LayoutParams(screenWidth/activity.columnCount, screenHeight/10);
            activity.currentRow.setLayoutParams(layoutParms);
            final LayoutInflater wordInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View wordView = (View) wordInflater.inflate(R.layout.list_item_selection_row, null);
            TextView tv = (TextView) wordView
                    .findViewById(R.id.tv_name);
            tv.setText(language);
            wordView.setLayoutParams(layoutParms);
            activity.currentRow.addView(wordView);
            activity.currentRow.setTag(Integer.valueOf(index));
            activity.headerRow.addView(activity.currentRow);
            activity.wordCount++;
            // Tapping a header only shows an alert with the full language name.
            wordView.setOnClickListener(v -> activity.showLanguageName(language));

        }

    }

    /**
     * Shows the language name prefixed with the localized "lblLanguage" label in an alert.
     */
    public void showLanguageName(String language) {
        AppUtil.showAlert(labels20.get("lblLanguage") + ": " + language, ActionBarHomeActivity.appContext);
    }


    /**
     * On pause the turbo player's MediaPlayer is released and turbo marked inactive;
     * resumeTurboPlay records whether both playing flags were set.
     */
    @Override
    public void onPause() {
        if(turboPlayer!=null)
        {
            // Both flags must be true for the pause to count as turbo play in progress.
            if(isAudioPlaying && isTurboPlaying)
            {
                resumeTurboPlay = true;
                System.out.println("onPause : turboplay is play");

            }else
            {
                System.out.println("onPause : turboplay is not play");

            }
            // Nulling the field after release keeps it from being used again once released.
            MediaPlayer turboMediaPlayer = turboPlayer.player;
            if (turboMediaPlayer != null) {
                turboMediaPlayer.release();
                turboPlayer.player = null;
            }
            // Applied whenever turboPlayer exists, whether or not it was playing.
            turboPlayer.turboActive = false;
        }
        super.onPause();
    }

    /*
     * Adds the "Words" header cell, styled for the current theme.
     */
    public final void addWordsHeader(){
        // Leaves currentRow pointing at this header row; onPostExecute then sets its padding.
        currentRow = new TableRow(getApplicationContext());
        TableRow.LayoutParams layoutParms = new TableRow.LayoutParams(screenWidth/columnCount, screenHeight/10);
        currentRow.setLayoutParams(layoutParms);
        TextView tv = new TextView (getApplicationContext());
        tv.setText("Words");
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(18);
        tv.setTextColor(getResources().getColor(R.color.white));
        tv.setTypeface(null, Typeface.BOLD);
        tv.setLayoutParams(layoutParms);
        // Theme preference: "DARKMODE" and "LIGHTMODE" force a background, any other value follows
        // the system night mode.
        if(prefs13.getString("SYSTEMDEFAULT","SYSTEMDEFAULT").equalsIgnoreCase("DARKMODE")){
            System.out.println("Theme : dark theme");
            tv.setBackgroundResource(R.drawable.bg_potpurri_base_lang_words_dark);
        }
        else if(prefs13.getString("SYSTEMDEFAULT","SYSTEMDEFAULT").equalsIgnoreCase("LIGHTMODE")){
            System.out.println("Theme : light theme");
            tv.setBackgroundResource(R.drawable.bg_potpurri_word_col_a);
        }else {
            System.out.println("Theme : system default");
            // If the system night mode is neither yes nor no, no background is set.
            if ((this.getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK)
                    == Configuration.UI_MODE_NIGHT_YES) {
                System.out.println("Theme : system default : dark theme");
                tv.setBackgroundResource(R.drawable.bg_potpurri_base_lang_words_dark);
            } else {

                if ((this.getResources().getConfiguration().uiMode
                        & Configuration.UI_MODE_NIGHT_MASK)
                        == Configuration.UI_MODE_NIGHT_NO) {
                    System.out.println("Theme : system default : light theme");
                    tv.setBackgroundResource(R.drawable.bg_potpurri_word_col_a);
                }
            }
        }


        currentRow.setGravity(Gravity.CENTER);
        currentRow.addView(tv);
        // headerTable must already exist, so this runs after initTableLayouts.
        headerTable.addView(currentRow);


    }

    /**
     * Only obtains the analytics tracker; any exception is printed so super.onStop is always
     * reached.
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
     * Reports the screen name to analytics; a failure is printed and does not stop super.onStart.
     */
    @Override
    public void onStart() {

        try {

            AnalyticsTracker.getInstance(this).trackScreen("Potpurri table page");

        } catch (Exception e) {

            e.printStackTrace();

        }

        super.onStart();

    }

    /**
     * position is 1-based; a non-zero value becomes 0-based and is stored, e.g. 3 becomes
     * selectedColumn 2, the third selection row, while 0 reuses the last stored row.
     */
    public void highlightSelectionCell(boolean highlight,int position,boolean isTargetCell)
    {
        if(position!=0)
        {
            position--;
            selectedColumn = position;

        }
        System.out.println("table c position :- "+position+", position after decs :- "+selectedColumn);
        // Rows are nested as built by addSelectionRow: outer wrapper row, inner row, then the
        // inflated cell.
        TableRow c = (TableRow) selectionTable.getChildAt(selectedColumn);
        TableRow r = (TableRow) c.getChildAt(0);
        // The cast needs the inflated selection item's root to be a RelativeLayout.
        RelativeLayout selectionCell = (RelativeLayout) r.getChildAt(0);

        // Four backgrounds: highlighted or plain, each in a red target style or a base style.
        if(highlight)
        {
            if(isTargetCell)
            {
                selectionCell.setBackground(getResources().getDrawable(R.drawable.
                        highlight_potpurri_target_word_cell_red));
            }
            else
            {
                selectionCell.setBackground(getResources().getDrawable(R.drawable.
                        highlight_potpurri_cell));
            }
        }
        else
        {
            if(isTargetCell)
            {
                selectionCell.setBackground(getResources().getDrawable(R.drawable.
                        bg_potpurri_target_lang_words_in_red));
            }
            else
            {
                selectionCell.setBackground(getResources().getDrawable(R.drawable.bg_potpurri_base_lang_words));
            }
        }

    }

    /**
     * Both arguments are 1-based wordGrid coordinates; (2, 3) selects body row 1, column 2, and
     * (0, 0) selects the first cell, while a pair with exactly one zero keeps the previous
     * selection.
     */
    public void highlightWordCell(boolean highlight,int posiion,int col,boolean isTargetLanguage)
    {
        if((col==0) || (posiion==0))
        {
            if(col==0 && posiion==0)
            {
                selectedRow = posiion;
                selectedCol = col;
            }
        }
        else
        {
            selectedRow = posiion-1;
            selectedCol = col-1;
        }
        System.out.println("table d position row :- "+selectedRow+", position  col :- "+selectedCol);
        // Body rows contain one wrapper row per cell, each holding the inflated word view from
        // addWordCell.
        TableRow r = (TableRow) wordsTable.getChildAt(selectedRow);
        TableRow c = (TableRow) r.getVirtualChildAt(selectedCol);
        // The cast needs the inflated word item's root to be a RelativeLayout.
        RelativeLayout wordCell = (RelativeLayout) c.getVirtualChildAt(0);

        if(highlight)
        {
            if(isTargetLanguage)
            {
                wordCell.setBackground(getResources().getDrawable(
                        R.drawable.highlight_potpurri_target_word_cell_red));
            }
            else
            {
                wordCell.setBackground(getResources().getDrawable(
                        R.drawable.highlight_potpurri_target_word_cell));
            }

        }
        else {
            if(isTargetLanguage)
            {
                wordCell.setBackground(getResources().getDrawable(R.drawable.bg_potpurri_target_lang_words_in_red));

            }
            else
            {
                wordCell.setBackground(getResources().getDrawable(R.drawable.bg_potpurri_target_lang_words));

            }

        }

    }


    /**
     * Loads wordGrid on a background thread, shows a progress dialog meanwhile and builds every
     * grid view in onPostExecute on the UI thread.
     */
    public class WordLoadTask extends AsyncTask<Void, Void, Void>{
        /**
         * Exceptions are printed and the task still returns normally, so onPostExecute always
         * runs.
         */
        @Override
        public Void doInBackground(Void... voids) {


            // Target language is always added to languageNames, in upper case, on both branches.
            String targetLang = AppUtil.targetLanguage;
            try {
                // With the full package flag set, every language from the database goes into the
                // map before the entry for currentDownloadUrl is removed.
                if (prefs13.getBoolean(
                        "to_check_if_full_package_inapp", false)) {
                    WordQueries.getInstance(PotpurriTableActivity.this);
                    ArrayList <LanguageItem> languageList =
                            WordQueries.getAllLanguages(PotpurriTableActivity.this,AppUtil.currentDownloadUrl);
                    for(int i=0;i<languageList.size();i++)
                    {
                        // Key and value are the same upper-cased name, so the map acts as a set of
                        // language names.
                        languageNames.put(languageList.get(i).languageName.toString().toUpperCase(),
                                languageList.get(i).languageName.toString().toUpperCase());
                    }
                    languageNames.remove(AppUtil.currentDownloadUrl);
                    languageNames.put(targetLang.toUpperCase(),targetLang.toUpperCase());
                } else {
                    languageNames.put(targetLang.toUpperCase(),targetLang.toUpperCase());
                }
                // The language-page path drops "ENGLISH" from the language store before building
                // the grid, so that column is left out and later sizing loops see one fewer
                // language.
                if (showLanguagePage) {
                    languageManager.remove("ENGLISH");
                    wordGrid = WordQueries.getInstance(getApplicationContext()).buildPotpourriGrid(
                            categoryNameEnglish, languageManager,
                            isPremium,AppUtil.currentDownloadUrl);
                    // Only for Urdu is the grid compacted; other languages keep rows whose base
                    // word is "null".
                    if(AppUtil.currentDownloadUrl.equalsIgnoreCase("urdu")) {
                        // keep the header row and only the rows that have a base word
                        int nonNullRows = 0;
                        // Counts body rows with a base word; row 0 is skipped here and added back
                        // as the extra row below.
                        for (int i = 1; i <= wordGrid.length - 1; i++) {
                            if (!wordGrid[i][0].keyName.equalsIgnoreCase("null")) {
                                nonNullRows++;
                            }
                        }
                        // Example: 5 rows with rows 2 and 4 missing give nonNullRows 2 and a 3-row
                        // array.
                        WordItem2[][] tempArray = new
                                WordItem2[nonNullRows + 1][wordGrid[0].length];
                        validRowCount = 0;
                        // Row 0 is copied whole, and because its own keyName is checked at the end
                        // of the pass, validRowCount moves past it; kept rows 1 and 3 then land at
                        // indexes 1 and 2.
                        for (int i = 0; i < wordGrid.length; i++) {
                            for (int j = 0; j < wordGrid[0].length; j++) {
                                if (i == 0) {
                                    tempArray[i][j] = wordGrid[i][j];
                                    System.out.println("temp words :- "
                                            + wordGrid[i][j]+" i = "+i+" j = "+j);
                                } else {
                                    if (!wordGrid[i][0].keyName.equalsIgnoreCase("null")) {
                                        tempArray[validRowCount][j] = wordGrid[i][j];
                                        System.out.println("temp words :- "
                                                + wordGrid[i][j].baseWord+" i = "+validRowCount+" j = "+j);

                                    }

                                }
                            }
                            // The counter advances after each kept row so the next kept row gets
                            // the next slot.
                            if (!wordGrid[i][0].keyName.equalsIgnoreCase("null")) {
                               validRowCount++;
                            }

                        }
                        // After the swap wordGrid.length is the compacted size, which every
                        // builder loop uses.
                        wordGrid = null;
                        wordGrid = tempArray;
                        System.out.println("temp words :- "
                                + wordGrid.length);
                    }
                }
                else {
                    // Default path: rows for the category across the languages collected in
                    // languageNames.
                    wordGrid = WordQueries.getInstance(getApplicationContext()).getCategoryTable(
                            categoryNameEnglish, languageNames,
                            isPremium);
                }
            }
            catch (Exception e)
            {
                // On failure wordGrid keeps whatever it held before.
                e.printStackTrace();
            }
            return null;
        }

        /**
         * The dialog can be dismissed by back or an outside touch; loading continues in the
         * background either way.
         */
        @Override
        public void onPreExecute() {
            loadingDialog = ProgressDialog.show(PotpurriTableActivity.this,
                    null, labels20.get("msgDataLoading"), true);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(true);
            super.onPreExecute();

        }


        @Override
        public void onPostExecute(Void result) {
           /*
           initialize the all the views.
            */
            try {
                // Order matters: quadrants first, then scroll views placed inside them, then
                // tables placed inside the scroll views; each step adds to views the previous one
                // created.
                initRelativeLayouts(PotpurriTableActivity.this);
                initGridViews(PotpurriTableActivity.this);
                initTableLayouts(PotpurriTableActivity.this);
                /*set the listeners for the grids*/
                topGrid.listener = PotpurriTableActivity.this;
                bottomGrid.listener = PotpurriTableActivity.this;
                leftGrid.scrollListener = PotpurriTableActivity.this;
                rightGrid.scrollListener = PotpurriTableActivity.this;

                /*add the "Words" header cell*/
                addWordsHeader();

                /*header row that holds the language names*/
                headerRow = new TableRow(getApplicationContext());
                // currentRow still refers to the words header row that addWordsHeader just added,
                // not to the new headerRow.
                currentRow.setPadding(0, 0, 0, 0);
                topTable.addView(headerRow);

                // One header per language, read from row 0 columns 1 to size, so wordGrid needs at
                // least size + 1 columns.
                for (int j = 1; j <= languageManager.size(); j++) {

                    addLanguageHeader(PotpurriTableActivity.this, wordGrid[0][j].translation, j);
                }
                // Turbo play is set up before the rows are added, so its controller gets the
                // current grid and scroll views.
                setupTurboPlay(PotpurriTableActivity.this);
                // One selection row per body row of wordGrid, skipping header row 0.
                for (int k = 1; k <= wordGrid.length-1; k++) {
                    addSelectionRow(PotpurriTableActivity.this, wordGrid[k][0].keyName);
                }
                // Body row k is created empty and then filled from wordGrid[k+1]; with 3 grid rows
                // and 2 languages this builds 2 rows of 2 cells.
                for (int k = 0; k < wordGrid.length-1; k++) {
                    addEmptyRow(PotpurriTableActivity.this, k);
                    for (int j = 0; j < languageManager.size(); j++) {
                        addWordCell(PotpurriTableActivity.this, k, j);
                    }
                }
                // Reached only when every step above succeeded; an exception is printed and leaves
                // the dialog open.
                loadingDialog.cancel();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }
    /**
     * Splits tableLayout into four quadrants; at 1080×1920 with three columns they are 360×192,
     * 720×192, 360×1728 and 720×1728.
     */
    public static void initRelativeLayouts(PotpurriTableActivity potpurriTableActivity) {
        potpurriTableActivity.topLeftCell = new RelativeLayout(potpurriTableActivity.getApplicationContext());
        // The fixed ids are what the RIGHT_OF and BELOW rules below refer to, so they must be set
        // first.
        potpurriTableActivity.topLeftCell.setId(R.id.relativeLayoutA);
        potpurriTableActivity.topLeftCell.setPadding(0, 0, 0, 0);

        potpurriTableActivity.topRightCell = new RelativeLayout(potpurriTableActivity.getApplicationContext());
        potpurriTableActivity.topRightCell.setId(R.id.relativeLayoutB);
        potpurriTableActivity.topRightCell.setPadding(0, 0, 0, 0);


        potpurriTableActivity.bottomLeftCell = new RelativeLayout(potpurriTableActivity.getApplicationContext());
        potpurriTableActivity.bottomLeftCell.setId(R.id.relativeLayoutC);
        potpurriTableActivity.bottomLeftCell.setPadding(0, 0, 0, 0);


        potpurriTableActivity.bottomRightCell = new RelativeLayout(potpurriTableActivity.getApplicationContext());
        potpurriTableActivity.bottomRightCell.setId(R.id.relativeLayoutD);
        potpurriTableActivity.bottomRightCell.setPadding(0, 0, 0, 0);

        // Top-left is one column wide and one row tall, the same size as a header cell.
        RelativeLayout.LayoutParams paramsA = new RelativeLayout.LayoutParams((screenWidth / potpurriTableActivity.columnCount),
                (screenHeight / 10));
        potpurriTableActivity.topLeftCell.setLayoutParams(paramsA);
        potpurriTableActivity.tableLayout.addView(potpurriTableActivity.topLeftCell);

        // Top-right takes the remaining width, screenWidth minus one column.
        RelativeLayout.LayoutParams paramsB = new RelativeLayout.LayoutParams((screenWidth - (screenWidth  / potpurriTableActivity.columnCount)),
                (screenHeight / 10));
        paramsB.addRule(RelativeLayout.RIGHT_OF, R.id.relativeLayoutA);
        potpurriTableActivity.topRightCell.setLayoutParams(paramsB);
        potpurriTableActivity.tableLayout.addView(potpurriTableActivity.topRightCell);

        // Bottom quadrants take the height left under the header row, screenHeight minus
        // screenHeight/10.
        RelativeLayout.LayoutParams paramsC = new RelativeLayout.LayoutParams((screenWidth  / potpurriTableActivity.columnCount),
                (screenHeight - (screenHeight / 10)));
        paramsC.addRule(RelativeLayout.BELOW, R.id.relativeLayoutA);
        potpurriTableActivity.bottomLeftCell.setLayoutParams(paramsC);
        potpurriTableActivity.tableLayout.addView(potpurriTableActivity.bottomLeftCell);

        RelativeLayout.LayoutParams paramsD = new RelativeLayout.LayoutParams((screenWidth - (screenWidth  / potpurriTableActivity.columnCount)),
                (screenHeight - (screenHeight / 10)));
        paramsD.addRule(RelativeLayout.BELOW, R.id.relativeLayoutB);
        paramsD.addRule(RelativeLayout.RIGHT_OF, R.id.relativeLayoutC);
        potpurriTableActivity.bottomRightCell.setLayoutParams(paramsD);
        potpurriTableActivity.tableLayout.addView(potpurriTableActivity.bottomRightCell);

    }

    /*
    * To initialize the views
    */
    public static void initGridViews(PotpurriTableActivity potpurriTableActivity) {
        // Scroll views get the same sizes as the quadrants they are placed in; topRightCell and
        // the other quadrants must exist already.
        potpurriTableActivity.topGrid = new SyncScrollView(potpurriTableActivity.getApplicationContext());
        potpurriTableActivity.topGrid.setPadding(0, 0, 0, 0);

        potpurriTableActivity.bottomGrid = new SyncScrollView(potpurriTableActivity.getApplicationContext());
        potpurriTableActivity.bottomGrid.setPadding(0, 0, 0, 0);

        potpurriTableActivity.leftGrid = new ScrollSyncView(potpurriTableActivity.getApplicationContext());
        potpurriTableActivity.leftGrid.setPadding(0, 0, 0, 0);

        potpurriTableActivity.rightGrid = new ScrollSyncView(potpurriTableActivity.getApplicationContext());
        potpurriTableActivity.rightGrid.setPadding(0, 0, 0, 0);

        // topGrid spans the right-hand header area; leftGrid covers the base-word column.
        potpurriTableActivity.topGrid.setLayoutParams(new ViewGroup.LayoutParams((screenWidth - (screenWidth / potpurriTableActivity.columnCount)),
                (screenHeight / 10)));
        potpurriTableActivity.leftGrid.setLayoutParams(new ViewGroup.LayoutParams((screenWidth / potpurriTableActivity.columnCount),
                (screenHeight - (screenHeight / 10))));
        potpurriTableActivity.rightGrid.setLayoutParams(new ViewGroup.LayoutParams((screenWidth - (screenWidth / potpurriTableActivity.columnCount)),
                (screenHeight - (screenHeight / 10))));
        potpurriTableActivity.bottomGrid.setLayoutParams(new ViewGroup.LayoutParams((screenWidth - (screenWidth / potpurriTableActivity.columnCount)),
                (screenHeight - (screenHeight / 10))));

        /*
         * Adding all the grids to the relative layouts created.
         */
        potpurriTableActivity.topRightCell.addView(potpurriTableActivity.topGrid);
        potpurriTableActivity.bottomLeftCell.addView(potpurriTableActivity.leftGrid);
        // bottomGrid is nested inside rightGrid, so the body table sits inside two scroll views.
        potpurriTableActivity.rightGrid.addView(potpurriTableActivity.bottomGrid);
        potpurriTableActivity.bottomRightCell.addView(potpurriTableActivity.rightGrid);

    }

    /*
    * To initialize table layouts
    */
    public static void initTableLayouts(PotpurriTableActivity potpurriTableActivity) {
        // Creates the four tables and places each one in its scroll view or quadrant, so
        // initGridViews must have run.
        potpurriTableActivity.headerTable = new TableLayout(potpurriTableActivity.getApplicationContext());
        potpurriTableActivity.headerTable.setPadding(0, 0, 0, 0);

        potpurriTableActivity.topTable = new TableLayout(potpurriTableActivity.getApplicationContext());
        potpurriTableActivity.topTable.setPadding(0, 0, 0, 0);
        potpurriTableActivity.topTable.setId(R.id.tableLayoutB);

        potpurriTableActivity.selectionTable = new TableLayout(potpurriTableActivity.getApplicationContext());
        potpurriTableActivity.selectionTable.setPadding(0, 0, 0, 0);

        potpurriTableActivity.wordsTable = new TableLayout(potpurriTableActivity.getApplicationContext());
        potpurriTableActivity.wordsTable.setPadding(0, 0, 0, 0);

        // Corner table is one cell in size and uses the primary dark color behind the "Words"
        // header.
        TableLayout.LayoutParams headerParams = new TableLayout.LayoutParams((screenWidth / potpurriTableActivity.columnCount),
                (screenHeight / 10));
        potpurriTableActivity.headerTable.setLayoutParams(headerParams);
        potpurriTableActivity.headerTable.setBackgroundColor(potpurriTableActivity.getResources().getColor(R.color.colorPrimaryDark));

        // Holds the "Words" header added by addWordsHeader.
        potpurriTableActivity.topLeftCell.addView(potpurriTableActivity.headerTable);

        TableLayout.LayoutParams topParams = new TableLayout.LayoutParams((screenWidth - (screenWidth
                / potpurriTableActivity.columnCount)), (screenHeight / 10));
        potpurriTableActivity.topTable.setLayoutParams(topParams);
        potpurriTableActivity.topTable.setBackgroundColor(potpurriTableActivity.getResources().getColor(R.color.colorAccent));
        potpurriTableActivity.topGrid.addView(potpurriTableActivity.topTable);

        TableLayout.LayoutParams selectionTableParams = new TableLayout.LayoutParams((screenWidth / potpurriTableActivity.columnCount),
                (screenHeight - (screenHeight / 10)));
        potpurriTableActivity.selectionTable.setLayoutParams(selectionTableParams);
        potpurriTableActivity.selectionTable.setBackgroundColor(potpurriTableActivity.getResources().getColor(R.color.colorAccent));
        potpurriTableActivity.leftGrid.addView(potpurriTableActivity.selectionTable);

        // The body table fills bottomGrid; its size comes from the rows and cells added to it.
        TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.MATCH_PARENT);
        potpurriTableActivity.wordsTable.setLayoutParams(tableParams);
        potpurriTableActivity.bottomGrid.addView(potpurriTableActivity.wordsTable);
    }

    /*
    * Plays the audio of a word cell.
    */
    public void playAudio(WordItem2 item2,LinearLayout llAudio,ImageView
            iv_audio,View view) {
        // Runs only when neither a single word nor turbo play is sounding; otherwise a toast asks
        // the user to stop the audio.
        if (!isAudioPlaying && !isTurboPlaying) {
            final String audioName = item2.audio;
            try {
                // Marks playback and switches the cell's audio background before the file is
                // checked, and every failure path below restores both.
                isAudioPlaying = true;
                llAudio.setBackgroundResource(R.color.color2);
                iv_audio.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.transparent_audio));

                // Audio files are looked up as the stored extraction path plus "voice/" and the
                // word's audio name.
                File file = new File(ActionBarHomeActivity.appContext
                        .getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
                                MODE_PRIVATE).getString(
                                "extractionPath", "") + "voice/" + audioName);
                // A missing file starts an audio download for the language named by the cell's
                // columnId, lower-cased, and plays nothing this time.
                if (!file.exists()) {
                    AppUtil.startAudioDownload(
                            ActionBarHomeActivity.appContext, WordQueries.getInstance(ActionBarHomeActivity.appContext)
                                    .upperKeyTypeName(
                                            item2.
                                                    columnId).toLowerCase(
                                    Locale.ENGLISH));
                    isAudioPlaying = false;
                    llAudio.setBackgroundResource(R.color.bg_icons_app);
                    iv_audio.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.transparent_audio));

                    System.out.println("Missing Audio:"
                            + file.toString() + " Lang:"
                            + item2.baseWord);
                } else {

                    // An existing file is played through a new MediaPlayer, released on
                    // completion.
                    Uri audioUri = Uri.fromFile(file);
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }

                    // MediaPlayer.create returns null when it cannot prepare the file; the
                    // following calls then throw and the generic catch shows the
                    // "msgAudioNotFound" toast.
                    mediaPlayer = MediaPlayer
                            .create(ActionBarHomeActivity.appContext, audioUri);


                    PlaybackParams myPlayBackParams = null;
                    // Speed can only be set from Android M on; below that the file plays at normal
                    // speed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try
                        {
                            System.out.println("potpurri pitch value :- "+turboPlayer.playbackSpeed);
                            myPlayBackParams = new PlaybackParams();
                            myPlayBackParams.setSpeed(turboPlayer.playbackSpeed);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        mediaPlayer.setPlaybackParams(myPlayBackParams);

                    }

                    // On completion the player is released and the flag and icon restored, so the
                    // next tap can play again.
                    mediaPlayer
                            .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mediaPlayer.release();
                                    isAudioPlaying = false;
                                    llAudio.setBackgroundResource(R.color.bg_icons_app);
                                    iv_audio.setImageDrawable(AppCompatResources.getDrawable(PotpurriTableActivity.this, R.drawable.transparent_audio));
                                }

                            });

                    mediaPlayer.start();
                }

            } catch (IllegalArgumentException e) {
                // Each specific failure only restores the flag and the cell's look; only the
                // generic catch below also shows a toast.
                isAudioPlaying = false;
                llAudio.setBackgroundResource(R.color.bg_icons_app);
                iv_audio.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.transparent_audio));

                e.printStackTrace();
            } catch (SecurityException e) {
                isAudioPlaying = false;
                llAudio.setBackgroundResource(R.color.bg_icons_app);
                iv_audio.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.transparent_audio));

                e.printStackTrace();
            } catch (IllegalStateException e) {
                isAudioPlaying = false;
                llAudio.setBackgroundResource(R.color.bg_icons_app);
                iv_audio.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.transparent_audio));

                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                AppUtil.showLongToast(ActionBarHomeActivity.appContext,
                        labels20.get("msgAudioNotFound"));
                isAudioPlaying = false;
                llAudio.setBackgroundResource(R.color.bg_icons_app);
                iv_audio.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.transparent_audio));

            }
        }
        else
        {
            // Shown when another playback is already running.
            AppUtil.showLongToast(ActionBarHomeActivity.appContext,
                    labels20.get("msgStopAudioOfTurboPlay"));
        }

    }
    /**
     * col is the 1-based wordGrid column, used to read the language name from the header row.
     */
    public void onWordClick(WordItem2 item2,int col,View view)
    {
        // A cell with a translation shows the rendering and phonetic text; an empty one ("null")
        // opens the contribution screen instead.
        if (!item2.meaning.equalsIgnoreCase("null")) {
            AppUtil.showAlert(
                    labels20.get("lblRendering")
                            + ": "
                            + item2.meaning
                            + "\n"
                            + labels20.get("lblPhonetic")
                            + ": "
                            + item2.phonetic,
                    ActionBarHomeActivity.appContext);
        } else {
            // Contribution is blocked while any audio plays, matching the playAudio guard.
            if (!isAudioPlaying && !isTurboPlaying) {
                isContributing = true;
                Intent intent = new Intent(PotpurriTableActivity.this,
                        ContributeDialog.class);
                intent.putExtra("categoryName", categoryName);
                // The base word is passed only when it is present.
                if(!item2.baseWord.equalsIgnoreCase("null")) {
                    intent.putExtra("baseWordName",item2.baseWord);
                }
                WordQueries.getInstance(this);
                // Looks up the word's set id in masterword by the cell's id.
                String query = "select set_id from masterword where key_id = " + item2.id;
                System.out.println("query  :- " + query);
                int setId = 0;
                try {
                    // The cursor is walked to the end, so if several rows match the last set id
                    // wins; no row or a failed query leaves 0.
                    Cursor cursor = WordQueries.database.rawQuery(query, null);
                    cursor.moveToFirst();
                    setId = 0;
                    while (!cursor.isAfterLast()) {
                        setId = cursor.getInt(0);
                        cursor.moveToNext();
                    }
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent.putExtra("wordSetId",""+setId);
                // Language name comes from the header row of the tapped column.
                intent.putExtra("langNameContribution",wordGrid[0][col].translation);
                System.out.println("base lang word :- " + item2.baseWord + " " +
                        item2.id+" lang = "+wordGrid[0][col].translation);
                // Request code 815 is the same one used by the contribution link in
                // addSelectionRow.
                startActivityForResult(intent, 815);

            } else {
                AppUtil.showLongToast(ActionBarHomeActivity.appContext,
                        labels20.get("msgStopAudioOfTurboPlay"));
            }

        }
    }
    /**
     * i is the 0-based body row and j the 0-based language, so the cell shows wordGrid[i+1][j+1]
     * and addEmptyRow(i) must have run first.
     */
    public static void addWordCell(PotpurriTableActivity activity,int i,int j){

        synchronized (activity){
            // Reads the row addEmptyRow inserted at index i.
            TableRow wordRow = (TableRow) activity.wordsTable.getChildAt(i);
            activity.currentRow = new TableRow(activity.getApplicationContext());
            TableRow.LayoutParams layoutParms = new TableRow.LayoutParams(screenWidth / activity.columnCount, screenHeight / 10);
            activity.currentRow.setBackground(activity.getResources().getDrawable(R.drawable.game_option_outline));
            activity.currentRow.setLayoutParams(layoutParms);
            final LayoutInflater wordInflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View wordView = (View) wordInflater.inflate(
                    R.layout.list_item_potpurri, null);
            wordView.setLayoutParams(layoutParms);
            // Converts to the 1-based grid column used by wordGrid and by onWordClick.
            final int col = j + 1;
            final WordItem2 item2 = activity.wordGrid[i+1][col];
            final TextView tv_question = (TextView) wordView
                    .findViewById(R.id.tv_question);
            final TextView tv_answer = (TextView) wordView
                    .findViewById(R.id.tv_answer);
            TextView tv_contribute = (TextView) wordView
                    .findViewById(R.id.contribute_txt);
            final LinearLayout ll_audio = (LinearLayout) wordView
                    .findViewById(R.id.ll_image_audio);
            final ImageView iv_audio = (ImageView) wordView
                    .findViewById(R.id.iv_image);
            System.out.println("col number in d :- "+col);
            System.out.println("col number in d :- "+col+" "+col);

            iv_audio.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.transparent_audio));
            // A missing translation turns the cell into an underlined contribute link on a red
            // background and hides the word, phonetic and audio views.
            if (item2.meaning.equalsIgnoreCase("null")) {
                tv_contribute.setVisibility(View.VISIBLE);
                tv_contribute.setText(Html.fromHtml("<u>"+activity.labels20.get("lblContribute")+"</u>"));
                tv_contribute.setTextColor(activity.getResources().getColor(R.color.white));
                tv_question.setVisibility(View.GONE);
                tv_answer.setVisibility(View.GONE);
                ll_audio.setVisibility(View.GONE);
                wordView.setBackgroundResource(R.drawable.bg_potpurri_target_lang_words_in_red);
            } else {
                tv_question.setText(item2.meaning);
                tv_answer.setText(item2.phonetic);

            }
            // The audio icon is hidden when the column's language is among the selected languages
            // and the word is new, or when it has no audio.
            boolean canPlay = false;
            if (GameConstants.selectedLanguages != null
                    && GameConstants.selectedLanguages.length > 0) {
                for (int x = 0; x < GameConstants.selectedLanguages.length; x++) {
                    System.out.println("Selected Language Name :- "
                            + activity.wordGrid[0][col].baseWord+" "+ GameConstants.selectedLanguages[x]);
                    if (activity.wordGrid[0][col].baseWord.equalsIgnoreCase(
                            GameConstants.selectedLanguages[x])) {
                        canPlay = true;
                    }
                }
            }
            // newWordStatus 1 combined with a selected language hides the icon and greys its area.
            if (canPlay && item2.newWordStatus == 1) {
                iv_audio.setVisibility(View.GONE);
                ll_audio.setBackgroundColor(activity.getResources().getColor(R.color.potpourri_field_bg_white_light_grey));

            } else if (item2.audio.equalsIgnoreCase("null")) {
                iv_audio.setVisibility(View.GONE);
                ll_audio.setBackgroundColor(activity.getResources().getColor(R.color.potpourri_field_bg_white_light_grey));

            }

            // Icon and cell get separate handlers: the icon plays the audio and the rest of the
            // cell shows details or opens a contribution.
            iv_audio.setOnClickListener(view -> activity.playAudio(item2,ll_audio,iv_audio,view));

            wordView.setOnClickListener(view -> activity.onWordClick(item2,col,view));

            wordView.setOnTouchListener(new PotpurriTableTouchListener(activity));


            // The row is tagged with its word view; the touch listener is attached to the word
            // view itself.
            activity.currentRow.setTag(wordView);
            activity.currentRow.addView(wordView);

            wordRow.addView(activity.currentRow);
        }

    }

    /**
     * Decides whether the turbo play panel shows, then builds TurboPlayController and
     * TurboPlayControls and binds every panel view and click handler to them.
     */
    public static void setupTurboPlay(PotpurriTableActivity potpurriTableActivity) {
        int languageCount = 0;
        boolean isPrimary = false;
        boolean match = false;
        // Counts how many language store values equal a selected language key; one value matched
        // by several keys is counted each time.
        for (int i = 0; i < GameConstants.selectedLanguageKeys.length; i++) {
            for (Map.Entry<String, String> entry : potpurriTableActivity.languageManager.languages.entrySet()) {
                if (entry.getValue().equalsIgnoreCase(GameConstants.selectedLanguageKeys[i])) {
                    match = true;
                    languageCount++;
                }
            }
        }
        // When the count differs from the number of languages the panel is forced visible.
        if(languageCount!=potpurriTableActivity.languageManager.size()) {
            isPrimary = true;
        }

        WordItem2[][] wordGrid = potpurriTableActivity.wordGrid;
        // Both counters start at 1, so they equal wordGrid.length only when every body row
        // matches; with 4 grid rows, all 3 body rows null in column 1 give 4.
        int numberOfNulls = 1;
        int statusCount = 1;
        for(int i=1;i<wordGrid.length;i++)
        {
            if(wordGrid[i][1].meaning.equalsIgnoreCase("null"))
            {
                numberOfNulls++;
            }
            if(wordGrid[i][0].newWordStatus==1)
            {
                statusCount++;
            }
        }
        System.out.println("potpurri result :- "+isPrimary+", "+
                match+", "+statusCount+", "+numberOfNulls+", "+wordGrid.length);
        // If neither rule applies the panel keeps its visibility from the layout.
        if(isPrimary) {
            potpurriTableActivity.turboPlayLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            // Hidden when a language matched and either every column-1 translation is missing or
            // every base word is new.
            if((match && numberOfNulls==wordGrid.length) || (match && statusCount==wordGrid.length)) {
                potpurriTableActivity.turboPlayLayout.setVisibility(View.GONE);
            }
        }

        // The controller receives the grid, row height, column width and the scroll views it needs
        // for its own cell handling.
        TurboPlayController turboPlayer =
                new TurboPlayController(potpurriTableActivity, wordGrid,
                        potpurriTableActivity, (screenHeight/10),potpurriTableActivity.leftGrid,
                        potpurriTableActivity.rightGrid, (screenWidth/potpurriTableActivity.columnCount),
                        potpurriTableActivity.topGrid,potpurriTableActivity,potpurriTableActivity.repeatTimesLayout);
        potpurriTableActivity.turboPlayer = turboPlayer;

        /*bind the turbo play panel views*/
        turboPlayer.labels = ActionBarHomeActivity.loadLabels();
        // All turbo views are looked up in the activity layout through the controller's context.
        turboPlayer.buttonRow = (LinearLayout) turboPlayer.context.findViewById(R.id.ll_turbo_play);
        turboPlayer.playToggle = (ToggleButton) turboPlayer.context.findViewById(R.id.tbtn_play);
        turboPlayer.shuffleButton = (ImageView) turboPlayer.context.findViewById(R.id.btn_shuffle);
        turboPlayer.repeatButton = (Button) turboPlayer.context.findViewById(R.id.btn_repeat);
        turboPlayer.turboPlayText = (TextView) turboPlayer.context.findViewById(R.id.tv_turbo_play);
        turboPlayer.shuffleText = (TextView) turboPlayer.context.findViewById(R.id.tv_shuffle_txt);
        turboPlayer.repeatText = (TextView) turboPlayer.context.findViewById(R.id.tv_repeat_txt);
        turboPlayer.repeatCountView = (TextView) turboPlayer.context.findViewById(R.id.spinner_timer);
        turboPlayer.playLabel = (TextView) turboPlayer.context.findViewById(R.id.tv_play);
        turboPlayer.timerText = (TextView) turboPlayer.context.findViewById(R.id.tv_timer);
        turboPlayer.bottomPanel = (RelativeLayout) turboPlayer.context.findViewById(R.id.rl_turbo_repeat);
        turboPlayer.repeatIcon = (ImageView) turboPlayer.context.findViewById(R.id.rl_btn_repeat);
        turboPlayer.repeatArrow = (ImageView) turboPlayer.context.findViewById(R.id.repeat_arrow);
        turboPlayer.iconImage = (ImageView) turboPlayer.context.findViewById(R.id.pitch_btn);
        turboPlayer.pitchText = (TextView) turboPlayer.context.findViewById(R.id.txt_pitch);
        turboPlayer.pitchLayout = (RelativeLayout) turboPlayer.context.findViewById(R.id.rl_pitch);

        /*repeat and pitch controls*/
        TurboPlayControls controls = new TurboPlayControls(turboPlayer.context, turboPlayer.repeatIcon,
                turboPlayer.repeatArrow, turboPlayer.iconImage, turboPlayer);
        // Controls share the turbo controller, whose playbackSpeed is also read by playAudio.
        turboPlayer.controls = controls;
        controls.volumePanel = (LinearLayout) controls.activity.findViewById(R.id.ll_repeat_times);
        controls.repeatLabel = (TextView) controls.activity.findViewById(R.id.ll_txt_repeat);
        controls.repeatIcon = (ImageView) controls.activity.findViewById(R.id.repeat_button);
        controls.repeatTimesLabel = (TextView) controls.activity.findViewById(R.id.txt_repeat_times);
        controls.repeatOption1 = (TextView) controls.activity.findViewById(R.id.repeat_time_one);
        controls.repeatOption2 = (TextView) controls.activity.findViewById(R.id.repeat_time_two);
        controls.repeatOption3 = (TextView) controls.activity.findViewById(R.id.repeat_time_three);
        controls.repeatOption4 = (TextView) controls.activity.findViewById(R.id.repeat_time_four);
        controls.repeatOption5 = (TextView) controls.activity.findViewById(R.id.repeat_time_five);
        controls.pitchPanel = (LinearLayout) controls.activity.findViewById(R.id.ll_pitch);
        controls.pitchSeekBar = (SeekBar) controls.activity.findViewById(R.id.sb_pitch);
        controls.pitchValueLabel = (TextView) controls.activity.findViewById(R.id.tv_pitch);
        controls.repeatLabel.setText(controls.labels.get("lblTurboPlayRepeat"));
        controls.repeatTimesLabel.setText(controls.labels.get("lblTurboPlayRepeatTime"));
        controls.pitchValueLabel.setText(controls.labels.get("lblPitch"));
        controls.repeatLabel.setOnClickListener(controls::showRepeatHelp);
        controls.repeatTimesLabel.setOnClickListener(controls::showRepeatTimeHelp);
        controls.pitchValueLabel.setOnClickListener(controls::showPitchHelp);
        controls.repeatOption1.setBackground(controls.activity.getResources().getDrawable(R.drawable.spinner));
        controls.repeatOption2.setBackground(controls.activity.getResources().getDrawable(R.drawable.spinner));
        controls.repeatOption3.setBackground(controls.activity.getResources().getDrawable(R.drawable.spinner));
        controls.repeatOption4.setBackground(controls.activity.getResources().getDrawable(R.drawable.spinner));
        controls.repeatOption5.setBackground(controls.activity.getResources().getDrawable(R.drawable.spinner));
        controls.repeatOption1.setText(Integer.toString(1));
        controls.repeatOption2.setText(Integer.toString(2));
        controls.repeatOption3.setText(Integer.toString(3));
        controls.repeatOption4.setText(Integer.toString(4));
        controls.repeatOption5.setText(Integer.toString(5));
        // The pitch label below shows the speed held in playSettings.
        controls.pitchSeekBar.setProgress(10);
        System.out.println("pitch values :- " + controls.playSettings.playbackSpeed);
        controls.pitchValueLabel.setText(controls.labels.get("lblPitchValues") + ":- " + controls.playSettings.playbackSpeed);
        controls.repeatIcon.setOnClickListener(controls::toggleRepeat);
        // Repeat count starts at 1, matching the "1" written into repeatCountView below.
        controls.selectRepeatCount(1);
        controls.repeatOption1.setOnClickListener(controls::onRepeat1Click);
        controls.repeatOption2.setOnClickListener(controls::onRepeat2Click);
        controls.repeatOption3.setOnClickListener(controls::onRepeat3Click);
        controls.repeatOption4.setOnClickListener(controls::onRepeat4Click);
        controls.repeatOption5.setOnClickListener(controls::onRepeat5Click);
        controls.setVolumePanelExpanded(true);
        controls.setPitchPanelExpanded(true);
        controls.pitchSeekBar.setOnSeekBarChangeListener(new PitchSeekListener(controls));

        /*playback speed is only adjustable from Android M on*/
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below Android M the pitch panel is hidden, since playback speed cannot be changed
            // there.
            turboPlayer.pitchLayout.setVisibility(View.GONE);
        }
        turboPlayer.actionBar.setTextWithFont(turboPlayer.context, turboPlayer.turboPlayText, turboPlayer.labels.get("lblTurboPlay"));
        turboPlayer.actionBar.setTextWithFont(turboPlayer.context, turboPlayer.playLabel, turboPlayer.labels.get("lblPlay"));
        turboPlayer.actionBar.setTextWithFont(turboPlayer.context, turboPlayer.shuffleText, turboPlayer.labels.get("lblShuffle"));
        turboPlayer.actionBar.setTextWithFont(turboPlayer.context, turboPlayer.repeatText, turboPlayer.labels.get("lblTurboPlayRepeat"));
        turboPlayer.actionBar.setTextWithFont(turboPlayer.context, turboPlayer.timerText, turboPlayer.labels.get("lblTurboPlayDelaytime"));
        turboPlayer.actionBar.setTextWithFont(turboPlayer.context, turboPlayer.pitchText, turboPlayer.labels.get("lblPitch"));
        // Initial state: play button idle, repeat off and pitch icon disabled.
        turboPlayer.playToggle.setBackground(AppCompatResources.getDrawable(turboPlayer.context.getBaseContext(), R.drawable.btn_audio_play));
        turboPlayer.repeatCountView.setBackground(turboPlayer.context.getResources().getDrawable(R.drawable.spinner));
        turboPlayer.repeatIcon.setImageDrawable(turboPlayer.context.getResources().getDrawable(R.drawable.btn_repeat_off));
        turboPlayer.iconImage.setImageDrawable(turboPlayer.context.getResources().getDrawable(R.drawable.pitch_disable_white));
        turboPlayer.repeatCountView.setText(Integer.toString(1));

        /*delay time picker*/
        QuestionAdapter delayPicker = new QuestionAdapter(turboPlayer.context, 1);
        // Offers 1 to 5; choosing one calls setRepeatFromItem on the controller.
        PickerOption optionOne = new PickerOption(1, "1");
        PickerOption optionTwo = new PickerOption(2, "2");
        PickerOption optionThree = new PickerOption(3, "3");
        PickerOption optionFour = new PickerOption(4, "4");
        PickerOption optionFive = new PickerOption(5, "5");
        delayPicker.addOption(optionOne);
        delayPicker.addOption(optionTwo);
        delayPicker.addOption(optionThree);
        delayPicker.addOption(optionFour);
        delayPicker.addOption(optionFive);
        NoOpDismissListener dismissListener = NoOpDismissListener.INSTANCE;
        // The adapter itself listens for popup dismissal and holds a no-op dismissCallback.
        delayPicker.popupWindow.setOnDismissListener(delayPicker);
        delayPicker.dismissCallback = dismissListener;
        delayPicker.pickCallback = turboPlayer::setRepeatFromItem;
        turboPlayer.repeatCountView.setOnClickListener(view -> turboPlayer.onRepeatClicked(delayPicker, view));
        turboPlayer.shuffleButton.setImageDrawable(turboPlayer.context.getResources().getDrawable(R.drawable.btn_shuffle_disable));
        // Shuffle starts disabled.
        turboPlayer.shuffleButton.setEnabled(false);
        // Play, bottom panel and pitch icon clicks go to the controller; onBackPressed reuses the
        // last two by simulating clicks.
        turboPlayer.playToggle.setOnClickListener(turboPlayer::onTurboPlayClicked);
        turboPlayer.bottomPanel.setOnClickListener(turboPlayer::onPrevClicked);
        turboPlayer.iconImage.setOnClickListener(turboPlayer::onNextClicked);
    }

    /**
     * Adds one base-word row to selectionTable at selectionCount, so rows stay in the order of
     * wordGrid rows 1 to length-1.
     */
    public static void addSelectionRow(PotpurriTableActivity activity, String baseWord){
        synchronized (activity) {
            TableRow tableRow = new TableRow(activity.getApplicationContext());
            // Same cell size as the body, so each selection row lines up with its word row.
            TableRow.LayoutParams layoutParms = new TableRow.LayoutParams(screenWidth / activity.columnCount, screenHeight / 10);
            tableRow.setLayoutParams(layoutParms);
            View selectionView = ((LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_selection, null);
            TextView tv_name = (TextView) selectionView.findViewById(R.id.tv_name);
            selectionView.setLayoutParams(layoutParms);
            tableRow.addView(selectionView);

            // The extra wrapper row is the nesting highlightSelectionCell walks: outer row, inner
            // row, cell.
            TableRow tempRow = new TableRow(activity.getApplicationContext());
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(screenWidth / activity.columnCount, screenHeight / 10);
            tempRow.setPadding(0, 0, 0, 0);
            tempRow.setLayoutParams(layoutParams);
            tempRow.addView(tableRow);

            // Inserting at the counter rather than appending keeps the index equal to the count of
            // rows added.
            activity.selectionTable.addView(tempRow, activity.selectionCount);
            activity.selectionCount++;
            // A "null" base word gets a contribute label but is hidden, so its slot stays while
            // nothing shows.
            if (baseWord.equalsIgnoreCase("null")) {
                tv_name.setText(Html.fromHtml("<u>" + activity.labels20.get("lblContribute") + "</u>"));
                selectionView.setBackgroundResource(R.drawable.bg_potpurri_target_lang_words_in_red);
                selectionView.setVisibility(View.GONE);

            } else {
                tv_name.setText(baseWord);
            }


            // A tap opens ContributeDialog for the target language on a missing word, otherwise
            // shows the word in an alert.
            selectionView.setOnClickListener(v -> {
                if (baseWord.equalsIgnoreCase("null")) {

                    final Intent resultIntent = new Intent(activity,
                            ContributeDialog.class);
                    resultIntent.putExtra("categoryName", activity.categoryName);

                    // This path passes the target language and no base word or set id.
                    resultIntent.putExtra("langNameContribution", AppUtil.targetLanguage);
                    System.out.println("base lang word :- " + baseWord + "lang = " + AppUtil.currentDownloadUrl);
                    activity.startActivityForResult(resultIntent, 815);

                } else {
                    AppUtil.showAlert(activity.labels20.get("lblWord") + ": " + baseWord, ActionBarHomeActivity.appContext);
                }

            });

            // Each selection cell gets its own touch listener bound to the activity.
            selectionView.setOnTouchListener(new PotpurriTouchListener(activity));
        }

    }

    /**
     * Inserts an empty body row at index i; addWordCell then adds one cell per language to it.
     */
    public static void addEmptyRow(PotpurriTableActivity activity, int i){
        synchronized (activity) {
            TableRow tableRow = new TableRow(activity.getApplicationContext());
            // Width wraps the cells added later; height matches the selection rows.
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, screenHeight / 10);
            tableRow.setPadding(0, 0, 0, 0);
            tableRow.setLayoutParams(layoutParams);
            activity.wordsTable.addView(tableRow, i);
        }

    }

    /**
     * Only clears the flag recorded in onPause; turbo play is not restarted.
     */
    @Override
    public void onResume() {
        if(resumeTurboPlay)
        {
            resumeTurboPlay = false;
        }
        super.onResume();
    }
}
