package com.welvazo.nonton.merchandise.presentation.modelview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The courier cost an order carries. No screen reads any of its values, so it holds none; it is
 * Parcelable only because Order parcels it.
 */
public class CourierCost implements Parcelable {

    public CourierCost() {
    }

    protected CourierCost(Parcel in) {
    }

    public static final Creator<CourierCost> CREATOR = new Creator<CourierCost>() {
        @Override
        public CourierCost createFromParcel(Parcel in) {
            return new CourierCost(in);
        }

        @Override
        public CourierCost[] newArray(int size) {
            return new CourierCost[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
