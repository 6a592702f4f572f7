/*
 * Relays rewarded-ad events to a stored b callback, which each active handler casts to
 * AudioPlayerManager.RewardCallback. A reward reports true and a close reports false to the
 * callback's val$a controller. Opening the ad, or failing to show it, dismisses the progress
 * dialog held by its this$0, and a failure also shows a long toast. When the callback is null
 * every handler does nothing, and r3 ignores its argument.
 */
package app.ads.callbacks;

import android.app.ProgressDialog;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import app.database.AudioPlayerManager;
import app.listener.AdLoadingController;
import app.util2.AppUtil;

import e.f.b.b.a.a0.b;
import app.ads.callbacks.fh;
import app.ads.callbacks.nh;
import app.ads.callbacks.yg2;

/**
 * Forwards rewarded ad events to the app's callback of {@link AudioPlayerManager}.
 */
public final class RewardedAdCallbackImpl extends nh {

    /**
     * Fixed at construction and may be null, in which case each handler returns without acting.
     */
    public final b callback;

    public RewardedAdCallbackImpl(b callback) {
        this.callback = callback;
    }

    @Override
    public final void G0(fh rewardItem) {
        b callback = this.callback;
        if (callback != null) {
            // Every handler casts to AudioPlayerManager.RewardCallback, so any other b
            // implementation throws ClassCastException.
            AdLoadingController controller = ((AudioPlayerManager.RewardCallback) callback).val$a;
            // A null val$a skips the result, but the event is still logged.
            if (controller != null) {
                controller.onRewardResult(true);
            }
            System.out.println("RewardedAdsManager ads onUserEarnedReward");
        }
    }

    @Override
    public final void G6(int errorCode) {
        b callback = this.callback;
        if (callback != null) {
            AudioPlayerManager.RewardCallback rewardCallback = (AudioPlayerManager.RewardCallback) callback;
            System.out.println("RewardedAdsManager ads onRewardedAdFailedToShow");
            // The dialog is dismissed only when it exists and is showing, so one that is already
            // closed is left alone.
            ProgressDialog progressDialog = rewardCallback.this$0.progressDialog;
            if (progressDialog != null && progressDialog.isShowing()) {
                rewardCallback.this$0.progressDialog.dismiss();
            }
            // The message text is looked up in the label map under
            // lblMsgVedioNotLoadedTryAgainLater and is shown before the error code is logged.
            AppUtil.showLongToast(rewardCallback.val$b, (String) ActionBarHomeActivity.loadLabels().get("lblMsgVedioNotLoadedTryAgainLater"));
            // Only codes 0 to 3 get their own log line; any other code, such as 7, logs nothing
            // further.
            switch (errorCode) {
                case 0:
                    System.out.println("RewardedAdsManager onRewardedAdFailedToShow ads somethinghappened in internally");
                    break;
                case 1:
                    System.out.println("RewardedAdsManager onRewardedAdFailedToShow ERROR_CODE_AD_REUSED ");
                    break;
                case 2:
                    System.out.println("RewardedAdsManager onRewardedAdFailedToShow ERROR_CODE_NOT_READY");
                    break;
                case 3:
                    System.out.println("RewardedAdsManager onRewardedAdFailedToShow adsERROR_CODE_APP_NOT_FOREGROUND");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void V3() {
        b callback = this.callback;
        if (callback != null) {
            AudioPlayerManager.RewardCallback rewardCallback = (AudioPlayerManager.RewardCallback) callback;
            ProgressDialog progressDialog = rewardCallback.this$0.progressDialog;
            // Opening the ad hides the loading dialog so that it does not stay on screen behind
            // the ad.
            if (progressDialog != null && progressDialog.isShowing()) {
                rewardCallback.this$0.progressDialog.dismiss();
            }
            System.out.println("RewardedAdsManager ads onRewardedAdOpened");
        }
    }

    @Override
    public final void r3(yg2 details) {

    }

    @Override
    public final void h2() {
        b callback = this.callback;
        if (callback != null) {
            ((AudioPlayerManager.RewardCallback) callback).val$a.onRewardResult(false);
            System.out.println("RewardedAdsManager ads onRewardedAdClosed");
        }
    }

}
