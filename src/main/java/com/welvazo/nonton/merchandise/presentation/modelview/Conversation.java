package com.welvazo.nonton.merchandise.presentation.modelview;

/**
 * One message of a complaint chat: its text, its ISO 8601 time and who sent it ("customer" or
 * "merchant").
 */
public class Conversation {

    private String message;
    private String createdAt;
    private String sender;

    public String getMessage() {
        return message;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getSender() {
        return sender;
    }
}
