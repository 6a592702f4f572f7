/*
 * ProgressCallback that overrides progress, completion and failure, and each of them writes one
 * log line under the Contribute tag.
 */
package app.common.core.base.util;

import android.util.Log;

import app.callbacks.ProgressCallback;

/**
 * Logs the upload of a pending contribution's audio file (SavePendingContributionToFirebase).
 */
public class UploadCallback implements ProgressCallback {

    @Override
    public void onProgress(int percent) {
        Log.d("Contribute", "Pending audio upload " + percent + "%");
    }

    /**
     * Overriding onUploadComplete replaces the interface default, so onStart is not called here.
     */
    @Override
    public void onUploadComplete() {
        Log.d("Contribute", "Pending audio uploaded");
    }

    @Override
    public void onFailure(Exception e) {
        Log.w("Contribute", "Pending audio upload failed", e);
    }
}
