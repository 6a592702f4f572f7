// Stand-in for com.google.firebase.firestore.QueryDocumentSnapshot (Firestore is not served); see
// its minified name e.f.e.t.x.
package com.google.firebase.firestore;

import java.util.Map;

import e.f.e.t.x;

public class QueryDocumentSnapshot extends x {

    public QueryDocumentSnapshot(String id, Map<String, Object> data) {
        super(id, data);
    }
}
