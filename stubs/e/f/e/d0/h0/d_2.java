// Stand-in for the path helper of Firebase Storage (com.google.firebase.storage.internal.Slashes)
// under its minified name (Firebase Storage is not served).
package e.f.e.d0.h0;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class d_2 {

    private d_2() {
    }

    /** normalizeSlashes: no leading, trailing or doubled slashes. */
    public static String q(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return String.join("/", segments);
    }

    /** preserveSlashEncode: encodes each segment and keeps the slashes between them. */
    public static String s(String path) {
        return Uri.encode(path, "/");
    }
}
