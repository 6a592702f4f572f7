/*
 * Turns a product-details reply into the list NewUpgradeActivity shows. With a zero a_5 and a
 * non-null list, it builds skuDetailsList from the reply, rotates it, and calls displaySkuList on
 * the UI thread. Otherwise it loads default entries and calls displaySkuListAgain. Any exception
 * is printed and swallowed.
 */
package app.ui.listeners;

import com.seltavik.ld.lang.activity.NewUpgradeActivity;

import e.a.a.a.h_2;
import e.a.a.a.l_2;
import e.a.a.a.n;

import java.util.Collections;
import java.util.List;

public class InAppDetailsListener implements n {
    public final NewUpgradeActivity activity;

    public InAppDetailsListener(NewUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void h(h_2 billingResult, final List<l_2> list) {
        try {
            if (billingResult.a_5 == 0 && list != null) {
                System.out.println("INAPP BILLING :  get for inapp detail from google play store with okay code.");
                activity.buildSkuList(list);
                if (activity.skuDetailsList.size() == 0) {
                    System.out.println("get error");
                } else {
                    // The inner loop runs once per i with j = i + 1, so the swaps move the first
                    // entry to the end: [A, B, C] becomes [B, A, C], then [B, C, A].
                    for (int i = 0; i < activity.skuDetailsList.size() - 1; i++) {
                        for (int j = i + 1; j < i + 2; j++) {
                            Collections.swap(activity.skuDetailsList, i, j);
                        }
                    }
                }
                activity.runOnUiThread(() -> activity.displaySkuList());
            } else {
                System.out.println("INAPP BILLING : " + "in app data response not get.");
                activity.addDefaultSkus();
                System.out.println("INAPP BILLING " + "inappPackageList : " + activity.skuDetailsList.size());
                activity.runOnUiThread(() -> activity.displaySkuListAgain());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
