/*
 * Saves a new name for a user staple category from the rename dialog. Line breaks are stripped
 * from the input, and an empty result only shows a toast and leaves the dialog open. Otherwise the
 * category row is updated, a staple column with the new name is added, each staple set found under
 * the old name gets the new name, and the fragment's category list is rebuilt and redrawn before
 * the dialog closes.
 */
package app.scramble;

import android.app.Dialog;
import android.content.ContentValues;
import android.view.View;
import android.widget.Toast;

import app.database.UserDatabase;
import com.seltavik.ld.lang.fragment.StaplesPhoneFragment;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

public class StapleCategoryRenameListener implements View.OnClickListener {
    public final Dialog dialog;
    public final StaplesPhoneFragment fragment;
    public final TextInputEditText categoryNameInput;
    public final int categoryId;
    public final String categoryName;

    public StapleCategoryRenameListener(StaplesPhoneFragment fragment, TextInputEditText categoryNameInput,
                                        int categoryId, String categoryName, Dialog dialog) {
        this.fragment = fragment;
        this.categoryNameInput = categoryNameInput;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String name = categoryNameInput.getText().toString();
        System.out.println("Staple new category name :- "+name);
        // Runs of carriage returns and line feeds are removed, so "Fruit\r\n" becomes "Fruit" and
        // input made only of line breaks counts as empty.
        name = name.replaceAll("[\\\r\\\n]+","");
        if(name.equalsIgnoreCase("")){
            Toast.makeText(fragment.hostActivity,fragment.wordLabels.get("msgEnterCarName"), Toast.LENGTH_LONG).show();
            return;
        }
        // The instance is obtained before the static database field is used directly below.
        UserDatabase.getInstance(fragment.hostActivity);
        ContentValues values = new ContentValues();
        values.put("cat_name", name);
        try {
            // A failed update is only printed. The column, set and list updates still run.
            UserDatabase.database.update("user_staple_category", values, "cat_id = " + categoryId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserDatabase.getInstance(fragment.hostActivity).addStapleColumn(name);
        // Sets are looked up by categoryName, the name passed in when the dialog was opened, and
        // each one is then given the new name.
        ArrayList<Integer> staples = UserDatabase.getInstance(fragment.hostActivity).getStapleSetIds(categoryName);
        for(int k=0;k<staples.size();k++){
            UserDatabase.getInstance(fragment.hostActivity).setStapleWordForSet(staples.get(k), name);
        }

        if(!fragment.displayedCategories.isEmpty())
            fragment.displayedCategories.clear();
        fragment.displayedCategories = new ArrayList<>();

        // The list is rebuilt from the database, reversed when it has two or more entries, and
        // followed by the fragment's stapleCategories.
        fragment.displayedCategories.addAll(UserDatabase.getInstance(fragment.hostActivity).getStapleCategories());

        if(fragment.displayedCategories.size()>1)
            fragment.reverseCategories(fragment.displayedCategories);
        fragment.displayedCategories.addAll(fragment.stapleCategories);
        fragment.showCategories(fragment.displayedCategories);
        dialog.dismiss();
    }
}
