package app.util2;

import app.callbacks.ProgressCallback;

/**
 * Tells the upload's callback, when there is one, that the file was stored
 * (AppUtil.uploadFileToStorage).
 */
public class UploadSuccessListener implements e.f.b.b.n.f_2<Object> {
    public final ProgressCallback callback;

    public UploadSuccessListener(ProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(Object snapshot) {
        if (callback != null) {
            callback.onUploadComplete();
        }
    }
}
