/*
 * Starts speech listening for an AudioSpeechGame when run, using the game's recognizerIntent with
 * the SpeechRecognizer it holds at run time.
 */
package app.ui.listeners;

import android.speech.SpeechRecognizer;
import android.util.Log;

import com.seltavik.ld.lang.activity.AudioSpeechGame;

public class AudioSpeechStarter implements Runnable {
    public final AudioSpeechGame audioGame;

    public AudioSpeechStarter(AudioSpeechGame audioSpeechGame) {
        this.audioGame = audioSpeechGame;
    }

    @Override
    public void run() {
        Log.d("Handler", "Running Handler");
        SpeechRecognizer sr = audioGame.speechRecognizer;
        // A null recognizer skips the call, so running this before the game has created one does
        // nothing.
        if (sr != null) {
            sr.startListening(audioGame.recognizerIntent);
        }
    }
}
