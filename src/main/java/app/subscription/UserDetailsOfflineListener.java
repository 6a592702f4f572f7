package app.subscription;

import android.content.DialogInterface;

/**
 * OK of the no-internet alert shown while the user's subscription details cannot be fetched. It closes the alert.
 */
public class UserDetailsOfflineListener implements DialogInterface.OnClickListener {
    public final SubscriptionViewModel viewModel;

    public UserDetailsOfflineListener(SubscriptionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
