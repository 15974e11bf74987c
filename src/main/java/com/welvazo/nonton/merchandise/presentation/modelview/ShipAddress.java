/*
 * Carries an address between screens as a Parcelable and in hash-based collections. Parcelling
 * writes and reads the nine fields in one fixed order, so the two methods must change together.
 * The text fields (title, address, zip code, recipient) have setters for editing. The region names
 * can only arrive by parcelling or reflection. Equality and hashing use only the id.
 */
package com.welvazo.nonton.merchandise.presentation.modelview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shipping or pick-up address. The region names come from the server; the region ids are sent
 * beside the address when it is added or edited.
 */
public class ShipAddress implements Parcelable {

    private String id;
    /**
     * The address title, e.g. "Home".
     */
    private String name;
    private String address;
    /**
     * Stored as an int, so a zip code with a leading zero loses it. For example, "01234" becomes
     * 1234.
     */
    private int zipCode;
    private String recipientName;
    private String recipientPhone;
    private String provinceName;
    private String cityName;
    private String districtName;

    public ShipAddress() {
    }

    /**
     * Reads the fields in exactly the sequence writeToParcel writes them, with zipCode as the only
     * int among strings. If one side is reordered, values land in the wrong fields, and a string
     * read where an int was written gives garbage.
     */
    protected ShipAddress(Parcel in) {
        id = in.readString();
        name = in.readString();
        address = in.readString();
        zipCode = in.readInt();
        recipientName = in.readString();
        recipientPhone = in.readString();
        provinceName = in.readString();
        cityName = in.readString();
        districtName = in.readString();
    }

    /**
     * Android uses this to rebuild addresses from a Parcel. Each createFromParcel returns a new
     * object, so the receiving screen edits a copy and not the sender's instance.
     */
    public static final Creator<ShipAddress> CREATOR = new Creator<ShipAddress>() {
        @Override
        public ShipAddress createFromParcel(Parcel in) {
            return new ShipAddress(in);
        }

        @Override
        public ShipAddress[] newArray(int size) {
            return new ShipAddress[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract the Parcel constructor reads by. Adding a field means
     * adding it at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeInt(zipCode);
        dest.writeString(recipientName);
        dest.writeString(recipientPhone);
        dest.writeString(provinceName);
        dest.writeString(cityName);
        dest.writeString(districtName);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The setters change only the editable text fields. The id and the region names stay as
     * received, so equality is not affected by edits.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getZipCode() {
        return zipCode;
    }

    public void setZipCode(int zipCode) {
        this.zipCode = zipCode;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getRecipientPhone() {
        return recipientPhone;
    }

    public void setRecipientPhone(String recipientPhone) {
        this.recipientPhone = recipientPhone;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    /**
     * Two addresses are equal when their ids are, so the address list's merge keeps one row per
     * address.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ShipAddress) {
            ShipAddress other = (ShipAddress) obj;
            return id == null ? other.getId() == null : id.equals(other.getId());
        }
        return false;
    }

    /**
     * Follows equals by hashing only the id, with null as 0. Equal addresses therefore fall in the
     * same bucket of hash sets and maps.
     */
    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
