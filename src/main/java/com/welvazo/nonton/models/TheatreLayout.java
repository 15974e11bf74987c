/*
 * Seat layout response pairing a SeatLayoutData object with an area summary kept as a raw string.
 * Gson matches both by their capitalized field names.
 */
package com.welvazo.nonton.models;

import com.google.gson.annotations.Expose;

public class TheatreLayout {

    @Expose
    private SeatLayoutData SeatLayoutData;
    @Expose
    private String AreaSummaryData;

    public String getAreaSummaryData() {
        return AreaSummaryData;
    }

    public void setAreaSummaryData(String AreaSummaryData) {
        this.AreaSummaryData = AreaSummaryData;
    }

    public SeatLayoutData getSeatLayoutData() {
        return SeatLayoutData;
    }

    public void setSeatLayoutData(SeatLayoutData SeatLayoutData) {
        this.SeatLayoutData = SeatLayoutData;
    }
}
