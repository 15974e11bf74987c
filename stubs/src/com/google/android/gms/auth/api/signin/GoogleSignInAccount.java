// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount (Google Play services
// sign-in, not served by any registry): only the members this app calls.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/**
 * Built here with a public constructor and holds exactly the values passed in, whereas Play
 * services creates accounts itself during sign-in.
 */
public class GoogleSignInAccount {
    private final String email;
    private final String idToken;
    private final String givenName;
    private final String familyName;
    private final Uri photoUrl;

    public GoogleSignInAccount(String email, String idToken, String givenName, String familyName, Uri photoUrl) {
        this.email = email;
        this.idToken = idToken;
        this.givenName = givenName;
        this.familyName = familyName;
        this.photoUrl = photoUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
