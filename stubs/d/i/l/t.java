// Stand-in for the minified name of androidx.core.view.ViewPropertyAnimatorCompat (core 1.6.0):
// wraps ViewCompat.animate(view); a holds the view as the library's own field does.
package d.i.l;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import java.lang.ref.WeakReference;

public class t {
    public final WeakReference<View> a;
    private final ViewPropertyAnimatorCompat real;

    t(View view) {
        a = new WeakReference<>(view);
        real = ViewCompat.animate(view);
    }

    /** setDuration */
    public t c(long duration) {
        real.setDuration(duration);
        return this;
    }

    /** setInterpolator */
    public t d(Interpolator interpolator) {
        real.setInterpolator(interpolator);
        return this;
    }

    /** start */
    public void h() {
        real.start();
    }
}
