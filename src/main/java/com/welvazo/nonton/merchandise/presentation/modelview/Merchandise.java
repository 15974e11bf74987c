package com.welvazo.nonton.merchandise.presentation.modelview;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A product as Gson maps it and as Android parcels it between the list, detail and cart screens.
 * Prices are whole amounts; weight is in grams.
 */
public class Merchandise implements Parcelable {

    private String id;
    private String name;
    private String description;
    private String condition;
    private float ratings;
    private int reviewCount;
    /**
     * Price after discount.
     */
    private int netTotal;
    /**
     * Discount in percent, 0 when there is none.
     */
    private int discount;
    /**
     * Amount taken off by the discount; netTotal plus this is the price before discount.
     */
    private int subtotalDiscount;
    private int weight;
    private int stock;
    private List<Specification> specifications;
    private Merchant merchant;
    private List<ImagesMerchandise> imagesMerchandise;

    public Merchandise() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected Merchandise(Parcel in) {
        id = in.readString();
        name = in.readString();
        description = in.readString();
        condition = in.readString();
        ratings = in.readFloat();
        reviewCount = in.readInt();
        netTotal = in.readInt();
        discount = in.readInt();
        subtotalDiscount = in.readInt();
        weight = in.readInt();
        stock = in.readInt();
        specifications = in.createTypedArrayList(Specification.CREATOR);
        merchant = in.readParcelable(Merchant.class.getClassLoader());
        imagesMerchandise = in.createTypedArrayList(ImagesMerchandise.CREATOR);
    }

    public static final Creator<Merchandise> CREATOR = new Creator<Merchandise>() {
        @Override
        public Merchandise createFromParcel(Parcel in) {
            return new Merchandise(in);
        }

        @Override
        public Merchandise[] newArray(int size) {
            return new Merchandise[size];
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
        dest.writeString(description);
        dest.writeString(condition);
        dest.writeFloat(ratings);
        dest.writeInt(reviewCount);
        dest.writeInt(netTotal);
        dest.writeInt(discount);
        dest.writeInt(subtotalDiscount);
        dest.writeInt(weight);
        dest.writeInt(stock);
        dest.writeTypedList(specifications);
        dest.writeParcelable(merchant, flags);
        dest.writeTypedList(imagesMerchandise);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCondition() {
        return condition;
    }

    public float getRatings() {
        return ratings;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public int getNetTotal() {
        return netTotal;
    }

    public int getDiscount() {
        return discount;
    }

    public int getSubtotalDiscount() {
        return subtotalDiscount;
    }

    public int getWeight() {
        return weight;
    }

    public int getStock() {
        return stock;
    }

    public List<Specification> getSpecifications() {
        return specifications;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    public List<ImagesMerchandise> getImagesMerchandise() {
        return imagesMerchandise;
    }

    /**
     * Two products are equal when their ids are, so the list adapters' sets keep one row per
     * product across pages.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Merchandise) {
            Merchandise other = (Merchandise) obj;
            return id == null ? other.getId() == null : id.equals(other.getId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
