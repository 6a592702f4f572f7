/*
 * Lists the base languages a user can switch to, read from ctrl_language rows with fm_active = 0.
 * onCreate first hands off to the splash start when AppUtil.splashState is 0. Otherwise it loads
 * the title label, queries the rows, and moves the row matching AppUtil.scriptCode to the end. It
 * then gives the list, with the caller's fromPage extra, to LanguageDialogAdapter. onStart logs a
 * screen view, and onBackPressed resets the home activity's update flag.
 */
package app.ui.listeners;

import android.content.Context;
import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.ma.ldlang.scandinavian.R;

import app.adapter.LanguageDialogAdapter;
import app.database.AnalyticsTracker;
import app.database.UserDatabase;
import app.database.WordQueries;
import app.model.LanguageItem;
import app.util2.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseLanguageActivity extends Activity {
    public String fromPage;
    public ListView languageList;
    public TextView titleView;
    public ArrayList<LanguageItem> languages;
    public ArrayList<String> labelKeys;
    public HashMap<String, String> labels;
    public LanguageItem selectedLanguage;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.installCrashLogger();

        // With splashState 0 the activity only starts the splash and finishes; the return keeps
        // the rest of onCreate from building any views.
        int splashState = AppUtil.splashState;
        if (splashState == 0) {
            AppUtil.startSplashIfIdle(this);
            finish();
            return;
        }

        labels = new HashMap<>();
        labelKeys = new ArrayList<>();
        labelKeys.add("lblSwitchLanguageIcon");
        labels = UserDatabase.getInstance(this).getStringValues(labelKeys);

        fromPage = getIntent().getStringExtra("fromPage");
        // A missing extra becomes an empty string, so the adapter never receives null for
        // fromPage.
        if (fromPage == null) fromPage = "";

        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.choose_base_language);
        titleView = findViewById(R.id.tv_title1);
        languageList = findViewById(R.id.Base_list1);
        titleView.setText(labels.get("lblSwitchLanguageIcon"));
        languages = new ArrayList<>();
        WordQueries.getInstance(this);
        String targetColumn = AppUtil.currentDownloadUrl;

        getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        List<LanguageItem> items = new ArrayList<>();
        StringBuilder sql = new StringBuilder();
        sql.append("select key_type_id, key_type_name, key_type_image, key_code,");
        // The column name from AppUtil.currentDownloadUrl is spliced in as a bracket-quoted
        // identifier and read back by getString(5).
        sql.append("key_type_translation, [");
        sql.append(targetColumn);
        sql.append("] from ctrl_language where fm_active =0 ");
        Cursor cursor = WordQueries.database.rawQuery(sql.toString(), null);
        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and items stays empty.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            LanguageItem item = new LanguageItem(
                cursor.getInt(0),
                cursor.getString(1),
                cursor.getString(2),
                cursor.getString(3),
                cursor.getString(4),
                cursor.getString(5)
            );
            items.add(item);
            cursor.moveToNext();
        }
        cursor.close();
        // Example: rows with ids 1, 2, 3 and scriptCode 2 give languages in the order 1, 3, 2.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).languageId == AppUtil.scriptCode) {
                selectedLanguage = items.get(i);
            } else {
                languages.add(items.get(i));
            }
        }
        // The current language is listed last
        languages.add(selectedLanguage);
        languageList.setAdapter(new LanguageDialogAdapter(languages, this, fromPage));
    }

    public void onStart() {
        try {
            // An analytics failure is printed and swallowed, so super.onStart still runs.
            AnalyticsTracker.getInstance(this).logScreen("Base Language Selection Page");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    public void onStop() {
        try {
            AnalyticsTracker.getInstance(this);
            AnalyticsTracker.getInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    public void onBackPressed() {
        super.onBackPressed();
        if (ActionBarHomeActivity.isUpdateChecked) {
            ActionBarHomeActivity.isUpdateChecked = false;
        }
    }

    public void onResume() {
        super.onResume();
    }
}
