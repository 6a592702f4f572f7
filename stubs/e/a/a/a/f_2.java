// Stand-in for Play Billing's BillingFlowParams (minified e.a.a.a.f_2) and its Builder (f_2.a).
package e.a.a.a;

public class f_2 {
    final l_2 skuDetails;

    f_2(l_2 skuDetails) {
        this.skuDetails = skuDetails;
    }

    public static class a {
        private l_2 skuDetails;

        /** setSkuDetails */
        public a b(l_2 skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        /** build */
        public f_2 a() {
            return new f_2(skuDetails);
        }
    }
}
