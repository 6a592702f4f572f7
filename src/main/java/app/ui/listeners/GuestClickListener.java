/*
 * Click handler that passes the stored Intent to wordDialog.startSignIn and then dismisses
 * loginDialog, so the sign-in call is made before the dialog closes.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.seltavik.ld.lang.activity.WordDialog;

public class GuestClickListener implements View.OnClickListener {
  public final boolean guest ;
  public final Dialog loginDialog ;
  public final WordDialog wordDialog ;
  public final Intent pendingIntent ;

    @Override
    public void onClick(View view) {
        System.out.println("userName call for guest.");
        wordDialog.startSignIn(pendingIntent);
        loginDialog.dismiss();
    }

    /**
     * All four references are fixed here, and the Intent is passed on unchanged when the click
     * comes.
     */
    public GuestClickListener(WordDialog wordDialog, Intent pendingIntent, boolean guest, Dialog loginDialog) {
        this.wordDialog = wordDialog;
        this.pendingIntent = pendingIntent;
        this.guest = guest;
        this.loginDialog = loginDialog;
    }
}
