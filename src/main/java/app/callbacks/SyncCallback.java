package app.callbacks;

/**
 * Progress of saving a contribution: started, done (saved online, or kept offline for a later
 * upload) or failed. The saving service uses the onSave names, which hand on to these.
 */
public interface SyncCallback {

    void onSyncStarted();

    void onSyncFailed();

    default void onSyncComplete() {
        onSyncCompleted();
    }

    default void onSyncCompleted() {
    }

    default void onSaveStarted() {
        onSyncStarted();
    }

    default void onSavedOffline() {
        onSyncComplete();
    }

    default void onSaveFailed() {
        onSyncFailed();
    }
}
