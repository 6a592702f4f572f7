package app.scramble;

import java.util.TimerTask;

/**
 * One-second countdown tick of GuessWordFragment. It runs on the timer thread, is skipped while
 * the game is paused or detached, and posts GuessWordFragment.tick to the UI thread.
 */
public class TickTask extends TimerTask {
    public final GuessWordFragment fragment;

    public TickTask(GuessWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.paused && fragment.activity != null) {
            fragment.activity.runOnUiThread(() -> GuessWordFragment.tick(fragment));
        }
    }
}
