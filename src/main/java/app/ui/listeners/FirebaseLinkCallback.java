/*
 * Completion handler for a linking task. When task.t() is true it prints the email and calls
 * callback.onSuccess; otherwise it passes the exception from task.o() to callback.onFailure.
 * Exactly one of the two callback methods runs for each completion.
 */
package app.ui.listeners;

import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;

import app.callbacks.CompletionCallback;
import e.f.b.b.n.d_2;
import e.f.b.b.n.i_2;
import e.f.e.m.e_2;

public class FirebaseLinkCallback implements d_2<e_2> {
    public final ActionBarWithNavigationActivity activity;
    public final String email;
    public final CompletionCallback callback;

    public FirebaseLinkCallback(ActionBarWithNavigationActivity activity, String email, CompletionCallback callback) {
        this.activity = activity;
        this.email = email;
        this.callback = callback;
    }

    @Override
    public void b(i_2<e_2> task) {
        if (task.t()) {
            System.out.println("Firebase account linked with email: " + email);
            callback.onSuccess();
        } else {
            Exception e = task.o();
            callback.onFailure(e);
        }
    }
}
