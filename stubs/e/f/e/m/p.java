// Stand-in for com.google.firebase.auth.FirebaseAuthWeakPasswordException under its minified name
// (Firebase Auth is not served).
package e.f.e.m;

public class p extends Exception {

    public p(String message) {
        super(message);
    }
}
