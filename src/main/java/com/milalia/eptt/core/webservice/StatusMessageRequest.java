package com.milalia.eptt.core.webservice;

/** Sets one message's status (received, opened, deleted). */
public class StatusMessageRequest extends WebserviceRequest.Request {
    public int mid;
    public int status;

    public StatusMessageRequest(int mid, int status) {
        super("statusMessage");
        this.mid = mid;
        this.status = status;
    }
}
