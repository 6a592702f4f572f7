/*
 * HorizontalScrollView that mirrors its horizontal scroll onto the sibling grid of a
 * PotpurriTableActivity, keeping topGrid and bottomGrid at the same offset.
 */
package app.ui.listeners;

import android.content.Context;
import android.widget.HorizontalScrollView;

import com.seltavik.ld.lang.activity.PotpurriTableActivity;

public class SyncScrollView extends HorizontalScrollView {

    /**
     * Marker type with no methods; whatever is assigned to listener is cast to
     * PotpurriTableActivity, so only that activity works here.
     */
    public interface ScrollSyncListener {

    }

    public ScrollSyncListener listener = null;

    public SyncScrollView(Context context) {
        super(context);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Scrolling one grid scrolls the other, whose own callback scrolls back to the same
        // offset; the echo stops there because scrolling to the offset already held reports no
        // change.
        if (listener != null) {
            PotpurriTableActivity pa = (PotpurriTableActivity) listener;
            HorizontalScrollView one = pa.topGrid;
            HorizontalScrollView two = pa.bottomGrid;
            if (this == one) {
                two.scrollTo(l, t);
            } else if (this == two) {
                one.scrollTo(l, t);
            }
        }
    }

}
