package app.scramble;

import android.content.DialogInterface;

/**
 * "Retry" of ImageGameFragment's internet error dialog: shows the current question again, which
 * requests its images again.
 */
public class ErrorDialogRetryListener implements DialogInterface.OnClickListener {
    public final ImageGameFragment fragment;

    public ErrorDialogRetryListener(ImageGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        fragment.timerPaused = false;
        fragment.loadNextQuestion();
    }
}
