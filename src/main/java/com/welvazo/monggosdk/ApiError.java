/*
 * Defines the integer error codes the service's API can report, as a flat set of compile-time
 * constants with no behaviour. Each code has six digits: the first three name a status group (400,
 * 401, 404, 500, 501), and the last three number the cases within that group, with 000 kept for
 * the group's default. A caller can recover the group by integer division, for example 401044 /
 * 1000 = 401, and can compare a code against these constants to act on one specific failure.
 */
package com.welvazo.monggosdk;

/**
 * Every member is a static final int set from a literal, so Java copies the values into any class
 * that reads them. Changing a number here has no effect on callers that are already compiled until
 * they are rebuilt.
 */
public class ApiError {
    /**
     * Group 400 covers bad request input: customer registration and credential checks, capability
     * ownership, point and rebate operations, and bind values. Its codes run from 400000 to 400019
     * with no gaps.
     */
    public static final int ERROR_DEFAULT_BAD_REQUEST = 400000;
    public static final int ERROR_CUSTOMER_EMAIL_UNREGISTERED = 400001;
    public static final int ERROR_CUSTOMER_EMAIL_ALREADY_USED = 400002;
    public static final int ERROR_CUSTOMER_INVALID_CREDENTIAL = 400003;
    public static final int ERROR_CUSTOMER_INVALID_CURRENT_PASSWORD = 400004;
    public static final int ERROR_CUSTOMER_INVALID_AGE_RANGE = 400005;
    public static final int ERROR_CAPABILITY_INVALID_OWNERSHIP = 400006;
    public static final int ERROR_CAPABILITY_WRONG_ENDPOINT = 400007;
    public static final int ERROR_POINT_INSUFFICIENT = 400008;
    public static final int ERROR_POINT_HISTORY_NOT_VOIDABLE = 400009;
    public static final int ERROR_POINT_HISTORY_INVALID_TYPE = 400010;
    public static final int ERROR_POINT_CAPABILITY_OUT_OF_SCOPE = 400011;
    public static final int ERROR_POINT_OPERATION_OUT_OF_RANGE = 400012;
    public static final int ERROR_REBATE_INSUFFICIENT = 400013;
    public static final int ERROR_REBATE_HISTORY_NOT_VOIDABLE = 400014;
    public static final int ERROR_REBATE_HISTORY_INVALID_TYPE = 400015;
    public static final int ERROR_REBATE_CAPABILITY_OUT_OF_SCOPE = 400016;
    public static final int ERROR_REBATE_OPERATION_OUT_OF_RANGE = 400017;
    public static final int ERROR_BIND_VALUE_INVALID_TYPE = 400018;
    public static final int ERROR_BIND_VALUE_NO_NEED_SECURITY_VALUE = 400019;


