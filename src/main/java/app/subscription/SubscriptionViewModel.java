/*
 * Drives the upgrade screen, which offers a one-time full-app purchase card and a subscription
 * card. The constructor takes purchase and product-detail holders from the shared billing
 * lifecycle. The caller sets context, preferences, preferencesEditor, subscriptionDetail and
 * currentTime. getDaysDiff then sets checkState, dayDiff and the detail's purchaseState, and
 * getSubscriptionState reads that triple to choose the renew, cancel, account-hold, expired or
 * purchase state. That choice decides which benefit flags and language stores are locked and what
 * setCardDetails hands to cardAdapter. onCardClick reads subscriptionState back to decide among
 * buying, restoring, opening the store's subscription page, or reading the user's Firestore
 * subscription document.
 */
package app.subscription;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;
import com.seltavik.ld.lang.application.GlobalApplication;
import com.seltavik.ld.lang.subscirption.billing.BillingClientLifecycle;
import com.seltavik.ld.lang.subscirption.ui.SubscriptionActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.ma.ldlang.scandinavian.R;

import d.r.a;
import d.r.p;

import app.database.PackageEntry;
import app.database.UserDatabase;
import app.database.WordQueries;
import app.subscription.model.PurchaseDetail;
import app.util2.AppUtil;
import app.util2.PotpourriLanguageStore;
import app.util2.TargetLanguageStore;

