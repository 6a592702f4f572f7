// Stand-in for the R8 static bucket c.a.a.a.a; the one called member is
// androidx.core.graphics.drawable.DrawableCompat.wrap (core 1.6.0).
package c.a.a.a;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public final class a {
    private a() {
    }

    /** DrawableCompat.wrap */
    public static Drawable I0(Drawable drawable) {
        return DrawableCompat.wrap(drawable);
    }
}
