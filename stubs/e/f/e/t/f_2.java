// Stand-in for com.google.firebase.firestore.DocumentReference under its minified name (Firestore
// is not served); the real-named DocumentReference extends it. Writes and deletes documents of
// the local store (see l_2).
package e.f.e.t;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.internal.LocalTasks;

import java.util.Map;

import e.f.b.b.n.i_2;
import e.f.e.t.k0.n;

public class f_2 {

    public final n path;
    public final l_2 firestore;

    protected f_2(n path, l_2 firestore) {
        if (path.segments.size() % 2 != 0 || path.segments.isEmpty()) {
            throw new IllegalArgumentException("Invalid document reference. Document references must have an even number of segments, but " + path + " has " + path.segments.size());
        }
        this.path = path;
        this.firestore = firestore;
    }

    /** forPath */
    public static f_2 c(n path, l_2 firestore) {
        return new DocumentReference(path, firestore);
    }

    /** collection */
    public b a(String collectionPath) {
        return new CollectionReference(path.append(collectionPath), firestore);
    }

    /** delete */
    public i_2<Void> b() {
        firestore.delete(path);
        return LocalTasks.done(null);
    }

    /** set: the document gets exactly these fields. */
    public i_2<Void> e(Map<String, ?> data) {
        return LocalTasks.run(() -> {
            firestore.write(path, data);
            return null;
        });
    }
}
