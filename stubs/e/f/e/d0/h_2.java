// Stand-in for com.google.firebase.storage.StorageReference under its minified name (Firebase
// Storage is not served): a gs:// location in a bucket.
package e.f.e.d0;

import android.net.Uri;

public class h_2 {

    /** storage location gs://<bucket>/<path> */
    public final Uri c;
    /** the storage */
    public final b d_5;

    public h_2(Uri location, b storage) {
        this.c = location;
        this.d_5 = storage;
    }
}
