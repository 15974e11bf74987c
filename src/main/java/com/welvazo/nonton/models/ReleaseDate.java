/*
 * Release time in seconds, with date formatting for display.
 */
package com.welvazo.nonton.models;

import android.text.format.DateFormat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

final public class ReleaseDate {
    @Expose
    @SerializedName("sec")
    long sec;

    @Expose
    @SerializedName("usec")
    public long usec;

    /**
     * The release time in milliseconds; sec 1 gives 1000.
     */
    public long getMillis() {
        return sec*1000;
    }

    public String getFormattedReleaseDate() {
        // Zero or negative seconds show "TBA". Otherwise the date is formatted in the device's
        // default time zone, and usec is not used.
        return sec > 0 ? DateFormat.format("dd MMMM yyyy", new Date(sec * 1000)).toString() : "TBA";
    }
}
