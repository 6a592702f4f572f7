package app.scramble;

import android.content.DialogInterface;

/**
 * "OK" of ImageQuizFragment's internet error dialog: unlocks input and restarts the game screen
 * with the same intent.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {
    public final ImageQuizFragment fragment;

    public CancelClickListener(ImageQuizFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        fragment.inputLocked = false;
        fragment.startActivity(fragment.hostActivity.getIntent());
        fragment.hostActivity.finish();
    }
}
