// Stand-in for com.midtrans.sdk.corekit.core.MidtransSDK (Midtrans SDK, not served by any
// registry): only the members this app calls. Billing stand-in: no payment page is shown and
// nothing is charged; every flow answers unpaid, a result with status "pending".
package com.midtrans.sdk.corekit.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.midtrans.sdk.corekit.callback.TransactionFinishedCallback;
import com.midtrans.sdk.corekit.models.TransactionResponse;
import com.midtrans.sdk.corekit.models.snap.TransactionResult;

public class MidtransSDK {
    private static MidtransSDK instance;

    private final TransactionFinishedCallback callback;
    private TransactionRequest transactionRequest;

    private MidtransSDK(TransactionFinishedCallback callback) {
        this.callback = callback;
    }

    /**
     * Called by SdkUIFlowBuilder.buildSDK; the latest build replaces the instance.
     */
    public static MidtransSDK init(TransactionFinishedCallback callback) {
        instance = new MidtransSDK(callback);
        return instance;
    }

    /**
     * Null until SdkUIFlowBuilder.buildSDK has run.
     */
    public static MidtransSDK getInstance() {
        return instance;
    }

    public void setTransactionRequest(TransactionRequest transactionRequest) {
        this.transactionRequest = transactionRequest;
    }

    public void startCreditCardUIFlow(Context context) {
        answerUnpaid();
    }

    public void startPermataBankTransferUIFlow(Context context) {
        answerUnpaid();
    }

    public void startBCABankTransferUIFlow(Context context) {
        answerUnpaid();
    }

    /**
     * The answer arrives on the main thread after the calling code has returned, as it would when
     * the payment screen closes.
     */
    private void answerUnpaid() {
        final TransactionRequest request = transactionRequest;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TransactionResponse response = new TransactionResponse(request.getOrderId(), "pending");
                callback.onTransactionFinished(new TransactionResult(response, "pending", false));
            }
        });
    }
}
