// Stand-in for Play Billing's Purchase (minified e.a.a.a.i_2), read from its JSON. The billing stand-in
// (d_2) never creates one: only a test may build a purchase and hand it to a listener.
package e.a.a.a;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class i_2 {
    /** The purchase data. */
    public final JSONObject c;

    public i_2(String json) throws JSONException {
        this.c = new JSONObject(json);
    }

    /** getPurchaseState: 0 unspecified, 1 purchased, 2 pending. */
    public int a() {
        return c.optInt("purchaseState", 0);
    }

    /** getPurchaseToken */
    public String b() {
        return c.optString("purchaseToken", null);
    }

    /** getSkus: the product ids of this purchase. */
    public ArrayList<String> c() {
        ArrayList<String> skus = new ArrayList<>();
        JSONArray ids = c.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                skus.add(ids.optString(i));
            }
        } else if (c.has("productId")) {
            skus.add(c.optString("productId"));
        }
        return skus;
    }

    /** isAcknowledged */
    public boolean d() {
        return c.optBoolean("acknowledged", true);
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + c;
    }

    /** Stand-in for Purchase.PurchasesResult: the purchases found by a query. */
    public static class a {
        public final h_2 b;
        /** The purchases; null when the query could not run. */
        public final List<i_2> a;

        public a(h_2 billingResult, List<i_2> purchases) {
            this.b = billingResult;
            this.a = purchases;
        }
    }
}
