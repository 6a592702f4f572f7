/*
 * Dialog button handler in the speech game that stops recognition and opens the system Settings
 * screen.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.seltavik.ld.lang.activity.AudioSpeechGame;

public class SettingsOpenListener implements DialogInterface.OnClickListener {

    public final AudioSpeechGame game;

    public SettingsOpenListener(AudioSpeechGame game) {
        this.game = game;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel() stops the current recognition but keeps the recognizer, unlike destroy() in
        // AudioExitClickListener, so the recognizer can still be used after returning from
        // Settings.
        game.speechRecognizer.cancel();
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        game.startActivity(intent);
    }
}
