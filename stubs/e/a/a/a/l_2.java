// Stand-in for Play Billing's SkuDetails under its minified name (e.a.a.a.l_2); the work is done by
// com.android.billingclient.api.SkuDetails, which this extends.
package e.a.a.a;

import com.android.billingclient.api.SkuDetails;

public class l_2 extends SkuDetails {
    public l_2(String sku, String type, String price) {
        super(sku, type, price);
    }

    /** getPrice */
    public String a() {
        return price;
    }

    /** getSku */
    public String b() {
        return sku;
    }

    /** getType */
    public String c() {
        return type;
    }
}
