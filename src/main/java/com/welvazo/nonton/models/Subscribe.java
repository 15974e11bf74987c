/*
 * Subscription request pairing a movie meta id with a city slug, both written under snake_case
 * JSON keys.
 */
package com.welvazo.nonton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Subscribe {

    @Expose
    @SerializedName("movie_meta_id")
    private String movieMetaId;

    @Expose
    @SerializedName("city_slug")
    private String citySlug;

    /**
     * The only constructor takes both values, so a request is complete when it is built, and the
     * setters can still change either value later.
     */
    public Subscribe(String movieMetaId, String citySlug) {
        this.movieMetaId = movieMetaId;
        this.citySlug = citySlug;
    }

    public String getMovieMetaId() {
        return movieMetaId;
    }

    public void setMovieMetaId(String movieMetaId) {
        this.movieMetaId = movieMetaId;
    }

    public String getCitySlug() {
        return citySlug;
    }

    public void setCitySlug(String citySlug) {
        this.citySlug = citySlug;
    }

}
