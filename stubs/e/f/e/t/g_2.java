// Stand-in for com.google.firebase.firestore.DocumentSnapshot under its minified name (Firestore
// is not served): the id and fields of a document read from the local store (null fields when the
// document does not exist). The real-named DocumentSnapshot extends it.
package e.f.e.t;

import java.util.Map;

public class g_2 {

    public final String id;
    public final Map<String, Object> data;

    protected g_2(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    /** get(field) */
    public Object a(String field) {
        return data == null ? null : data.get(field);
    }
}
