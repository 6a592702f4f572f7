// Stand-in for com.google.firebase.firestore.QuerySnapshot (Firestore is not served); see its
// minified name e.f.e.t.y.
package com.google.firebase.firestore;

import java.util.List;

import e.f.e.t.y;

public class QuerySnapshot extends y {

    public QuerySnapshot(List<QueryDocumentSnapshot> documents) {
        super(documents);
    }
}
