// Stand-in for com.google.firebase.firestore.DocumentReference (Firestore is not served); the work
// is in its minified name e.f.e.t.f_2.
package com.google.firebase.firestore;

import com.google.firebase.internal.LocalTasks;

import java.util.Map;

import e.f.b.b.n.i_2;
import e.f.e.t.f_2;
import e.f.e.t.k0.n;
import e.f.e.t.l_2;

public class DocumentReference extends f_2 {

    public DocumentReference(n path, l_2 firestore) {
        super(path, firestore);
    }

    public CollectionReference collection(String collectionPath) {
        return (CollectionReference) a(collectionPath);
    }

    public i_2<Void> set(Map<String, Object> data) {
        return e(data);
    }

    /** Every source reads the local store. */
    public i_2<DocumentSnapshot> get(Source source) {
        return LocalTasks.run(() -> new DocumentSnapshot(path.last(), firestore.read(path)));
    }
}
