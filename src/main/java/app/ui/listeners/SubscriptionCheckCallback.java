/*
 * Handles a lookup task by deciding isSubscribed, which is true only when task.t() is true and
 * task.p().a() is non-empty. It then updates the email login dialog held by the supplied handler's
 * owner.
 */
package app.ui.listeners;

import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;

import app.callbacks.EmailCheckCallback;
import e.f.b.b.n.d_2;
import e.f.b.b.n.i_2;
import e.f.e.m.d0;

public class SubscriptionCheckCallback implements d_2<d0> {
    public final ActionBarWithNavigationActivity activity;
    public final EmailCheckCallback callback;

    public SubscriptionCheckCallback(ActionBarWithNavigationActivity actionBarWithNavigationActivity, EmailCheckCallback callback) {
        this.activity = actionBarWithNavigationActivity;
        this.callback = callback;
    }

    @Override
    public void b(i_2<d0> task) {
        boolean isSubscribed = task.t() && task.p().a().size() > 0;
        // The callback must be an EmailCheckHandler; any other EmailCheckCallback throws
        // ClassCastException here.
        final ActionBarWithNavigationActivity.EmailLoginClickListener.EmailCheckHandler listener = (ActionBarWithNavigationActivity.EmailLoginClickListener.EmailCheckHandler) this.callback;
        listener.owner.activity.passwordMode = true;
        listener.owner.activity.emailLinkEnabled = isSubscribed;
        // Visibility 0 is View.VISIBLE and 8 is View.GONE. The empty view is shown only when
        // isSubscribed is false, while the progress view is always hidden and the rest are always
        // shown.
        if (!isSubscribed) {
            listener.owner.emptyView.setVisibility(0);
        }
        listener.owner.progressView.setVisibility(8);
        listener.owner.messageView.setVisibility(0);
        listener.owner.retryView.setVisibility(0);
        listener.owner.okView.setVisibility(0);
        listener.owner.messageView.setText(ActionBarWithNavigationActivity.labels2.get("lblOkAlert"));
    }
}
