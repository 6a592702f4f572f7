/*
 * Runs the phone home screen. If the splash check passes, it loads label strings and sets up the
 * toolbar, banner ad and navigation. On first launch, or while no native language is stored, it
 * shows a dialog for picking one. A pick there is written to shared preferences and pushed through
 * WordQueries, and after a short fade LanguageDialogHelper takes over. onCreate then uses stored
 * flags and timestamps to decide whether to call checkImageVersion, fills the ViewPager from
 * HomePagerAdapter and wires the FAB to GameActivity, while list callbacks open SecondActivity
 * with a bundle describing the choice.
 */
package com.seltavik.ld.lang.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.ma.ldlang.scandinavian.R;

import e.a.a.a.i_2;
import e.a.a.a.k_2;
import app.adapter.TranslationListAdapter;
import app.adapter.HomePagerAdapter;
import app.util2.AppUtil;
import app.callbacks.CategoryListener;
import app.callbacks.ItemSelectionListener;
import app.database.WordQueries;
import app.database.InstanceHolder;
import app.database.LanguageDialogHelper;
import app.database.AnalyticsTracker;
import app.model.LanguageItem;
import e.f.b.d.a.a.p;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class HomePhoneActivity extends HomeActivity implements ItemSelectionListener, CategoryListener, ActionBar.TabListener, k_2 {

    public ViewPager pager;
    public Toolbar toolbar;
    public ArrayList<LanguageItem> languages = null;
    public ProgressBar progressBar;
    public FloatingActionButton fab;
    public SharedPreferences.Editor prefsEditor5;
    public LayoutInflater inflater;
    public HashMap<String, String> strings;
    /**
     * Static; reassigned each time the language dialog is built in onCreate, and read inside the
     * dialog's item click listener.
     */
    public static ListView languageListView;
    public boolean isAnimating;

    /**
     * Static so it outlives the instance; onDestroy clears it only when it still belongs to this
     * activity.
     */
    public static View transparentView;
    /**
     * Set true in onStart and false in onStop; being static, it reflects whichever instance ran
     * those callbacks last.
     */
    public static boolean isVisible;
    /**
     * Last audio-version check time read back from preferences in onCreate, in epoch milliseconds.
     */
    public long launchDate;

    /**
     * Passed as the callback to the app update manager in onResume; it logs on every call and logs
     * a second line when field d of the argument, read through a cast, equals 11.
     */
    public static void logInstallStatus(e.f.b.d.a.a.a appUpdateInfo) {
        System.out.println("InAppUpdate : onResume");
        // check to see if the download is finished
        if (((p) appUpdateInfo).d == 11) {
            System.out.println("InAppUpdate : onResume : InstallStatus.DOWNLOADED");
        }

    }

    /**
     * Opens SecondActivity with source "category" and a bundle holding the chosen language's id,
     * name and code, with isParent false.
     */
    @Override
    public void onLanguageSelected(int langId, String language, String langCode) {
        Bundle b = new Bundle();
        b.putBoolean("isParent", false);
        b.putInt("selLangId", langId);
        b.putString("language", language);
        b.putString("selLangCode", langCode);
        Intent intent = new Intent(HomePhoneActivity.this,
                SecondActivity.class);
        intent.putExtra("source", "category");
        intent.putExtras(b);
        startActivity(intent);
    }


    @Override
    public void onTabReselected(ActionBar.Tab arg0, FragmentTransaction arg1) {

    }

    /**
     * Keeps the pager in step with the action-bar tab: tab position n shows page n.
     */
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab arg0, FragmentTransaction arg1) {

    }

    @Override
    public void m(e.a.a.a.h_2 result, List<i_2> items) {

    }

    /**
     * This override and the next return null and touch no state; m above is left empty.
     */
    @Override
    public Void getNullValue() {
        return null;
    }

    @Override
    public Void getNullValueFor(boolean isLoadingSuccess) {
        return null;
    }



    /**
     * Passes true to the HomeActivity constructor, as HomeTabActivity also does.
     */
    public HomePhoneActivity() {
        super(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.installCrashLogger();
        // With splashState 0 the splash screen is started and this activity finished at once; the
        // early return comes before setContentView, so nothing below looks up views that were
        // never inflated.
        if (AppUtil.splashState == 0) {
            AppUtil.startSplashIfIdle(this);
            finish();
            return;
        }


        // All reads and writes in this method use this private preferences file; the two base and
        // target names read just below are only logged.
        sharedPrefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        setContentView(R.layout.activity_home);
        strings = ActionBarHomeActivity.loadLabels();
        System.out.println("current country of device :- " + getResources().getConfiguration().locale.getCountry());
        String baseLanguageName = sharedPrefs.getString("base_language_name", "");

        String targetLanguageName = sharedPrefs.getString("target_language_name", "");
        System.out.println(" lang previous base : " + baseLanguageName + targetLanguageName);
        toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
        setupToolbar(strings.get("lblCategories"), true, toolbar);
        fab = (FloatingActionButton) findViewById(R.id.fab);

        loadBannerAd(R.id.adViewLayout);

        // The transparent view starts hidden, and its empty click listener makes it swallow taps
        // whenever it is shown.
        transparentView = findViewById(R.id.transparent_view_phone);
        transparentView.setVisibility(View.GONE);
        transparentView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            }
        });

        // Set before setupNavigation; onResume repeats the same order.
        searchEnabled = true;
        navigationEnabled = true;
        super.setupNavigation();

        // Captured once so that every audio-version comparison and stamp below uses the same
        // moment.
        long currentTimestamp = System.currentTimeMillis();
        AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fadein);


        // The switch flag defaults to true and is written false on every pass past the splash
        // check, so the dialog appears on the first creation and later only while
        // to_check_language_selected is still false.
        if (sharedPrefs.getBoolean("switch_lingo_alert_at_homePage", true)
                || !sharedPrefs.getBoolean("to_check_language_selected", false)) {


            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View f = inflater.inflate(R.layout.alert_choose_native_language,
                    null, false);
            TextView title = (TextView) f.findViewById(R.id.tv_title1);
            title.setText("Select Your Native Language");
            WordQueries wordQueries = WordQueries.getInstance(this);
            languages = wordQueries.getLanguages(this, AppUtil.currentDownloadUrl);
            // English entries are dropped from the choices, matched case-insensitively.
            for (int i = 0; i < languages.size(); ++i) {
                if (languages.get(i).name.equalsIgnoreCase("english")) {
                    languages.remove(i);
                }
            }
            Collections.sort(languages, new LanguageComparator());
            System.out.println("base language name : " + AppUtil.currentDownloadUrl);
            languageListView = (ListView) f.findViewById(R.id.Base_list1);
            progressBar = (ProgressBar) findViewById(R.id.progress_bar);
            languageListView
                    .setAdapter(new TranslationListAdapter(languages, HomePhoneActivity.this, false));
            AlertDialog alert = new AlertDialog.Builder(
                    HomePhoneActivity.this).setView(f)
                    .show();
            // With cancelable off, back presses and outside taps do not dismiss the dialog, so a
            // language must be picked.
            alert.setCancelable(false);
            languageListView
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, final int position, long id) {
                            // The list is disabled at once so that a second tap cannot start
                            // another write and animation while this one runs.
                            languageListView.setClickable(false);
                            languageListView.setEnabled(false);
                            languages.get(position).selected = true;
                            // commit writes synchronously, so the WordQueries calls below read the
                            // new base_language_id back from the same preferences;
                            // default_language_id gets the same id.
                            prefsEditor5 = sharedPrefs.edit();


                            prefsEditor5.putString("base_language_name",
                                    languages.get(position).name);
                            prefsEditor5.putInt("base_language_id",
                                    languages.get(position).id);
                            prefsEditor5.putBoolean(
                                    "calling for base language", true);
                            prefsEditor5.putString(
                                    "base_language_translation_name",
                                    languages.get(position).translationName);
                            prefsEditor5.putInt("default_language_id",
                                    languages.get(position).id);
                            prefsEditor5.commit();
                            AnalyticsTracker.getInstance(HomePhoneActivity.this).logContentSelect("language_selection", "Current_Base_Language", languages.get(position).name);

                            // The three WordQueries calls run in this order with the stored id; 0
                            // would be passed only if the key were missing.
                            WordQueries.getInstance(
                                    HomePhoneActivity.this).changeDefaultLanguage(
                                    sharedPrefs.getInt("base_language_id", 0),
                                    HomePhoneActivity.this);
                            WordQueries.getInstance(
                                    HomePhoneActivity.this).loadDefaultLanguage(
                                    HomePhoneActivity.this, "");
                            WordQueries.getInstance(
                                    getApplicationContext()).keyTypeName(
                                    sharedPrefs.getInt("base_language_id", 0));


                            // Both name labels of the tapped row fade from 0.3 to full alpha
                            // together, over 300 ms on an accelerating curve.
                            ObjectAnimator localNameAnim = ObjectAnimator.ofFloat(view.findViewById(R.id.tv_local_name), "alpha", 0.3f, 1.0f);

                            ObjectAnimator nameAnim = ObjectAnimator.ofFloat(view.findViewById(R.id.tv_name), "alpha", 0.3f, 1.0f);

                            ArrayList<ObjectAnimator> anims = new ArrayList<>();
                            anims.add(localNameAnim);
                            anims.add(nameAnim);

                            ObjectAnimator[] obj = new ObjectAnimator[anims.size()];
                            obj = anims.toArray(obj);

                            AnimatorSet animatorSet = new AnimatorSet();
                            animatorSet.playTogether(obj);
                            animatorSet.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator arg0) {
                                    // isAnimating stays true from the start of this set until its
                                    // end.
                                    isAnimating = true;
                                }

                                @Override
                                public void onAnimationRepeat(Animator arg0) {

                                }

                                @Override
                                public void onAnimationEnd(Animator arg0) {
                                    // LanguageDialogHelper runs only after the fade ends, once the
                                    // preferences and WordQueries state above are in place.
                                    LanguageDialogHelper languageHelper = new LanguageDialogHelper(HomePhoneActivity.this);
                                    languageHelper.loadBaseLanguage();
                                    isAnimating = false;
                                }

                                @Override
                                public void onAnimationCancel(Animator arg0) {

                                }
                            });
                            animatorSet.setDuration(300);
                            animatorSet.setInterpolator(new AccelerateInterpolator(2.0f));
                            animatorSet.start();

                        }
                    });


        }
        // Runs whether or not the dialog was shown, so the home-page alert flag is false from here
        // on.
        sharedPrefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        prefsEditor5 = sharedPrefs.edit();
        prefsEditor5
                .putBoolean(
                        "switch_lingo_alert_at_homePage",
                        false);
        prefsEditor5.commit();


        pager = (ViewPager) findViewById(R.id.pager);


        try {
            if (strings != null && strings.size() > 0) {
                String headerTitle = strings.get("lblCategories");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        System.out.println("isCheckForUpdateDialogNotShow in home activity show dialog :- " + isUpdateDialogShown);
        // A true isUpdateDialogShown skips every check once and is reset, so the next creation
        // checks again.
        if (!isUpdateDialogShown) {
            if (AppUtil.isOnline(this)
                    ) {
                // Languages queued for download take priority; when the DIAGOL flag is set it is
                // cleared instead of checking, so it suppresses exactly one check.
                if (SplashActivity.langNameListToDownload != null && SplashActivity.langNameListToDownload.size() > 0) {
                    if (sharedPrefs.getBoolean("UPDATE_LANG_AUDIO_DIAGOL_NOT_SHOW", false)) {
                        prefsEditor5.putBoolean(
                                "UPDATE_LANG_AUDIO_DIAGOL_NOT_SHOW",
                                false);
                        prefsEditor5.apply();
                    } else {
                        checkImageVersion();
                    }

                } else if (FirebaseAuth.getInstance().getCurrentUser() == null
                        || sharedPrefs.getBoolean("first_time_installed", false)
                        || sharedPrefs.getBoolean("IMAGE_UPDATE_LATER", false)) {
                    // toChangeAudioPackage is used up here: now is stamped as the last
                    // audio-version launch, starting a new 30-day window without a check.
                    if (sharedPrefs.getBoolean("toChangeAudioPackage", false)) {
                        prefsEditor5.putBoolean("toChangeAudioPackage", false).apply();

                        prefsEditor5.putLong("sp_date_last_lauch_audio_version", currentTimestamp);
                        prefsEditor5.apply();
                    } else if (sharedPrefs.getLong("sp_date_last_lauch_audio_version", 0) != 0) {
                        System.out.println("image downloaded");
                        launchDate = sharedPrefs.getLong("sp_date_last_lauch_audio_version", 0);
                        System.out.println("Launch Date :- " + launchDate + " : " + new SimpleDateFormat("yyyy-MM-dd").format(launchDate));

                        // check again once 30 days have passed since the last launch date
                        if (currentTimestamp >= launchDate + 2592000000L) {
                            checkImageVersion();
                            prefsEditor5.putLong("sp_date_last_lauch_audio_version", currentTimestamp);
                            prefsEditor5.putLong("audio_update_last_days_launch", launchDate);
                            prefsEditor5.apply();
                        }
                    }
                } else {
                    System.out.println("image not downloaded");
                    // In this remaining case the check repeats on each creation until
                    // image_package_downloaded is true.
                    if (!sharedPrefs.getBoolean("image_package_downloaded", false)) {
                        checkImageVersion();
                    }
                }
            }
        } else {
            isUpdateDialogShown = false;
        }


        // Pages come from HomePagerAdapter; the page-change listener below overrides nothing with
        // effect.
        pager.setAdapter(new HomePagerAdapter(this, getSupportFragmentManager()));

        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageSelected(int arg0) {

            }
        });


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewPropertyAnimatorCompat viewAnimator = ViewCompat.animate(fab);
                // Spins the FAB 360° in 500 ms with a strong overshoot and opens GameActivity with
                // SINGLE_TOP, so an instance already on top is reused. After 600 ms it spins back
                // to 0, by which time the 500 ms animation has ended.
                viewAnimator.rotation(360.0f);
                viewAnimator.withLayer();
                viewAnimator.setDuration(500);
                viewAnimator.setInterpolator(new OvershootInterpolator(10.0f));
                viewAnimator.start();
                final Intent intent = new Intent(HomePhoneActivity.this, GameActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                startActivity(intent);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewPropertyAnimatorCompat viewAnimator = ViewCompat.animate(fab);
                        viewAnimator.rotation(0.0f);
                        viewAnimator.withLayer();
                        viewAnimator.setDuration(500);
                        viewAnimator.setInterpolator(new OvershootInterpolator(10.0f));
                        viewAnimator.start();
                    }
                }, 600);


            }
        });

        // The app update check runs only once to_check_language_selected is true.
        if (sharedPrefs.getBoolean("to_check_language_selected", false)) {
            checkForAppUpdate();
        }
    }

    @Override
    public void onResume() {
        // Navigation flags and setupNavigation are redone before super.onResume, in the same order
        // as in onCreate.
        searchEnabled = true;
        navigationEnabled = true;
        super.setupNavigation();
        super.onResume();
        try {
            // appUpdateManager may be null; a NullPointerException from the chained calls is only
            // printed.
            if (appUpdateManager != null) {
                appUpdateManager.a().c(e.f.b.d.a.i.e_2.a, HomePhoneActivity::logInstallStatus);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStart() {
        try {
            AnalyticsTracker.getInstance(this).logScreen("Home Page");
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
        isVisible = true;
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
        isVisible = false;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Cleared only when the static view belongs to this instance, so destroying an older
        // instance leaves a newer instance's view in place.
        if (transparentView != null && transparentView.getContext() == this) {
            transparentView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCategorySelected(int categoryId, String title) {
        Bundle b = new Bundle();
        Intent intent = new Intent(HomePhoneActivity.this,
                SecondActivity.class);
        intent.putExtra("source", "word");
        b.putInt("categoryId", categoryId);
        b.putString("categoryName", title);
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * Raw Comparator that casts both arguments to LanguageItem and compares names
     * case-sensitively, so "Zulu" sorts before "danish" because uppercase letters come first in
     * UTF-16 order.
     */
    public static class LanguageComparator implements Comparator {

        @Override
        public int compare(Object first, Object second) {
            LanguageItem item1 = (LanguageItem) first;
            LanguageItem item2 = (LanguageItem) second;
            return item1.name.compareTo(item2.name);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
