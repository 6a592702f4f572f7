/*
 * Manages one billing client and drives a chain of callbacks. create builds the client with this
 * object as listener and starts its connection; on a setup result of 0, g reads stored in-app and
 * subscription purchases into their holders and requests in-app SKU details. h receives those,
 * stores them and requests subscription details with itself as listener again; on that second
 * reply it stores them and calls subscriptionViewModel.setCardView after 3000 ms. Purchase updates
 * reaching m with code 0 go to processPurchases, which sends acknowledge requests and hands the
 * list to the view model, so subscriptionViewModel must be set before these callbacks arrive.
 */
package com.seltavik.ld.lang.subscirption.billing;

import android.app.Application;
import android.os.Handler;
import android.util.Log;

import d.r.f_2;
import d.r.i_2;
import d.r.p;
import d.r.r;

import app.common.core.base.subscription.listener.AcknowledgeListener;
import app.subscription.LiveEvent;
import app.subscription.SubscriptionViewModel;

import e.a.a.a.c_2;
import e.a.a.a.d_2;
import e.a.a.a.e_2;
import e.a.a.a.h_2;
import e.a.a.a.k_2;
import e.a.a.a.l_2;
import e.a.a.a.m_2;
import e.a.a.a.n;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Connects to Google Play billing, queries existing purchases and SKU details
 * and publishes them through LiveData.
 */


public class BillingClientLifecycle implements i_2, k_2, e_2, n{

    private String TAG="BillingLifecycle";

    public static volatile BillingClientLifecycle INSTANCE;
    public Application application;

    public c_2 billingClient;

    /**
     * purchases gets lists from processPurchases, while inAppPurchases and subsPurchases get the
     * query results from g through updatePurchaseLiveData; any of them may be given null.
     */
    public p<List<e.a.a.a.i_2>> inAppPurchases = new p<>();
    public p<List<e.a.a.a.i_2>> subsPurchases = new p<>();
    public p<List<e.a.a.a.i_2>> purchases = new p<>();
    /**
     * SkuDetails for all known SKUs.
     */
    public p<Map<String, l_2>> inAppSkuDetails = new p<>();
    /**
     * Filled by the second SKU-details reply in h, which comes only after inAppSkuDetails was
     * filled.
     */
    public p<Map<String, l_2>> subsSkuDetails = new p<>();

    // used to call setCardView once the subscription SKU details are loaded.
    public SubscriptionViewModel subscriptionViewModel;


