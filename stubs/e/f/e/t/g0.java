// Stand-in for com.google.firebase.firestore.WriteBatch under its minified name (Firestore is not
// served); the real-named WriteBatch extends it. The queued writes go to the local store together
// on commit.
package e.f.e.t;

import com.google.firebase.internal.LocalTasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import e.f.b.b.n.i_2;

public class g0 {

    private final List<f_2> documents = new ArrayList<>();
    private final List<Map<String, ?>> values = new ArrayList<>();
    private boolean committed;

    /** set */
    public g0 b(f_2 document, Map<String, ?> data) {
        if (committed) {
            throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
        }
        documents.add(document);
        values.add(new HashMap<>(data));
        return this;
    }

    /** commit */
    public i_2<Void> a() {
        committed = true;
        return LocalTasks.run(() -> {
            for (int i = 0; i < documents.size(); i++) {
                f_2 document = documents.get(i);
                document.firestore.write(document.path, values.get(i));
            }
            return null;
        });
    }
}
