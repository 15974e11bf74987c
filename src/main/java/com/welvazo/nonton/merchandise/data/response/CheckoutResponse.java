/*
 * Read-only holder for one invoice id; it has no setter, so nothing here assigns the field.
 */
package com.welvazo.nonton.merchandise.data.response;

public class CheckoutResponse {

    private String invoiceId;

    public String getInvoiceId() {
        return invoiceId;
    }
}
