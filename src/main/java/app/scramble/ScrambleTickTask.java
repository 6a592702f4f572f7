package app.scramble;

import java.util.TimerTask;

/**
 * One-second countdown tick of ScrambleFragment. It is skipped while paused or detached, and posts
 * ScrambleFragment.updateTimer to the UI thread.
 */
public class ScrambleTickTask extends TimerTask {
    public final ScrambleFragment fragment;

    public ScrambleTickTask(ScrambleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.paused && fragment.hostActivity != null) {
            fragment.hostActivity.runOnUiThread(() -> ScrambleFragment.updateTimer(fragment));
        }
    }
}
