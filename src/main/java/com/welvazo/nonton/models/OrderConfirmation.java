/*
 * Booking confirmation holding three identifier strings, read from JSON keys that keep their
 * capitalized form, with a getter and setter for each.
 */
package com.welvazo.nonton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderConfirmation {
    /**
     * TicketTransaction holds the same three identifiers under snake_case keys, so JSON shaped for
     * one type does not fill the other.
     */
    @Expose
    @SerializedName("VistaTransNumber")
    private String vistaTransNumber;
    @Expose
    @SerializedName("VistaBookingId")
    private String vistaBookingId;
    @Expose
    @SerializedName("VistaBookingNumber")
    private String vistaBookingNumber;

    /**
     * @return The vistaBookingId
     */
    public String getVistaBookingId() {
        return vistaBookingId;
    }

    /**
     * The setters store the value as given, null included.
     */
    public void setVistaBookingId(String vistaBookingId){
        this.vistaBookingId = vistaBookingId;
    }

    public String getVistaBookingNumber(){
        return vistaBookingNumber;
    }

    public void setVistaBookingNumber(String vistaBookingNumber){
        this.vistaBookingNumber = vistaBookingNumber;
    }

    /**
     * @return The vistaTransNumber
     */
    public String getVistaTransNumber() {
        return vistaTransNumber;
    }

    /**
     * @param vistaTransNumber The vistaTransNumber
     */
    public void setVistaTransNumber(String vistaTransNumber) {
        this.vistaTransNumber = vistaTransNumber;
    }
}
