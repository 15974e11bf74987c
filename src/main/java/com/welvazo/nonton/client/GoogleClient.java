/*
 * Keeps one process-wide Google Sign-In API client in static fields. connect builds sign-in
 * options that request an ID token for the given client key and the user's email, then connects
 * synchronously. It records the outcome in a volatile flag, so isConnected gives the same answer
 * from any thread, and disconnect clears that flag again.
 */
package com.welvazo.nonton.client;

import android.content.Context;

import com.welvazo.nonton.Util.Util;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class GoogleClient {
    private static volatile boolean _isConnected;
    private static GoogleApiClient _apiClient = null;

    static {
        _isConnected = false;
    }

    public static void connect(Context context, String clientKey) {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(clientKey)
                .requestEmail()
                .build();

        // Each call builds a new client and replaces the stored reference, so getApiClient returns
        // the most recent one, or null before the first connect.
        _apiClient = new GoogleApiClient.Builder(context)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        // blockingConnect holds the calling thread until the attempt ends; on failure an alert
        // shows the error message and the flag stays false.
        ConnectionResult connectionResult = _apiClient.blockingConnect();
        if (connectionResult.getErrorCode() != ConnectionResult.SUCCESS) {
            Util.showAlert(context, "Error", connectionResult.getErrorMessage());
            _isConnected = false;
        } else {
            _isConnected = true;
        }
    }

    public static void disconnect() {
        if (_apiClient != null) {
            _apiClient.disconnect();
            _isConnected = false;
        }
    }

    public static boolean isConnected() {
        return _isConnected;
    }

    public static GoogleApiClient getApiClient() {
        return _apiClient;
    }

}
