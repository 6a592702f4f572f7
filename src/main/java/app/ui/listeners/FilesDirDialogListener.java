/*
 * Dialog button handler that closes the dialog and points the splash activity's extraction path at
 * the app's internal files directory.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.seltavik.ld.lang.activity.SplashActivity;

public class FilesDirDialogListener implements DialogInterface.OnClickListener {

    public final SplashActivity activity;

    public FilesDirDialogListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The trailing slash lets a file name be appended directly to build a full path.
        activity.extractionPath = activity.getFilesDir().toString() + "/";
    }
}
