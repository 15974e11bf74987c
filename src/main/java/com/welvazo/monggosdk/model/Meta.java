/*
 * Paging counters read from a list's _meta block. The copy constructor duplicates all four
 * counters, so a caller can move currentPage on the copy without changing the original.
 */
package com.welvazo.monggosdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The _meta block of a paged list: item total, page total, current page and page size.
 */
public class Meta {

    @Expose
    @SerializedName("totalCount")
    private int totalCount;

    @Expose
    @SerializedName("pageCount")
    private int pageCount;

    @Expose
    @SerializedName("currentPage")
    private int currentPage;

    @Expose
    @SerializedName("perPage")
    private int perPage;

    /**
     * Reads the fields directly, so a null meta throws NullPointerException.
     */
    public Meta(Meta meta) {
        this.totalCount = meta.totalCount;
        this.pageCount = meta.pageCount;
        this.currentPage = meta.currentPage;
        this.perPage = meta.perPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * The only setter. It has no range check, so a page past pageCount is kept as given.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPerPage() {
        return perPage;
    }
}
