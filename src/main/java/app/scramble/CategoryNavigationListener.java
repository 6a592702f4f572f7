/*
 * Defers starting the stored intent from its fragment until the listened animation finishes; the
 * start, cancel and repeat callbacks do nothing.
 */
package app.scramble;

import android.animation.Animator;
import android.content.Intent;

/**
 * Opens the tapped category's word list when its fade-in animation ends.
 */
public class CategoryNavigationListener implements Animator.AnimatorListener {
    public final CategoryListFragment fragment;
    public final Intent intent;

    public CategoryNavigationListener(CategoryListFragment fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    public void onAnimationStart(Animator animation) {
    }

    /**
     * Animator calls onAnimationEnd after onAnimationCancel too, so a cancelled animation still
     * opens the list.
     */
    public void onAnimationEnd(Animator animation) {
        fragment.startActivity(intent);
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
    }
}
