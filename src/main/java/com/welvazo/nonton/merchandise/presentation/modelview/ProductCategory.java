package com.welvazo.nonton.merchandise.presentation.modelview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A product category. Parcelable because the sort screen returns the chosen ones in an
 * ArrayList extra; their ids are joined with "|" into the categoryId filter.
 */
public class ProductCategory implements Parcelable {

    private String id;
    private String name;

    public ProductCategory() {
    }

    protected ProductCategory(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public static final Creator<ProductCategory> CREATOR = new Creator<ProductCategory>() {
        @Override
        public ProductCategory createFromParcel(Parcel in) {
            return new ProductCategory(in);
        }

        @Override
        public ProductCategory[] newArray(int size) {
            return new ProductCategory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
