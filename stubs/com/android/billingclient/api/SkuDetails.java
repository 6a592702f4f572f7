// Stand-in for Play Billing's SkuDetails: the product id, its type and a plain price string. The code
// also names it e.a.a.a.l_2, which extends this class.
package com.android.billingclient.api;

public class SkuDetails {
    protected final String sku;
    protected final String type;
    protected final String price;

    public SkuDetails(String sku, String type, String price) {
        this.sku = sku;
        this.type = type;
        this.price = price;
    }

    @Override
    public String toString() {
        return "SkuDetails: {\"productId\":\"" + sku + "\",\"type\":\"" + type + "\",\"price\":\"" + price + "\"}";
    }
}
