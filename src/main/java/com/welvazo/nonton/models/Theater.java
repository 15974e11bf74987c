package com.welvazo.nonton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A cinema. The same shape arrives in /v2/theatre/list and wherever a theatre_id is expanded
 * (bookmarks, schedules). Theaters sort by name.
 */
public class Theater implements Comparable<Theater> {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("slug")
    private String slug;

    /**
     * Provider slug, e.g. "cinemaxx" or "cinema21".
     */
    @Expose
    @SerializedName("provider")
    private String provider;

    @Expose
    @SerializedName("city_id")
    private String cityId;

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

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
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

    /**
     * Orders by name ignoring case.
     */
    @Override
    public int compareTo(Theater another) {
        return name.compareToIgnoreCase(another.getName());
    }
}
