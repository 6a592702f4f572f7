package app.util2;

import android.util.Log;

/**
 * Logs that a favourite was removed from the user's Firestore collection (WordDialog).
 */
public class FavoriteRemoveSuccessListener implements e.f.b.b.n.f_2<Void> {

    @Override
    public void a(Void result) {
        Log.d("Firestore", "Removed from edubank");
    }
}
