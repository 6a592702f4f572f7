/*
 * Runnable that calls AudioGameSample2.nextQuestion on its stored activity, exactly like
 * NextQuestionAfterMismatchRunnable.
 */
package app.ui.listeners;

import com.seltavik.ld.lang.activity.AudioGameSample2;

public class NextQuestionRunnable implements Runnable {
    public final AudioGameSample2 activity;

    public NextQuestionRunnable(AudioGameSample2 activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        AudioGameSample2.nextQuestion(activity);
    }
}
