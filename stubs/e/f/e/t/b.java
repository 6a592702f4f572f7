// Stand-in for com.google.firebase.firestore.CollectionReference under its minified name
// (Firestore is not served); the real-named CollectionReference extends it. Reads the documents
// of the local store (see l_2).
package e.f.e.t;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.internal.LocalTasks;

import java.util.ArrayList;
import java.util.List;

import e.f.b.b.n.i_2;
import e.f.e.t.k0.n;

public class b {

    public final n path;
    public final l_2 firestore;

    protected b(n path, l_2 firestore) {
        if (path.segments.size() % 2 != 1) {
            throw new IllegalArgumentException("Invalid collection reference. Collection references must have an odd number of segments, but " + path + " has " + path.segments.size());
        }
        this.path = path;
        this.firestore = firestore;
    }

    /** document */
    public f_2 c(String documentPath) {
        return new DocumentReference(path.append(documentPath), firestore);
    }

    /** get: every document of the collection, in id order. */
    public i_2<y> a() {
        return LocalTasks.run(() -> {
            List<QueryDocumentSnapshot> documents = new ArrayList<>();
            for (String id : firestore.documentIds(path)) {
                documents.add(new QueryDocumentSnapshot(id, firestore.read(path.append(id))));
            }
            return new QuerySnapshot(documents);
        });
    }
}
