package app.scramble;

import android.content.Context;

import app.ui.listeners.SwipeActionCallback;

import com.seltavik.ld.lang.fragment.StaplesPhoneFragment;

/**
 * A swipe callback tied to a StaplesPhoneFragment, which ConfirmClickListener reaches through
 * phoneFragment.
 */
public class PhoneDialog extends SwipeActionCallback {
    public final StaplesPhoneFragment phoneFragment;

    public PhoneDialog(StaplesPhoneFragment ctx, Context baseContext) {
        super(baseContext);
        this.phoneFragment = ctx;
    }
}
