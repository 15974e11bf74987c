// Stand-in for com.google.android.gms.common.ConnectionResult (Google Play services, not served by
// any registry): only the members this app calls.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Null on success, as there is no error to describe.
     */
    public String getErrorMessage() {
        return errorCode == SUCCESS ? null : "Connection failed (" + errorCode + ")";
    }
}
