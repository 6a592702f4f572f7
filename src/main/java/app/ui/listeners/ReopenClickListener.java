/*
 * Click handler that starts email sign-in through the static launchEmailSignIn, passing the
 * activity, intent and flag it was built with, then dismisses its dialog.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;

public class ReopenClickListener implements View.OnClickListener {
    public final ActionBarWithNavigationActivity activity;
    public final Intent intent;
    public final boolean flag;
    public final Dialog dialog;

    public ReopenClickListener(ActionBarWithNavigationActivity activity, Intent intent, boolean flag, Dialog dialog) {
        this.activity = activity;
        this.intent = intent;
        this.flag = flag;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ActionBarWithNavigationActivity.launchEmailSignIn(activity, intent, flag);
        // Dismissing after the launch call keeps the dialog up until sign-in has been requested.
        dialog.dismiss();
    }
}
