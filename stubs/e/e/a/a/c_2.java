// Stand-in for the continuation of com.firebase.ui.auth.AuthUI.signOut that follows the Google
// sign-out, under its minified name: a failed Google sign-out does not stop the Firebase one.
package e.e.a.a;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class c_2 implements Continuation<Void, Void> {

    public final e_2 authUi;

    public c_2(e_2 authUi) {
        this.authUi = authUi;
    }

    @Override
    public Void then(Task<Void> task) {
        if (!task.isSuccessful()) {
            System.out.println("Google sign out failed: " + task.getException());
        }
        return null;
    }
}
