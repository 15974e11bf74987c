package com.welvazo.monggosdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the Monggo API takes them in form fields.
 */
public class DateUtil {

    public static final String MONGGO_DATE_FORMAT = "yyyy-MM-dd";

    /**
     * A date of birth as yyyy-MM-dd, in the device's time zone.
     */
    public static String dateToMonggoFormat(Date date) {
        return new SimpleDateFormat(MONGGO_DATE_FORMAT, Locale.US).format(date);
    }
}
