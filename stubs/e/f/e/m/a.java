// Stand-in for com.google.firebase.auth.ActionCodeSettings under its minified name (Firebase Auth
// is not served): only the canHandleCodeInApp flag that the email-link checks read.
package e.f.e.m;

public class a {

    /** canHandleCodeInApp */
    public boolean i;
}
