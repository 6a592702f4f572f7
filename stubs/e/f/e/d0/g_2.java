// Stand-in for com.google.firebase.storage.StorageMetadata (and its builder) under its minified
// name (Firebase Storage is not served): the content type of an upload.
package e.f.e.d0;

public class g_2 {

    /** content type */
    public c_2 f;

    public g_2() {
    }

    /** a copy of the builder's metadata */
    public g_2(g_2 builder, boolean fromServer, Object unused) {
        this.f = builder.f;
    }

    public String contentType() {
        return f == null ? null : f.value;
    }

    /** a metadata value that was set */
    public static class c_2 {
        public final String value;

        private c_2(String value) {
            this.value = value;
        }

        /** withNewValue */
        public static c_2 b(String value) {
            return new c_2(value);
        }
    }
}
