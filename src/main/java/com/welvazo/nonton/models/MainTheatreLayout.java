package com.welvazo.nonton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of /v2/cinemaxx/seatlayout: the vendor transaction and the seat layouts for it. Only the
 * first layout is drawn.
 */
public class MainTheatreLayout {

    @Expose
    @SerializedName("transaction_id")
    private String transactionId;

    @Expose
    @SerializedName("theatre_layout")
    private TheatreLayout[] theatreLayout;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public TheatreLayout[] getTheatreLayout() {
        return theatreLayout;
    }

    public void setTheatreLayout(TheatreLayout[] theatreLayout) {
        this.theatreLayout = theatreLayout;
    }
}
