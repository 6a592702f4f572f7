/*
 * Turns each h call into one activity update on the UI thread: the price list when a_5 is 0 and
 * the list is present, otherwise showPriceAndHideLoader.
 */
package app.ui.listeners;

import com.seltavik.ld.lang.activity.SingleLanguageBePro;

import app.util.TextUtils2;
import e.a.a.a.h_2;
import e.a.a.a.l_2;
import e.a.a.a.n;

import java.util.List;

public class UnlockAllPurchaseListener implements n {

    public final SingleLanguageBePro activity;

    public UnlockAllPurchaseListener(SingleLanguageBePro activity) {
        this.activity = activity;
    }

    @Override
    public void h(h_2 billingResult, List<l_2> skuDetailsList) {
        SingleLanguageBePro bePro = this.activity;
        Runnable task;
        // When a_5 is 0 but the list is null, the fallback branch runs.
        if (billingResult.a_5 == 0 && skuDetailsList != null) {
            System.out.println(
                    TextUtils2.newBuilderWith("list sku size:")
                            .append(skuDetailsList.size())
                            .toString());
            task = () -> bePro.showSkuPrice(skuDetailsList);
        } else {
            task = () -> bePro.showPriceAndHideLoader();
        }

        // Both tasks change the activity's views, which Android allows only on the UI thread.
        bePro.runOnUiThread(task);
    }
}
