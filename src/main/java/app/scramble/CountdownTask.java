package app.scramble;

import java.util.TimerTask;

/**
 * One-second countdown tick of ImageQuizFragment. It is skipped while input is locked (paused or
 * an image still loading) or when no activity is attached, and posts the tick to the UI thread.
 */
public class CountdownTask extends TimerTask {
    public final ImageQuizFragment controller;

    public CountdownTask(ImageQuizFragment controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (!controller.inputLocked && controller.hostActivity != null) {
            controller.hostActivity.runOnUiThread(() -> ImageQuizFragment.tick(controller));
        }
    }
}
