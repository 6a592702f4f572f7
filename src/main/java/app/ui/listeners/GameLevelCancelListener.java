/*
 * Resets categoryDialogShown when the dialog it is attached to is cancelled, so the flag is
 * cleared on this path as well as on a save, then logs the cancel.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.seltavik.ld.lang.activity.GameLevelActivity;

public class GameLevelCancelListener implements DialogInterface.OnCancelListener {
    public final GameLevelActivity activity;

    public GameLevelCancelListener(GameLevelActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        activity.categoryDialogShown = false;
        System.out.println("dialog is cancel.");
    }
}