import e.a.a.a.i_2;
import e.a.a.a.l_2;
import e.f.e.m.i0.c0;
import e.f.e.t.x;
import e.f.e.t.y;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class SubscriptionViewModel extends a {

    private static final String TAG = "SubscriptionViewModel";

    /**
     * Not assigned by the constructor, so the owner sets it before use; onCardClick and
     * deleteSubscriptionDocument cast it to Activity, so it has to be an Activity there.
     */
    public Context context;

    /**
     * getRestorePurchaseProductID recreates this list empty on each call, and onCardClick reads
     * its size right after that call to decide whether to start a purchase.
     */
    public ArrayList<String> purchasedPackageIds;
    /**
     * Neither preference field is set in the constructor; every state method reads or writes flags
     * through them, so they must be assigned before the first call.
     */
    public SharedPreferences.Editor preferencesEditor;
    public SharedPreferences preferences;

    /**
     * All four holders below are replaced in the constructor with the billing lifecycle's own
     * objects, so the empty holders created at declaration on the two map fields are discarded.
     */
    public p<List<i_2>> purchasesLiveData;
    public p<List<i_2>> subsPurchasesLiveData;
    public p<Map<String, l_2>> inAppSkuDetails = new p<>();
    public p<Map<String, l_2>> subsSkuDetails = new p<>();
    /**
     * callForPurchase hands the billing params built from selectedSkuDetails to this event.
     */
    public LiveEvent<e.a.a.a.f_2> buyEvent = new LiveEvent<>();
    public LiveEvent<List<i_2>> purchasesEvent = new LiveEvent<>();
    /**
     * Looked up by product id in the in-app or subscription detail map on each card click; stays
     * null when the map has no entry for that id.
     */
    public l_2 selectedSkuDetails = null;
    public ArrayList<String> restorePackageIds;
    /**
     * Restore mode and purchase mode are set as opposite pairs in getRestorePurchaseProductID, and
     * the dialog shows its purchase section only when purchase mode is on and restore mode is off.
     */
    public boolean isRestoreClicked = false;
    public String pendingValue = null;
    public boolean isPurchaseClicked = false;
    public PurchaseDetail subscriptionDetail;
    /**
     * Written by getDaysDiff: checkState 1 means expiry not yet passed, -1 means passed while
     * auto-renewing, 0 means passed without renewal; dayDiff counts whole calendar days, or is -1
     * in the last case.
     */
    public long dayDiff = 0, checkState = 0;
    /**
     * Holds the state string last passed to setCardDetails by getSubscriptionState; onCardClick
     * compares it case-insensitively and also tests for restoreState, which this class never
     * assigns itself.
     */
    public String subscriptionState = "purchaseState";
    /**
     * Epoch milliseconds compared directly with subscriptionDetail.expireTime in getDaysDiff and
     * in both Firestore callbacks.
     */
    public long currentTime = 0;
    /**
     * 5 × 60 × 1000 = 300000 milliseconds, five minutes.
     */
    public long refreshIntervalMillis = 5 * 60 * 1000;
    public float cardScale;
    public ArrayList<PackageEntry> cards;
    public SubscriptionAdapter cardAdapter;
    public SubscriptionNavigator subscriptionActivity;
    public ProgressBar progressBar;
    public ImageView logoImage;
    /**
     * Label texts keyed by names such as lblBePro or msgInAppProblem; a key that is missing gives
     * null text in the views and toasts that use it.
     */
    public final HashMap<String, String> messages;
    public String statusMessage;
    /**
     * Price text for the one-time card; it stays null until the owner sets it before
     * setCardDetails runs.
     */
    public String defaultPrice;
    /**
     * Set by onCardClick before getRestorePurchaseProductID runs, which compares it with purchased
     * ids and uses it to choose the dialog's purchase text.
     */
    public String clickedPackageId = null;
    public final ArrayList<String> languageIdentifiers;
    public float currencyPrice;
    public String currencySymbol;
    public String targetKeyTypeName;


    /**
     * Wires the shared billing holders, the card adapter, the label map and the language list; the
     * remaining fields stay unset until the owning screen fills them.
     */
    public SubscriptionViewModel(Application application) {
        super(application);

        // The application must be a GlobalApplication, or this cast throws ClassCastException
        // before any field is set.
        GlobalApplication globalApplication = (GlobalApplication) application;
        BillingClientLifecycle billingLifecycle = BillingClientLifecycle.getInstance(globalApplication);
        // Each holder comes from the same lifecycle instance, so purchases and product details are
        // shared with every other user of that lifecycle, not copied.
        purchasesLiveData = BillingClientLifecycle.getInstance(globalApplication).inAppPurchases;
        subsPurchasesLiveData = BillingClientLifecycle.getInstance(globalApplication).subsPurchases;
        inAppSkuDetails = BillingClientLifecycle.getInstance(globalApplication).inAppSkuDetails;
        subsSkuDetails = BillingClientLifecycle.getInstance(globalApplication).subsSkuDetails;

        // The adapter is given this view model and the card layout; its list is filled only when
        // setCardDetails runs.
        cardAdapter = new SubscriptionAdapter(R.layout.demo_activity_upgrade_cardview,
                this);

        // Labels are loaded once here; later changes to the label source are not picked up by this
        // instance.
        messages = ActionBarHomeActivity.loadLabels();
        languageIdentifiers = WordQueries.getInstance(application).getLanguageNames();
    }

    /**
     * Builds billing params around selectedSkuDetails and gives them to buyEvent; callers set
     * selectedSkuDetails first, because the builder receives whatever value the field holds at
     * that moment.
     */
    public final void callForPurchase() {
        Log.d(TAG, "callForPurchase: set buyEvent with billingParams.");
        e.a.a.a.f_2.a builder = new e.a.a.a.f_2.a();
        builder.b(selectedSkuDetails);
        e.a.a.a.f_2 billingParams = builder.a();
        buyEvent.j(billingParams);
    }

    /**
     * Compares currentTime with the subscription expiry and writes the checkState, dayDiff and
     * purchaseState triple that getSubscriptionState reads, so it must run before that method.
     */
    public final void getDaysDiff() {
        // A day-only pattern in the default time zone, so formatting and then parsing a time
        // truncates it to local midnight and differences count calendar days, not 24-hour spans.
        DateFormat simple = new SimpleDateFormat("dd/MM/yyyy");

        Date endDate, startDate;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentTime);
            // For example, 10 March 18:00 becomes 10 March 00:00; the expiry is truncated the same
            // way below.
            startDate = simple.parse(simple.format(calendar.getTime()));

            Calendar calendar1 = Calendar.getInstance();
            calendar.setTimeInMillis(subscriptionDetail.expireTime);
            endDate = simple.parse(simple.format(calendar.getTime()));
            Log.i(TAG, "getDaysDiff: current date :- " + currentTime + ", " + startDate + "  expire date :- " + subscriptionDetail.expireTime + ", " + endDate);


            // The test uses the raw milliseconds, not the truncated dates, so an expiry at 09:00
            // today with now at 18:00 counts as passed, and dayDiff there is 0.
            if (currentTime > subscriptionDetail.expireTime) {
                Log.d(TAG, "getDaysDiff: accounthold and expire state.");
                LocalDate startDatee = endDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
                LocalDate endDatee = startDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
                // Days since expiry: expiry truncated to 8 March and now to 10 March gives 2.
                dayDiff = ChronoUnit.DAYS.between(startDatee, endDatee);

                if (subscriptionDetail == null) {
                    return;
                }
                // Auto-renewing past expiry yields checkState -1 and purchaseState 0, the exact
                // pair getSubscriptionState treats as account hold.
                if (subscriptionDetail.autoRenewing) {
                    checkState = -1;
                    subscriptionDetail.purchaseState = 0;
                    Log.i(TAG, "getDaysDiff: accountHold state isAutoRenewing = " + subscriptionDetail.autoRenewing + ", purchaseState = " + subscriptionDetail.purchaseState + ", checkState = " + checkState);
                } else {
                    // Not renewing past expiry yields checkState 0, dayDiff -1 and purchaseState
                    // 1, the pair treated as expired.
                    checkState = 0;
                    dayDiff = -1;
                    subscriptionDetail.purchaseState = 1;
                    Log.i(TAG, "getDaysDiff: Expire state isAutoRenewing = " + subscriptionDetail.autoRenewing + ", purchaseState = " + subscriptionDetail.purchaseState + ", checkState = " + checkState);
                }
            } else {
                // Days left until expiry: now truncated to 10 March and expiry to 13 March gives
                // 3; purchaseState is left as it is.
                LocalDate startDatee = startDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
                LocalDate endDatee = endDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
                dayDiff = ChronoUnit.DAYS.between(startDatee, endDatee);
                // checkState 1 covers both renew and cancel; getSubscriptionState then tells them
                // apart by autoRenewing.
                checkState = 1;
                Log.i(TAG, "getDaysDiff: renew or cancel state. isAutoRenew :- " + subscriptionDetail.autoRenewing + ", dayDiff :- " + dayDiff + ", purchaseState :- " + subscriptionDetail.purchaseState + ", checkState :- " + checkState);
            }
        } catch (ParseException e) {
            // A parse failure leaves dayDiff and checkState at their previous values, so
            // getSubscriptionState would act on stale state.
            e.printStackTrace();
        }
    }

    /**
     * Logs the purchase and expiry times as both milliseconds and readable dates; the final
     * assignment writes back the value it read, so subscriptionDetail is left unchanged.
     * subscriptionDetail must be non-null.
     */
    public final void getExpiredDate() {
        long purchaseTime;

        DateFormat simple = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

        purchaseTime = subscriptionDetail.purchaseTime;
        long expireTime = subscriptionDetail.expireTime;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(purchaseTime);
        Log.i(TAG, "getExpiredDate: purchase time in TimeMillis :- " + purchaseTime + ", in Date Format :- " + simple.format(calendar.getTime()));


        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(expireTime);
        Log.i(TAG, "getExpiredDate: Expire time in TimeMillis :- " + expireTime + ", in Date Format :- " + simple.format(calendar1.getTime()));

        subscriptionDetail.expireTime = expireTime;
    }

    /**
     * isRestoreClick is true for the restore button and false for a card click; the method either
     * shows the restore dialog, returns quietly, or shows a nothing-to-restore toast.
     */
    public final void getRestorePurchaseProductID(boolean isRestoreClick) {
        Log.d(TAG, "getRestorePurchaseProductID: use for inApp SkuType.");
        restorePackageIds = new ArrayList<>();
        purchasedPackageIds = new ArrayList<>();

        // Both the null check and the size check on the purchases holder are needed; a null value
        // or an empty list both go to the nothing-purchased path.
        if (purchasesLiveData.d() != null && purchasesLiveData.d().size() > 0) {
            Log.d(TAG, "getRestorePurchaseProductID: purchased is not null.");

            // A restore click sets restore mode directly; a card click starts in purchase mode and
            // switches to restore mode when the clicked id matches a purchased id.
            if (purchasedPackageIds.size() > 0) {
                Log.d(TAG, "getRestorePurchaseProductID: purchasedPackageID not null.");
                if (isRestoreClick) {
                    Log.d(TAG, "getRestorePurchaseProductID: restore btn click is true and purchaseIDClick is false");
                    isRestoreClicked = true;
                    isPurchaseClicked = false;
                } else {
                    isRestoreClicked = false;
                    isPurchaseClicked = true;

                    Log.d(TAG, "getRestorePurchaseProductID: restore btn click is false and purchaseIDClick is true");

                    for (int i = 0; i < purchasedPackageIds.size(); i++) {
                        Log.i(TAG, "getRestorePurchaseProductID:  click purchase package :- " + clickedPackageId);
                        // equals is case-sensitive here, unlike the equalsIgnoreCase checks
                        // elsewhere, and a null clickedPackageId never matches.
                        if (purchasedPackageIds.get(i).equals(clickedPackageId)) {
                            isRestoreClicked = true;
                            isPurchaseClicked = false;
                            Log.d(TAG, "getRestorePurchaseProductID: clickedPackageID equal to purchasedPackageIDrestore btn click is true and purchaseIDClick is false");
                        }
                    }

                }

                // The flag defaults to true and is cleared after the dialog is shown, so the
                // dialog appears once until something sets go_for_purchase back to true.
                if (preferences.getBoolean("go_for_purchase", true)) {
                    final Dialog dialog = new Dialog(context);

                    dialog.setContentView(R.layout.restore_bepro_layout);

                    final TextView customTvRestore, tvPurchase, tvBePro, tvMsg;
                    final LinearLayout llBePro, llFirstPackage, llSecondPackage, llThirdPackage,
                            customllRestore, restoreButton, purchaseButton, llFourthPackage,
                            llFivethPackage, llSixthPackage, llSeventhPackage;
                    final TextView tvFirstPackage, tvSecondPackage, tvThirdPackage, tvFourthPackage, tvFivethPackage, tvSixthPackage, tvSeventhPackage;
                    customTvRestore = dialog.findViewById(R.id.custom_tv_restore);
                    tvPurchase = dialog.findViewById(R.id.tv_purchase);
                    llBePro = dialog.findViewById(R.id.custom_ll_bepro);
                    customllRestore = dialog.findViewById(R.id.custom_ll_restore);
                    tvMsg = dialog.findViewById(R.id.tv_restore_msg);
                    restoreButton = dialog.findViewById(R.id.restore_btn);
                    purchaseButton = dialog.findViewById(R.id.purchase_btn);
                    tvFirstPackage = dialog.findViewById(R.id.tv_firstPackage);
                    tvSecondPackage = dialog.findViewById(R.id.tv_secondPackage);
                    tvThirdPackage = dialog.findViewById(R.id.tv_thirdPackage);
                    tvFourthPackage = dialog.findViewById(R.id.tv_fourthPackage);
                    tvFivethPackage = dialog.findViewById(R.id.tv_fivethPackage);
                    tvSixthPackage = dialog.findViewById(R.id.tv_sixthPackage);
                    tvSeventhPackage = dialog.findViewById(R.id.tv_seventhPackage);
                    tvBePro = dialog.findViewById(R.id.tv_bepro);
                    llFirstPackage = dialog.findViewById(R.id.ll_firstPackage);
                    llSecondPackage = dialog.findViewById(R.id.ll_secondPackage);
                    llThirdPackage = dialog.findViewById(R.id.ll_thirdPackage);
                    llFourthPackage = dialog.findViewById(R.id.ll_fourthPackage);
                    llFivethPackage = dialog.findViewById(R.id.ll_fivethPackage);
                    llSixthPackage = dialog.findViewById(R.id.ll_sixthPackage);
                    llSeventhPackage = dialog.findViewById(R.id.ll_seventhPackage);

                    // All seven package rows start hidden, and the loop below reveals one row per
                    // restore id in order.
                    llFirstPackage.setVisibility(View.GONE);
                    llSecondPackage.setVisibility(View.GONE);
                    llThirdPackage.setVisibility(View.GONE);
                    llFourthPackage.setVisibility(View.GONE);
                    llFivethPackage.setVisibility(View.GONE);
                    llSixthPackage.setVisibility(View.GONE);
                    llSeventhPackage.setVisibility(View.GONE);

                    dialog.setCancelable(true);

                    // This editor is shared by the button and dismiss listeners so that their
                    // preference writes go through one object.
                    final SharedPreferences.Editor pref = preferences.edit();

                    tvMsg.setText(messages.get("msgInAppRestoreAlert"));
                    customTvRestore.setText(messages.get("lblRestoreInApp"));
                    // Index 0 to 6 maps to the first to seventh row; with no default case, any ids
                    // past the seventh get no row but are still printed.
                    for (int i = 0; i < restorePackageIds.size(); i++) {

                        switch (i) {
                            case 0:
                                llFirstPackage.setVisibility(View.VISIBLE);
                                tvFirstPackage.setText(restorePackageIds.get(i));
                                break;
                            case 1:
                                llSecondPackage.setVisibility(View.VISIBLE);
                                tvSecondPackage.setText(restorePackageIds.get(i));
                                break;
                            case 2:
                                llThirdPackage.setVisibility(View.VISIBLE);
                                tvThirdPackage.setText(restorePackageIds.get(i));
                                break;
                            case 3:
                                llFourthPackage.setVisibility(View.VISIBLE);
                                tvFourthPackage.setText(restorePackageIds.get(i));
                                break;
                            case 4:
                                llFivethPackage.setVisibility(View.VISIBLE);
                                tvFivethPackage.setText(restorePackageIds.get(i));
                                break;

                            case 5:
                                llSixthPackage.setVisibility(View.VISIBLE);
                                tvSixthPackage.setText(restorePackageIds.get(i));
                                break;
                            case 6:
                                llSeventhPackage.setVisibility(View.VISIBLE);
                                tvSeventhPackage.setText(restorePackageIds.get(i));
                                break;

                        }
                        System.out.println("print msg :- " + restorePackageIds.get(i));
                    }

                    // The purchase section shows only in pure purchase mode. The clicked id picks
                    // the text: the remove-ads id shows lblWordsInappMsg and the global premium id
                    // shows lblFullAppInappTitle. Any other id leaves tvPurchase with its layout
                    // text.
                    if (isPurchaseClicked && !isRestoreClicked) {

                        if (clickedPackageId.equalsIgnoreCase("com.seltavik.ld.lang.removeads")) {
                            tvPurchase.setText(messages.get("lblWordsInappMsg"));
                        } else if (clickedPackageId.equalsIgnoreCase("com.seltavik.ld.lang.global_premium")) {
                            tvPurchase.setText(messages.get("lblFullAppInappTitle"));
                        }

                        tvBePro.setText(messages.get("lblBePro"));
                        llBePro.setVisibility(View.VISIBLE);
                    } else {
                        llBePro.setVisibility(View.GONE);
                    }

                    // The button listeners get the editor and the dialog, while the two text-view
                    // listeners get only their matching button.
                    restoreButton.setOnClickListener(new RestoreClickListener(this, pref, dialog));

                    customTvRestore.setOnClickListener(new RestoreViewClickListener(this, restoreButton));

                    purchaseButton.setOnClickListener(new PurchaseClickListener(this, pref, dialog));

                    tvBePro.setOnClickListener(new PurchaseTextClickListener(this, purchaseButton));

                    dialog.setOnDismissListener(new DialogDismissListener(this, pref, dialog));
                    dialog.show();

                    Log.d(TAG, "getRestorePurchaseProductID: call customDialogForPurchaseOrRestoreForSingleApp method.");

                    // This write goes through the field editor, not the local one, so
                    // preferencesEditor must be set even though the dialog code uses its own
                    // editor.
                    preferencesEditor.putBoolean("go_for_purchase", false).apply();
                }
                // Returning here skips the nothing-to-restore toast for both modes.
                return;
            }
            Log.d(TAG, "getRestorePurchaseProductID: purchased is null.");
            // A card click with nothing purchased returns silently, so onCardClick can go on to
            // start the purchase; only a restore click reaches the toast.
            if (!isRestoreClick) {
                return;
            }
        } else {
            Log.d(TAG, "getRestorePurchaseProductID: purchased is null.");
            // Same rule as above for the case where the purchases holder is null or empty.
            if (!isRestoreClick) {
                return;
            }
        }

        // nothing to restore: tell the user
        isRestoreClicked = false;
        // The toast is centered vertically so it is not shown at the default bottom position.
        Toast toast = Toast.makeText(context, messages.get("lblAlertRestoreUnpurchased"), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    /**
     * Chooses the card state from the autoRenewing, checkState and purchaseState triple: true/1/1
     * is renew, false/1/1 is cancel, true/-1/0 is account hold, false/0/1 is expired, and any
     * other triple gets the purchase card. getDaysDiff must run first.
     */
    public final void getSubscriptionState() {
        Log.d(TAG, "getSubscriptionstate: start to check subscription state.");

        Log.i(TAG, "isRenewState: isAutoRenewing = " + subscriptionDetail.autoRenewing + ", checkState = " + checkState + ", purchaseState =" + dayDiff);
        if (subscriptionDetail.autoRenewing && checkState == 1 && subscriptionDetail.purchaseState == 1) {

            // hasNoSubscription is negated, so the sync below runs only when the local table holds
            // a row to compare against.
            if (!UserDatabase.getInstance(context).hasNoSubscription()) {
                PurchaseDetail lastRowFromSubscriptionTable = UserDatabase.getInstance(context).getLastSubscription();
                // Same token with a different expiry means the same subscription has renewed, so
                // the table is cleared and the current detail is saved as its only row.
                if (subscriptionDetail.purchaseToken.equalsIgnoreCase(lastRowFromSubscriptionTable.purchaseToken)) {

                    if (subscriptionDetail.expireTime != lastRowFromSubscriptionTable.expireTime) {
                        UserDatabase.getInstance(context).deleteSubscriptions();
                        ArrayList<PurchaseDetail> purchaseDetails = new ArrayList<>();
                        purchaseDetails.add(subscriptionDetail);

                        Log.i(TAG, "getSubscriptionstate: (isRenewState)userDb data of subscription update with new renew subscription detail. purchaseToken = " + subscriptionDetail.purchaseToken + ", purchaseState = " + subscriptionDetail.purchaseState + ", purchaseTime = " + subscriptionDetail.purchaseTime + ", isAutoRenewing = " + subscriptionDetail.autoRenewing);

                        UserDatabase.getInstance(context).insertSubscriptions(purchaseDetails);
                    }
                }
            }


            // Leaving account hold clears the flag; commit writes synchronously so later reads in
            // this flow see the new value.
            if (preferences.getBoolean("subscription_in_accounthold_state", false)) {
                preferencesEditor.putBoolean("subscription_in_accounthold_state", false).commit();
            }

            // The message embeds expireTime as raw epoch milliseconds, not a formatted date.
            setCardDetails("your subscription is auto renew at " + subscriptionDetail.expireTime, "renewState");

            subscriptionState = "renewState";
            Log.i(TAG, "getSubscriptionstate: (isRenewState) subscription msg :- your subscription is auto renew at " + subscriptionDetail.expireTime);

        } else {
            Log.i(TAG, "isCancel: isAutoRenewing = " + subscriptionDetail.autoRenewing + ", checkState = " + checkState + ", purchaseState =" + subscriptionDetail.purchaseState);
            // Cancel state: still inside the paid period, but auto-renew is off.
            if (!subscriptionDetail.autoRenewing && checkState == 1 && subscriptionDetail.purchaseState == 1) {

                if (!UserDatabase.getInstance(context).hasNoSubscription()) {
                    PurchaseDetail lastRowFromSubscriptionTable = UserDatabase.getInstance(context).getLastSubscription();
                    if (subscriptionDetail.purchaseToken.equalsIgnoreCase(lastRowFromSubscriptionTable.purchaseToken)) {

                        // Same token and purchase time while the stored row still says
                        // auto-renewing means only the renew setting changed. The new detail is
                        // uploaded and then replaces the stored row.
                        if (subscriptionDetail.purchaseTime == lastRowFromSubscriptionTable.purchaseTime) {

                            if (lastRowFromSubscriptionTable.autoRenewing) {

                                AppUtil.uploadSubscription(context, subscriptionDetail);

                                UserDatabase.getInstance(context).deleteSubscriptions();
                                ArrayList<PurchaseDetail> purchaseDetails = new ArrayList<>();
                                purchaseDetails.add(subscriptionDetail);

                                Log.i(TAG, "getSubscriptionstate: (isCancel)userDb data of subscription update with new renew subscription detail. purchaseToken = " + subscriptionDetail.purchaseToken + ", purchaseState = " + subscriptionDetail.purchaseState + ", purchaseTime = " + subscriptionDetail.purchaseTime + ", isAutoRenewing = " + subscriptionDetail.autoRenewing);

                                UserDatabase.getInstance(context).insertSubscriptions(purchaseDetails);
                            }
                        }
                    }
                }

                setCardDetails("your subscription is expire at " + subscriptionDetail.expireTime, "cancelState");

                subscriptionState = "cancelState";

                Log.i(TAG, "getSubscriptionstate: (isCancel) subscription msg :- your subscription is expire at " + subscriptionDetail.expireTime);

            } else {
                Log.i(TAG, "isAccountHold: isAutoRenewing = " + subscriptionDetail.autoRenewing + ", checkState = " + checkState + ", purchaseState = " + subscriptionDetail.purchaseState);
                // Account hold: auto-renew is still on but expiry has passed, so getDaysDiff reset
                // purchaseState to 0.
                if (subscriptionDetail.autoRenewing && checkState == -1 && subscriptionDetail.purchaseState == 0) {

                    setCardDetails("There is a problem with your subscription. Click here to go to the" +
                            "Google Play subscription settings to fix your payment method.", "accountHoldState");

                    subscriptionState = "accountHoldState";

                    // The flag is committed so other checks can see the hold, and it is cleared
                    // again when the renew or expired state is reached.
                    preferencesEditor.putBoolean("subscription_in_accounthold_state", true).commit();

                    Log.i(TAG, "getSubscriptionstate: (isAccountHold) subscription msg :- There is a problem with your subscription. Click here to go to the" +
                            "Google Play subscription settings to fix your payment method.");

                    // lock all purchased benefits
                    if (preferences.getBoolean("to_check_inapp_for_global_package", false)) {
                        Log.d(TAG, "lockBenefitOfApp: currentTime is greater than expire time and purchase subs list size is 0, then lock everything.");
                        preferencesEditor.putBoolean("to_check_inapp_for_global_package", false);
                        preferencesEditor.putBoolean("to_check_inapp_for_base_language_switch", false);
                        preferencesEditor.putBoolean("isPremium", false);
                        preferencesEditor.putBoolean("to_check_remove_ads_inapp", false);
                        preferencesEditor.putBoolean("isTargetPurchased", false);
                        preferencesEditor.putBoolean("inapp_for_full_target_package", false);
                        preferencesEditor.putBoolean("single_target_lang_purchased", false);
                        preferencesEditor.commit();


                        // Locking works only when the global-package flag was set. It removes
                        // every known language from the target store and then adds back only the
                        // current target language. Then it removes every other language from the
                        // potpourri store. For example, with languages A, B and C and target B,
                        // the target store keeps B and the potpourri store loses A and C.
                        final ArrayList<String> allTargetLanguages = WordQueries.getInstance(context).getLanguageNames();


                        final TargetLanguageStore targetLanguageStore = new TargetLanguageStore(context);
                        targetLanguageStore.load(context);

                        for (int i = 0; i < allTargetLanguages.size(); ++i) {
                            targetLanguageStore.remove(allTargetLanguages.get(i));
                        }

                        targetLanguageStore.save(context);


                        HashMap<String, String> map = new HashMap<String, String>();
                        ArrayList<String> list = new ArrayList<>();
                        targetLanguageStore.load(context);
                        // target_language_id defaults to 0 when missing, and the store is reloaded
                        // before the add so the removals saved above are the starting point.
                        targetLanguageStore.add(WordQueries.getInstance(context).upperKeyTypeName(preferences.getInt("target_language_id", 0)));
                        targetLanguageStore.save(context);


                        ArrayList<String> returnList = WordQueries.getInstance(context).getLanguageNames();


                        final PotpourriLanguageStore potpourriLanguageStore = new PotpourriLanguageStore(context);
                        potpourriLanguageStore.load(context);

                        // The potpourri check reads returnList by the index of allTargetLanguages,
                        // so both lists are walked in step.
                        for (int i = 0; i < allTargetLanguages.size(); ++i) {
                            if (!returnList.get(i).equalsIgnoreCase(WordQueries.getInstance(context).upperKeyTypeName(preferences.getInt("target_language_id", 0)))) {
                                potpourriLanguageStore.remove(allTargetLanguages.get(i));
                            }
                        }


                        potpourriLanguageStore.save(context);


                        // These two flags are written after the language stores are saved, marking
                        // that no subscription is active.
                        preferencesEditor.putBoolean("subscription_in_auto_renew", false);
                        preferencesEditor.putBoolean("no_subscription_purchase", true);
                        preferencesEditor.commit();
                    }

                } else {
                    Log.i(TAG, "isExpireState: isAutoRenewing = " + subscriptionDetail.autoRenewing + ", checkState = " + checkState + ", purchaseState = " + subscriptionDetail.purchaseState);
                    // Expired state: renewal off and expiry passed; the local subscription table
                    // is emptied and the purchase card is shown.
                    if (!subscriptionDetail.autoRenewing && checkState == 0 && subscriptionDetail.purchaseState == 1) {

                        Toast.makeText(context, "your subsrciption plan expired.", Toast.LENGTH_LONG).show();

                        // The local row is deleted before the flags change, so a later
                        // getSubscriptionState finds no stored row to sync against.
                        UserDatabase.getInstance(context).deleteSubscriptions();
                        preferencesEditor.putBoolean("subscription_in_auto_renew", false);
                        preferencesEditor.putBoolean("no_subscription_purchase", false);
                        preferencesEditor.commit();

                        // subscriptionState is set to purchaseState so a later card click takes
                        // the purchase path again.
                        setCardDetails("Get complete app unlock and ads free for one month.", "purchaseState");

                        subscriptionState = "purchaseState";

                        Log.d(TAG, "getSubscriptionstate: (isExpireState) subscription msg :-Get complete app unlock and ads free for one month.");

                        if (preferences.getBoolean("subscription_in_accounthold_state", false)) {
                            preferencesEditor.putBoolean("subscription_in_accounthold_state", false).commit();
                        }

                        // lock all purchased benefits
                        if (preferences.getBoolean("to_check_inapp_for_global_package", false)) {
                            Log.d(TAG, "lockBenefitOfApp: currentTime is greater than expire time and purchase subs list size is 0, then lock everything.");
                            preferencesEditor.putBoolean("to_check_inapp_for_global_package", false);
                            preferencesEditor.putBoolean("to_check_inapp_for_base_language_switch", false);
                            preferencesEditor.putBoolean("isPremium", false);
                            preferencesEditor.putBoolean("to_check_remove_ads_inapp", false);
                            preferencesEditor.putBoolean("isTargetPurchased", false);
                            preferencesEditor.putBoolean("inapp_for_full_target_package", false);
                            preferencesEditor.putBoolean("single_target_lang_purchased", false);
                            preferencesEditor.commit();


                            final ArrayList<String> allTargetLanguages = WordQueries.getInstance(context).getLanguageNames();


                            final TargetLanguageStore targetLanguageStore = new TargetLanguageStore(context);
                            targetLanguageStore.load(context);

                            for (int i = 0; i < allTargetLanguages.size(); ++i) {
                                targetLanguageStore.remove(allTargetLanguages.get(i));
                            }

                            targetLanguageStore.save(context);


                            HashMap<String, String> map = new HashMap<String, String>();
                            ArrayList<String> list = new ArrayList<>();
                            targetLanguageStore.load(context);
                            targetLanguageStore.add(WordQueries.getInstance(context).upperKeyTypeName(preferences.getInt("target_language_id", 0)));
                            targetLanguageStore.save(context);


                            ArrayList<String> returnList = WordQueries.getInstance(context).getLanguageNames();


                            final PotpourriLanguageStore potpourriLanguageStore = new PotpourriLanguageStore(context);
                            potpourriLanguageStore.load(context);

                            for (int i = 0; i < allTargetLanguages.size(); ++i) {
                                if (!returnList.get(i).equalsIgnoreCase(WordQueries.getInstance(context).upperKeyTypeName(preferences.getInt("target_language_id", 0)))) {
                                    potpourriLanguageStore.remove(allTargetLanguages.get(i));
                                }
                            }


                            potpourriLanguageStore.save(context);


                            preferencesEditor.putBoolean("subscription_in_auto_renew", false);
                            preferencesEditor.putBoolean("no_subscription_purchase", true);
                            preferencesEditor.commit();
                        }

                        // The user's Firestore subscription document is removed last, after the
                        // local state is reset.
                        deleteSubscriptionDocument();

                    } else {
                        // Fallback for any other triple: clears the hold flag and shows the
                        // purchase card, but leaves subscriptionState at its previous value.
                        if (preferences.getBoolean("subscription_in_accounthold_state", false)) {
                            preferencesEditor.putBoolean("subscription_in_accounthold_state", false).commit();
                        }

                        setCardDetails("Get complete app unlock and ads free for one month.", "purchaseState");
                        Log.d(TAG, "getSubscriptionstate: subscription call for purchase.");
                    }
                }
            }
        }

    }



    /**
     * Handles the result of the subscription_details query made from a card click. It parses each
     * document into a PurchaseDetail, and the last document that parses wins. It returns early
     * while the stored expiry has not passed. Otherwise it checks the subscription with Google's
     * API, deletes the document and starts a purchase.
     */
    public void getSubscriptionDetailsFromFirebaseCardClick(e.f.b.b.n.i_2<y> task) {
        if (task.t()) {
            Log.i(TAG, "getSubscriptionDetailsFromFirebaseCardClick: task is successful" + task.p().d().size());
            // With no documents, nothing is parsed and control falls through to callForPurchase,
            // so a user with no stored subscription goes straight to buying.
            if (task.p().d().size() > 0) {

                ArrayList<PurchaseDetail> subscriptionDetails = new ArrayList<>();

                PurchaseDetail detail = null;
                // Every document overwrites detail, so with several documents only the last one
                // that parsed cleanly is used.
                for (x document : task.p()) {
                    Log.d(TAG, "getSubscriptionDetailsFromFirebaseCardClick: task is successful" + document.d());

                    // A missing field or wrong type throws inside this block; it is logged, and
                    // detail keeps the value from the previous document.
                    try {

                        String orderId = document.b().get("subscription_orderid").toString();
                        String purchaseToken = document.b().get("subscription_purchasetoken").toString();
                        String sku = document.b().get("subscription_sku").toString();
                        int purchaseState = ((Long)document.b().get("subscription_purchasestate")).intValue();
                        int purchasetime = ((Long)document.b().get("subscription_purchasetime")).intValue();
                        int expireTime = ((Long)document.b().get("subscription_expiretime")).intValue();
                        boolean isAutoRenewing = (Boolean) document.b().get("subscription_isautorenewing");

                        detail = new PurchaseDetail(orderId, purchaseToken, sku, purchaseState,
                                purchasetime, expireTime, isAutoRenewing);

                        Log.i(TAG, "getSubscriptionDetailsFromFirebaseCardClick: subscription detail :- purchaseToken = " + detail.purchaseToken + ", sku = " + detail.sku + ", purchaseState = " + detail.purchaseState + ", purchaseTime = " + detail.purchaseTime + ", isAutoRenewing = " + detail.autoRenewing + ", expireTime = " + detail.expireTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // The list is built but only detail is used below.
                subscriptionDetails.add(detail);


                // While currentTime has not passed the stored expiry, the method returns before
                // callForPurchase, so an active subscription does not trigger another purchase.
                if (currentTime <= detail.expireTime) {
                    return;
                }
                // requireNonNull throws NullPointerException if the fetch returns null, which
                // stops the method before the document is deleted.
                e.f.c.b.a.c.a apisubscriptionResponse = AppUtil.fetchGoogleSubscription(detail, context);
                Objects.requireNonNull(apisubscriptionResponse);

                // values of the API response are not available here
                Log.i(TAG, "getSubscriptionDetailsFromFirebaseCardClick: subscription detail from api :- purchaseToken = " + null + ", purchaseState = " + null + ", purchaseTime = " + null + ", isAutoRenewing = " + null + ", expireTime = " + null);
                deleteSubscriptionDocument();

            } else {
                Log.d(TAG, "getSubscriptionDetailsFromFirebase:-task result size is zero, that mean no subscription purchase by this user.");

            }

        } else {
            Log.i(TAG, "getSubscriptionDetailsFromFirebaseCardClick: fireStore Error getting documents: ", task.o());
            Log.i(TAG, "getSubscriptionDetailsFromFirebaseCardClick : subscriptionTable is empty. subscription msg :-Get complete app unlock and ads free for one month.");
        }

        // Reached after the empty result, after a failed query, and after an expired record is
        // cleaned up.
        callForPurchase();
    }

    /**
     * Same parsing and expiry check as the card-click handler, but it ends by showing the purchase
     * card instead of starting a purchase.
     */
    public void getSubscriptionDetailsFromFirebase(e.f.b.b.n.i_2<y> task) {
        if (task.t()) {
            Log.i(TAG, "getSubscriptionDetailsFromFirebase: task is successful" + task.p().d().size());
            if (task.p().d().size() > 0) {

                ArrayList<PurchaseDetail> subscriptionDetails = new ArrayList<>();

                PurchaseDetail detail = null;
                for (x document : task.p()) {
                    Log.d(TAG, "getSubscriptionDetailsFromFirebase: task is successful" + document.d());

                    try {

                        String orderId = document.b().get("subscription_orderid").toString();
                        String purchaseToken = document.b().get("subscription_purchasetoken").toString();
                        String sku = document.b().get("subscription_sku").toString();
                        int purchaseState = ((Long)document.b().get("subscription_purchasestate")).intValue();
                        int purchasetime = ((Long)document.b().get("subscription_purchasetime")).intValue();
                        int expireTime = ((Long)document.b().get("subscription_expiretime")).intValue();
                        boolean isAutoRenewing = (Boolean) document.b().get("subscription_isautorenewing");

                        detail = new PurchaseDetail(orderId, purchaseToken, sku, purchaseState,
                                purchasetime, expireTime, isAutoRenewing);

                        Log.i(TAG, "getSubscriptionDetailsFromFirebase: subscription detail :- purchaseToken = " + detail.purchaseToken + ", sku = " + detail.sku + ", purchaseState = " + detail.purchaseState + ", purchaseTime = " + detail.purchaseTime + ", isAutoRenewing = " + detail.autoRenewing + ", expireTime = " + detail.expireTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                subscriptionDetails.add(detail);


                // An unexpired stored subscription returns here, so the purchase card below is not
                // set in that case.
                if (currentTime <= detail.expireTime) {
                    return;
                }
                e.f.c.b.a.c.a apisubscriptionResponse = AppUtil.fetchGoogleSubscription(detail, context);
                Objects.requireNonNull(apisubscriptionResponse);

                // values of the API response are not available here
                Log.i(TAG, "getSubscriptionDetailsFromFirebase: subscription detail from api :- purchaseToken = " + null + ", purchaseState = " + null + ", purchaseTime = " + null + ", isAutoRenewing = " + null + ", expireTime = " + null);
                deleteSubscriptionDocument();
            } else {
                Log.d(TAG, "getSubscriptionDetailsFromFirebase:-task result size is zero, that mean no subscription purchase by this user.");

            }

        } else {
            Log.i(TAG, "getSubscriptionDetailsFromFirebase: fireStore Error getting documents: ", task.o());
            Log.i(TAG, "getSubscriptionDetailsFromFirebase : subscriptionTable is empty. subscription msg :-Get complete app unlock and ads free for one month.");
        }

        // Reached after the empty result, after a failed query, and after an expired record is
        // cleaned up.
        setCardDetails("Get complete app unlock and ads free for one month.", "purchaseState");
    }

    /**
     * datapos indexes cards, so setCardDetails must have filled the list first. In-app cards go
     * through the restore check and may start a purchase. Subscription cards need a signed-in user
     * and then either redirect, unlock or query Firestore.
     */
    public void onCardClick(final int datapos) {

        // The skuType comparison ignores case, so only the exact word inapp in any casing selects
        // the in-app path; every other type is handled as a subscription.
        if (cards.get(datapos).skuType.equalsIgnoreCase("inapp")) {

            Log.d(TAG, "onCardClick: skuType of click card is InApp");
            if (inAppSkuDetails.d() != null) {

                Log.d(TAG, "onCardClick: skusWithSkuDetails get value is not  null");
                // clickedPackageId is set before the restore check because that check compares
                // purchased ids against it.
                clickedPackageId = cards.get(datapos).productId;

                Log.d(TAG, "onCardClick: call getRestorePurchasedProductID with false isRestoreClick boolean.");
                // Passing false marks this as a card click, so with nothing purchased the check
                // returns quietly instead of showing the toast.
                getRestorePurchaseProductID(false);

                selectedSkuDetails = inAppSkuDetails.d().get(cards.get(datapos).productId);

                // The purchase starts only when the restore check found no purchased ids;
                // otherwise the restore dialog handles the click.
                if (purchasedPackageIds.size() == 0) {
                    Log.i(TAG, "onCardClick: purchasedPackageID size is zero and call callForPurchase method" + cards.get(datapos).productId);
                    callForPurchase();
                }


                if (selectedSkuDetails != null &&
                        selectedSkuDetails.b().equalsIgnoreCase("android.test.purchased")) {


                    String packageId = cards.get(datapos).productId;
                    if (packageId.equalsIgnoreCase("com.seltavik.ld.lang.global_premium")) {
                    } else if (packageId.equalsIgnoreCase("com.seltavik.ld.lang.removeads")) {
                    }

                }

            } else {
                AppUtil.showLongToast(context, messages.get("msgInAppProblem"));
                System.out.println("SubcriptionViewModel skudetail  null");
            }
        } else {
            // Subscription cards need a signed-in user. The two branches below start the login
            // flow by clicking the shared user-name view, and each one sets flags that mark the
            // login as coming from this page.
            Log.d(TAG, "onCardClick: skuType of click card is Subs");

            if (FirebaseAuth.getInstance().f == null) {
                preferencesEditor.putBoolean("guest_login_not_show", true).apply();
                preferencesEditor.putBoolean("login_from_subscription_page", true).apply();
                ActionBarWithNavigationActivity.appContext2 = context;
                ActionBarWithNavigationActivity.userNameView.performClick();

                Log.d(TAG, "onCardClick: call for login when no login exist.");
            } else if (FirebaseAuth.getInstance().f.P0()) {

                // The branch logged as a guest login sets only the page flag, not
                // guest_login_not_show, before starting login.
                preferencesEditor.putBoolean("login_from_subscription_page", true).apply();
                ActionBarWithNavigationActivity.appContext2 = context;
                ActionBarWithNavigationActivity.userNameView.performClick();

                Log.d(TAG, "onCardClick: call for login when guest login exist.");
            }

            // The login prompt does not block, so this same click continues only for the signed-in
            // branch that passed neither check above.
            if (FirebaseAuth.getInstance().f != null && !FirebaseAuth.getInstance().f.P0()) {
                if (subsSkuDetails.d() != null) {
                    Log.d(TAG, "onCardClick: subsSkusWithSkuDetail is not null");
                    selectedSkuDetails = subsSkuDetails.d().get(cards.get(datapos).productId);
                    // An existing renew, cancel or hold state sends the user to the store's
                    // subscription page for this sku, and the screen is then finished.
                    if (subscriptionState.equalsIgnoreCase("cancelState") || subscriptionState.equalsIgnoreCase("accountHoldState") || subscriptionState.equalsIgnoreCase("renewState")) {

                        Log.i(TAG, "onCardClick: subscriptionState is " + subscriptionState + "call resubscription method.");
                        String item_id = cards.get(datapos).productId;
                        // The query carries the card's product id and this app's package name, so
                        // the page opens on the matching subscription.
                        Uri uri = Uri.parse("https://play.google.com/store/account/subscriptions?sku="
                                + item_id
                                + "&package="
                                + "com.ma.ldlang.scandinavian");

                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // The screen is finished right after the view intent starts.
                        context.startActivity(intent);
                        ((Activity)context).finish();

                    } else {


                        // The unlock and query paths below need the network; when offline, an
                        // alert is shown instead.
                        if (AppUtil.checkNetwork(context,false, null)) {

                            // Restore state unlocks every benefit flag and records every language
                            // in the target and base-language preference files.
                            if (subscriptionState.equalsIgnoreCase("restoreState")) {
                                Toast.makeText(context, "Already purchased.", Toast.LENGTH_LONG).show();

                                Log.i(TAG, "onCardClick: subscriptionState is " + subscriptionState + "call unlockBenefit method.");

                                // A pending target-language change is applied before unlocking,
                                // and its flag is cleared in the same batch as the unlock flags.
                                if (preferences.getBoolean("CHANGE_CALL_SELECT_TARGET_LANG", false)) {
                                    // Language not available so add selected to target.
                                    WordQueries.getInstance(context).changeTargetLanguage(preferences.getInt("target_language_id",0),context);
                                    preferencesEditor.putBoolean("CHANGE_CALL_SELECT_TARGET_LANG", false);
                                }

                                // All benefit flags are turned on together and written with one
                                // synchronous commit.
                                preferencesEditor.putBoolean("to_check_inapp_for_global_package", true);
                                preferencesEditor.putBoolean("to_check_inapp_for_base_language_switch", true);
                                preferencesEditor.putBoolean("isPremium", true);
                                preferencesEditor.putBoolean("to_check_remove_ads_inapp", true);
                                preferencesEditor.putBoolean("isTargetPurchased", true);
                                preferencesEditor.putBoolean("inapp_for_full_target_package", true);
                                preferencesEditor.putBoolean("single_target_lang_purchased", true);
                                preferencesEditor.commit();
                                // The merge below only adds languages that are missing: a saved
                                // set of A with languages A and B becomes A and B, and existing
                                // entries keep their values.
                                ArrayList<String> allTargetLanguages = WordQueries.getInstance(context).getLanguageNames();

                                HashMap<String, String> map = new HashMap<String, String>();
                                ArrayList<String> list = new ArrayList<>();

                                if (context != null) {
                                    SharedPreferences prefs;
                                    prefs = context.getSharedPreferences("to_check_record_of_target_languages",
                                            Context.MODE_PRIVATE);
                                    map = (HashMap<String, String>) prefs.getAll();
                                }

                                if (map == null) {
                                    map = new HashMap<>();
                                    list = new ArrayList<String>();
                                }

                                // Each language is stored with itself as both key and value.
                                for (int i = 0; i < allTargetLanguages.size(); i++) {
                                    String language = allTargetLanguages.get(i);
                                    if (map.get(language) == null) {
                                        list.add(language);
                                        map.put(language, language);
                                    }
                                }

                                SharedPreferences prefs = context.getSharedPreferences("to_check_record_of_target_languages",
                                        Context.MODE_PRIVATE);
                                // The file is cleared before it is rewritten, so it ends up
                                // holding exactly the merged map.
                                SharedPreferences.Editor editor_record_languages = prefs.edit().clear();
                                Set<String> keys = map.keySet();
                                Iterator<String> i = keys.iterator();
                                String language;

                                while (i.hasNext()) {
                                    language = i.next();
                                    editor_record_languages.putString(language, map.get(language));
                                }
                                editor_record_languages.commit();

                                // Base Language
                                map = new HashMap<>();
                                list = new ArrayList<>();
                                // The base-language file is merged the same way, from the same
                                // language list.
                                prefs = context.getSharedPreferences("to_keep_record_of_base_language", context.MODE_PRIVATE);
                                map = (HashMap<String, String>) prefs.getAll();
                                if (map == null) {
                                    map = new HashMap<>();
                                    list = new ArrayList<String>();
                                }
                                for (int j = 0; j < allTargetLanguages.size(); j++) {
                                    String lang = allTargetLanguages.get(j);
                                    if (map.get(lang) == null) {
                                        list.add(lang);
                                        map.put(lang, lang);
                                    }
                                }
                                prefs = context.getSharedPreferences("to_keep_record_of_base_language", context.MODE_PRIVATE);
                                // There is no clear here, but the map already holds every earlier
                                // entry, so the file ends up with the same contents as it would
                                // after a clear.
                                editor_record_languages = prefs.edit();
                                Set<String> setLang = map.keySet();
                                Iterator<String> iL = setLang.iterator();
                                String str;
                                while (iL.hasNext()) {
                                    str = iL.next();
                                    editor_record_languages.putString(str, map.get(str));
                                }
                                editor_record_languages.commit();

                                List<PurchaseDetail> purchaseDetailsList = new ArrayList<>();

                                // A fresh detail is filled from the current subscription
                                // purchases; each pass overwrites the fields, so the last purchase
                                // wins and expireTime is left at its default.
                                subscriptionDetail = new PurchaseDetail();

                                // Order id, purchase time and auto-renew flag are read from the
                                // purchase's JSON with opt methods, so missing keys give empty, 0
                                // or false instead of throwing.
                                for (i_2 purchase : subsPurchasesLiveData.d()) {

                                    subscriptionDetail.orderId = purchase.c.optString("orderId");
                                    subscriptionDetail.purchaseToken = purchase.b();
                                    subscriptionDetail.purchaseState = purchase.a();
                                    subscriptionDetail.purchaseTime = purchase.c.optLong("purchaseTime");
                                    subscriptionDetail.autoRenewing = purchase.c.optBoolean("autoRenewing");

                                }

                                e.f.c.b.a.c.a googleapisubscriptionInfo = AppUtil.fetchGoogleSubscription(subscriptionDetail, context);
                                Objects.requireNonNull(googleapisubscriptionInfo);

                                // the expiry time of the API response is not available here
                                Log.i(TAG, "benefit: subscription detail of expire time :- " + subscriptionDetail.expireTime + "google expire time:- " + null);
                                throw new NullPointerException();

                            } else {
                                Log.i(TAG, "onCardClick: subscriptionState is " + subscriptionState + "call callForPurchase method.");


                                // Any state other than restore reads the signed-in user's
                                // subscription_details collection, and the result comes back to
                                // the card-click handler bound to this Activity.
                                FirebaseAuth mAuth = FirebaseAuth.getInstance();
                                c0 firebaseUser = (c0) mAuth.f;
                                // The collection path is user_detail, then a document keyed by a
                                // value taken from the signed-in user, then subscription_details.
                                e.f.e.t.l_2.d().b("user_detail").c(firebaseUser.d_5.c)
                                        .a("subscription_details").a().c(((Activity)context), this::getSubscriptionDetailsFromFirebaseCardClick);

                            }

                        } else {
                            // The progress bar is hidden before the alert so the screen does not
                            // look busy while offline.
                            progressBar.setVisibility(View.GONE);
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage(messages.get("msgInternetErrorAlert"))
                                    .setPositiveButton("ok",new InternetAlertListener(this))
                                    .setCancelable(true).show();
                        }

                    }
                } else {
                    AppUtil.showLongToast(context, messages.get("msgInAppProblem"));
                    Log.d(TAG, "onCardClick: subsSkusWithSkuDetail is null");
                }
            }
        }


    }

    /**
     * Deletes one fixed subscription document under the signed-in user's subscription_details
     * collection; it does nothing when no user is signed in.
     */
    public final void deleteSubscriptionDocument() {
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        // Both checks are needed before reading the signed-in user, because the user is cast to c0
        // on the next line.
        if (mAuth != null && mAuth.f != null) {
            c0 firebaseUser = (c0) mAuth.f;
            // The document id is a fixed string, so only that one document is removed, whatever
            // other documents the collection holds.
            e.f.e.t.f_2 documentReference = e.f.e.t.l_2.d().b("user_detail").c(firebaseUser.d_5.c)
                    .a("subscription_details").c("26_com.seltavik.ld.lang.one_week_sub");

            // Any exception raised while starting the delete or attaching the listeners, including
            // the Activity cast, is caught and logged; success and failure are only logged.
            try {
                e.f.b.b.n.i_2<Void> voidTask = documentReference.b();
                voidTask.h(((Activity)context), new e.f.b.b.n.f_2() {
                    @Override
                    public void a(Object o) {
                        Log.d("Firestore", "DocumentSnapshot successfully deleted!");
                    }
                });
                voidTask.e(((Activity)context), new e.f.b.b.n.e_2() {
                    @Override
                    public void c(Exception e) {
                        Log.w("Firestore", "Error deleting document", e);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Rebuilds the two cards and passes them, with the state string, to cardAdapter.
     * subscriptionMsg is used as both the title and the text of the subscription card. The caller
     * keeps subscriptionState itself in step, as getSubscriptionState does.
     */
    public void setCardDetails(final String subscriptionMsg, final String subscriptionState) {
        cards = new ArrayList<>();
        // The one-time card uses label texts and defaultPrice, so both must be loaded before this
        // runs or the card shows null text.
        cards.add(new PackageEntry("com.seltavik.ld.lang.global_premium", "com.seltavik.ld.lang.global_premium", "Global Purchase", messages.get("lblFullAppInappTitle"), messages.get("lblFullAppInappMsg"), defaultPrice, null, "inapp"));
        // The subscription card's price is the fixed text $3.99, not a value read from product
        // details.
        cards.add(new PackageEntry("com.seltavik.ld.lang.one_week_sub", "com.seltavik.ld.lang.one_week_sub", "Global Subscription", subscriptionMsg, subscriptionMsg, "$3.99", null, "subs"));

        Log.i(TAG, "setCardDetails :- subscription msg = " + subscriptionMsg + ", subscriptionState = " + subscriptionState);

        // hand the new cards to the adapter and refresh it
        SubscriptionAdapter adapter = cardAdapter;
        ArrayList<PackageEntry> newCards = this.cards;
        // The state is stored on the adapter before the list is swapped, so the refresh below
        // draws the cards for the new state.
        adapter.state = subscriptionState;
        ArrayList<PackageEntry> oldCards = adapter.packageList;
        adapter.packageList = newCards;
        // The first fill, when the adapter had no list, is reported as an insert of
        // newCards.size() items, which is 2; later calls report a full data change.
        if (oldCards == null) {
            adapter.notifyItemRangeInserted(0, newCards.size());
        } else {
            adapter.notifyDataSetChanged();
        }
        // A second full refresh follows in both cases, so the adapter always ends with a full
        // rebind.
        cardAdapter.notifyDataSetChanged();

    }

    /**
     * The status task is built with this view model and its run() is called in place, on the
     * caller's thread, not handed to another thread.
     */
    public void setCardView() {
        new StatusCheckTask(this).run();
    }

    /**
     * Records the in-app purchase and clears the base-language-change flag with apply, which
     * writes in the background. It then resets the banner and update statics and restarts at the
     * splash screen. subscriptionActivity must be a SubscriptionActivity, or the cast throws.
     */
    public void markInAppPurchased() {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("inapp_purchase", true);
        editor.putBoolean("IS_CHANGE_BASE_LANG", false);
        editor.apply();
        // Both statics are reset before the restart so the home screen checks the banner and
        // updates again.
        ActionBarHomeActivity.isBannerShown = false;
        ActionBarHomeActivity.isUpdateChecked = false;
        ((SubscriptionActivity) subscriptionActivity).restartToSplash();
    }
}
