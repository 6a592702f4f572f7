/*
 * On run, asks the activity's speech recognizer to listen again with the activity's
 * recognizerIntent.
 */
package app.ui.listeners;

import android.util.Log;

import com.seltavik.ld.lang.activity.WordsActivity;

public class WordsNoMatchRunnable implements Runnable{
    public final WordsActivity activity;

    public WordsNoMatchRunnable(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.d("Handler", "Running Handler");
        // Nothing but the log happens when the recognizer field is null.
        if (activity.speechRecognizer != null) {
            activity.speechRecognizer.startListening(activity.recognizerIntent);
        }
    }
}
