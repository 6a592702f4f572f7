/*
 * Dialog button handler that closes the favourites screen: it destroys the activity's speech
 * recognizer, cancels the dialog, then finishes the activity.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.seltavik.ld.lang.activity.FavouriteActivity;

public class FinishDialogListener2 implements DialogInterface.OnClickListener {

    public final FavouriteActivity activity;

    public FinishDialogListener2(FavouriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.speechRecognizer.destroy();
        dialog.cancel();
        this.activity.finish();
    }
}
