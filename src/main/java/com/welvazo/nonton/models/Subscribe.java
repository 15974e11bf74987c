package com.welvazo.nonton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * There is no no-argument constructor, so Gson creates instances without calling this one. Either
 * way, both values come from the JSON key names given here.
 */
public class Subscribe {

    @Expose
    @SerializedName("movie_meta_id")
    private String movieMetaid;

    @Expose
    @SerializedName("city_slug")
    private String citySlug;

    public Subscribe(String movieMetaid, String citySlug) {
        this.movieMetaid = movieMetaid;
        this.citySlug = citySlug;
    }

    public String getMovieMetaid() {
        return movieMetaid;
    }

    public void setMovieMetaid(String movieMetaid) {
        this.movieMetaid = movieMetaid;
    }

    public String getCitySlug() {
        return citySlug;
    }

    public void setCitySlug(String citySlug) {
        this.citySlug = citySlug;
    }

}
