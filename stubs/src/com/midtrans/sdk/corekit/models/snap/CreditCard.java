// Stand-in for com.midtrans.sdk.corekit.models.snap.CreditCard (Midtrans SDK, not served by any
// registry): only the members this app calls.
package com.midtrans.sdk.corekit.models.snap;

public class CreditCard {
    private boolean secure;

    public void setSecure(boolean secure) {
        this.secure = secure;
    }
}
