// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Auth, not served by any registry):
// only the members this app calls.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
