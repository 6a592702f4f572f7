/*
 * Keeps one group of the activity's categories list expanded at a time. Each expansion collapses
 * the group expanded before it and, unless the new group is 0, group 0 as well, then records the
 * new index.
 */
package app.ui.listeners;

import android.widget.ExpandableListView;

import com.seltavik.ld.lang.activity.WordsSelectionActivity;

public class ExclusiveGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    public final WordsSelectionActivity.LoadCategoriesTask loadCategoriesTask;
    public int lastExpandedGroup;

    public ExclusiveGroupExpandListener(WordsSelectionActivity.LoadCategoriesTask loadCategoriesTask) {
        this.loadCategoriesTask = loadCategoriesTask;
        // -1 marks that no group has been expanded yet, so the first expansion passes -1 to
        // collapseGroup.
        this.lastExpandedGroup = -1;
    }

    public void onGroupExpand(int i) {
        int previousGroup = this.lastExpandedGroup;
        if (i != previousGroup) {
            this.loadCategoriesTask.activity.categoriesList.collapseGroup(previousGroup);
        }
        if (i != 0) {
            this.loadCategoriesTask.activity.categoriesList.collapseGroup(0);
        }
        this.lastExpandedGroup = i;
    }
}
