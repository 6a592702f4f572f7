/*
 * Starts speech recognition on the activity's SpeechRecognizer with its recognizerIntent when run,
 * doing nothing while the recognizer field is null; both fields are read at run time, not at
 * construction.
 */
package app.ui.listeners;

import android.speech.SpeechRecognizer;
import android.util.Log;

import com.seltavik.ld.lang.activity.WordsSelectionActivity;

public class StartListeningRunnable implements Runnable {

    public final WordsSelectionActivity activity;

    public StartListeningRunnable(WordsSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.d("Handler", "Running Handler");
        WordsSelectionActivity wordsActivity = this.activity;
        SpeechRecognizer recognizer = wordsActivity.speechRecognizer;
        if (recognizer != null) {
            recognizer.startListening(wordsActivity.recognizerIntent);
        }
    }
}
