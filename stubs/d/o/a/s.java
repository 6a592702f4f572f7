// Stand-in for the minified name of androidx.fragment.app.FragmentTransaction (fragment 1.3.6):
// wraps a real transaction and hands each called member on to it.
package d.o.a;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class s {
    /** May be null where the library hands a listener no transaction. */
    public final FragmentTransaction real;

    public s(FragmentTransaction real) {
        this.real = real;
    }

    /** commit */
    public int c() {
        return real.commit();
    }

    /** replace(containerViewId, fragment, tag); on an empty container this is add. */
    public s g(int containerViewId, Fragment fragment, String tag) {
        real.replace(containerViewId, fragment, tag);
        return this;
    }
}
