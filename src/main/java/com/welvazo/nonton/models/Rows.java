/*
 * One named row of a seat map holding its Seats array. Gson reads both values from keys spelled
 * exactly like the capitalized field names.
 */
package com.welvazo.nonton.models;

import com.google.gson.annotations.Expose;

public class Rows {
    @Expose
    private String PhysicalName;
    @Expose
    private Seats[] Seats;

    public String getPhysicalName() {
        return PhysicalName;
    }

    public void setPhysicalName(String PhysicalName) {
        this.PhysicalName = PhysicalName;
    }

    public Seats[] getSeats() {
        return Seats;
    }

    public void setSeats(Seats[] Seats) {
        this.Seats = Seats;
    }
}
