/*
 * Cancel button of the restore prompt built by LanguageBillingListener: it closes the dialog, has
 * the activity restore its previous language through its prefsEditor, then finishes the activity.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public class RestoreCancelClickListener implements DialogInterface.OnClickListener {


    public final LanguageBillingListener owner;

    public RestoreCancelClickListener(LanguageBillingListener languageBillingListener) {
        this.owner = languageBillingListener;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {

        dialog.cancel();
        owner.activity.restorePreviousLanguage(owner.activity.prefsEditor);
        owner.activity.finish();
    }
}
