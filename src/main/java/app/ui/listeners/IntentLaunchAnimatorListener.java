/*
 * Starts the stored intent from the Potpurri activity once an animation ends, keeping the
 * activity's isLoaded flag true from the animation's start until the launch.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.content.Intent;

import com.seltavik.ld.lang.activity.PotpurriActivity;

public class IntentLaunchAnimatorListener implements Animator.AnimatorListener {
    public final PotpurriActivity activity;
    public final Intent intent;

    public void onAnimationRepeat(Animator animation) {
    }

    public IntentLaunchAnimatorListener(PotpurriActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationStart(Animator animation) {
        activity.isLoaded = true;
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so a cancelled animation still starts the
     * intent.
     */
    public void onAnimationEnd(Animator animation) {
        activity.startActivity(intent);
        activity.isLoaded = false;
    }
}
