// Stand-in for com.google.firebase.storage.FirebaseStorage under its minified name (Firebase
// Storage is not served): a local bucket, a folder under the app's files directory
// (storage/<bucket>/<path>). The real-named FirebaseStorage extends it.
package e.f.e.d0;

import java.io.File;

public class b {

    /** bucket name */
    public final String c;
    public final File root;

    protected b(String bucket, File root) {
        this.c = bucket;
        this.root = root;
    }

    /** The local file of a gs://<bucket>/<path> location. */
    public File fileOf(android.net.Uri location) {
        return new File(new File(root, location.getAuthority()), location.getPath());
    }
}
