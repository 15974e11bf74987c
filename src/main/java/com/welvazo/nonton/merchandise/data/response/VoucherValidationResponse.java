package com.welvazo.nonton.merchandise.data.response;

/**
 * Answer of the voucher check: the id of the valid voucher, later sent with the payment.
 */
public class VoucherValidationResponse {

    private String voucherId;

    public String getVoucherId() {
        return voucherId;
    }
}
