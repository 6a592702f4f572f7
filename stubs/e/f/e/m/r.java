// Stand-in for com.google.firebase.auth.FirebaseUser under its minified name (Firebase Auth is not
// served). The real-named com.google.firebase.auth.FirebaseUser extends it; the local user is
// e.f.e.m.i0.c0.
package e.f.e.m;

import android.net.Uri;

import e.f.b.b.n.i_2;

public abstract class r {

    /** getPhotoUrl */
    public abstract Uri O0();

    /** isAnonymous */
    public abstract boolean P0();

    /** linkWithCredential */
    public abstract i_2<e_2> Q0(d_2 credential);

    /** updateProfile */
    public abstract i_2<Void> R0(g0 request);
}
