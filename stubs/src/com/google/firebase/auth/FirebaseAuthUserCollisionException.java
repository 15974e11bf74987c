// Stand-in for com.google.firebase.auth.FirebaseAuthUserCollisionException (Firebase Auth, not
// served by any registry): the app only tests for it with instanceof; this stand-in never throws it.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends Exception {
    public FirebaseAuthUserCollisionException(String message) {
        super(message);
    }
}
