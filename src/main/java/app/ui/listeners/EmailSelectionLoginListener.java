/*
 * Callback for a login task started from SelectionDialogEmailID. When t() is true, it logs the Uid
 * read from p(), calls finishWithResult and may start the activity's intent; otherwise it prints
 * o() from the task.
 */
package app.ui.listeners;

import com.seltavik.ld.lang.activity.SelectionDialogEmailID;

import app.util.TextUtils2;
import e.f.b.b.n.d_2;
import e.f.b.b.n.i_2;
import e.f.e.m.e_2;
import e.f.e.m.i0.c0;

/**
 * Login-task callback for SelectionDialogEmailID. finishWithResult runs before any pending
 * intent is started.
 */
public class EmailSelectionLoginListener implements d_2<e_2> {
    public final SelectionDialogEmailID activity;

    public EmailSelectionLoginListener(SelectionDialogEmailID activity) {
        this.activity = activity;
    }

    @Override
    public void b(i_2<e_2> task) {
        if(task.t()) {
            TextUtils2.printAppended(TextUtils2.newBuilderWith("AnonymousLogin succeded-- Uid: "),((c0) task.p().c0()).d_5.c, System.out);
            SelectionDialogEmailID.finishWithResult(activity);

            // With a null intent, finishWithResult is the only effect besides the log line.
            if (null != this.activity.intent) {
                this.activity.startActivity(this.activity.intent);
            }

        } else {
            System.out.println(TextUtils2.newBuilderWith("--AnonymousLogin failed--: ").append(task.o()).toString());
        }
    }
}
