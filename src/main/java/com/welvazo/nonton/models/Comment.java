package com.welvazo.nonton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * A comment on a film (/v2/comment/list). Top-level comments carry their replies; a reply has a
 * parent_id. showReply is screen state only and is never read from or written to JSON.
 */
public class Comment {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("parent_id")
    private String parentId;

    @Expose
    @SerializedName("author_id")
    private String authorId;

    @Expose
    @SerializedName("author_username")
    private String authorUsername;

    @Expose
    @SerializedName("author_picture")
    private String authorPicture;

    @Expose
    @SerializedName("comment")
    private String comment;

    /**
     * Read through the session Gson's Date adapter. Null for a comment made on this device and not
     * reloaded yet.
     */
    @Expose
    @SerializedName("created_at")
    private Date createdAt;

    @Expose
    @SerializedName("like_count")
    private int likeCount;

    /**
     * The user's own reaction: "love", "hate" or "normal", in any case.
     */
    @Expose
    @SerializedName("like_state")
    private String likeState;

    /**
     * The EEmoticon constant name, e.g. "ThumbUp"; an unknown name reads as null.
     */
    @Expose
    @SerializedName("emoticon")
    private EEmoticon emoticon;

    @Expose
    @SerializedName("is_moderator")
    private boolean isModerator;

    /**
     * A moderator's comment with theme "gold" gets the moderator row.
     */
    @Expose
    @SerializedName("theme")
    private String theme;

    @Expose
    @SerializedName("is_verified_viewer")
    private boolean isVerifiedViewer;

    @Expose
    @SerializedName("replies")
    private List<Comment> replies;

    private transient boolean showReply;

    /**
     * A comment written on this device, shown before the server has answered.
     */
    public Comment(String authorId, String authorUsername, String authorPicture, String comment) {
        this.authorId = authorId;
        this.authorUsername = authorUsername;
        this.authorPicture = authorPicture;
        this.comment = comment;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorUsername() {
        return authorUsername;
    }

    public void setAuthorUsername(String authorUsername) {
        this.authorUsername = authorUsername;
    }

    public String getAuthorPicture() {
        return authorPicture;
    }

    public void setAuthorPicture(String authorPicture) {
        this.authorPicture = authorPicture;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Normal when the value is missing or unknown.
     */
    public ELikeState getLikeState() {
        return ELikeState.parse(likeState);
    }

    public void setLikeState(ELikeState likeState) {
        this.likeState = likeState.name();
    }

    public EEmoticon getEmoticon() {
        return emoticon;
    }

    public void setEmoticon(EEmoticon emoticon) {
        this.emoticon = emoticon;
    }

    public boolean getIsModerator() {
        return isModerator;
    }

    public void setIsModerator(boolean isModerator) {
        this.isModerator = isModerator;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public boolean getIsVerifiedViewer() {
        return isVerifiedViewer;
    }

    public void setIsVerifiedViewer(boolean isVerifiedViewer) {
        this.isVerifiedViewer = isVerifiedViewer;
    }

    public List<Comment> getReplies() {
        return replies;
    }

    public void setReplies(List<Comment> replies) {
        this.replies = replies;
    }

    public boolean getShowReply() {
        return showReply;
    }

    public void setShowReply(boolean showReply) {
        this.showReply = showReply;
    }
}
