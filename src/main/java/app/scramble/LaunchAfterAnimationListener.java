/*
 * Ties an activity launch to an animation. pendingFlag on the helper's StaplesPhoneFragment is
 * true while the animation runs, and the end callback starts the fragment's launchIntent and
 * clears the flag.
 */
package app.scramble;

import android.animation.Animator;

import com.seltavik.ld.lang.fragment.StaplesPhoneFragment;
import com.seltavik.ld.lang.fragment.StaplesPhoneFragment.LaunchHelper;

public class LaunchAfterAnimationListener implements Animator.AnimatorListener {
    public final LaunchHelper listener;

    public LaunchAfterAnimationListener(LaunchHelper helper) {
        this.listener = helper;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        this.listener.fragment.pendingFlag = true;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        StaplesPhoneFragment staplesPhoneFragment = this.listener.fragment;
        // Animator also calls onAnimationEnd after a cancel, so a cancelled animation still
        // launches the activity.
        staplesPhoneFragment.hostActivity.startActivity(staplesPhoneFragment.launchIntent);
        this.listener.fragment.pendingFlag = false;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
    }
}
