/*
 * Describes one placed order: the merchant, courier cost, destination address, money and weight
 * totals, status, shipping notes, creation time, the cart lines bought and the payment method.
 * Gson maps the JSON keys totalPrice and items onto total and cartMerchandises, and every other
 * field uses its own name. writeToParcel and the Parcel constructor move sixteen fields in one
 * matching order. Merchant, CourierCost, ShipAddress and ShippingNotes are nested as Parcelables,
 * and the cart lines travel as a typed list rebuilt with CartMerchandise.CREATOR.
 */
package com.welvazo.nonton.merchandise.presentation.modelview;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Order implements Parcelable {
    private String id;
    private String invoiceId;
    private Merchant merchant;
    private CourierCost courierCost;
    private ShipAddress shippingAddress;
    /**
     * The JSON key totalPrice lands here, and getTotal returns it.
     */
    @SerializedName("totalPrice")
    private int total;
    private int totalWeight;
    private int totalShippingCost;
    private int totalDiscount;
    /**
     * Held as text, unlike the other totals, which are ints, so it is written with writeString and
     * read with readString.
     */
    private String totalMargin;
    private int netTotal;
    private int status;
    private ShippingNotes shippingNotes;
    private String createdAt;
    /**
     * The JSON key items fills this list of cart lines.
     */
    @SerializedName("items")
    private List<CartMerchandise> cartMerchandises;
    private String paymentVia;

    /**
     * Every reference starts null and every number 0 until setters or Gson assign them.
     */
    public Order() {
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }

    public CourierCost getCourierCost() {
        return courierCost;
    }

    public void setCourierCost(CourierCost courierCost) {
        this.courierCost = courierCost;
    }

    public ShipAddress getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(ShipAddress shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(int totalWeight) {
        this.totalWeight = totalWeight;
    }

    public int getTotalShippingCost() {
        return totalShippingCost;
    }

    public void setTotalShippingCost(int totalShippingCost) {
        this.totalShippingCost = totalShippingCost;
    }

    public int getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(int totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public String getTotalMargin() {
        return totalMargin;
    }

    public void setTotalMargin(String totalMargin) {
        this.totalMargin = totalMargin;
    }

    public List<CartMerchandise> getCartMerchandises() {
        return cartMerchandises;
    }

    public void setCartMerchandises(List<CartMerchandise> cartMerchandises) {
        this.cartMerchandises = cartMerchandises;
    }

    public String getPaymentVia() {
        return paymentVia;
    }

    public void setPaymentVia(String paymentVia) {
        this.paymentVia = paymentVia;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNetTotal() {
        return netTotal;
    }

    public void setNetTotal(int netTotal) {
        this.netTotal = netTotal;
    }

    public ShippingNotes getShippingNotes() {
        return shippingNotes;
    }

    public void setShippingNotes(ShippingNotes shippingNotes) {
        this.shippingNotes = shippingNotes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(invoiceId);
        dest.writeParcelable(merchant, flags);
        dest.writeParcelable(courierCost, flags);
        dest.writeParcelable(shippingAddress, flags);
        dest.writeInt(total);
        dest.writeInt(totalWeight);
        dest.writeInt(totalShippingCost);
        dest.writeInt(totalDiscount);
        dest.writeString(totalMargin);
        dest.writeInt(netTotal);
        dest.writeInt(status);
        dest.writeParcelable(shippingNotes, flags);
        dest.writeString(createdAt);
        // writeTypedList writes the size, then each line through its own writeToParcel; a null
        // list is written as a marker that createTypedArrayList turns back into null.
        dest.writeTypedList(cartMerchandises);
        dest.writeString(paymentVia);
    }

    /**
     * The Parcel framework calls this to rebuild an Order or to size an array of them.
     */
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    /**
     * Must read in the same order writeToParcel writes. For example, reading totalMargin as an int
     * would misalign netTotal, status and every field after them.
     */
    protected Order(Parcel in) {
        id = in.readString();
        invoiceId = in.readString();
        merchant = in.readParcelable(Merchant.class.getClassLoader());
        courierCost = in.readParcelable(CourierCost.class.getClassLoader());
        shippingAddress = in.readParcelable(ShipAddress.class.getClassLoader());
        total = in.readInt();
        totalWeight = in.readInt();
        totalShippingCost = in.readInt();
        totalDiscount = in.readInt();
        totalMargin = in.readString();
        netTotal = in.readInt();
        status = in.readInt();
        shippingNotes = in.readParcelable(ShippingNotes.class.getClassLoader());
        createdAt = in.readString();
        // Rebuilds the lines as an ArrayList through CartMerchandise.CREATOR, which pairs with
        // writeTypedList on the writing side.
        cartMerchandises = in.createTypedArrayList(CartMerchandise.CREATOR);
        paymentVia = in.readString();
    }
}
