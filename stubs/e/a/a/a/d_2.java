// Stand-in for Play Billing's BillingClient implementation (minified e.a.a.a.d_2). There is no store
// here: the client connects, answers product queries with details built from the ids asked (one plain
// price), finds no purchase, and every purchase flow ends as cancelled by the user. Nothing in it can
// make anything paid. Callbacks arrive on the main thread, as the library's do.
package e.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class d_2 extends c_2 {
    static final String PRICE = "$0.99";

    private static final int DISCONNECTED = 0;
    private static final int CONNECTED = 2;
    private static final int CLOSED = 3;

    private final k_2 purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int state = DISCONNECTED;

    /** newBuilder(context).enablePendingPurchases().setListener(listener).build() */
    public d_2(boolean enablePendingPurchases, Context context, k_2 purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    private static h_2 ok() {
        return new h_2(0, "");
    }

    private static h_2 notReady() {
        return new h_2(-1, "Billing service is not connected.");
    }

    @Override
    public void a(a params, final b listener) {
        final h_2 result;
        if (!b()) {
            result = notReady();
        } else if (params == null || params.a == null || params.a.isEmpty()) {
            result = new h_2(5, "Purchase token must be set.");
        } else {
            // No purchase is ever made here, so no token belongs to an owned item.
            result = new h_2(8, "Item is not owned by the user.");
        }
        mainHandler.post(() -> listener.a(result));
    }

    @Override
    public boolean b() {
        return state == CONNECTED;
    }

    @Override
    public h_2 c(Activity activity, f_2 params) {
        if (!b()) {
            h_2 result = notReady();
            mainHandler.post(() -> purchasesUpdatedListener.m(result, null));
            return result;
        }
        if (params == null || params.skuDetails == null) {
            return new h_2(5, "SkuDetails must be set.");
        }
        mainHandler.post(() -> purchasesUpdatedListener.m(new h_2(1, "User canceled the purchase."), null));
        return ok();
    }

    @Override
    public i_2.a d(String skuType) {
        if (!b()) {
            return new i_2.a(notReady(), null);
        }
        return new i_2.a(ok(), new ArrayList<>());
    }

    @Override
    public void e(String skuType, final j_2 listener) {
        final h_2 result = b() ? ok() : notReady();
        mainHandler.post(() -> listener.a(result, result.a_5 == 0 ? new ArrayList<>() : null));
    }

    @Override
    public void f(m_2 params, final n listener) {
        if (!b()) {
            mainHandler.post(() -> listener.h(notReady(), null));
            return;
        }
        if (params == null || params.a == null || params.b == null) {
            mainHandler.post(() -> listener.h(new h_2(5, "SKU type and list must be set."), null));
            return;
        }
        final List<l_2> details = new ArrayList<>();
        for (String sku : params.b) {
            details.add(new l_2(sku, params.a, PRICE));
        }
        mainHandler.post(() -> listener.h(ok(), Collections.unmodifiableList(details)));
    }

    @Override
    public void g(final e_2 listener) {
        if (state == CLOSED) {
            mainHandler.post(() -> listener.g(new h_2(5, "Client is already closed and cannot be reused.")));
            return;
        }
        state = CONNECTED;
        mainHandler.post(() -> listener.g(ok()));
    }

    @Override
    public void endConnection() {
        state = CLOSED;
    }
}
