// Stand-in for com.google.firebase.firestore.FirebaseFirestore under its minified name (Firestore
// is not served): a local store that keeps each document as a JSON file under the app's files
// directory (firestore/<collection>/<document>.json, subcollections in a folder named after the
// document), so that what one screen writes another reads back. The real-named
// com.google.firebase.firestore.FirebaseFirestore extends it.
package e.f.e.t;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.WriteBatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import e.f.e.t.k0.n;

public class l_2 {

    public final File root;

    protected l_2(File root) {
        this.root = root;
    }

    /** getInstance */
    public static l_2 d() {
        return FirebaseFirestore.getInstance();
    }

    /** batch */
    public g0 a() {
        return new WriteBatch();
    }

    /** collection */
    public b b(String collectionPath) {
        return new CollectionReference(n.F(collectionPath), this);
    }

    /** ensureClientConfigured: the local store needs no client. */
    public void c() {
    }

    // ---- the local store ----

    public File documentFile(n path) {
        return new File(new File(root, path.toString()).getParentFile(), path.last() + ".json");
    }

    /** The fields of the document, or null when it does not exist. */
    public synchronized Map<String, Object> read(n path) throws IOException, JSONException {
        File file = documentFile(path);
        if (!file.isFile()) {
            return null;
        }
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            while (off < bytes.length) {
                int read = in.read(bytes, off, bytes.length - off);
                if (read < 0) {
                    break;
                }
                off += read;
            }
        }
        return toMap(new JSONObject(new String(bytes, StandardCharsets.UTF_8)));
    }

    public synchronized void write(n path, Map<String, ?> data) throws IOException {
        File file = documentFile(path);
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(toJson(data).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    public synchronized void delete(n path) {
        documentFile(path).delete();
    }

    /** The ids of the documents of a collection, in id order. */
    public synchronized List<String> documentIds(n collectionPath) {
        List<String> ids = new ArrayList<>();
        String[] names = new File(root, collectionPath.toString()).list();
        if (names != null) {
            java.util.Arrays.sort(names);
            for (String name : names) {
                if (name.endsWith(".json")) {
                    ids.add(name.substring(0, name.length() - 5));
                }
            }
        }
        return ids;
    }

    private static JSONObject toJson(Map<String, ?> map) {
        JSONObject o = new JSONObject();
        try {
            for (Map.Entry<String, ?> e : map.entrySet()) {
                o.put(e.getKey(), toJsonValue(e.getValue()));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    @SuppressWarnings("unchecked")
    private static Object toJsonValue(Object value) {
        if (value == null) {
            return JSONObject.NULL;
        } else if (value instanceof Map) {
            return toJson((Map<String, ?>) value);
        } else if (value instanceof List) {
            JSONArray a = new JSONArray();
            for (Object item : (List<?>) value) {
                a.put(toJsonValue(item));
            }
            return a;
        } else if (value instanceof Float) {
            return ((Float) value).doubleValue();
        } else if (value instanceof Number && !(value instanceof Double)) {
            return ((Number) value).longValue();
        }
        return value;
    }

    private static Map<String, Object> toMap(JSONObject o) throws JSONException {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, fromJsonValue(o.get(key)));
        }
        return map;
    }

    /** Whole numbers come back as Long and others as Double, as Firestore gives them. */
    private static Object fromJsonValue(Object value) throws JSONException {
        if (value == JSONObject.NULL) {
            return null;
        } else if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        } else if (value instanceof JSONArray) {
            JSONArray a = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) {
                list.add(fromJsonValue(a.get(i)));
            }
            return list;
        } else if (value instanceof Integer || value instanceof Long) {
            return ((Number) value).longValue();
        } else if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        return value;
    }
}
