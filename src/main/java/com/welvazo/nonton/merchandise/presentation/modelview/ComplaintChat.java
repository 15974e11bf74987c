/*
 * Read-only record of one complaint. Nothing in the class sets its fields, so they are filled by
 * reflection-based mapping. The three ids identify the complaint, and chatMessage holds its
 * Conversation messages.
 */
package com.welvazo.nonton.merchandise.presentation.modelview;

import java.util.List;

/**
 * A complaint about one product of one order, with its messages.
 */
public class ComplaintChat {

    private String complaintId;
    private String orderId;
    private String productId;
    private List<Conversation> chatMessage;

    public String getComplaintId() {
        return complaintId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Returned as stored, with no copy and no null check.
     */
    public List<Conversation> getChatMessage() {
        return chatMessage;
    }
}
