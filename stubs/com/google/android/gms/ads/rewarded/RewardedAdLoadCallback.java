// Stand-in for Mobile Ads' RewardedAdLoadCallback (19.x API): told whether a rewarded ad loaded.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
