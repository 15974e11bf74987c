/*
 * Gson model of a theatre's details, read key for key into fields and handed out through plain
 * getters and setters. It repeats the identity fields of Theater (id, name, slug, provider, city)
 * and adds contact data, pictures, ticket text and coordinates.
 */
package com.welvazo.nonton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A theatre's details (/v2/theatre/info). Latitude and longitude are boxed: null, like 0, means
 * the theatre has no location.
 */
public class TheaterInfo {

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
     * The provider slug as text, read from the same key Theater uses.
     */
    @Expose
    @SerializedName("provider")
    private String provider;

    @Expose
    @SerializedName("city_id")
    private String cityId;

    /**
     * Address and phone are kept as sent; both stay null when their key is missing.
     */
    @Expose
    @SerializedName("address")
    private String address;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("picture")
    private String picture;

    @Expose
    @SerializedName("cover_picture")
    private String coverPicture;

    /**
     * Paragraphs of ticket information, shown separated by a blank line.
     */
    @Expose
    @SerializedName("ticket_info")
    private List<String> ticketInfo;

    /**
     * Example: JSON without "latitude" leaves this null, and unboxing it into a double would throw
     * NullPointerException, so check before use.
     */
    @Expose
    @SerializedName("latitude")
    private Double latitude;

    /**
     * Read and checked the same way as latitude; the two are separate, so one can be null while
     * the other is set.
     */
    @Expose
    @SerializedName("longitude")
    private Double longitude;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    /**
     * May be null when the key is missing; an empty list is also possible, so both need handling
     * before joining the paragraphs.
     */
    public List<String> getTicketInfo() {
        return ticketInfo;
    }

    public void setTicketInfo(List<String> ticketInfo) {
        this.ticketInfo = ticketInfo;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
