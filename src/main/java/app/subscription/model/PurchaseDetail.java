/*
 * Holds one subscription purchase as public fields, set one by one after the empty constructor or
 * all together by the seven-argument constructor.
 */
package app.subscription.model;

/**
 * One subscription purchase (a subscription_detail row): order id, token, sku, state, purchase
 * and expiry times and the auto-renewing flag.
 */
public class PurchaseDetail {
    public String orderId;
    public String purchaseToken;
    public String sku;
    public String productId;
    public int purchaseState;
    public long purchaseTime;
    public long purchaseTimeMillis;
    public long expireTime;
    public long expiryTimeMillis;
    public boolean autoRenewing;
    public boolean isAutoRenewing;

    public PurchaseDetail() {
    }

    /**
     * Each value goes into both fields of its pair, such as sku and productId or expireTime and
     * expiryTimeMillis, so either name reads the same value.
     */
    public PurchaseDetail(String orderId, String purchaseToken, String sku, long purchaseState,
                          long purchaseTime, long expireTime, boolean autoRenewing) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.sku = sku;
        this.productId = sku;
        // The long state is narrowed to int, so values outside the int range wrap.
        this.purchaseState = (int) purchaseState;
        this.purchaseTime = purchaseTime;
        this.purchaseTimeMillis = purchaseTime;
        this.expireTime = expireTime;
        this.expiryTimeMillis = expireTime;
        this.autoRenewing = autoRenewing;
        this.isAutoRenewing = autoRenewing;
    }
}
