// Stand-in for com.google.firebase.firestore.WriteBatch (Firestore is not served); the work is in
// its minified name e.f.e.t.g0.
package com.google.firebase.firestore;

import java.util.Map;

import e.f.b.b.n.i_2;
import e.f.e.t.g0;

public class WriteBatch extends g0 {

    public WriteBatch set(DocumentReference document, Map<String, Object> data) {
        b(document, data);
        return this;
    }

    public i_2<Void> commit() {
        return a();
    }
}
