/*
 * Paged schedule response pairing a meta block with theatre schedules under the "list" key.
 */
package com.welvazo.nonton.models;

import com.welvazo.monggosdk.model.Meta;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TheaterScheduleList {
    @Expose
    @SerializedName("_meta")
    private Meta meta;
    /**
     * The list begins empty, but setTheaterScheduleList stores whatever it receives, null
     * included, and keeps the caller's own list rather than a copy. Unlike BookmarkList, entries
     * are not filtered.
     */
    @Expose
    @SerializedName("list")
    private List<TheaterSchedule> theaterScheduleList = new ArrayList<>();

    /**
     *
     * @return
     * The theaterScheduleList
     */
    public List<TheaterSchedule> getTheaterScheduleList() {
        return theaterScheduleList;
    }

    /**
     *
     * @param theaterScheduleList
     * The theaterScheduleList
     */
    public void setTheaterScheduleList(List<TheaterSchedule> theaterScheduleList) {
        this.theaterScheduleList = theaterScheduleList;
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
     * @param _meta
     * The meta
     */
    public void setMeta(Meta _meta) {
        this.meta = _meta;
    }
}
