package com.welvazo.monggosdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The access token of a LoginCredential, sent as the Authorization header of signed-in calls.
 * expired_in is the token's lifetime in seconds, as the server gave it.
 */
public class AccessToken {

    @Expose
    @SerializedName("access_token")
    private String accessToken;

    @Expose
    @SerializedName("expired_in")
    private Long expiredIn;

    public String getAccessToken() {
        return accessToken;
    }

    public Long getExpiredIn() {
        return expiredIn;
    }
}
