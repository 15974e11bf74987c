/*
 * Read-only holder that Gson fills from the profile JSON. It has no constructor or setters, so its
 * fields come only from parsing, and each getter returns its field unchanged.
 */
package com.welvazo.monggosdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * The signed-in customer's profile as GET /customer/me/info gives it.
 */
public class CustomerDetail {

    @Expose
    @SerializedName("oid")
    private String oid;

    @Expose
    @SerializedName("salutation")
    private String salutation;

    @Expose
    @SerializedName("firstname")
    private String firstname;

    @Expose
    @SerializedName("lastname")
    private String lastname;

    @Expose
    @SerializedName("picture")
    private String picture;

    @Expose
    @SerializedName("timezone")
    private String timezone;

    /**
     * A Date, so its text must match the format of the Date adapter that Gson uses, while dob
     * below stays raw text.
     */
    @Expose
    @SerializedName("created_at")
    private Date createdAt;

    @Expose
    @SerializedName("dob")
    private String dob;

    public String getOid() {
        return oid;
    }

    public String getSalutation() {
        return salutation;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getPicture() {
        return picture;
    }

    public String getTimezone() {
        return timezone;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getDob() {
        return dob;
    }
}
