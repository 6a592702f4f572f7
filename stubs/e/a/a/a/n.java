// Stand-in for Play Billing's SkuDetailsResponseListener (minified e.a.a.a.n).
package e.a.a.a;

import java.util.List;

public interface n {
    /** onSkuDetailsResponse */
    void h(h_2 billingResult, List<l_2> skuDetailsList);
}
