// Stand-in for the minified name of androidx.core.app.NotificationCompat.BigTextStyle (core 1.6.0).
package d.i.e;

import androidx.core.app.NotificationCompat;

public class j_2 extends NotificationCompat.BigTextStyle {
    /** bigText */
    public j_2 b(CharSequence text) {
        bigText(text);
        return this;
    }
}
