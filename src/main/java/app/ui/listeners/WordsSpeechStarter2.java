/*
 * Starts speech listening for a WordsSelectionActivity when run, passing its recognizerIntent to
 * the SpeechRecognizer the activity holds at that moment.
 */
package app.ui.listeners;

import android.speech.SpeechRecognizer;
import android.util.Log;

import com.seltavik.ld.lang.activity.WordsSelectionActivity;

public class WordsSpeechStarter2 implements Runnable {
    public final WordsSelectionActivity activity;

    public WordsSpeechStarter2(WordsSelectionActivity wordsSelectionActivity) {
        this.activity = wordsSelectionActivity;
    }

    @Override
    public void run() {
        Log.d("Handler", "Running Handler");
        SpeechRecognizer sr = activity.speechRecognizer;
        // A null recognizer at run time skips the call, so a task that runs after the recognizer
        // is cleared does nothing.
        if (sr != null) {
            sr.startListening(activity.recognizerIntent);
        }
    }
}
