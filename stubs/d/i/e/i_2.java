// Stand-in for the minified name of androidx.core.app.NotificationCompat.BigPictureStyle (core
// 1.6.0). The app writes the summary text (b, with c set) and the picture (d) straight into
// fields; k_2.i(style) hands them on to the real style before it is set.
package d.i.e;

import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

public class i_2 extends NotificationCompat.BigPictureStyle {
    public CharSequence b;
    public boolean c;
    public Bitmap d;

    void apply() {
        if (c) {
            setSummaryText(b);
        }
        if (d != null) {
            bigPicture(d);
        }
    }
}
