// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Auth is not served). The work is
// in its minified name e.f.e.m.r and the local user e.f.e.m.i0.c0.
package com.google.firebase.auth;

public abstract class FirebaseUser extends e.f.e.m.r {

    public abstract String getUid();

    public boolean isAnonymous() {
        return P0();
    }
}
