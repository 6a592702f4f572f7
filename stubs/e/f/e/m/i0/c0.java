// Stand-in for the Firebase Auth user implementation under its minified name (Firebase Auth is
// not served): a local user kept in the app's preferences, with a stable uid, email and display
// name. Linking an email credential turns an anonymous user into an email user.
package e.f.e.m.i0;

import android.content.SharedPreferences;
import android.net.Uri;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.internal.LocalTasks;

import org.json.JSONException;
import org.json.JSONObject;

import e.f.b.b.n.i_2;
import e.f.e.m.d_2;
import e.f.e.m.e_2;
import e.f.e.m.g0;
import e.f.e.m.p;

public class c0 extends FirebaseUser {

    /** user info: uid, display name, email, phone */
    public final y d_5 = new y();
    public boolean anonymous;
    public String photoUrl;

    private final SharedPreferences store;

    public c0(SharedPreferences store, String uid, boolean anonymous) {
        this.store = store;
        this.d_5.c = uid;
        this.anonymous = anonymous;
    }

    /** The saved user with this uid, or null. */
    public static c0 load(SharedPreferences store, String uid) {
        String json = uid == null ? null : store.getString("user." + uid, null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            c0 user = new c0(store, uid, o.optBoolean("anonymous"));
            user.d_5.e = o.isNull("name") ? null : o.optString("name");
            user.d_5.h = o.isNull("email") ? null : o.optString("email");
            user.d_5.i = o.isNull("phone") ? null : o.optString("phone");
            user.photoUrl = o.isNull("photo") ? null : o.optString("photo");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }

    public void save() {
        try {
            JSONObject o = new JSONObject();
            o.put("anonymous", anonymous);
            o.put("name", d_5.e == null ? JSONObject.NULL : d_5.e);
            o.put("email", d_5.h == null ? JSONObject.NULL : d_5.h);
            o.put("phone", d_5.i == null ? JSONObject.NULL : d_5.i);
            o.put("photo", photoUrl == null ? JSONObject.NULL : photoUrl);
            store.edit().putString("user." + d_5.c, o.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Gives this user an email account with a password; fails when the email has another user. */
    public void addEmailAccount(String email, String password) throws Exception {
        String key = email.trim().toLowerCase();
        String owner = store.getString("email." + key, null);
        if (owner != null && !owner.equals(d_5.c)) {
            throw new Exception("The email address is already in use by another account.");
        }
        if (password == null || password.length() < 6) {
            throw new p("The given password is invalid. [ Password should be at least 6 characters ]");
        }
        anonymous = false;
        d_5.h = email.trim();
        save();
        store.edit().putString("email." + key, d_5.c).putString("password." + d_5.c, password).apply();
    }

    @Override
    public String getUid() {
        return d_5.c;
    }

    @Override
    public Uri O0() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }

    @Override
    public boolean P0() {
        return anonymous;
    }

    @Override
    public i_2<e_2> Q0(d_2 credential) {
        return LocalTasks.run(() -> {
            addEmailAccount(credential.email, credential.password);
            return (e_2) () -> this;
        });
    }

    @Override
    public i_2<Void> R0(g0 request) {
        if (request.displayName != null || request.removeDisplayName) {
            d_5.e = request.displayName;
        }
        if (request.photoUri != null || request.removePhotoUri) {
            photoUrl = request.photoUri;
        }
        save();
        return LocalTasks.done(null);
    }
}
