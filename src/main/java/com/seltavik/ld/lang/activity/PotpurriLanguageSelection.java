/*
 * Lets the user pick which target languages take part in potpourri, records them in
 * PotpourriLanguageStore, and returns to PotpurriActivity. onCreate first brings a preferences
 * record of known languages in line with the store. If the screen was not opened from the action
 * bar and the store already holds languages, it forwards straight to PotpurriActivity. It then
 * lists ctrl_language rows, locks those the user has no access to, and sorts unlocked rows first.
 * The adapter reports checks back through the CategoryPickerListener callbacks. Save accepts one
 * to five languages directly and asks for confirmation above five.
 */
package com.seltavik.ld.lang.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.StapleAdapter;
import app.database.AnalyticsTracker;
import app.database.WordQueries;
import app.listener.CategoryPickerListener;
import app.model.Category2;
import app.util2.AppUtil;
import app.util2.PotpourriLanguageStore;
import app.util2.SingleAppLanguageLoader;

import com.ma.ldlang.scandinavian.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

public class PotpurriLanguageSelection extends ActionBarHomeActivity implements CategoryPickerListener {

    public ArrayList<Category2> languages;
    public ListView languageListView;
    public StapleAdapter languageAdapter;
    public Button saveButton, cancelButton;
    public RelativeLayout mainLayout;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public HashMap<String, String> labels19;
    public CheckBox selectAllCheckBox;
    public TextView titleView;
    public int selectedCount = 0;
    /**
     * Static and reset to an empty list on each onCreate; saveSelectedLanguages appends the
     * upper-case English name of every checked row to it.
     */
    public static ArrayList<String> selectedLanguageNames;
    /**
     * Recomputed from the selected flags by countCheckedLanguages and saveSelectedLanguages before
     * each use.
     */
    public int checkedCount = 0;

    public PotpourriLanguageStore targetLanguageStore;

    public SingleAppLanguageLoader singleAppLanguageLoader;
    public String selectedLanguage;

    /**
     * 0 means no language has been unlocked by a video; otherwise it holds the key_type_id
     * compared against each row.
     */
    public int targetLanguageId = 0;

