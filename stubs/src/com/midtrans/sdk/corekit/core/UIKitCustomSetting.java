// Stand-in for com.midtrans.sdk.corekit.core.UIKitCustomSetting (Midtrans SDK, not served by any
// registry): only the members this app calls.
package com.midtrans.sdk.corekit.core;

public class UIKitCustomSetting {
    private boolean showPaymentStatus;

    public void setShowPaymentStatus(boolean showPaymentStatus) {
        this.showPaymentStatus = showPaymentStatus;
    }
}
