// Stand-in for the minified name of androidx.appcompat.app.AppCompatDelegate (appcompat 1.3.1).
package d.b.k;

import androidx.appcompat.app.AppCompatDelegate;

public final class m_2 {
    private m_2() {
    }

    /** setDefaultNightMode */
    public static void p(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
