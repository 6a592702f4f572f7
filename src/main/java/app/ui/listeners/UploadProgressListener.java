/*
 * Reports upload progress in a ProgressDialog for ContributeDialog and closes that dialog on start
 * or failure, unless contributeCounter is already true.
 */
package app.ui.listeners;

import android.app.ProgressDialog;

import com.seltavik.ld.lang.activity.ContributeDialog;

import app.util2.AppUtil;
import app.callbacks.ProgressCallback;

public class UploadProgressListener implements ProgressCallback {
    public final ContributeDialog dialog;
    public final ProgressDialog progressDialog;

    public UploadProgressListener(ContributeDialog dialog, ProgressDialog progressDialog) {
        this.dialog = dialog;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onProgress(int progress) {
        // A progress of 45 shows Uploading 45%.
        progressDialog.setMessage("Uploading " + progress + "%");
    }

    @Override
    public void onStart() {
        if (!dialog.contributeCounter) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(Exception e) {
        if (!dialog.contributeCounter) {
            progressDialog.dismiss();
        }
        // The failure toast is shown whether or not the progress dialog was dismissed.
        AppUtil.showLongToast(dialog, "Upload failed, please try again");
    }
}
