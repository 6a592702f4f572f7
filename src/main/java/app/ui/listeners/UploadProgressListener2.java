/*
 * Shows an upload's progress as a percentage message in a progress dialog and closes that dialog
 * on completion or failure, unless the edit dialog's contributeCounter is set; a failure also
 * shows a long toast.
 */
package app.ui.listeners;

import android.app.ProgressDialog;

import com.seltavik.ld.lang.activity.EditWordDialog;

import app.callbacks.ProgressCallback;
import app.util2.AppUtil;

public class UploadProgressListener2 implements ProgressCallback {
    public final ProgressDialog progressDialog;
    public final EditWordDialog dialog;

    public UploadProgressListener2(EditWordDialog dialog, ProgressDialog progressDialog) {
        this.dialog = dialog;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onUploadProgress(int progress) {
        progressDialog.setMessage("Uploading " + progress + "%");
    }

    @Override
    public void onUploadComplete() {
        // The progress dialog stays open while contributeCounter is true.
        if (!dialog.contributeCounter) progressDialog.dismiss();
    }

    @Override
    public void onUploadFailed(Exception e) {
        if (!dialog.contributeCounter) progressDialog.dismiss();
        AppUtil.showLongToast(dialog, "Upload failed, please try again");
    }
}
