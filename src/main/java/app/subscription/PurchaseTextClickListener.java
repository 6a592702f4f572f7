package app.subscription;

import android.view.View;
import android.widget.LinearLayout;

/**
 * The "Be Pro" text of the restore/purchase dialog acts as its purchase button.
 */
public class PurchaseTextClickListener implements View.OnClickListener {
    public final SubscriptionViewModel viewModel;
    public final LinearLayout purchaseButton;

    public PurchaseTextClickListener(SubscriptionViewModel viewModel, LinearLayout purchaseButton) {
        this.viewModel = viewModel;
        this.purchaseButton = purchaseButton;
    }

    @Override
    public void onClick(View view) {
        purchaseButton.performClick();
    }
}
