/*
 * Lets the user choose which entries of one list are active, where the list is picked by the
 * "settingSelection" intent extra: 0 shows language options, 1 shows super categories that have
 * words, and 2 shows wod categories from the user database. onCreate loads the list and gives it
 * to an adapter. Ticks live only in each entry's selected flag until the save button writes them
 * to the database tables and shared preferences. The select-all box ticks or unticks every entry.
 * finish() works out a category label and returns it to the caller as the activity result.
 */
package com.seltavik.ld.lang.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.seltavik.ld.lang.application.GlobalApplication;
import com.ma.ldlang.scandinavian.R;

import app.adapter.CategoryPickerAdapter;
import app.adapter.SelectionAdapter;
import app.database.AnalyticsTracker;
import app.database.UserDatabase;
import app.database.WordQueries;
import app.notification.WodNotificationScheduler;
import app.util2.AppUtil;

import app.model.Category2;
import app.model.CategoryItem;
import app.listener.CategoryPickerListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Also acts as CategoryPickerListener, so a caller holding this listener can set the select-all
 * box through setSelectAllChecked.
 */
public class SettingSelectionActivity extends ActionBarHomeActivity implements CategoryPickerListener{
    public CheckBox selectAllBox;
    /**
     * List used by modes 0 and 1 and the default case. Save and select-all read it whenever
     * isWodMode is false.
     */
    public ArrayList<Category2> categories;
    public SelectionAdapter categoryAdapter;
    public CategoryPickerAdapter wodCategoryAdapter;
    public String extraKey;
    public TextView titleView;
    public HashMap<String, String> labels;
    public Button saveButton, cancelButton;
    /**
     * Becomes true once save finds at least one selected entry, and it is never reset to false.
     */
    public boolean selectionChanged = false;
    public WodNotificationScheduler notificationScheduler;
    /**
     * List used only in mode 2, where isWodMode routes save and select-all to it instead of
     * categories.
     */
    public ArrayList<CategoryItem> wodCategories;
    public ListView categoryListView;
    public boolean isWodMode = false;
    public SharedPreferences prefs;
    /**
     * Number of selected entries counted in onCreate. It decides the first state of the select-all
     * box and is passed to the adapter as its starting count.
     */
    public int selectedCount=0;
    public String selectedCategoryName;
    public boolean useAllCategories;
    public SharedPreferences.Editor prefsEditor;

