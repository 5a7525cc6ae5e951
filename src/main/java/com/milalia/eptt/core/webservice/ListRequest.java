package com.milalia.eptt.core.webservice;

/** Fetches a list: "contacts", "groups" or "members" (of group {@code id}); {@code version} is the one held. */
public class ListRequest extends WebserviceRequest.Request {
    public String list;
    public int id;
    public int version;

    public ListRequest(String list, int id, int version) {
        super("getList");
        this.list = list;
        this.id = id;
        this.version = version;
    }
}
