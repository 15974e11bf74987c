/*
 * Gson model of the subscription list response: "list" fills Subscribe objects and "_meta" fills
 * the SDK's Meta, as in the other list models.
 */
package com.welvazo.nonton.models;

import com.welvazo.monggosdk.model.Meta;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Every notify subscription of the user, across cities (/v2/movie/notify_list_all).
 */
public class SubscribeList {

    @Expose
    @SerializedName("_meta")
    private Meta meta;

    /**
     * Starts empty so callers get a list, not null, when no "list" key arrives.
     */
    @Expose
    @SerializedName("list")
    private List<Subscribe> subscribeList = new ArrayList<>();

    public List<Subscribe> getSubscribeList() {
        return subscribeList;
    }

    public void setSubscribeList(List<Subscribe> subscribeList) {
        this.subscribeList = subscribeList;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
