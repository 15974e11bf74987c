package com.welvazo.nonton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The movie meta ids the user asked to be notified about, for one city. Cache adds and removes
 * ids in this list in place.
 */
public class NotifyList {

    @Expose
    @SerializedName("list")
    private List<String> notifyList = new ArrayList<>();

    public List<String> getNotifyList() {
        return notifyList;
    }

    public void setNotifyList(List<String> notifyList) {
        this.notifyList = notifyList;
    }
}
