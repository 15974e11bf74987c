package com.welvazo.nonton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the now-playing or coming-soon list. The lists are requested with
 * _expand=movie_meta_id, so "movie_meta_id" holds the film's whole MovieInfo.
 */
public class Movie {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("movie_meta_id")
    private MovieInfo movieInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public MovieInfo getMovieInfo() {
        return movieInfo;
    }

    public void setMovieInfo(MovieInfo movieInfo) {
        this.movieInfo = movieInfo;
    }
}
