// Stand-in for Play Billing's PurchasesUpdatedListener (minified e.a.a.a.k_2).
package e.a.a.a;

import java.util.List;

public interface k_2 {
    /** onPurchasesUpdated */
    void m(h_2 billingResult, List<i_2> purchases);
}
