package app.common.base.core.util;

import app.callbacks.SyncCallback;

/**
 * Tells the saving callback that the contribution was stored online
 * (SaveContributionToFirebaseService).
 */
public class SuccessListener implements e.f.b.b.n.f_2<Void> {
    public final SyncCallback callback;

    public SuccessListener(SyncCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(Void result) {
        callback.onSyncComplete();
    }
}
