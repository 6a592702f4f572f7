// Stand-in for the minified name of androidx.core.view.ViewCompat (core 1.6.0).
package d.i.l;

import android.view.View;

public final class o {
    private o() {
    }

    /** animate */
    public static t a(View view) {
        return new t(view);
    }
}
