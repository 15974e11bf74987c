// Stand-in for com.midtrans.sdk.corekit.models.TransactionResponse (Midtrans SDK, not served by
// any registry): only what TransactionResult.getResponse needs; the app reads no member of it.
package com.midtrans.sdk.corekit.models;

public class TransactionResponse {
    private final String orderId;
    private final String transactionStatus;

    public TransactionResponse(String orderId, String transactionStatus) {
        this.orderId = orderId;
        this.transactionStatus = transactionStatus;
    }
}
