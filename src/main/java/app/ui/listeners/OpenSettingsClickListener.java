/*
 * Dialog button handler for WordsActivity that cancels the activity's speech recognition and then
 * opens the system Settings screen.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.seltavik.ld.lang.activity.WordsActivity;

public class OpenSettingsClickListener implements DialogInterface.OnClickListener {


    public final WordsActivity activity;

    public OpenSettingsClickListener(WordsActivity wordsActivity) {
        this.activity = wordsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Recognition is cancelled before leaving the screen; speechRecognizer must be non-null
        // here, as it is dereferenced without a check.
        activity.speechRecognizer.cancel();
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        activity.startActivity(intent);
    }
}
