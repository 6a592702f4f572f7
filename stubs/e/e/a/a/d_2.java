// Stand-in for the last continuation of com.firebase.ui.auth.AuthUI.signOut, under its minified
// name: once the provider sign-outs have finished, signs out of (the local) Firebase Auth.
package e.e.a.a;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

public class d_2 implements Continuation<Void, Void> {

    public final e_2 authUi;

    public d_2(e_2 authUi) {
        this.authUi = authUi;
    }

    @Override
    public Void then(Task<Void> task) {
        task.getResult();
        FirebaseAuth.getInstance().h();
        return null;
    }
}
