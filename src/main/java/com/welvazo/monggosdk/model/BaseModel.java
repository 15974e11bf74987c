package com.welvazo.monggosdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Plain answer of calls that return no object, and the error body of every failed call.
 * error_code is 0 on success, otherwise one of the ApiError codes. messages is absent unless the
 * server lists errors per field; callers then read the first entry instead of message. result is
 * a text some app calls answer with.
 */
public class BaseModel {

    @Expose
    @SerializedName("error_code")
    private int errorCode;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("messages")
    private List<Messages> messages;

    @Expose
    @SerializedName("result")
    private String result;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public List<Messages> getMessages() {
        return messages;
    }

    public String getResult() {
        return result;
    }
}
