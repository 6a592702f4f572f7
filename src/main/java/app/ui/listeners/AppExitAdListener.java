/*
 * Resizes the exit screen's ad container in response to ad callbacks: b collapses it to height 0,
 * e restores wrap-content (-2) and re-lays out the ad view, and f does nothing.
 */
package app.ui.listeners;

import com.seltavik.ld.lang.activity.AppExitActivity;

import e.f.b.b.a.b;

public class AppExitAdListener extends b {
    public final AppExitActivity activity;
    public AppExitAdListener(AppExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void f() {
    }

    @Override
    public void b(int errorCode) {
        // Editing the layout params in place does not trigger a new layout pass, so requestLayout
        // has to follow.
        activity.adContainer.getLayoutParams().height = 0;
        activity.adContainer.requestLayout();
    }

    @Override
    public void e() {
        activity.adContainer.getLayoutParams().height = -2;
        activity.adContainer.requestLayout();
        activity.adView.requestLayout();
    }
}
