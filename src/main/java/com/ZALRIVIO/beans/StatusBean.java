package com.ZALRIVIO.beans;

/**
 * The status and message that every reply of the event server carries in its "response" object.
 */
public class StatusBean {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
