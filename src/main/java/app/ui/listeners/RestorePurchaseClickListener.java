/*
 * Positive button of the restore prompt built by LanguageBillingListener. It switches the word
 * data to the stored target language, records the single-language purchase in the activity's
 * preferences, resets two ActionBarHomeActivity flags and restarts the app at SplashActivity
 * before finishing the current activity.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.SplashActivity;

import app.database.WordQueries;

public class RestorePurchaseClickListener implements DialogInterface.OnClickListener {


    public final LanguageBillingListener owner;

    public RestorePurchaseClickListener(LanguageBillingListener languageBillingListener) {
        this.owner = languageBillingListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface,
                        int arg1) {
        WordQueries wq = WordQueries.getInstance(owner.activity);
        // target_language_id falls back to 0 when absent, and that value is passed on unchanged to
        // changeTargetLanguage.
        int newBaseLanguageId = owner.activity.prefs17.getInt(
                "target_language_id", 0);
        wq.changeTargetLanguage(newBaseLanguageId, owner.activity);

        owner.activity.prefsEditor
                .putBoolean("isTargetPurchased", true);
        owner.activity.prefsEditor.putBoolean(
                "calling_for_target_language", true);
        owner.activity.prefsEditor.putBoolean(
                "calling for base language", true);
        // commit writes the first three flags synchronously, before the second group is applied.
        owner.activity.prefsEditor.commit();

        // Any exception in the second group or the restart is printed and swallowed; the three
        // flags committed above stay written.
        try {
            owner.activity.prefsEditor
                    .putBoolean("inapp_purchase", true);
            owner.activity.prefsEditor.putBoolean(
                    "single_target_lang_purchased", true);
            owner.activity.prefsEditor.apply();

            ActionBarHomeActivity.isBannerShown = false;
            if (ActionBarHomeActivity.isUpdateChecked)
                ActionBarHomeActivity.isUpdateChecked = false;
            Intent homeIntent = new Intent().setClass(owner.activity,
                    SplashActivity.class);
            // NEW_TASK with CLEAR_TOP opens the splash screen, and if it is already in the task
            // the activities above it are removed.
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            owner.activity.startActivity(homeIntent);
            owner.activity.finish();
        } catch (Exception e) {
            System.out.print(e);
        }
    }
}
