package com.welvazo.nonton.models;

import com.google.gson.annotations.Expose;

/**
 * The seats picked for booking, sent as JSON in the "seats" field of /v2/cinemaxx/createticket.
 * Field names are the JSON keys, in the vendor's PascalCase.
 */
public class SelectedSeat {
    @Expose
    private String AreaCategoryCode;
    @Expose
    private Position[] Positions;

    public String getAreaCategoryCode() {
        return AreaCategoryCode;
    }

    public void setAreaCategoryCode(String AreaCategoryCode) {
        this.AreaCategoryCode = AreaCategoryCode;
    }

    public Position[] getPositions() {
        return Positions;
    }

    public void setPositions(Position[] Positions) {
        this.Positions = Positions;
    }
}
