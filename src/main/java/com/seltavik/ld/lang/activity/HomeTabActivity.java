/*
 * Runs a two-pane home screen. The left holder shows a LanguageListFragment or a parent
 * CategoryListFragment, and the right holder shows a language's categories or a WordListFragment.
 * The tab buttons start a LoadTask, which shows a cancelable progress dialog, does no background
 * work, then swaps the panes and dismisses the dialog. Language and category callbacks set the
 * title text and replace the right pane, and the shared args bundle carries its keys from one
 * fragment to the next.
 */
package com.seltavik.ld.lang.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ma.ldlang.scandinavian.R;

import app.ui.listeners.StyledTypefaceSpan;
import app.util2.AppUtil;
import app.scramble.CategoryListFragment;
import app.scramble.LanguageListFragment;
import app.scramble.WordListFragment;
import app.callbacks.CategoryListener;
import app.callbacks.ItemSelectionListener;
import app.database.InstanceHolder;
import app.database.AnalyticsTracker;

import java.util.HashMap;

public class HomeTabActivity extends HomeActivity implements ItemSelectionListener, CategoryListener {
    /**
     * homeFragment always goes to holder_left, wordFragment always to holder_right, and
     * languageFragment to either side depending on isParent.
     */
    public Fragment languageFragment, wordFragment, homeFragment;
    public FragmentTransaction leftTransaction, rightTransaction;
    public Button languageButton, categoryButton;
    public ProgressDialog progressDialog;
    /**
     * Argument bundle reused across fragments; showLanguageList copies it and showWordList adds to
     * it in place.
     */
    public Bundle args;
    public LinearLayout titleLayout;
    public TextView titleView;
    public HashMap<String, String> strings;
    public LoadTask loadTask;
    public FloatingActionButton fab;

    public static View transparentView;

