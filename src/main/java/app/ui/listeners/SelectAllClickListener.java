/*
 * Sets every category's selected flag to the state of the activity's select-all checkbox. It keeps
 * the adapter's selectedCount equal to the number of selected items, then calls
 * notifyDataSetChanged so the list redraws with the new flags.
 */
package app.ui.listeners;

import android.view.View;

import com.seltavik.ld.lang.activity.GameLevelActivity;

import app.adapter.WordSelectionAdapter;
import app.util.TextUtils2;

public class SelectAllClickListener implements View.OnClickListener {
    public final GameLevelActivity activity;
    public final WordSelectionAdapter adapter;

    public SelectAllClickListener(GameLevelActivity activity, WordSelectionAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.selectAllCheckBox.isChecked()) {
            for (int i = 0; i < this.activity.categoryList.size(); i++) {
                this.activity.categoryList.get(i).selected = Boolean.valueOf(true);
            }
            TextUtils2.printListSize(this.activity.categoryList,
                    TextUtils2.newBuilderWith("list size checked:- "), System.out);
            TextUtils2.printListSize(this.activity.categoryList,
                    TextUtils2.newBuilderWith("Game Level : 4. count categories from selectAll click:"), System.out);
            // The count is assigned rather than counted, which holds because the loop above just
            // set every flag; e.g. 7 categories give a selectedCount of 7.
            this.adapter.selectedCount = this.activity.categoryList.size();
            this.adapter.notifyDataSetChanged();
        } else {
            for (int i2 = 0; i2 < this.activity.categoryList.size(); i2++) {
                this.activity.categoryList.get(i2).selected = Boolean.valueOf(false);
            }
            TextUtils2.printListSize(this.activity.categoryList,
                    TextUtils2.newBuilderWith("list size  not checked:- "), System.out);
            // Every flag was just cleared, so zero is exact here.
            this.adapter.selectedCount = 0;
            this.adapter.notifyDataSetChanged();
        }
    }
}
