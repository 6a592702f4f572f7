/*
 * Dialog button handler that shuts down the speech game: it releases the recognizer, cancels the
 * dialog and finishes the activity.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.seltavik.ld.lang.activity.AudioSpeechGame;

public class AudioExitClickListener implements DialogInterface.OnClickListener {

    public final AudioSpeechGame game;

    public AudioExitClickListener(AudioSpeechGame game) {
        this.game = game;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The recognizer is destroyed before finish(), so it is released while the game still
        // holds it and must not be used afterwards.
        game.speechRecognizer.destroy();
        dialog.cancel();
        game.finish();
    }
}
