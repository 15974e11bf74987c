package com.welvazo.nonton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A bookmarked theatre. The list is requested with _expand=theatre_id, so "theatre_id" holds the
 * whole theatre object, not its id.
 */
public class Bookmark {

    @Expose
    @SerializedName("theatre_id")
    private Theater theatre;

    @Expose
    @SerializedName("city_id")
    private String cityId;

    /**
     * Used to mirror a bookmark just made on the server into the cached list.
     */
    public Bookmark(Theater theatre, String cityId) {
        this.theatre = theatre;
        this.cityId = cityId;
    }

    public Theater getTheatre() {
        return theatre;
    }

    public void setTheatre(Theater theatre) {
        this.theatre = theatre;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
