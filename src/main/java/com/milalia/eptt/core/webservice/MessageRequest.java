package com.milalia.eptt.core.webservice;

/** A request on one message, e.g. "getMessage". */
public class MessageRequest extends WebserviceRequest.Request {
    public int mid;

    public MessageRequest(String method, int mid) {
        super(method);
        this.mid = mid;
    }
}
