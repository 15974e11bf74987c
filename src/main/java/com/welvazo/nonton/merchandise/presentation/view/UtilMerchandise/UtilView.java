/*
 * Turns order status codes into English labels, ISO 8601 timestamps into display dates, and a net
 * total plus a discount into a formatted price before discount. All members are static and none of
 * the methods keep state between calls. Each date call builds its own parser and formatter, so
 * concurrent calls share no formatter.
 */
package com.welvazo.nonton.merchandise.presentation.view.UtilMerchandise;

import android.content.Context;

import com.welvazo.nonton.Util.Util;
import com.fasterxml.jackson.databind.util.ISO8601DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UtilView {

    private static final String PENDING_TEXT = "Pending";
    private static final String UNPAID_TEXT = "Unpaid";
    private static final String PAID_TEXT = "Paid";
    private static final String PAYMENT_VERIFIED_TEXT = "Payment Verified";
    private static final String CANCELED_TEXT = "Canceled";
    private static final String REJECTED_TEXT = "Rejected";
    /**
     * Order status codes 1 to 12. setStatusOrder matches each code to the label of the same name
     * below, and callers outside this class can compare against these public values.
     */
    public static final int ORDER_PLACED = 1;
    public static final int ORDER_PAID = 2;
    public static final int ORDER_PAYMENT_VERIFIED = 3;
    public static final int ORDER_ACCEPTED = 4;
    public static final int ORDER_SHIPPED = 5;
    public static final int ORDER_DELIVERED = 6;
    public static final int ORDER_SUCCESS = 7;
    public static final int ORDER_CANCELED = 8;
    public static final int ORDER_RETURN = 9;
    public static final int ORDER_PENDING = 10;
    public static final int ORDER_COMPLAINT = 11;
    public static final int ORDER_COMPLAINT_RESOLVED = 12;
    /**
     * Display labels are string literals, not resources, so they stay in English whatever the
     * device language.
     */
    private static final String ORDER_PLACED_TEXT = "Placed";
    private static final String ORDER_PAID_TEXT = "Paid";
    private static final String ORDER_PAYMENT_VERIFIED_TEXT = "Payment Verified";
    private static final String ORDER_ACCEPTED_TEXT = "Accepted";
    private static final String ORDER_SHIPPED_TEXT = "Shipped";
    private static final String ORDER_DELIVERED_TEXT = "Delivered";
    private static final String ORDER_SUCCESS_TEXT = "Success";
    private static final String ORDER_CANCELED_TEXT = "Canceled";
    private static final String ORDER_RETURN_TEXT = "Returned";
    private static final String ORDER_PENDING_TEXT = "Pending";
    private static final String ORDER_COMPLAINT_TEXT = "Complaint";
    private static final String ORDER_COMPLAINT_RESOLVED_TEXT = "Complaint Resolved";

    /**
     * Returns the label for an order status code. Any code outside 1 to 12, including 0 or a
     * negative value, falls to the default and reads as "Placed", so an unknown status looks the
     * same as a new order. For example, 7 gives "Success" and 13 gives "Placed".
     */
    public static String setStatusOrder(int statusOrder) {
        String status;
        switch (statusOrder) {
            case ORDER_PLACED:
                status = ORDER_PLACED_TEXT;
                break;
            case ORDER_PAID:
                status = ORDER_PAID_TEXT;
                break;
            case ORDER_PAYMENT_VERIFIED:
                status = ORDER_PAYMENT_VERIFIED_TEXT;
                break;
            case ORDER_ACCEPTED:
                status = ORDER_ACCEPTED_TEXT;
                break;
            case ORDER_SHIPPED:
                status = ORDER_SHIPPED_TEXT;
                break;
            case ORDER_DELIVERED:
                status = ORDER_DELIVERED_TEXT;
                break;
            case ORDER_SUCCESS:
                status = ORDER_SUCCESS_TEXT;
                break;
            case ORDER_CANCELED:
                status = ORDER_CANCELED_TEXT;
                break;
            case ORDER_RETURN:
                status = ORDER_RETURN_TEXT;
                break;
            case ORDER_PENDING:
                status = ORDER_PENDING_TEXT;
                break;
            case ORDER_COMPLAINT:
                status = ORDER_COMPLAINT_TEXT;
                break;
            case ORDER_COMPLAINT_RESOLVED:
                status = ORDER_COMPLAINT_RESOLVED_TEXT;
                break;
            default:
                status = ORDER_PLACED_TEXT;
                break;
        }
        return status;
    }

    /**
     * Parses an ISO 8601 timestamp and keeps only the date, as day-month-year. For example,
     * "2020-03-05T10:00:00Z" gives "05-03-2020" when the device zone is UTC. The date is rendered
     * in the device's default time zone, so the day can differ from the day written in the string.
     * A null or malformed timestamp gives "".
     */
    public static String setDateTime(String createdAt) {
        // The Jackson ISO 8601 parser reads the offset or trailing Z in the string, so the parsed
        // Date is a fixed instant that is then shown in the local zone.
        ISO8601DateFormat df = new ISO8601DateFormat();
        Date date = null;
        try {
            date = df.parse(createdAt);
        } catch (ParseException e) {
            // The caller gets no exception, only the empty result, so it must treat that result as
            // "no date".
            e.printStackTrace();
            return "";
        }
        // dd and MM pad to two digits and yyyy to four, so 5 March 2020 reads 05-03-2020 rather
        // than 5-3-2020.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        return formatter.format(date);
    }

    /**
     * Same parsing, in a longer form with weekday and month names in the default locale, e.g.
     * "Thu, 5 Mar  2020". The pattern has two spaces before the year, and both appear in the
     * output. A null or malformed timestamp gives "".
     */
    public static String setReadableDateTime(String createdAt) {
        ISO8601DateFormat df = new ISO8601DateFormat();
        Date date = null;
        try {
            date = df.parse(createdAt);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        // d is not padded, and EEE and MMM take the short names of the default locale, so the same
        // instant can read differently on a device set to another language.
        SimpleDateFormat formatter = new SimpleDateFormat("EEE, d MMM  yyyy");
        return formatter.format(date);
    }

    private static final int PENDING = 6;
    private static final int UNPAID = 1;
    private static final int PAID = 2;
    private static final int PAYMENT_VERIFIED = 3;
    private static final int REJECTED = 4;
    private static final int CANCELED = 5;

    /**
     * Rebuilds the price before discount by adding the discount back to the net total, then
     * formats it through Util.formatPrice with the given context. For example, total 90000 and
     * diskon 10000 give 100000. The sum is not rounded before formatting.
     */
    public static String getNetTotalBeforeDiscount(Context context, double total, double diskon) {
        double beforeDiskon = total + diskon;

        return Util.formatPrice(context, beforeDiskon);
    }

}
