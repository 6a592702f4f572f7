/*
 * Restarts listening on the activity's speech recognizer with the activity's own recognizerIntent,
 * reading both public fields when run.
 */
package app.ui.listeners;

import android.util.Log;

import com.seltavik.ld.lang.activity.WordsActivity;

public class WordsAudioErrorRunnable implements Runnable{
    public final WordsActivity activity;

    public WordsAudioErrorRunnable(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.d("Handler", "Running Handler");
        // When the recognizer is null, the run only logs.
        if (activity.speechRecognizer != null) {
            activity.speechRecognizer.startListening(activity.recognizerIntent);
        }
    }
}
