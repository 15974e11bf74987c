// Stand-in for com.midtrans.sdk.corekit.utilities.Utils (Midtrans SDK, not served by any
// registry): only the members this app calls.
package com.midtrans.sdk.corekit.utilities;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {
    /**
     * The time as the payment API's expiry start_time wants it, e.g. "2017-01-31 14:05:00 +0700".
     */
    public static String getFormattedTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.ENGLISH).format(new Date(time));
    }
}
