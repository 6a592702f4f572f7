package app.subscription;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Purchase button of the restore/purchase dialog: lets the dialog show again next time, closes
 * it and starts the purchase of the selected product.
 */
public class PurchaseClickListener implements View.OnClickListener {
    public final SubscriptionViewModel viewModel;
    public final SharedPreferences.Editor editor;
    public final Dialog dialog;

    public PurchaseClickListener(SubscriptionViewModel viewModel, SharedPreferences.Editor editor, Dialog dialog) {
        this.viewModel = viewModel;
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        editor.putBoolean("go_for_purchase", true).apply();
        dialog.dismiss();
        viewModel.callForPurchase();
    }
}
