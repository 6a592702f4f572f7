/*
 * Drives the two-tap guided hint of a MatchTextFragment, reading and writing the fragment's fields
 * directly. Tapping image1 turns the first question view yellow and flags the first question whose
 * baseWord equals its text as matched. It then finds the option view that shows that question's
 * targetWord and keeps its view id in pressedOptionId. Tapping that option fixes the line end
 * points, adds a LineView, colours both views green, counts the answer and starts a MatchTickTask
 * timer. All other taps, and the image1 tap as well, end by building hintShowcase from hintBuilder
 * and calling its d().
 */
package app.scramble;

import android.view.View;
import android.widget.TextView;

import com.ma.ldlang.scandinavian.R;

import app.model.Question2;

import java.util.Timer;

import m.a.a.a.c_2;

public class OptionClickListener implements c_2.d_2 {
    public final MatchTextFragment screen;

    public OptionClickListener(MatchTextFragment ctx) {
        this.screen = ctx;
    }

    @Override
    public void a(View view) {
        Question2 q;
        if (view.getId() == R.id.image1) {
            this.screen.hintBuilder.b_3 = this.screen.labels.get("lblHintSecond");
            this.screen.questionViews[0].setBackgroundDrawable(this.screen.activity.getResources().getDrawable(R.drawable.custom_bg_yellow));
            this.screen.selectedText = this.screen.questionViews[0].getText().toString();
            String str = this.screen.selectedText;
            int j = 0;
            String optionText = null;
            // Stops at the first question with an equal baseWord. With none, optionText stays
            // null, the option scan below finds nothing, and target stays null.
            while (true) {
                if (j >= this.screen.questions.size()) {
                    break;
                }
                q = this.screen.questions.get(j);
                if (!str.equals(q.baseWord)) {
                    j++;
                } else {
                    optionText = q.targetWord;
                    q.matched = Boolean.TRUE;
                    break;
                }
            }
            c_2.a guideOverlayBuilder = this.screen.hintBuilder;
            TextView target = null;
            int i = 0;
            while (true) {
                if (i >= this.screen.optionViews.length) {
                    break;
                }
                if (!this.screen.optionViews[i].getText().toString().equals(optionText)) {
                    i++;
                } else {
                    target = this.screen.optionViews[i];
                    // The option's index picks its id, from 0 for tv_option_a up to 5 for
                    // tv_option_f. Index 4 gives tv_option_e, and an index past 5 falls back to
                    // tv_option_a.
                    int id = R.id.tv_option_a;
                    if (i != 0) {
                        if (i != 1) {
                            if (i != 2) {
                                if (i != 3) {
                                    if (i != 4) {
                                        if (i == 5) {
                                            id = R.id.tv_option_f;
                                        }
                                    } else {
                                        id = R.id.tv_option_e;
                                    }
                                } else {
                                    id = R.id.tv_option_d;
                                }
                            } else {
                                id = R.id.tv_option_c;
                            }
                        } else {
                            id = R.id.tv_option_b;
                        }
                    }
                    // Holds the id that the second tap must carry to enter the branch below; it is
                    // unchanged when no option matched.
                    this.screen.pressedOptionId = id;
                    break;
                }
            }
            guideOverlayBuilder.a = target;
            guideOverlayBuilder.a();
        } else if (view.getId() == this.screen.pressedOptionId) {
            // One int[2] buffer serves both views. With the question view at (20, 500), 180 wide
            // and 50 high, the start point is (200, 450): its right edge, one height above its
            // top.
            int[] location = new int[2];
            this.screen.questionViews[0].getLocationInWindow(location);
            this.screen.lastX = location[0];
            this.screen.lastY = location[1];
            this.screen.lastWidth = this.screen.questionViews[0].getWidth();
            this.screen.lastHeight = this.screen.questionViews[0].getHeight();
            this.screen.startX = this.screen.lastX + this.screen.lastWidth;
            this.screen.startY = this.screen.lastY - this.screen.lastHeight;
            // The option is found again by id in the fragment's view; its left edge, one height
            // above its top, gives the end point.
            this.screen.hintText = (TextView) this.screen.getView().findViewById(this.screen.pressedOptionId);
            this.screen.hintText.getLocationInWindow(location);
            this.screen.lastX = location[0];
            this.screen.lastY = location[1];
            this.screen.lastWidth = this.screen.hintText.getWidth();
            this.screen.lastHeight = this.screen.hintText.getHeight();
            this.screen.endX = this.screen.lastX;
            this.screen.endY = this.screen.lastY - this.screen.lastHeight;
            this.screen.questionViews[0].setAnimation(null);
            this.screen.hintText.setEnabled(false);
            // lockOptions is passed to setOptionsEnabled as true.
            this.screen.lockOptions = true;
            MatchTextFragment matchTextFragment = this.screen;
            matchTextFragment.setOptionsEnabled(matchTextFragment.lockOptions);
            this.screen.answeredCount++;
            this.screen.questionViews[0].setEnabled(false);
            this.screen.questionViews[0].setClickable(false);
            // Built as an inner instance of the fragment, so the new line view can use startX,
            // startY, endX and endY.
            this.screen.matchLayout.addView(this.screen.new LineView(this.screen.activity));
            this.screen.hintText.setBackgroundDrawable(this.screen.activity.getResources().getDrawable(R.drawable.custom_bg_green));
            this.screen.questionViews[0].setBackgroundDrawable(this.screen.activity.getResources().getDrawable(R.drawable.custom_bg_green));
            this.screen.hintText.setTextColor(this.screen.activity.getResources().getColor(R.color.white));
            this.screen.questionViews[0].setTextColor(this.screen.activity.getResources().getColor(R.color.white));
            // A fresh Timer for each match, with 500 ms to the first tick and 1000 ms between
            // ticks.
            this.screen.timer = new Timer();
            this.screen.timer.scheduleAtFixedRate(new MatchTickTask(this.screen), 500L, 1000L);
            this.screen.showHint = false;
            return;
        }
        // Reached by the image1 branch, which does not return, and by any other tapped id.
        this.screen.hintShowcase = this.screen.hintBuilder.a();
        this.screen.hintShowcase.d();
    }
}
