package com.milalia.eptt.core.webservice;

/** Creates a group (a personal group when {@code personal}) with members. */
public class CreateGroupRequest extends WebserviceRequest.Request {
    public boolean personal;
    public String name;
    public int[] uids;

    public CreateGroupRequest(boolean personal, String name, int[] uids) {
        super("createGroup");
        this.personal = personal;
        this.name = name;
        this.uids = uids;
    }
}
