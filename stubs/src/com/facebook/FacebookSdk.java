// Stand-in for com.facebook.FacebookSdk (Facebook SDK, not served by any registry): only the
// members this app calls. Sign-in services are not rebuilt; nothing is contacted.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static String applicationId;
    private static int callbackRequestCodeOffset;

    private FacebookSdk() {
    }

    public static void setApplicationId(String applicationId) {
        FacebookSdk.applicationId = applicationId;
    }

    public static void sdkInitialize(Context context, int callbackRequestCodeOffset) {
        FacebookSdk.callbackRequestCodeOffset = callbackRequestCodeOffset;
    }
}
