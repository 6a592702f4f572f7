/*
 * Confirms deletion of a user's list. It deletes the category at the saved position from
 * UserDatabase, then rebuilds the fragment's shown list from the database rows followed by
 * stapleCategories.
 */
package app.scramble;

import android.content.DialogInterface;

import app.database.UserDatabase;

import com.seltavik.ld.lang.fragment.StaplesPhoneFragment;

import java.util.ArrayList;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final PhoneDialog dialogHost;
    public final int position;

    public ConfirmClickListener(PhoneDialog ctx, int position) {
        this.dialogHost = ctx;
        this.position = position;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // The id is read before the list is cleared, because position indexes the current list.
        UserDatabase.getInstance(this.dialogHost.phoneFragment.hostActivity).deleteStapleCategory(this.dialogHost.phoneFragment.displayedCategories.get(this.position).categoryId);
        // Clearing also empties the old list object for anything else still holding it; a new list
        // then replaces it.
        if (!this.dialogHost.phoneFragment.displayedCategories.isEmpty()) {
            this.dialogHost.phoneFragment.displayedCategories.clear();
        }
        this.dialogHost.phoneFragment.displayedCategories = new ArrayList<>();
        StaplesPhoneFragment fragment = this.dialogHost.phoneFragment;
        fragment.displayedCategories.addAll(UserDatabase.getInstance(fragment.hostActivity).getStapleCategories());
        fragment.displayedCategories.addAll(fragment.stapleCategories);
        fragment.showCategories(fragment.displayedCategories);
        dialog.cancel();
    }
}