    /**
     * Double-checked locking: the volatile field and the second null check under the class lock
     * build at most one instance through this method even when threads race; the application
     * passed on any later call is ignored.
     */
    public static BillingClientLifecycle getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (BillingClientLifecycle.class){
                if (INSTANCE == null) {
                    INSTANCE = new BillingClientLifecycle(application);
                }
            }
        }
        return INSTANCE;
    }

    public BillingClientLifecycle(Application application) {
        new LiveEvent<>();
        this.application = application;
    }
    /**
     * Creates a new instance of the billing client and starts its connection.
     */

    @r(f_2.a.ON_CREATE)
    public void create() {
        Log.d(TAG, "ON_CREATE");
        if (application == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // Create a new instance of billing and set BillingClientLifecycle as a listener.
        billingClient = new d_2(true, application, this);

        // Check if it is ready.
        if (!billingClient.b()) {
            Log.d(TAG, "BillingClient: Start connection...");
            billingClient.g(this);
        }
    }

    /**
     * Closes the billing client connection if it is still active.
     */
    @r(f_2.a.ON_DESTROY)
    public void destroy() {
        // ON_CREATE must have run first, or billingClient is null here.
        Log.d(TAG, "ON_DESTROY");

        // If BillingClient is still active, close it here.
        if (billingClient.b()) {
            Log.d(TAG, "BillingClient can only be used once -- closing connection");
            billingClient.endConnection();

        }
    }


    /**
     * Called when the billing client setup has finished. On success it queries
     * existing purchases and the SKU details of the in-app products.
     *
     * @param billingResult A non-null BillingResult.
     */
    @Override
    public void g( h_2 billingResult) {
        // Any code other than 0 is only logged, so no purchases or SKU details are requested and
        // all holders keep their earlier values.
        int responseCode = billingResult.a_5;
        Log.d(TAG,"onBillingSetupFinished: "+responseCode + " "+ billingResult.b);
        if (responseCode == 0) {
            // The billing client is ready, you can query purchases here.

            // Query existing in-app purchases and publish them.
            if(! billingClient.b()){
                Log.e(TAG, "queryPurchasesInApp: BillingClient is not ready");
            }
            Log.d(TAG, "queryPurchasesInApp: InApp");
            // A null result and a result with a null list both hand null to
            // updatePurchaseLiveData, so observers get null rather than an empty list.
            e.a.a.a.i_2.a result = billingClient.d("inapp");
            if (result == null) {
                Log.i(TAG, "queryPurchasesInApp: null purchase result");
                updatePurchaseLiveData(null, "inapp");
            } else {
                if (result.a != null) {
                    updatePurchaseLiveData(result.a, "inapp");
                } else {
                    Log.i(TAG, "queryPurchasesInApp: null purchase list");
                    updatePurchaseLiveData(null, "inapp");
                }
            }


            // Query existing subscription purchases and publish them.

            if(! billingClient.b()){
                Log.e(TAG, "queryPurchasesSubs: BillingClient is not ready");
            }
            Log.d(TAG, "queryPurchasesSubs: Subs");
            // Same null handling as the in-app query, feeding subsPurchases instead.
            e.a.a.a.i_2.a result1 = billingClient.d("subs");
            if (result1 == null) {
                Log.i(TAG, "queryPurchasesSubs: null purchase result");
                updatePurchaseLiveData(null, "subs");
            } else {
                if (result1.a != null) {
                    updatePurchaseLiveData(result1.a, "subs");
                } else {
                    Log.i(TAG, "queryPurchasesSubs: null purchase list");
                    updatePurchaseLiveData(null, "subs");
                }
            }

            Log.d(TAG,"querySkuDetails");
            List<String> skusInApp = new ArrayList<>();
            // getSkus returns a fixed one-element list, so the request asks for the single in-app
            // SKU.
            skusInApp = getSkus("inapp");
            for (int position =0 ;position < skusInApp.size();position ++)
                Log.i(TAG,"skusInApp list :- "+skusInApp.get(position));
            ArrayList<String> skuList = new ArrayList<>(skusInApp);
            m_2 params = new m_2();
            params.a = "inapp";
            params.b = skuList;
            Log.i(TAG,"querySkuDetailsAsync");

            // querySkuDetailsAsync calls back onSkuDetailsResponse with the SKU details of the inapp sku type.
            billingClient.f(params, this);


        }
    }

    /**
     * Receives the SKU details. The in-app details are published first and then the
     * subscription details are queried; the subscription details are published afterwards.
     **/
    @Override
    public void h( h_2 billingResult, List<l_2> skuDetailsList) {
        if (billingResult == null) {
            Log.wtf(TAG, "onSkuDetailsResponse: null BillingResult");
            return;
        }

        // The same method handles both replies; which one it is comes from the SKU type inside the
        // details, not from the request that was sent.
        int responseCode = billingResult.a_5;
        String debugMessage = billingResult.b;

        switch (responseCode) {
            case -1:
            case 2:
                // On codes -1 and 2 the card is still set after 3000 ms although no details were
                // stored; the method reference reads subscriptionViewModel right here and throws
                // NullPointerException if it is null.
                new Handler().postDelayed(subscriptionViewModel::setCardView, 3000L);
                Log.e(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case 0:
                Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                // A null or empty list always empties inAppSkuDetails, whichever request it
                // answers, and neither the subscription request nor setCardView follows.
                if (skuDetailsList == null || skuDetailsList.size() == 0) {
                    Log.w(TAG, "onSkuDetailsResponse: null SkuDetails list");
                    inAppSkuDetails.j(Collections.emptyMap());
                } else {
                    Map<String, l_2> skusWithSkuDetails = new HashMap<>();
                    String skuTypeStatic = null;
                    for (l_2 skuDetail : skuDetailsList) {
                        Log.i(TAG,"onSkuDetailsResponse: skuType - "+skuDetail.c()+", sku - "+skuDetail.b()+", skuDetail - "+skuDetail);
                        // Keyed by SKU id; a duplicate id keeps the later entry.
                        skusWithSkuDetails.put(skuDetail.b(), skuDetail);
                        // Ends up as the type of the last entry, and that value alone decides the
                        // branch below.
                        skuTypeStatic = skuDetail.c();
                    }

                    // An in-app reply stores its map and then requests subscription details with
                    // this as listener, so h runs a second time; any other type is treated as the
                    // subscription reply.
                    if (skuTypeStatic.equalsIgnoreCase("inapp")) {
                        inAppSkuDetails.j(skusWithSkuDetails);
                        List<String> skusSubs = new ArrayList<>();
                        skusSubs = getSkus("subs");
                        ArrayList<String> skuList = new ArrayList<>(skusSubs);
                        m_2 params = new m_2();
                        params.a = "subs";
                        params.b = skuList;
                        Log.i(TAG,"querySkuDetailsAsync");
                        billingClient.f(params, this);
                        Log.d(TAG,"onSkuDetailsResponse: skusWithSkuDetail got it and call getSubsDetails method.");

                    } else {
                        subsSkuDetails.j(skusWithSkuDetails);
                        new Handler().postDelayed(subscriptionViewModel::setCardView, 3000L);
                        Log.d(TAG,"onSkuDetailsResponse: subsSkusWithSkuDetail got it and call subscriptionViewModel.setCardView method.");
                    }
                    Log.i(TAG, "onSkuDetailsResponse: count " + skusWithSkuDetails.size());
                }
                break;
            // Code 1 is only logged and nothing is stored.
            case 1:
                Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                Log.e(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            default:
                Log.wtf(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        }
    }

    /**
     * Handles purchase updates; successful purchases are processed.
     **/
    @Override
    public void m( h_2 billingResult, List<e.a.a.a.i_2> purchase) {
        if (billingResult == null) {
            Log.wtf(TAG, "onPurchasesUpdated: null BillingResult");
            return;
        }

        int responseCode = billingResult.a_5;

        Log.d(TAG, "onPurchasesUpdated: $responseCode $debugMessage");
        // Only code 0 leads anywhere; 1, 7 and 5 are logged and any other code, such as 2 or 3, is
        // ignored without a log.
        switch (responseCode) {
            case 0:
                // Both branches pass the same value; a null list reaches processPurchases, which
                // then does nothing.
                if (purchase == null) {
                    Log.d(TAG, "onPurchasesUpdated: null purchase list");
                    processPurchases(null);
                } else {
                    processPurchases(purchase);
                }
                break;
            case 1:
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchase");
                break;
            case 7:
                Log.i(TAG, "onPurchasesUpdated: The user already owns this item");
                break;
            case 5:
                Log.e(TAG, "onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys."
                );
                break;
        }
    }

    @Override
    public void j() {
        Log.d(TAG, "onBillingServiceDisconnected");
    }

    /**
     * Publishes the purchases, acknowledges those that are not acknowledged yet
     * and passes the purchases on to the view model.
     */
    public final void processPurchases(List<e.a.a.a.i_2> purchase) {
        Log.d(TAG, (purchase != null)
                ? "processPurchases: " + purchase.size() + " purchase(s)"
                : "processPurchases: with no purchases");
        // hasPurchaseListChanged always returns false, so this return never happens and every
        // non-null list is processed.
        if (hasPurchaseListChanged()) {
            Log.d(TAG, "processPurchases: Purchase list has not changed");
            return;
        } else if (purchase != null) {
            // purchases gets the same full list that later goes to
            // subscriptionViewModel.purchasesEvent, which needs subscriptionViewModel to be set.
            purchases.j(purchase);
            int acknowledgedCounter = 0;
            int unacknowledgedCounter = 0;
            for (e.a.a.a.i_2 purchases : purchase) {
                // Purchases whose d() is false count as unacknowledged and each gets one request
                // with its token and an AcknowledgeListener bound to this object; with three
                // purchases of which one is unacknowledged, the log reads acknowledged=2
                // unacknowledged=1.
                if (!purchases.d()) {
                    // To AcknowledgePurchase
                    String token = purchases.b();
                    Log.d(TAG, "acknowledgePurchase");
                    if (token== null) {
                        // A null token throws before any request for this purchase and ends the
                        // loop; later purchases and the view-model step are skipped, while
                        // requests already sent stay sent.
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    e.a.a.a.a params = new e.a.a.a.a();
                    params.a = token;
                    // using previously initialized billingClient to acknowledge the purchase
                    billingClient.a(params, new AcknowledgeListener(this));
                    unacknowledgedCounter++;
                } else {
                    acknowledgedCounter++;
                }
            }
            Log.d(TAG, "logAcknowledgementStatus: acknowledged=" + acknowledgedCounter + " unacknowledged=" + unacknowledgedCounter);

            // pass the purchases on to the view model's purchasesEvent.
            subscriptionViewModel.purchasesEvent.j(purchase);

        }
    }

    /**
     * Ideally your implementation will compare the current purchases to the new purchases.
     * */
    public final boolean hasPurchaseListChanged() {
        // Fixed at false, so neither processPurchases nor updatePurchaseLiveData ever takes its
        // early return.
        return false;
    }



    public final List<String> getSkus( String type)
    {
        String[] skusInAppList= {"com.seltavik.ld.lang.global_premium"};
        String[] skusSubsList = {"com.seltavik.ld.lang.one_week_sub"};

        // Only the exact, case-sensitive "inapp" selects the in-app list; any other string returns
        // the subscription list and a null type throws NullPointerException. Arrays.asList gives a
        // fixed-size list, which callers copy into an ArrayList before sending it.
        return type.equals("inapp") ? Arrays.asList(skusInAppList) : Arrays.asList(skusSubsList);
    }

    /**
     * Publishes the queried purchases of the given type.
     * */

    public final void updatePurchaseLiveData(List<e.a.a.a.i_2> purchase, String type) {
        Log.d(TAG, (purchase != null)
                ? "processPurchasesed: " + purchase.size() + " purchase(s)"
                : "processPurchasesed: with no purchases");
        if (hasPurchaseListChanged()) {
            Log.d(TAG, "processPurchasesed: Purchase list has not changed");
            return;
        }

        // Matched ignoring case, unlike getSkus; every other type, not only "subs", goes to
        // subsPurchases.
        if (type.equalsIgnoreCase("inapp"))
            inAppPurchases.j(purchase);
        else {
            if (purchase != null) {
                for (e.a.a.a.i_2 purchases: purchase) {
                }
            }
            subsPurchases.j(purchase);
        }
    }

}
