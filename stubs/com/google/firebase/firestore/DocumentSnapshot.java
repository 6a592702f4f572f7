// Stand-in for com.google.firebase.firestore.DocumentSnapshot (Firestore is not served); see its
// minified name e.f.e.t.g_2.
package com.google.firebase.firestore;

import java.util.Map;

import e.f.e.t.g_2;

public class DocumentSnapshot extends g_2 {

    public DocumentSnapshot(String id, Map<String, Object> data) {
        super(id, data);
    }

    /** The fields, or null when the document does not exist. */
    public Map<String, Object> getData() {
        return data;
    }

    public String getId() {
        return id;
    }
}
