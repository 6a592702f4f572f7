/*
 * Runnable that deletes the activity's local packages through a static helper on
 * ActionBarWithNavigationActivity.
 */
package app.ui.listeners;

import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;

public class ActivityTaskRunnable implements Runnable {

    public final ActionBarWithNavigationActivity activity;

    public ActivityTaskRunnable(ActionBarWithNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any exception is printed and swallowed, so run() never throws to the thread or handler
        // that runs it.
        try {
            ActionBarWithNavigationActivity.deleteLocalPackages(activity);
        } catch (Exception ioException) {
            ioException.printStackTrace();
        }
    }
}
