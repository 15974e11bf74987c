package com.welvazo.nonton.models;

import com.google.gson.annotations.Expose;

/**
 * Field names are the JSON keys, as in the other vendor layout models. Areas are drawn stacked in
 * array order.
 */
public class SeatLayoutData {
    @Expose
    private Areas[] Areas;

    public Areas[] getAreas() {
        return Areas;
    }

    public void setAreas(Areas[] Areas) {
        this.Areas = Areas;
    }
}
