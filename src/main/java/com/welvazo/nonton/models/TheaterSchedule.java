package com.welvazo.nonton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Today's show times of one film in one theatre. Schedules are requested with
 * _expand=movie_meta_id,theatre_id, so both keys hold whole objects. The Smaato flag marks the ad
 * row ScheduleAdapter inserts into its list; it never comes from JSON.
 */
public class TheaterSchedule {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("provider")
    private String provider;

    @Expose
    @SerializedName("city_id")
    private String cityId;

    @Expose
    @SerializedName("theatre_id")
    private Theater theater;

    @Expose
    @SerializedName("movie_meta_id")
    private MovieInfo movieInfo;

    @Expose
    @SerializedName("times")
    private List<Times> times = new ArrayList<>();

    private transient boolean smaatoAds;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public Theater getTheater() {
        return theater;
    }

    public void setTheater(Theater theater) {
        this.theater = theater;
    }

    public MovieInfo getMovieInfo() {
        return movieInfo;
    }

    public void setMovieInfo(MovieInfo movieInfo) {
        this.movieInfo = movieInfo;
    }

    public List<Times> getTimes() {
        return times;
    }

    public void setTimes(List<Times> times) {
        this.times = times;
    }

    public boolean isSmaatoAds() {
        return smaatoAds;
    }

    public void setSmaatoAds(boolean smaatoAds) {
        this.smaatoAds = smaatoAds;
    }
}
