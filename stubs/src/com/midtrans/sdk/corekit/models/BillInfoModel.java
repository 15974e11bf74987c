// Stand-in for com.midtrans.sdk.corekit.models.BillInfoModel (Midtrans SDK, not served by any
// registry): only the members this app calls.
package com.midtrans.sdk.corekit.models;

public class BillInfoModel {
    private final String billInfo1;
    private final String billInfo2;

    public BillInfoModel(String billInfo1, String billInfo2) {
        this.billInfo1 = billInfo1;
        this.billInfo2 = billInfo2;
    }
}
