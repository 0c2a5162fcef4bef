package com.ZALRIVIO.beans;

/**
 * Reply of the event server that carries only a status and a message.
 */
public class CheckIfStaffExist_Response {
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean extends StatusBean {
    }
}
