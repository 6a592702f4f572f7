/*
 * Runnable that sends the user to the home screen unless a home screen is already showing,
 * choosing the tablet or phone home activity from the stored screen width.
 */
package app.ui.listeners;

import android.content.Intent;

import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;
import com.seltavik.ld.lang.activity.HomePhoneActivity;
import com.seltavik.ld.lang.activity.SingleTabActivity;

public class HomeNavigationRunnable implements Runnable {

    public final ActionBarWithNavigationActivity activity;

    public HomeNavigationRunnable(ActionBarWithNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        System.out.println("Called home Activity");
        // Creating an intent for redirecting this activity to new activity
        Intent intent;
        // Reads static visibility flags on both home activities; if either is set, nothing is
        // started, although both log lines still print.
        if ((!HomePhoneActivity.isVisible) && !SingleTabActivity.isInForeground) {
            // A stored width of 600 or more, such as 720, selects SingleTabActivity; a missing
            // value defaults to 0 and selects HomePhoneActivity.
            if (ActionBarWithNavigationActivity.prefs2.getInt("screenWidth", 0) >= 600) {
                intent = new Intent(activity, SingleTabActivity.class);
            } else {
                intent = new Intent(activity, HomePhoneActivity.class);
            }
            // Start in a new task and clear activities above the target
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
        System.out.println("User logged out");
    }
}
