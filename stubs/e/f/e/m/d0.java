// Stand-in for com.google.firebase.auth.SignInMethodQueryResult under its minified name (Firebase
// Auth is not served).
package e.f.e.m;

import java.util.List;

public interface d0 {

    /** getSignInMethods */
    List<String> a();
}
