/*
 * Billing acknowledgement listener whose a() writes the result's a_5 value to the debug log under
 * the BillingLifecycle tag.
 */
package app.common.core.base.subscription.listener;

import android.util.Log;

import com.seltavik.ld.lang.subscirption.billing.BillingClientLifecycle;

/**
 * Logs the result of acknowledging a purchase for BillingClientLifecycle.
 */
public class AcknowledgeListener implements e.a.a.a.b {
    public final BillingClientLifecycle billingLifecycle;

    public AcknowledgeListener(BillingClientLifecycle billingLifecycle) {
        this.billingLifecycle = billingLifecycle;
    }

    @Override
    public void a(e.a.a.a.h_2 billingResult) {
        // No retry or state change follows; the result is only logged.
        Log.d("BillingLifecycle", "acknowledgePurchase: " + billingResult.a_5);
    }
}
