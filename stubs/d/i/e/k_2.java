// Stand-in for the minified name of androidx.core.app.NotificationCompat.Builder (core 1.6.0).
// The app writes the notification's icon, ticker and time into w, the content intent into f and
// the colour into q (the library's own fields are package-private); a() hands them on and builds.
package d.i.e;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

public class k_2 extends NotificationCompat.Builder {
    public final Notification w = new Notification();
    public PendingIntent f;
    public int q;

    public k_2(Context context, String channelId) {
        super(context, channelId);
    }

    /** limitCharSequenceLength */
    public static CharSequence b(CharSequence cs) {
        return limitCharSequenceLength(cs);
    }

    /** build */
    public Notification a() {
        if (w.icon != 0) {
            setSmallIcon(w.icon);
        }
        if (w.tickerText != null) {
            setTicker(w.tickerText);
        }
        setWhen(w.when);
        if (f != null) {
            setContentIntent(f);
        }
        if (q != 0) {
            setColor(q);
        }
        return build();
    }

    /** setAutoCancel */
    public k_2 c(boolean autoCancel) {
        setAutoCancel(autoCancel);
        return this;
    }

    /** setContentText */
    public k_2 d(CharSequence text) {
        setContentText(text);
        return this;
    }

    /** setContentTitle */
    public k_2 e(CharSequence title) {
        setContentTitle(title);
        return this;
    }

    /** setLargeIcon */
    public k_2 f(Bitmap icon) {
        setLargeIcon(icon);
        return this;
    }

    /** setProgress */
    public k_2 g(int max, int progress, boolean indeterminate) {
        setProgress(max, progress, indeterminate);
        return this;
    }

    /** setSound */
    public k_2 h(Uri sound) {
        setSound(sound);
        return this;
    }

    /** setStyle */
    public k_2 i(NotificationCompat.Style style) {
        if (style instanceof i_2) {
            ((i_2) style).apply();
        }
        setStyle(style);
        return this;
    }
}
