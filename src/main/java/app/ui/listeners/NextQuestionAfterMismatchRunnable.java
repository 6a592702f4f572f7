/*
 * Runnable that calls AudioGameSample2.nextQuestion on the activity it holds; it keeps no other
 * state.
 */
package app.ui.listeners;

import com.seltavik.ld.lang.activity.AudioGameSample2;

public class NextQuestionAfterMismatchRunnable implements Runnable {
    public final AudioGameSample2 activity;

    public NextQuestionAfterMismatchRunnable(AudioGameSample2 activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        AudioGameSample2.nextQuestion(activity);
    }
}
