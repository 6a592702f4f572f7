/*
 * Dialog button handler for SingleLanguageBePro that closes the dialog and, only when the activity
 * has no skuDetails loaded, also leaves the screen through its back-press handling.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.seltavik.ld.lang.activity.SingleLanguageBePro;

public class BackPressDialogListener implements DialogInterface.OnClickListener {


    public final SingleLanguageBePro activity;

    public BackPressDialogListener(SingleLanguageBePro singleLanguageBePro) {
        this.activity = singleLanguageBePro;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // With skuDetails set, only the dialog closes and the activity stays open.
        if (activity.skuDetails == null) {
            activity.onBackPressed();
        }
    }
}
