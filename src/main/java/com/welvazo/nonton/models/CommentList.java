package com.welvazo.nonton.models;

import com.welvazo.monggosdk.model.Meta;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of top-level comments (each with its replies) and the _meta block used for paging.
 */
public class CommentList {

    @Expose
    @SerializedName("_meta")
    private Meta meta;

    @Expose
    @SerializedName("list")
    private List<Comment> commentList = new ArrayList<>();

    public List<Comment> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<Comment> commentList) {
        this.commentList = commentList;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
