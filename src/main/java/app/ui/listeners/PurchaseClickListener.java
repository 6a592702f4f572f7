/*
 * Click handler on the upgrade dialog that launches the billing flow for the activity's selected
 * product and then closes the dialog. The go_for_purchase preference serves as a guard around the
 * launch.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.seltavik.ld.lang.activity.NewUpgradeActivity;

public class PurchaseClickListener implements View.OnClickListener {

    public final SharedPreferences preferences;
    public final NewUpgradeActivity activity;
    public final SharedPreferences.Editor editor;
    public final Dialog dialog;

    public PurchaseClickListener(NewUpgradeActivity activity,
                               SharedPreferences.Editor editor,
                               SharedPreferences preferences,
                               Dialog dialog) {
        this.activity = activity;
        this.editor = editor;
        this.preferences = preferences;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Log.d("InApp", "Launching purchase flow.");
        // The flag is written true just before it is read. Because apply() updates the in-memory
        // values at once, the check passes when editor comes from preferences, and the flow
        // launches.
        editor.putBoolean("go_for_purchase", true).apply();
        if (preferences.getBoolean("go_for_purchase", true)) {
            activity.launchBillingFlow(activity.selectedSkuDetails);
            // Cleared after launching; PurchaseDismissListener sets it back to true when the
            // dialog is dismissed.
            editor.putBoolean("go_for_purchase", false).apply();
        }
        // Runs whether or not the flow launched.
        dialog.dismiss();
    }
}
