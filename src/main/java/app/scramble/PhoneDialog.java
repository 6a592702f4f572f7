/*
 * Swipe handling for a StaplesPhoneFragment's category list. getMovementFlags allows swipes only
 * on rows in range whose status is not 1, and drag moves are refused. onSwiped restores the row
 * and opens either a delete confirmation or a rename dialog. Each dialog takes its text from the
 * fragment's wordLabels.
 */
package app.scramble;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Category;
import app.ui.listeners.SwipeActionCallback;

import com.google.android.material.textfield.TextInputEditText;
import com.ma.ldlang.scandinavian.R;
import com.seltavik.ld.lang.fragment.StaplesPhoneFragment;

/**
 * A swipe callback tied to a StaplesPhoneFragment, which ConfirmClickListener reaches through
 * phoneFragment. Only the user's own lists (status 0) swipe: left asks to delete the list, right
 * opens the rename dialog.
 */
public class PhoneDialog extends SwipeActionCallback {
    public final StaplesPhoneFragment phoneFragment;

    public PhoneDialog(StaplesPhoneFragment ctx, Context baseContext) {
        super(baseContext);
        this.phoneFragment = ctx;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // getAdapterPosition can be -1 (NO_POSITION) while the adapter is updating, so the range
        // check comes before the list lookup. Returning 0 disables swiping for the row.
        int position = viewHolder.getAdapterPosition();
        if (position < 0 || position >= phoneFragment.displayedCategories.size()
                || phoneFragment.displayedCategories.get(position).status == 1) {
            return 0;
        }
        // No drag directions, only horizontal swipes.
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false tells ItemTouchHelper that nothing moved, so rows are never reordered.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        // The category is read before any dialog opens, so titles and the prefilled name come from
        // the swiped row.
        Category category = phoneFragment.displayedCategories.get(position);
        // The row slides back; the dialogs rebuild the list when they change it.
        phoneFragment.categoryAdapter.notifyItemChanged(position);
        // Any direction other than LEFT takes the rename path; given the movement flags, that is
        // RIGHT.
        if (direction == ItemTouchHelper.LEFT) {
            // The confirmation is made non-cancelable further down, so back presses and outside
            // touches do not close it; only Yes or No does.
            new AlertDialog.Builder(phoneFragment.hostActivity)
                    .setTitle(category.name)
                    .setMessage(phoneFragment.wordLabels.get("msgDeleteCategory"))
                    .setPositiveButton(phoneFragment.wordLabels.get("lblYesAlert"), new ConfirmClickListener(this, position))
                    .setNegativeButton(phoneFragment.wordLabels.get("lblNoAlert"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .setCancelable(false)
                    .show();
        } else {
            final Dialog dialog = new Dialog(phoneFragment.hostActivity);
            dialog.setContentView(R.layout.dialog_create_category);
            TextInputEditText nameInput = dialog.findViewById(R.id.text_input_cat);
            TextView cancelText = dialog.findViewById(R.id.cancel_txt);
            TextView submitButton = dialog.findViewById(R.id.submit_btn);
            ((TextView) dialog.findViewById(R.id.add_cat_title)).setText(phoneFragment.wordLabels.get("lblTitleForCustomCategory"));
            nameInput.setHint(phoneFragment.wordLabels.get("lblCategoryName"));
            // The field starts with the current name, so the user edits it rather than retyping
            // it.
            nameInput.setText(category.name);
            cancelText.setText(phoneFragment.wordLabels.get("lblCancelAlert"));
            submitButton.setText(phoneFragment.wordLabels.get("lblEditWordSubmit"));
            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // StapleCategoryRenameListener receives the category id, the old name and the dialog
            // itself.
            submitButton.setOnClickListener(new StapleCategoryRenameListener(phoneFragment, nameInput,
                    category.categoryId, category.name, dialog));
            // Back presses and outside touches do not dismiss this dialog.
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}
