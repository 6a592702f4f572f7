// Stand-in for the minified name of androidx.lifecycle.Lifecycle (lifecycle 2.3.1); holds the
// minified Lifecycle.Event enum that @d.r.r names.
package d.r;

import androidx.lifecycle.Lifecycle;

public final class f_2 {
    private f_2() {
    }

    /** Lifecycle.Event, under the same constant names. */
    public enum a {
        ON_CREATE, ON_DESTROY;

        public Lifecycle.Event real() {
            return Lifecycle.Event.valueOf(name());
        }
    }
}
