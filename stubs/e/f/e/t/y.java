// Stand-in for com.google.firebase.firestore.QuerySnapshot under its minified name (Firestore is
// not served): the documents a collection read gave. The real-named QuerySnapshot extends it.
package e.f.e.t;

import com.google.firebase.firestore.QueryDocumentSnapshot;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class y implements Iterable<QueryDocumentSnapshot> {

    /** the documents (the document set of the view snapshot) */
    public final List<QueryDocumentSnapshot> b;
    /** the view snapshot, whose field b is the document set */
    public final y d = this;

    protected y(List<QueryDocumentSnapshot> documents) {
        this.b = Collections.unmodifiableList(documents);
    }

    /** getDocuments */
    public List<QueryDocumentSnapshot> d() {
        return b;
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return b.iterator();
    }
}
