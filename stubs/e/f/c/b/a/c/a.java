// Stand-in for the minified name of
// com.google.api.services.androidpublisher.model.SubscriptionPurchase (androidpublisher
// v3-rev20231030-2.0.0, a final class): wraps the real purchase that the API returns.
package e.f.c.b.a.c;

import com.google.api.services.androidpublisher.model.SubscriptionPurchase;

public class a {
    public final SubscriptionPurchase real;

    public a(SubscriptionPurchase real) {
        this.real = real;
    }
}
