/*
 * One ticket entry in which every value, prices and flags included, is kept as the string that was
 * sent. Each @SerializedName repeats its field's capitalized name, so the JSON keys must match
 * exactly. The getters and setters pass values through unchanged.
 */
package com.welvazo.nonton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tickets {
    @Expose
    @SerializedName("SeatData")
    private String SeatData;
    /**
     * PriceCents and PriceInCents are separate keys mapped to separate fields, and nothing here
     * derives one from the other or turns either into a number.
     */
    @Expose
    @SerializedName("PriceCents")
    private String PriceCents;
    /**
     * PackageTickets and IsTicketPackage are both plain strings, so no boolean or numeric parsing
     * happens here.
     */
    @Expose
    @SerializedName("PackageTickets")
    private String PackageTickets;
    @Expose
    @SerializedName("PackageId")
    private String PackageId;
    /**
     * The Loyality spelling is part of both JSON keys. Renaming these fields is harmless, but
     * changing the annotation strings would stop the keys being read.
     */
    @Expose
    @SerializedName("LoyalityRecognitionSequence")
    private String LoyalityRecognitionSequence;
    @Expose
    @SerializedName("LoyalityRecognitionId")
    private String LoyalityRecognitionId;
    @Expose
    @SerializedName("IsTicketPackage")
    private String IsTicketPackage;
    @Expose
    @SerializedName("Id")
    private String Id;
    /**
     * DiscountAvailable is text, not a boolean, and DiscountPriceCents is kept apart from the
     * full-price fields.
     */
    @Expose
    @SerializedName("DiscountAvailable")
    private String DiscountAvailable;
    @Expose
    @SerializedName("DiscountPriceCents")
    private String DiscountPriceCents;
    /**
     * This is the only key that differs from its field name: JSON "Barcode", with a lowercase c,
     * fills BarCode.
     */
    @Expose
    @SerializedName("Barcode")
    private String BarCode;
    @Expose
    @SerializedName("AltDescription")
    private String AltDescription;
    @Expose
    @SerializedName("PriceInCents")
    private String PriceInCents;
    @Expose
    @SerializedName("TicketTypeCode")
    private String TicketTypeCode;
    @Expose
    @SerializedName("Description")
    private String Description;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getTicketTypeCode() {
        return TicketTypeCode;
    }

    public void setTicketTypeCode(String TicketTypeCode) {
        this.TicketTypeCode = TicketTypeCode;
    }

    /**
     * Returns the stored string as it is, which is null when the key was absent.
     */
    public String getPriceInCents() {
        return PriceInCents;
    }

    public void setPriceInCents(String PriceInCents) {
        this.PriceInCents = PriceInCents;
    }

    public String getAltDescription() {
        return AltDescription;
    }

    /**
     * From here on the setters take lowercase parameters and assign the capitalized fields without
     * this, which works because the names differ in case.
     */
    public void setAltDescription(String altDescription) {
        AltDescription = altDescription;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    public String getDiscountPriceCents() {
        return DiscountPriceCents;
    }

    public void setDiscountPriceCents(String discountPriceCents) {
        DiscountPriceCents = discountPriceCents;
    }

    public String getDiscountAvailable() {
        return DiscountAvailable;
    }

    public void setDiscountAvailable(String discountAvailable) {
        DiscountAvailable = discountAvailable;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getIsTicketPackage() {
        return IsTicketPackage;
    }

    public void setIsTicketPackage(String isTicketPackage) {
        IsTicketPackage = isTicketPackage;
    }

    public String getLoyalityRecognitionId() {
        return LoyalityRecognitionId;
    }

    public void setLoyalityRecognitionId(String loyalityRecognitionId) {
        LoyalityRecognitionId = loyalityRecognitionId;
    }

    public String getLoyalityRecognitionSequence() {
        return LoyalityRecognitionSequence;
    }

    public void setLoyalityRecognitionSequence(String loyalityRecognitionSequence) {
        LoyalityRecognitionSequence = loyalityRecognitionSequence;
    }

    public String getPackageId() {
        return PackageId;
    }

    public void setPackageId(String packageId) {
        PackageId = packageId;
    }

    public String getPackageTickets() {
        return PackageTickets;
    }

    public void setPackageTickets(String packageTickets) {
        PackageTickets = packageTickets;
    }

    public String getPriceCents() {
        return PriceCents;
    }

    public void setPriceCents(String priceCents) {
        PriceCents = priceCents;
    }

    public String getSeatData() {
        return SeatData;
    }

    public void setSeatData(String seatData) {
        SeatData = seatData;
    }
}
