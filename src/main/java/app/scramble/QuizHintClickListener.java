/*
 * Drives the two-step hint on the ImageMatchFragment matching screen. A tap on the first image
 * highlights it, marks its question as matched, finds the option whose text equals that question's
 * target word, stores that option's view id in pendingIndex and points the builder at the option.
 * A tap on the view with that id records line coordinates from the image to the option, colours
 * both green, counts a correct match, adds a LineDrawView and starts the CountdownTask2 timer.
 */
package app.scramble;

import android.view.View;
import android.widget.TextView;

import app.model.Question2;
import com.ma.ldlang.scandinavian.R;

import m.a.a.a.c_2;

import java.util.Timer;

public class QuizHintClickListener implements c_2.d_2 {
    public final ImageMatchFragment controller;

    public QuizHintClickListener(ImageMatchFragment controller) {
        this.controller = controller;
    }

    @Override
    public void a(View view) {
        int i = 0;
        TextView targetView = null;
        if (view.getId() == R.id.image1) {
            this.controller.builder.b_3 = this.controller.mapLabels.get("lblHintSecond");
            this.controller.imgRes[0].setBackgroundDrawable(this.controller.activity.getResources().getDrawable(R.drawable.custom_bg_yellow));
            this.controller.selectedImageName = this.controller.imageNames.get(0);
            String selectedImageName = this.controller.selectedImageName;
            String answer = null;
            // Only the first question whose image equals the selected name is used. With no match,
            // answer stays null and equals never matches it, so targetView stays null and
            // pendingIndex keeps its previous value.
            for (int q = 0; q < this.controller.questions.size(); q++) {
                Question2 question = this.controller.questions.get(q);
                if (selectedImageName.equals(question.image)) {
                    answer = question.targetWord;
                    question.matched = Boolean.TRUE;
                    break;
                }
            }
            // find the option showing the answer and remember its view id
            for (; i < this.controller.textRes.length; i++) {
                if (!this.controller.textRes[i].getText().toString().equals(answer)) {
                    continue;
                }
                targetView = this.controller.textRes[i];
                // Option positions 0 to 5 map to tv_option_a through tv_option_f. For example, a
                // match at position 2 stores tv_option_c.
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
                this.controller.pendingIndex = optionId;
                break;
            }
            c_2.a builder = this.controller.builder;
            builder.a = targetView;
            // This branch has no return, so it also falls through to the builder call and d() at
            // the end of the method.
            builder.a();
        } else if (view.getId() == this.controller.pendingIndex) {
            // getLocationInWindow fills location with the view's left x and top y in window
            // coordinates.
            int[] location = new int[2];
            this.controller.imgRes[0].getLocationInWindow(location);
            this.controller.imageX = location[0];
            this.controller.imageY = location[1];
            this.controller.imageWidth = this.controller.imgRes[0].getWidth();
            this.controller.imageHeight = this.controller.imgRes[0].getHeight();
            // The start point is at the image's right edge, three quarters of its height above its
            // top. A top of 400 and a height of 100 give 400 - (100 - 25) = 325.
            this.controller.lineStartX = (this.controller.imageX + this.controller.imageWidth);
            int imageY = this.controller.imageY;
            int imageHeight = this.controller.imageHeight;
            this.controller.lineStartY = (imageY - (imageHeight - (imageHeight / 4)));
            this.controller.titleView = ((TextView) this.controller.getView().findViewById(this.controller.pendingIndex));
            this.controller.titleView.getLocationInWindow(location);
            // The image geometry fields are reused for the option, so after this step they hold
            // the option's position and size. The line ends at the option's left edge, one height
            // above its top.
            this.controller.imageX = location[0];
            this.controller.imageY = location[1];
            this.controller.imageWidth = this.controller.titleView.getWidth();
            this.controller.imageHeight = this.controller.titleView.getHeight();
            this.controller.lineEndX = this.controller.imageX;
            this.controller.lineEndY = (this.controller.imageY - this.controller.imageHeight);
            this.controller.imgRes[0].setAnimation(null);
            this.controller.titleView.setEnabled(false);
            this.controller.resOn = true;
            this.controller.setOptionsEnabled(true);
            this.controller.correctCount++;
            this.controller.imgRes[0].setEnabled(false);
            this.controller.imgRes[0].setClickable(false);
            // The view is added only after all four line coordinates are stored on the controller.
            this.controller.MatchLayout.addView(this.controller.new LineDrawView(this.controller.activity));
            this.controller.titleView.setBackgroundDrawable(this.controller.activity.getResources().getDrawable(R.drawable.custom_bg_green));
            this.controller.imgRes[0].setBackgroundDrawable(this.controller.activity.getResources().getDrawable(R.drawable.custom_bg_green));
            this.controller.titleView.setTextColor(this.controller.activity.getResources().getColor(R.color.white));
            // A new timer is created here. It ticks first after 500 ms and then every 1000 ms.
            this.controller.timer = new Timer();
            this.controller.timer.scheduleAtFixedRate(new CountdownTask2(this.controller), 500L, 1000L);
            this.controller.hintPending = false;
            return;
        }
        // Reached after the image branch and for any other view. The builder's result is kept in
        // mGuideOverlay before d() is called on it.
        this.controller.mGuideOverlay = this.controller.builder.a();
        this.controller.mGuideOverlay.d();
    }
}
