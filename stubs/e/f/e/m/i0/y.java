// Stand-in for the user info record of the Firebase Auth user under its minified name (Firebase
// Auth is not served).
package e.f.e.m.i0;

public class y {

    /** uid */
    public String c;
    /** display name */
    public String e;
    /** email */
    public String h;
    /** phone number */
    public String i;
}
