// Stand-in for the minified name of androidx.appcompat.content.res.AppCompatResources
// (appcompat-resources 1.3.1).
package d.b.l.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public final class a {
    private a() {
    }

    /** getDrawable */
    public static Drawable b(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
