// Stand-in for com.google.firebase.storage.FirebaseStorage (Firebase Storage is not served): the
// default bucket, kept under <files dir>/storage. The work is in its minified name e.f.e.d0.b.
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage extends e.f.e.d0.b {

    private static FirebaseStorage instance;

    private final FirebaseApp app;

    private FirebaseStorage(FirebaseApp app, String bucket, File root) {
        super(bucket, root);
        this.app = app;
    }

    public static synchronized FirebaseStorage getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            Context context = app.getApplicationContext();
            instance = new FirebaseStorage(app, context.getPackageName() + ".appspot.com", new File(context.getFilesDir(), "storage"));
        }
        return instance;
    }
}
