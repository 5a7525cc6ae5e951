package com.milalia.eptt.core.webservice;

/** Sets the status of all messages (e.g. 2 deletes them all). */
public class StatusAllMessageRequest extends WebserviceRequest.Request {
    public int status;

    public StatusAllMessageRequest(int status) {
        super("statusAllMessages");
        this.status = status;
    }
}
