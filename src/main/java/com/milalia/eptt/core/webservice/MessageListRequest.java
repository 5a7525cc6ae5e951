package com.milalia.eptt.core.webservice;

/** Fetches message headers newer than {@code sinceMid} (at most {@code count} when set). */
public class MessageListRequest extends WebserviceRequest.Request {
    public int sinceMid;
    public Integer count;

    public MessageListRequest(int sinceMid, Integer count) {
        super("getMessageList");
        this.sinceMid = sinceMid;
        this.count = count;
    }
}
