// Stand-in for d.a0.y, a holder into which R8 merged static helpers of several libraries and of
// the app (argument and state checks, ad-SDK log helpers, the score-card screenshot helpers).
// Only the called methods are here, each doing what its callers need.
package d.a0;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

public final class y {
    private static final String ADS_TAG = "Ads";

    private y() {
    }

    /** Draws the activity's whole window into a new bitmap. */
    public static Bitmap E0(Activity activity) {
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Logs an ad-SDK error. */
    public static void Y1(String message, Throwable throwable) {
        Log.e(ADS_TAG, message, throwable);
    }

    /** Logs a failed remote call of the ad SDK. */
    public static void b2(String message, RemoteException e) {
        Log.w(ADS_TAG, message, e);
    }

    /** checkArgument */
    public static void f(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    /** checkNotNull */
    public static <T> T l(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /** checkNotNull with a message */
    public static <T> T m(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    /** checkNotNull with a message */
    public static <T> T n(T reference, Object message) {
        return m(reference, message);
    }

    /** checkState */
    public static void p(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    /** Saves the bitmap to the path, as PNG when the name ends in .png, else as JPEG. */
    public static void x0(Bitmap bitmap, String path) {
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(format, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
