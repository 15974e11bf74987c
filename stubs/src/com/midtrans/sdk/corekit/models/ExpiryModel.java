// Stand-in for com.midtrans.sdk.corekit.models.ExpiryModel (Midtrans SDK, not served by any
// registry): only the members this app calls.
package com.midtrans.sdk.corekit.models;

public class ExpiryModel {
    private String startTime;
    private int duration;
    private String unit;

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
