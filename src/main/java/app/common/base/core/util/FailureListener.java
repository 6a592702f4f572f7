package app.common.base.core.util;

import app.callbacks.SyncCallback;

/**
 * Tells the saving callback that storing the contribution online failed
 * (SaveContributionToFirebaseService).
 */
public class FailureListener implements e.f.b.b.n.e_2 {
    public final SyncCallback callback;

    public FailureListener(SyncCallback callback) {
        this.callback = callback;
    }

    @Override
    public void c(Exception e) {
        callback.onSaveFailed();
    }
}
