/*
 * Timer tick for the TextMatchFragment countdown. Unless the fragment is paused or has no
 * activity, each tick runs on the UI thread, shows and decrements leftTime, and ends the game once
 * leftTime reaches zero.
 */
package app.scramble;

import com.ma.ldlang.scandinavian.R;

import java.util.TimerTask;

public class CountdownTask3 extends TimerTask {
    public final TextMatchFragment screen;

    public CountdownTask3(TextMatchFragment textMatchFragment) {
        this.screen = textMatchFragment;
    }

    @Override
    public void run() {
        if (!this.screen.paused && this.screen.activity != null) {
            this.screen.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The shown value comes before the decrement, so the tick that shows 10 leaves
                    // 9 and is the first to play the clock sound.
                    if (screen.leftTime > 0) {
                        screen.timeText.setText("" + screen.leftTime);
                        screen.leftTime--;
                        if (screen.soundOn && screen.leftTime < 10) {
                            screen.soundPlayer.playSound(R.raw.clock_sound);
                        }
                    } else {
                        // At zero, correctCount is set to totalQuestions before finishGame is
                        // called.
                        screen.correctCount = screen.totalQuestions;
                        TextMatchFragment.finishGame(screen);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            });
        }
    }

}
