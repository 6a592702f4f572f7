package app.ui.listeners;

import com.seltavik.ld.lang.activity.AudioGameSample2;

/**
 * Runnable that advances the audio game to its next question.
 */
public class AudioGameStarter implements Runnable {
    public final AudioGameSample2 activity;

    public AudioGameStarter(AudioGameSample2 activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        AudioGameSample2.nextQuestion(activity);
    }
}
