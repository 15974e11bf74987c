/*
 * A moderator's name, profile text and filmography entries, converted to and from JSON with a
 * plain Gson instance.
 */
package com.welvazo.nonton.models;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModeratorPortfolio {


    @Expose
    @SerializedName("name")
    public String fullname;

    @Expose
    @SerializedName("profile")
    public String portfolio;

    @Expose
    @SerializedName("filmography")
    public ArrayList<Filmography> filmographies;

    public String serialize() {
        // A plain Gson ignores @Expose, so every non-transient field is written, and reading back
        // uses the same @SerializedName keys.
        return new Gson().toJson(this);
    }

    public static ModeratorPortfolio unSerialize(String json) {
        return new Gson().fromJson(json, ModeratorPortfolio.class);
    }

    final public static class Filmography {

        /**
         * The year is kept as a string, not a number.
         */
        @Expose
        @SerializedName("year")
        public String year;

        @Expose
        @SerializedName("movie_title")
        public String movieTitle;
    }
}