    public HomeTabActivity() {
        super(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.installCrashLogger();

        // As on the phone screen, this guard returns before setContentView, so no view below is
        // looked up.
        if (AppUtil.splashState == 0) {
            AppUtil.startSplashIfIdle(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_home);

        navigationEnabled = true;
        super.setupNavigation();

        strings = ActionBarHomeActivity.loadLabels();

        transparentView = findViewById(R.id.transparent_view_tab);
        transparentView.setVisibility(View.GONE);
        transparentView.setOnClickListener(v -> {

        });
        fab = findViewById(R.id.fab);
        titleLayout = findViewById(R.id.ll_title);
        languageButton = findViewById(R.id.btn_language);
        languageButton.setText(strings.get("lblLanguages"));
        categoryButton = findViewById(R.id.btn_category);
        titleView = findViewById(R.id.tv_title);
        categoryButton.setText(strings.get("lblCategories"));
        args = new Bundle();
        // When to_check_ttf_for_base is set, the pkgName subtitle gets a StyledTypefaceSpan over
        // its whole length. Script codes 37 and 45 load the asset font named by their string
        // resource, and any other code uses Typeface.DEFAULT.
        if (HomeActivity.sharedPrefs.getBoolean("to_check_ttf_for_base", false)) {
            Typeface newFont;
            switch (AppUtil.scriptCode) {
                case 37:
                    newFont = Typeface.createFromAsset(getAssets(), getString(R.string.TTF_Oriya));
                    break;
                case 45:
                    newFont = Typeface.createFromAsset(getAssets(), getString(R.string.TTF_Punjabi));
                    break;
                default:
                    newFont = Typeface.DEFAULT;
                    break;
            }
            SpannableStringBuilder SS = new SpannableStringBuilder(HomeActivity.sharedPrefs.getString("pkgName", ""));
            SS.setSpan(new StyledTypefaceSpan("", newFont), 0, SS.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            getSupportActionBar().setSubtitle(SS);
        } else {
            getSupportActionBar().setSubtitle(HomeActivity.sharedPrefs.getString("pkgName", ""));
        }
        // The left pane shows the language list before any tab is pressed.
        HomeTabActivity.this.showHomeFragment();
        // Both tab handlers mark their button selected, disable the title row until LoadTask
        // finishes or is cancelled, and start a task: mode 0 for categories, 1 for languages.
        categoryButton.setOnClickListener(v -> {
            categoryButton.setBackgroundResource(R.drawable.tab_selected);
            languageButton.setBackgroundResource(R.drawable.tab_unselected);
            AppUtil.disableViews(titleLayout);
            loadTask = new LoadTask(0);
            loadTask.execute();
            // execute runs onPreExecute on this thread before returning, so progressDialog already
            // holds the new dialog here, and cancelling that dialog cancels the task.
            progressDialog.setOnCancelListener(dialogInterface -> loadTask.cancel(true));
        });
        languageButton.setOnClickListener(v -> {
            languageButton.setBackgroundResource(R.drawable.tab_selected);
            categoryButton.setBackgroundResource(R.drawable.tab_unselected);
            AppUtil.disableViews(titleLayout);
            loadTask = new LoadTask(1);
            loadTask.execute();
            progressDialog.setOnCancelListener(dialogInterface -> loadTask.cancel(true));
        });
        // Opens GameActivity with SINGLE_TOP, so an instance already on top is reused.
        fab.setOnClickListener(v -> {
            Intent intent = new Intent(HomeTabActivity.this, GameActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        });
    }

    public final void showHomeFragment() {
        // Replacing holder_left discards whatever fragment was there, including a parent category
        // list.
        homeFragment =new LanguageListFragment();

        FragmentManager manager = getSupportFragmentManager();
        leftTransaction = manager.beginTransaction();
        leftTransaction.replace(R.id.holder_left, homeFragment, null);
        leftTransaction.commit();
    }

    public final void showLanguageList(Boolean isParent, int selLangId, String language, String selLangCode) {
        languageFragment = new CategoryListFragment();
        // The copy keeps earlier keys such as categoryId and overwrites the four language keys.
        // For example, isParent true with selLangId -1 from LoadTask mode 0 fills the left pane,
        // while a language pick with isParent false fills the right pane.
        args = new Bundle(args);
        args.putBoolean("isParent", isParent);
        args.putInt("selLangId", selLangId);
        args.putString("language", language);
        args.putString("selLangCode", selLangCode);
        languageFragment.setArguments(args);
        if (isParent) {
            FragmentManager manager = getSupportFragmentManager();
            leftTransaction = manager.beginTransaction();
            leftTransaction.replace(R.id.holder_left, languageFragment, null);
            leftTransaction.commit();
        } else {
            FragmentManager manager = getSupportFragmentManager();
            rightTransaction = manager.beginTransaction();
            rightTransaction.replace(R.id.holder_right, languageFragment, null);
            rightTransaction.commit();
        }

    }

    public final void showWordList(int categoryId, String title) {
        wordFragment = new WordListFragment();
        // Writes into the current args bundle, so the word list also receives the language keys
        // set by the last showLanguageList.
        args.putInt("categoryId", categoryId);
        args.putString("categoryName", title);
        wordFragment.setArguments(args);
        FragmentManager manager = getSupportFragmentManager();
        rightTransaction = manager.beginTransaction();
        rightTransaction.replace(R.id.holder_right, wordFragment, null);
        rightTransaction.commit();
    }

    @Override
    public void onStart() {
        try {
            AnalyticsTracker.getInstance(this).logScreen("Home tab page");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // InstanceHolder.instance is created once and shared; later onStart calls keep the
            // existing one.
            if (InstanceHolder.instance == null) {
                InstanceHolder.instance = new InstanceHolder();
            }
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

    /**
     * Puts the pane swap in onPostExecute behind the progress dialog; because doInBackground does
     * nothing, all the real work runs on the main thread.
     */
    public class LoadTask extends AsyncTask<Void, Void, Void> {
        public int mode;


        public LoadTask(int mode) {
            this.mode = mode;
        }

        @Override
        public void onPreExecute() {
            // The dialog can be closed with back but not by outside taps; that cancel triggers the
            // listener set right after execute.
            progressDialog = ProgressDialog.show(HomeTabActivity.this, null, strings.get("msgDataLoading"), true);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            return null;
        }

        @Override
        public void onPostExecute(Void arg0) {
            // Mode 0 puts the parent category list (id -1) on the left and the words of category 1
            // on the right. Any other mode restores the language list on the left and leaves the
            // right pane as it was.
            if (mode == 0) {
                HomeTabActivity.this.showLanguageList(true, -1, "", "");
                HomeTabActivity.this.showWordList(1, "");
            } else {
                HomeTabActivity.this.showHomeFragment();
            }
            progressDialog.dismiss();
            AppUtil.enableViews(titleLayout);

        }

        @Override
        public void onCancelled() {
            AppUtil.enableViews(titleLayout);
        }
    }

    @Override
    public void onLanguageSelected(int langId, String language, String code) {
        // For example, language Swedish with code sv gives the title English(EN)-Swedish(sv); the
        // list goes to the right pane because isParent is false.
        titleView.setText("English(EN)" + "-" + language + "(" + code + ")");
        HomeTabActivity.this.showLanguageList(false, langId, language, code);
    }

    @Override
    public void onCategorySelected(int categoryId, String title) {
        // The category title becomes the header, and its words replace the right pane using the
        // current args.
        titleView.setText(title);
        HomeTabActivity.this.showWordList(categoryId, title);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The task is cancelled and an open dialog dismissed so neither outlives the activity; the
        // static view is cleared only if it belongs to this instance.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (transparentView != null && transparentView.getContext() == this) {
            transparentView = null;
        }
        super.onDestroy();
    }


}
