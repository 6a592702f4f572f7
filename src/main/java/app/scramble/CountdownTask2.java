/*
 * On each timer tick, unless the game is paused, posts one step of the ImageMatchFragment
 * countdown to the UI thread. Each step shows the remaining seconds, decrements them and plays a
 * clock sound for the last ones. At zero it sets correctCount to totalQuestions and opens the
 * score card.
 */
package app.scramble;

import android.app.Activity;

import com.ma.ldlang.scandinavian.R;

import java.util.TimerTask;

public class CountdownTask2 extends TimerTask {
    public final ImageMatchFragment controller;

    public CountdownTask2(ImageMatchFragment controller) {
        this.controller = controller;
    }

    public void run() {
        if (controller.gamePaused) {
            return;
        }
        Activity activity = controller.activity;
        if(activity!=null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        // The label shows the value before the decrement. At leftTime 10 the label
                        // reads 10, the field becomes 9, and the clock sound plays because 9 is
                        // below 10.
                        if (controller.leftTime > 0) {
                            controller.txtTime.setText("" + controller.leftTime);
                            controller.leftTime--;
                            if ((controller.soundOn) && (controller.leftTime < 10)) {
                                controller.soundPlayer.play(R.raw.clock_sound);
                            }

                        } else {
                            controller.correctCount = controller.totalQuestions;
                            ImageMatchFragment.openScoreCard(controller);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
