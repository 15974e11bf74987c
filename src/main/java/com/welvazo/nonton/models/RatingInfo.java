/*
 * Gson model pairing a film's movie meta id with its nested MovieRating scores and the user's own
 * rating state; each field maps to one JSON key.
 */
package com.welvazo.nonton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of /v2/rating/info for one film: its scores and whether the user has rated it.
 */
public class RatingInfo {

    @Expose
    @SerializedName("movie_meta_id")
    private String movieMetaId;

    /**
     * Null when the answer has no "rating" object, so check before reading scores.
     */
    @Expose
    @SerializedName("rating")
    private MovieRating rating;

    @Expose
    @SerializedName("user_already_rate")
    private boolean userAlreadyRate;

    /**
     * A primitive float, so it reads 0 when the key is missing; pair it with userAlreadyRate to
     * tell an unrated film from a 0 rating.
     */
    @Expose
    @SerializedName("user_rating")
    private float userRating;

    public String getMovieMetaId() {
        return movieMetaId;
    }

    public void setMovieMetaId(String movieMetaId) {
        this.movieMetaId = movieMetaId;
    }

    public MovieRating getRating() {
        return rating;
    }

    public void setRating(MovieRating rating) {
        this.rating = rating;
    }

    public boolean isUserAlreadyRate() {
        return userAlreadyRate;
    }

    public void setIsUserAlreadyRate(boolean userAlreadyRate) {
        this.userAlreadyRate = userAlreadyRate;
    }

    public float getUserRating() {
        return userRating;
    }

    public void setUserRating(float userRating) {
        this.userRating = userRating;
    }
}
