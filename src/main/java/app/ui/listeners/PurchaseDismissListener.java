/*
 * Dismiss handler for the upgrade dialog that resets restore state on NewUpgradeActivity: it drops
 * non-empty restored lists, sets go_for_purchase back to true and clears isRestoreInProgress.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.seltavik.ld.lang.activity.NewUpgradeActivity;

import java.util.ArrayList;

public class PurchaseDismissListener implements DialogInterface.OnDismissListener {

    public final NewUpgradeActivity activity;
    public final SharedPreferences.Editor editor;
    public final Dialog dialog;

    public PurchaseDismissListener(NewUpgradeActivity activity,
                            SharedPreferences.Editor editor,
                            Dialog dialog) {
        this.activity = activity;
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Only non-empty lists are set to null; a null or empty list is left as it is.
        if (activity.restoredSkus != null && activity.restoredSkus.size() > 0) {
            activity.restoredSkus = null;
        }
        if (activity.restoredProductIds != null && activity.restoredProductIds.size() > 0) {
            activity.restoredProductIds = null;
        }
        // Set back to true so the guard in PurchaseClickListener passes on the next purchase
        // click.
        editor.putBoolean("go_for_purchase", true).apply();
        activity.isRestoreInProgress = false;
        dialog.dismiss();
    }
}
