/*
 * Shows the potpourri category list and opens the word table for the category the user taps.
 * onCreate sends the user to the splash screen while AppUtil.splashState is 0; otherwise it sets
 * up the screen, counts visits toward an in-app review prompt and picks the category source. Users
 * with premium, target purchase or a rewarded video watched within the last hour get the full list
 * from WordQueries; everyone else gets a filtered query. Taps run a short fade animation whose
 * listener receives the launch intent, and back returns to the phone or tablet home screen.
 * activeInstance holds the running instance for other screens to read.
 */
package com.seltavik.ld.lang.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import app.adapter.LanguageAdapter;
import app.database.AnalyticsTracker;
import app.database.WordQueries;
import app.model.Category;
import app.ui.listeners.IntentLaunchAnimatorListener;
import app.util2.AppUtil;

import com.ma.ldlang.scandinavian.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PotpurriActivity extends ActionBarWithNavigationActivity {

    public ArrayList<Category> categories;
    public ListView categoryListView;
    public LanguageAdapter categoryAdapter;
    public SharedPreferences prefs12;
    public SharedPreferences.Editor prefsEditor6;
    public int appRaterCounter;
    public HashMap<String, String> labels18 = new HashMap<>();
    public boolean isLoaded;
    /**
     * Set in onCreate and cleared in onDestroy only when it still points at this object.
     */
    public static Activity activeInstance = null;

    public boolean isPremium;
    public boolean isTargetPurchased;
    public boolean isVideoWatchActive;

    public PotpurriActivity() {
        super(false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Set before the splash check, so it is already assigned even when this instance finishes
        // at once.
        activeInstance = this;

        AppUtil.installCrashLogger();

        // A splashState of 0 means start-up has not run; the splash is started and this screen
        // closes without building any views.
        if (AppUtil.splashState == 0) {

            AppUtil.startSplashIfIdle(this);

            finish();

            return;

        } else {

            this.showLanguageMenu = true;

            prefs12 = this.getApplicationContext().getSharedPreferences(
                    "com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);

            prefsEditor6 = prefs12.edit();

            setContentView(R.layout.activity_potpurri);

            navigationEnabled = true;

            super.setupNavigation();

            loadBannerAd(R.id.adViewLayout);

            labels18 = ActionBarHomeActivity.loadLabels();

            Toolbar toolbar = findViewById(R.id.custom_toolbar);

            setupToolbar(labels18.get("lblPotpourriTitle"), true, toolbar);

            categoryListView = findViewById(R.id.lv_categories);

            searchEnabled = false;

            // The extra is true when the language selection screen sends the user back after
            // saving, so that return does not count toward the review prompt.
            boolean status = getIntent().getBooleanExtra("show_potpurri_language_page_from_actionbar", false);

            if (!status) {

                // The key ends with a space; every read and write here uses that exact string, so
                // it must stay unchanged.
                appRaterCounter = prefs12.getInt("SP_POTPURRI_APPIRATER_COUNTER ", 0);

                prefsEditor6 = prefs12.edit();

                appRaterCounter = appRaterCounter + 1;

                prefsEditor6.putInt("SP_POTPURRI_APPIRATER_COUNTER ", appRaterCounter);

                prefsEditor6.apply();

                // The counter is read back after apply(), which updates the in-memory preferences
                // at once, so this returns the value just written.
                appRaterCounter = prefs12.getInt("SP_POTPURRI_APPIRATER_COUNTER ", 0);

                Long today = AppUtil.getTodayMillis();

                // A default of 0 means no stop day has been stored, so today >= 0 holds and only
                // dontShowAgain can block the prompt.
                Long dont_show_rater_date = prefs12.getLong("day_to_stop_time", 0L);

                if (!prefs12.getBoolean("dontShowAgain", false) && today >= dont_show_rater_date) {
                    // Example: a stored 4 becomes 5 on this visit, which reaches the limit, so the
                    // counter resets to 0 and the review is requested.
                    if (appRaterCounter >= 5) {
                        prefsEditor6.putInt("SP_POTPURRI_APPIRATER_COUNTER ", 0);

                        prefsEditor6.putBoolean("show_appriater", true);

                        prefsEditor6.apply();

                        AppUtil.requestInAppReview(PotpurriActivity.this);
                    }
                }

            } else {
                // Clears the stored flag, while the intent extra has already been consumed above.
                prefsEditor6.putBoolean("show_potpurri_language_page_from_actionbar", false);

                prefsEditor6.apply();
            }

            if (prefs12.getBoolean("isTargetPurchased", false)) {

                this.isTargetPurchased = true;

            }

            SharedPreferences prefs4 = getSharedPreferences(
                    "com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);

            isPremium = prefs4.getBoolean("isPremium",
                    false);

            long currentTime = System.currentTimeMillis();

            long watchedTime = prefs12.getLong("rewarded_video_watch_time", 0);//Getting the stored time when the video was watched

            System.out.println("Current time video: " + currentTime + ":" + watchedTime);

            // Example: a watch stored at 1,000,000 gives 4,600,001; at 4,600,000 the reward is
            // active, and from 4,600,001 on it has expired. With nothing stored, watchedTime is 0,
            // so any real clock value lands far past the limit and the reward is inactive.
            long modtime = watchedTime + 3600001;//Watched time plus one hour (60*60*1000 = 3600000) and 1 ms

            if (currentTime >= modtime) {//If current time reached the modified time the video watch reward has expired
                isVideoWatchActive = false;
            } else {
                isVideoWatchActive = true;
            }

            if (isPremium || isVideoWatchActive || isTargetPurchased) {

                categories = WordQueries.getInstance(this).getCategoryList(PotpurriActivity.this);

            } else {

                SharedPreferences thePref = getSharedPreferences(
                        "com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);

                // Image paths are built as extraction path, then database name, then "/image/",
                // then the image column from the query.
                String databasePath = thePref.getString("mainDBextractionPath", "") + thePref.getString("dbName", "pkg_iLP_ldprodlangpkg") + "/image/";

                ArrayList<Category> categories = new ArrayList<>();

                // Groups master words by their super category, matched without regard to case
                // against active category rows of type 'super category', and orders the groups by
                // cat_order. The localized name column is chosen by base_language_name.
                String categoryListQuery = "select b.cat_id , b.[" + thePref.getString("base_language_name", "")
                        + "], b.image , count(a.set_id) cnt, a.[super_category], sum(a.is_sample) free_cnt from masterword as a, category as b  where (a.[super_category]) = (b.english) collate nocase "
                        + "  and b.[is_active]=1" +
                        "  and b.type='super category' group by b.english order by b.cat_order";

                System.out.println("categorylist query :- " + categoryListQuery);

                try {

                    Cursor cursor = WordQueries.getInstance(this).database.rawQuery(categoryListQuery, null);

                    cursor.moveToFirst();

                    while (!cursor.isAfterLast()) {

                        System.out.println("categorylist query :- " + cursor.getString(1) + " " + cursor.getString(4));

                        Category category = new Category(cursor.getInt(0), cursor.getString(1), databasePath + cursor.getString(2));

                        // The word count from the query is replaced by countEasySets for the
                        // localized name, and that count alone decides whether the category is
                        // shown.
                        int categoryAvailCount = WordQueries.getInstance(PotpurriActivity.this).countEasySets(PotpurriActivity.this, cursor.getString(1));

                        category.wordCount = categoryAvailCount;

                        System.out.println(" Words count in category :- " + categoryAvailCount);

                        String categoryNameEng = cursor.getString(4);

                        category.superCategory = categoryNameEng;

                        int sampleWordCount = cursor.getInt(5);

                        // Categories with no available sets are left out of the list.
                        if (category.wordCount != 0)
                            categories.add(category);

                        cursor.moveToNext();

                    }

                    cursor.close();

                } catch (Exception e) {

                    // On failure, the categories gathered before the error are kept, so the list
                    // may be partial or empty.
                    e.printStackTrace();

                }

                // The local list shadows the field, so it has to be copied to the field that the
                // adapter and the click handler read.
                this.categories = categories;

            }

            categoryAdapter = new LanguageAdapter(categories, this, false, false);

            categoryListView.setAdapter(categoryAdapter);

            categoryListView.setOnItemClickListener(this::onCategoryClick);

        }
    }


    public void onCategoryClick(AdapterView<?> parent, View v, int position, long id) {

        // Marks the tapped row in the adapter before the animation starts.
        categoryAdapter.selectedPosition = position;

        categoryAdapter.notifyDataSetChanged();

        Intent intent = new Intent(PotpurriActivity.this, PotpurriTableActivity.class);

        intent.putExtra("boolean_to_show_potpurri_language_page", true);

        // Name, English super category and id all come from the same position, which matches the
        // adapter row because both use this list.
        intent.putExtra("categoryName", categories.get(position).name);

        intent.putExtra("categoryNameEnglish", categories.get(position).superCategory);

        intent.putExtra("categoryId", categories.get(position).id);

        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);


        int duration = 300;

        ArrayList<ObjectAnimator> animatorList = new ArrayList<>();

        // Both the image and the name fade from 0.3 to full alpha over 300 ms, together, with an
        // accelerating curve.
        animatorList.add(ObjectAnimator.ofFloat(v.findViewById(R.id.iv_image), "alpha", 0.3f, 1f));

        animatorList.add(ObjectAnimator.ofFloat(v.findViewById(R.id.tv_name), "alpha", 0.3f, 1f));

        int listSize = animatorList.size();

        ObjectAnimator[] animators = animatorList.toArray(new ObjectAnimator[listSize]);

        AnimatorSet set = new AnimatorSet();

        set.playTogether(animators);

        // The intent is not started here; it is handed to the listener attached to the animation
        // set.
        set.addListener(new IntentLaunchAnimatorListener(this, intent));

        set.setDuration(duration);

        set.setInterpolator(new AccelerateInterpolator(2.0f));

        set.start();

    }

    @Override
    public void onStart() {
        try {
            AnalyticsTracker.getInstance(this).logScreen("Potpurri selection page");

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
        // The check keeps a newer instance registered when an older one is destroyed after it.
        if (activeInstance == this) {
            activeInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {

        super.onResume();

    }

    @Override
    public void onBackPressed() {

        // The dispatcher runs first, then the matching home screen is started explicitly.
        getOnBackPressedDispatcher().onBackPressed();

        Intent phoneIntent = null;
        Intent tabIntent = null;

        // Widths under 600, including the default 0 when nothing is stored, go to the phone home.
        // Any other width goes to the tab screen. CLEAR_TOP with SINGLE_TOP reuses an existing
        // instance of that screen and removes the activities above it.
        if (prefs12.getInt("screenWidth", 0) < 600) {
            phoneIntent = new Intent(this, HomePhoneActivity.class);
            phoneIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            startActivity(phoneIntent);

            finish();
        } else {
            tabIntent = new Intent(this, SingleTabActivity.class);
            tabIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            startActivity(tabIntent);

            finish();
        }


    }
}