    @Override
    public void onBackPressed() {
        // Back goes through the save handler when either flag is set. In that case
        // super.onBackPressed is not called here, so if nothing is selected the alert is shown and
        // the screen stays open.
        if(prefs.getBoolean("wod_non_category_selected", false)){
            saveButton.performClick();
        }else {
            if (prefs.getBoolean("WOD_CATEGORY_SETTING_CHNAGE", false)) {
                saveButton.performClick();
                // The flag is cleared after the click so that a later back press leaves normally.
                // Save in mode 2 also clears it.
                prefsEditor.putBoolean("WOD_CATEGORY_SETTING_CHNAGE", false).apply();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtil.installCrashLogger();

        // When splashState is 0, the splash is started and the screen closes before prefs, labels
        // or views exist. super.finish() is called rather than finish() because the override below
        // reads prefs and labels, which are still null at this point.
        if (AppUtil.splashState == 0) {
            AppUtil.startSplashIfIdle(this);
            super.finish();
            return;
        }

        // This is the same preferences file that the save handler opens again by name.
        prefs = this.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        setContentView(R.layout.activity_setting_selection);
        labels = loadLabels();
        loadBannerAd(R.id.adViewLayout);
        saveButton = (Button) findViewById(R.id.btn_save);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        // Removing the transformation method turns off the button's default all-caps text, so the
        // label appears exactly as loaded.
        saveButton.setTransformationMethod(null);
        selectAllBox = (CheckBox) findViewById(R.id.select_all);
        categoryListView = (ListView) findViewById(R.id.lv_list);
        titleView = (TextView) findViewById(R.id.tv_title);
        extraKey = getIntent().getStringExtra(extraKey);
        selectAllBox.setButtonDrawable(R.drawable.trans);
        saveButton.setText(labels.get("lblSettingsSave"));

        Toolbar toolbar = findViewById(R.id.custom_toolbar);
        setupToolbar(labels.get("lblSettingSelectionTitle"),true,toolbar);

        // The extra defaults to 0, so a caller that does not set it gets the language list.
        switch (getIntent().getIntExtra("settingSelection", 0)) {
            case 0:

                titleView.setText(labels.get("lblSelectLanguage"));
                // For every mode, the select-all box starts checked only when every entry is
                // selected. For example, 3 of 3 selected checks it and 2 of 3 leaves it unchecked.
                // An empty list gives 0 == 0, so the box is checked.
                categories = WordQueries.getInstance(this).getLanguageOptions();

                for (int i = 0; i < categories.size(); i++) {

                    if (categories.get(i).selected) {
                        selectedCount++;
                    }
                }

                if (selectedCount == categories.size()) {
                    selectAllBox.setChecked(true);

                } else {
                    selectAllBox.setChecked(false);
                }

                categoryAdapter = new SelectionAdapter(this, categories, selectedCount);
                categoryListView.setAdapter(categoryAdapter);

                break;
            case 1:
                titleView.setText(labels.get("lblSettingSelectionCategory"));
                // This call replaces the toolbar title set before the switch.
                setupToolbar(labels.get("lblSettingsCategory"),true,toolbar);
                WordQueries.getInstance(this);
                ArrayList<Category2> categoryList = new ArrayList<>();
                // The name column is chosen at run time by the value of
                // AppUtil.currentDownloadUrl, quoted in square brackets. Columns are 0 id, 1 name
                // and 2 is_active.
                Cursor categoryCursor = WordQueries.database.rawQuery(" select cat_id , [" + AppUtil.currentDownloadUrl
                        + "] , is_active from category where type = 'super category' order by cat_order", null);
                // On an empty result, isAfterLast is already true after moveToFirst, so the loop
                // body never runs and the list stays empty.
                categoryCursor.moveToFirst();
                while (!categoryCursor.isAfterLast()) {
                    Category2 category = new Category2(categoryCursor.getInt(0), categoryCursor.getString(1));
                    int wordCount = WordQueries.getInstance(GlobalApplication.getInstance())
                            .countCategorySets(GlobalApplication.getInstance(), categoryCursor.getString(1));
                    System.out.println(" Words count in category :- " + wordCount);
                    // An is_active value of 1 means ticked, and any other value means unticked.
                    category.selected = categoryCursor.getInt(2) == 1 ? Boolean.TRUE : Boolean.FALSE;
                    // only categories that contain words are listed
                    if (wordCount != 0) {
                        categoryList.add(category);
                    }
                    categoryCursor.moveToNext();
                }
                categoryCursor.close();
                categories = categoryList;
                for (int i = 0; i < categories.size(); i++) {

                    if (categories.get(i).selected) {
                        selectedCount++;
                    }
                }

                if (selectedCount == categories.size()) {
                    selectAllBox.setChecked(true);
                } else {
                    selectAllBox.setChecked(false);
                }
                categoryAdapter = new SelectionAdapter(this, categories, selectedCount);
                categoryListView.setAdapter(categoryAdapter);
                break;
            case 2:
                titleView.setText(labels.get("lblWODTitleText"));
                setupToolbar(labels.get("lblWODCategoryTitle"),true,toolbar);
                // The save button is made visible explicitly only in this mode.
                saveButton.setVisibility(View.VISIBLE);

                // The category order is copied once. After the flag is stored as true, later
                // openings skip straight to reading user_category.
                if(prefs.getBoolean("order_wod_category", false) == false){
                    WordQueries.getInstance(this);
                    ArrayList<Category2> orderedList = new ArrayList<>();
                    Cursor orderCursor = WordQueries.database.rawQuery(" select cat_id , [" + AppUtil.currentDownloadUrl
                            + "] , is_active , cat_order from category where type = 'super category' order by cat_order", null);
                    orderCursor.moveToFirst();
                    while (!orderCursor.isAfterLast()) {
                        // The third constructor argument carries cat_order, which is written into
                        // user_category below.
                        Category2 category = new Category2(orderCursor.getInt(0), orderCursor.getString(1), orderCursor.getInt(3));
                        int wordCount = WordQueries.getInstance(GlobalApplication.getInstance())
                                .countCategorySets(GlobalApplication.getInstance(), orderCursor.getString(1));
                        System.out.println(" Words count in category :- " + wordCount);
                        category.selected = orderCursor.getInt(2) == 1 ? Boolean.TRUE : Boolean.FALSE;
                        if (wordCount != 0) {
                            orderedList.add(category);
                        }
                        orderCursor.moveToNext();
                    }
                    orderCursor.close();
                    categories = orderedList;
                    UserDatabase.getInstance(this);
                    // copy the category order into the user category table
                    ContentValues orderValues = new ContentValues();
                    // The same ContentValues is reused, and each put overwrites the single order
                    // value before that row's update.
                    for (int i = 0; i < categories.size(); i++) {
                        orderValues.put("'cat_order'", categories.get(i).order);
                        try {
                            // Rows are matched on id_cat. A failing update is only logged, so the
                            // rest of the categories are still processed.
                            UserDatabase.database.update("`user_category`", orderValues, "id_cat = " + categories.get(i).id, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The flag is stored even if some row updates threw, so those rows are not
                    // retried on a later opening.
                    prefsEditor.putBoolean("order_wod_category", true).apply();
                }

                UserDatabase.getInstance(this);
                ArrayList<CategoryItem> userCategories = new ArrayList<>();
                // Entries follow the stored cat_order. Columns are 0 id, 1 name_cat, 2
                // Cat_name_english and 3 wod_active.
                Cursor userCursor = UserDatabase.database.rawQuery(" select id_cat ,name_cat,Cat_name_english, wod_active from `user_category` order by cat_order ASC",
                        null);
                userCursor.moveToFirst();
                while (!userCursor.isAfterLast()) {
                    CategoryItem item = new CategoryItem(userCursor.getInt(0), userCursor.getString(1), userCursor.getString(2));
                    int wordCount = WordQueries.getInstance(GlobalApplication.getInstance())
                            .countCategorySets(GlobalApplication.getInstance(), userCursor.getString(1));
                    System.out.println(" Words count in category :- " + wordCount);
                    item.selected = userCursor.getInt(3) == 1 ? Boolean.TRUE : Boolean.FALSE;
                    if (wordCount != 0) {
                        userCategories.add(item);
                    }
                    userCursor.moveToNext();
                }
                userCursor.close();
                wodCategories = userCategories;

                for (int i = 0; i < wodCategories.size(); i++) {
                    if (wodCategories.get(i).selected) {
                        selectedCount++;
                    }
                }
                if (selectedCount == wodCategories.size()) {
                    selectAllBox.setChecked(true);
                } else {
                    selectAllBox.setChecked(false);
                }

                isWodMode = true;
                wodCategoryAdapter = new CategoryPickerAdapter(this, wodCategories, labels, selectedCount);
                categoryListView.setAdapter(wodCategoryAdapter);
                break;
            // Entries are loaded here, but no adapter is set and no count is made. On save, no
            // case of the inner switch matches, so only the preferences commit runs.
            default:
                titleView.setText(labels.get("lblSelectLanguage"));
                categories = WordQueries.getInstance(this).getLanguageOptions();

                break;
        }

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //check for categories selection...
                if (isWodMode) {
                    // This is not a comparison with the earlier state; it only checks that at
                    // least one entry is ticked. For example, if all entries are unticked,
                    // msgOnNoSettingSelection is shown and nothing is written.
                    for (int i = 0; i < wodCategories.size(); i++) {
                        if (wodCategories.get(i).selected) {
                            selectionChanged = true;
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < categories.size(); i++) {
                        if (categories.get(i).selected) {
                            selectionChanged = true;
                            break;
                        }
                    }
                }
                if (selectionChanged) {
                    // The alert call comes before the writes, but every write below still runs
                    // within this same click.
                    AppUtil.showAlertAndFinish(labels.get("msgSettingRestored"), SettingSelectionActivity.this);
                    SharedPreferences prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();

                    // The same extra as in onCreate is read again, so the writes target the tables
                    // that list was loaded from.
                    switch (getIntent().getIntExtra("settingSelection", 0)) {
                        case 0:
                            WordQueries.getInstance(SettingSelectionActivity.this);
                            for (int i = 0; i < categories.size(); i++) {
                                ContentValues values = new ContentValues();
                                values.put("is_active", categories.get(i).selected ? 1 : 0);
                                try {
                                    // The same is_active value goes to the matching key_type and
                                    // ctrl_language rows. An exception on either update is logged
                                    // and the loop moves on.
                                    WordQueries.database.update("key_type", values, "key_type_id = " + categories.get(i).id, null);
                                    WordQueries.database.update("ctrl_language", values, "key_type_id = " + categories.get(i).id, null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            editor.putInt("languageSelection", 1);
                            break;
                        case 1:
                            WordQueries.getInstance(SettingSelectionActivity.this);
                            for (int i = 0; i < categories.size(); i++) {
                                ContentValues values = new ContentValues();
                                values.put("is_active", categories.get(i).selected ? 1 : 0);
                                try {
                                    // The type condition limits the write to super category rows
                                    // with that cat_id.
                                    WordQueries.database.update("category", values,
                                            "cat_id = " + categories.get(i).id + " and type = 'super category'", null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            editor.putInt("categorySelection", 1);
                            break;
                        case 2:
                            // The whole list, ticked and unticked entries alike, is handed to
                            // updateCategoryActive. Clearing the flag stops a back press from
                            // running save again.
                            UserDatabase.getInstance(SettingSelectionActivity.this).updateCategoryActive(wodCategories);
                            editor.putBoolean("WOD_CATEGORY_SETTING_CHNAGE", false).apply();
                            break;
                    }
                    // This commits the languageSelection or categorySelection flag put by case 0
                    // or 1.
                    editor.commit();
                } else {
                    AppUtil.showAlert(labels.get("msgOnNoSettingSelection"), SettingSelectionActivity.this);
                }
            }
        });

        // For Select all check box click action
        selectAllBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (isWodMode) {
                    // isChecked already reflects the new state when the click listener runs.
                    if (selectAllBox.isChecked()) {
                        for (int i = 0; i < wodCategories.size(); i++) {
                            wodCategories.get(i).selected = true;
                        }
                        // The stored COUNT_OF_SELECTED_LIST and the adapter's selectedCount are
                        // kept equal to the number of ticked entries.
                        prefsEditor.putInt("COUNT_OF_SELECTED_LIST", wodCategories.size()).apply();
                        wodCategoryAdapter.selectedCount = wodCategories.size();
                        wodCategoryAdapter.notifyDataSetChanged();

                        // Ticking all sets the wod preferences to the "all" label, an empty
                        // category name and category id 0. These are committed synchronously
                        // before the notification is scheduled.
                        prefsEditor.putBoolean("sp_show_wod_notification", true);
                        prefsEditor.putString("sp_word_of_the_day_local_group_cat_name", labels.get("lblNotificationButtonAll"));
                        prefsEditor.putString("wordOfTheDayCategoryName", "");
                        prefsEditor.putBoolean("WOD_CATEGORY_SETTING_CHNAGE", true);
                        prefsEditor.putInt("wordOfTheDayCategoryId", 0);
                        prefsEditor.putBoolean("categoryclicked", true);
                        prefsEditor.commit();
                        // A notification is scheduled only while enableNotification is true, and a
                        // missing value counts as true.
                        if (prefs.getBoolean("enableNotification", true)) {
                            notificationScheduler = new WodNotificationScheduler(SettingSelectionActivity.this);
                            notificationScheduler.scheduleNotification();
                        }
                    } else {
                        // Unticking all changes no notification preferences. It only sets the
                        // change flag, so a back press runs save, which finds nothing ticked and
                        // shows the no-selection alert.
                        for (int i = 0; i < wodCategories.size(); i++) {
                            wodCategories.get(i).selected = false;
                        }
                        prefsEditor.putInt("COUNT_OF_SELECTED_LIST", 0).apply();
                        wodCategoryAdapter.selectedCount = 0;
                        prefsEditor.putBoolean("WOD_CATEGORY_SETTING_CHNAGE", true).apply();
                        wodCategoryAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Outside mode 2, select-all changes only the in-memory flags and the adapter
                    // count. Nothing is stored until save runs.
                    if (selectAllBox.isChecked()) {
                        for (int i = 0; i < categories.size(); i++) {
                            categories.get(i).selected = true;
                        }
                        System.out.println("list size checked:- " + categories.size());

                        categoryAdapter.selectedCount = categories.size();
                    } else {
                        for (int i = 0; i < categories.size(); i++) {
                            categories.get(i).selected = false;
                        }
                        System.out.println("list size not checked:- " + categories.size());
                        categoryAdapter.selectedCount=0;
                    }
                    categoryAdapter.notifyDataSetChanged();
                }

            }
        });

    }

    @Override
    public void onResume() {
      super.onResume();
    }

    @Override
    public void onStart() {

        try {
            // The screen is logged under extraKey. Any exception from the tracker is printed and
            // does not stop onStart.
            AnalyticsTracker.getInstance(this).logScreen(extraKey);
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
    public void finish() {
        // The result label is resolved in order. First comes the super category of the stored
        // wordOfTheDayCategoryName. If that is null, the stored category is synced, the lookup is
        // repeated when the name is non-empty, and the label falls back to the "all" label or to
        // lblPersonalized.
        selectedCategoryName = WordQueries.getInstance(SettingSelectionActivity.this).getSuperCategoryTarget(prefs.getString("wordOfTheDayCategoryName", ""));
        if (selectedCategoryName == null) {

            // The returned flag tells whether all categories are in use. When it is true, it wins
            // over any name found by the repeated lookup.
            useAllCategories = UserDatabase.getInstance(SettingSelectionActivity.this).syncWordOfTheDayCategory(this);

            if (prefs.getString("wordOfTheDayCategoryName", "") != null && !prefs.getString("wordOfTheDayCategoryName", "").equalsIgnoreCase("")) {
                selectedCategoryName = WordQueries.getInstance(SettingSelectionActivity.this).getSuperCategoryTarget(prefs.getString("wordOfTheDayCategoryName", ""));
            }

            if (useAllCategories) {
                selectedCategoryName = labels.get("lblNotificationButtonAll");
            } else {
                // For example, if the sync returns false and the stored name is empty, the
                // repeated lookup is skipped, the label is still null, and lblPersonalized is
                // used.
                if (selectedCategoryName == null) {
                    selectedCategoryName = labels.get("lblPersonalized");
                }
            }
        }

        Intent intent = new Intent();
        // Every way out through finish(), including the alert-and-finish path after save, returns
        // RESULT_OK with this label.
        intent.putExtra("sp_selected_category", selectedCategoryName);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    public Void onSelectionDone(){
        return null;
    }

    @Override
    public Void setSelectAllChecked(boolean b) {
        // setChecked does not fire the box's click listener, so this changes only the box and
        // leaves every entry's selected flag as it is.
        selectAllBox.setChecked(b);
        return null;
    }

}
