// Stand-in for Play Billing's BillingClientStateListener (minified e.a.a.a.e_2).
package e.a.a.a;

public interface e_2 {
    /** onBillingSetupFinished */
    void g(h_2 billingResult);

    /** onBillingServiceDisconnected */
    void j();
}
