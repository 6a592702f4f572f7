/*
 * Handles the confirm button of a dialog owned by a WordListAdapter2: it closes both dialogs,
 * then, when online, shows a rewarded ad through the shared
 * ActionBarHomeActivity.rewardedAdsManager, and otherwise shows the internet error alert.
 */
package app.adapter;

import android.content.DialogInterface;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.WordsActivity;

import app.database.AudioPlayerManager;
import app.util2.AppUtil;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {

    public final WordListAdapter2 host;

    @Override
    public void onClick(DialogInterface d, int whichButton) {
        d.dismiss();
        if (this.host.dialog != null) {
            this.host.dialog.dismiss();
        }
        if (this.host.context != null) {
            if (AppUtil.isOnline(this.host.context)) {
                // The host's context must be a WordsActivity here, or the cast throws
                // ClassCastException.
                WordsActivity wordsActivity = (WordsActivity) this.host.context;
                if (AppUtil.isOnline(wordsActivity)) {
                    System.out.println(" rewarded ads switchLingo call for showads");
                    AudioPlayerManager adsManager = ActionBarHomeActivity.rewardedAdsManager;
                    // When no manager exists yet, loadRewardedAds is called and the static field
                    // is read again.
                    if (adsManager == null) {
                        wordsActivity.loadRewardedAds();
                        adsManager = ActionBarHomeActivity.rewardedAdsManager;
                    }
                    adsManager.show(wordsActivity, wordsActivity);
                } else {
                    AppUtil.showAlert(wordsActivity.labels32.get("msgInternetErrorAlert"), wordsActivity);
                }
            } else {
                // Offline text comes from the adapter's translations map, whereas the inner branch
                // takes it from the activity's labels32.
                AppUtil.showAlert(host.translations.get("msgInternetErrorAlert"), host.context);
            }
        }
        d.dismiss();
    }

    public ConfirmDialogListener(WordListAdapter2 wordListAdapter2) {
        this.host = wordListAdapter2;
    }
}
