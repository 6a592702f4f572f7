/*
 * Starts the activity's speech recognizer listening again with its recognizerIntent, reading both
 * fields from the activity only when run executes.
 */
package app.ui.listeners;

import android.util.Log;

import com.seltavik.ld.lang.activity.WordsActivity;

public class WordsPermissionErrorRunnable implements Runnable{
    public final WordsActivity activity;

    public WordsPermissionErrorRunnable(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.d("Handler", "Running Handler");
        // A null recognizer skips the restart.
        if (activity.speechRecognizer != null) {
            activity.speechRecognizer.startListening(activity.recognizerIntent);
        }
    }
}
