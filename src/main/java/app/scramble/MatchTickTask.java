package app.scramble;

import java.util.TimerTask;

/**
 * One-second tick of MatchTextFragment. The game counts up: each tick shows timerStarted and then
 * increments it, so the score card gets the seconds played. Skipped while paused or detached.
 */
public class MatchTickTask extends TimerTask {
    public final MatchTextFragment screen;

    public MatchTickTask(MatchTextFragment screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if (!screen.paused && screen.activity != null) {
            screen.activity.runOnUiThread(() -> {
                try {
                    screen.timeView.setText("" + screen.timerStarted);
                    screen.timerStarted++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }
}
