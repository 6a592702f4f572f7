/*
 * Handles a billing query result for SingleLanguageBePro by checking whether any returned purchase
 * already holds the product id this listener was built with. A match queues, on the UI thread, a
 * non-cancelable restore prompt whose OK and Cancel buttons are RestorePurchaseClickListener and
 * RestoreCancelClickListener, each given this listener so they can reach the activity. With no
 * match, a null or empty list, or a non-zero response code, the activity's purchase flow is
 * launched on the UI thread with its skuDetails. The activity's isProcessing flag links the prompt
 * task to the choice to skip that flow.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import com.seltavik.ld.lang.activity.SingleLanguageBePro;
import com.ma.ldlang.scandinavian.R;

import app.util2.AppUtil;
import e.a.a.a.h_2;
import e.a.a.a.i_2;
import e.a.a.a.j_2;

import java.util.ArrayList;
import java.util.List;

public class LanguageBillingListener implements j_2 {

    public final SingleLanguageBePro activity;
    /**
     * Product id compared against every SKU of every returned purchase; only an equal entry brings
     * up the restore prompt.
     */
    public final String sku;

    public LanguageBillingListener(SingleLanguageBePro singleLanguageBePro, String currentPurchaseSku) {

        this.activity = singleLanguageBePro;
        this.sku = currentPurchaseSku;
    }

    @Override
    public void a(h_2 billingResult, List<i_2> list) {

        Runnable lastTask;
        int responseCode = billingResult.a_5;
        // 0 is the OK billing response code
        if (responseCode == 0) {
            // Only a non-null, non-empty list is scanned; null or empty goes straight to launching
            // the purchase flow.
            if (list != null && list.size() > 0) {
                for (i_2 purchase : list) {
                    ArrayList<String> skus = purchase.c();
                    System.out.println("purchased list size of sku :- " + skus.size());
                    if (skus.size() > 0) {
                        for (int j = 0; j < skus.size(); j++) {

                            // A match is the only path that sets isProcessing and shows the
                            // restore prompt.
                            if ((skus.get(j)).equals(sku)) {
                                activity.runOnUiThread(() -> {
                                    activity.isProcessing = true;
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setMessage(activity.messages.get("msgInAppRestoreAlert"));
                                    builder.setCancelable(false);
                                    builder.setPositiveButton(activity.messages.get("lblOkAlert"), new RestorePurchaseClickListener(this));
                                    builder.setNegativeButton(activity.messages.get("lblCancelAlert"),  new RestoreCancelClickListener(this));

                                    final AlertDialog alert = builder.show();
                                    TextView textView = (TextView) alert.findViewById(android.R.id.message);
                                    textView.setGravity(Gravity.CENTER);
                                    Button b1 = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                    Button b2 = alert.getButton(DialogInterface.BUTTON_NEGATIVE);

                                    // Custom fonts apply only when to_check_ttf_for_base is true;
                                    // script code 45 loads the Punjabi asset font, 37 the Oriya
                                    // one, and any other code leaves type null, which is still
                                    // passed to the message and both buttons.
                                    if (activity.prefs17.getBoolean("to_check_ttf_for_base", false)) {
                                        Typeface type = null;
                                        if (AppUtil.scriptCode == 45) {
                                            // PUNJABI
                                            type = Typeface.createFromAsset(activity.getAssets(), activity.getString(R.string.TTF_Punjabi));
                                        } else if (AppUtil.scriptCode == 37) {
                                            // ORIYA
                                            type = Typeface.createFromAsset(activity.getAssets(), activity.getString(R.string.TTF_Oriya));
                                        }
                                        textView.setTypeface(type);
                                        b1.setTypeface(type);
                                        b2.setTypeface(type);
                                    }
                                });
                            }
                        }
                    }
                }
                // isProcessing is set by the prompt task; when it is true here the flag is reset
                // and the method returns without launching the purchase flow, leaving the prompt's
                // buttons to decide what follows.
                if (activity.isProcessing) {
                    activity.isProcessing = false;
                    return;
                }
                lastTask = () -> activity.launchPurchaseFlow(activity, activity.skuDetails);

            }else {
                lastTask = () -> activity.launchPurchaseFlow(activity, activity.skuDetails);
            }
        }
        else {
            lastTask = () -> activity.launchPurchaseFlow(activity, activity.skuDetails);
        }
        // Every branch that does not return early ends here, running the purchase-flow task on the
        // UI thread.
        activity.runOnUiThread(lastTask);
    }

}
