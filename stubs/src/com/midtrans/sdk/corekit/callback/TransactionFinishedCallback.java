// Stand-in for com.midtrans.sdk.corekit.callback.TransactionFinishedCallback (Midtrans SDK, not
// served by any registry): only the members this app calls.
package com.midtrans.sdk.corekit.callback;

import com.midtrans.sdk.corekit.models.snap.TransactionResult;

public interface TransactionFinishedCallback {
    void onTransactionFinished(TransactionResult result);
}
