/*
 * Lets the user pick a target language once a base language is already chosen, shown as a full
 * activity with its own layout. onCreate loads localized labels from UserDatabase, builds the
 * target list from WordQueries without English and without the language whose name matches
 * AppUtil.currentDownloadUrl, and opens that list in a popup whose item clicks go to
 * TargetLanguageItemClickListener. Submit reads the language flags and ids kept in shared
 * preferences, stores the chosen target, rebuilds the user_category table for the base language
 * and restarts the app through SplashActivity. Back asks for confirmation, clears the target flag
 * and re-enables the calling screen's language list before closing.
 */
package com.seltavik.ld.lang.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ma.ldlang.scandinavian.R;

import androidx.appcompat.content.res.AppCompatResources;

import app.ui.listeners.TargetLanguageItemClickListener;
import app.adapter.TranslationListAdapter;
import app.util2.AppUtil;
import app.model.LanguageItem;
import app.model.Category2;
import app.model.CategoryItem;
import app.database.WordQueries;
import app.database.AnalyticsTracker;
import app.database.UserDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class TargetSelectionDialog extends Activity {
    public TextView msg1View, titleView, baseMsgView, targetMsgView;
    public Button baseButton, targetButton, submitButton;
    /**
     * Horizontal popup offsets in pixels for the target button and the target row, set in onCreate
     * to a seventh and a fifth of the stored screenWidth preference; for example, a screenWidth of
     * 700 gives 100 and 140.
     */
    public int targetButtonOffset;
    public int targetLayoutOffset;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public ArrayList<LanguageItem> baseLanguages = null;
    public ArrayList<LanguageItem> targetLanguages = null;
    public ActionBarHomeActivity actionBarHome;
    /**
     * labels holds the values for labelKeys; refreshedLabels is filled only when a new target
     * language is submitted.
     */
    public HashMap<String, String> labels, refreshedLabels;
    public ArrayList<String> labelKeys;
    public PopupWindow basePopupWindow;
    public PopupWindow targetPopupWindow;
    public ImageView arrowView;
    public RelativeLayout targetLayout;
    public ProgressBar progressBar;
    public int screenWidth;
    /**
     * Static, so other screens can still read it after this activity finishes; it is set to true
     * once a new target language is committed.
     */
    public static boolean languageChanged;
    public ImageView editButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtil.installCrashLogger();
        // While AppUtil.splashState is 0, the screen hands off to the splash flow and closes at
        // once, returning before any view, label or preference is touched.
        if (AppUtil.splashState == 0) {
            AppUtil.startSplashIfIdle(this);
            finish();
            return;
        }
        // requestWindowFeature must run before setContentView, or Android throws when the content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        labels = new HashMap<String, String>();
        labelKeys = new ArrayList<String>();

        // These keys are the only labels this screen looks up, so labels.get on any other key
        // returns null.
        labelKeys.add("lblSettingSelectionCategory");
        labelKeys.add("lblSelectLanguage");
        labelKeys.add("msgExit");
        labelKeys.add("lblYesAlert");
        labelKeys.add("lblNoAlert");
        labelKeys.add("lblSelectTargetLanguageTitle");
        labelKeys.add("lblSelectedBaseLanguageMsg");
        labelKeys.add("lblTargetLanguageButton");
        labelKeys.add("lblSelectDiffLangMsg");
        labelKeys.add("lblSelectBothLangMsg");
        labelKeys.add("lblChangeBaseLangMsg");
        labelKeys.add("lblEditWordSubmit");

        // This replaces the empty map created above with the values UserDatabase returns for these
        // keys.
        labels = UserDatabase.getInstance(TargetSelectionDialog.this.getApplicationContext()).getStringValues(labelKeys);

        // This preference file is shared with other screens and holds the base and target ids, the
        // calling flags and screenWidth, all of which this activity reads.
        prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        setContentView(R.layout.target_dialog_selection);

        // loadLabels is called only for its side effect, because its return value is not kept
        // here.
        ActionBarHomeActivity.loadLabels();
        int screenWidth2 = getResources().getDisplayMetrics().widthPixels;

        titleView = (TextView) findViewById(R.id.tv_title);
        msg1View = (TextView) findViewById(R.id.msg1);
        targetLayout = (RelativeLayout) findViewById(R.id.target_layout);
        baseButton = (Button) findViewById(R.id.Base_button);
        targetButton = (Button) findViewById(R.id.Target_button);

        submitButton = (Button) findViewById(R.id.btn_submit);
        baseMsgView = (TextView) findViewById(R.id.base_msg);
        targetMsgView = (TextView) findViewById(R.id.target_msg);
        arrowView = (ImageView) findViewById(R.id.arrow);
        editButton = (ImageView) findViewById(R.id.edit_btn);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // The base button stays disabled, so it only shows the base language that was already
        // chosen.
        baseButton.setEnabled(false);
        editButton.setImageDrawable(AppCompatResources.getDrawable(TargetSelectionDialog.this, R.drawable.edit_stencil));
        arrowView.setImageDrawable(AppCompatResources.getDrawable(TargetSelectionDialog.this, R.drawable.down_arrow_front));

        // actionBarHome is created directly only to reach its setTextWithFont and showTextWithFont
        // helpers, not as a shown activity.
        actionBarHome = new ActionBarHomeActivity();
        System.out.println("base language1 name : " + AppUtil.currentDownloadUrl
                + prefs.getString("base_language_name", ""));

        WordQueries.getInstance(this);
        // Each copied entry is a new LanguageItem whose name, lower-cased, is not equal to
        // AppUtil.currentDownloadUrl and is not English in any letter case. Only the name is
        // lower-cased, so the URL value must already be lower case to match.
        baseLanguages = WordQueries.getLanguagesExceptEnglish(TargetSelectionDialog.this, AppUtil.currentDownloadUrl);
        targetLanguages = new ArrayList<LanguageItem>();
        for (int i = 0; i < baseLanguages.size(); i++) {
            if (!baseLanguages.get(i).name.toLowerCase().equals(AppUtil.currentDownloadUrl)
                    && !baseLanguages.get(i).name.equalsIgnoreCase("english")) {
                targetLanguages.add(new LanguageItem(baseLanguages.get(i).id, baseLanguages.get(i).name,
                        baseLanguages.get(i).image, baseLanguages.get(i).code, baseLanguages.get(i).nativeName,
                        baseLanguages.get(i).translationName));
            }

        }
        // The list is sorted with the same comparator HomePhoneActivity uses, so the popup order
        // matches that screen.
        Collections.sort(targetLanguages, new HomePhoneActivity.LanguageComparator());
        actionBarHome.setTextWithFont(this, titleView, labels.get("lblSelectTargetLanguageTitle"));

        actionBarHome.setTextWithFont(this, baseMsgView, labels.get("lblSelectedBaseLanguageMsg"));
        actionBarHome.setTextWithFont(this, targetMsgView, labels.get("lblSelectTargetLanguageTitle"));
        actionBarHome.setTextWithFont(this, targetButton, labels.get("lblTargetLanguageButton"));
        actionBarHome.setTextWithFont(this, submitButton, labels.get("lblEditWordSubmit"));

        // The stored width defaults to 0 when it was never saved, which makes both popup offsets
        // below 0.
        screenWidth = prefs.getInt("screenWidth", 0);

        // Setup Popup
        PopupWindow targetpopupWindow = new PopupWindow(this);
        // The popup's content is a plain ListView over targetLanguages, and its item clicks are
        // handled by TargetLanguageItemClickListener, which is given this activity.
        ListView targetlistView = new ListView(this);

        targetlistView.setAdapter(new TranslationListAdapter(targetLanguages, TargetSelectionDialog.this, true));

        targetlistView.setOnItemClickListener(new TargetLanguageItemClickListener(this));
        // The popup is made focusable so the list inside it can take input focus while shown.
        targetpopupWindow.setFocusable(true);
        int baseLangwidthOfPopup = prefs.getInt("screenWidth", 0);
        // Half the stored screenWidth is treated as dp and converted to pixels, then 200 px is
        // added; for example, a screenWidth of 600 at density 2 gives 300 dp, which is 600 px, so
        // the popup is 800 px wide.
        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (baseLangwidthOfPopup / 2),
                getResources().getDisplayMetrics());
        targetpopupWindow.setWidth(pixels + 200);
        targetpopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        targetpopupWindow.setContentView(targetlistView);
        targetPopupWindow = targetpopupWindow;
        baseButton.setTypeface(null, Typeface.NORMAL);
        // The text comes from base_language_translation_name and is null if that key was never
        // stored.
        baseButton.setText(prefs.getString("base_language_translation_name", null));


        int width = screenWidth;
        targetButtonOffset = width / 7;
        targetLayoutOffset = width / 5;

        baseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                basePopupWindow.showAsDropDown(v, -5, 0);

            }
        });
        // Tapping the row or the button opens the same target popup; only the x offset differs.
        targetLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                targetPopupWindow.showAsDropDown(v, targetLayoutOffset, 0);


            }
        });
        targetButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                targetPopupWindow.showAsDropDown(v, targetButtonOffset, 0);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Submit goes on only when both calling flags in preferences are true; otherwise
                // the lblSelectBothLangMsg message is shown.
                if (prefs.getBoolean("calling_for_target_language", false)
                        && prefs.getBoolean("calling for base language", false)) {
                    // Equal ids are rejected, including the case where neither id was stored and
                    // both default to 0.
                    if (prefs.getInt("target_language_id", 0) == prefs.getInt("base_language_id", 0)) {

                        actionBarHome.showTextWithFont(TargetSelectionDialog.this, labels.get("lblSelectDiffLangMsg"));
                    } else {
                        // The chosen id is written as default_language_id and
                        // first_selected_target_lang_id. commit is synchronous, so these values
                        // are saved before changeTargetLanguage runs and before the later reads.
                        prefsEditor = prefs.edit();
                        prefsEditor.putBoolean("to_check_language_selected", true);
                        prefsEditor.putInt("default_language_id", prefs.getInt("target_language_id", 0));
                        prefsEditor.putInt("first_selected_target_lang_id", prefs.getInt("target_language_id", 0));
                        prefsEditor.commit();
                        WordQueries.getInstance(TargetSelectionDialog.this).changeTargetLanguage(prefs.getInt("target_language_id", 0), TargetSelectionDialog.this);
                        refreshedLabels = new HashMap<String, String>();
                        // getStringValues is called here with null instead of a key list.
                        refreshedLabels = UserDatabase.getInstance(TargetSelectionDialog.this).getStringValues(null);
                        // finish only schedules the close, so every later step in this handler
                        // still runs, including the category rebuild and the splash restart.
                        finish();
                        if (progressBar != null) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        languageChanged = true;
                        // This local alias shadows the field for the rest of the handler, but it
                        // refers to the same preferences object.
                        final SharedPreferences prefs = TargetSelectionDialog.this.prefs;
                        // When user_category is empty, the base language's super categories are
                        // copied into it directly, with no merging.
                        if (UserDatabase.isCategoryTableEmpty("user_category")) {
                            System.out.println(" base lang  : " + prefs.getString("base_language_name", ""));
                            ArrayList<Category2> listOfSuperCategories = WordQueries.getInstance(HomeActivity.appContext).getSuperCategories(prefs.getString("base_language_name", ""));
                            UserDatabase.getInstance(HomeActivity.appContext).insertCategories(listOfSuperCategories);
                            System.out.println("list size category " + listOfSuperCategories.size());
                        } else {
                            // Otherwise the stored user categories are reconciled with the base
                            // language's super categories before the table is rebuilt.
                            ArrayList<CategoryItem> categoryArrayListFromDB = UserDatabase.getInstance(HomeActivity.appContext).getUserCategories();
                            ArrayList<Category2> listOfSuperCategories = WordQueries.getInstance(HomeActivity.appContext).getSuperCategories(prefs.getString("base_language_name", ""));
                            System.out.println("update list of Wod categories : " + categoryArrayListFromDB.size() + " " + listOfSuperCategories.size());
                            SharedPreferences prfs = HomeActivity.appContext.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
                            SharedPreferences.Editor prefsEditor = prfs.edit();
                            boolean flag = false;
                            // For each stored category with status 0 whose name matches a super
                            // category, ignoring case, that super category's status is set to 0,
                            // and flag records that at least one such match occurred.
                            for (int i = 0; i < categoryArrayListFromDB.size(); i++) {
                                for (int j = 0; j < listOfSuperCategories.size(); j++) {
                                    if (categoryArrayListFromDB.get(i).name.equalsIgnoreCase(listOfSuperCategories.get(j).name) && categoryArrayListFromDB.get(i).status == 0) {
                                        WordQueries.getInstance(ActionBarHomeActivity.activity).updateSuperCategoryStatus(
                                                categoryArrayListFromDB.get(i).name, 0);
                                        flag = true;
                                    }
                                }
                            }
                            if (flag) {

                                // From the two name lists this builds their intersection and the
                                // names found only on each side.
                                ArrayList<String> baseLanguageCategoryNameArrayList = new ArrayList<String>();
                                ArrayList<String> userCategoryNameArrayList = new ArrayList<String>();
                                ArrayList<String> baseLanguageDifferenceCategoryNameArrayList = new ArrayList<String>();
                                ArrayList<String> userCategoryDifferenceCategoryNameArrayList = new ArrayList<String>();
                                boolean isRedundant = false;
                                for (int i = 0; i < categoryArrayListFromDB.size(); i++) {
                                    userCategoryNameArrayList.add(categoryArrayListFromDB.get(i).name);
                                    userCategoryDifferenceCategoryNameArrayList.add(categoryArrayListFromDB.get(i).name);
                                }
                                for (int i = 0; i < listOfSuperCategories.size(); i++) {
                                    baseLanguageCategoryNameArrayList.add(listOfSuperCategories.get(i).name);
                                    baseLanguageDifferenceCategoryNameArrayList.add(listOfSuperCategories.get(i).name);
                                }
                                // After retainAll, this list holds base names that also appear
                                // among the user names. retainAll uses equals, so this match is
                                // case-sensitive, unlike the other comparisons here; for example,
                                // "Food" and "food" do not count as common.
                                baseLanguageCategoryNameArrayList.retainAll(userCategoryNameArrayList);
                                // isRedundant becomes true when any common name belongs to a
                                // stored category whose status is 1.
                                for (int i = 0; i < baseLanguageCategoryNameArrayList.size(); i++) {
                                    for (int j = 0; j < categoryArrayListFromDB.size(); j++) {
                                        if (baseLanguageCategoryNameArrayList.get(i).equalsIgnoreCase(categoryArrayListFromDB.get(j).name) && categoryArrayListFromDB.get(j).status == 1) {
                                            isRedundant = true;
                                        }
                                    }
                                }
                                // What remains are the stored category names that the base
                                // language does not share.
                                userCategoryDifferenceCategoryNameArrayList.removeAll(baseLanguageCategoryNameArrayList);
                                System.out.println("wod list " + userCategoryDifferenceCategoryNameArrayList.size());
                                // If wordOfTheDayCategoryName is set and equals one of those
                                // names, ignoring case, it is cleared to an empty string. The
                                // value is read again on each pass, so it is cleared at most once.
                                for (int i = 0; i < userCategoryDifferenceCategoryNameArrayList.size(); i++) {
                                    String wodCategory = prfs.getString("wordOfTheDayCategoryName", "");
                                    System.out.println("wod list " + userCategoryDifferenceCategoryNameArrayList.get(i) + " " + wodCategory);
                                    if (wodCategory != null && !wodCategory.equalsIgnoreCase("")) {
                                        if (wodCategory.equalsIgnoreCase(userCategoryDifferenceCategoryNameArrayList.get(i))) {
                                            prefsEditor.putString("wordOfTheDayCategoryName", "");
                                            prefsEditor.apply();
                                        }
                                    }
                                }
                                // What remains are the base-language names absent from the user
                                // categories. Only when isRedundant is true and at least one such
                                // name exists, each of those super categories is given status 0.
                                baseLanguageDifferenceCategoryNameArrayList.removeAll(baseLanguageCategoryNameArrayList);
                                if (isRedundant && baseLanguageDifferenceCategoryNameArrayList.size() > 0) {
                                    for (int i = 0; i < baseLanguageDifferenceCategoryNameArrayList.size(); i++) {
                                        for (int j = 0; j < listOfSuperCategories.size(); j++) {
                                            if (baseLanguageDifferenceCategoryNameArrayList.get(i).equalsIgnoreCase(listOfSuperCategories.get(j).name)) {
                                                WordQueries.getInstance(ActionBarHomeActivity.activity).updateSuperCategoryStatus(
                                                        baseLanguageDifferenceCategoryNameArrayList.get(i), 0);
                                            }
                                        }
                                    }
                                }
                            }
                            // getInstance is called first so that the static UserDatabase.database
                            // is set up before every row of user_category is deleted.
                            UserDatabase.getInstance(ActionBarHomeActivity.activity);
                            UserDatabase.database.delete("user_category", null, null);
                            // Super categories are fetched again so the statuses updated above are
                            // included, then each is inserted again, with the last argument 0 when
                            // its status is 0 and 1 for any other status.
                            ArrayList<Category2> listOfSuperCategories1 = WordQueries.getInstance(HomeActivity.appContext).getSuperCategories(prefs.getString("base_language_name", ""));
                            for (int i = 0; i < listOfSuperCategories1.size(); i++) {
                                if (listOfSuperCategories1.get(i).status == 0) {
                                    System.out.println("update list of Wod categories : " + listOfSuperCategories1.get(i).name + "0");
                                    UserDatabase.getInstance(HomeActivity.appContext).insertCategory(listOfSuperCategories1.get(i).id, listOfSuperCategories1.get(i).name, listOfSuperCategories1.get(i).displayName, listOfSuperCategories1.get(i).status, 0);
                                } else {
                                    System.out.println("update list of Wod categories : " + listOfSuperCategories1.get(i).name + "1");
                                    UserDatabase.getInstance(HomeActivity.appContext).insertCategory(listOfSuperCategories1.get(i).id, listOfSuperCategories1.get(i).name, listOfSuperCategories1.get(i).displayName, listOfSuperCategories1.get(i).status, 1);
                                }
                            }
                        }
                        // CLEAR_TOP together with NEW_TASK restarts the app from SplashActivity so
                        // it loads again with the new target language.
                        Intent intent = new Intent().setClass(TargetSelectionDialog.this, SplashActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } else {
                    actionBarHome.showTextWithFont(TargetSelectionDialog.this, labels.get("lblSelectBothLangMsg"));
                }
            }
        });

        // The edit icon behaves exactly like the back key and opens the same confirmation dialog.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onStart() {
        // Analytics errors are printed and ignored, so logging the screen can never stop the
        // activity from starting.
        try {
            AnalyticsTracker.getInstance(TargetSelectionDialog.this);
            AnalyticsTracker.getInstance(TargetSelectionDialog.this).logScreen("Selection page");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        // Only the tracker instance is obtained here; nothing is logged on stop.
        try {
            AnalyticsTracker.getInstance(TargetSelectionDialog.this);
            AnalyticsTracker.getInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(TargetSelectionDialog.this);
        builder.setMessage(labels.get("lblChangeBaseLangMsg"));
        builder.setPositiveButton(labels.get("lblYesAlert"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Preferences are loaded again before calling_for_target_language is cleared;
                // apply saves the change in the background.
                prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
                prefsEditor = prefs.edit();
                prefsEditor.putBoolean("calling_for_target_language", false).apply();
                // A stored width of 600 or more selects the static list on SingleTabActivity, and
                // anything smaller selects the one on HomePhoneActivity. That static view must
                // already exist for this to work.
                if (prefs.getInt("screenWidth", 0) >= 600) {
                    SingleTabActivity.baseLanguageList.setEnabled(true);
                    SingleTabActivity.baseLanguageList.setClickable(true);
                } else {
                    HomePhoneActivity.languageListView.setEnabled(true);
                    HomePhoneActivity.languageListView.setClickable(true);
                }
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton(labels.get("lblNoAlert"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // builder.show creates and displays the dialog. The message view and buttons only exist
        // after that, which is why they are styled afterwards and why show is called a second time
        // on the same dialog.
        AlertDialog dialog = builder.show();
        TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
        messageText.setGravity(Gravity.CENTER);
        Button bp = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button bn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        messageText.setTypeface(null, Typeface.NORMAL);
        bp.setTypeface(null, Typeface.NORMAL);
        bn.setTypeface(null, Typeface.NORMAL);
        dialog.show();

    }

    @Override
    public void onDestroy() {
        // The progress bar, which the submit handler may have made visible, is hidden again while
        // the activity is destroyed.
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // This only calls super and adds no behavior of its own.
        super.onResume();
    }
}
