package app.scramble;

import android.content.DialogInterface;

/**
 * "Retry" of ImageQuizFragment2's internet error dialog: shows the current question again, which
 * requests its image again.
 */
public class RetryDialogListener implements DialogInterface.OnClickListener {
    public final ImageQuizFragment2 fragment;

    public RetryDialogListener(ImageQuizFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        fragment.timerPaused = false;
        fragment.showQuestion();
    }
}
