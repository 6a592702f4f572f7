/*
 * Billing connection listener for SingleLanguageBePro: it logs the setup result under the "InApp"
 * tag and starts a new connection whenever the service drops.
 */
package app.ui.listeners;

import android.util.Log;

import com.seltavik.ld.lang.activity.SingleLanguageBePro;

import app.util.TextUtils2;
import e.a.a.a.e_2;
import e.a.a.a.h_2;

public class BillingListener implements e_2 {

    public final SingleLanguageBePro activity;

    public BillingListener(SingleLanguageBePro activity) {
        this.activity = activity;
    }

    // Billing setup finished; response code 0 means success
    @Override
    public void g(h_2 billingResult) {
        // Every other code, negative ones included, is only logged as a warning with no retry
        // here; a reconnect happens only on disconnect.
        if (billingResult.a_5 == 0) {
            Log.i("InApp",
                    TextUtils2.newBuilderWith("onBillingSetupFinished() response: ")
                            .append(billingResult.a_5).toString());

        } else {
            Log.w("InApp",
                    TextUtils2.newBuilderWith("onBillingSetupFinished() error code: ")
                            .append(billingResult.a_5).toString());
        }
    }

    // Billing service disconnected: set the client up again
    @Override
    public void j() {
        Log.w("InApp", "onBillingServiceDisconnected()");
        // Each disconnect starts a new connection attempt, so repeated drops cause repeated
        // attempts.
        SingleLanguageBePro.startBillingConnection(activity);
    }
}
