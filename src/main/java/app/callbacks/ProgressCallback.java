package app.callbacks;

/**
 * Progress and end of a file upload. Implementers use either the short or the onUpload names;
 * each name hands on to the other form.
 */
public interface ProgressCallback {

    default void onProgress(int percent) {
        onUploadProgress(percent);
    }

    default void onFailure(Exception e) {
        onUploadFailed(e);
    }

    default void onUploadProgress(int percent) {
    }

    default void onUploadFailed(Exception e) {
    }

    /** The file was stored. */
    default void onUploadComplete() {
        onStart();
    }

    default void onStart() {
    }
}
