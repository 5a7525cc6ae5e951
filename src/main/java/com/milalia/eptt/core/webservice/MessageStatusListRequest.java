package com.milalia.eptt.core.webservice;

/** Fetches the delivery counts of the messages the user sent. */
public class MessageStatusListRequest extends WebserviceRequest.Request {
    public MessageStatusListRequest() {
        super("getMessageStatusList");
    }
}
