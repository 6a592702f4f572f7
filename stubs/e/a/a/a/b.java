// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (minified e.a.a.a.b).
package e.a.a.a;

public interface b {
    void a(h_2 billingResult);
}
