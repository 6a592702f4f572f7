// Stand-in for Play Billing's PurchaseHistoryResponseListener (minified e.a.a.a.j_2).
package e.a.a.a;

import java.util.List;

public interface j_2 {
    void a(h_2 billingResult, List<i_2> purchases);
}
