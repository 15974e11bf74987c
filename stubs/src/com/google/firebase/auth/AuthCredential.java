// Stand-in for com.google.firebase.auth.AuthCredential (Firebase Auth, not served by any
// registry): only the members this app calls, made by GoogleAuthProvider and FacebookAuthProvider.
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }
}
