package app.util2;

import android.util.Log;

import e.f.e.t.f_2;

/**
 * Logs that the old user's app_collection document was deleted (UserDataUpdater).
 */
public class AppCollectionListener implements e.f.b.b.n.f_2<Void> {
    public final f_2 document;

    public AppCollectionListener(f_2 document) {
        this.document = document;
    }

    @Override
    public void a(Void result) {
        Log.d("Firestore", "app_collection deleted");
    }
}
