package app.core.common.base.billing.subscription;

import androidx.lifecycle.Observer;

import com.seltavik.ld.lang.subscirption.ui.SubscriptionActivity;

/**
 * Launches the purchase flow that the subscription view model asks for (its buyEvent).
 */
public class BuyEventObserver implements Observer<e.a.a.a.f_2> {
    public final SubscriptionActivity activity;

    public BuyEventObserver(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(e.a.a.a.f_2 billingFlowParams) {
        activity.billingLifecycle.billingClient.c(activity, billingFlowParams);
    }
}
