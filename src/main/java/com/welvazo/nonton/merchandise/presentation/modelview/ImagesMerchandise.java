/*
 * Holds the strings for one product's image variants: default, order, thumbnail, low and standard,
 * each filled from its own JSON key through Gson. The Parcel constructor and writeToParcel both
 * move the fields in the sequence order, default, low, thumbnail, standard. That sequence differs
 * from the declaration order, so both methods must be edited together.
 */
package com.welvazo.nonton.merchandise.presentation.modelview;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImagesMerchandise implements Parcelable {
    /**
     * Expose only takes effect when the Gson instance is built to require it; each SerializedName
     * gives the JSON key, such as image_standard for imageStandart.
     */
    @Expose
    @SerializedName("default")
    String defaultImage;

    @Expose
    @SerializedName("order")
    String order;

    @Expose
    @SerializedName("thumbnail")
    String thumbnail;

    @Expose
    @SerializedName("image_low")
    String imageLow;

    @Expose
    @SerializedName("image_standard")
    String imageStandart;

    /**
     * Fills only the standard image; the other four strings stay null until set.
     */
    public ImagesMerchandise(String imageStandart) {
        this.imageStandart = imageStandart;
    }

    /**
     * Read sequence mirrors writeToParcel exactly: order, default, low, thumbnail, then standard.
     */
    protected ImagesMerchandise(Parcel in) {
        order = in.readString();
        defaultImage = in.readString();
        imageLow = in.readString();
        thumbnail = in.readString();
        imageStandart = in.readString();
    }

    public static final Creator<ImagesMerchandise> CREATOR = new Creator<ImagesMerchandise>() {
        @Override
        public ImagesMerchandise createFromParcel(Parcel in) {
            return new ImagesMerchandise(in);
        }

        @Override
        public ImagesMerchandise[] newArray(int size) {
            return new ImagesMerchandise[size];
        }
    };

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getDefaultImage() {
        return defaultImage;
    }

    public void setDefaultImage(String defaultImage) {
        this.defaultImage = defaultImage;
    }

    public String getImageLow() {
        return imageLow;
    }

    public void setImageLow(String imageLow) {
        this.imageLow = imageLow;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getImageStandart() {
        return imageStandart;
    }

    public void setImageStandart(String imageStandart) {
        this.imageStandart = imageStandart;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(order);
        parcel.writeString(defaultImage);
        parcel.writeString(imageLow);
        parcel.writeString(thumbnail);
        parcel.writeString(imageStandart);
    }
}
