package app.subscription;

import android.view.View;
import android.widget.LinearLayout;

/**
 * The restore text of the restore/purchase dialog acts as its restore button.
 */
public class RestoreViewClickListener implements View.OnClickListener {
    public final SubscriptionViewModel viewModel;
    public final LinearLayout restoreButton;

    public RestoreViewClickListener(SubscriptionViewModel viewModel, LinearLayout restoreButton) {
        this.viewModel = viewModel;
        this.restoreButton = restoreButton;
    }

    @Override
    public void onClick(View view) {
        restoreButton.performClick();
    }
}
