package app.scramble;

import java.util.TimerTask;

/**
 * One-second countdown tick of WarWordGameFragment. It is skipped while paused or detached, and
 * posts WarWordGameFragment.onTimerTick to the UI thread.
 */
public class CountdownTimerTask extends TimerTask {
    public final WarWordGameFragment game;

    public CountdownTimerTask(WarWordGameFragment game) {
        this.game = game;
    }

    @Override
    public void run() {
        if (!game.paused && game.activity != null) {
            game.activity.runOnUiThread(() -> WarWordGameFragment.onTimerTick(game));
        }
    }
}
