package app.common.core.base.util;

import android.util.Log;

/**
 * Logs a failed commit of the pending contributions; they stay in firebase_contribution for the
 * next try (SavePendingContributionToFirebase).
 */
public class ContributionFailureListener implements e.f.b.b.n.e_2 {

    @Override
    public void c(Exception e) {
        Log.w("Split check", "Pending contributions not added", e);
    }
}
