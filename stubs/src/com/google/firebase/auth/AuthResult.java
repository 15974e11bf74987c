// Stand-in for com.google.firebase.auth.AuthResult (Firebase Auth, not served by any registry):
// the app reads no member of it.
package com.google.firebase.auth;

public interface AuthResult {
}
