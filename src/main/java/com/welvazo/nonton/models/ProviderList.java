/*
 * Paged provider response pairing a meta block with the providers under the "list" key.
 */
package com.welvazo.nonton.models;

import com.welvazo.monggosdk.model.Meta;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProviderList {
    @Expose
    @SerializedName("_meta")
    private Meta meta;
    /**
     * The list starts empty, but an explicit JSON null or a null passed to setProviderList
     * replaces it, so the getter can return null. Unlike BookmarkList, no entries are filtered.
     */
    @Expose
    @SerializedName("list")
    private List<Provider> providerList = new ArrayList<>();

    /**
     *
     * @return
     * The providerList
     */
    public List<Provider> getProviderList() {
        return providerList;
    }

    /**
     *
     * @param providerList
     * The providerList
     */
    public void setProviderList(List<Provider> providerList) {
        this.providerList = providerList;
    }

    /**
     *
     * @return
     * The _meta
     */
    public Meta getMeta() {
        return meta;
    }

    /**
     *
     * @param _meta
     * The _meta
     */
    public void setMeta(Meta _meta) {
        this.meta = _meta;
    }
}
