/*
 * Rating value with a raw form and a display form.
 */
package com.welvazo.nonton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final public class Rating {
    @Expose
    @SerializedName("rating")
    float rating;

    public float getRawRating() {
        return rating;
    }

    /**
     * Rounds to one decimal and drops a zero fraction. 3.46 gives round(34.6)=35, then 3.5, shown
     * as "3.5". 4.04 gives 40, then 4.0, shown as "4".
     */
    public String getRating() {
        float rounded = Math.round(rating * 10) / 10f;
        return rounded == (long) rounded ? String.format("%d", (long) rounded) : String.format("%s", rounded);
    }
}
