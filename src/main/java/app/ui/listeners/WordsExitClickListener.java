/*
 * Exit button handler for WordsActivity that destroys its speech recognizer, closes the dialog and
 * finishes the activity, in that order.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.seltavik.ld.lang.activity.WordsActivity;

public class WordsExitClickListener implements DialogInterface.OnClickListener {

    public final WordsActivity activity;

    public WordsExitClickListener(WordsActivity wordsActivity) {
        this.activity = wordsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // speechRecognizer must be non-null, as it is destroyed without a check before the
        // activity goes away.
        activity.speechRecognizer.destroy();
        dialog.cancel();
        activity.finish();
    }
}
