// Stand-in for com.midtrans.sdk.corekit.models.snap.TransactionResult (Midtrans SDK, not served by
// any registry): only the members this app calls.
package com.midtrans.sdk.corekit.models.snap;

import com.midtrans.sdk.corekit.models.TransactionResponse;

public class TransactionResult {
    private final TransactionResponse response;
    private final String status;
    private final boolean transactionCanceled;

    public TransactionResult(TransactionResponse response, String status, boolean transactionCanceled) {
        this.response = response;
        this.status = status;
        this.transactionCanceled = transactionCanceled;
    }

    public TransactionResponse getResponse() {
        return response;
    }

    public String getStatus() {
        return status;
    }

    public boolean isTransactionCanceled() {
        return transactionCanceled;
    }
}
