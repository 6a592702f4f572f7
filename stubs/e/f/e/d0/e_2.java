// Stand-in for com.google.firebase.storage.OnProgressListener under its minified name (Firebase
// Storage is not served).
package e.f.e.d0;

public interface e_2<T> {

    /** onProgress */
    void a(T snapshot);
}
