// Stand-in for the minified name of androidx.core.app.ActivityCompat (core 1.6.0).
package d.i.e;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public final class a {
    private a() {
    }

    /** requestPermissions */
    public static void o(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** shouldShowRequestPermissionRationale */
    public static boolean p(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
