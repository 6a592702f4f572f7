/*
 * Saves a new staple category from the name typed in a dialog. Line breaks are stripped from the
 * name, and it is rejected with a toast if empty or already in activity.categoryNames, compared
 * ignoring case. Otherwise it is added as a database column, inserted as a category and given the
 * selected words. The staples fragment is then flagged for refresh before the dialog and activity
 * close.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.WordsSelectionActivity;
import com.seltavik.ld.lang.fragment.StaplesPhoneFragment;
import com.google.android.material.textfield.TextInputEditText;

import app.util.TextUtils2;
import app.util2.AppUtil;
import app.database.UserDatabase;

public class StapleCategoryClickListener implements View.OnClickListener {
    public final WordsSelectionActivity activity;
    public final TextInputEditText nameField;
    public final Dialog dialog;

    public StapleCategoryClickListener(WordsSelectionActivity activity, TextInputEditText nameField, Dialog dialog) {
        this.activity = activity;
        this.nameField = nameField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String nameOfBook = nameField.getText().toString();
        System.out.println("Staple new category name :- " + nameOfBook);
        // Runs of carriage returns and newlines are removed, so a typed My, newline, Book becomes
        // MyBook; spaces are kept, so a name of only spaces passes the empty check.
        nameOfBook = nameOfBook.replaceAll("[\\\r\\\n]+", "");
        if (!nameOfBook.equalsIgnoreCase("")) {
            if (activity.categoryNames!=null && activity.categoryNames.size() > 0) {
                for (int i = 0; i < activity.categoryNames.size(); i++) {
                    if (activity.categoryNames.get(i).equalsIgnoreCase(nameOfBook)) {
                        // speechFlag serves as the duplicate marker here and is reset before the
                        // early return, so the next click starts from false.
                        activity.speechFlag = true;
                    }
                }
                if (activity.speechFlag) {
                    activity.speechFlag = false;
                    AppUtil.showLongToast(activity, activity.labels33.get("msgAlreadyExist"));
                    return;
                } else System.out.println("Staple new category name :- " + nameOfBook);
            } else {
                System.out.println("Staple new category name :- " + nameOfBook);
            }
            UserDatabase.getInstance(ActionBarHomeActivity.activity).addStapleColumn(nameOfBook);
            WordsSelectionActivity.insertCategory(activity, nameOfBook);

            //For Saved Word
            activity.saveSelectedWords(nameOfBook);

            StaplesPhoneFragment.refreshNeeded = true;
            dialog.dismiss();
            activity.finish();
        } else {
            TextUtils2.printConcatenated("Staple new category name is null :- ", nameOfBook, System.out);
            AppUtil.showLongToast(activity, activity.labels33.get("msgEnterCarName"));
        }
    }
}
