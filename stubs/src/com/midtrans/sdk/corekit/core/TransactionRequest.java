// Stand-in for com.midtrans.sdk.corekit.core.TransactionRequest (Midtrans SDK, not served by any
// registry): only the members this app calls.
package com.midtrans.sdk.corekit.core;

import com.midtrans.sdk.corekit.models.BillInfoModel;
import com.midtrans.sdk.corekit.models.ExpiryModel;
import com.midtrans.sdk.corekit.models.ItemDetails;
import com.midtrans.sdk.corekit.models.snap.CreditCard;

import java.util.ArrayList;
import java.util.Map;

/**
 * Setters only store their values; only the order id can be read back, which MidtransSDK uses to
 * build its pending answer.
 */
public class TransactionRequest {
    private final String orderId;
    private final double amount;
    private BillInfoModel billInfoModel;
    private ArrayList<ItemDetails> itemDetails;
    private CreditCard creditCard;
    private String cardClickType;
    private boolean secureCard;
    private ExpiryModel expiry;
    private Map<String, String> customObject;

    public TransactionRequest(String orderId, double amount) {
        this.orderId = orderId;
        this.amount = amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setBillInfoModel(BillInfoModel billInfoModel) {
        this.billInfoModel = billInfoModel;
    }

    public void setItemDetails(ArrayList<ItemDetails> itemDetails) {
        this.itemDetails = itemDetails;
    }

    public void setCreditCard(CreditCard creditCard) {
        this.creditCard = creditCard;
    }

    public void setCardPaymentInfo(String cardClickType, boolean secureCard) {
        this.cardClickType = cardClickType;
        this.secureCard = secureCard;
    }

    public void setExpiry(ExpiryModel expiry) {
        this.expiry = expiry;
    }

    public void setCustomObject(Map<String, String> customObject) {
        this.customObject = customObject;
    }
}
