/*
 * Handles the result of a guest sign-in task for the navigation activity. When task.t() is true it
 * prints the uid, refreshes the activity's user info, logs the guest login to analytics twice
 * (once as a content select, once as an event) and starts the activity's pendingIntent if it is
 * set; otherwise it prints task.o().
 */
package app.ui.listeners;

import android.content.Intent;

import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;

import app.database.AnalyticsTracker;
import e.f.b.b.n.d_2;
import e.f.b.b.n.i_2;
import e.f.e.m.e_2;
import e.f.e.m.i0.c0;

public class AnonymousLoginCallback implements d_2<e_2> {
    public final ActionBarWithNavigationActivity activity;
    public AnonymousLoginCallback(ActionBarWithNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(i_2<e_2> task) {
        if (task.t()) {
            System.out.println("AnonymousLogin succeded-- Uid: " + ((c0) task.p().c0()).d_5.c);
            System.out.println("userName is postFireBaseLoginWork method.");
            activity.refreshUserInfo();
            AnalyticsTracker.getInstance(activity).logContentSelect("login_behaviour", "login_type", "guest");
            AnalyticsTracker.getInstance(activity).logEvent("login_type", "guest");
            Intent intent = activity.pendingIntent;
            if (intent != null) {
                activity.startActivity(intent);
            }
        } else {
            System.out.println("--AnonymousLogin failed--: " + task.o());
        }
    }
}
