package app.ui.listeners;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;

import e.f.b.b.a.b;

/**
 * Banner of the home screens: the banner container collapses when no ad loads and opens again
 * when one does.
 */
public class BannerAdListener extends b {
    public final ActionBarHomeActivity activity;

    public BannerAdListener(ActionBarHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(int errorCode) {
        activity.bannerContainer.getLayoutParams().height = 0;
        activity.bannerContainer.requestLayout();
    }

    @Override
    public void e() {
        activity.bannerContainer.getLayoutParams().height = -2;
        activity.bannerContainer.requestLayout();
        activity.abView.requestLayout();
    }
}
