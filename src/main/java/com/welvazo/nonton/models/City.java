package com.welvazo.nonton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A city from /v2/city/list. Cities sort by name, so Cache can sort the city list it stores.
 */
public class City implements Comparable<City> {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("slug")
    private String slug;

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

    /**
     * Orders by name ignoring case, so "bandung" and "Jakarta" sort as B before J.
     */
    @Override
    public int compareTo(City another) {
        return name.compareToIgnoreCase(another.getName());
    }
}
