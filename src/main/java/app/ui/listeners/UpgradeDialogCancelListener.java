/*
 * Dialog button handler for NewUpgradeActivity that closes the dialog and, only when
 * selectedSkuDetails is still null, also leaves the screen through back-press handling.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.seltavik.ld.lang.activity.NewUpgradeActivity;

public class UpgradeDialogCancelListener implements DialogInterface.OnClickListener {


    public final NewUpgradeActivity activity;

    public UpgradeDialogCancelListener(NewUpgradeActivity newUpgradeActivity) {
        this.activity = newUpgradeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // With product details loaded the activity stays open and only the dialog goes away.
        if (activity.selectedSkuDetails == null){
            activity.onBackPressed();
        }
    }
}
