package com.welvazo.monggosdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Given with a login made with offline set; trades an old access token for a new one.
 */
public class RefreshToken {

    @Expose
    @SerializedName("refresh_token")
    private String refreshToken;

    public String getRefreshToken() {
        return refreshToken;
    }
}
