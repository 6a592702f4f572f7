// Stand-in for the minified name of androidx.appcompat.app.AppCompatActivity (appcompat 1.3.1):
// hands the minified members that the app calls on to the real activity.
package d.b.k;

import androidx.appcompat.app.AppCompatActivity;

public class k_2 extends AppCompatActivity {
    /** The back-press dispatcher under its minified name; a() presses back. */
    public final BackPress g = new BackPress();

    public final class BackPress {
        public void a() {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    /** getSupportFragmentManager */
    public d.o.a.k_2 S() {
        return new d.o.a.k_2(getSupportFragmentManager());
    }

    /** invalidateOptionsMenu */
    public void W() {
        supportInvalidateOptionsMenu();
    }

    /** getSupportActionBar; null when the activity has none */
    public a Y() {
        androidx.appcompat.app.ActionBar bar = getSupportActionBar();
        return bar == null ? null : new a(bar);
    }

    /** supportRequestWindowFeature */
    public boolean c0(int featureId) {
        return supportRequestWindowFeature(featureId);
    }
}
