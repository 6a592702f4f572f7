/*
 * Handles the Save click of the category dialog in GameLevelActivity. It rebuilds categoryNames
 * from the selected items in categoryList and then takes one of three outcomes: all selected,
 * fewer than three selected (a toast is shown and the method returns), or a partial selection. The
 * two saving outcomes persist through WordQueries and call refreshGameTitle only when
 * categoriesChanged reports true. They then set chosenCategoryText from labels and dismiss the
 * dialog.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.GameLevelActivity;

import app.database.WordQueries;
import app.util.TextUtils2;
import app.util2.AppUtil;

import java.util.ArrayList;

public class CategorySaveClickListener implements View.OnClickListener {
    public final GameLevelActivity activity;
    /**
     * Only decides anything when every category is selected: there, together with selectedGame 5,
     * 6 or 8, it routes to enableSuperCategories instead of setVisibleGameCategories, while in the
     * partial path every branch does the same save.
     */
    public final boolean checkAll;
    public final Dialog dialog;

    public CategorySaveClickListener(GameLevelActivity activity, boolean checkAll, Dialog dialog1) {
        this.activity = activity;
        this.checkAll = checkAll;
        this.dialog = dialog1;
    }
    @Override
    public void onClick(View v) {
        activity.categoryDialogShown = false;
        // A fresh list on each click means names from an earlier save never linger; names are
        // added in categoryList order.
        activity.categoryNames = new ArrayList<>();

        for (int i = 0; i < this.activity.categoryList.size(); i++) {
            if (this.activity.categoryList.get(i).selected) {
                this.activity.categoryNames.add(this.activity.categoryList.get(i).name);
            }
        }
        TextUtils2.printListSize(this.activity.categoryList,
                TextUtils2.newBuilderWith("Game Level : 3. count categories from btnSave:")
                .append(this.activity.categoryNames.size()).append(", "),
                System.out);
        // Equality is tested before the minimum of three, so a list of two categories with both
        // selected lands here rather than on the toast, and an empty list also lands here (0 ==
        // 0).
        if (this.activity.categoryNames.size() == this.activity.categoryList.size()) {
            if (this.checkAll) {
                if (this.activity.selectedGame == 5 || this.activity.selectedGame == 6 || this.activity.selectedGame == 8) {
                    WordQueries.getInstance(this.activity).enableSuperCategories();
                    // The freshly built names are compared, and the title is refreshed only on a
                    // reported change.
                    if (GameLevelActivity.categoriesChanged(this.activity, this.activity.categoryNames)) {
                        this.activity.refreshGameTitle();
                    }
                } else {
                    WordQueries.getInstance(this.activity).setVisibleGameCategories(this.activity.categoryList);
                    if (GameLevelActivity.categoriesChanged(this.activity, this.activity.categoryNames)) {
                        this.activity.refreshGameTitle();
                    }
                }
            } else {
                WordQueries.getInstance(this.activity).setVisibleGameCategories(this.activity.categoryList);
                if (GameLevelActivity.categoriesChanged(this.activity, this.activity.categoryNames)) {
                    this.activity.refreshGameTitle();
                }
            }
            this.activity.chosenCategoryText.setText(this.activity.labels.get("lblNotificationButtonAll"));
        }
        else if (this.activity.categoryNames.size() < 3) {
            // keep the dialog open until at least three categories are chosen
            AppUtil.showLongToast(ActionBarHomeActivity.appContext, this.activity.labels.get("msgOnSelectAtLeastThreeCategory"));
            // Returning skips the dismiss at the end, so the dialog stays up; categoryNames and
            // categoryDialogShown keep the values set at the top.
            return;
        }
        else {
            // Reached with at least three but not all selected, e.g. 4 of 5 (4 != 5, 4 >= 3); each
            // of the three branches below passes the whole list, flags included, to
            // saveGameCategories.
            if (this.checkAll) {
                if (this.activity.selectedGame == 5 || this.activity.selectedGame == 6 || this.activity.selectedGame == 8) {
                    WordQueries.getInstance(this.activity).saveGameCategories(this.activity.categoryList);
                    boolean categoriesChanged9 = GameLevelActivity.categoriesChanged(this.activity, this.activity.categoryNames);
                    if (categoriesChanged9) {
                        this.activity.refreshGameTitle();
                    }
                } else {
                    WordQueries.getInstance(this.activity).saveGameCategories(this.activity.categoryList);
                    boolean categoriesChanged10 = GameLevelActivity.categoriesChanged(this.activity, this.activity.categoryNames);
                    if (categoriesChanged10) {
                        this.activity.refreshGameTitle();
                    }
                }
            } else {
                WordQueries.getInstance(this.activity).saveGameCategories(this.activity.categoryList);
                boolean categoriesChanged11 = GameLevelActivity.categoriesChanged(this.activity, this.activity.categoryNames);
                if (categoriesChanged11) {
                    this.activity.refreshGameTitle();
                }
            }
            this.activity.chosenCategoryText.setText(this.activity.labels.get("lblPersonalized"));
        }

        // Only the all-selected and partial paths reach this call.
        this.dialog.dismiss();
    }
}
