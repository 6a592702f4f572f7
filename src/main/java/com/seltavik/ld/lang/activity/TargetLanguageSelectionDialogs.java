/*
 * Lists the languages for choosing a target language, in a two-column grid, using the stored base
 * language name for the lookup. An entry is pre-marked as selected when its id equals
 * target_language_id or its uppercased name is held in TargetLanguageStore. The list is then
 * sorted with the selected entries first and the rest by name. The calling page, taken from the
 * intent and defaulting to "", is passed on to the adapter.
 */
package com.seltavik.ld.lang.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.LanguageListAdapter;
import app.database.AnalyticsTracker;
import app.database.WordQueries;
import app.model.LanguageItem;
import app.util2.AppUtil;
import app.util2.TargetLanguageStore;
import com.ma.ldlang.scandinavian.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class TargetLanguageSelectionDialogs extends ActionBarHomeActivity {
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public ArrayList<LanguageItem> languages;
    public String fromPage;
    public TargetLanguageStore languageFilter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.installCrashLogger();
        if (AppUtil.splashState == 0) {
            AppUtil.startSplashIfIdle(this);
            finish();
            return;
        }
        prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        languageFilter = new TargetLanguageStore(appContext);
        languageFilter.load(appContext);

        // Clears the go_to_single_bepro flag whenever it is found set.
        if (prefs.getBoolean("go_to_single_bepro", false)) {
            prefsEditor.putBoolean("go_to_single_bepro", false).apply();
        }
        fromPage = getIntent().getStringExtra("fromPage");

        if (fromPage == null) {
            fromPage = "";
        }

        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.choose_native_language);

        RelativeLayout choose_base_language = findViewById(R.id.rl_choose_base_language);


        RecyclerView Base_list = (RecyclerView) findViewById(R.id.Base_list1);
        WordQueries.getInstance(TargetLanguageSelectionDialogs.this);
        // Passes the stored base language name, or null when none has been saved.
        languages = WordQueries.getLanguagesExceptEnglish(this, prefs.getString("base_language_name", null));

        for (int i = 0; i < languages.size(); i++) {
            if (languages.get(i).id == prefs.getInt("target_language_id", 0)) {
                languages.get(i).selected = true;
            }
            // Locale.ENGLISH keeps the uppercase lookup key the same whatever the device locale
            // is.
            if (languageFilter.hasRecord(languages.get(i).name.toUpperCase(Locale.ENGLISH))) {
                languages.get(i).selected = true;
            }
        }

        Collections.sort(languages, new TargetLanguageSelectionDialogs.LanguageComparator());

        Base_list.setLayoutManager(new GridLayoutManager(TargetLanguageSelectionDialogs.this,2));
        Base_list.setAdapter(new LanguageListAdapter(languages, this,fromPage));


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        try {
            AnalyticsTracker.getInstance(this).logScreen("Base Language Selection Page");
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
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        // The inherited update-check flag is reset after the back press has been dispatched.
        if (isUpdateChecked) {
            isUpdateChecked = false;
        }

    }


    /**
     * "true" sorts after "false", and comparing b to a reverses that order, so selected items come
     * first. Example: a unselected and b selected gives "true".compareTo("false") > 0, so a goes
     * after b. Ties fall back to a case-sensitive name comparison.
     */
    public static class LanguageComparator implements Comparator<LanguageItem> {
        public int compare(LanguageItem a, LanguageItem b) {
            int status = String.valueOf(b.selected)
                    .compareTo(String.valueOf(a.selected));
            return status == 0 ? a.name
                    .compareTo(b.name) : status;
        }
    }
}
