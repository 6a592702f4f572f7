/*
 * Drives the two-step hint on the MatchImageGameFragment matching screen. A tap on the first image
 * highlights it, marks its question as matched, finds the option whose text equals the target
 * word, stores that option's view id in unusedCounter and points tapTargetBuilder at the option. A
 * tap on the view with that id records line coordinates from the image to the option, colours both
 * green, locks the options, counts a correct match, adds a LineView and starts a TriviaTickTask
 * timer.
 */
package app.scramble;

import android.view.View;
import android.widget.TextView;

import app.model.Question2;
import com.ma.ldlang.scandinavian.R;

import m.a.a.a.c_2;

import java.util.Timer;

public class QuizOptionClickListener implements c_2.d_2 {
    public final MatchImageGameFragment controller;

    public QuizOptionClickListener(MatchImageGameFragment controller) {
        this.controller = controller;
    }

    @Override
    public void a(View view) {
        int i = 0;
        TextView targetView = null;
        if (view.getId() == R.id.image1) {
            this.controller.tapTargetBuilder.b_3 = this.controller.labelMap.get("lblHintSecond");
            this.controller.imageViews[0].setBackgroundDrawable(this.controller.hostActivity.getResources().getDrawable(R.drawable.custom_bg_yellow));
            this.controller.selectedImageName = this.controller.imageNames.get(0);
            String selectedImageName = this.controller.selectedImageName;
            String answer = null;
            // Only the first question whose image equals the selected name counts. With no match,
            // answer stays null, no option text equals it, targetView stays null and unusedCounter
            // keeps its previous id.
            for (int q = 0; q < this.controller.questions.size(); q++) {
                Question2 question = this.controller.questions.get(q);
                if (selectedImageName.equals(question.image)) {
                    answer = question.targetWord;
                    question.matched = Boolean.TRUE;
                    break;
                }
            }
            // find the option showing the answer and remember its view id
            for (; i < this.controller.optionViews.length; i++) {
                if (!this.controller.optionViews[i].getText().toString().equals(answer)) {
                    continue;
                }
                targetView = this.controller.optionViews[i];
                // Option positions 0 to 5 map to tv_option_a through tv_option_f. For example, a
                // match at position 4 stores tv_option_e.
                int optionId = R.id.tv_option_a;
                if (i == 1) {
                    optionId = R.id.tv_option_b;
                } else if (i == 2) {
                    optionId = R.id.tv_option_c;
                } else if (i == 3) {
                    optionId = R.id.tv_option_d;
                } else if (i == 4) {
                    optionId = R.id.tv_option_e;
                } else if (i == 5) {
                    optionId = R.id.tv_option_f;
                }
                this.controller.unusedCounter = optionId;
                break;
            }
            c_2.a builder = this.controller.tapTargetBuilder;
            builder.a = targetView;
            // Without a return here, control continues to the tapTargetBuilder call and d() at the
            // end of the method.
            builder.a();
        } else if (view.getId() == this.controller.unusedCounter) {
            int[] location = new int[2];
            // location receives the view's left x and top y in window coordinates.
            this.controller.imageViews[0].getLocationInWindow(location);
            this.controller.targetX = location[0];
            this.controller.targetY = location[1];
            this.controller.targetWidth = this.controller.imageViews[0].getWidth();
            this.controller.targetHeight = this.controller.imageViews[0].getHeight();
            // The line starts at the image's right edge, three quarters of its height above its
            // top. A top of 300 and a height of 80 give 300 - (80 - 20) = 240.
            this.controller.lineStartX = (this.controller.targetX + this.controller.targetWidth);
            int targetY = this.controller.targetY;
            int targetHeight = this.controller.targetHeight;
            this.controller.lineStartY = (targetY - (targetHeight - (targetHeight / 4)));
            // The option is found by the stored id and kept only in a local variable. The target
            // fields are then overwritten with its geometry, so the line ends at its left edge,
            // one height above its top.
            TextView optionView = this.controller.getView().findViewById(this.controller.unusedCounter);
            optionView.getLocationInWindow(location);
            this.controller.targetX = location[0];
            this.controller.targetY = location[1];
            this.controller.targetWidth = optionView.getWidth();
            this.controller.targetHeight = optionView.getHeight();
            this.controller.lineEndX = this.controller.targetX;
            this.controller.lineEndY = (this.controller.targetY - this.controller.targetHeight);
            this.controller.imageViews[0].setAnimation(null);
            optionView.setEnabled(false);
            this.controller.optionsLocked = true;
            this.controller.setOptionsEnabled(true);
            this.controller.correctCount++;
            this.controller.imageViews[0].setEnabled(false);
            this.controller.imageViews[0].setClickable(false);
            // The view is added once lineStartX, lineStartY, lineEndX and lineEndY are all set.
            this.controller.matchListLayout.addView(this.controller.new LineView(this.controller.hostActivity));
            optionView.setBackgroundDrawable(this.controller.hostActivity.getResources().getDrawable(R.drawable.custom_bg_green));
            this.controller.imageViews[0].setBackgroundDrawable(this.controller.hostActivity.getResources().getDrawable(R.drawable.custom_bg_green));
            optionView.setTextColor(this.controller.hostActivity.getResources().getColor(R.color.white));
            // A fresh timer starts here, first ticking after 500 ms and then every 1000 ms.
            this.controller.timer = new Timer();
            this.controller.timer.scheduleAtFixedRate(new TriviaTickTask(this.controller), 500L, 1000L);
            this.controller.hintPending = false;
            return;
        }
        // Runs after the image branch and for any other view. The built result is stored in
        // tapTarget and then d() is called on it.
        this.controller.tapTarget = this.controller.tapTargetBuilder.a();
        this.controller.tapTarget.d();
    }
}
