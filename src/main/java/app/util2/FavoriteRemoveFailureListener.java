package app.util2;

import android.util.Log;

/**
 * Logs a failed removal of a favourite from the user's Firestore collection (WordDialog).
 */
public class FavoriteRemoveFailureListener implements e.f.b.b.n.e_2 {

    @Override
    public void c(Exception e) {
        Log.w("Firestore", "Error removing from edubank", e);
    }
}
