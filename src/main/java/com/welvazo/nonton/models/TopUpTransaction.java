/*
 * Holds one top-up record as Gson reads it: each JSON key maps to one field through
 * @SerializedName, and the getters and setters pass values through unchanged, with no parsing or
 * checks.
 */
package com.welvazo.nonton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One balance top-up of the user (/v2/transaction/topup). created_at stays the raw
 * "yyyy-MM-dd HH:mm:ss" string, as in TicketTransaction.
 */
public class TopUpTransaction {

    @Expose
    @SerializedName("customer_id")
    private String customerId;

    @Expose
    @SerializedName("order_id")
    private String orderId;

    /**
     * Since the format runs from year down to second, sorting these raw strings also orders them
     * by time; anything else needs the caller to parse them.
     */
    @Expose
    @SerializedName("created_at")
    private String transactionDate;

    /**
     * A missing key leaves 0.0, so zero here cannot be told apart from an absent amount.
     */
    @Expose
    @SerializedName("transaction_amount")
    private double transactionAmount;

    /**
     * The payment channel the top-up went through, e.g. "CreditCard" or "BCABankTransfer".
     */
    @Expose
    @SerializedName("transaction_channel")
    private String transactionChannel;

    /**
     * The payment's state, e.g. "success", "pending" or "failed".
     */
    @Expose
    @SerializedName("transaction_status")
    private String transactionStatus;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public double getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(double transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public String getTransactionChannel() {
        return transactionChannel;
    }

    public void setTransactionChannel(String transactionChannel) {
        this.transactionChannel = transactionChannel;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }
}
