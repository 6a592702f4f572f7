// Stand-in for com.google.firebase.auth.AuthCredential (email and password) under its minified
// name (Firebase Auth is not served). Made by EmailAuthProvider.getCredential(email, password).
package e.f.e.m;

public class d_2 {

    public final String email;
    public final String password;

    public d_2(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
