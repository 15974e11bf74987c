/*
 * Carries the customer's profile and both tokens in one Gson-mapped object, with setters that
 * change most profile fields after parsing. The tokens are nested objects, not bare strings: the
 * access_token key holds an object that has its own access_token key, so readers call
 * getAccessToken().getAccessToken(). Keys missing from the JSON leave Java defaults, which are
 * null for objects, 0.0 for balance and false for the flags.
 */
package com.welvazo.monggosdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * The signed-in customer: profile, balance and comment flags, with the tokens of the session.
 * MonggoSession keeps it in preferences as JSON with these same keys. The refresh answer carries
 * no refresh_token, so the session copies its own onto it.
 */
public class LoginCredential {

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
     * Parsed and written by the Gson Date adapter, so the server's text and any stored copy must
     * both use its format.
     */
    @Expose
    @SerializedName("created_at")
    private Date createdAt;

    /**
     * yyyy-MM-dd
     */
    @Expose
    @SerializedName("dob")
    private String dob;

    /**
     * No setter exists for email, so only parsing a new credential changes it.
     */
    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("mobile")
    private String mobile;

    /**
     * Defaults to 0.0 when the key is absent, and setBalance changes it in place.
     */
    @Expose
    @SerializedName("balance")
    private double balance;

    /**
     * Primitive flags read false when their keys are absent.
     */
    @Expose
    @SerializedName("is_send_url")
    private boolean isSendURL;

    @Expose
    @SerializedName("is_moderate_comments")
    private boolean isModerateComments;

    /**
     * Null until a login or refresh answer fills it. With no setter, only parsing replaces it.
     */
    @Expose
    @SerializedName("access_token")
    private AccessToken accessToken;

    /**
     * Null when the JSON lacks the key, and setRefreshToken is then the only way to give the
     * credential one.
     */
    @Expose
    @SerializedName("refresh_token")
    private RefreshToken refreshToken;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getEmail() {
        return email;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setIsSendURL(boolean isSendURL) {
        this.isSendURL = isSendURL;
    }

    public boolean getIsModerateComments() {
        return isModerateComments;
    }

    public void setIsModerateComments(boolean isModerateComments) {
        this.isModerateComments = isModerateComments;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public RefreshToken getRefreshToken() {
        return refreshToken;
    }

    /**
     * Replaces the nested token object whole, and passing null drops it.
     */
    public void setRefreshToken(RefreshToken refreshToken) {
        this.refreshToken = refreshToken;
    }
}
