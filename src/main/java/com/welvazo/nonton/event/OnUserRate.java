/*
 * Carries a movie meta id and a float rating in public, mutable fields set by the constructor.
 */
package com.welvazo.nonton.event;

public class OnUserRate {

    public String movieMetaId;
    public float movieRating;

    public OnUserRate(String movieMetaId, float movieRating) {
        this.movieMetaId = movieMetaId;
        this.movieRating = movieRating;
    }
}
