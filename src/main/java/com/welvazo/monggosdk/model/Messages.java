package com.welvazo.monggosdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One entry of BaseModel's messages: the texts reported for one field.
 */
public class Messages {

    @Expose
    @SerializedName("message")
    private List<String> message;

    public List<String> getMessage() {
        return message;
    }
}
