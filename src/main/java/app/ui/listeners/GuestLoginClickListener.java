/*
 * Click handler that hands its stored Intent to the activity's requestLogin and then closes the
 * dialog it was built with.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;

public class GuestLoginClickListener implements View.OnClickListener {
    public final ActionBarWithNavigationActivity activity;
    public final Intent intent;
    public final boolean flag;
    public final Dialog dialog;

    public GuestLoginClickListener(ActionBarWithNavigationActivity activity, Intent intent, boolean flag, Dialog dialog) {
        this.activity = activity;
        this.intent = intent;
        this.flag = flag;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        System.out.println("userName call for guest.");
        // The login request is made before the dismiss, so the dialog is still showing while
        // requestLogin runs.
        activity.requestLogin(intent);
        dialog.dismiss();
    }
}
