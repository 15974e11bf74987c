/*
 * Carries one shipping status string through Parcels. Its only constructor reads from a Parcel, so
 * every instance comes from CREATOR or that constructor. setShippingStatus can change the status
 * afterwards.
 */
package com.welvazo.nonton.merchandise.presentation.modelview;

import android.os.Parcel;
import android.os.Parcelable;

public class ShippingNotes implements Parcelable {
    private String shippingStatus;

    /**
     * Reads the single string that writeToParcel writes; a null status comes back as null.
     */
    protected ShippingNotes(Parcel in) {
        shippingStatus = in.readString();
    }

    public static final Creator<ShippingNotes> CREATOR = new Creator<ShippingNotes>() {
        @Override
        public ShippingNotes createFromParcel(Parcel in) {
            return new ShippingNotes(in);
        }

        @Override
        public ShippingNotes[] newArray(int size) {
            return new ShippingNotes[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shippingStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Getter & setter
     */
    public String getShippingStatus() {
        return shippingStatus;
    }

    public void setShippingStatus(String shippingStatus) {
        this.shippingStatus = shippingStatus;
    }
}
