/*
 * Closes a ContributeDialog once its sync ends, posting every step to the dialog's UI thread.
 * Success and failure show the same thank-you toast, and both clear isSubmitting and finish the
 * dialog. They differ only in contributeCounter, which UploadProgressListener later reads to
 * decide whether to dismiss its progress dialog.
 */
package app.ui.listeners;

import com.seltavik.ld.lang.activity.ContributeDialog;

import app.util2.AppUtil;
import app.callbacks.SyncCallback;

public class ContributeSyncListener implements SyncCallback {
    public final ContributeDialog dialog;

    public ContributeSyncListener(ContributeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSyncStarted() {
        // Start only logs; no view is changed.
        dialog.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("Progress check : syncFavouriteCall clicked : Start : Visibility : visible");
            }
        });
    }

    @Override
    public void onSyncComplete() {
        dialog.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtil.showLongToast(dialog, dialog.labels6.get("msgThankForContribution"));
                // True marks a completed contribution; isSubmitting is reset before finish so the
                // dialog does not close while still marked as submitting.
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
                AppUtil.showLongToast(dialog, dialog.labels6.get("msgThankForContribution"));
                dialog.contributeCounter = false;
                dialog.isSubmitting = false;
                dialog.finish();
                System.out.println("Progress check : syncFavouriteCall clicked : Failed : Visibility : Gone");
            }
        });
    }
}
