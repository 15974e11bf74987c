/*
 * Gson model of a film's details, filled key for key from JSON and read through plain getters and
 * setters. Nested objects carry the people and the release data: director is a Person, metas wraps
 * the actor list of Persons, and releaseDate is a ReleaseDate that getFormattedReleaseDate asks
 * for display text. Scores arrive in two forms, the IMDb and Rotten Tomatoes values as text and
 * mata2Rating as a float, next to a flag telling whether the user has rated the film.
 */
package com.welvazo.nonton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A film's details (/v2/movie/info, and every expanded movie_meta_id). The id is the movie meta id
 * used by schedules, comments, notify and ratings.
 */
public class MovieInfo {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * Kept apart from title and stored as the server gives it; nothing here derives one from the
     * other.
     */
    @Expose
    @SerializedName("slug_title")
    private String slugTitle;

    /**
     * picture and coverPicture are plain strings as sent; nothing here checks or builds them, and
     * either may be null.
     */
    @Expose
    @SerializedName("picture")
    private String picture;

    @Expose
    @SerializedName("cover_picture")
    private String coverPicture;

    /**
     * A YouTube video id, not a full link.
     */
    @Expose
    @SerializedName("trailer_url")
    private String trailerUrl;

    @Expose
    @SerializedName("synopsis")
    private String synopsis;

    @Expose
    @SerializedName("genre")
    private String genre;

    /**
     * Display text, e.g. "120 min".
     */
    @Expose
    @SerializedName("duration")
    private String duration;

    /**
     * Comma-separated tags; related merchandise is shown only when this is not empty.
     */
    @Expose
    @SerializedName("tags")
    private String tags;

    /**
     * Filled as an object when the request asks for _expand=director.
     */
    @Expose
    @SerializedName("director")
    private Person director;

    /**
     * Null when the answer has no "metas" object, so reaching the actors takes a null check here
     * before actorList, which itself starts empty.
     */
    @Expose
    @SerializedName("metas")
    private Metas metas;

    /**
     * Null when the key is missing; getFormattedReleaseDate then returns null and
     * MovieList.sortByReleaseDate counts the film as time 0.
     */
    @Expose
    @SerializedName("release_date")
    private ReleaseDate releaseDate;

    /**
     * Kept as text and shown as given; null hides the score.
     */
    @Expose
    @SerializedName("imdb_rating")
    private String imdbRating;

    /**
     * Text like imdbRating, so whatever format the server sends is kept unparsed.
     */
    @Expose
    @SerializedName("rotten_tomato_rating")
    private String rottenTomatoRating;

    /**
     * A primitive float, so a missing key reads as 0 and cannot be told apart from a real score of
     * 0 without other data.
     */
    @Expose
    @SerializedName("mata2_rating")
    private float mata2Rating;

    /**
     * Primitive, so a missing key reads as false.
     */
    @Expose
    @SerializedName("user_already_rate")
    private boolean userAlreadyRate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSlugTitle() {
        return slugTitle;
    }

    public void setSlugTitle(String slugTitle) {
        this.slugTitle = slugTitle;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getCoverPicture() {
        return coverPicture;
    }

    public void setCoverPicture(String coverPicture) {
        this.coverPicture = coverPicture;
    }

    public String getTrailerUrl() {
        return trailerUrl;
    }

    public void setTrailerUrl(String trailerUrl) {
        this.trailerUrl = trailerUrl;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public Person getDirector() {
        return director;
    }

    public void setDirector(Person director) {
        this.director = director;
    }

    public Metas getMetas() {
        return metas;
    }

    public void setMetas(Metas metas) {
        this.metas = metas;
    }

    public ReleaseDate getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(ReleaseDate releaseDate) {
        this.releaseDate = releaseDate;
    }

    /**
     * Null when the film has no release date at all; "TBA" when the date is not set yet.
     */
    public String getFormattedReleaseDate() {
        // Example: a film whose JSON has no release_date leaves releaseDate null, so this returns
        // null without calling ReleaseDate at all.
        return releaseDate != null ? releaseDate.getFormattedReleaseDate() : null;
    }

    public String getImdbRating() {
        return imdbRating;
    }

    public void setImdbRating(String imdbRating) {
        this.imdbRating = imdbRating;
    }

    public String getRottenTomatoRating() {
        return rottenTomatoRating;
    }

    public void setRottenTomatoRating(String rottenTomatoRating) {
        this.rottenTomatoRating = rottenTomatoRating;
    }

    public float getMata2Rating() {
        return mata2Rating;
    }

    public void setMata2Rating(float mata2Rating) {
        this.mata2Rating = mata2Rating;
    }

    public boolean isUserAlreadyRate() {
        return userAlreadyRate;
    }

    /**
     * Named setIsUserAlreadyRate while the getter is isUserAlreadyRate; both touch the same field.
     */
    public void setIsUserAlreadyRate(boolean userAlreadyRate) {
        this.userAlreadyRate = userAlreadyRate;
    }

    /**
     * A person credited on the film: the director, or one of the actors.
     */
    public static class Person {

        /**
         * Each Person field comes straight from JSON and stays null when its key is missing; the
         * same shape serves the director and every actor.
         */
        @Expose
        @SerializedName("id")
        private String id;

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("picture")
        private String picture;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }
    }

    /**
     * Extra film data; holds the cast.
     */
    public static class Metas {

        /**
         * Starts empty, so a metas object without an "actors" key still yields a list to loop
         * over.
         */
        @Expose
        @SerializedName("actors")
        private List<Person> actorList = new ArrayList<>();

        public List<Person> getActorList() {
            return actorList;
        }

        public void setActorList(List<Person> actorList) {
            this.actorList = actorList;
        }
    }
}