    /**
     * Group 401 is the unauthorized group: token, signature, timestamp and identity checks. Some
     * point, rebate and membership cases also sit here, such as 401028 and 401035, so the prefix
     * alone does not say which feature failed; match the full code for that.
     */
    public static final int ERROR_DEFAULT_UNAUTHORIZED = 401000;
    /**
     * 401001 and 401002 both report an expired access token. Because they are separate values, a
     * caller can tell the two cases apart by exact match, which the shared 401 prefix cannot do.
     */
    public static final int ERROR_AUTH_ACCESS_TOKEN_EXPIRED = 401001;
    public static final int ERROR_AUTH_ACCESS_TOKEN_EXPIRED_TOO_LONG = 401002;
    public static final int ERROR_AUTH_INVALID_IDENTITY_PROVIDED = 401003;
    public static final int ERROR_AUTH_INVALID_SIGNATURE = 401004;
    public static final int ERROR_AUTH_AUTHORIZATION_HEADER_NOT_FOUND = 401005;
    public static final int ERROR_AUTH_INVALID_CONTENT = 401006;
    public static final int ERROR_AUTH_PATH_NOT_FOUND = 401007;
    public static final int ERROR_AUTH_MULTIPLE_METHOD = 401008;
    public static final int ERROR_AUTH_INVALID_TIMESTAMP = 401009;
    public static final int ERROR_AUTH_EXPIRED_CONTENT = 401010;
    public static final int ERROR_AUTH_APPLICATION_ID_NOT_FOUND = 401011;
    public static final int ERROR_AUTH_REQUIRED_FIELD_NOT_FOUND = 401012;
    public static final int ERROR_AUTH_REQUIRED_FIELD_INVALID = 401013;
    public static final int ERROR_AUTH_TOO_EARLY_REQUEST = 401014;
    public static final int ERROR_AUTH_INVALID_CONTENT_SEGMENT = 401015;
    public static final int ERROR_AUTH_DEPENDANT_DATA_NOT_FOUND = 401016;
    public static final int ERROR_AUTH_JWT_SECRET_MISMATCH = 401017;
    public static final int ERROR_AUTH_JWT_AUTHTYPE_MISMATCH = 401018;
    public static final int ERROR_AUTH_JWT_INVALID_TYPECLASS = 401019;
    public static final int ERROR_AUTH_ACCESS_TOKEN_INVALID = 401020;
    public static final int ERROR_AUTH_ACCESS_TOKEN_NOT_FOUND = 401021;
    public static final int ERROR_AUTH_ACCESS_TOKEN_MISSMATCH = 401022;
    public static final int ERROR_AUTH_ACCESS_TOKEN_NOT_EMPTY = 401023;
    public static final int ERROR_IDENTITY_ACCESS_TOKEN_MISMATCH = 401024;
    public static final int ERROR_IDENTITY_INVALID_ORGANIZATION_SCOPE = 401025;
    public static final int ERROR_IDENTITY_INVALID_BRAND_SCOPE = 401026;
    public static final int ERROR_IDENTITY_INVALID_CREDENTIAL = 401027;
    public static final int ERROR_POINT_HISTORY_VOID_HAS_EXPIRED = 401028;
    public static final int ERROR_MEMBERSHIP_ACCEPTANCE_OUT_OF_SCOPE = 401029;
    public static final int ERROR_AUTH_CUSTOMER_NOT_FOUND = 401030;
    public static final int ERROR_IDENTITY_LOCATION_MISMATCH = 401031;
    public static final int ERROR_AUTHORIZATION_CODE_EXPIRED = 401032;
    public static final int ERROR_AUTHORIZATION_CODE_TOO_EARLY = 401033;
    public static final int ERROR_MEMBERSHIP_EXPIRED = 401034;
    public static final int ERROR_REBATE_HISTORY_VOID_HAS_EXPIRED = 401035;
    public static final int ERROR_BIND_VALUE_NOT_SUPPORTED = 401036;
    public static final int ERROR_BIND_VALUE_SECURITY_NEED_PIN = 401037;
    public static final int ERROR_BIND_VALUE_SECURITY_NEED_OTP = 401038;
    public static final int ERROR_BIND_VALUE_SECURITY_NEED_CCV = 401039;
    public static final int ERROR_BIND_VALUE_SECURITY_NEED_PASSWORD = 401040;
    public static final int ERROR_TRX_TOKEN_MEMBERSHIP_INVALID = 401041;
    public static final int ERROR_TRX_TOKEN_INVALID = 401042;
    public static final int ERROR_TRX_TOKEN_INVALID_TIMESTAMP = 401043;
    public static final int ERROR_TRX_TOKEN_EXPIRED = 401044;
    public static final int ERROR_TRX_TOKEN_INVALID_SUBSCRIBER = 401045;
    public static final int ERROR_TRX_TOKEN_INVALID_IDENTITY = 401046;
    public static final int ERROR_TRX_TOKEN_INVALID_DEVICE = 401047;

    /**
     * Group 404 is for items that cannot be found. The sequence skips 404002, so a range test such
     * as code >= 404001 && code <= 404013 also accepts a value that has no constant here.
     */
    public static final int ERROR_DEFAULT_NOT_FOUND = 404000;
    public static final int ERROR_CUSTOMER_NOT_FOUND = 404001;
    public static final int ERROR_CUSTOMER_ACCESS_TOKEN_NOT_FOUND = 404003;
    public static final int ERROR_MEMBERSHIP_NOT_FOUND = 404004;
    public static final int ERROR_MEMBERSHIP_TYPE_NOT_FOUND = 404005;
    public static final int ERROR_CAPABILITY_NOT_FOUND = 404006;
    public static final int ERROR_POINT_HISTORY_NOT_FOUND = 404007;
    public static final int ERROR_IDENTITY_NOT_FOUND = 404008;
    public static final int ERROR_IDENTITY_ACCESS_TOKEN_NOT_FOUND = 404009;
    public static final int ERROR_ORGANIZATION_NOT_FOUND = 404010;
    public static final int ERROR_REBATE_HISTORY_NOT_FOUND = 404011;
    public static final int ERROR_GIFTCARD_NOT_FOUND = 404012;
    public static final int ERROR_GIFTCARD_BATCH_NOT_FOUND = 404013;

    /**
     * Group 501 is declared before group 500 in this class. Declaration order has no effect on the
     * values, so any sorting or lookup must go by the numbers themselves.
     */
    public static final int ERROR_DEFAULT_OUTOFSCOPE = 501000;
    public static final int ERROR_DEFAULT_NOT_IMPLEMENTED = 501001;

    /**
     * Group 500 has 500000 as its default, and its specific codes run from 500001 to 500004.
     */
    public static final int ERROR_DEFAULT_UNKNOWN = 500000;
    public static final int ERROR_CAPABILITY_INVALID_CLASS = 500001;
    public static final int ERROR_CAPABILITY_INVALID_CUSTOM_CLASS = 500002;
    public static final int ERROR_POINT_WAS_NOT_INITIATED = 500003;
    public static final int ERROR_REBATE_WAS_NOT_INITIATED = 500004;
}
