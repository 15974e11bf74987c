package com.welvazo.nonton.models;

import com.welvazo.monggosdk.model.Meta;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One page of now-playing or coming-soon entries with its _meta block.
 */
public class MovieList {

    @Expose
    @SerializedName("_meta")
    private Meta meta;

    @Expose
    @SerializedName("list")
    private List<Movie> movieList = new ArrayList<>();

    public List<Movie> getMovieList() {
        return movieList;
    }

    public void setMovieList(List<Movie> movieList) {
        this.movieList = movieList;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    /**
     * Sorts the list in place, earliest release first. A film without a release date counts as
     * date 0 and goes to the front.
     */
    public void sortByReleaseDate() {
        Collections.sort(movieList, new Comparator<Movie>() {
            @Override
            public int compare(Movie m1, Movie m2) {
                long millis1 = releaseMillis(m1);
                long millis2 = releaseMillis(m2);
                return millis1 < millis2 ? -1 : (millis1 == millis2 ? 0 : 1);
            }
        });
    }

    private static long releaseMillis(Movie movie) {
        ReleaseDate releaseDate = movie.getMovieInfo().getReleaseDate();
        return releaseDate != null ? releaseDate.getMillis() : 0;
    }
}
