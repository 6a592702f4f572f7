// Stand-in for com.google.firebase.firestore.FirebaseFirestore (Firestore is not served). The
// local store is its minified name e.f.e.t.l_2; documents live under <files dir>/firestore.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;

import java.io.File;

import e.f.e.t.k0.n;
import e.f.e.t.l_2;

public class FirebaseFirestore extends l_2 {

    private static FirebaseFirestore instance;

    private final FirebaseApp app;

    private FirebaseFirestore(FirebaseApp app) {
        super(new File(app.getApplicationContext().getFilesDir(), "firestore"));
        this.app = app;
    }

    public static synchronized FirebaseFirestore getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseFirestore(app);
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return (CollectionReference) b(collectionPath);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(n.F(documentPath), this);
    }

    public WriteBatch batch() {
        return (WriteBatch) a();
    }
}
