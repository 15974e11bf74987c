package com.welvazo.nonton.models;

import com.google.gson.annotations.Expose;

/**
 * Field names are the JSON keys. Id is the seat number shown after the row's PhysicalName (row "C"
 * and Id "7" show "C7"). Status arrives as a String; "1" means the seat is taken.
 */
public class Seats {
    @Expose
    private String Id;
    @Expose
    private String Status;
    @Expose
    private Position Position;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public Position getPosition() {
        return Position;
    }

    public void setPosition(Position Position) {
        this.Position = Position;
    }
}
