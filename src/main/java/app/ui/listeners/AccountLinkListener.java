/*
 * Receives the result of an account-linking task and reports it through the stored
 * CompletionCallback, printing the email to standard output when linking succeeds.
 */
package app.ui.listeners;

import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;

import app.callbacks.CompletionCallback;
import app.util.TextUtils2;
import e.f.b.b.n.d_2;
import e.f.b.b.n.i_2;
import e.f.e.m.e_2;

public class AccountLinkListener implements d_2<e_2> {

    public final ActionBarWithNavigationActivity activity;
    public final String email;
    public final CompletionCallback callback;

    public AccountLinkListener(ActionBarWithNavigationActivity activity, String email, CompletionCallback callback) {
        this.activity = activity;
        this.email = email;
        this.callback = callback;
    }

    // Called when the account linking task completes; t() tells success, o() gives the failure
    @Override
    public void b(i_2<e_2> task) {
        // Exactly one callback runs per completion: onSuccess after the log line, or onFailure
        // with whatever task.o() returns.
        if (task.t()) {
            System.out.println(TextUtils2.newBuilderWith("Firebase account linked with email: ")
                    .append(email).toString());
            callback.onSuccess();
        } else {
            callback.onFailure(task.o());
        }
    }
}
