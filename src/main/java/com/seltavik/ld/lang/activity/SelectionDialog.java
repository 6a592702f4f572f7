/*
 * Shows a titled list screen where the user picks one string, which goes back to the caller as the
 * "value" extra with RESULT_OK. The "selector" intent extra picks the list. Selector 0 loads
 * non-default language names from ctrl_language. Selector 1 loads super-category names from
 * category, reading the column named by AppUtil.currentDownloadUrl. Any other value only sets the
 * title. The names are kept as itemList and as the items array, and both the adapter and the click
 * handler use items, so a list position indexes straight into that array.
 */
package com.seltavik.ld.lang.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ma.ldlang.scandinavian.R;

import app.adapter.ContributeCategoryAdapter;
import app.util2.AppUtil;
import app.database.WordQueries;
import app.database.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import androidx.appcompat.content.res.AppCompatResources;

public class SelectionDialog extends ActionBarHomeActivity {
    public HashMap<String, String> labels;
    public ArrayList<String> itemList;
    public ListView listView;
    public RelativeLayout mainLayout;
    public ContributeCategoryAdapter adapter;
    public String[] items;
    public TextView titleView;
    public String selectedValue = "";
    public SharedPreferences prefs;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced only below Android O (API 26); on newer versions the requested
        // orientation is left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        AppUtil.installCrashLogger();
        if (AppUtil.splashState == 0) {
            AppUtil.startSplashIfIdle(this);
            finish();
            return;
        }
        prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        prefs.edit();
        // Window features must be requested before setContentView, so the title is dropped first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_selection);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        labels = ActionBarHomeActivity.loadLabels();
        titleView = (TextView) findViewById(R.id.tv_title);
        listView = (ListView) findViewById(R.id.lv_list);
        mainLayout = (RelativeLayout) findViewById(R.id.rl_main_layout);
        listView.setDivider(AppCompatResources.getDrawable(this, R.drawable.divider));
        // A missing "selector" extra defaults to 0, which is the language list.
        int selector = getIntent().getIntExtra("selector", 0);
        switch (selector) {
            case 0: {
                titleView.setText(labels.get("lblSelectLanguage"));
                WordQueries wordQueries = WordQueries.getInstance(this);
                if (wordQueries == null) {
                    throw null;
                }
                ArrayList<String> langList = new ArrayList<>();
                // Each row's key_type_name is capitalized by AppUtil.capitalize and added in
                // cursor order; for example, three non-default rows give a three-entry list.
                String selQry1 = "select key_type_name from ctrl_language where is_default=0";
                Cursor cursor1 = null;
                try {
                    cursor1 = wordQueries.database.rawQuery(selQry1, null);
                    cursor1.moveToFirst();
                    while (!cursor1.isAfterLast()) {
                        langList.add(AppUtil.capitalize(cursor1.getString(cursor1
                                .getColumnIndex("key_type_name"))));
                        cursor1.moveToNext();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cursor1.close();
                itemList = langList;
                items = langList.toArray(new String[langList.size()]);
                break;
            }
            case 1: {
                titleView.setText(labels.get("lblSettingSelectionCategory"));
                WordQueries wordQueries1 = WordQueries.getInstance(this);
                if (wordQueries1 == null) {
                    throw null;
                }
                ArrayList<String> catList = new ArrayList<>();
                // The column name comes from AppUtil.currentDownloadUrl at run time. SQLite reads
                // the square brackets as a quoted identifier, so a name with spaces still picks
                // one column.
                String selQry2 = "select [" + AppUtil.currentDownloadUrl + "] from category where type = 'super category'";
                Cursor cursor = null;
                try {
                    cursor = wordQueries1.database.rawQuery(selQry2, null);
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        // Index 0 is read instead of a column name because the query selects one
                        // column whose name varies.
                        catList.add(AppUtil.capitalizeFirst(cursor.getString(0)));
                        cursor.moveToNext();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The null check covers rawQuery throwing before cursor was assigned.
                if (cursor != null) {
                    cursor.close();
                }
                // The catch above keeps whatever rows were added before an error, so a partial
                // list can still be shown.
                itemList = catList;
                items = catList.toArray(new String[catList.size()]);
                break;
            }
            default:
                // Any other selector value only sets the title, and items and itemList stay null
                // when the adapter is built.
                titleView.setText(labels.get("lblSelectLanguage"));
                break;
        }
        adapter = new ContributeCategoryAdapter(this, R.layout.list_item_contribute_category, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes items directly because the adapter was built from that same
                // array. One tap sends the string back and closes the screen.
                selectedValue = items[position];
                Intent intent = new Intent();
                intent.putExtra("value", selectedValue);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onStart() {
        try {
            AnalyticsTracker instance = AnalyticsTracker.getInstance(this);
            if (instance == null) {
                throw null;
            }
            // Any tracker exception is printed and swallowed so super.onStart still runs.
            AnalyticsTracker.getInstance(this).logScreen("Selection page");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        try {
            // Nothing is logged on stop; the tracker is only looked up, and exceptions are printed
            // before super.onStop runs.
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

    @Override
    public void onResume() {
        super.onResume();
    }
}
