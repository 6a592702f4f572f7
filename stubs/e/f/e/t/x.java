// Stand-in for com.google.firebase.firestore.QueryDocumentSnapshot under its minified name
// (Firestore is not served); the real-named QueryDocumentSnapshot extends it.
package e.f.e.t;

import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Map;

public class x extends DocumentSnapshot {

    protected x(String id, Map<String, Object> data) {
        super(id, data);
    }

    /** getData */
    public Map<String, Object> b() {
        return getData();
    }

    /** getId */
    public String d() {
        return getId();
    }
}
