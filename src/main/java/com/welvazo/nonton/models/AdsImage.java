/*
 * Gson-mapped record for one advertisement image entry. Each field is bound to a snake_case JSON
 * key through @SerializedName. The empty constructor lets Gson create the instance before it fills
 * the fields.
 */
package com.welvazo.nonton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdsImage {
    @Expose
    @SerializedName("ads_image_id")
    String adsImageId;

    @Expose
    @SerializedName("title")
    String title;

    @Expose
    @SerializedName("picture")
    String picture;

    @Expose
    @SerializedName("picture_url")
    String pictureURL;

    /**
     * The deleted flag is kept as the int that was sent, and nothing here limits it to 0 or 1.
     */
    @Expose
    @SerializedName("is_deleted")
    int isDeleted;

    @Expose
    @SerializedName("action")
    String action;

    /**
     * The field name keeps the underscore of its JSON key, and getActionContent is its only
     * accessor.
     */
    @Expose
    @SerializedName("action_content")
    String action_content;

    public AdsImage() {

    }

    public String getAdsImageId() {
        return adsImageId;
    }

    public void setAdsImageId(String adsImageId) {
        this.adsImageId = adsImageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPictureURL() {
        return pictureURL;
    }

    public void setPictureURL(String pictureURL) {
        this.pictureURL = pictureURL;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * The action and its content have getters but no setters, so they can be read after parsing
     * but not changed through this class.
     */
    public  String getAction() { return action; }

    public String getActionContent() { return action_content; }
}
