// Stand-in for Play Billing's BillingClient (minified e.a.a.a.c_2). Not a billing service: see d_2.
package e.a.a.a;

import android.app.Activity;

public abstract class c_2 {
    /** acknowledgePurchase */
    public abstract void a(a params, b listener);

    /** isReady */
    public abstract boolean b();

    /** launchBillingFlow */
    public abstract h_2 c(Activity activity, f_2 params);

    /** queryPurchases */
    public abstract i_2.a d(String skuType);

    /** queryPurchaseHistoryAsync */
    public abstract void e(String skuType, j_2 listener);

    /** querySkuDetailsAsync */
    public abstract void f(m_2 params, n listener);

    /** startConnection */
    public abstract void g(e_2 listener);

    /** Closes the connection; the client cannot be used afterwards. */
    public abstract void endConnection();
}
