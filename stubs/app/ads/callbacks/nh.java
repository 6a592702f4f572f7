// Stand-in for Mobile Ads' internal rewarded-ad callback (obfuscated as app.ads.callbacks.nh):
// RewardedAdCallbackImpl extends it to hand the events on to the app's callback.
package app.ads.callbacks;

public abstract class nh {
    /** onUserEarnedReward */
    public abstract void G0(fh rewardItem);

    /** onRewardedAdFailedToShow(error code) */
    public abstract void G6(int errorCode);

    /** onRewardedAdOpened */
    public abstract void V3();

    /** onRewardedAdClosed */
    public abstract void h2();

    /** onRewardedAdFailedToShow(error details) */
    public abstract void r3(yg2 error);
}
