// Stand-in for com.google.firebase.firestore.CollectionReference (Firestore is not served); the
// work is in its minified name e.f.e.t.b.
package com.google.firebase.firestore;

import e.f.b.b.n.i_2;
import e.f.e.t.b;
import e.f.e.t.k0.n;
import e.f.e.t.l_2;

public class CollectionReference extends b {

    public CollectionReference(n path, l_2 firestore) {
        super(path, firestore);
    }

    public DocumentReference document(String documentPath) {
        return (DocumentReference) c(documentPath);
    }

    /**
     * The task's result is a QuerySnapshot. The type is left raw because callers listen to it both
     * as a task of QuerySnapshot and, through the minified listener type, as one of e.f.e.t.y.
     */
    @SuppressWarnings("rawtypes")
    public i_2 get() {
        return a();
    }
}
