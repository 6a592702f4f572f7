/*
 * Handles rewarded-ad load results by setting AudioPlayerManager's static adState. Failed loads
 * made for audio play are retried through the same manager. The retry count lives on the manager,
 * so every listener created for it shares that count.
 */
package app.database;

import android.content.Context;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

@SuppressWarnings("deprecation")
public class RewardedAdListener extends RewardedAdLoadCallback {
    public final AudioPlayerManager audioPlayerManager;
    public final boolean isAudioPlay;
    public final Context context;


    public RewardedAdListener(AudioPlayerManager audioPlayerManager, boolean isAudioPlay, Context context) {

        this.audioPlayerManager = audioPlayerManager;
        this.isAudioPlay = isAudioPlay;
        this.context=context;
    }

    @Override
    public void onRewardedAdFailedToLoad(int errorCode) {
        // The count rises before the check, so a failing audio-play load is retried at counts 1 to
        // 3; the fourth failure, or any failure without audio play, marks the ad failed.
        audioPlayerManager.retryCount++;
        if (isAudioPlay && audioPlayerManager.retryCount <= 3) {
            System.out.println("RewardedAdsManager ads onRewardedAdFailedToLoad, reload attampt:" + audioPlayerManager.retryCount);
            audioPlayerManager.loadAd(context, isAudioPlay);
        } else {
            // ad state: failed
            AudioPlayerManager.adState = 2;
            System.out.println("RewardedAdsManager ads onRewardedAdFailedToLoad");
        }
    }

    @Override
    public void onRewardedAdLoaded() {
        // ad state: loaded
        AudioPlayerManager.adState = 1;
        System.out.println("RewardedAdsManager ads onRewardedAdLoaded");

    }
}
