/*
 * Adds an options menu to the shared base activity: a search item titled from the cached label
 * "lblSearch", and a language-selection menu when showLanguageMenu is true. Each item opens its
 * screen as a single-top activity, and the preferences field opens the same file as the base
 * class's getPrefs.
 */
package com.seltavik.ld.lang.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.ma.ldlang.scandinavian.R;

import java.util.HashMap;

public class ActionBarPopupActivity extends ActionBarHomeActivity {

    public SharedPreferences preferences;
    public HashMap<String, String> menuLabels;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same file name as ActionBarHomeActivity.getPrefs, so this field and the static prefs
        // reach one store.
        preferences = this.getSharedPreferences(
                "com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
    }

    public boolean showSearch = true;
    public boolean showLanguageMenu = false;

    public ActionBarPopupActivity() {
    }

    /**
     * The system creates activities through the no-argument constructor, so this one takes effect
     * only when called directly, such as from a subclass constructor.
     */
    public ActionBarPopupActivity(boolean showSearch) {
        this.showSearch = showSearch;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Labels come from the shared cache; a missing "lblSearch" key leaves the search title
        // null.
        menuLabels = ActionBarHomeActivity.loadLabels();

        if (showSearch) {
            getMenuInflater().inflate(R.menu.action_bar, menu);
            MenuItem searchItem = menu.findItem(R.id.action_search);
            searchItem.setTitle(menuLabels.get("lblSearch"));
        }

        if (showLanguageMenu) {
            getMenuInflater().inflate(R.menu.language_selection, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        int itemId = item.getItemId();
        if (itemId == R.id.action_search) {

            intent = new Intent(this, SearchActivity.class);
            // FLAG_ACTIVITY_SINGLE_TOP reuses the target when it is already on top instead of
            // stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);

        } else if (itemId == R.id.language_selection) {

            intent = new Intent(this, PotpurriLanguageSelection.class);
            intent.putExtra("show_potpurri_language_page_from_actionbar", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);

        }
        // Still delegates to the base class, which sends the home item to onBackPressed.
        return super.onOptionsItemSelected(item);
    }
}
