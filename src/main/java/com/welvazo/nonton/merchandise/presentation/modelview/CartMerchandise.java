/*
 * Models one cart line: a product, its quantity, an option string, a chosen courier cost id and a
 * note to the seller. Gson annotations map JSON keys onto these fields, and the class travels
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel handle the
 * same eight fields in the same order, with the nested Merchandise written as its own Parcelable.
 * Equality and hashing depend on id alone, so two copies of a line with the same id count as the
 * same line even if their quantities differ.
 */
package com.welvazo.nonton.merchandise.presentation.modelview;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CartMerchandise implements Parcelable {

    @SerializedName("id")
    private String id;

    @SerializedName("customerId")
    private String customerId;

    @SerializedName("productId")
    private String productId;

    /**
     * Product item
     */
    @SerializedName("product")
    private Merchandise merchandise;

    /**
     * Total item per add to cart
     */
    @SerializedName("quantity")
    private int totalItem;

    /**
     * Product option
     */
    @SerializedName("options")
    private String options;

    /**
     * Selected courier cost id
     */
    @SerializedName("courierCostId")
    private int courierCostId;

    /**
     * Seller note
     */
    @SerializedName("notes")
    private String messageToSeller;

    /**
     * Sets only the product, quantity and note; id, customerId, productId and options stay null,
     * and courierCostId stays 0, until the setters or Gson fill them.
     */
    public CartMerchandise(Merchandise merchandise, int totalItem, String messageToSeller) {
        this.merchandise = merchandise;
        this.totalItem = totalItem;
        this.messageToSeller = messageToSeller;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later read onto the wrong value.
     */
    protected CartMerchandise(Parcel in) {
        id = in.readString();
        customerId = in.readString();
        productId = in.readString();
        // The Merchandise class loader lets the Parcel rebuild the nested product; a null product
        // written by writeToParcel comes back as null.
        merchandise = in.readParcelable(Merchandise.class.getClassLoader());
        totalItem = in.readInt();
        options = in.readString();
        courierCostId = in.readInt();
        messageToSeller = in.readString();
    }

    /**
     * Called by the Parcel framework to rebuild single lines, and by Order through
     * createTypedArrayList to rebuild whole lists of them.
     */
    public static final Creator<CartMerchandise> CREATOR = new Creator<CartMerchandise>() {
        @Override
        public CartMerchandise createFromParcel(Parcel in) {
            return new CartMerchandise(in);
        }

        @Override
        public CartMerchandise[] newArray(int size) {
            return new CartMerchandise[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(customerId);
        dest.writeString(productId);
        dest.writeParcelable(merchandise, flags);
        dest.writeInt(totalItem);
        dest.writeString(options);
        dest.writeInt(courierCostId);
        dest.writeString(messageToSeller);
    }

    /**
     * Getter
     */
    public Merchandise getMerchandise() {
        return merchandise;
    }

    /**
     * Setter
     */
    public void setMerchandise(Merchandise merchandise) {
        this.merchandise = merchandise;
    }

    public int getTotalItem() {
        return totalItem;
    }

    public void setTotalItem(int totalItem) {
        this.totalItem = totalItem;
    }

    public String getMessageToSeller() {
        return messageToSeller;
    }

    public void setMessageToSeller(String messageToSeller) {
        this.messageToSeller = messageToSeller;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public int getCourierCostId() {
        return courierCostId;
    }

    public void setCourierCostId(int courierCostId) {
        this.courierCostId = courierCostId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Two lines are equal only when the other object is a CartMerchandise with the same id;
     * product, quantity and notes are ignored. This object's id must be non-null for the
     * comparison to run.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof CartMerchandise) {
            CartMerchandise other = (CartMerchandise) obj;
            if(this.id.equals(other.getId())){
                return true;
            }
        }

        return false;
    }
    @Override
    public int hashCode() {
        return this.id.hashCode();
    }
}
