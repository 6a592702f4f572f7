/*
 * Hosts either a category list or a word list fragment under a toolbar, chosen by the "source"
 * intent extra. onCreate leaves for the splash flow when AppUtil.splashState is 0. Otherwise it
 * sets the toolbar title from the label map and places the chosen fragment in the holder
 * container. onStart logs a screen view to the analytics tracker.
 */
package com.seltavik.ld.lang.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ma.ldlang.scandinavian.R;

import app.util2.AppUtil;
import app.scramble.CategoryListFragment;
import app.scramble.WordListFragment;
import app.callbacks.CategoryListener;
import app.database.AnalyticsTracker;

import java.util.HashMap;

public class SecondActivity extends ActionBarPopupActivity implements CategoryListener {

    public Fragment fragment;

    public FragmentTransaction fragmentTransaction;

    public HashMap<String, String> labels;

    public String wordTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.installCrashLogger();
        // When splashState is 0 the splash flow starts and this activity closes at once, so no
        // layout or fragment is created on this pass.
        if (AppUtil.splashState == 0) {
            AppUtil.startSplashIfIdle(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_second);
        this.labels = ActionBarHomeActivity.loadLabels();
        Toolbar toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
        // getStringExtra returns null when "source" is absent, so the extra must be present before
        // equalsIgnoreCase is called. Only "category", in any letter case, picks the category
        // list; every other value gives the word list.
        if (getIntent().getStringExtra("source").equalsIgnoreCase("category")) {
            this.wordTitle = this.labels.get("lblCategories");
            this.fragment = new CategoryListFragment();
        } else {
            this.wordTitle = this.labels.get("lblWords");
            this.fragment = new WordListFragment();
        }
        setupToolbar(this.wordTitle, true, toolbar);
        // Handing over the extras bundle lets the list fragment read the caller's extras, "source"
        // included.
        this.fragment.setArguments(getIntent().getExtras());
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (supportFragmentManager == null) {
            throw null;
        }
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        this.fragmentTransaction = transaction;
        // replace removes whatever fragment already sits in the holder container, so only the
        // newly chosen list is shown there.
        transaction.replace(R.id.holder, this.fragment, null);
        this.fragmentTransaction.commit();
    }

    @Override
    public void onStart() {
        try {
            AnalyticsTracker instance = AnalyticsTracker.getInstance(this);
            if (instance == null) {
                throw null;
            }
            // The screen is logged before super.onStart. Tracker exceptions are printed and
            // swallowed, so the lifecycle call still runs.
            AnalyticsTracker.getInstance(this).logScreen("Phone categry/word Page");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        try {
            AnalyticsTracker instance = AnalyticsTracker.getInstance(this);
            if (instance == null) {
                throw null;
            }
            AnalyticsTracker instance2 = AnalyticsTracker.getInstance(this);
            if (instance2 == null) {
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Selections reported through CategoryListener are ignored by this activity.
     */
    @Override
    public void onItemSelected(int position, String value) {
    }

    public SecondActivity() {
        super(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
