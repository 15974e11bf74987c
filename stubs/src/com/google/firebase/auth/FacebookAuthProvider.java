// Stand-in for com.google.firebase.auth.FacebookAuthProvider (Firebase Auth, not served by any
// registry): only the members this app calls.
package com.google.firebase.auth;

public class FacebookAuthProvider {
    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential("facebook.com", accessToken);
    }
}
