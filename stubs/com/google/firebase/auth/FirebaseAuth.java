// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Auth is not served): a local
// sign-in. Anonymous and email/password sign-in give a local user (e.f.e.m.i0.c0) kept in the
// app's preferences, so the uid stays the same across starts until sign-out.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;
import com.google.firebase.internal.LocalTasks;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import e.f.b.b.n.i_2;
import e.f.e.m.d0;
import e.f.e.m.e_2;
import e.f.e.m.i0.c0;
import e.f.e.m.r;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    /** the current user, null when signed out */
    public r f;

    private final FirebaseApp app;
    private final SharedPreferences store;

    private FirebaseAuth(FirebaseApp app) {
        this.app = app;
        Context context = app.getApplicationContext();
        store = context.getSharedPreferences("firebase_auth_local", Context.MODE_PRIVATE);
        f = c0.load(store, store.getString("current_uid", null));
    }

    public static synchronized FirebaseAuth getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseAuth(app);
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return (FirebaseUser) f;
    }

    private static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }

    /** the uid of the account with this email, or null */
    private String uidOf(String email) {
        return email == null ? null : store.getString("email." + email.trim().toLowerCase(), null);
    }

    private void setCurrentUser(c0 user) {
        f = user;
        store.edit().putString("current_uid", user.getUid()).apply();
    }

    /** fetchSignInMethodsForEmail */
    public i_2<d0> d(String email) {
        List<String> methods = new ArrayList<>();
        if (uidOf(email) != null) {
            methods.add("password");
        }
        return LocalTasks.done(() -> methods);
    }

    /** signInAnonymously: keeps a current anonymous user, else makes a new one. */
    public i_2<e_2> e() {
        c0 user = f != null && f.P0() ? (c0) f : null;
        if (user == null) {
            user = new c0(store, newUid(), true);
            user.save();
        }
        setCurrentUser(user);
        c0 result = user;
        return LocalTasks.done(() -> result);
    }

    /** signInWithEmailAndPassword */
    public i_2<e_2> g(String email, String password) {
        String uid = uidOf(email);
        c0 user = c0.load(store, uid);
        if (user == null) {
            return LocalTasks.failed(new Exception("There is no user record corresponding to this identifier."));
        }
        if (password == null || !password.equals(store.getString("password." + uid, null))) {
            return LocalTasks.failed(new Exception("The password is invalid or the user does not have a password."));
        }
        setCurrentUser(user);
        return LocalTasks.done(() -> user);
    }

    /** Email sign-in of the sign-in screen: signs in, or makes the account when the email is new. */
    public i_2<e_2> signInOrCreate(String email, String password) {
        if (uidOf(email) != null) {
            return g(email, password);
        }
        c0 user = new c0(store, newUid(), false);
        user.d_5.e = email.trim().split("@")[0];
        try {
            user.addEmailAccount(email, password);
        } catch (Exception e) {
            return LocalTasks.failed(e);
        }
        setCurrentUser(user);
        return LocalTasks.done(() -> user);
    }

    /** signOut */
    public void h() {
        f = null;
        store.edit().remove("current_uid").apply();
    }
}
