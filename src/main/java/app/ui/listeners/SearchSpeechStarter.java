/*
 * Runnable that starts listening on SearchActivity's speechRecognizer with its recognizerIntent,
 * after logging under the tag "Handler".
 */
package app.ui.listeners;

import android.util.Log;

import com.seltavik.ld.lang.activity.SearchActivity;

public class SearchSpeechStarter implements Runnable{
    public final SearchActivity mainActivity;

    public SearchSpeechStarter(SearchActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        Log.d("Handler", "Running Handler");
        // A null recognizer turns the run into a log line only.
        if (mainActivity.speechRecognizer != null) {
            mainActivity.speechRecognizer.startListening(mainActivity.recognizerIntent);
        }
    }
}
