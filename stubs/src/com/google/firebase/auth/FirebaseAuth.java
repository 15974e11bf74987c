// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Auth, not served by any registry):
// only the members this app calls. Sign-in is not rebuilt: every credential signs in, and the user
// id is derived from the provider and token, so the same account gets the same id.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.nio.charset.Charset;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String key = credential.provider + ":" + credential.token;
        currentUser = new FirebaseUser(UUID.nameUUIDFromBytes(key.getBytes(Charset.forName("UTF-8"))).toString());
        return new Task<AuthResult>(new AuthResult() {
        }, null);
    }

    /**
     * Null until a sign-in.
     */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
