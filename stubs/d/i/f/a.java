// Stand-in for the minified name of androidx.core.content.ContextCompat (core 1.6.0).
package d.i.f;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

public final class a {
    private a() {
    }

    /** checkSelfPermission */
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** getColor */
    public static int b(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    /** startActivity */
    public static void k(Context context, Intent intent, Bundle options) {
        ContextCompat.startActivity(context, intent, options);
    }
}
