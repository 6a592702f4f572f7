package app.scramble;

import android.content.DialogInterface;

/**
 * "Retry" of ImageQuizFragment's internet error dialog: unlocks input and shows the current
 * question again, which requests its image again. The running countdown goes on.
 */
public class RetryClickListener implements DialogInterface.OnClickListener {
    public final ImageQuizFragment fragment;

    public RetryClickListener(ImageQuizFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        fragment.inputLocked = false;
        fragment.showQuestion();
    }
}
