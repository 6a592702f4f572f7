/*
 * Handles taps during a matching game's guided hint on the host TextMatchFragment, reading and
 * writing its fields directly. A tap on image1 turns the first answer view yellow and marks its
 * word pair as matched. It also finds the option view that shows that pair's target word and
 * stores the option's id in screen.hintCount. A later tap on the view with that id fixes the end
 * points of a connecting line and adds a LineView. It then turns both views green, counts the
 * match and starts the countdown timer. Every tap except that second one ends by building
 * hintPresenter from hintBuilder and calling its d().
 */
package app.scramble;

import android.view.View;
import android.widget.TextView;

import com.ma.ldlang.scandinavian.R;

import app.model.Question2;

import java.util.Timer;

import m.a.a.a.c_2;

public class AnswerClickListener implements c_2.d_2 {
    public final TextMatchFragment screen;

    public AnswerClickListener(TextMatchFragment ctx) {
        this.screen = ctx;
    }

    @Override
    public void a(View view) {
        Question2 q;
        if (view.getId() == R.id.image1) {
            this.screen.hintBuilder.b_3 = this.screen.labels.get("lblHintSecond");
            this.screen.answerViews[0].setBackgroundDrawable(this.screen.activity.getResources().getDrawable(R.drawable.custom_bg_yellow));
            this.screen.baseWord = this.screen.answerViews[0].getText().toString();
            String baseText = this.screen.baseWord;
            int j = 0;
            String matchText = null;
            // Linear search over wordPairs: the first pair whose baseWord equals the tapped text
            // supplies matchText and is flagged matched. With no such pair matchText stays null,
            // no option text can equal it, and target stays null.
            while (true) {
                if (j >= this.screen.wordPairs.size()) {
                    break;
                }
                q = this.screen.wordPairs.get(j);
                if (!baseText.equals(q.baseWord)) {
                    j++;
                } else {
                    matchText = q.targetWord;
                    q.matched = Boolean.TRUE;
                    break;
                }
            }
            c_2.a guideOverlayBuilder = this.screen.hintBuilder;
            TextView target = null;
            int i = 0;
            // Scans the option views for the text matchText; the first hit becomes target, and its
            // index picks the view id.
            while (true) {
                if (i >= this.screen.optionViews.length) {
                    break;
                }
                if (!this.screen.optionViews[i].getText().toString().equals(matchText)) {
                    i++;
                } else {
                    target = this.screen.optionViews[i];
                    // Index 0 to 5 maps to tv_option_a to tv_option_f, so a match at index 2
                    // yields tv_option_c; an index above 5 keeps tv_option_a.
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
                    // hintCount holds a view id, not a count: the else-if branch below compares
                    // later taps against it. When no option matched, it keeps its earlier value.
                    this.screen.hintCount = id;
                    break;
                }
            }
            guideOverlayBuilder.a = target;
            guideOverlayBuilder.a();
        } else if (view.getId() == this.screen.hintCount) {
            // The start point is the answer view's right edge, one view height above its top. With
            // the view at window position (40, 300), 200 wide and 60 high, it is (240, 240).
            int[] location = new int[2];
            this.screen.answerViews[0].getLocationInWindow(location);
            this.screen.boxX = location[0];
            this.screen.boxY = location[1];
            this.screen.boxWidth = this.screen.answerViews[0].getWidth();
            this.screen.boxHeight = this.screen.answerViews[0].getHeight();
            this.screen.lineStartX = this.screen.boxX + this.screen.boxWidth;
            this.screen.lineStartY = this.screen.boxY - this.screen.boxHeight;
            // The box fields are reused for the option view; the end point is its left edge, one
            // height above its top.
            this.screen.hintTextView = (TextView) this.screen.getView().findViewById(this.screen.hintCount);
            this.screen.hintTextView.getLocationInWindow(location);
            this.screen.boxX = location[0];
            this.screen.boxY = location[1];
            this.screen.boxWidth = this.screen.hintTextView.getWidth();
            this.screen.boxHeight = this.screen.hintTextView.getHeight();
            this.screen.lineEndX = this.screen.boxX;
            this.screen.lineEndY = this.screen.boxY - this.screen.boxHeight;
            this.screen.answerViews[0].setAnimation(null);
            this.screen.hintTextView.setEnabled(false);
            // resetPending is set to true before it is passed to setOptionsEnabled.
            this.screen.resetPending = true;
            TextMatchFragment textMatchFragment = this.screen;
            textMatchFragment.setOptionsEnabled(textMatchFragment.resetPending);
            this.screen.correctCount++;
            this.screen.answerViews[0].setEnabled(false);
            this.screen.answerViews[0].setClickable(false);
            // LineView is an inner class of the fragment, so it is created through the screen
            // instance and can read the line fields set above.
            this.screen.matchLayout.addView(this.screen.new LineView(this.screen.activity));
            this.screen.hintTextView.setBackgroundDrawable(this.screen.activity.getResources().getDrawable(R.drawable.custom_bg_green));
            this.screen.answerViews[0].setBackgroundDrawable(this.screen.activity.getResources().getDrawable(R.drawable.custom_bg_green));
            this.screen.hintTextView.setTextColor(this.screen.activity.getResources().getColor(R.color.white));
            this.screen.answerViews[0].setTextColor(this.screen.activity.getResources().getColor(R.color.white));
            // A new Timer drives CountdownTask3, with the first tick after 500 ms and then one
            // every 1000 ms.
            this.screen.timer = new Timer();
            this.screen.timer.scheduleAtFixedRate(new CountdownTask3(this.screen), 500L, 1000L);
            this.screen.hintShowing = false;
            return;
        }
        // Reached after the image1 branch, which does not return, and for any other tapped id.
        this.screen.hintPresenter = this.screen.hintBuilder.a();
        this.screen.hintPresenter.d();
    }
}
