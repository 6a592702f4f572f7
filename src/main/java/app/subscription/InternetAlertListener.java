package app.subscription;

import android.content.DialogInterface;

/**
 * OK of the no-internet alert shown when a subscription card is tapped offline. It closes the alert.
 */
public class InternetAlertListener implements DialogInterface.OnClickListener {
    public final SubscriptionViewModel viewModel;

    public InternetAlertListener(SubscriptionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
