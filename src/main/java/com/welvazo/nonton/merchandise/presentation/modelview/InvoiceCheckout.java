/*
 * Wraps a single invoice id so it can pass between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel each handle just that one string.
 */
package com.welvazo.nonton.merchandise.presentation.modelview;

import android.os.Parcel;
import android.os.Parcelable;

public class InvoiceCheckout implements Parcelable {

    private String invoiceId;

    protected InvoiceCheckout(Parcel in) {
        invoiceId = in.readString();
    }

    /**
     * Leaves invoiceId null until setInvoiceId runs; a null id survives the Parcel round trip as
     * null.
     */
    public InvoiceCheckout() {
    }

    public static final Creator<InvoiceCheckout> CREATOR = new Creator<InvoiceCheckout>() {
        @Override
        public InvoiceCheckout createFromParcel(Parcel in) {
            return new InvoiceCheckout(in);
        }

        @Override
        public InvoiceCheckout[] newArray(int size) {
            return new InvoiceCheckout[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(invoiceId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }
}
