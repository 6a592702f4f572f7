/*
 * Dialog button handler that cancels the favourites activity's speech recognizer and then opens
 * the system Settings screen.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.seltavik.ld.lang.activity.FavouriteActivity;

public class SettingsDialogListener implements DialogInterface.OnClickListener {
  public final FavouriteActivity activity ;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Cancelling comes first, so recognition is stopped before Settings covers the activity.
        activity.speechRecognizer.cancel();
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        activity.startActivity(intent);
    }

    public SettingsDialogListener(FavouriteActivity activity) {
        this.activity = activity;
    }
}
