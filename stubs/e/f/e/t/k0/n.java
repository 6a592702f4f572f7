// Stand-in for com.google.firebase.firestore.model.ResourcePath under its minified name (Firestore
// is not served): a slash-separated path of collection and document ids.
package e.f.e.t.k0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class n {

    public final List<String> segments;

    private n(List<String> segments) {
        this.segments = Collections.unmodifiableList(segments);
    }

    /** fromString: empty segments (leading, trailing or doubled slashes) are dropped. */
    public static n F(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return new n(segments);
    }

    /** This path followed by the segments of a relative path. */
    public n append(String relativePath) {
        List<String> segments = new ArrayList<>(this.segments);
        segments.addAll(F(relativePath).segments);
        return new n(segments);
    }

    public String last() {
        return segments.get(segments.size() - 1);
    }

    @Override
    public String toString() {
        return String.join("/", segments);
    }
}