    @Override
    public void onBackPressed() {

        // Back is refused with a message while no language is checked, so the user cannot leave
        // with an empty choice.
        countCheckedLanguages();

        if (checkedCount == 0) {

            AppUtil.showLongToast(PotpurriLanguageSelection.this, labels19.get("lblSelectLangMsg"));

        } else {

            getOnBackPressedDispatcher().onBackPressed();

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        AppUtil.installCrashLogger();

        if (AppUtil.splashState == 0) {

            AppUtil.startSplashIfIdle(this);

            finish();

            return;

        } else {

            setContentView(R.layout.potpurri_language_selection);

            labels19 = ActionBarHomeActivity.loadLabels();

            saveButton = findViewById(R.id.btn_save);

            cancelButton = findViewById(R.id.btn_cancel);

            saveButton.setTransformationMethod(null);

            selectAllCheckBox = findViewById(R.id.select_all);

            languageListView = findViewById(R.id.lv_list);

            titleView = findViewById(R.id.tv_title);

            mainLayout = findViewById(R.id.rl_main_layout);

            preferences = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);

            editor = preferences.edit();

            // The screen is locked to portrait on every API level except 26.
            if (Build.VERSION.SDK_INT != 26) {

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            }

            selectedLanguageNames = new ArrayList<>();

            ActionBarHomeActivity actionBarHomeActivity = new ActionBarHomeActivity();

            targetLanguageStore = new PotpourriLanguageStore(PotpurriLanguageSelection.this);

            targetLanguageStore.load(PotpurriLanguageSelection.this);

            HashMap<String, String> map = new HashMap<>();

            ArrayList<String> list = new ArrayList<>();

            // The record maps language names to true; it is compared with the store so the two can
            // be brought into line.
            SharedPreferences sp = getSharedPreferences("to_keep_record_of_potpurri_language_single_app", MODE_PRIVATE);

            HashMap<String, Boolean> map2 = (HashMap<String, Boolean>) sp.getAll();

            Set<String> itw = map2.keySet();

            for (String key : itw) {

                System.out.println("after loading :-" + key + " " + map2.get(key));
            }

            if (map2 == null) {
                list = new ArrayList<>();
                map2 = new HashMap<>();
                map = new HashMap<>();
            }


            // The sync runs only when the store and the record differ in size. Example: a store
            // with 2 languages and a record with 1 triggers it, and the missing name is added as
            // true.
            if (targetLanguageStore != null && !(targetLanguageStore.size() == (map2 != null ? map2.size() : 0))) {

                WordQueries.getInstance(PotpurriLanguageSelection.this);

                ArrayList<String> baseTargetLanguages = new ArrayList<>();

                // Keep the languages of the table that the store already knows
                Cursor baseLanguageCursor = WordQueries.database.rawQuery("select key_type_name from ctrl_language ", null);

                baseLanguageCursor.moveToFirst();

                while (!baseLanguageCursor.isAfterLast()) {

                    // Names are upper-cased in English locale so the comparison does not depend on
                    // the device language.
                    String upperName = baseLanguageCursor.getString(0).toUpperCase(Locale.ENGLISH);

                    System.out.println("selected lang of potpurri :-" + targetLanguageStore.getLanguageName(upperName));

                    if (upperName.equalsIgnoreCase(targetLanguageStore.getLanguageName(upperName))) {
                        baseTargetLanguages.add(targetLanguageStore.getLanguageName(upperName));
                    }

                    baseLanguageCursor.moveToNext();
                }

                baseLanguageCursor.close();

                System.out.println(baseTargetLanguages.size());

                for (int index = 0; index < baseTargetLanguages.size(); index++) {
                    System.out.println(baseTargetLanguages.get(index));
                    String newTargetLanguageName = baseTargetLanguages.get(index);
                    System.out.println("Potpurri baselang language add:- " + newTargetLanguageName);
                    // Only names not yet in the record are added, so existing entries keep their
                    // stored values.
                    if ((map2.get(newTargetLanguageName) == null)) {
                        list.add(newTargetLanguageName);
                        map.put(newTargetLanguageName, newTargetLanguageName);
                        map2.put(newTargetLanguageName, true);
                        System.out.println("Potpurri baselang language added:- " + newTargetLanguageName);
                    }

                }

                if (map2 == null) {

                    list = new ArrayList<>();
                    map2 = new HashMap<>();
                    map = new HashMap<>();

                }

                // clear() followed by putting every entry back rewrites the whole record from
                // map2. commit() writes synchronously, so the file is updated before the code
                // below runs.
                SharedPreferences.Editor editor1 = getSharedPreferences("to_keep_record_of_potpurri_language_single_app",
                        MODE_PRIVATE).edit().clear();

                Set<String> tw = map2.keySet();

                for (String key : tw) {

                    editor1.putBoolean(key, map2.get(key));

                }

                editor1.commit();

            }

            singleAppLanguageLoader = new SingleAppLanguageLoader(PotpurriLanguageSelection.this);

            singleAppLanguageLoader.load(PotpurriLanguageSelection.this);

            boolean status = getIntent().getBooleanExtra("show_potpurri_language_page_from_actionbar", false);

            // On a normal start with languages already chosen, the picker is skipped and potpourri
            // opens directly. Coming from the action bar always shows the picker.
            if (!status && targetLanguageStore != null && targetLanguageStore.size() > 0) {

                Intent intent = new Intent(this, PotpurriActivity.class);

                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                startActivity(intent);

                finish();
            } else {

                Activity activeInstance = PotpurriActivity.activeInstance;

            }

            saveButton.setText(labels19.get("lblEditWordSubmit"));

            titleView.setText(labels19.get("lblSelectLanguage"));

            // Resets the go_to_single_bepro flag if it is set.
            if (preferences.getBoolean("go_to_single_bepro", false)) {
                editor.putBoolean("go_to_single_bepro", false);
                editor.apply();
            }

            boolean isPremium = false;
            // Either of the two purchase flags counts as premium, which unlocks every row and
            // shows select all.
            isPremium = preferences.getBoolean("to_check_inapp_for_global_package", false)
                    || preferences.getBoolean("inapp_for_full_target_package", false);

            String targetLangName = preferences.getString("target_language_name", "");

            System.out.println("target lang: " + targetLangName);

            // Example: with job_schedule_change_target_lang false and the trial-over flag true,
            // the id is 0 even if an id of 7 is stored. Otherwise a stored 7 is used, and a stored
            // 0 leaves the field at 0.
            if (!preferences.getBoolean("job_schedule_change_target_lang", false) && preferences.getBoolean("VEDIO_WATCH_TRIAL_OVER_CHECKED_SPLASH", false)) {
                targetLanguageId = 0;
            } else if (preferences.getInt("vedio_watch_target_language_id", 0) != 0) {
                targetLanguageId = preferences.getInt("vedio_watch_target_language_id", 0);
            }

            System.out.println("lock vw lang in pot" + this.targetLanguageId);

            HashMap<String, Boolean> downloadedLanguages = new HashMap<>();

            ArrayList<String> baseLanguageList = new ArrayList<>();

            SharedPreferences downloadLang = getSharedPreferences("to_check_record_of_target_languages", Context.MODE_PRIVATE);

            downloadedLanguages = (HashMap<String, Boolean>) downloadLang.getAll();

            if (downloadedLanguages == null) {

                downloadedLanguages = new HashMap<>();

            }

            WordQueries.getInstance(PotpurriLanguageSelection.this);

            ArrayList<Category2> languageList = new ArrayList<>();

            // The value of AppUtil.currentDownloadUrl is used as a column name in the query, and
            // as a language name in the check below.
            String languageQuery = "select key_type_id, key_type_name, is_active, english, [" + AppUtil.currentDownloadUrl
                    + "]  from ctrl_language where package_scandinavian_lang = 1 ";

            Cursor languageCursor = null;

            try {
                languageCursor = WordQueries.database.rawQuery(languageQuery, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            languageCursor.moveToFirst();

            while (!languageCursor.isAfterLast()) {

                // Skips the row whose name equals that same value.
                if (!languageCursor.getString(1).equalsIgnoreCase(AppUtil.currentDownloadUrl)) {

                    String upperName = languageCursor.getString(1).toUpperCase(Locale.ENGLISH);

                    Category2 language = new Category2(languageCursor.getInt(0), AppUtil.capitalize(upperName),
                            languageCursor.getString(3), languageCursor.getString(4));

                    Boolean locked;

                    // Locked unless premium, the target language, video-unlocked or recorded as a target language
                    if (!isPremium && !languageCursor.getString(1).equalsIgnoreCase(targetLangName)
                            && languageCursor.getInt(0) != targetLanguageId
                            && downloadedLanguages.get(upperName) == null) {
                        // Locked rows always start unchecked.
                        language.selected = Boolean.FALSE;
                        locked = Boolean.TRUE;
                    } else {
                        // An unlocked row starts checked only when it is active (is_active 1) and
                        // already in the store.
                        language.selected = languageCursor.getInt(2) == 1
                                && upperName.equalsIgnoreCase(targetLanguageStore.getLanguageName(upperName));
                        locked = Boolean.FALSE;
                    }

                    language.locked = locked;

                    languageList.add(language);
                }

                languageCursor.moveToNext();
            }

            languageCursor.close();

            languages = languageList;

            for (int index = 0; index < languages.size(); index++) {

                System.out.println("Potpurri language name :- " + index + "  -  " + languages.get(index).englishName);

                // Rows whose English name is english are dropped from the picker.
                if ((languages.get(index).englishName).equalsIgnoreCase("english")) {

                    languages.remove(index);
                }

            }

            // Unlocked rows come first because "false" sorts before "true", then rows are ordered
            // by English name.
            Collections.sort(languages, new LanguageNameComparator());

            for (Category2 language : languages) {
                System.out.println("list of lang name :" + language.englishName + language.locked);
            }

            for (int index = 0; index < languages.size(); index++) {
                if (languages.get(index).selected == true) {
                    selectedCount++;
                }
            }

            if (isPremium) {
                selectAllCheckBox.setVisibility(View.VISIBLE);

            } else {
                selectAllCheckBox.setVisibility(View.GONE);

            }

            // Select all starts checked only when every row is selected. An empty list also gives
            // 0 == 0, so the box is checked.
            if (selectedCount == languages.size()) {
                selectAllCheckBox.setChecked(true);
            } else {
                selectAllCheckBox.setChecked(false);
            }

            // The adapter receives the starting count, which onSelectAllClicked keeps in step
            // later.
            languageAdapter = new StapleAdapter(this, languages, selectedCount);

            languageListView.setAdapter(languageAdapter);

            selectAllCheckBox.setOnClickListener(this::onSelectAllClicked);

            saveButton.setOnClickListener(v -> {

                countCheckedLanguages();

                if (checkedCount == 0) {

                    AppUtil.showLongToast(PotpurriLanguageSelection.this, labels19.get("lblSelectLangMsg"));

                } else if (checkedCount > 0) {
                    // Example: 3 checked languages are saved at once, while 6 open the
                    // confirmation dialog first.
                    if (checkedCount <= 5) {
                        saveSelectedLanguages();

                        // commit the target language added for the potpurri

                        targetLanguageStore.save(PotpurriLanguageSelection.this);

                        // go back to the PotpurriActivity

                        Intent intent = new Intent(PotpurriLanguageSelection.this, PotpurriActivity.class);

                        // The extra makes PotpurriActivity skip its review counter and clear the
                        // stored flag on this return.
                        intent.putExtra("show_potpurri_language_page_from_actionbar", true);

                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                        startActivity(intent);

                        finish();
                    } else {

                        // Continue runs the same save and return steps as the direct path; Cancel
                        // only closes the dialog and keeps the current checks.
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PotpurriLanguageSelection.this);
                        dialogBuilder.setMessage(labels19.get("lblPotpurriLanguageMsg"));
                        dialogBuilder.setPositiveButton(labels19.get("lblContinueAlert"), (dialog, id) -> {

                            dialog.dismiss();

                            saveSelectedLanguages();

                            // commit the target language added for the potpurri

                            targetLanguageStore.save(PotpurriLanguageSelection.this);

                            // go back to the PotpurriActivity

                            Intent intent = new Intent(PotpurriLanguageSelection.this, PotpurriActivity.class);

                            intent.putExtra("show_potpurri_language_page_from_actionbar", true);

                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                            startActivity(intent);

                            finish();
                        });
                        dialogBuilder.setNegativeButton(labels19.get("lblCancelAlert"), (dialog, id) -> dialog.dismiss());
                        AlertDialog alert = dialogBuilder.show();
                        // The dialog has to be shown before its message view and buttons exist, so
                        // styling happens after show().
                        TextView messageText = alert.findViewById(android.R.id.message);
                        messageText.setGravity(Gravity.CENTER);
                        Button buttonOk = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        Button buttonCancel = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                        messageText.setTypeface(null, Typeface.NORMAL);
                        buttonOk.setTypeface(null, Typeface.NORMAL);
                        buttonCancel.setTypeface(null, Typeface.NORMAL);
                        alert.show();
                    }
                }
            });
        }

    }

    @Override
    public void onStart() {
        try {
            AnalyticsTracker.getInstance(this).logScreen("Edit category name page");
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
     * Sets every row, including locked ones, to the box's state and gives the adapter the matching
     * count, either all rows or 0.
     */
    public void onSelectAllClicked(View v) {

        if (selectAllCheckBox.isChecked()) {
            for (int index = 0; index < languages.size(); index++) {
                languages.get(index).selected = true;
            }
            languageAdapter.selectedCount = languages.size();
        } else {
            for (int index = 0; index < languages.size(); index++) {
                languages.get(index).selected = false;
            }
            languageAdapter.selectedCount = 0;
        }

        languageAdapter.notifyDataSetChanged();
    }

    public class LanguageNameComparator implements Comparator<Category2> {

        @Override
        public int compare(Category2 t, Category2 t1) {
            // Compares the locked flags as the strings "false" and "true", so an unlocked row
            // sorts before a locked one, and rows with equal lock state fall back to English name
            // order.
            int compareResult = String.valueOf(t.locked).compareTo(String.valueOf(t1.locked));

            if (compareResult == 0) {
                compareResult = t.englishName.compareTo(t1.englishName);
            }
            return compareResult;
        }


    }

    /**
     * Writes the checked rows into the store and removes the unchecked ones, using upper-case
     * English names as keys. It also recounts checkedCount as a side effect.
     */
    public final void saveSelectedLanguages() {
        checkedCount = 0;

        for (int index = 0; index < languages.size(); index++) {

            if (languages.get(index).selected == true) {

                selectedLanguage = languages.get(index).englishName.toUpperCase(Locale.ENGLISH);

                System.out.println("Potpurri language name selected :- " + languages.get(index).englishName + "  -  " + selectedLanguage);

                System.out.println("Potpurri language addTargetLanguageToArray:- " + selectedLanguage);

                // A name is added to order only when the map lacks it, so repeat saves do not add
                // duplicates to order.
                if (targetLanguageStore.languages.get(selectedLanguage) == null) {

                    targetLanguageStore.order.add(selectedLanguage);

                    targetLanguageStore.languages.put(selectedLanguage, selectedLanguage);

                    System.out.println("Potpurri language addTargetLanguageToArray:- " + selectedLanguage);
                }

                selectedLanguageNames.add(selectedLanguage);

                checkedCount = checkedCount + 1;

            } else {

                selectedLanguage = languages.get(index).englishName.toUpperCase(Locale.ENGLISH);

                // Unchecked rows are removed from the store even if they were never in it.
                targetLanguageStore.remove(selectedLanguage);

            }
        }
    }

    /**
     * Counts the rows currently selected, regardless of lock state.
     */
    public final void countCheckedLanguages() {
        checkedCount = 0;
        for (int index = 0; index < languages.size(); index++) {
            if (languages.get(index).selected == true) {
                checkedCount = checkedCount + 1;
            }
        }
    }

    @Override
    public Void onItemSelectionChanged() {
        return null;
    }

    @Override
    public Void onAllItemsChecked(boolean isChecked) {
        selectAllCheckBox.setChecked(isChecked);
        return null;
    }

}
