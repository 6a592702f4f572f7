/*
 * Dialog button handler that dismisses the dialog and then ends SplashActivity.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.seltavik.ld.lang.activity.SplashActivity;

public class FinishDialogListener implements DialogInterface.OnClickListener {

    public final SplashActivity activity;

    public FinishDialogListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing first closes the dialog window before its activity finishes.
        dialog.dismiss();
        activity.finish();
    }
}
