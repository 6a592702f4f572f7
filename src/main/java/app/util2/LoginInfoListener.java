package app.util2;

import android.util.Log;

import e.f.e.t.f_2;

/**
 * Logs that the old user's login_info document was deleted (UserDataUpdater).
 */
public class LoginInfoListener implements e.f.b.b.n.f_2<Void> {
    public final f_2 document;

    public LoginInfoListener(f_2 document) {
        this.document = document;
    }

    @Override
    public void a(Void result) {
        Log.d("Firestore", "login_info deleted");
    }
}
