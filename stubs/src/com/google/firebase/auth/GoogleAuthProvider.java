// Stand-in for com.google.firebase.auth.GoogleAuthProvider (Firebase Auth, not served by any
// registry): only the members this app calls.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential("google.com", idToken);
    }
}
