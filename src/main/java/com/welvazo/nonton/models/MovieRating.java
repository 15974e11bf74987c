/*
 * Holds six integer scores for a movie, each bound to a snake_case JSON key, with plain getters
 * and setters and no arithmetic between them.
 */
package com.welvazo.nonton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A key missing from the JSON leaves its field at 0, so a zero score cannot be told apart from an
 * absent one.
 */
public class MovieRating {
    @Expose
    @SerializedName("critics_score")
    int criticsScore;

    @Expose
    @SerializedName("audience_score")
    int audienceScore;

    /**
     * The mata2 values are independent ints, and nothing here ties like and dislike to total or
     * score.
     */
    @Expose
    @SerializedName("mata2_score")
    int mata2Score;

    @Expose
    @SerializedName("mata2_like")
    int mata2Like;

    @Expose
    @SerializedName("mata2_total")
    int mata2Total;

    @Expose
    @SerializedName("mata2_dislike")
    int mata2Dislike;

    /**
     * The empty constructor lets Gson create the instance before it sets the fields.
     */
    public MovieRating() {

    }

    public int getAudienceScore() {
        return audienceScore;
    }

    public void setAudienceScore(int audienceScore) {
        this.audienceScore = audienceScore;
    }

    public int getCriticsScore() {
        return criticsScore;
    }

    public void setCriticsScore(int criticsScore) {
        this.criticsScore = criticsScore;
    }

    public int getMata2Dislike() {
        return mata2Dislike;
    }

    public void setMata2Dislike(int mata2Dislike) {
        this.mata2Dislike = mata2Dislike;
    }

    public int getMata2Like() {
        return mata2Like;
    }

    public void setMata2Like(int mata2Like) {
        this.mata2Like = mata2Like;
    }

    public int getMata2Score() {
        return mata2Score;
    }

    public void setMata2Score(int mata2Score) {
        this.mata2Score = mata2Score;
    }

    public int getMata2Total() {
        return mata2Total;
    }

    public void setMata2Total(int mata2Total) {
        this.mata2Total = mata2Total;
    }
}
