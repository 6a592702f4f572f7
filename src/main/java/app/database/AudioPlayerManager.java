package app.database;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.ma.ldlang.scandinavian.R;
import com.seltavik.ld.lang.activity.ActionBarHomeActivity;

import java.util.HashMap;

import app.ads.callbacks.RewardedAdCallbackImpl;
import app.listener.AdLoadingController;
import app.util2.AppUtil;
import e.f.b.b.a.a0.b;
import e.f.b.b.a.d_2;

/**
 * The app's one rewarded-video manager (the screens also call it their rewarded ads manager or
 * helper). It loads a rewarded ad, and show plays it when loaded: the controller hears true when
 * the video was watched and false when it closes. adState is 0 while loading, 1 when loaded and 2
 * after the load failed (RewardedAdListener sets 1 and 2, retrying up to 3 times for audio).
 */
public class AudioPlayerManager {
    public static AudioPlayerManager instance;
    public static int adState;

    public boolean premiumUser;
    public int retryCount;
    public RewardedAd rewardedAd;
    public ProgressDialog progressDialog;

    public AudioPlayerManager(Activity activity, boolean isAudioPlay) {
        loadAd(activity, isAudioPlay);
    }

    public int getAdStatus() {
        return adState;
    }

    public void loadAd(Context context, boolean isAudioPlay) {
        adState = 0;
        rewardedAd = new RewardedAd(context, context.getString(R.string.adUnitRewardedId));
        rewardedAd.loadAd(new d_2.a().b(), new RewardedAdListener(this, isAudioPlay, context));
    }

    /** A fresh request after an earlier load ended: the retry count starts again. */
    public void loadAd(Activity activity) {
        retryCount = 0;
        loadAd(activity, false);
    }

    /**
     * Plays the loaded video, with a wait dialog until it opens. With none loaded the user is told
     * to try later and a new load starts unless one is running.
     */
    public void show(Activity activity, AdLoadingController controller) {
        HashMap<String, String> labels = ActionBarHomeActivity.loadLabels();
        if (rewardedAd != null && rewardedAd.a()) {
            progressDialog = ProgressDialog.show(activity, null, labels.get("msgDataLoading"), true);
            rewardedAd.show(activity, new RewardedAdCallbackImpl(new RewardCallback(this, controller, activity)));
        } else {
            AppUtil.showLongToast(activity, labels.get("lblMsgVedioNotLoadedTryAgainLater"));
            if (adState != 0) {
                loadAd(activity);
            }
        }
    }

    /**
     * The app's callback handed to RewardedAdCallbackImpl: the manager (for its wait dialog), the
     * controller told of the reward, and the activity that showed the video.
     */
    public static class RewardCallback extends b {
        public final AudioPlayerManager this$0;
        public final AdLoadingController val$a;
        public final Activity val$b;

        public RewardCallback(AudioPlayerManager manager, AdLoadingController controller, Activity activity) {
            this.this$0 = manager;
            this.val$a = controller;
            this.val$b = activity;
        }
    }
}
