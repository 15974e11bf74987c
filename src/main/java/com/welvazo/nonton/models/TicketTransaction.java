/*
 * Record of one ticket purchase: the customer and booking identifiers, creation time, amount,
 * ticket count, movie title and theatre name. Each value is bound to a snake_case JSON key.
 */
package com.welvazo.nonton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TicketTransaction {

    @Expose
    @SerializedName("customer_id")
    String customerId;

    @Expose
    @SerializedName("vista_trans_number")
    String vistaTransNumber;

    @Expose
    @SerializedName("vista_booking_id")
    String vistaBookingId;

    @Expose
    @SerializedName("vista_booking_number")
    String vistaBookingNumber;

    /**
     * Holds the created_at value as the raw JSON string, with no parsing or time zone applied
     * here.
     */
    @Expose
    @SerializedName("created_at")
    String transactionDate;

    /**
     * The amount is a double taken as sent. A missing key leaves 0.0, and a missing ticket_count
     * likewise leaves the int below at 0.
     */
    @Expose
    @SerializedName("transaction_amount")
    double transactionAmount;

    @Expose
    @SerializedName("ticket_count")
    int ticketCount;

    /**
     * The movie title and theatre name are read from the bare keys "title" and "name".
     */
    @Expose
    @SerializedName("title")
    String movieTitle;

    @Expose
    @SerializedName("name")
    String theaterName;

    public TicketTransaction() {

    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(int ticketCount) {
        this.ticketCount = ticketCount;
    }

    public double getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(double transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public String getMovieTitle() {
        return movieTitle;
    }

    public void setMovieTitle(String movieTitle) {
        this.movieTitle = movieTitle;
    }

    public String getTheaterName() {
        return theaterName;
    }

    public void setTheaterName(String theaterName) {
        this.theaterName = theaterName;
    }

    public String getVistaTransNumber() {
        return vistaTransNumber;
    }

    public void setVistaTransNumber(String vistaTransNumber) {
        this.vistaTransNumber = vistaTransNumber;
    }

    /**
     * The booking id and booking number have getters only, so after parsing they can be read but
     * not replaced through this class. The trans number has both a getter and a setter.
     */
    public String getVistaBookingId(){
        return vistaBookingId;
    }

    public String getVistaBookingNumber(){
        return vistaBookingNumber;
    }
}
