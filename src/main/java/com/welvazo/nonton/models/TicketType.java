package com.welvazo.nonton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The vendor's ticket list for a show. The key is PascalCase like the vendor models (Tickets,
 * Areas); each entry is one seat kind with its price.
 */
public class TicketType {

    @Expose
    @SerializedName("Tickets")
    private List<Tickets> tickets;

    public List<Tickets> getTickets() {
        return tickets;
    }

    public void setTickets(List<Tickets> tickets) {
        this.tickets = tickets;
    }
}
