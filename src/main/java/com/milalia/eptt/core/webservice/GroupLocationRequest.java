package com.milalia.eptt.core.webservice;

/** Fetches the positions of a group's members. */
public class GroupLocationRequest extends WebserviceRequest.Request {
    public int gid;

    public GroupLocationRequest(int gid) {
        super("getGroupLocations");
        this.gid = gid;
    }
}
