// Stand-in for the minified name of androidx.recyclerview.widget.DividerItemDecoration
// (recyclerview 1.2.1).
package d.w.e;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.DividerItemDecoration;

public class l_2 extends DividerItemDecoration {
    public l_2(Context context, int orientation) {
        super(context, orientation);
    }

    /** setDrawable */
    public void i(Drawable drawable) {
        setDrawable(drawable);
    }
}
