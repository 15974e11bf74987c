/*
 * Seat-map area holding a category code, a description, a seat count and an array of Rows. The
 * capitalized fields have no @SerializedName, so under Gson's default naming they must match the
 * JSON keys exactly.
 */
package com.welvazo.nonton.models;

import com.google.gson.annotations.Expose;

public class Areas {
    @Expose
    private String AreaCategoryCode;
    @Expose
    private String Description;
    /**
     * The seat count stays a string, and nothing here parses it or checks it against the rows.
     */
    @Expose
    private String NumberOfSeats;
    @Expose
    private Rows[] Rows;

    public Rows[] getRows() {
        return Rows;
    }

    public void setRows(Rows[] Rows) {
        this.Rows = Rows;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getAreaCategoryCode() {
        return AreaCategoryCode;
    }

    public void setAreaCategoryCode(String AreaCategoryCode) {
        this.AreaCategoryCode = AreaCategoryCode;
    }

    public String getNumberOfSeats() {
        return NumberOfSeats;
    }

    public void setNumberOfSeats(String NumberOfSeats) {
        this.NumberOfSeats = NumberOfSeats;
    }
}
