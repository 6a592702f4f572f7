// Stand-in for com.google.firebase.auth.AuthResult under its minified name (Firebase Auth is not
// served).
package e.f.e.m;

public interface e_2 {

    /** getUser */
    r c0();
}
