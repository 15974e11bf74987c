/*
 * Response code paired with an array of Tickets. Unlike the sibling models, its fields carry no
 * Gson annotations, so they map by field name alone.
 */
package com.welvazo.nonton.models;

public class SeatDescription {
    private String ResponseCode;
    private Tickets[] Tickets;

    public String getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(String ResponseCode) {
        this.ResponseCode = ResponseCode;
    }

    public Tickets[] getTickets() {
        return Tickets;
    }

    public void setTickets(Tickets[] Tickets) {
        this.Tickets = Tickets;
    }
}
