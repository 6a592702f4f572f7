/*
 * Recomputes the subscription card shown by the view model. It stamps the current time, then
 * branches on whether the purchases live data holds any entry and whether the local user database
 * has a stored subscription. With both, it loads the last stored purchase, calls the subscription
 * fetch once that purchase has expired, and has the view model derive the expiry date, day
 * difference and state. With purchases but no stored record, it shows the restore card. Without
 * purchases, it either starts a remote read, shows the purchase card, or re-derives state from the
 * stored record when online, alerting when offline. Because it changes views, it must run on the
 * main thread.
 */
package app.subscription;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;

import app.database.UserDatabase;
import app.subscription.model.PurchaseDetail;
import app.util2.AppUtil;

import e.f.e.m.i0.c0;
import e.f.e.t.l_2;

public class StatusCheckTask implements Runnable {
    public final SubscriptionViewModel viewModel;

    public StatusCheckTask(SubscriptionViewModel subscriptionViewModel) {
        this.viewModel = subscriptionViewModel;
    }

    @Override
    public void run() {
        Log.d("Handler", "Running Handler");

        // Stored on the view model so the expiry comparison below uses this one instant.
        viewModel.currentTime = System.currentTimeMillis();
        Log.i("SubscriptionViewModel","setCardView: system current time in millis = " + viewModel.currentTime);
        // A null or empty result both count as no purchases.
        if (viewModel.subsPurchasesLiveData.d() != null && viewModel.subsPurchasesLiveData.d().size()>0) {
            Log.d("SubscriptionViewModel", "currentStatusOfSubs: Subscription purchased.");
            // Purchases exist but no local record does, so only a restore can be offered.
            if (UserDatabase.getInstance(viewModel.context).hasNoSubscription()) {
                Log.d("SubscriptionViewModel", "currentStatusOfSubs: when user uninstall their app and again install app under subscription period");
                viewModel.subscriptionState = "restoreState";
                viewModel.setCardDetails("Subscription already purchased.", viewModel.subscriptionState);
            } else {
                PurchaseDetail currentPurchase = UserDatabase.getInstance(viewModel.context).getLastSubscription();
                viewModel.subscriptionDetail = currentPurchase;
                Log.d("SubscriptionViewModel", "currentStatusOfSubs: subscrption table is not empty, now check user in auto renew state or cancel state. expire time :- " + currentPurchase.expireTime);
                if (!UserDatabase.getInstance(viewModel.context).hasNoSubscription()) {
                    PurchaseDetail lastPurchase = UserDatabase.getInstance(viewModel.context).getLastSubscription();
                    // Both values are milliseconds. For example, an expireTime of 1,000 with a
                    // currentTime of 1,500 is expired and triggers the fetch; at 900 it only logs.
                    if (viewModel.currentTime > lastPurchase.expireTime) {
                        e.f.c.b.a.c.a apiSubscriptionDetail = AppUtil.fetchGoogleSubscription(lastPurchase, viewModel.context);
                        // The value logged here is computed but never stored.
                        Log.i("SubscriptionViewModel", "getPurchaseTime : New purchase time for autoRenews state :- " + (lastPurchase.purchaseTime + viewModel.refreshIntervalMillis));
                        // The API's answer is not read (as elsewhere in this flow); the stored detail decides below.
                    } else {
                        Log.i("SubscriptionViewModel", "getPurchaseTime : previous purchase time :- " + lastPurchase.expireTime);
                    }
                }
                // Called in this order on the view model after subscriptionDetail has been set
                // just above.
                viewModel.getExpiredDate();
                viewModel.getDaysDiff();
                viewModel.getSubscriptionState();


            }
        } else {
            Log.d("SubscriptionViewModel", "currentStatusOfSubs : No subscription purchased.");
            if (UserDatabase.getInstance(viewModel.context).hasNoSubscription()) {
                Log.i("SubscriptionViewModel", "user unintall their app or clean their app data , when user under account hold state.that\n" +
                        "time we have no subcription infrom that store in local userdb");
                // No live purchases and no local record. The remote lookup is tried only when this
                // FirebaseAuth check passes; otherwise the purchase card is shown.
                if (FirebaseAuth.getInstance().f != null && !FirebaseAuth.getInstance().f.P0()) {
                    viewModel.progressBar.setVisibility(View.VISIBLE);
                    l_2 firebaseDatabase = l_2.d();

                    if (AppUtil.checkNetwork(viewModel.context, Boolean.FALSE, null)) {
                        // Reads user_detail, then the key taken from the auth object, then
                        // subscription_details. The result goes to
                        // getSubscriptionDetailsFromFirebase, and the cast requires
                        // viewModel.context to be an Activity.
                        firebaseDatabase.b("user_detail").c(((c0) FirebaseAuth.getInstance().f).d_5.c).a("subscription_details").a().c((Activity) viewModel.context, it -> { viewModel.getSubscriptionDetailsFromFirebase( it);});
                    } else {
                        viewModel.progressBar.setVisibility(View.GONE);
                        // The non-cancelable dialog leaves the next step to
                        // UserDetailsOfflineListener.
                        new AlertDialog.Builder(viewModel.context).setMessage(viewModel.messages.get("msgInternetErrorAlert")).setPositiveButton("ok", new UserDetailsOfflineListener(viewModel)).setCancelable(false).show();
                    }
                    // Hidden again right after the read is started, whatever its outcome.
                    viewModel.progressBar.setVisibility(View.GONE);
                } else {
                    Log.i("SubscriptionViewModel", "currentStatusOfSubs : subscriptionTable is empty. subscription msg :-" + "Get complete app unlock and ads free for one month.");
                    viewModel.setCardDetails("Get complete app unlock and ads free for one month.", "purchaseState");
                }
            } else {
                if (AppUtil.checkNetwork(viewModel.context, Boolean.FALSE, null)) {
                    // A local record exists while the live data is empty. That record becomes
                    // subscriptionDetail only when the network check passes.
                    viewModel.subscriptionDetail = UserDatabase.getInstance(viewModel.context).getLastSubscription();
                    Log.i("SubscriptionViewModel", "currentStatusOfSubs: subscription is autoRenew detail get from db :- " + viewModel.subscriptionDetail.productId);
                    e.f.c.b.a.c.a fetchedSubscriptionDetail = AppUtil.fetchGoogleSubscription(viewModel.subscriptionDetail, viewModel.context);
                    // The API's answer is not read (as elsewhere in this flow); the stored detail decides.
                    viewModel.getExpiredDate();
                    viewModel.getDaysDiff();
                    viewModel.getSubscriptionState();
                } else {
                    viewModel.progressBar.setVisibility(View.GONE);
                    // Same offline alert as above, but handled by SubscriptionOfflineListener.
                    new AlertDialog.Builder(viewModel.context).setMessage(viewModel.messages.get( "msgInternetErrorAlert")).setPositiveButton("ok", new SubscriptionOfflineListener(viewModel)).setCancelable(false).show();
                }
            }
        }

        // Runs on every path, so the loading visuals are always cleared when the task ends.
        viewModel.logoImage.setVisibility(View.GONE);
        viewModel.progressBar.setVisibility(View.GONE);
    }
}
