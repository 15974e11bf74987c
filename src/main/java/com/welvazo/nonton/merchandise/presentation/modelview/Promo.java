package com.welvazo.nonton.merchandise.presentation.modelview;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A promo as listed and shown in detail. Dates are ISO 8601 strings; promoImages holds file names
 * under the promo asset path; url is either a "mata2" link to the promo's products or a web page.
 */
public class Promo implements Parcelable {

    private String id;
    private String title;
    private String description;
    private String startDate;
    private String endDate;
    private List<String> promoImages;
    private String url;

    public Promo() {
    }

    protected Promo(Parcel in) {
        id = in.readString();
        title = in.readString();
        description = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        promoImages = in.createStringArrayList();
        url = in.readString();
    }

    public static final Creator<Promo> CREATOR = new Creator<Promo>() {
        @Override
        public Promo createFromParcel(Parcel in) {
            return new Promo(in);
        }

        @Override
        public Promo[] newArray(int size) {
            return new Promo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeStringList(promoImages);
        dest.writeString(url);
    }

    /**
     * The promo id, used to list the promo's products.
     */
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public List<String> getPromoImages() {
        return promoImages;
    }

    public String getUrl() {
        return url;
    }
}
