package app.subscription;

import android.content.DialogInterface;

/**
 * OK of the no-internet alert shown while the stored subscription cannot be checked. It closes the alert.
 */
public class SubscriptionOfflineListener implements DialogInterface.OnClickListener {
    public final SubscriptionViewModel viewModel;

    public SubscriptionOfflineListener(SubscriptionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
