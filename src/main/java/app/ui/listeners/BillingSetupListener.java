/*
 * Logs the result of a billing connection for NewUpgradeActivity; g reports the a_5 code of its
 * result, and j logs a disconnect and asks the activity to connect again.
 */
package app.ui.listeners;

import android.util.Log;

import com.seltavik.ld.lang.activity.NewUpgradeActivity;

import e.a.a.a.e_2;
import e.a.a.a.h_2;

public class BillingSetupListener implements e_2 {
    public final NewUpgradeActivity activity;

    public BillingSetupListener(NewUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void g(h_2 billingResult) {
        // A zero a_5 is logged as a finished setup; any other value is logged as a warning with
        // that code.
        if (billingResult.a_5 == 0) {
            System.out.println("INAPP BILLING : user initialized with google billing");
            Log.i("InApp", "onBillingSetupFinished() response: " + billingResult.a_5);
        } else {
            System.out.println("INAPP BILLING : user initialized with google billing with error code");
            Log.w("InApp", "onBillingSetupFinished() error code: " + billingResult.a_5);
        }
    }

    @Override
    public void j() {
        Log.w("InApp", "onBillingServiceDisconnected()");
        System.out.println("INAPP BILLING : user not initialized with google billing");
        // Each time j runs, a fresh connection attempt starts through the static helper.
        NewUpgradeActivity.connectBillingClient(activity);
    }
}
