/*
 * Shows the category list for the active language and opens a words screen for the tapped
 * category. On creation it sends the user back to the splash flow when AppUtil.splashState is 0.
 * Otherwise it may first show a dialog for choosing the native language, and it uses stored dates
 * and flags to decide whether to call checkImageVersion. The shared preferences file links the
 * steps: the dialog writes the base language keys, and onResume rebuilds the categories when
 * categorySelection is 1. A floating button opens GameActivity, and onResume passes update
 * information to logUpdateStatus.
 */
package com.seltavik.ld.lang.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.adapter.LanguageAdapter;
import app.adapter.TranslationListAdapter;
import app.database.AnalyticsTracker;
import app.database.LanguageDialogHelper;
import app.database.WordQueries;
import app.model.Category;
import app.model.LanguageItem;
import app.ui.listeners.StyledTypefaceSpan;
import app.util2.AppUtil;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.ma.ldlang.scandinavian.R;

import e.f.b.d.a.a.p;
import e.f.b.d.a.i.c_2;
import e.f.b.d.a.i.e_2;
import e.f.b.d.a.i.r;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class SingleTabActivity extends HomeActivity {

    /**
     * Static so other classes can read it; it is set true in onStart and false in onStop.
     */
    public static boolean isInForeground;
    public FloatingActionButton gameFab;
    public ProgressBar progressBar;
    public SharedPreferences.Editor prefsEditor;
    public LayoutInflater layoutInflater;
    public ArrayList<LanguageItem> languages = null;
    public LanguageAdapter categoryAdapter;
    public ListView categoryList;
    public ArrayList<Category> categories;

    /**
     * Guards against double taps. The first tap sets it, and only onResume clears it, so each
     * visit to this screen starts at most one WordsActivity.
     */
    public boolean categoryClickPending = false;
    public HashMap<String, String> labels;
    public long lastLaunchDate;
    public SharedPreferences prefs;
    /**
     * Static reference to the list inside the native-language dialog; the item listener reads it
     * to disable and re-enable the list.
     */
    public static ListView baseLanguageList;

    public SingleTabActivity() {
        super(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.installCrashLogger();
        // With splashState 0 the activity finishes before any layout or preference work, so no
        // later step in onCreate runs.
        if (AppUtil.splashState == 0) {
            AppUtil.startSplashIfIdle(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_single_tab);
        Toolbar toolbar = (Toolbar) findViewById(R.id.custom_toolbar);

        prefs = getApplicationContext().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        loadBannerAd(R.id.adViewLayout);
        navigationEnabled = true;

        super.setupNavigation();

        gameFab = (FloatingActionButton) findViewById(R.id.fab);

        labels = loadLabels();


        long todayMillis = System.currentTimeMillis();
        if (prefs.getBoolean("switch_lingo_alert_at_homePage", true) || !prefs.getBoolean("to_check_language_selected", false)) {

            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View ll = layoutInflater.inflate(R.layout.alert_choose_native_language, null, false);
            try {
                TextView tv_title = ll.findViewById(R.id.tv_title1);
                tv_title.setText("Select Your Native Language");
                WordQueries.getInstance(this);
                languages = WordQueries.getLanguages(this, AppUtil.currentDownloadUrl);
                for (int i = 0; i < languages.size(); i++) {
                    if (languages.get(i).name.equalsIgnoreCase("english")) {
                        languages.remove(i);
                    }
                }
                // The list is sorted after the English entries are removed, so the adapter gets
                // the final order.
                Collections.sort(languages, new HomePhoneActivity.LanguageComparator());

                baseLanguageList = (ListView) ll.findViewById(R.id.Base_list1);
                progressBar = (ProgressBar) findViewById(R.id.progress_bar);
                baseLanguageList.setAdapter(new TranslationListAdapter(languages, this, false));


                AlertDialog.Builder b = new AlertDialog.Builder(this);
                b.setView(ll);
                AlertDialog dialog = b.show();
                // Back presses and outside touches do not close the dialog, so a language has to
                // be chosen from the list.
                dialog.setCancelable(false);

                baseLanguageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                        // The list is disabled while the choice is saved and loaded, which blocks
                        // a second tap. It is enabled again before loadBaseLanguage runs.
                        baseLanguageList.setClickable(false);
                        baseLanguageList.setEnabled(false);

                        languages.get(i).selected = true;
                        prefsEditor = prefs.edit();
                        // The name, id, translation name and default id are all taken from the
                        // same tapped entry, so they stay consistent with each other.
                        prefsEditor.putString("base_language_name", languages.get(i).name);

                        prefsEditor.putInt("base_language_id", languages.get(i).id);
                        prefsEditor.putBoolean("calling for base language", true);
                        prefsEditor.putString("base_language_translation_name", languages.get(i).translationName);
                        prefsEditor.putInt("default_language_id", languages.get(i).id);
                        // commit writes synchronously before the database calls below. Those calls
                        // read base_language_id back from prefs and fall back to 0 if it is
                        // missing.
                        prefsEditor.commit();
                        WordQueries dbHelper = WordQueries.getInstance(SingleTabActivity.this);
                        dbHelper.changeDefaultLanguage(prefs.getInt("base_language_id", 0), SingleTabActivity.this);


                        WordQueries.getInstance(SingleTabActivity.this).loadDefaultLanguage(SingleTabActivity.this, "");

                        WordQueries d = WordQueries.getInstance(getApplicationContext());
                        d.keyTypeName(prefs.getInt("base_language_id", 0));

                        baseLanguageList.setClickable(true);
                        baseLanguageList.setEnabled(true);
                        (new LanguageDialogHelper(SingleTabActivity.this)).loadBaseLanguage();

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reloads the same preference file through the activity so the editor below writes to the
        // file that was read above.
        prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
                MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Cleared after the dialog step on every creation, whether or not a language was picked.
        prefsEditor.putBoolean("switch_lingo_alert_at_homePage", false);
        prefsEditor.commit();
        // isUpdateDialogShown is inherited. When it is set, every image-version check is skipped
        // for this creation and the flag is reset, so the next creation checks again.
        if (!isUpdateDialogShown) {
            if (AppUtil.isOnline(this)) {
                // Languages still queued for download by the splash screen force an immediate
                // check, with no date test.
                if (SplashActivity.langNameListToDownload != null && SplashActivity.langNameListToDownload.size() > 0) {
                    checkImageVersion();

                } else {
                    if (prefs.getLong("sp_date_last_lauch_audio_version", 0) != 0) {
                        lastLaunchDate = prefs.getLong("sp_date_last_lauch_audio_version", 0);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        System.out.println("Launch Date :- " + lastLaunchDate + " : " + sdf.format(lastLaunchDate));
                        // 30 days in milliseconds
                        if (todayMillis >= (lastLaunchDate + 2592000000L)) {
                            checkImageVersion();
                            // Example: with a stored launch time T, the check runs on the first
                            // creation at or after T + 2592000000 ms. The stored date then moves
                            // to now, and T is kept under audio_update_last_days_launch.
                            prefsEditor.putLong("sp_date_last_lauch_audio_version", todayMillis);
                            prefsEditor.putLong("audio_update_last_days_launch", lastLaunchDate);

                            prefsEditor.apply();
                        }
                    } else {
                        // With no stored date, a signed-in user gets one check, and
                        // first_time_installed is set so it does not repeat.
                        if (FirebaseAuth.getInstance().getCurrentUser() != null && !prefs.getBoolean("first_time_installed", false)) {
                            checkImageVersion();
                            prefsEditor.putBoolean("first_time_installed", true);
                            prefsEditor.apply();
                        } else {
                            // This starts the 30-day clock without running a check, and clears the
                            // flag so it only happens once.
                            if (prefs.getBoolean("toChangeAudioPackage", false)) {
                                prefsEditor.putBoolean("toChangeAudioPackage", false).apply();
                                prefsEditor.putLong("sp_date_last_lauch_audio_version", todayMillis);
                                prefsEditor.apply();
                            }
                        }
                    }
                }

            }
        } else {
            isUpdateDialogShown = false;
        }

        // The toolbar title is set only after a native language has been recorded.
        if (prefs.getBoolean("to_check_language_selected", false)) {
            setupToolbar(labels.get("lblCategories"), true, toolbar);
            if (prefs.getBoolean("to_check_ttf_for_base", false)) {

                Typeface myNewTypeface = Typeface.DEFAULT;

                // Two script codes pick bundled fonts by the resource names TTF_Oriya and
                // TTF_Punjabi. Any other code keeps Typeface.DEFAULT inside the span.
                if (AppUtil.scriptCode == 37) {
                    myNewTypeface = Typeface.createFromAsset(getAssets(), getString(R.string.TTF_Oriya));
                } else if (AppUtil.scriptCode == 45) {
                    myNewTypeface = Typeface.createFromAsset(getAssets(), getString(R.string.TTF_Punjabi));
                }
                Spannable spannable = new SpannableStringBuilder(labels.get("lblCategories"));
                // The span covers the whole label, from 0 to its length.
                spannable.setSpan(new StyledTypefaceSpan("", myNewTypeface), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                actionBar.setTitle(spannable);
            }
        }


        categoryList = (ListView) findViewById(R.id.lv_categories);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // Without a download URL, categoryAdapter stays null. The list then has no adapter and
        // shows no rows.
        if (AppUtil.currentDownloadUrl != null) {

            WordQueries db = WordQueries.getInstance(this);
            categories = db.getCategoryList(this);
            categoryAdapter = new LanguageAdapter(categories, this, false,false);

        }
        categoryList.setAdapter(categoryAdapter);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                /*
                Start Words activity
                 */
                if (!categoryClickPending) {
                    categoryClickPending = true;
                    // Stores the tapped row in the adapter and redraws the rows before the next
                    // screen opens.
                    categoryAdapter.selectedPosition = position;
                    categoryAdapter.notifyDataSetChanged();


                    //for free versions
                    SharedPreferences prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
                    if (!prefs.getBoolean("isPremium", false)) {
                        categories.get(position);
                    }


                    progressBar.setVisibility(View.VISIBLE);
                    // The active language's id, code and name travel with the category so
                    // WordsActivity does not have to look them up again.
                    LanguageItem selectedLanguage = WordQueries.getInstance(SingleTabActivity.this).getActiveLanguage();
                    Intent intent = new Intent(SingleTabActivity.this, WordsActivity.class);
                    intent.putExtra("categoryId", categories.get(position).id);
                    intent.putExtra("categoryName", categories.get(position).name);
                    intent.putExtra("selLangId", selectedLanguage.id);
                    intent.putExtra("selLangCode", selectedLanguage.code);
                    intent.putExtra("language", selectedLanguage.name);
                    startActivity(intent);
                }
            }
        });
        categoryList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView abs, int scrollState) {
                // The button reappears when scrolling stops and hides only during touch scrolling.
                // A fling leaves it as it was.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                    gameFab.show();
                else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
                    gameFab.hide();
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        gameFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i_game = new Intent(SingleTabActivity.this, GameActivity.class);
                // SINGLE_TOP reuses a GameActivity that is already on top instead of stacking a
                // new one.
                i_game.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i_game);
            }
        });



        checkForAppUpdate();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Allows a category tap again after coming back from WordsActivity, and hides the spinner
        // shown at launch.
        categoryClickPending = false;
        if( progressBar != null)
            progressBar.setVisibility(View.INVISIBLE);
        // When categorySelection is 1, the categories are rebuilt and the key is reset to 0, so
        // the rebuild happens once each time something sets it.
        if (prefs.getInt("categorySelection", 0) == 1) {
            WordQueries db = WordQueries.getInstance(this);
            categories = db.getCategoryList(this);
            categoryAdapter = new LanguageAdapter(categories, this, false, false);
            categoryList.setAdapter(categoryAdapter);
            SharedPreferences.Editor editor = prefs.edit();
            int selectedCategoryPosition = 0;
            editor.putInt("categorySelection", selectedCategoryPosition);
            editor.apply();
        }
        try {
            if (appUpdateManager != null) {
                // logUpdateStatus is passed as the listener for the result taken from
                // appUpdateManager. A NullPointerException while wiring it up is printed instead
                // of breaking onResume.
                r<e.f.b.d.a.a.a> appUpdateInfoTask = appUpdateManager.a();
                c_2<e.f.b.d.a.a.a> listener = SingleTabActivity::logUpdateStatus;
                appUpdateInfoTask.c(e_2.a, listener);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        try {
            // Analytics errors are printed and swallowed so they cannot stop the activity from
            // starting.
            AnalyticsTracker.getInstance(this).logScreen("Home Page");
        } catch (Exception e) {
            e.printStackTrace();
        }
        isInForeground = true;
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
        isInForeground = false;
        super.onStop();


    }

    /**
     * Only prints messages. It casts the info to p and prints a second line when field d is 11; no
     * state is changed.
     */
    public static void logUpdateStatus(e.f.b.d.a.a.a info) {
        System.out.println("InAppUpdate : onResume");
        final p appUpdateInfo = (p) info;
        // 11: install status "downloaded"
        if (appUpdateInfo.d == 11) {
            System.out.println("InAppUpdate : onResume : InstallStatus.DOWNLOADED");
        }
    }
}
