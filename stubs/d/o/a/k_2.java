// Stand-in for the minified name of androidx.fragment.app.FragmentManager (fragment 1.3.6): wraps
// the activity's real fragment manager.
package d.o.a;

import androidx.fragment.app.FragmentManager;

public class k_2 {
    public final FragmentManager real;

    public k_2(FragmentManager real) {
        this.real = real;
    }
}
