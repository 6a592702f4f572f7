/*
 * Forwards each h call to the delegate given at construction, with both arguments unchanged.
 */
package app.ui.listeners;

import com.seltavik.ld.lang.activity.SingleLanguageBePro;

import e.a.a.a.h_2;
import e.a.a.a.l_2;
import e.a.a.a.n;

import java.util.List;

public class UnlockAllSkuListener implements n {

    public final SingleLanguageBePro activity;
    public final n delegate;

    public UnlockAllSkuListener(SingleLanguageBePro activity,
                                      n delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }

    @Override
    public void h(h_2 result,
                  List<l_2> details) {
        // A null delegate makes this throw NullPointerException, since the constructor does not
        // check it.
        delegate.h(result, details);
    }
}
