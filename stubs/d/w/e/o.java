// Stand-in for the minified name of androidx.recyclerview.widget.ItemTouchHelper (recyclerview
// 1.2.1); holds the minified Callback, whose override f(...) the real helper calls as onChildDraw.
package d.w.e;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class o {
    private o() {
    }

    public abstract static class d_2 extends ItemTouchHelper.Callback {
        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            f(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        /** onChildDraw */
        public void f(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                      float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
