// Part of the server stand-in for the app's account, app and shop APIs (stubs/server; see README.md): ErrorCodes.
package com.welvazo.stubserver;

/**
 * The error codes the stand-in answers with: the values of com.welvazo.monggosdk.ApiError (the
 * SDK's copy is not on this class path when the server runs on its own).
 */
public final class ErrorCodes {
    public static final int DEFAULT_BAD_REQUEST = 400000;
    public static final int CUSTOMER_EMAIL_UNREGISTERED = 400001;
    public static final int CUSTOMER_EMAIL_ALREADY_USED = 400002;
    public static final int CUSTOMER_INVALID_CREDENTIAL = 400003;
    public static final int CUSTOMER_INVALID_CURRENT_PASSWORD = 400004;

    public static final int AUTH_ACCESS_TOKEN_EXPIRED = 401001;
    public static final int AUTH_ACCESS_TOKEN_EXPIRED_TOO_LONG = 401002;
    public static final int AUTH_INVALID_IDENTITY_PROVIDED = 401003;
    public static final int AUTH_AUTHORIZATION_HEADER_NOT_FOUND = 401005;
    public static final int AUTH_APPLICATION_ID_NOT_FOUND = 401011;
    public static final int AUTH_JWT_SECRET_MISMATCH = 401017;
    public static final int AUTH_ACCESS_TOKEN_INVALID = 401020;
    public static final int AUTH_ACCESS_TOKEN_MISSMATCH = 401022;
    public static final int AUTH_CUSTOMER_NOT_FOUND = 401030;

    public static final int DEFAULT_NOT_FOUND = 404000;
    public static final int CUSTOMER_NOT_FOUND = 404001;
    public static final int CUSTOMER_ACCESS_TOKEN_NOT_FOUND = 404003;

    public static final int DEFAULT_UNKNOWN = 500000;

    private ErrorCodes() {
    }
}
