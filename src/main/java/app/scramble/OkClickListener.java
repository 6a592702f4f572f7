package app.scramble;

import android.content.DialogInterface;

/**
 * "OK" of ImageQuizFragment2's internet error dialog: restarts the game screen with the same
 * intent.
 */
public class OkClickListener implements DialogInterface.OnClickListener {
    public final ImageQuizFragment2 fragment;

    public OkClickListener(ImageQuizFragment2 fragment) {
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
