/*
 * Forwards a click on whatever view it listens to as performClick on the stored LinearLayout, so
 * that layout's own click handling runs; the stored activity is not used.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.seltavik.ld.lang.activity.NewUpgradeActivity;

public class LayoutClickForwarder implements View.OnClickListener {

    public final NewUpgradeActivity activity;
    public final LinearLayout layout;

    public LayoutClickForwarder(NewUpgradeActivity activity,
                                LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.performClick();
    }
}
