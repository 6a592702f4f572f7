/*
 * Posts each step of the edit-word dialog's sync onto the dialog's UI thread through
 * runOnUiThread. The start step only prints a progress line. Completion and failure both show the
 * msgThankForContribution toast, clear isSubmitting and close the dialog; they differ only in
 * whether contributeCounter is set to true or false.
 */
package app.ui.listeners;

import com.seltavik.ld.lang.activity.EditWordDialog;

import app.callbacks.SyncCallback;
import app.util2.AppUtil;

public class EditWordSyncCallback implements SyncCallback {
    public final EditWordDialog dialog;

    public EditWordSyncCallback(EditWordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSyncStarted() {
        dialog.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("Progress check : syncFavouriteCall clicked : Start : Visibility : visible");
            }
        });
    }

    @Override
    public void onSyncCompleted() {
        dialog.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The same thank-you label is shown whether the sync completes or fails.
                AppUtil.showLongToast(dialog, dialog.labels.get("msgThankForContribution"));
                dialog.contributeCounter = true;
                dialog.isSubmitting = false;
                dialog.finish();
                System.out.println("Progress check : syncFavouriteCall clicked : Complete : Visibility : Gone");
            }
        });
    }

    @Override
    public void onSyncFailed() {
        dialog.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtil.showLongToast(dialog, dialog.labels.get("msgThankForContribution"));
                // A false contributeCounter is the only state that tells a failed sync apart from
                // a completed one.
                dialog.contributeCounter = false;
                dialog.isSubmitting = false;
                dialog.finish();
                System.out.println("Progress check : syncFavouriteCall clicked : Failed : Visibility : Gone");
            }
        });
    }
}
