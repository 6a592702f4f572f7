/*
 * Runnable that, when run, starts listening on the search activity's speech recognizer with its
 * recognizerIntent.
 */
package app.ui.listeners;

import android.speech.SpeechRecognizer;
import android.util.Log;

import com.seltavik.ld.lang.activity.SearchActivity;

public class VoiceSearchRunnable implements Runnable {
  public final SearchActivity activity ;

    @Override
    public void run() {
        Log.d("Handler", "Running Handler");

        SpeechRecognizer recognizer = activity.speechRecognizer;
        // The recognizer is read when the runnable executes, not when it is built, and a null
        // recognizer means nothing is started.
        if (recognizer != null) {
            recognizer.startListening(activity.recognizerIntent);
        }
    }
    public VoiceSearchRunnable(SearchActivity activity) {
        this.activity = activity;
    }
}
