/*
 * Click handler that dismisses the Dialog it was built with.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.seltavik.ld.lang.activity.WordsSelectionActivity;

public class DismissClickListener implements View.OnClickListener {
    public final WordsSelectionActivity activity;
    public final Dialog dialog;

    public DismissClickListener(WordsSelectionActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the dialog is closed; WordsSelectionActivity stays open.
        dialog.dismiss();
    }
}
