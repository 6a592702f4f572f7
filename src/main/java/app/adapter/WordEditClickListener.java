/*
 * Click handler for a word row. Outside the category list, words not marked as samples get the
 * locked dialog. Otherwise it opens EditWordDialog for a result with request code 805, passing the
 * word set id, the base word and the category name. The category name is looked up in the category
 * table, in the column named by the stored base language. The adapter's context must be an
 * Activity, because it is cast to one to start the dialog.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.seltavik.ld.lang.activity.EditWordDialog;

import app.util.TextUtils2;
import app.database.WordQueries;
import app.model.WordItem2;

public class WordEditClickListener implements View.OnClickListener {

    public final WordListAdapter2 adapterHolder;

    public final WordItem2 wordItem;

    public final int wordSetId;

    public WordEditClickListener(WordListAdapter2 adapterHolder, WordItem2 wordItem, int wordSetId) {
        this.adapterHolder = adapterHolder;
        this.wordItem = wordItem;
        this.wordSetId = wordSetId;
    }

    @Override
    public void onClick(View v) {
        // Outside the category list, words whose isSample value is not 1 show the locked dialog
        // instead of the editor.
        if (!this.adapterHolder.isFromCategoryList && this.wordItem.isSample != 1) {
            WordListAdapter2.showLockedWordDialog(adapterHolder);
        } else {
            // Throws ClassCastException when the adapter's context is not an Activity.
            Activity test = (Activity) adapterHolder.context;

            Intent dialogIntent = new Intent(adapterHolder.context, EditWordDialog.class);
            // Sent as a String (12 becomes "12"), so the receiver must read a string extra.
            dialogIntent.putExtra("wordSetId", "" + wordSetId);
            dialogIntent.putExtra("wordName", this.wordItem.baseWord);

            // Stays "" when categoryId is 0. Once a lookup is attempted it becomes null, and it
            // stays null if the database is absent, no row matches, or the query fails.
            String strCatBaseName = "";
            if (adapterHolder.categoryId != 0) {
                WordQueries.getInstance(adapterHolder.context);
                int categoryId = adapterHolder.categoryId;
                boolean isUserCategory = adapterHolder.isUserCategory;
                strCatBaseName = null;
                String baseLanguage = adapterHolder.myPref.getString("base_language_name", null);
                // The single quotes are part of the value, so it can be placed straight into the
                // SQL.
                String categoryType = isUserCategory ? "'user category'" : "'super category'";
                if (WordQueries.database != null) {
                    // category name read from the column of the base language
                    String query = TextUtils2.concatFive("select [", baseLanguage, "] from category where type = ",
                            categoryType, " and cat_id = ").append(categoryId).toString();
                    Cursor cursor = null;
                    try {
                        cursor = WordQueries.database.rawQuery(query, null);
                        cursor.moveToFirst();
                        // With several matching rows, the last one wins.
                        while (!cursor.isAfterLast()) {
                            strCatBaseName = cursor.getString(0);
                            cursor.moveToNext();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Closed after the try block, so the cursor is released even when reading it
                    // threw.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            dialogIntent.putExtra("categoryNameBaseLang", strCatBaseName);
            test.startActivityForResult(dialogIntent, 805);
        }
    }
}
