// Stand-in for com.google.firebase.messaging.RemoteMessage under its minified name (the Firebase
// stand-ins work locally): a message is the bundle of extras it was handed to the messaging
// service with; "gcm.notification.*" keys make its notification part, the other keys (but
// "from", "collapse_key" and the "google."/"gcm." ones) its data.
package e.f.e.z;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class b {

    /** the message bundle */
    public final Bundle c;

    public b(Bundle bundle) {
        this.c = bundle;
    }

    /** getData */
    public Map<String, String> O0() {
        Map<String, String> data = new HashMap<>();
        for (String key : c.keySet()) {
            Object value = c.get(key);
            if (value instanceof String && !key.equals("from") && !key.equals("collapse_key")
                    && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    /** getNotification: null when the message has no notification part */
    public Notification P0() {
        for (String key : c.keySet()) {
            if (key.startsWith("gcm.notification.")) {
                return new Notification(c.getString("gcm.notification.title"), c.getString("gcm.notification.body"));
            }
        }
        return null;
    }

    public static class Notification {
        /** body */
        public final String a;
        public final String title;

        Notification(String title, String body) {
            this.title = title;
            this.a = body;
        }
    }
}
