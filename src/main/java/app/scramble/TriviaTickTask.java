package app.scramble;

import java.util.TimerTask;

/**
 * One-second tick of MatchImageGameFragment. The game counts up: each tick shows elapsedSeconds
 * and then increments it, so the score card gets the seconds played. Skipped while paused or
 * detached.
 */
public class TriviaTickTask extends TimerTask {
    public final MatchImageGameFragment fragment;

    public TriviaTickTask(MatchImageGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.paused && fragment.hostActivity != null) {
            fragment.hostActivity.runOnUiThread(() -> {
                try {
                    fragment.timeView.setText("" + fragment.elapsedSeconds);
                    fragment.elapsedSeconds++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }
}
