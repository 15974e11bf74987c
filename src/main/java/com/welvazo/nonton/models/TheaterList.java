/*
 * Paged theatre response pairing a meta block with the theatres under the "list" key, and it can
 * also be built in code through its two-argument constructor.
 */
package com.welvazo.nonton.models;

import com.welvazo.monggosdk.model.Meta;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TheaterList {

    @Expose
    @SerializedName("_meta")
    private Meta meta;
    @Expose
    @SerializedName("list")
    private List<Theater> theaterList = new ArrayList<>();

    /**
     * The constructor always replaces the empty-list default, so passing null leaves the list
     * null. The list is stored, not copied, so later changes made by the caller show through.
     */
    public TheaterList(List<Theater> theaterList, Meta meta) {
        this.theaterList = theaterList;
        this.meta = meta;
    }

    /**
     *
     * @return
     * The theaterList
     */
    public List<Theater> getTheaterList() {
        return theaterList;
    }

    /**
     *
     * @param theaterList
     * The theaterList
     */
    public void setTheaterList(List<Theater> theaterList) {
        this.theaterList = theaterList;
    }

    /**
     *
     * @return
     * The meta
     */
    public Meta getMeta() {
        return meta;
    }

    /**
     *
     * @param meta
     * The meta
     */
    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
