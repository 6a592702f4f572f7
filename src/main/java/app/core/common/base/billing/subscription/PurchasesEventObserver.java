package app.core.common.base.billing.subscription;

import androidx.lifecycle.Observer;

import com.seltavik.ld.lang.subscirption.ui.SubscriptionActivity;

import java.util.List;

/**
 * Handles the purchases that billing reports (the view model's purchasesEvent): when one of
 * them is purchased, the app is marked as bought and restarted.
 */
public class PurchasesEventObserver implements Observer<List<e.a.a.a.i_2>> {
    public final SubscriptionActivity activity;

    public PurchasesEventObserver(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<e.a.a.a.i_2> purchases) {
        if (purchases == null) {
            return;
        }
        for (e.a.a.a.i_2 purchase : purchases) {
            // Purchase state 1 is purchased; pending (2) and unspecified (0) purchases wait.
            if (purchase.a() == 1) {
                activity.viewModel.markInAppPurchased();
                return;
            }
        }
    }
}
