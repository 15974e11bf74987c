/*
 * Gson model of a city list response: the "list" array becomes City objects and "_meta" becomes
 * the SDK's Meta, with a getter and setter for each.
 */
package com.welvazo.nonton.models;

import com.welvazo.monggosdk.model.Meta;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of cities with its _meta block.
 */
public class CityList {

    @Expose
    @SerializedName("_meta")
    private Meta meta;

    /**
     * Starts empty so getCityList gives a list, not null, when no "list" key arrives.
     */
    @Expose
    @SerializedName("list")
    private List<City> cityList = new ArrayList<>();

    public List<City> getCityList() {
        return cityList;
    }

    public void setCityList(List<City> cityList) {
        this.cityList = cityList;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
