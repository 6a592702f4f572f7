/*
 * Scroll view that copies its scroll position onto a partner grid, so the left and right grids of
 * the table activity stay aligned whichever one the user scrolls.
 */
package app.ui.listeners;

import android.content.Context;
import android.widget.ScrollView;

import com.seltavik.ld.lang.activity.PotpurriTableActivity;

public class ScrollSyncView extends ScrollView {
   public ScrollListener scrollListener = null;

   public ScrollSyncView(Context context) {
      super(context);
   }

   @Override
   public void onScrollChanged(int x, int y, int oldX, int oldY) {
      super.onScrollChanged(x, y, oldX, oldY);
      // The listener is cast to PotpurriTableActivity without a check, so only that activity may
      // be set here; with no listener, scrolling is not mirrored.
      if(this.scrollListener != null) {
         PotpurriTableActivity activity = (PotpurriTableActivity)this.scrollListener;
         System.out.println("value : x = " + x + ", y = " + y + "oldx = " + oldX + ", oldy = " + oldY);
         // Mirror the scroll position onto the other grid
         ScrollView view = activity.leftGrid;
         // The left grid drives the right one and the right grid drives the left; a view that is
         // neither returns without scrolling anything.
         if(this == view) {
            view = activity.rightGrid;
         } else if(this != activity.rightGrid) {
            return;
         }

         view.scrollTo(x, y);
      }

   }

   public interface ScrollListener {
   }
}
