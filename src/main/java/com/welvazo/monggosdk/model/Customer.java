/*
 * Holds a customer as Gson reads it from the API, with each field matched to its JSON key through
 * @SerializedName and marked @Expose for a Gson set to require it. The constructor fills only the
 * profile fields. The getters read back the picture, the date of birth, the balance and the two
 * flags.
 */
package com.welvazo.monggosdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * A customer as GET /lookup/router/info gives it, with balance and comment flags. MonggoSession
 * also builds one from the credential's profile; that one has no balance and both flags false.
 */
public class Customer {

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

    @Expose
    @SerializedName("created_at")
    private Date createdAt;

    /**
     * Kept as the raw text the server sends, unlike created_at, so no Date adapter parses it.
     */
    @Expose
    @SerializedName("dob")
    private String dob;

    @Expose
    @SerializedName("email")
    private String email;

    /**
     * A primitive, so a missing balance key reads as 0.0 rather than null.
     */
    @Expose
    @SerializedName("balance")
    private double balance;

    /**
     * Primitive booleans: a missing key leaves them false.
     */
    @Expose
    @SerializedName("is_send_url")
    private boolean isSendURL;

    @Expose
    @SerializedName("is_moderate_comments")
    private boolean isModerateComments;

    /**
     * Assigns the nine profile fields only, so balance keeps Java's default of 0.0 and both flags
     * keep false.
     */
    public Customer(String oid, String salutation, String firstname, String lastname, String picture,
                    String timezone, Date createdAt, String dob, String email) {
        this.oid = oid;
        this.salutation = salutation;
        this.firstname = firstname;
        this.lastname = lastname;
        this.picture = picture;
        this.timezone = timezone;
        this.createdAt = createdAt;
        this.dob = dob;
        this.email = email;
    }

    public String getPicture() {
        return picture;
    }

    public String getDob() {
        return dob;
    }

    public double getBalance() {
        return balance;
    }

    public boolean getIsSendURL() {
        return isSendURL;
    }

    public boolean getIsModerateComments() {
        return isModerateComments;
    }
}
