package app.scramble;

import android.content.DialogInterface;

/**
 * "OK" of ImageGameFragment's internet error dialog: restarts the game screen with the same
 * intent.
 */
public class ErrorDialogOkListener implements DialogInterface.OnClickListener {
    public final ImageGameFragment fragment;

    public ErrorDialogOkListener(ImageGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        fragment.timerPaused = false;
        fragment.startActivity(fragment.activity.getIntent());
        fragment.activity.finish();
    }
}
