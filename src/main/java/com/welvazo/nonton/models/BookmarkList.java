/*
 * Paged bookmark response pairing a meta block with a list, and both list accessors keep only
 * bookmarks whose theatre is not null.
 */
package com.welvazo.nonton.models;

import com.welvazo.monggosdk.model.Meta;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BookmarkList {

    @Expose
    @SerializedName("_meta")
    private Meta meta;
    @Expose
    @SerializedName("list")
    private List<Bookmark> bookmarkList = new ArrayList<>();

    /**
     * @return The bookmarkList
     */
    public List<Bookmark> getBookmarkList() {
        // Gson fills the field directly and skips setBookmarkList, so the filter runs again here
        // and the field is replaced by the filtered copy. Later calls filter an already filtered
        // list and change nothing. Every element must be non-null, because getTheatre is called on
        // each one.
        List<Bookmark> withTheatre = new ArrayList<>();

        if (bookmarkList != null) {
            for (Bookmark bookmark : bookmarkList) {
                if (bookmark.getTheatre() != null) {
                    withTheatre.add(bookmark);
                }
            }

            bookmarkList = withTheatre;
        }

        return bookmarkList;
    }

    /**
     * @param bookmarkList The bookmarkList
     */
    public void setBookmarkList(List<Bookmark> bookmarkList) {
        // The filter builds a new list, so the caller's list is neither kept nor changed. A null
        // argument is stored as null.
        List<Bookmark> withTheatre = new ArrayList<>();

        if (bookmarkList != null) {
            for (Bookmark bookmark : bookmarkList) {
                if (bookmark.getTheatre() != null) {
                    withTheatre.add(bookmark);
                }
            }

            bookmarkList = withTheatre;
        }

        this.bookmarkList = bookmarkList;
    }

    /**
     * @return The _meta
     */
    public Meta getMeta() {
        return meta;
    }

    /**
     * @param _meta The _meta
     */
    public void setMeta(Meta _meta) {
        this.meta = _meta;
    }
}
