// Stand-in for Play Core 1.x's app-update module (minified e.f.b.d.a.a.g_2): holds the context that
// the update manager is made for.
package e.f.b.d.a.a;

import android.content.Context;

public class g_2 {
    public final Context context;

    public g_2(Context context) {
        this.context = context;
    }
}
