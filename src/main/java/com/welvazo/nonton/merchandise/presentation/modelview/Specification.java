/*
 * One key/value row of a specification table, parcelled as two strings in a fixed order so that it
 * can travel inside a parcelled product.
 */
package com.welvazo.nonton.merchandise.presentation.modelview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One key/value row of a product's specification table. Parcelable because it travels inside
 * Merchandise.
 */
public class Specification implements Parcelable {

    private String key;
    private String value;

    public Specification() {
    }

    /**
     * Reads key first and then value, the order writeToParcel uses. If one side is swapped, every
     * row arrives with its key and value exchanged.
     */
    protected Specification(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    /**
     * Each createFromParcel builds a new row, so a parcelled copy does not see later setKey or
     * setValue calls on the original.
     */
    public static final Creator<Specification> CREATOR = new Creator<Specification>() {
        @Override
        public Specification createFromParcel(Parcel in) {
            return new Specification(in);
        }

        @Override
        public Specification[] newArray(int size) {
            return new Specification[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    public String getKey() {
        return key;
    }

    /**
     * The setters let rows be built or changed in code. Null values parcel and unparcel as null
     * strings.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
