// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInApi (Google Play services
// sign-in, not served by any registry): only the members this app calls. Sign-in is not rebuilt:
// the sign-in Intent starts nothing real, and any result Intent handed back counts as a successful
// sign-in with a test account; its extras (EXTRA_*) may name the account, else the TEST_* values.
// No result Intent (null) is a failed sign-in.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_ID_TOKEN = "id_token";
    public static final String EXTRA_GIVEN_NAME = "given_name";
    public static final String EXTRA_FAMILY_NAME = "family_name";
    public static final String EXTRA_PHOTO_URL = "photo_url";

    public static final String TEST_EMAIL = "google.user@example.com";
    public static final String TEST_ID_TOKEN = "test-google-id-token";
    public static final String TEST_GIVEN_NAME = "Google";
    public static final String TEST_FAMILY_NAME = "User";

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return new GoogleSignInResult(null);
        }
        String photoUrl = data.getStringExtra(EXTRA_PHOTO_URL);
        return new GoogleSignInResult(new GoogleSignInAccount(
                valueOr(data.getStringExtra(EXTRA_EMAIL), TEST_EMAIL),
                valueOr(data.getStringExtra(EXTRA_ID_TOKEN), TEST_ID_TOKEN),
                valueOr(data.getStringExtra(EXTRA_GIVEN_NAME), TEST_GIVEN_NAME),
                valueOr(data.getStringExtra(EXTRA_FAMILY_NAME), TEST_FAMILY_NAME),
                photoUrl == null ? null : Uri.parse(photoUrl)));
    }

    private static String valueOr(String value, String fallback) {
        return value != null ? value : fallback;
    }
}
