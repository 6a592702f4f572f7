// Stand-in for com.google.firebase.firestore.Source (Firestore is not served): the local store is
// both server and cache.
package com.google.firebase.firestore;

public enum Source {
    DEFAULT
}
