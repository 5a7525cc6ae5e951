package com.milalia.eptt.core.webservice;

/** A request on one group, e.g. "deleteGroup". */
public class GroupRequest extends WebserviceRequest.Request {
    public int gid;

    public GroupRequest(String method, int gid) {
        super(method);
        this.gid = gid;
    }
}
