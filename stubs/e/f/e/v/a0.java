// Stand-in for the stored token of Firebase Instance ID (com.google.firebase.iid.Store.Token)
// under its minified name (the Firebase stand-ins keep a local token).
package e.f.e.v;

public class a0 {

    public final String token;
    public final long timestamp;

    public a0(String token, long timestamp) {
        this.token = token;
        this.timestamp = timestamp;
    }

    /** the token text, or null when there is no token */
    public static String b(a0 token) {
        return token == null ? null : token.token;
    }
}
