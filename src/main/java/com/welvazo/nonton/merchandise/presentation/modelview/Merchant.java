package com.welvazo.nonton.merchandise.presentation.modelview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The seller of a product or an order. The id is a String holding a number; the complaint screen
 * parses it to an int.
 */
public class Merchant implements Parcelable {

    private String id;
    private String name;
    private String cityName;

    public Merchant() {
    }

    protected Merchant(Parcel in) {
        id = in.readString();
        name = in.readString();
        cityName = in.readString();
    }

    public static final Creator<Merchant> CREATOR = new Creator<Merchant>() {
        @Override
        public Merchant createFromParcel(Parcel in) {
            return new Merchant(in);
        }

        @Override
        public Merchant[] newArray(int size) {
            return new Merchant[size];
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
        dest.writeString(cityName);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCityName() {
        return cityName;
    }
}
