// Stand-in for Mobile Ads' RewardedAd (19.x API). There is no ad server: a load never fills, so the
// ad is never loaded, showing it reports "not ready" and no reward is ever granted.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ads.callbacks.nh;
import e.f.b.b.a.d_2;

public class RewardedAd {
    /** ERROR_CODE_NOT_READY: show was called before an ad was loaded. */
    public static final int ERROR_CODE_NOT_READY = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final String adUnitId;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** isLoaded */
    public boolean a() {
        return false;
    }

    public void loadAd(d_2 adRequest, RewardedAdLoadCallback callback) {
        mainHandler.post(() -> callback.onRewardedAdFailedToLoad(d_2.ERROR_CODE_NO_FILL));
    }

    /** show: nothing is loaded, so the callback hears that the ad failed to show. */
    public void show(Activity activity, nh callback) {
        mainHandler.post(() -> callback.G6(ERROR_CODE_NOT_READY));
    }
}
